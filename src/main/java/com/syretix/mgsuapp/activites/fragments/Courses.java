/*
 * Shows courses in an animated expandable list that keeps at most one group open. The flow is
 * cache first, then network: courses from AppPrefs are bound at once, then getCourses is
 * requested, and a non-null reply rebuilds the adapter and overwrites the cache. The list
 * listeners are set up in loadContent, before any data arrives.
 */
package com.syretix.mgsuapp.activites.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.activites.Start;
import com.syretix.mgsuapp.adapter.SingleExpandableAdapter;
import com.syretix.mgsuapp.analytics.FAnalytics;
import com.syretix.mgsuapp.analytics.GAnalytics;
import com.syretix.mgsuapp.animation.AnimatedExpandableListView;
import com.syretix.mgsuapp.api.ApiClient;
import com.syretix.mgsuapp.api.ApiInterface;
import com.syretix.mgsuapp.controller.BaseFragment;
import com.syretix.mgsuapp.helper.AppPrefs;
import com.syretix.mgsuapp.helper.NetworkUtil;
import com.syretix.mgsuapp.helper.Util;
import com.syretix.mgsuapp.model.SingleListModel;
import com.syretix.mgsuapp.model.httpResponse.CoursesResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Courses extends BaseFragment {
    String TAG = Courses.class.getSimpleName();
    /**
     * Expandable list type with methods to expand and collapse groups with animation.
     */
    private AnimatedExpandableListView lstCourses;
    CoursesResponse coursesResponse;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.expandable_list_fragment, null);
        ((Start)getActivity()).updateNavbar();
        try {
            context = getContext();
            loadContent(view);
            // A cached value also stops loadCoursesFromServer from showing a spinner.
            coursesResponse = AppPrefs.getAppPrefs(context).getCourses();
            setResponseData(coursesResponse);
            loadCoursesFromServer();

            GAnalytics.getInstance(context).AnalyticsScreenTracker(TAG);

            FAnalytics.getInstance(context).logEvent(FAnalytics.Course,TAG,TAG);
        } catch (Exception ex) {
            showLogError(TAG, ex.getMessage());
        }

        return view;
    }

    private void loadContent(View fragmentView) {
        setFragmentIconAndTitle(fragmentView, R.drawable.course_menu, getString(R.string.courses));
        lstCourses = fragmentView.findViewById(R.id.lst_expandable);
        lstCourses.setDivider(null);
        lstCourses.setDividerHeight(1);

        lstCourses.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                if (lstCourses.isGroupExpanded(groupPosition)) {
                    lstCourses.collapseGroupWithAnimation(groupPosition);
                } else {
                    lstCourses.expandGroupWithAnimation(groupPosition);
                }
                return true;
            }
        });

        lstCourses.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // -1 means no group has been expanded yet.
            int previousGroup = -1;
            @Override
            public void onGroupExpand(int groupPosition) {
                // Example: groups 2 and then 5 are opened. On 5, group 2 is collapsed and
                // previousGroup becomes 5. Reopening the same group collapses nothing.
                if (groupPosition != previousGroup) {
                    lstCourses.collapseGroup(previousGroup);
                }
                previousGroup = groupPosition;
            }
        });

        lstCourses.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false leaves the click to the list's default expand or collapse
                // handling.
                return false;
            }
        });
    }
    /**
     * Retry from the offline dialog; it re-checks connectivity, so the dialog can appear again.
     */
    DialogInterface.OnClickListener clickOnTryAgain = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            loadCoursesFromServer();
        }
    };

    private void loadCoursesFromServer() {
        if (NetworkUtil.isConnected(context)) {
            // The spinner appears only when no cached courses are on screen.
            if (coursesResponse == null) {
                showProgress();
            }
            ApiInterface apiService = ApiClient.createService(ApiInterface.class, context);
            Call<CoursesResponse> call = apiService.getCourses();
            call.enqueue(new Callback<CoursesResponse>() {
                @Override
                public void onResponse(Call<CoursesResponse> call, Response<CoursesResponse> response) {
                    // This local shadows the field; the field is not updated by network replies.
                    CoursesResponse coursesResponse = response.body();
                    setResponseData(coursesResponse);
                    closeProgress();
                }

                @Override
                public void onFailure(Call<CoursesResponse> call, Throwable t) {
                    showLogError(TAG, t.toString());
                    closeProgress();
                }
            });
        } else {
            showNetworkAlertDialog(clickOnTryAgain);
        }
    }

    private void setResponseData(CoursesResponse response){
        if(response != null){
            // Unlike College, the grouped list is not kept, because no child-click handler needs
            // it.
            List<SingleListModel> models = Util.getInstance(context).getSingleExpandableListFromCourses(response.getCourses());
            SingleExpandableAdapter adapter = new SingleExpandableAdapter(context, models);
            lstCourses.setAdapter(adapter);
            AppPrefs.getAppPrefs(context).setCourses(response);
        }
    }
}
