/*
 * Shows the photos for the Id argument in a ViewPager, first from the copy in AppPrefs and then
 * from the server. Both copies pass through setResponseData, which builds a SliderAdapter and
 * stores the response under Id. It uses the layout's inline progress bar instead of a dialog, and
 * shows the bar only when nothing was cached.
 */
package com.syretix.mgsuapp.activites.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.adapter.SliderAdapter;
import com.syretix.mgsuapp.analytics.FAnalytics;
import com.syretix.mgsuapp.analytics.GAnalytics;
import com.syretix.mgsuapp.api.ApiClient;
import com.syretix.mgsuapp.api.ApiInterface;
import com.syretix.mgsuapp.controller.BaseFragment;
import com.syretix.mgsuapp.helper.AppPrefs;
import com.syretix.mgsuapp.helper.NetworkUtil;
import com.syretix.mgsuapp.model.httpResponse.PhotoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FullImage extends BaseFragment {

    String TAG = FullImage.class.getSimpleName();
    ViewPager vpFullImage;

    String Id;
    PhotoResponse response;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflating against the container with attach false gives the layout its parent's params
        // while leaving attachment to the fragment manager.
        View view = inflater.inflate(R.layout.fragment_full_image, container, false);
        try {
            context = getContext();
            Id = getArguments().getString("Id");

            loadContent(view);

            response = AppPrefs.getAppPrefs(context).getPhotos(Id);
            setResponseData(response);

            loadDataFromServer();

            GAnalytics.getInstance(context).AnalyticsScreenTracker(TAG);
            FAnalytics.getInstance(context).logEvent(FAnalytics.FullImage,TAG,TAG);
        } catch (Exception ex) {
            showLogError(TAG, ex.getMessage());
        }
        return view;
    }

    private void loadContent(View view) {
        // Sets the inherited progressBar field from this layout; it must run before
        // loadDataFromServer shows or hides the bar.
        progressBar = view.findViewById(R.id.progress_bar);
        vpFullImage = view.findViewById(R.id.vp_full_image);
    }

    private void loadDataFromServer() {

        if (NetworkUtil.isConnected(context)) {
            // With a cached response already in the pager, the refresh happens with no progress
            // bar.
            if (response == null)
                showProgressBar();
            ApiInterface apiService = ApiClient.createService(ApiInterface.class,
                    context);
            Call<PhotoResponse> call = apiService.getPhotos(Id);
            call.enqueue(new Callback<PhotoResponse>() {
                @Override
                public void onResponse(Call<PhotoResponse> call, Response<PhotoResponse> response) {
                    PhotoResponse responseData = response.body();
                    setResponseData(responseData);
                    hideProgressBar();
                }

                @Override
                public void onFailure(Call<PhotoResponse> call, Throwable t) {
                    showLogError(TAG, t.toString());
                    hideProgressBar();
                }
            });
        } else {
            showNetworkAlertDialog(clickOnTryAgain);
        }
    }

    private void setResponseData(PhotoResponse response) {
        if (response != null) {
            // Each non-null response gets a new adapter, so a server reply replaces the pager
            // contents built from the cached copy.
            SliderAdapter adapter = new SliderAdapter(context, "", response.getPhotos());
            vpFullImage.setAdapter(adapter);
            AppPrefs.getAppPrefs(context).setPhotos(Id, response);
        }
    }

    /**
     * Button of the offline dialog: tries the request again, as often as the user presses it.
     */
    DialogInterface.OnClickListener clickOnTryAgain = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            loadDataFromServer();
        }
    };
}
