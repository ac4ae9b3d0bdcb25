/*
 * Shows a timetable page or file whose title and address arrive as the "Title" and "Link" fragment
 * arguments. onCreateView guesses the content type from the link's ending. It then sets up the
 * WebView, adds print and share buttons, and loads the address, in that order because loading and
 * printing both need the webView that loadContent assigns. PDF and DOCX links open through the
 * Google Docs viewer, while images and other links load directly. Any setup exception is logged
 * and the inflated view is still returned.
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.activites.Start;
import com.syretix.mgsuapp.analytics.FAnalytics;
import com.syretix.mgsuapp.analytics.GAnalytics;
import com.syretix.mgsuapp.controller.BaseFragment;
import com.syretix.mgsuapp.helper.Helper;
import com.syretix.mgsuapp.helper.Util;
import com.syretix.mgsuapp.model.enums.UrlType;

public class TimeTableDetail extends BaseFragment {
    String TAG = TimeTableDetail.class.getSimpleName();
    ImageView imgRightFirst, imgRightSecond;
    WebView webView;
    String link, title;
    Helper helper;
    UrlType urlType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.web_view_detail, null);
        ((Start) getActivity()).updateNavbar();
        try {
            context = getContext();
            helper = new Helper(context);

            title = getArguments().getString("Title");
            // Missing arguments, or a link shorter than six characters, make the code below throw;
            // the catch then logs it and nothing is loaded.
            link = getArguments().getString("Link");

            // Detect the link type from the extension in its last characters.
            String[] extention = link.substring(link.length() - 6, link.length()).split("\\.");
            // Link is the default when the last six characters hold no dot. For example,
            // "/files/timetable.pdf" ends in "le.pdf", which splits into "le" and "pdf" and
            // becomes Pdf, while "x.com/a/page" ends in "a/page" and stays Link.
            urlType = UrlType.Link;
            if (extention.length > 1) {
                if (extention[1].contains("pdf") || extention[1].contains("docx"))
                    urlType = UrlType.Pdf;
                else if (extention[1].contains("jpg") || extention[1].contains("jpeg") || extention[1].contains("png"))
                    urlType = UrlType.Image;
            }


            loadContent(view);
            loadRightButton(view, true, true);
            loadUrl();

            GAnalytics.getInstance(context).AnalyticsScreenTracker(TAG);
            FAnalytics.getInstance(context).logEvent(FAnalytics.TimeTableDetail, TAG, TAG);

        } catch (Exception ex) {
            showLogError(TAG, ex.getMessage());
        }
        return view;
    }

    private void loadContent(View view) {
        setFragmentIconAndTitle(view, R.drawable.timetable_menu, title, true);

        webView = view.findViewById(R.id.web_view);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // Overview mode with a wide viewport scales the page out to the screen width; built-in
        // zoom keeps pinch zoom while the on-screen buttons stay hidden.
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
    }

    private void loadUrl() {
        // Uri.encode percent-encodes the whole link so that its slashes and query characters reach
        // the viewer as a single url parameter.
        if (urlType == UrlType.Docx || urlType == UrlType.Pdf)
            webView.loadUrl("https://docs.google.com/gview?embedded=true&url=" + Uri.encode(link));
        else if (urlType == UrlType.Image || urlType == UrlType.Link)
            webView.loadUrl(link);
    }

    /**
     * Each flag fills one right-hand title-bar ImageView with its icon and click listener and
     * makes it visible; this screen passes true for both.
     */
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

    /**
     * Prints whatever the WebView currently shows, such as the embedded viewer page, with the app
     * name as the job name and default attributes.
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
     * Shares the original link, not the viewer URL that was loaded.
     */
    private View.OnClickListener clickOnSecondButton = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Util.getInstance(context).share(link);
        }
    };
}
