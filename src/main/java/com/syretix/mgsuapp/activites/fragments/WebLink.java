/*
 * Opens one update entry's address from the "Value" argument in a WebView, with print and share
 * buttons in the title bar. onCreateView reads its arguments and classifies Value by the extension
 * in its last six characters. It then prepares the WebView and buttons and loads PDF and DOCX
 * through the Google Docs viewer, loading anything else directly. A progress bar appears before
 * loading and is hidden once the page reports full progress. Setup errors are logged and the view
 * is returned anyway.
 */
package com.syretix.mgsuapp.activites.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.activites.Start;
import com.syretix.mgsuapp.controller.BaseFragment;
import com.syretix.mgsuapp.helper.Helper;
import com.syretix.mgsuapp.helper.Util;
import com.syretix.mgsuapp.model.enums.UrlType;

public class WebLink extends BaseFragment {
    String TAG = WebLink.class.getSimpleName();
    ImageView imgRightFirst, imgRightSecond;
    WebView webView;
    String key, value, title;
    Helper helper;
    UrlType urlType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.web_view_detail, null);
        ((Start) getActivity()).updateNavbar();

        try {
            context = getContext();
            helper = new Helper(context);

            title = getArguments().getString("Title");
            key = getArguments().getString("Key");
            value = getArguments().getString("Value");

            // Detect the link type from the extension in its last characters.
            String[] extention = value.substring(value.length() - 6, value.length()).split("\\.");
            urlType = UrlType.Link;
            if (extention.length > 1) {
                if (extention[1].contains("pdf") || extention[1].contains("docx"))
                    urlType = UrlType.Pdf;
                else if (extention[1].contains("jpg") || extention[1].contains("jpeg") || extention[1].contains("png"))
                    urlType = UrlType.Image;
            }

            // loadContent must precede loadData, since it assigns webView and shows the progress
            // bar that the finished load hides.
            loadContent(v);
            loadRightButton(v, true, true);

            loadData();
        } catch (Exception ex) {
            showLogError(TAG, ex.getMessage());
        }
        return v;
    }

    private void loadContent(View view) {
        setFragmentIconAndTitle(view, R.drawable.update_menu, title, true);

        progressBar = view.findViewById(R.id.progress_bar);
        showProgressBar();

        webView = view.findViewById(R.id.web_view);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The bar is hidden when a load reports 100 percent; nothing in this class shows
                // it again for later loads.
                if (progress == 100)
                    hideProgressBar();
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false keeps link navigation inside this WebView instead of handing the
                // URL to another app.
                return false; // let the WebView load the URL itself
            }
        });

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Text zoom is a percentage, so 200 draws page text at twice its normal size on top of the
        // overview scaling.
        settings.setTextZoom(200);
    }

    private void loadRightButton(View view, boolean loadPrint, boolean loadShare) {
        if (loadPrint) {
            imgRightFirst = view.findViewById(R.id.img_fragment_title_right);
            imgRightFirst.setImageDrawable(getResources().getDrawable(R.drawable.print_icon));
            imgRightFirst.setOnClickListener(clickOnFirstButton);
            imgRightFirst.setVisibility(View.VISIBLE);
        }
        if (loadShare) {
            imgRightSecond = view.findViewById(R.id.img_fragment_title_right_second);
            imgRightSecond.setImageDrawable(getResources().getDrawable(R.drawable.share_icon));
            imgRightSecond.setOnClickListener(clickOnSecondButton);
            imgRightSecond.setVisibility(View.VISIBLE);
        }
    }

    private void loadData() {
        // The value is percent-encoded so that it reaches the viewer as a single url parameter.
        if (urlType == UrlType.Docx || urlType == UrlType.Pdf)
            webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(value));
        else if (urlType == UrlType.Image || urlType == UrlType.Link)
            webView.loadUrl(value);
    }

    /**
     * Prints the WebView's current content with the app name as the job name and default
     * attributes.
     */
    private View.OnClickListener clickOnFirstButton = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            PrintManager printManager =
                    (PrintManager) getActivity().getSystemService(Context.PRINT_SERVICE);
            PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
            printManager.print(getString(R.string.app_name), printAdapter,
                    new PrintAttributes.Builder().build());
        }
    };

    /**
     * Shares the raw Value address, not the viewer URL.
     */
    private View.OnClickListener clickOnSecondButton = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Util.getInstance(context).share(value);
        }
    };
}
