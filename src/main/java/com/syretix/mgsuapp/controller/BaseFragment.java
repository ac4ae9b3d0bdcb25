/*
 * Base fragment with the same helper set as BaseActivity, plus a title-header setup and fragment
 * replacement. onCreate sets context to the host activity and app to the AppController, so helpers
 * that use them work only from onCreate onward. progressBar must be set by a subclass before the
 * bar helpers run. The permission helpers follow the same collect-then-request pattern over
 * PERMISSIONS_REQ_GRANTED.
 */
package com.syretix.mgsuapp.controller;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.helper.FontCache;

import java.util.ArrayList;
import java.util.List;

public class BaseFragment extends Fragment {
    protected Context context;
    protected ProgressDialog pDialog;
    public AppController app;
    public ProgressBar progressBar;
    ImageView imgIcon;
    TextView txtTitle;

    int PERMISSION_ALL = 1;
    String PERMISSIONS[] = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    /**
     * Public array holding the same two storage permissions as PERMISSIONS.
     */
    public String STORAGEPERMISSIONS[] = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    List<String> PERMISSIONS_REQ_GRANTED = new ArrayList<>();


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is non-null here while the fragment is attached.
        context = getActivity();
        app = (AppController) context.getApplicationContext();
    }

    /**
     * Delegates with the divider left untouched.
     */
    public void setFragmentIconAndTitle(View view, int id, String title) {
        setFragmentIconAndTitle(view, id, title, false);
    }

    /**
     * The view must contain img_fragment_title and txt_fragment_title, plus
     * view_fragment_title_divider when the divider is requested. The icon is tinted with app_color
     * and the title gets the Lora-Bold font through FontCache. A false flag never hides the
     * divider; it keeps the layout's own visibility.
     */
    public void setFragmentIconAndTitle(View view, int id, String title, boolean isDividerVisible) {
        imgIcon = view.findViewById(R.id.img_fragment_title);
        txtTitle = view.findViewById(R.id.txt_fragment_title);

        Drawable drawable = getResources().getDrawable(id);
        imgIcon.setImageDrawable(drawable);
        imgIcon.setColorFilter(getContext().getResources().getColor(R.color.app_color));
        txtTitle.setText(title);
        FontCache.setupFont(context, txtTitle, "Lora-Bold.ttf");
        if (isDividerVisible)
            view.findViewById(R.id.view_fragment_title_divider).setVisibility(View.VISIBLE);
    }

    /**
     * Reads through context, so this fails before onCreate has run.
     */
    public boolean isDebug() {
        return context.getResources().getBoolean(R.bool.debug);
    }

    public void showLogError(String TAG, String message) {
        if (isDebug())
            Log.e(TAG, message == null ? "Not get any message" : message);
    }

    public void showToast(String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }


    public void showProgress() {
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.show();
    }

    public void closeProgress() {
        if (pDialog != null)
            pDialog.hide();
    }

    /**
     * Behaves like BaseActivity's dialog: Setting opens system settings, and Try Again runs
     * callBack.
     */
    public void showNetworkAlertDialog(DialogInterface.OnClickListener callBack) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        // set title
        alertDialogBuilder.setTitle(getString(R.string.network_error_title)).setMessage(getString(R.string.network_error)).setCancelable(false).setPositiveButton("Setting", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                startActivity(new Intent(Settings.ACTION_SETTINGS));
            }
        }).setNegativeButton("Try Again", callBack);

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();
        // show it
        alertDialog.show();
    }


    /**
     * Replaces whatever sits in the host's main_fragment container and tags the new fragment
     * "fragment". No back-stack entry is added, so Back does not restore the previous fragment.
     */
    public void changeFragment(Fragment targetFragment) {
        getActivity().getSupportFragmentManager()
                .beginTransaction().setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                .replace(R.id.main_fragment, targetFragment, "fragment")
                .setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
    }

    /**
     * Requests through the host activity, so the grant result is delivered to the activity's
     * onRequestPermissionsResult.
     */
    public boolean checkPermission() {
        if (!hasPermissions(PERMISSIONS)) {
            ActivityCompat.requestPermissions(
                    getActivity(),
                    PERMISSIONS_REQ_GRANTED.toArray(new String[PERMISSIONS_REQ_GRANTED.size()]),
                    PERMISSION_ALL);
            PERMISSIONS_REQ_GRANTED.clear();
            return false;
        }
        return true;
    }

    /**
     * Same collection rule as BaseActivity, without logging each missing permission.
     */
    public boolean hasPermissions(String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    PERMISSIONS_REQ_GRANTED.add(permission);
                }
            }
        }
        return PERMISSIONS_REQ_GRANTED.size() > 0 ? false : true;
    }
}
