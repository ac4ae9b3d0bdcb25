/*
 * Shows one faculty's syllabus as expandable groups of items and opens an item's document in
 * WebLink. onCreateView reads the faculty Id, records it on the shared app object, draws any copy
 * saved in AppPrefs for that faculty, and then requests fresh data. Each non-null response
 * rebuilds models and the adapter, reinstalls the child click handler, and is saved under the
 * faculty Id. An expand listener makes sure no more than one group stays open at a time. Without a
 * connection, a dialog offers a retry.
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
import com.syretix.mgsuapp.model.enums.UrlType;
import com.syretix.mgsuapp.model.httpResponse.SyllabusDetailResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SyllabusDetail extends BaseFragment
{
    String              TAG               = SyllabusDetail.class.getSimpleName();
    /**
     * models holds the grouped rows given to the adapter. The child click handler reads group and
     * child positions from it, so it is replaced together with the adapter.
     */
    List<SingleListModel> models            = null;
    private AnimatedExpandableListView    lstCourses;
    /**
     * The faculty Id is both the request parameter and the key for the per-faculty saved copy in
     * AppPrefs.
     */
    String facultyId;
    /**
     * This is assigned only from the saved copy in onCreateView, so it decides the spinner by
     * whether anything was saved, not by later responses.
     */
    SyllabusDetailResponse syllabusResponse;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.expandable_list_fragment, null);
        ((Start) getActivity()).updateNavbar();

        try
        {
            context = getContext();
            loadContent(view);

            facultyId = getArguments().getString("Id");
            // The faculty Id and the label "Syllabus" are stored in fields of app, so they can be
            // read outside this fragment's arguments.
            app.firstBundleParam = facultyId;
            app.secondBundleParam = "Syllabus";

            // Saved copies are kept per faculty, so switching faculties never shows another
            // faculty's syllabus from the cache.
            syllabusResponse = AppPrefs.getAppPrefs(context).getSyllabusDetail(facultyId);
            setResponseData(syllabusResponse);
            loadCoursesFromServer();

            GAnalytics.getInstance(context).AnalyticsScreenTracker(TAG);
            FAnalytics.getInstance(context).logEvent(FAnalytics.SyllabusDetail, TAG, TAG);
        }
        catch (Exception ex)
        { showLogError(TAG, ex.getMessage()); }
        return view;
    }

    private void loadContent(View view)
    {
        setFragmentIconAndTitle(view, R.drawable.syllabus, getString(R.string.syllabus) + " Details");
        lstCourses = view.findViewById(R.id.lst_expandable);
        lstCourses.setDivider(null);
        lstCourses.setDividerHeight(1);
        // This handler toggles a group with animation and returns true, so the list's own expand
        // or collapse does not also run.
        lstCourses.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
        {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
            {
                if (lstCourses.isGroupExpanded(groupPosition)) {
                    lstCourses.collapseGroupWithAnimation(groupPosition);
                } else {
                    lstCourses.expandGroupWithAnimation(groupPosition);
                }
                return true;
            }
        });
        // Keeps only one group expanded at a time
        lstCourses.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener()
        {
            // -1 means no group has been expanded yet. For example, expanding group 2 and then
            // group 5 collapses group 2 and sets previousGroup to 5.
            int previousGroup = -1;

            @Override
            public void onGroupExpand(int groupPosition)
            {
                // Re-expanding the group that was last open skips the collapse, so that group is
                // not closed right after it opens.
                if (groupPosition != previousGroup)
                    lstCourses.collapseGroup(previousGroup);
                previousGroup = groupPosition;
            }
        });
        // Setting a group click listener again replaces the animated one above. Returning false
        // lets ExpandableListView expand or collapse the group itself, which still triggers the
        // one-open-group listener.
        lstCourses.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener()
        {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id)
            {
                return false;
            }
        });
    }

    /**
     * Retry handler for the no-network dialog; it runs the connectivity check and the request
     * again for the same facultyId.
     */
    DialogInterface.OnClickListener clickOnTryAgain = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        { loadCoursesFromServer(); }
    };
    private void loadCoursesFromServer()
    {
        if (NetworkUtil.isConnected(context))
        {
            // The spinner is shown only when no saved copy was found for this faculty, so a
            // refresh over saved content happens without blocking the screen.
            if (syllabusResponse == null) showProgress();
            ApiInterface                apiService = ApiClient.createService(ApiInterface.class, context);
            Call<SyllabusDetailResponse> call       = apiService.getSyllabusDetail(facultyId);
            call.enqueue(new Callback<SyllabusDetailResponse>()
            {
                @Override
                public void onResponse(Call<SyllabusDetailResponse> call, Response<SyllabusDetailResponse> response)
                {
                    // A null body from an unsuccessful response is ignored by setResponseData, and
                    // the saved syllabus stays on screen.
                    SyllabusDetailResponse coursesResponse = response.body();
                    setResponseData(coursesResponse);
                    closeProgress();
                }

                @Override
                public void onFailure(Call<SyllabusDetailResponse> call, Throwable t)
                {
                    showLogError(TAG, t.toString());
                    closeProgress();
                }
            });
        } else showNetworkAlertDialog(clickOnTryAgain);
    }
    private void setResponseData(SyllabusDetailResponse response)
    {
        if (response != null)
        {
            // models is replaced before the new click listener is installed. The listener reads
            // models at click time, so it always sees the list behind the current adapter.
            models = Util.getInstance(context).getSingleExpandableListFromSyllabusDetail(response.getSyllabus());
            SingleExpandableAdapter adapter = new SingleExpandableAdapter(context, models);
            lstCourses.setAdapter(adapter);
            lstCourses.setOnChildClickListener(new ExpandableListView.OnChildClickListener()
            {
                @Override
                public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
                {
                    // groupPosition and childPosition index models, the same list handed to the
                    // adapter, so they point to the tapped item.
                    SingleListModel listModel = models.get(groupPosition);
                    final SingleModel model = listModel.getChildList().get(childPosition);

                    Fragment fragment = new WebLink();
                    Bundle   bundle   = new Bundle();
                    // Both Title and Key receive the item's title. Value carries the item's value,
                    // and UrlType.Pdf is passed as a Serializable under "UrlType".
                    bundle.putString("Title", model.getTitle());
                    bundle.putString("Key", model.getTitle());
                    bundle.putString("Value", model.getValue());
                    bundle.putSerializable("UrlType", UrlType.Pdf);
                    fragment.setArguments(bundle);
                    changeFragment(fragment);

                    // The method returns false even though navigation has already been started, so
                    // the click is not reported as handled.
                    return false;
                }
            });

            // The response is saved under this faculty's Id only after it is displayed, so the
            // next visit to the same faculty starts from it.
            AppPrefs.getAppPrefs(context).setSyllabusDetail(response, facultyId);
        }
    }
}
