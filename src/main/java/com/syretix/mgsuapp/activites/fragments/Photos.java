/*
 * Shows one album's photos in a swipeable pager and loads a banner ad. onCreate reads the album id
 * from the launching intent, shows any photos saved in AppPrefs for that id, then fetches them
 * from the server. Both paths end in setResponseData, which sets the pager's adapter and saves the
 * reply under the same id. When offline, a dialog offers to retry.
 */
package com.syretix.mgsuapp.activites.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.adapter.SliderAdapter;
import com.syretix.mgsuapp.analytics.FAnalytics;
import com.syretix.mgsuapp.analytics.GAnalytics;
import com.syretix.mgsuapp.api.ApiClient;
import com.syretix.mgsuapp.api.ApiInterface;
import com.syretix.mgsuapp.controller.BaseActivity;
import com.syretix.mgsuapp.helper.AppPrefs;
import com.syretix.mgsuapp.helper.NetworkUtil;
import com.syretix.mgsuapp.model.httpResponse.PhotoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Photos extends BaseActivity {
    String TAG = Photos.class.getSimpleName();
    ViewPager vpFullImage;
    PhotoResponse response;
    /**
     * Album id from the "Id" intent extra; it keys both the server request and the saved copy, so
     * each album keeps its own cache.
     */
    String Id;
    DialogInterface.OnClickListener clickOnTryAgain = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            loadDataFromServer();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before loadContent and showAds look up views in it.
        setContentView(R.layout.activity_photos);
        try
        {
            context=this;
            Id=getIntent().getStringExtra("Id");
            loadContent();
            showAds();
            response= AppPrefs.getAppPrefs(context).getPhotos(Id);
            setResponseData(response);
            loadDataFromServer();
            GAnalytics.getInstance(context).AnalyticsScreenTracker(TAG);
            FAnalytics.getInstance(context).logEvent(FAnalytics.FullImage,TAG,TAG);
        }
        catch(Exception ex)
        {
            // Setup failures are only logged at debug level, leaving the screen as far as setup
            // got.
            showLogDebug(TAG,ex.getMessage());
        }
    }

    private void loadContent() {
        progressBar = findViewById(R.id.progress_bar);
        vpFullImage=findViewById(R.id.vp_full_image);
    }

    public void clickOnNotification(View view) {
    }
    public void showAds() {
        // Initializes the ads SDK with the id from resources before loading one banner into the
        // adView.
        MobileAds.initialize(context, getResources().getString(R.string.ads_banner_id));
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void loadDataFromServer() {
        if (NetworkUtil.isConnected(context)) {
            // response holds only the saved copy, so the bar appears only when this album has
            // nothing cached.
            if(response == null) {
                showProgressBar();
            }
            ApiInterface apiService = ApiClient.createService(ApiInterface.class, context);
            Call<PhotoResponse> call = apiService.getPhotos(Id);
            call.enqueue(new Callback<PhotoResponse>() {
                @Override
                public void onResponse(Call<PhotoResponse> call, Response<PhotoResponse> response) {
                    // A null body is skipped by setResponseData, so cached photos stay on screen.
                    PhotoResponse responseData = response.body();
                    setResponseData(responseData);
                    hideProgressBar();
                }
                @Override
                public void onFailure(Call<PhotoResponse> call, Throwable t) {
                    showLogError(TAG,t.toString());
                    hideProgressBar();
                }
            });
        } else {
            showNetworkAlertDialog(clickOnTryAgain);
        }
    }

    private void setResponseData(PhotoResponse photoResponse){
        if(photoResponse!=null) {

            SliderAdapter adapter=new SliderAdapter(context, "",photoResponse.getPhotos());
            vpFullImage.setAdapter(adapter);

            // Each reply overwrites the saved photos for this id.
            AppPrefs.getAppPrefs(context).setPhotos(Id,photoResponse);
        }
    }

}
