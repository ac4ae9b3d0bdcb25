/*
 * Shows the gallery's albums in a grid, first from a saved copy and then from the server's list.
 * onCreateView binds the views, reads the albums saved in AppPrefs and hands them to
 * setResponseData, then calls loadDataFromServer. That call's asynchronous reply goes through the
 * same setResponseData, which fills the grid and saves the reply again. Tapping an album opens the
 * Photos activity with that album's id. When the device is offline, a dialog offers a retry that
 * reruns the fetch.
 */
package com.syretix.mgsuapp.activites.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.activites.Start;
import com.syretix.mgsuapp.adapter.AlbumAdapter;
import com.syretix.mgsuapp.analytics.FAnalytics;
import com.syretix.mgsuapp.analytics.GAnalytics;
import com.syretix.mgsuapp.api.ApiClient;
import com.syretix.mgsuapp.api.ApiInterface;
import com.syretix.mgsuapp.controller.BaseFragment;
import com.syretix.mgsuapp.helper.AppPrefs;
import com.syretix.mgsuapp.helper.NetworkUtil;
import com.syretix.mgsuapp.model.AlbumModel;
import com.syretix.mgsuapp.model.httpResponse.GalleryResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Gallery extends BaseFragment {
    String TAG = Gallery.class.getSimpleName();
    /**
     * Holds only the copy read from AppPrefs in onCreateView; it decides whether a fetch shows the
     * progress dialog and is not replaced by server replies.
     */
    GalleryResponse response;
    GridView gdAlbums;
    /**
     * Album list from the last response given to setResponseData; grid click positions index into
     * it, so it must match the list the adapter shows.
     */
    List<AlbumModel> albums;
    /**
     * Retry action for the offline dialog; it reruns loadDataFromServer, which checks the
     * connection again and may show the dialog once more.
     */
    DialogInterface.OnClickListener clickOnTryAgain= new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            loadDataFromServer();
        }
    };
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.gallery_fragment, null);
        ((Start) getActivity()).updateNavbar();
        try
        {
            context=getContext();
            // Views must be bound before setResponseData, which sets the adapter on gdAlbums.
            loadContent(view);
            response= AppPrefs.getAppPrefs(context).getAlbums();
            setResponseData(response);
            loadDataFromServer();
            GAnalytics.getInstance(context).AnalyticsScreenTracker(TAG);
            FAnalytics.getInstance(context).logEvent(FAnalytics.Gallery,TAG,TAG);
        }
        catch(Exception ex)
        {
            showLogError(TAG,ex.getMessage());
        }
        return view;
    }

    private void loadContent(View view) {
        setFragmentIconAndTitle(view,R.drawable.gallery_menu,getString(R.string.gallery));
        gdAlbums=view.findViewById(R.id.gd_albums);
        gdAlbums.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AlbumModel albumModel=albums.get(i);
                Intent intent = new Intent(Start.activity, Photos.class);
                // The album id travels under the "Id" key, which Photos reads to fetch and cache
                // that album's photos.
                intent.putExtra("Id", albumModel.getId());
                startActivity(intent);
            }
        });
    }
    private void loadDataFromServer() {
        if (NetworkUtil.isConnected(context)) {
            // The progress dialog appears only when no saved albums were found, so a cached grid
            // refreshes without it.
            if(response == null) {
                showProgress();
            }
            ApiInterface apiService = ApiClient.createService(ApiInterface.class, context);
            Call<GalleryResponse> call = apiService.getAlbums();
            call.enqueue(new Callback<GalleryResponse>() {
                @Override
                public void onResponse(Call<GalleryResponse> call, Response<GalleryResponse> response) {
                    // body() is null for an unsuccessful HTTP reply; setResponseData ignores null,
                    // so the saved albums stay shown.
                    GalleryResponse responseData = response.body();
                    setResponseData(responseData);
                    closeProgress();
                }
                @Override
                public void onFailure(Call<GalleryResponse> call, Throwable t) {
                    showLogError(TAG,t.toString());
                    closeProgress();
                }
            });
        } else {
            showNetworkAlertDialog(clickOnTryAgain);
        }
    }

    private void setResponseData(GalleryResponse galleryResponse){
       if(galleryResponse!=null) {
           albums=galleryResponse.getAlbums();
           AlbumAdapter adaptor = new AlbumAdapter(context,albums);
           gdAlbums.setAdapter(adaptor);
           // Saving each reply lets the next visit show albums before, or without, a network
           // reply.
           AppPrefs.getAppPrefs(context).setAlbums(galleryResponse);
       }
    }
}
