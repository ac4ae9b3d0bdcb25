/*
 * Lets the user choose an exam and search for a result by roll number or by name, then opens the
 * screen that shows it. onCreateView reads the ResultType and Course arguments and copies them
 * into fields on app. It fills the search-by spinner from Util and gives the exam spinner a
 * loading list, which loadCoursesExam's reply later replaces. Picking a search-by item changes the
 * input's hint and keyboard. Tapping the show-result text checks the typed value and passes the
 * chosen exam key and the value, as Id and Key, to FetchResult for the first search-by position or
 * ResultStudents for the second.
 */
package com.syretix.mgsuapp.activites.fragments;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.activites.Start;
import com.syretix.mgsuapp.adapter.SingleListAdapter;
import com.syretix.mgsuapp.analytics.FAnalytics;
import com.syretix.mgsuapp.analytics.GAnalytics;
import com.syretix.mgsuapp.api.ApiClient;
import com.syretix.mgsuapp.api.ApiInterface;
import com.syretix.mgsuapp.controller.BaseFragment;
import com.syretix.mgsuapp.helper.FontCache;
import com.syretix.mgsuapp.helper.NetworkUtil;
import com.syretix.mgsuapp.helper.Util;
import com.syretix.mgsuapp.model.KeyValueModel;
import com.syretix.mgsuapp.model.httpResponse.ExamCourseResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ExamResult extends BaseFragment {

    String TAG = ExamResult.class.getSimpleName();
    Spinner spinnerExam,spinnerSearchBy;
    EditText edtSearchValue;
    TextView txtShowResult;

    String course,resultType;
    List<KeyValueModel> searchByValues;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.exam_result_fragment, null);
        // update navigation bar

        ((Start) getActivity()).updateNavbar();

        try {
            context = getContext();

            //fetch and store bundle
            Bundle bundle = getArguments();
            resultType = bundle.getString("ResultType");
            course = bundle.getString("Course");
            // The two arguments are also kept in fields on app, state that lives outside this
            // fragment.
            app.firstBundleParam = resultType;
            app.secondBundleParam = course;

            loadContent(view);
            // loadContent runs first, so spinnerExam already exists when the asynchronous course
            // reply arrives.
            loadCoursesExam();

            GAnalytics.getInstance(context).AnalyticsScreenTracker(TAG);
            FAnalytics.getInstance(context).logEvent(FAnalytics.ResultSearch,TAG,TAG);
        }
        catch (Exception ex){
            showLogError(TAG,ex.getMessage());
        }
        return view;
    }

    private void loadContent(View view){
        setFragmentIconAndTitle(view,R.drawable.result_menu,getString(R.string.result));
        spinnerExam = view.findViewById(R.id.spinner_exam);
        spinnerSearchBy = view.findViewById(R.id.spinner_search_by);
        spinnerSearchBy.setOnItemSelectedListener(spinnerSearchByItemSelect);
        edtSearchValue = view.findViewById(R.id.edt_search_result_value);
        txtShowResult = view.findViewById(R.id.txt_show_result);
        txtShowResult.setOnClickListener(clickOnShowResult);

        FontCache.setupFont(context,edtSearchValue,"Lora-Regular.ttf");
        FontCache.setupFont(context,txtShowResult,"Lora-Bold.ttf");

        searchByValues = Util.getInstance(context).getResultSearchByValues();
        SingleListAdapter adaptor = new SingleListAdapter(context, searchByValues);
        spinnerSearchBy.setAdapter(adaptor);

        // The exam spinner shows Util's loading list until setResponseData swaps in the real
        // courses.
        SingleListAdapter examAdaptor = new SingleListAdapter(context,
                Util.getInstance(context).getLoading());
        spinnerExam.setAdapter(examAdaptor);
    }

    AdapterView.OnItemSelectedListener spinnerSearchByItemSelect = new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
            // The switch uses the item's id, not its position: id 1 sets the roll number hint and
            // a numeric keyboard, id 2 sets the name hint and a person-name text keyboard, and any
            // other id leaves the field as it was.
            int searchById = searchByValues.get(position).getId();
            switch (searchById){
                case 1:
                    edtSearchValue.setHint(getString(R.string.enter_roll_number));
                    edtSearchValue.setInputType(InputType.TYPE_CLASS_NUMBER);
                    break;
                case 2:
                    edtSearchValue.setHint(getString(R.string.enter_name));
                    edtSearchValue.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PERSON_NAME);
                    break;
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    };

    private void loadCoursesExam(){
        // No progress dialog is opened in this method; when offline, the dialog's button calls
        // this method again through clickOnTryAgain.
        if(NetworkUtil.isConnected(context)) {
            ApiInterface apiService = ApiClient.createService(ApiInterface.class,
                    context);
            Call<ExamCourseResponse> call = apiService.getCourseExams(resultType, course);
            call.enqueue(new Callback<ExamCourseResponse>() {
                @Override
                public void onResponse(Call<ExamCourseResponse> call, Response<ExamCourseResponse> response) {
                    ExamCourseResponse examCourseResponse = response.body();
                    setResponseData(examCourseResponse);
                    closeProgress();
                }

                @Override
                public void onFailure(Call<ExamCourseResponse> call, Throwable t) {
                    showLogError(TAG,t.toString());
                    closeProgress();
                }
            });
        }
        else{
            showNetworkAlertDialog(clickOnTryAgain);
        }
    }

    private void setResponseData(ExamCourseResponse response){
        // The spinner is replaced only when both the reply and its course list are non-null, so a
        // failed or empty reply leaves the loading list showing.
        if(response!=null && response.getExamCourses()!=null){
            SingleListAdapter examAdaptor = new SingleListAdapter(context,
                    Util.getInstance(context).getExamCourses(response.getExamCourses()));
            spinnerExam.setAdapter(examAdaptor);
        }
    }

    DialogInterface.OnClickListener clickOnTryAgain = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            loadCoursesExam();
        }
    };

    View.OnClickListener clickOnShowResult = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            String searchValue = edtSearchValue.getText().toString();
            // A blank or whitespace-only entry shows a message chosen by position, 0 for roll
            // number and 1 for name; any other position shows nothing.
            if (searchValue.trim().length() == 0) {
                switch (spinnerSearchBy.getSelectedItemPosition()) {
                    case 0:
                        showToast(getString(R.string.please_enter_roll_number));
                        break;
                    case 1:
                        showToast(getString(R.string.please_enter_name));
                        break;
                }
            } else if (searchValue.trim().length() < 2) {
                showToast(getString(spinnerSearchBy.getSelectedItemPosition() == 1
                        ? R.string.please_enter_name : R.string.please_enter_roll_number));
            } else {
                // FetchResult is the default target, and only position 1 switches it to
                // ResultStudents.
                Fragment fragment = new FetchResult();
                switch (spinnerSearchBy.getSelectedItemPosition()) {
                    case 1:
                        fragment = new ResultStudents();
                        break;
                }

                Bundle bundle = new Bundle();
                // Assumes the selected exam item is a KeyValueModel, and uses its key as the exam
                // Id.
                bundle.putString("Id", ((KeyValueModel) spinnerExam.getSelectedItem()).getKey());
                // The value is passed untrimmed, so " 1234 " is sent with its spaces; trimming was
                // used only for the length checks above.
                bundle.putString("Key", edtSearchValue.getText().toString());
                fragment.setArguments(bundle);
                changeFragment(fragment);
            }
        }
    };
}
