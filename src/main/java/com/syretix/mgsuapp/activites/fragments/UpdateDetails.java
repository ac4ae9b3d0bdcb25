/*
 * Fetches one category of updates from the server and shows it as a two-row list; tapping an entry
 * opens it in WebLink. onCreateView reads the "Id" and "Title" arguments, copies them into the
 * shared app object, builds the views and then starts the request. The category id picks the API
 * call, and the same id filters the response before display. The request is asynchronous, so the
 * list fills only when the callback runs, while the progress bar covers the wait. With no network,
 * a dialog offers a retry.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.activites.Start;
import com.syretix.mgsuapp.adapter.DividerItemDecoration;
import com.syretix.mgsuapp.adapter.TwoRowRecyclerAdapter;
import com.syretix.mgsuapp.analytics.FAnalytics;
import com.syretix.mgsuapp.analytics.GAnalytics;
import com.syretix.mgsuapp.api.ApiClient;
import com.syretix.mgsuapp.api.ApiInterface;
import com.syretix.mgsuapp.controller.BaseFragment;
import com.syretix.mgsuapp.helper.FontCache;
import com.syretix.mgsuapp.helper.NetworkUtil;
import com.syretix.mgsuapp.helper.Util;
import com.syretix.mgsuapp.model.KeyValueModel;
import com.syretix.mgsuapp.model.httpResponse.UpdateDetailResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UpdateDetails extends BaseFragment {
    String TAG = UpdateDetails.class.getSimpleName();
    RecyclerView rvUpdates;
    RelativeLayout rlySubTitle;
    TextView txtSubTitle;
    int id;
    String title;
    List<KeyValueModel> updates;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.single_recycler_fragment, null);

        ((Start) getActivity()).updateNavbar();
        try {
            context = getContext();

            // Get Id and title from previous screen.
            id = getArguments().getInt("Id");
            title = getArguments().getString("Title");

            // Putting Id and title to application object.
            app.firstInBundleParam = id;
            app.firstBundleParam = title;
            app.secondBundleParam = "UpdateDetail";

            // loadContent must run before the request, because it assigns progressBar, which
            // showProgressBar uses, and rvUpdates, which the response handler fills.
            loadContent(v);
            loadDataFromServer();

            GAnalytics.getInstance(context).AnalyticsScreenTracker(TAG);
            FAnalytics.getInstance(context).logEvent(FAnalytics.UpdateDetail, TAG, TAG);

        } catch (Exception ex) {
            showLogError(TAG, ex.getMessage());
        }
        return v;
    }

    private void loadContent(View v) {
        // Creating dynamic title for fragment.
        String mainTitle = String.format("%s/%s", getString(R.string.updates), title);
        setFragmentIconAndTitle(v, R.drawable.update_menu, mainTitle, true);

        txtSubTitle = v.findViewById(R.id.txt_single_recycler_sub_title);
        txtSubTitle.setText(title);
        FontCache.setupFont(context, txtSubTitle, "Lora-Regular.ttf");
        rlySubTitle = v.findViewById(R.id.rlyt_sub_title);
        rlySubTitle.setVisibility(View.VISIBLE);
        rvUpdates = v.findViewById(R.id.recycler_single);
        progressBar = v.findViewById(R.id.progress_bar);

        // use a linear layout manager
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rvUpdates.setLayoutManager(mLayoutManager);
        rvUpdates.setItemAnimator(new DefaultItemAnimator());
        rvUpdates.setNestedScrollingEnabled(true);

        // Add Divider To Recycler View(Two Row Recycler View)
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(rvUpdates.getContext(), R.color.divider);
        rvUpdates.addItemDecoration(dividerItemDecoration);
    }

    private void loadDataFromServer() {
        if (NetworkUtil.isConnected(context)) {
            showProgressBar();
            // Create retrofit client.
            ApiInterface apiService = ApiClient.createService(ApiInterface.class, context);
            // Ids 1 to 6 each select one endpoint below, so id 5 requests sports; any other id
            // matches no case and keeps this upcoming-events call.
            Call<UpdateDetailResponse> call = apiService.getUpcomingEvent();

            switch (id) {
                case 1:
                    call = apiService.getUpcomingEvent();
                    break;
                case 2:
                    call = apiService.getUpdateNotifications();
                    break;
                case 3:
                    call = apiService.getUpdateColleges();
                    break;
                case 4:
                    call = apiService.getStudentUpdates();
                    break;
                case 5:
                    call = apiService.getSports();
                    break;
                case 6:
                    call = apiService.getTenders();
                    break;
            }

            call.enqueue(new Callback<UpdateDetailResponse>() {
                @Override
                public void onResponse(Call<UpdateDetailResponse> call, Response<UpdateDetailResponse> response) {
                    // Retrofit gives a null body for unsuccessful HTTP responses, so
                    // setResponseData does nothing and only the progress bar is hidden.
                    UpdateDetailResponse dataResponse = response.body();
                    setResponseData(dataResponse);
                    hideProgressBar();
                }

                @Override
                public void onFailure(Call<UpdateDetailResponse> call, Throwable t) {
                    // Network or parsing failures are only logged; the list stays empty and no
                    // retry is offered.
                    showLogError(TAG, t.toString());
                    hideProgressBar();
                }
            });
        } else {
            showNetworkAlertDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The retry calls loadDataFromServer again, which shows the dialog once more
                    // if still offline or starts the request once connected.
                    hideProgressBar();
                    loadDataFromServer();
                }
            });
        }
    }

    private void setResponseData(UpdateDetailResponse dataResponse) {
        if (dataResponse != null) {
            // Filter by id.
            updates = Util.getInstance(context).getUpdateDetails(id, dataResponse.getUpdates());

            // Set Data To Recycler View(Two Row Recycler View).
            TwoRowRecyclerAdapter adapter = new TwoRowRecyclerAdapter(context, updates);
            // The filtered list is kept in updates so that the click handler can index it by
            // adapter position; both use the same list, so the positions match.
            rvUpdates.setAdapter(adapter);

            adapter.setOnItemClicklListener(new TwoRowRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int position) {
                    // Getting Model Form List.
                    KeyValueModel model = updates.get(position);

                    // Passing arguments to WebLink screen.
                    Fragment fragment = new WebLink();
                    Bundle bundle = new Bundle();
                    // The category title, not the entry's, becomes WebLink's heading, while Value
                    // carries the address WebLink loads.
                    bundle.putString("Title", title);
                    bundle.putString("Key", model.getKey());
                    bundle.putString("Value", model.getValue());

                    fragment.setArguments(bundle);
                    changeFragment(fragment);
                }
            });
        }
    }
}
