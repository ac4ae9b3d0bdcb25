/*
 * Lists colleges in an expandable list grouped by city, and opens CollegeDetails when a college is
 * tapped. The flow is cache first, then network: colleges stored in AppPrefs are bound at once,
 * then getColleges is requested, and a non-null reply rebuilds the adapter and overwrites the
 * cache. models holds the grouped data, and the click handler reads it to find the tapped college,
 * so it is replaced together with the adapter. Only one group stays expanded at a time.
 */
package com.syretix.mgsuapp.activites.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.activites.Start;
import com.syretix.mgsuapp.adapter.SingleExpandableAdapter;
import com.syretix.mgsuapp.analytics.FAnalytics;
import com.syretix.mgsuapp.analytics.GAnalytics;
import com.syretix.mgsuapp.api.ApiClient;
import com.syretix.mgsuapp.api.ApiInterface;
import com.syretix.mgsuapp.controller.BaseFragment;
import com.syretix.mgsuapp.helper.AppPrefs;
import com.syretix.mgsuapp.helper.NetworkUtil;
import com.syretix.mgsuapp.helper.Util;
import com.syretix.mgsuapp.model.SingleListModel;
import com.syretix.mgsuapp.model.SingleModel;
import com.syretix.mgsuapp.model.httpResponse.CollegeResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class College extends BaseFragment {
    String TAG = College.class.getSimpleName();
    CollegeResponse collegeResponse;
    private ExpandableListView lstCollege;
    /**
     * Grouped list the current adapter was built from; group and child positions from the list
     * index into it directly.
     */
    List<SingleListModel> models;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.expandable_list_fragment, null);
        ((Start)getActivity()).updateNavbar();
        try {
            context = getContext();
            loadContent(view);
            // A cached value also stops loadCollegeFromServer from showing a spinner, so the
            // refresh runs silently over the cached list.
            collegeResponse = AppPrefs.getAppPrefs(context).getColleges();
            setResponseData(collegeResponse);
            loadCollegeFromServer();

            GAnalytics.getInstance(context).AnalyticsScreenTracker(TAG);

            FAnalytics.getInstance(context).logEvent(FAnalytics.Colleges,TAG,TAG);
        } catch (Exception ex) {
            showLogError(TAG, ex.getMessage());
        }

        return view;
    }

    private void loadContent(View fragmentView) {
        setFragmentIconAndTitle(fragmentView, R.drawable.college_menu, getString(R.string.colleges));
        lstCollege = fragmentView.findViewById(R.id.lst_expandable);
        lstCollege.setDivider(null);
        lstCollege.setDividerHeight(1);
    }

    /**
     * Retry from the offline dialog; it re-checks connectivity, so while still offline the dialog
     * is shown again.
     */
    DialogInterface.OnClickListener clickOnTryAgain = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            loadCollegeFromServer();
        }
    };

    private void loadCollegeFromServer() {
        if (NetworkUtil.isConnected(context)) {
            // The spinner appears only when nothing is on screen yet.
            if (collegeResponse == null) {
                showProgress();
            }
            ApiInterface apiService = ApiClient.createService(ApiInterface.class, context);
            Call<CollegeResponse> call = apiService.getColleges();
            call.enqueue(new Callback<CollegeResponse>() {
                @Override
                public void onResponse(Call<CollegeResponse> call, Response<CollegeResponse> response) {
                    // This local shadows the field; the field changes only through
                    // setResponseData, and only when the body is non-null.
                    CollegeResponse collegeResponse = response.body();
                    setResponseData(collegeResponse);
                    closeProgress();
                }

                @Override
                public void onFailure(Call<CollegeResponse> call, Throwable t) {
                    showLogError(TAG, t.toString());
                    closeProgress();
                }
            });
        } else {
            showNetworkAlertDialog(clickOnTryAgain);
        }
    }

    private void setResponseData(CollegeResponse response) {
        if(response != null){
            collegeResponse = response;
            // Util turns the flat college list into groups, each with a child list; a group's
            // title is passed on as the city.
            models = Util.getInstance(context).getSingleExpandableListFromCollegs(response.getColleges());
            SingleExpandableAdapter adapter = new SingleExpandableAdapter(context, models);
            lstCollege.setAdapter(adapter);


            // Keep only one group expanded at a time
            lstCollege.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
                @Override
                public void onGroupExpand(int groupPosition) {
                    // Collapses every other group. For example, with 4 groups and group 2
                    // expanding, groups 0, 1 and 3 are collapsed.
                    int len = models.size();
                    for (int i = 0; i < len; i++) {
                        if (i != groupPosition) {
                            lstCollege.collapseGroup(i);
                        }
                    }
                }
            });

            lstCollege.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                            int childPosition, long id) {
                    // groupPosition indexes models, the same list the adapter was built from.
                    SingleListModel listModel = models.get(groupPosition);
                    SingleModel model = listModel.getChildList().get(childPosition);
                    Fragment f = new CollegeDetails();
                    Bundle b = new Bundle();
                    // These keys must match the ones CollegeDetails reads from its arguments.
                    b.putString("City", listModel.getTitle());
                    b.putString("College", model.getTitle());
                    b.putString("Id", model.getIdString());
                    f.setArguments(b);
                    changeFragment(f);
                    return false;
                }
            });

            // The cache is written only after the list has been bound from the same response.
            AppPrefs.getAppPrefs(context).setColleges(response);
        }
    }
}
