/*
 * Lists notifications in a vertical RecyclerView and sends a tap to the section named by that
 * notification's type. onCreateView binds the views, shows any notifications saved in AppPrefs
 * through setResponseData, then requests fresh ones. Each reply goes through the same
 * setResponseData, which rebuilds the adapter, rewires the tap handler and saves the reply. When
 * offline, a dialog offers to retry the request.
 */
package com.syretix.mgsuapp.activites.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.activites.Start;
import com.syretix.mgsuapp.adapter.DividerItemDecoration;
import com.syretix.mgsuapp.adapter.SingleRecyclerAdapter;
import com.syretix.mgsuapp.analytics.FAnalytics;
import com.syretix.mgsuapp.analytics.GAnalytics;
import com.syretix.mgsuapp.api.ApiClient;
import com.syretix.mgsuapp.api.ApiInterface;
import com.syretix.mgsuapp.controller.BaseFragment;
import com.syretix.mgsuapp.helper.AppPrefs;
import com.syretix.mgsuapp.helper.NetworkUtil;
import com.syretix.mgsuapp.helper.Util;
import com.syretix.mgsuapp.model.KeyValueModel;
import com.syretix.mgsuapp.model.NotificationModel;
import com.syretix.mgsuapp.model.httpResponse.NotificationResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Notification extends BaseFragment {
    String TAG = Notification.class.getSimpleName();
    RecyclerView rvNotifications;
    /**
     * Display rows derived by Util from the last applied response; these are the rows the adapter
     * shows.
     */
    List<KeyValueModel> notifications;
    /**
     * Starts as the saved copy and is replaced by each non-null reply, so taps read the list
     * currently shown and later fetches skip the progress bar once any data has been applied.
     */
    NotificationResponse notificationResponse;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.single_recycler_fragment, null);
        ((Start) getActivity()).updateNavbar();
        try {
            context = getContext();
            // Views, including rvNotifications, must exist before setResponseData sets the
            // adapter.
            loadContent(view);
            notificationResponse=AppPrefs.getAppPrefs(context).getNotifications();
            setResponseData(notificationResponse);
            loadDataFromServer();
            GAnalytics.getInstance(context).AnalyticsScreenTracker(TAG);
            FAnalytics.getInstance(context).logEvent(FAnalytics.Notification,TAG,TAG);
        } catch (Exception ex) {
            showLogError(TAG, ex.getMessage());
        }
        return view;
    }

    private void loadContent(View view) {
        setFragmentIconAndTitle(view, R.drawable.notify, getString(R.string.notifications),true);
        // progressBar is an inherited field, bound here before loadDataFromServer runs.
        progressBar = view.findViewById(R.id.progress_bar);
        rvNotifications = view.findViewById(R.id.recycler_single);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvNotifications.setLayoutManager(mLayoutManager);
        rvNotifications.setItemAnimator(new DefaultItemAnimator());
        rvNotifications.setNestedScrollingEnabled(true);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                rvNotifications.getContext(),
                R.color.divider);
        rvNotifications.addItemDecoration(dividerItemDecoration);
    }

    private void loadDataFromServer() {
        if (NetworkUtil.isConnected(context)) {
            // The inline bar appears only when nothing has been applied yet; with saved or earlier
            // data the list refreshes in place.
            if(notificationResponse == null) {
                showProgressBar();
            }
            ApiInterface apiService = ApiClient.createService(ApiInterface.class, context);
            Call<NotificationResponse> call = apiService.getNotifications();
            call.enqueue(new Callback<NotificationResponse>() {
                @Override
                public void onResponse(Call<NotificationResponse> call, Response<NotificationResponse> response) {
                    // A null body from an unsuccessful reply is ignored by setResponseData,
                    // leaving the current list in place.
                    NotificationResponse dataResponse = response.body();
                    setResponseData(dataResponse);
                    hideProgressBar();
                }

                @Override
                public void onFailure(Call<NotificationResponse> call, Throwable t) {
                    showLogError(TAG, t.toString());
                    hideProgressBar();
                }
            });
        } else {
            showNetworkAlertDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Retrying reruns the whole connection check, so it may open this dialog again
                    // if the device is still offline.
                    loadDataFromServer();
                    closeProgress();
                }
            });
        }
    }


    private void setResponseData(NotificationResponse response) {
        if (response != null) {
            notificationResponse=response;
            notifications = Util.getInstance(context).getNotifications(response.getNotifications());
            // A new adapter is built for each response, so the click listener below is set on
            // every one.
            SingleRecyclerAdapter adapter = new SingleRecyclerAdapter(context, notifications);
            rvNotifications.setAdapter(adapter);

            adapter.setOnItemClicklListener(new SingleRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // Position is used as an index into the raw notification list, so Util's rows
                    // must keep the same order and count as that list.
                    NotificationModel notificationModel = notificationResponse.getNotifications().get(position);
                    Fragment fragment=null;
                    // Types are checked by substring in this order and the first hit wins, e.g. a
                    // type containing both "Result" and "Gallery" opens Result; a type with none
                    // of these words opens nothing.
                    if(notificationModel.getType().contains("Result")){
                        fragment=new Result();
                    }
                    else if(notificationModel.getType().contains("Syllabus")){
                        fragment=new Syllabus();
                    }
                    else if(notificationModel.getType().contains("Time-Table")){
                        fragment=new TimeTable();
                    }
                    else if(notificationModel.getType().contains("Gallery")){
                        fragment=new Gallery();
                    }
                    else if(notificationModel.getType().contains("Updates")){
                        fragment=new Update();
                    }
                    if(fragment!=null){
                        changeFragment(fragment);
                    }
                }
            });

            AppPrefs.getAppPrefs(context).setNotifications(response);
        }
    }
}
