/*
 * Base activity with helpers for progress indicators, toasts, debug-gated logging, a network
 * dialog, system UI and storage permissions. onCreate fetches the AppController and tints the
 * status bar. The public context field is never assigned here, so a subclass must set it before
 * using getDeviceSize, showProgress, showNetworkAlertDialog or hasPermissions. progressBar must
 * likewise be set before the bar helpers. Permission handling is split in two: hasPermissions
 * collects the missing permissions into a list, and checkPermission requests that list and then
 * clears it.
 */
package com.syretix.mgsuapp.controller;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.syretix.mgsuapp.R;

import java.util.ArrayList;
import java.util.List;

public class BaseActivity extends AppCompatActivity {

    protected ProgressDialog pDialog;
    int PERMISSION_ALL = 1;
    String PERMISSIONS[] = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    public ProgressBar progressBar;
    /**
     * Holds the permissions found missing. Entries persist across hasPermissions calls until
     * checkPermission clears them, so a direct hasPermissions call leaves earlier misses that
     * still count later.
     */
    List<String> PERMISSIONS_REQ_GRANTED = new ArrayList<>();

    public Context context;
    protected AppController app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the manifest to declare AppController as the application; otherwise it
        // throws ClassCastException.
        app = (AppController) getApplicationContext();
        // setStatusBarColor exists only from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));
        }

        getSoftButtonsBarSizePort(this);
    }

    /**
     * Also caches the size in AppController. For a 1080 by 1920 result, deviceWidth becomes 1080
     * and deviceHeight 1920.
     */
    public Point getDeviceSize() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        app.deviceHeight = size.y;
        app.deviceWidth = size.x;
        return size;
    }

    public void showProgressBar() {
        progressBar.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(View.GONE);
    }


    /**
     * Creates a new dialog on every call and replaces the pDialog reference. The dialog is not
     * cancelable, so the user cannot dismiss it.
     */
    public void showProgress() {
        pDialog = new ProgressDialog(context);
        pDialog.setCancelable(false);
        pDialog.setMessage(getResources().getString(R.string.loading));
        pDialog.show();
    }

    /**
     * Acts only on the most recent dialog. It does nothing if showProgress never ran.
     */
    public void closeProgress() {
        if (pDialog != null)
            pDialog.hide();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * The flag comes from the R.bool.debug resource, not from AppController.IsDebug.
     */
    public boolean isDebug() {
        return getApplicationContext().getResources().getBoolean(R.bool.debug);
    }

    /**
     * Logs at info level, the same as showLogInfo. A null message is replaced with placeholder
     * text.
     */
    public void showLogDebug(String TAG, String message) {
        if (isDebug())
            Log.i(TAG, message == null ? "Not get any message" : message);
    }

    public void showLogInfo(String TAG, String message) {
        if (isDebug())
            Log.i(TAG, message == null ? "Not get any message" : message);
    }

    public void showLogError(String TAG, String message) {
        if (isDebug())
            Log.e(TAG, message == null ? "Not get any message" : message);
    }

    /**
     * Finishing after the start removes this activity, so Back does not return to it.
     */
    public void gotoScreen(Intent intent) {
        this.startActivity(intent);
        this.finish();
    }

    /**
     * The dialog cannot be cancelled. Setting opens the system settings screen, and Try Again runs
     * the caller's callBack.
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
     * Flags build up by API level. On KitKat and above the result is LAYOUT_STABLE,
     * HIDE_NAVIGATION and IMMERSIVE_STICKY. On APIs 14 and 15 it is only LOW_PROFILE, because the
     * first block needs 16. Runtime checks guard each constant, which the lint suppression relies
     * on.
     */
    @SuppressLint("NewApi")
    public void hideNavigationBar() {
        int uiOptions = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
// Jelly Bean and above
            uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
// KitKat and above
            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
// Ice Cream Sandwich and above
            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {

            getWindow().getDecorView().setSystemUiVisibility(uiOptions);
        }
    }

    /**
     * Returns the real screen height minus the usable height. For example, real 1920 and usable
     * 1794 give 126. It returns 0 below API 17 or when the two heights match.
     */
    public static int getSoftButtonsBarSizePort(Activity activity) {
        // getRealMetrics is only available with API 17 and +
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int usableHeight = metrics.heightPixels;
            activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
            int realHeight = metrics.heightPixels;
            if (realHeight > usableHeight)
                return realHeight - usableHeight;
            else
                return 0;
        }
        return 0;
    }

    /**
     * Returns true when nothing is missing. Otherwise it requests only the missing permissions
     * under request code 1 and returns false; the answer arrives later in
     * onRequestPermissionsResult. Clearing the list afterwards lets the next check start empty.
     */
    public boolean checkPermission() {
        if (!hasPermissions(PERMISSIONS)) {
            ActivityCompat.requestPermissions(
                    this,
                    PERMISSIONS_REQ_GRANTED.toArray(new String[PERMISSIONS_REQ_GRANTED.size()]),
                    PERMISSION_ALL);
            PERMISSIONS_REQ_GRANTED.clear();
            return false;
        }
        return true;
    }

    public boolean hasPermissions(String... permissions) {
        // Below Android M the loop is skipped, since permissions are granted at install. The
        // result then depends only on what the list already holds.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    showLogInfo("Permission", permission + " not granted");
                    PERMISSIONS_REQ_GRANTED.add(permission);
                }
            }
        }
        return PERMISSIONS_REQ_GRANTED.size() > 0 ? false : true;
    }
}
