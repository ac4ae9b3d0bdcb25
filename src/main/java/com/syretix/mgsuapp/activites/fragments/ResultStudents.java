/*
 * Shows the students returned by a name search and opens one student's result when a row is
 * tapped. onCreateView reads Id and Key from the arguments, sets up the RecyclerView, and then
 * starts an asynchronous request. The Retrofit callback passes the body to setResponseData, which
 * builds the adapter and wires row clicks. A tap opens FetchResult with the same Id and the tapped
 * student's roll number as Key. With no connection, a dialog offers a retry that runs the whole
 * request again.
 */
package com.syretix.mgsuapp.activites.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.activites.Start;
import com.syretix.mgsuapp.adapter.DividerItemDecoration;
import com.syretix.mgsuapp.adapter.ResultStudentAdapter;
import com.syretix.mgsuapp.analytics.FAnalytics;
import com.syretix.mgsuapp.analytics.GAnalytics;
import com.syretix.mgsuapp.api.ApiClient;
import com.syretix.mgsuapp.api.ApiInterface;
import com.syretix.mgsuapp.controller.BaseFragment;
import com.syretix.mgsuapp.helper.NetworkUtil;
import com.syretix.mgsuapp.model.StudentModel;
import com.syretix.mgsuapp.model.httpResponse.ResultSearchByNameResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultStudents extends BaseFragment {

    /**
     * TAG serves as the log tag, as the screen name for GAnalytics, and as both labels of the
     * FAnalytics event.
     */
    String TAG=ResultStudents.class.getSimpleName();
    RecyclerView rvStudents;
    /**
     * Id and Key are read once from the arguments and sent unchanged in every request, including
     * retries; Id is also forwarded to the screen opened from a row.
     */
    String Id,Key;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root, the layout parameters of the XML root element are not resolved against
        // the container.
        View view=inflater.inflate(R.layout.result_students_fragment,null);
        ((Start)getActivity()).updateNavbar();

        // Everything that reads the arguments sits inside the try. If the argument bundle is
        // missing, the exception is only logged and an empty list view is still returned.
        try{
            context=getContext();
            Id=getArguments().getString("Id");
            Key=getArguments().getString("Key");
            // loadContent must run before loadResultStudents, because the response callback sets
            // an adapter on rvStudents and needs it to exist.
            loadContent(view);
            loadResultStudents();
            GAnalytics.getInstance(context).AnalyticsScreenTracker(TAG);
            FAnalytics.getInstance(context).logEvent(FAnalytics.ResultStudent,TAG,TAG);
        }catch (Exception ex){showLogError(TAG,ex.getMessage());}
        return view;
    }

    private void loadContent(View view) {
        // For example, if R.string.result resolved to "Result", the title would read
        // "Result/Search by name".
        String title=String.format("%s/Search by name",getString(R.string.result));
        setFragmentIconAndTitle(view,R.drawable.result_menu,title);
        rvStudents=view.findViewById(R.id.recycler_result_students);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        rvStudents.setLayoutManager(mLayoutManager);
        rvStudents.setItemAnimator(new DefaultItemAnimator());
        rvStudents.setNestedScrollingEnabled(true);
        RecyclerView.ItemDecoration dividerItemDecoration = new DividerItemDecoration(
                rvStudents.getContext(),
                R.color.app_color);
        rvStudents.addItemDecoration(dividerItemDecoration);
    }

    /**
     * Retry handler for the no-network dialog. It repeats the connectivity check, so if the device
     * is still offline the dialog appears again.
     */
    private DialogInterface.OnClickListener clickOnTryAgain=new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            loadResultStudents();
        }
    };
    private void loadResultStudents(){
        if (NetworkUtil.isConnected(context)) {
            // The progress indicator is opened before the call is enqueued, and both callbacks
            // close it, so it never stays open after a response or a failure.
            showProgress();
            ApiInterface apiService = ApiClient.createService(ApiInterface.class, context);
            Call<ResultSearchByNameResponse> call = apiService.getResultByName(Id,"n",Key);
            call.enqueue(new Callback<ResultSearchByNameResponse>() {
                @Override
                public void onResponse(Call<ResultSearchByNameResponse> call, Response<ResultSearchByNameResponse> response) {
                    // Retrofit returns a null body for unsuccessful HTTP responses.
                    // setResponseData then does nothing, so on a first load the list stays empty.
                    ResultSearchByNameResponse responseData = response.body();
                    setResponseData(responseData);
                    closeProgress();
                }

                @Override
                public void onFailure(Call<ResultSearchByNameResponse> call, Throwable t) {
                    showLogError(TAG,t.toString());
                    closeProgress();
                }
            });
        } else showNetworkAlertDialog(clickOnTryAgain);
    }
    /**
     * A new adapter and click listener are built for each non-null response, so a retry replaces
     * the earlier list completely.
     */
    private void setResponseData(final ResultSearchByNameResponse response){
        if(response!=null){
            ResultStudentAdapter adapter=new ResultStudentAdapter(context,response.getStudents());
            rvStudents.setAdapter(adapter);
            adapter.setOnItemClicklListener(new ResultStudentAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The adapter was given the list from response.getStudents(), so the row
                    // position is used directly as an index into that same list.
                    final StudentModel studentModel=response.getStudents().get(position);
                    FetchResult fragment= new FetchResult();
                    final Bundle bundle = new Bundle();
                    bundle.putString("Id", Id);
                    // Key now carries the tapped student's roll number rather than the search key
                    // this screen received.
                    bundle.putString("Key", studentModel.getRollNo());
                    fragment.setArguments(bundle);
                    changeFragment(fragment);
                }
            });

        }
    }
}
