/*
 * Fetches one exam result as HTML and shows it in a WebView, with title-bar buttons to print it or
 * share it as an image. onCreateView reads the Id and Key arguments, configures the WebView, shows
 * both buttons and calls fetchResult. fetchResult requests the result by roll and loads the
 * returned content into the WebView. Print hands the WebView's print adapter to the system
 * PrintManager. Share draws the whole page into a bitmap, writes it as mgsu.jpg in Util's folder
 * and sends it through a FileProvider address in a chooser.
 */
package com.syretix.mgsuapp.activites.fragments;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.activites.Start;
import com.syretix.mgsuapp.analytics.FAnalytics;
import com.syretix.mgsuapp.analytics.GAnalytics;
import com.syretix.mgsuapp.api.ApiClient;
import com.syretix.mgsuapp.api.ApiInterface;
import com.syretix.mgsuapp.controller.BaseFragment;
import com.syretix.mgsuapp.helper.NetworkUtil;
import com.syretix.mgsuapp.helper.Util;
import com.syretix.mgsuapp.model.httpResponse.DataResponse;

import java.io.File;
import java.io.FileOutputStream;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FetchResult extends BaseFragment{

    String TAG = FetchResult.class.getSimpleName();
    WebView webView;
    ImageView imgRightFirst,imgRightSecond;


    String Id,Key;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.web_view_detail, null);
        // update navigation bar
        ((Start) getActivity()).updateNavbar();
        try {
            context = getContext();

            Id = getArguments().getString("Id");
            Key = getArguments().getString("Key");

            loadContent(view);
            // Both flags are true, so both the print and share buttons are shown.
            loadRightButton(view, true, true);

            fetchResult();

            GAnalytics.getInstance(context).AnalyticsScreenTracker(TAG);
            FAnalytics.getInstance(context).logEvent(FAnalytics.FetchResult,TAG,TAG);
        }
        catch (Exception ex){
            showLogError(TAG,ex.getMessage());
        }
        return view;
    }

    private void loadContent(View view){
        // With Key "1234" the title is "MGSU", a space, the result string, then "/1234".
        String title = String.format("%s %s/%s","MGSU", getString(R.string.result), Key);
        setFragmentIconAndTitle(view,R.drawable.result_menu,title);
        webView = view.findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        // A wide viewport with overview mode fits the page width to the screen, built-in zoom with
        // hidden controls keeps pinch zoom, and text zoom 200 doubles the text size.
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setTextZoom(200);
    }

    /**
     * For each true flag the matching title-bar image gets its icon and click listener and is made
     * visible; a false flag leaves that view untouched and its field null.
     */
    private void loadRightButton(View view,boolean firstVisibility, boolean secondVisibility){
        if(firstVisibility) {
            imgRightFirst = view.findViewById(R.id.img_fragment_title_right);
            Drawable image = getResources().getDrawable(R.drawable.print_icon);
            imgRightFirst.setImageDrawable(image);
            imgRightFirst.setOnClickListener(clickOnFirstButton);
            imgRightFirst.setVisibility(View.VISIBLE);
        }
        if(secondVisibility) {
            imgRightSecond = view.findViewById(R.id.img_fragment_title_right_second);
            Drawable share = getResources().getDrawable(R.drawable.share_icon);
            imgRightSecond.setImageDrawable(share);
            imgRightSecond.setOnClickListener(clickOnSecondButton);
            imgRightSecond.setVisibility(View.VISIBLE);
        }
    }

    private View.OnClickListener clickOnFirstButton = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            PrintManager printManager = (PrintManager)getActivity().getSystemService(Context.PRINT_SERVICE);
            // The adapter prints whatever the WebView holds at the moment of the tap, so a tap
            // before the reply arrives prints the page as it then stands.
            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
            String jobName = getString(R.string.app_name) + " Document";
            printManager.print(jobName, printAdapter, new PrintAttributes.Builder().build());
        }
    };

    private View.OnClickListener clickOnSecondButton = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // When storage permissions are not held, this method writes and shares nothing.
            if(hasPermissions(STORAGEPERMISSIONS)) {
                // capturePicture records the full page, not just the visible part, and the
                // ARGB_8888 bitmap takes 4 bytes per pixel, so a 1080 by 5000 page needs about
                // 21.6 MB.
                Picture picture = webView.capturePicture();
                Bitmap b = Bitmap.createBitmap(picture.getWidth(), picture.getHeight(),Bitmap.Config.ARGB_8888);
                Canvas c = new Canvas(b);
                picture.draw(c);

                try {
                    FileOutputStream fos = null;
                    File file = new File(Util.getInstance(context).folderPath + "/mgsu.jpg");
                    // Delete the file
                    if (file.exists())
                        file.delete();

                    File folder = new File(Util.getInstance(context).folderPath);
                    boolean success = true;
                    // mkdir creates only the last folder level; if it fails, success is false and
                    // nothing is written or shared.
                    if (!folder.exists()) {
                        success = folder.mkdir();
                    }
                    if (success) {
                        fos = new FileOutputStream(folder + "/mgsu.jpg");

                        if (fos != null) {
                            // The image is saved as JPEG at full quality, and sharing starts only
                            // after the stream is closed.
                            b.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            fos.close();
                        }
                        share();
                    }
                } catch (Exception e) {
                    // Any failure while writing is logged and skips share, because share is called
                    // inside the same try.
                    Log.e(TAG, e.getMessage());
                }
            }
        }
    };

    /**
     * The address authority is the package name plus ".provider" and has to match a FileProvider
     * configured for this app that covers Util's folder path.
     */
    private void share(){
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // A content address from the app's FileProvider, which the receiving app may read.
        Uri screenshotUri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider",
                new File(Util.getInstance(context).folderPath + "/mgsu.jpg"));
        // The read grant lets the receiving app open the content address without storage
        // permission of its own.
        sharingIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sharingIntent.setType("image/jpeg");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);
        startActivity(Intent.createChooser(sharingIntent, getString(R.string.app_name)));
    }

    private void fetchResult(){

        if(NetworkUtil.isConnected(context)) {
            // The progress dialog is always shown here, since this screen has no cached copy to
            // display first.
            showProgress();
            ApiInterface apiService = ApiClient.createService(ApiInterface.class,
                    context);
            // Sends the exam key, the fixed search kind "r" and the typed value as the roll
            // number.
            Call<DataResponse> call = apiService.getResultByRoll(Id, "r", Key);
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    DataResponse dataResponse = response.body();
                    setResponseData(dataResponse);
                    closeProgress();
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    showLogError(TAG,t.toString());
                    closeProgress();
                }
            });
        }
        else{
            showNetworkAlertDialog(clickOnTryAgain);
        }
    }

    private void setResponseData(DataResponse response){

        // A null body, such as from a failed HTTP reply, leaves the WebView unchanged; otherwise
        // the content is loaded as UTF-8 HTML with empty base and history addresses.
        if(response!=null){
            webView.loadDataWithBaseURL("", response.getContent(), "text/html",
                    "UTF-8", "");
        }
    }

    /**
     * Button of the offline dialog: repeats the fetch, with no limit on retries.
     */
    DialogInterface.OnClickListener clickOnTryAgain = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            fetchResult();
        }
    };
}
