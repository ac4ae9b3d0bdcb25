/*
 * Shows the list of time tables and opens a tapped entry in TimeTableDetail. onCreateView draws
 * the copy saved in AppPrefs and then always requests a fresh list. Each non-null response is
 * turned into a grouped model by Util, shown through a new adapter, given the item click handler,
 * and saved back to AppPrefs. The click handler reads from model, so model and the adapter are
 * always replaced together. A progress indicator appears only when nothing was saved.
 */
package com.syretix.mgsuapp.activites.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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
import com.syretix.mgsuapp.model.SingleListModel;
import com.syretix.mgsuapp.model.SingleModel;
import com.syretix.mgsuapp.model.httpResponse.TimeTableResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TimeTable extends BaseFragment
{
    String            TAG = TimeTable.class.getSimpleName();
    ListView          lstTimeTable;
    /**
     * model is the grouped list built from the latest non-null response. Item clicks index into
     * its child list.
     */
    SingleListModel model;
    /**
     * This starts as the saved copy and is replaced by each non-null response. It decides whether
     * a refresh shows the spinner.
     */
    TimeTableResponse timeTableResponse;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // With a null root, the layout parameters of the XML root element are not resolved against
        // the container.
        View view = inflater.inflate(R.layout.single_list_fragment, null);
        ((Start) getActivity()).updateNavbar();

        try
        {
            context = getContext();

            loadContent(view);

            // If nothing was saved yet, setResponseData gets null and the list stays empty with no
            // click handler until the server answers.
            timeTableResponse = AppPrefs.getAppPrefs(context).getTimeTables();
            setResponseData(timeTableResponse);
            loadTimeTablesFromServer();

            GAnalytics.getInstance(context).AnalyticsScreenTracker(TAG);
            FAnalytics.getInstance(context).logEvent(FAnalytics.TimeTable, TAG, TAG);
        }
        catch (Exception ex) { showLogError(TAG, ex.getMessage()); }
        return view;
    }

    private void loadContent(View view)
    {
        setFragmentIconAndTitle(view, R.drawable.timetable_menu, getString(R.string.time_table));

        lstTimeTable = view.findViewById(R.id.lst_single);
        lstTimeTable.setDivider(null);
        lstTimeTable.setDividerHeight(1);
    }

    /**
     * Retry handler for the no-network dialog; it repeats the connectivity check before requesting
     * again.
     */
    DialogInterface.OnClickListener clickOnTryAgain = new DialogInterface.OnClickListener()
    {
        @Override
        public void onClick(DialogInterface dialog, int which)
        { loadTimeTablesFromServer(); }
    };
    private void loadTimeTablesFromServer()
    {
        if(NetworkUtil.isConnected(context))
        {
            // The spinner is skipped when a saved list is already shown, so a refresh over
            // existing content happens without blocking the screen.
            if(timeTableResponse==null) showProgress();
            ApiInterface                apiService = ApiClient.createService(ApiInterface.class, context);
            Call<TimeTableResponse> call      = apiService.getTimeTable();
            call.enqueue(new Callback<TimeTableResponse>()
            {
                @Override
                public void onResponse(Call<TimeTableResponse> call, Response<TimeTableResponse> response)
                {
                    // This local variable shadows the field. The field is updated only inside
                    // setResponseData, and only when the body is non-null.
                    TimeTableResponse timeTableResponse = response.body();
                    setResponseData(timeTableResponse);
                    closeProgress();
                }
                @Override
                public void onFailure(Call<TimeTableResponse> call, Throwable t)
                {
                    showLogError(TAG,t.toString());
                    closeProgress();
                }
            });
        }
        else showNetworkAlertDialog(clickOnTryAgain);
    }
    private void setResponseData(TimeTableResponse response)
    {
        if(response!=null)
        {
            timeTableResponse = response;
            // Util flattens the response's time tables into one grouped model. The adapter and the
            // click handler both use this same object.
            model = Util.getInstance(context).getSingleExpandableListFromTimeTables(response.getTimeTables());
            SingleExpandableGroupAdapter adapter=new SingleExpandableGroupAdapter(context,model);
            lstTimeTable.setAdapter(adapter);
            // The click listener is attached only once data exists, so the list ignores taps
            // before the first saved or fetched response.
            lstTimeTable.setOnItemClickListener(clickOnTimeTableItem);

            AppPrefs.getAppPrefs(context).setTimeTables(response);
        }
    }

    AdapterView.OnItemClickListener clickOnTimeTableItem = new AdapterView.OnItemClickListener()
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position is used as an index into model's child list. This relies on the adapter
            // showing those children in the same order and count.
            final SingleModel timeTableModel = model.getChildList().get(position);

            Fragment fragment= new TimeTableDetail();
            final Bundle bundle = new Bundle();
            // TimeTableDetail receives the entry's title, and the entry's value under the "Link"
            // key.
            bundle.putString("Title", timeTableModel.getTitle());
            bundle.putString("Link", timeTableModel.getValue());
            fragment.setArguments(bundle);
            changeFragment(fragment);
        }
    };

}
