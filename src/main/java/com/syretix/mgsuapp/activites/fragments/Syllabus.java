/*
 * Shows the list of faculties for syllabus browsing, drawing a saved copy first and then
 * refreshing it from the server. onCreateView reads the saved list from AppPrefs and displays it,
 * then always requests a fresh list. Each non-null response replaces facultyListModel, rebuilds
 * the adapter and is saved back to AppPrefs, so the next visit starts from it. Tapping an item
 * opens SyllabusDetail with that faculty's Id. A progress indicator appears only when no saved
 * list exists.
 */
package com.syretix.mgsuapp.activites.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.activites.Start;
import com.syretix.mgsuapp.adapter.SingleExpandableGroupAdapter;
import com.syretix.mgsuapp.analytics.FAnalytics;
import com.syretix.mgsuapp.analytics.GAnalytics;
import com.syretix.mgsuapp.api.ApiClient;
import com.syretix.mgsuapp.api.ApiInterface;
import com.syretix.mgsuapp.controller.BaseFragment;
import com.syretix.mgsuapp.helper.AppPrefs;
import com.syretix.mgsuapp.helper.NetworkUtil;
import com.syretix.mgsuapp.helper.Util;
import com.syretix.mgsuapp.model.FacultyModel;
import com.syretix.mgsuapp.model.httpResponse.FacultyListModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Syllabus extends BaseFragment
{
    String TAG = Syllabus.class.getSimpleName();
    ListView lstSyllabus;
    /**
     * This field holds the list currently on screen: first the saved copy, then each non-null
     * server response. The item click handler indexes into it, so it must change together with the
     * adapter.
     */
    FacultyListModel facultyListModel;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // With a null root, the layout parameters of the XML root element are not resolved against
        // the container.
        View   view      = inflater.inflate(R.layout.single_list_fragment, null);

        try
        {
            context = getContext();
            ((Start) getActivity()).updateNavbar();

            loadContent(view);

            // On a first launch nothing may be saved yet. In that case setResponseData receives
            // null and leaves the list empty until the server answers.
            facultyListModel = AppPrefs.getAppPrefs(context).getSyllabus();
            setResponseData(facultyListModel);
            // The request is made even when a saved copy was shown, so the screen refreshes on
            // every visit.
            loadDataFromServer();

            GAnalytics.getInstance(context).AnalyticsScreenTracker(TAG);
            FAnalytics.getInstance(context).logEvent(FAnalytics.Syllabus, TAG, TAG);
        }
        catch (Exception ex)
        { showLogError(TAG, ex.getMessage()); }
        return view;
    }


    AdapterView.OnItemClickListener clickOnSyllabusItem = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // The position indexes facultyListModel's child list. This assumes the adapter built
            // from Util.getFaculties keeps the same order and count.
            final FacultyModel facultyModel = facultyListModel.getChildList().get(position);

            // Only the faculty Id is passed; SyllabusDetail reads it under the "Id" key.
            SyllabusDetail fragment = new SyllabusDetail();
            Bundle         bundle   = new Bundle();
            bundle.putString("Id", facultyModel.getId());
            fragment.setArguments(bundle);
            changeFragment(fragment);
        }
    };

    private void loadContent(View view)
    {
        setFragmentIconAndTitle(view, R.drawable.syllabus, getString(R.string.syllabus));
        lstSyllabus = view.findViewById(R.id.lst_single);
        lstSyllabus.setOnItemClickListener(clickOnSyllabusItem);
    }


    /**
     * Retry handler for the no-network dialog. It repeats the connectivity check, so it shows the
     * dialog again while the device is still offline.
     */
    DialogInterface.OnClickListener clickOnTryAgain = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        { loadDataFromServer(); }
    };
    private void loadDataFromServer()
    {
        if (NetworkUtil.isConnected(context))
        {
            // The spinner is skipped when a saved list is already shown, so a refresh over
            // existing content happens without blocking the screen.
            if (facultyListModel == null) showProgress();
            ApiInterface          apiService = ApiClient.createService(ApiInterface.class, context);
            Call<FacultyListModel> call       = apiService.getFaculties();
            call.enqueue(new Callback<FacultyListModel>()
            {
                @Override
                public void onResponse(Call<FacultyListModel> call, Response<FacultyListModel> response)
                {
                    // A null body from an unsuccessful response is ignored by setResponseData, and
                    // the saved list stays on screen.
                    FacultyListModel responseData = response.body();
                    setResponseData(responseData);
                    closeProgress();
                }

                @Override
                public void onFailure(Call<FacultyListModel> call, Throwable t)
                {
                    showLogError(TAG, t.toString());
                    closeProgress();
                }
            });
        }
        else showNetworkAlertDialog(clickOnTryAgain);
    }
    private void setResponseData(FacultyListModel response)
    {
        if (response != null)
        {
            // The field is updated before the new adapter is set, so clicks on the new rows index
            // into the matching list.
            facultyListModel = response;
            SingleExpandableGroupAdapter adaptor = new SingleExpandableGroupAdapter(context, Util.getInstance(context).getFaculties(response));
            lstSyllabus.setAdapter(adaptor);

            // The list is saved only after it is displayed. Only non-null responses reach this
            // point, so the saved copy is never cleared here.
            AppPrefs.getAppPrefs(context).setSyllabus(response);
        }
    }
}
