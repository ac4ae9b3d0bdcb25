/*
 * Shows the people listed under one directory entry, first from a copy stored in AppPrefs and then
 * from the server. onCreateView reads the Id and Title arguments and builds the header and list.
 * It passes any stored DirectoryItemResponse to setResponseData, then starts loadDataFromServer,
 * whose reply goes through the same setResponseData path to cache it under the id and rebuild the
 * list. The response field must be read from AppPrefs before the request starts, because it
 * decides whether a progress dialog appears.
 */
package com.syretix.mgsuapp.activites.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.adapter.DirectoryPersonAdapter;
import com.syretix.mgsuapp.adapter.DividerItemDecoration;
import com.syretix.mgsuapp.analytics.FAnalytics;
import com.syretix.mgsuapp.analytics.GAnalytics;
import com.syretix.mgsuapp.api.ApiClient;
import com.syretix.mgsuapp.api.ApiInterface;
import com.syretix.mgsuapp.controller.BaseFragment;
import com.syretix.mgsuapp.helper.AppPrefs;
import com.syretix.mgsuapp.helper.NetworkUtil;
import com.syretix.mgsuapp.model.httpResponse.DirectoryItemResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DirectoryDetails extends BaseFragment{

    String TAG = DirectoryDetails.class.getSimpleName();
    TextView txtTitle;
    RecyclerView rvDirecoties;

    String id,title;
    DirectoryItemResponse response;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.directory_details_fragment, null);

        try {
            context = getContext();
            Bundle bundle = getArguments();
            // The Id argument is stored as an int and turned into text, so 12 becomes "12"; that
            // one string keys both the AppPrefs cache and the server request, and a missing Id
            // reads as 0, giving "0".
            id = String.valueOf(bundle.getInt("Id"));
            title = bundle.getString("Title");

            // Has to run before setResponseData, because setData fills rvDirecoties, which is only
            // found and configured here.
            loadContent(view);

            response = AppPrefs.getAppPrefs(context).getDirectoryItem(id);
            setResponseData(response);

            loadDataFromServer();

            GAnalytics.getInstance(context).AnalyticsScreenTracker(TAG);
            FAnalytics.getInstance(context).logEvent(FAnalytics.DirectoryDetail,TAG,TAG);
        } catch (Exception ex) {
            showLogError(TAG, ex.getMessage());
        }
        return view;
    }

    private void loadContent(View view){

        // With a title of "Science" the header reads "Directory/Science" and the text view below
        // reads "Science Details".
        String stringTitle = String.format("Directory/%s", title);
        setFragmentIconAndTitle(view, R.drawable.directory_menu, stringTitle);

        txtTitle = view.findViewById(R.id.txt_college_detail);

        txtTitle.setText(title+" Details");

        rvDirecoties = view.findViewById(R.id.recycler_directories);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        rvDirecoties.setLayoutManager(mLayoutManager);
        rvDirecoties.setItemAnimator(new DefaultItemAnimator());
        rvDirecoties.setNestedScrollingEnabled(true);

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                rvDirecoties.getContext(),
                R.color.divider);
        rvDirecoties.addItemDecoration(dividerItemDecoration);

    }

    private void loadDataFromServer(){
        if(NetworkUtil.isConnected(context)) {
            // The progress dialog appears only when nothing was cached, so a stored list stays on
            // screen while it is refreshed without interruption.
            if (response == null)
                showProgress();
            ApiInterface apiService = ApiClient.createService(ApiInterface.class,
                    context);
            Call<DirectoryItemResponse> call = apiService.getDirectories(id);

            call.enqueue(new Callback<DirectoryItemResponse>() {
                @Override
                public void onResponse(Call<DirectoryItemResponse> call, Response<DirectoryItemResponse> response) {
                    // Retrofit gives a null body for non-success HTTP replies; setResponseData
                    // skips null, so the cached list stays in place.
                    DirectoryItemResponse dataResponse = response.body();
                    setResponseData(dataResponse);
                    closeProgress();
                }

                @Override
                public void onFailure(Call<DirectoryItemResponse> call, Throwable t) {
                    showLogError(TAG,t.toString());
                    closeProgress();
                }
            });
        }
        else{
            // When offline, the dialog button closes any progress and calls this method again, so
            // the user can retry until a connection exists.
            showNetworkAlertDialog(new DialogInterface.OnClickListener(){
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    closeProgress();
                    loadDataFromServer();
                }
            });
        }
    }

    /**
     * A null response changes nothing, and a non-null one is written to the cache under the
     * current id and then shown.
     */
    private void setResponseData(DirectoryItemResponse response){
        if(response!=null){
            AppPrefs.getAppPrefs(context).setDirectoryItem(id,response);
            setData(response);
        }
    }

    private void setData(DirectoryItemResponse response){
        if(response!=null){
            // Each call swaps in a fresh adapter over the response's directory items, so the
            // server reply fully replaces what the cached copy showed.
            rvDirecoties.setAdapter(new DirectoryPersonAdapter(context,response.getDirectoryItems()));
            AppPrefs.getAppPrefs(context).setDirectoryItem(id,response);
        }
    }

}
