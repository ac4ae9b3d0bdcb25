/*
 * Shows the contact details of one college, chosen by the City, College and Id arguments that
 * College sets. The details cached under that id are shown first, then getCollegeDetail is
 * requested, and a non-null college replaces the text fields and the cache entry. Both sources go
 * through setResponseData, and setData fills the six TextViews that loadContent found, so
 * loadContent must run first.
 */
package com.syretix.mgsuapp.activites.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.analytics.FAnalytics;
import com.syretix.mgsuapp.analytics.GAnalytics;
import com.syretix.mgsuapp.api.ApiClient;
import com.syretix.mgsuapp.api.ApiInterface;
import com.syretix.mgsuapp.controller.BaseFragment;
import com.syretix.mgsuapp.helper.AppPrefs;
import com.syretix.mgsuapp.helper.NetworkUtil;
import com.syretix.mgsuapp.model.CollegeModel;
import com.syretix.mgsuapp.model.httpResponse.CollegeDetail;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CollegeDetails extends BaseFragment {
    String TAG = CollegeDetails.class.getSimpleName();

    String college;
    String city;
    /**
     * Id string used both for the API request and as the key of this college's cache entry.
     */
    String collegeId;
    TextView txtAddress;

    TextView txtPhone;
    TextView txtEmail;
    TextView txtWebSite;

    TextView txtPrincipleName;
    TextView txtPrinciplePhone;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.college_details_fragment, null);
        try {
            context = getContext();
            // The arguments are required. Without them the lookup throws, the try block logs the
            // error, and the fields stay empty.
            Bundle b = getArguments();
            city = b.getString("City");
            college = b.getString("College");
            collegeId = b.getString("Id");
            loadContent(view);
            // Nothing is shown from the cache if this college has not been cached yet, because
            // setResponseData skips null.
            setResponseData(AppPrefs.getAppPrefs(context).getCollege(collegeId));
            loadDataFromServer();

            GAnalytics.getInstance(context).AnalyticsScreenTracker(TAG);

            FAnalytics.getInstance(context).logEvent(FAnalytics.CollegeDetails,TAG,TAG);
        } catch (Exception ex) {
            showLogError(TAG, ex.getMessage());
        }


        return view;
    }

    private void loadContent(View fragmentView) {
        // For example, city "North" and college "Arts" give the title "College/North/Arts".
        String title = String.format("College/%s/%s", city, college);
        setFragmentIconAndTitle(fragmentView, R.drawable.college_menu, title);

        txtPhone = fragmentView.findViewById(R.id.txt_college_phone);
        txtEmail = fragmentView.findViewById(R.id.txt_college_email);
        txtAddress = fragmentView.findViewById(R.id.txt_college_address);
        txtWebSite = fragmentView.findViewById(R.id.txt_college_website);
        txtPrincipleName = fragmentView.findViewById(R.id.txt_college_principal_name);
        txtPrinciplePhone = fragmentView.findViewById(R.id.txt_college_principal_phone);
    }

    private void loadDataFromServer() {
        if (NetworkUtil.isConnected(context)) {
            ApiInterface apiService = ApiClient.createService(ApiInterface.class, context);
            Call<CollegeDetail> call = apiService.getCollegeDetail(collegeId);
            call.enqueue(new Callback<CollegeDetail>() {
                @Override
                public void onResponse(Call<CollegeDetail> call, Response<CollegeDetail> response) {
                    CollegeDetail collegeDetail = response.body();
                    // The college is unwrapped from the response. A null body or a null college
                    // leaves the cached details on screen.
                    setResponseData(collegeDetail != null ? collegeDetail.getCollege() : null);
                    closeProgress();
                }

                @Override
                public void onFailure(Call<CollegeDetail> call, Throwable t) {
                    showLogError(TAG, t.toString());
                    closeProgress();
                }
            });
        } else {
            // Offline retry; tapping the button runs the whole check again.
            showNetworkAlertDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    loadDataFromServer();
                    closeProgress();
                }
            });
        }
    }

    private void setResponseData(CollegeModel collegeModel){
        if(collegeModel != null){
            setData(collegeModel);
            // Details are cached per collegeId, so each college keeps its own entry.
            AppPrefs.getAppPrefs(context).setCollege(collegeId, collegeModel);
        }
    }

    private void setData(CollegeModel collegeModel){
        txtPhone.setText(collegeModel.getPhone());
        txtEmail.setText(collegeModel.getEmail());
        txtAddress.setText(collegeModel.getAddress());
        txtWebSite.setText(collegeModel.getWebSite());
        txtPrincipleName.setText(collegeModel.getPrincipalName());
        txtPrinciplePhone.setText(collegeModel.getPrincipalPhone());
    }
}
