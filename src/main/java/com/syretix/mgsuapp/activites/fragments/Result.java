/*
 * Lists exam types as an expandable list whose children lead to an exam result screen.
 * onCreateView binds the list, shows exam types saved in AppPrefs, then requests fresh ones. Each
 * reply goes through setResponseData, which converts it with Util into groups of children, sets a
 * new adapter and child-click handler, and saves the reply. Group expansion keeps a single group
 * open, and when offline a dialog offers to retry the request.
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
import com.syretix.mgsuapp.animation.AnimatedExpandableListView;
import com.syretix.mgsuapp.api.ApiClient;
import com.syretix.mgsuapp.api.ApiInterface;
import com.syretix.mgsuapp.controller.BaseFragment;
import com.syretix.mgsuapp.helper.AppPrefs;
import com.syretix.mgsuapp.helper.NetworkUtil;
import com.syretix.mgsuapp.helper.Util;
import com.syretix.mgsuapp.model.SingleListModel;
import com.syretix.mgsuapp.model.SingleModel;
import com.syretix.mgsuapp.model.httpResponse.ExamTypeResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Result extends BaseFragment {
    String TAG = Result.class.getSimpleName();
    private AnimatedExpandableListView lstResults;
    /**
     * Set only from the saved copy in onCreateView; it controls whether the fetch shows the
     * progress dialog.
     */
    ExamTypeResponse examTypeResponse;
    /**
     * Groups built from the last applied response; child clicks index into it by group and child
     * position.
     */
    List<SingleListModel> models;
    /**
     * Retry for the offline dialog; it reruns loadCoursesFromServer, which checks the connection
     * again.
     */
    DialogInterface.OnClickListener clickOnTryAgain = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            loadCoursesFromServer();
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.expandable_list_fragment, null);
        ((Start) getActivity()).updateNavbar();
        try {
            context=getContext();
            loadContent(view);
            examTypeResponse=AppPrefs.getAppPrefs(context).getExamTypes();
            setResponseData(examTypeResponse);
            loadCoursesFromServer();
            GAnalytics.getInstance(context).AnalyticsScreenTracker(TAG);
            FAnalytics.getInstance(context).logEvent(FAnalytics.Result,TAG,TAG);

        } catch (Exception ex) {
            showLogError(TAG, ex.getMessage());
        }
        return view;
    }


    private void loadContent(View view) {
        setFragmentIconAndTitle(view, R.drawable.result_menu, getString(R.string.result_type));
        lstResults=view.findViewById(R.id.lst_expandable);
        lstResults.setDivider(null);
        lstResults.setDividerHeight(1);

        lstResults.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Uses the list's animated expand and collapse for the tapped group; returning
                // true marks the click as handled.
                if (lstResults.isGroupExpanded(groupPosition)) {
                    lstResults.collapseGroupWithAnimation(groupPosition);
                } else {
                    lstResults.expandGroupWithAnimation(groupPosition);
                }
                return true;
            }
        });
        lstResults.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            // Remembers the last expanded group across calls; -1 means none has been expanded yet.
            int previousGroup = -1;
            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one group open, e.g. expanding group 1 while group 0 is open
                // collapses group 0, and previousGroup becomes 1.
                if (groupPosition != previousGroup)
                    lstResults.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });
        lstResults.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets the list apply its own expand or collapse for the tapped
                // group, which then fires the expand listener above.
                return false;
            }
        });
    }

    private void loadCoursesFromServer() {
        if (NetworkUtil.isConnected(context)) {
            // The progress dialog is shown only when no saved exam types were found.
            if(examTypeResponse == null) {
                showProgress();
            }
            ApiInterface apiService = ApiClient.createService(ApiInterface.class, context);
            Call<ExamTypeResponse> call = apiService.getExamTypes();
            call.enqueue(new Callback<ExamTypeResponse>() {
                @Override
                public void onResponse(Call<ExamTypeResponse> call, Response<ExamTypeResponse> response) {
                    // A null body from an unsuccessful reply is ignored, keeping the current list.
                    ExamTypeResponse responseData = response.body();
                    setResponseData(responseData);
                    closeProgress();
                }
                @Override
                public void onFailure(Call<ExamTypeResponse> call, Throwable t) {
                    showLogError(TAG,t.toString());
                    closeProgress();
                }
            });
        } else {
            showNetworkAlertDialog(clickOnTryAgain);
        }
    }

    private void setResponseData(ExamTypeResponse response){
        if(response!=null) {
            models= Util.getInstance(context).getResultSingleExpandableList(response.getExamTypes());
            SingleExpandableAdapter adapter=new SingleExpandableAdapter(context,models);
            lstResults.setAdapter(adapter);
            // The handler is reattached with each new adapter, so it reads the models list that
            // this adapter shows.
            lstResults.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                    SingleListModel listModel= models.get(groupPosition);
                    SingleModel model= listModel.getChildList().get(childPosition);
                    Fragment fragment=new ExamResult();
                    Bundle bundle=new Bundle();
                    // The first group maps to result type "1" and every other group to "2", e.g.
                    // groupPosition 0 sends "1" and groupPosition 2 sends "2".
                    bundle.putString("ResultType", groupPosition==0?"1":"2");
                    // The child's value is passed under "Course" for ExamResult to read.
                    bundle.putString("Course", model.getValue());
                    fragment.setArguments(bundle);
                    changeFragment(fragment);
                    return false;
                }
            });
            // Saves the reply so the next visit can show exam types before the request returns.
            AppPrefs.getAppPrefs(context).setExamTypes(response);
        }
    }
}
