/*
 * Shows an about page as HTML in a WebView. Content cached in AppPrefs is rendered first, then the
 * about endpoint is requested, and a non-null reply replaces the page and overwrites the cache.
 * setResponseData is the one path to both the screen and the cache, so cached and fresh data are
 * handled the same way. loadContent must run before any setResponseData call because it assigns
 * webView. Links tapped inside the page open in the same WebView.
 */
package com.syretix.mgsuapp.activites.fragments;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.activites.Start;
import com.syretix.mgsuapp.analytics.FAnalytics;
import com.syretix.mgsuapp.analytics.GAnalytics;
import com.syretix.mgsuapp.api.ApiClient;
import com.syretix.mgsuapp.api.ApiInterface;
import com.syretix.mgsuapp.controller.BaseFragment;
import com.syretix.mgsuapp.helper.AppPrefs;
import com.syretix.mgsuapp.helper.NetworkUtil;
import com.syretix.mgsuapp.model.httpResponse.DataResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class About extends BaseFragment {
    String TAG = About.class.getSimpleName();
    WebView webView;
    /**
     * Last content put on screen; kept so the title-bar image can redraw it without a network
     * call.
     */
    DataResponse aboutUsResponse;

    /**
     * Reapplies the last shown content, which reloads the WebView from the stored HTML and writes
     * it to the cache again. Before anything has loaded, the field is null and setResponseData
     * ignores it.
     */
    View.OnClickListener clickOnFragmentRightImage = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResponseData(aboutUsResponse);
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_view_detail, null);
        ((Start)getActivity()).updateNavbar();
        try {
            context = getContext();
            loadContent(view);
            // The cache is read before the request so the page is not blank while offline or while
            // the request is pending.
            aboutUsResponse = AppPrefs.getAppPrefs(context).getAboutUs();
            setResponseData(aboutUsResponse);
            loadDataFromServer();

            GAnalytics.getInstance(context).AnalyticsScreenTracker(TAG);

            FAnalytics.getInstance(context).logEvent(FAnalytics.AboutUs,TAG,TAG);
        } catch (Exception ex) {
            showLogError(TAG, ex.getMessage());
        }


        return view;
    }

    private void loadContent(View fragmentView) {
        setFragmentIconAndTitle(fragmentView, R.drawable.about_menu, getString(R.string.about_msgu), true);
        webView = fragmentView.findViewById(R.id.web_view);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setTextZoom(200);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                showProgress();
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                closeProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {

                super.onPageFinished(view, url);
                closeProgress();
            }
        });

        ImageView imgFragmentTitleRight = fragmentView.findViewById(R.id.img_fragment_title_right);
        imgFragmentTitleRight.setVisibility(View.VISIBLE);
        imgFragmentTitleRight.setOnClickListener(clickOnFragmentRightImage);
    }

    /**
     * When offline, a dialog offers a retry that calls this method again and so re-checks
     * connectivity.
     */
    private void loadDataFromServer() {
        if (NetworkUtil.isConnected(context)) {
            ApiInterface apiService = ApiClient.createService(ApiInterface.class, context);
            Call<DataResponse> call = apiService.about();
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    // Retrofit gives a null body for non-2xx replies; setResponseData skips null,
                    // so a failed request leaves the cached page in place.
                    DataResponse dataResponse = response.body();
                    setResponseData(dataResponse);
                    closeProgress();
                }

                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    showLogError(TAG, t.toString());
                    closeProgress();
                }
            });
        } else {
            showNetworkAlertDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    loadDataFromServer();
                    closeProgress();
                }
            });
        }
    }

    private void setResponseData(DataResponse response) {
        if(response != null){
            aboutUsResponse = response;
            // The HTML is loaded with an empty base URL and the UTF-8 encoding.
            webView.loadDataWithBaseURL("", response.getContent(), "text/html", "UTF-8", "");
            AppPrefs.getAppPrefs(context).setAboutUs(response);
        }
    }
}
