/*
 * Lists directory entries and opens DirectoryDetails for the one tapped. A single SingleListModel
 * holds all the entries in its child list. It is read from AppPrefs first, then fetched with
 * getDirectories, and any non-null result replaces the field, the adapter and the cache. The
 * item-click listener reads the same field, so list positions always refer to the data the adapter
 * was built from.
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
import com.syretix.mgsuapp.model.SingleListModel;
import com.syretix.mgsuapp.model.SingleModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Directory extends BaseFragment {
    String TAG = Directory.class.getSimpleName();
    ListView lstDirectory;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.single_list_fragment, null);
        try {
            context = getContext();
            ((Start)getActivity()).updateNavbar();
            loadContent(view);

            // The cached value goes straight into the field, which also decides whether
            // loadDataFromServer shows a spinner.
            singleListModel = AppPrefs.getAppPrefs(context).getDirectories();
            setResponseData(singleListModel);
            loadDataFromServer();

            GAnalytics.getInstance(context).AnalyticsScreenTracker(TAG);

            FAnalytics.getInstance(context).logEvent(FAnalytics.Directory, TAG, TAG);
        } catch (Exception ex) {
            showLogError(TAG, ex.getMessage());
        }


        return view;
    }

    private void loadContent(View fragmentView) {
        setFragmentIconAndTitle(fragmentView, R.drawable.directory_menu, getString(R.string.directory));
        lstDirectory = fragmentView.findViewById(R.id.lst_single);
        lstDirectory.setOnItemClickListener(clickOnDirectoryItem);
    }

    /**
     * Shared by the click listener and the loader; the listener reads it, and it is assigned only
     * by onCreateView and setResponseData.
     */
    SingleListModel singleListModel;
    AdapterView.OnItemClickListener clickOnDirectoryItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position maps one to one onto the child list, because the adapter is built from
            // the same object.
            SingleModel singleModel = singleListModel.getChildList().get(position);
            DirectoryDetails d = new DirectoryDetails();
            Bundle b = new Bundle();
            b.putString("Title", singleModel.getTitle());
            // The id is passed as an int here, while College passes its id as a string.
            b.putInt("Id", singleModel.getId());
            d.setArguments(b);
            changeFragment(d);
        }
    };

    DialogInterface.OnClickListener clickOnTryAgain = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            loadDataFromServer();
        }
    };

    private void loadDataFromServer() {
        if (NetworkUtil.isConnected(context)) {
            // The spinner appears only when nothing has been loaded yet.
            if (singleListModel == null) {
                showProgress();
            }
            ApiInterface apiService = ApiClient.createService(ApiInterface.class, context);
            Call<SingleListModel> call = apiService.getDirectories();
            call.enqueue(new Callback<SingleListModel>() {
                @Override
                public void onResponse(Call<SingleListModel> call, Response<SingleListModel> response) {
                    // A null body, as on an error reply, is ignored by setResponseData, so the
                    // current list stays.
                    SingleListModel responseData = response.body();
                    setResponseData(responseData);
                    closeProgress();
                }

                @Override
                public void onFailure(Call<SingleListModel> call, Throwable t) {
                    showLogError(TAG, t.toString());
                    closeProgress();
                }
            });
        } else {
            showNetworkAlertDialog(clickOnTryAgain);
        }
    }

    private void setResponseData(SingleListModel response) {
        if(response != null){
            singleListModel = response;
            SingleExpandableGroupAdapter adaptor = new SingleExpandableGroupAdapter(context, response);
            lstDirectory.setAdapter(adaptor);
            // The cache is overwritten only after the adapter has been swapped to the same data.
            AppPrefs.getAppPrefs(context).setDirectories(response);
        }
    }
}
