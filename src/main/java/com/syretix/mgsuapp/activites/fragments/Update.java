/*
 * Lists update categories and opens the detail screen for the one tapped. loadContent sets the
 * title and item listener, and loadData fills the list from Util.getUpdates. The listener reads
 * the tapped entry from the same singleListModel, so that field must be set before any tap is
 * handled.
 */
package com.syretix.mgsuapp.activites.fragments;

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
import com.syretix.mgsuapp.controller.BaseFragment;
import com.syretix.mgsuapp.helper.Util;
import com.syretix.mgsuapp.model.SingleListModel;
import com.syretix.mgsuapp.model.SingleModel;

public class Update extends BaseFragment {
    String TAG = Update.class.getSimpleName();
    ListView lstUpdates;
    SingleListModel singleListModel;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.single_list_fragment, null);

        try {
            context = getContext();

            ((Start) getActivity()).updateNavbar();
            // loadContent runs first so that lstUpdates exists when loadData sets its adapter.
            loadContent(v);
            loadData();

            GAnalytics.getInstance(context).AnalyticsScreenTracker(TAG);
            FAnalytics.getInstance(context).logEvent(FAnalytics.Update, TAG, TAG);
        } catch (Exception ex) {
            showLogError(TAG, ex.getMessage());
        }
        return v;
    }

    private void loadContent(View v) {
        setFragmentIconAndTitle(v, R.drawable.update_menu, getString(R.string.updates));

        lstUpdates = v.findViewById(R.id.lst_single);
        lstUpdates.setOnItemClickListener(clickOnUpdateItem);
    }

    private void loadData() {
        // Get updates and set to ListView
        singleListModel = Util.getInstance(context).getUpdates();
        SingleExpandableGroupAdapter adaptor = new SingleExpandableGroupAdapter(context, singleListModel);
        lstUpdates.setAdapter(adaptor);
    }

    /**
     * The row position is used directly as an index into getChildList, so the adapter's rows must
     * appear in the same order as that list.
     */
    AdapterView.OnItemClickListener clickOnUpdateItem = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Get selected update model.
            SingleModel model = singleListModel.getChildList().get(position);

            // UpdateDetails reads "Title" for its heading and "Id" to choose which server list to
            // fetch.
            Fragment fragment = new UpdateDetails();
            Bundle bundle = new Bundle();
            bundle.putString("Title", model.getTitle());
            bundle.putInt("Id", model.getId());
            fragment.setArguments(bundle);
            changeFragment(fragment);
        }
    };
}
