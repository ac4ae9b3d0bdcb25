/*
 * Runs the app's single main screen: each section is a fragment swapped into R.id.main_fragment,
 * chosen from a slide-in ResideMenu, from the launching intent's "Type" extra, or from the
 * notification icon. onCreate binds the views, builds the menu, loads a banner ad and either
 * starts push registration or reports an already obtained key to the server. Forward moves go
 * through changeFragment and backward moves through replaceFragment. Neither adds to the fragment
 * back stack, so onBackPressed maps each current fragment type to its parent by hand. Menu clicks
 * come back to onClick with the item's array index as the view id.
 */
package com.syretix.mgsuapp.activites;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.activites.fragments.About;
import com.syretix.mgsuapp.activites.fragments.College;
import com.syretix.mgsuapp.activites.fragments.CollegeDetails;
import com.syretix.mgsuapp.activites.fragments.Courses;
import com.syretix.mgsuapp.activites.fragments.Directory;
import com.syretix.mgsuapp.activites.fragments.DirectoryDetails;
import com.syretix.mgsuapp.activites.fragments.ExamResult;
import com.syretix.mgsuapp.activites.fragments.FetchResult;
import com.syretix.mgsuapp.activites.fragments.FullImage;
import com.syretix.mgsuapp.activites.fragments.Gallery;
import com.syretix.mgsuapp.activites.fragments.Home;
import com.syretix.mgsuapp.activites.fragments.Notification;
import com.syretix.mgsuapp.activites.fragments.Result;
import com.syretix.mgsuapp.activites.fragments.ResultStudents;
import com.syretix.mgsuapp.activites.fragments.Syllabus;
import com.syretix.mgsuapp.activites.fragments.SyllabusDetail;
import com.syretix.mgsuapp.activites.fragments.TimeTable;
import com.syretix.mgsuapp.activites.fragments.TimeTableDetail;
import com.syretix.mgsuapp.activites.fragments.Update;
import com.syretix.mgsuapp.activites.fragments.UpdateDetails;
import com.syretix.mgsuapp.activites.fragments.WebLink;
import com.syretix.mgsuapp.analytics.FAnalytics;
import com.syretix.mgsuapp.analytics.GAnalytics;
import com.syretix.mgsuapp.api.ApiClient;
import com.syretix.mgsuapp.api.ApiInterface;
import com.syretix.mgsuapp.controller.BaseActivity;
import com.syretix.mgsuapp.gcm.GCMPrefs;
import com.syretix.mgsuapp.gcm.GCMRegistration;
import com.syretix.mgsuapp.helper.CustomeDailog;
import com.syretix.mgsuapp.helper.Helper;
import com.syretix.mgsuapp.helper.NetworkUtil;
import com.syretix.mgsuapp.helper.Util;
import com.syretix.mgsuapp.model.httpResponse.DataResponse;
import com.special.ResideMenu.ResideMenu;
import com.special.ResideMenu.ResideMenuItem;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Start extends BaseActivity implements View.OnClickListener {

    ImageView imgNotification;
    RelativeLayout rlytActionBar;
    Button btnMenu;
    TextView txtTitle;
    Helper helper;
    ResideMenu resideMenu;
    /**
     * Static reference to the running instance, set in onCreate and passed to
     * ResideMenu.attachToActivity.
     */
    public static Start activity;
    String TAG = Start.class.getSimpleName();

    /**
     * Section name from the launching intent, or null when the activity was started without that
     * extra.
     */
    String Type;
    FAnalytics fAnalytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        // The order of calls matters. loadContent must run before changeFragment, which uses
        // imgNotification. creteMenu must run before any touch or back press, because both go
        // through resideMenu. Any exception in this block is only logged.
        try {
            activity = this;
            context = this;
            helper = new Helper(context);
            Type = getIntent().getStringExtra("Type");

            GAnalytics.getInstance(context).AnalyticsScreenTracker("Start");
            FAnalytics.getInstance(context).logEvent(0, "Start", "Application Start");

            getDeviceSize();
            loadContent();
            creteMenu();

            showAds();
            checkPermission();
            // A non-empty stored key that the server has not yet confirmed is sent again through
            // RegisterDevice. An empty key starts a fresh registration instead. A key that is
            // already confirmed triggers neither.
            if (GCMPrefs.getGCMPrefs(context).getRegistrationKey().length() > 0) {
                if (!GCMPrefs.getGCMPrefs(context).getIsDeviceIdRegister())
                    RegisterDevice();
            } else {
                GCMRegistration.getInstance(context).Init();
            }

            // Open the section named by the launching intent, Home otherwise
            Fragment fragment = new Home();
            // Matching uses contains and the first match wins, so "Exam Result" opens Result and
            // an unrecognised value such as "News" keeps Home.
            if (Type != null) {
                if (Type.contains("Result")) {
                    fragment = new Result();
                } else if (Type.contains("Syllabus")) {
                    fragment = new Syllabus();
                } else if (Type.contains("Time-Table")) {
                    fragment = new TimeTable();
                } else if (Type.contains("Gallery")) {
                    fragment = new Gallery();
                } else if (Type.contains("Updates")) {
                    fragment = new Update();
                }
            }
            // Goes through changeFragment so the notification icon is shown for every start
            // screen.
            changeFragment(fragment);
        } catch (Exception ex) {
            showLogError(TAG, ex.getMessage());
        }
    }

    /**
     * The menu button toggles the reside menu. The resideMenu field is read only when the button
     * is clicked, so it may still be null while this listener is attached.
     */
    private void loadContent() {

        rlytActionBar = findViewById(R.id.rlyt_action_bar);
        txtTitle = findViewById(R.id.home_title);
        imgNotification = findViewById(R.id.btn_img_notification);

        btnMenu = findViewById(R.id.title_bar_left_menu);
        btnMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (resideMenu.isOpened())
                    resideMenu.closeMenu();
                else
                    resideMenu.openMenu(0);
            }
        });
    }

    /**
     * Goes through changeFragment, which hides the notification icon while the Notification screen
     * is shown.
     */
    public void clickOnNotification(View view) {
        changeFragment(new Notification());
    }

    public void showAds() {
        // The SDK is initialised with a string resource before the banner in R.id.adView gets a
        // default request.
        MobileAds.initialize(context, getResources().getString(R.string.ads_banner_id));
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // All touches go through the reside menu so it can handle its gestures
        return resideMenu.dispatchTouchEvent(ev);
    }


    /**
     * Used for forward navigation, with a right-to-left animation. The icon is made visible first
     * and then hidden only for Notification, so leaving that screen this way brings it back. The
     * "fragment" tag and the container are the same as in replaceFragment.
     */
    private void changeFragment(Fragment targetFragment) {
        imgNotification.setVisibility(View.VISIBLE);
        if (targetFragment instanceof Notification)
            imgNotification.setVisibility(View.GONE);

        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left)
                .replace(R.id.main_fragment, targetFragment, "fragment")
                .commit();
    }

    /**
     * Used for backward navigation, with a left-to-right animation. It leaves the notification
     * icon alone, because onBackPressed has already made it visible.
     */
    private void replaceFragment(Fragment targetFragment) {
        getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(R.anim.enter_from_left, R.anim.exit_to_right)
                .replace(R.id.main_fragment, targetFragment, "fragment")
                .commit();
    }

    /**
     * Builds a left-only reside menu, with right swipes disabled, that scales the content to half
     * size while open.
     */
    public void creteMenu() {
        resideMenu = new ResideMenu(context);
        resideMenu.setBackground(R.drawable.menu_bg);
        resideMenu.attachToActivity(activity);
        resideMenu.setScaleValue(0.5f);
        resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);

        // menuItem and iconImage are parallel arrays of equal length, and each index becomes the
        // item's view id. Reordering or inserting an entry shifts the ids that the switch in
        // onClick depends on.
        String[] menuItem = {"Home", "About Us", "Colleges", "Course", "Directory", "Gallery", "Result",
                "Syllabus", "Time Table", "Update", "Share App", "Rate App"};
        int[] iconImage = {R.drawable.home_icon, R.drawable.about_icon, R.drawable.college_icon, R.drawable.course_icon, R.drawable.directory_icon, R.drawable.gallerys_icon,
                R.drawable.result_icon, R.drawable.syllabus_icon_white, R.drawable.timetable_icon, R.drawable.update_icon, R.drawable.share_icon_white, R.drawable.rate_icon};

        for (int i = 0; i < menuItem.length; i++) {
            ResideMenuItem item = new ResideMenuItem(this, iconImage[i], menuItem[i]);
            item.setId(i);
            item.setOnClickListener(this);
            resideMenu.addMenuItem(item, ResideMenu.DIRECTION_LEFT);
        }
    }

    /**
     * True for two seconds after the first back press on Home. A second press inside that window
     * exits.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        imgNotification.setVisibility(View.VISIBLE);
        Fragment cFragment = getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        // While the menu is open, back only closes it and never navigates.
        if (resideMenu.isOpened()) {
            resideMenu.closeMenu();
        } else {
            if (cFragment instanceof Home) {
                // For example, a press at 0 ms sets the flag and shows the toast. A press at 1500
                // ms exits, while a press at 2500 ms finds the flag already cleared and starts the
                // cycle again.
                if (doubleBackToExitPressedOnce) {
                    super.onBackPressed();
                    return;
                }
                this.doubleBackToExitPressedOnce = true;
                Toast.makeText(getApplicationContext(), "Please click back again to exit", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            } else if (cFragment instanceof About || cFragment instanceof College || cFragment instanceof Courses || cFragment instanceof Directory
                    || cFragment instanceof Gallery || cFragment instanceof Syllabus || cFragment instanceof Update
                    || cFragment instanceof TimeTable || cFragment instanceof Result) {
                replaceFragment(new Home());
                setTitleAndNavigationBarBackground("Maharaja Ganga Singh University", R.color.navigation);
            } else if (cFragment instanceof CollegeDetails) {
                replaceFragment(new College());
            } else if (cFragment instanceof DirectoryDetails) {
                replaceFragment(new Directory());
            } else if (cFragment instanceof FullImage) {
                replaceFragment(new Gallery());
            } else if (cFragment instanceof SyllabusDetail) {
                replaceFragment(new Syllabus());
            } else if (cFragment instanceof WebLink) {
                // The previous screen is rebuilt from values kept in the shared app object. When
                // secondBundleParam contains "UpdateDetail", an UpdateDetails screen gets an int
                // Id from firstInBundleParam and a Title. Otherwise a SyllabusDetail screen gets
                // firstBundleParam as a string Id.
                Fragment fragment;
                if (app.secondBundleParam.contains("UpdateDetail")) {
                    fragment = new UpdateDetails();
                    Bundle bundle = new Bundle();
                    bundle.putInt("Id", app.firstInBundleParam);
                    bundle.putString("Title", app.firstBundleParam);
                    fragment.setArguments(bundle);
                } else {
                    fragment = new SyllabusDetail();
                    Bundle bundle = new Bundle();
                    bundle.putString("Id", app.firstBundleParam);
                    fragment.setArguments(bundle);
                }
                replaceFragment(fragment);
            } else if (cFragment instanceof UpdateDetails) {
                replaceFragment(new Update());
            } else if (cFragment instanceof TimeTableDetail) {
                replaceFragment(new TimeTable());
            } else if (cFragment instanceof ExamResult) {
                replaceFragment(new Result());
            } else if (cFragment instanceof ResultStudents || cFragment instanceof FetchResult) {
                Fragment fragment = new ExamResult();
                Bundle bundle = new Bundle();
                bundle.putString("ResultType", app.firstBundleParam);
                bundle.putString("Course", app.secondBundleParam);
                fragment.setArguments(bundle);
                replaceFragment(fragment);
            } else {
                replaceFragment(new Home());
                setTitleAndNavigationBarBackground("Maharaja Ganga Singh University", R.color.navigation);
            }

        }
    }

    /**
     * Takes a colour resource id, not a colour value, and resolves it through the resources.
     */
    private void setTitleAndNavigationBarBackground(String title, int color) {
        txtTitle.setText(title);
        // The background is the color passed in.
        rlytActionBar.setBackgroundColor(context.getResources().getColor(color));
    }

    /**
     * Restores the drawable navbar background and the full title string, as opposed to the plain
     * colour set by setTitleAndNavigationBarBackground.
     */
    public void updateNavbar() {
        rlytActionBar.setBackgroundResource(R.drawable.navbar_bg);
        txtTitle.setText(R.string.mgsu_full);
    }

    /**
     * Handles reside menu item clicks, where the view id is the index assigned in creteMenu.
     */
    public void onClick(View view) {
        Fragment cFragment = getSupportFragmentManager().findFragmentById(R.id.main_fragment);
        switch (view.getId()) {
            case 0:
                // Ids 0 to 9 open a section only when it is not already shown, so tapping the
                // current section does not rebuild it.
                if (!(cFragment instanceof Home)) {
                    changeFragment(new Home());
                    setTitleAndNavigationBarBackground("Maharaja Ganga Singh University", R.color.navigation);
                }
                break;
            case 1:
                if (!(cFragment instanceof About))
                    changeFragment(new About());
                break;
            case 2:
                if (!(cFragment instanceof College))
                    changeFragment(new College());
                break;
            case 3:
                if (!(cFragment instanceof Courses))
                    changeFragment(new Courses());
                break;
            case 4:
                if (!(cFragment instanceof Directory))
                    changeFragment(new Directory());
                break;
            case 5:
                if (!(cFragment instanceof Gallery))
                    changeFragment(new Gallery());
                break;
            case 6:
                if (!(cFragment instanceof Result))
                    changeFragment(new Result());
                break;
            case 7:
                if (!(cFragment instanceof Syllabus))
                    changeFragment(new Syllabus());
                break;
            case 8:
                if (!(cFragment instanceof TimeTable))
                    changeFragment(new TimeTable());
                break;
            case 9:
                if (!(cFragment instanceof Update))
                    changeFragment(new Update());
                break;
            case 10:
                helper.appShare();
                GAnalytics.getInstance(context).AnalyticsScreenTracker("App Share");
                FAnalytics.getInstance(context).logEvent(FAnalytics.ShareApp, "App Share", "App Share");
                break;
            case 11:
                // Fills the rate message format with the app name, then shows the rate dialog.
                String msg = String.format(context.getResources().getString(R.string.rate_message), context.getResources().getString(R.string.app_name));
                new CustomeDailog(context, "Rate us", msg, R.string.id_rate);
                GAnalytics.getInstance(context).AnalyticsScreenTracker("Rate App");
                FAnalytics.getInstance(context).logEvent(FAnalytics.RateApp, "Rate App", "Rate App");
                break;
        }
        // Runs after every case, so the menu closes even when the chosen section was already open.
        resideMenu.closeMenu();
    }

    /**
     * Sends the stored push registration key and the device id to the server asynchronously.
     */
    private void RegisterDevice() {
        if (NetworkUtil.isConnected(context)) {
            ApiInterface apiService = ApiClient.createService(ApiInterface.class, context);
            Call<DataResponse> call = apiService.registerGCMId(GCMPrefs.getGCMPrefs(context).getRegistrationKey(), Util.getInstance(context).getDeviceId());
            call.enqueue(new Callback<DataResponse>() {
                @Override
                public void onResponse(Call<DataResponse> call, Response<DataResponse> response) {
                    DataResponse dataResponse = response.body();
                    // Only a body whose response text contains "success" marks the device as
                    // registered. Any other outcome leaves the flag false, so the next onCreate
                    // tries again.
                    if (dataResponse != null && dataResponse.getResponse().contains("success")) {
                        GCMPrefs.getGCMPrefs(context).setIsDeviceIdRegister(true);
                    }
                    closeProgress();
                }
                @Override
                public void onFailure(Call<DataResponse> call, Throwable t) {
                    showLogError(TAG, t.toString());
                    closeProgress();
                }
            });
        } else {
            // When offline, shows the network alert. Its button calls this method again, which may
            // show the alert once more until a connection is available.
            showNetworkAlertDialog(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RegisterDevice();
                    closeProgress();
                }
            });
        }
    }

}
