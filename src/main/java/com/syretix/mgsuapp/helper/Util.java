/*
 * Groups small helpers that use an application context: device and package lookups, a plain-text
 * share intent, an email format check, and converters from response models to rows. The rows are
 * SingleListModel groups, SingleModel children and KeyValueModel pairs. The converters walk maps
 * or lists in their iteration order and build one new row object per source item. A few methods
 * return fixed rows whose numeric ids are matched elsewhere, as the ids from getUpdates are
 * matched by getUpdateDetails. getInstance keeps one shared instance bound to the first context it
 * receives.
 */
package com.syretix.mgsuapp.helper;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;

import com.syretix.mgsuapp.model.ClassModel;
import com.syretix.mgsuapp.model.CollegeModel;
import com.syretix.mgsuapp.model.ExamModel;
import com.syretix.mgsuapp.model.FacultyModel;
import com.syretix.mgsuapp.model.KeyValueModel;
import com.syretix.mgsuapp.model.NotificationModel;
import com.syretix.mgsuapp.model.SingleListModel;
import com.syretix.mgsuapp.model.SingleModel;
import com.syretix.mgsuapp.model.SubjectModel;
import com.syretix.mgsuapp.model.TimeTableModel;
import com.syretix.mgsuapp.model.UpdateModel;
import com.syretix.mgsuapp.model.httpResponse.FacultyListModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Util {

    /**
     * Shared instance for getInstance; null until its first call.
     */
    private static Util util;
    Context context;
    /**
     * Computed once when the instance is built, as the external storage root followed by /mgsu.
     */
    public String folderPath = Environment.getExternalStorageDirectory() + "/mgsu";
    /**
     * Store-page prefix; getAppPath appends the package name to it.
     */
    String appPath = "https://play.google.com/store/apps/details?id=";

    public Util(Context context) {
        this.context = context;
    }

    /**
     * Creates the instance only on the first call; later calls return it and ignore the context
     * passed.
     */
    public static Util getInstance(Context context) {
        if (util == null)
            util = new Util(context);
        return util;
    }

    public String getPackageName() {
        return this.context.getPackageName();
    }

    /**
     * Reads the Settings.Secure ANDROID_ID string for this device.
     */
    public String getDeviceId() {
        return Settings.Secure.getString(this.context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public String getAppPath() {
        return appPath + this.context.getPackageName();
    }

    public boolean isEmailValid(String email) {
        String emailPattern = "[a-zA-Z0-9._-]+@[a-zA-Z0-9._-]+\\.+[a-z]+";
        // Trims first so surrounding spaces do not fail the match; matches tests the whole string,
        // and a null email throws.
        return email.trim().matches(emailPattern);
    }

    /**
     * Sends an ACTION_SEND intent with the text as EXTRA_TEXT and type text/plain, started
     * directly through the stored context without a chooser.
     */
    public void share(String value) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, value);
        sendIntent.setType("text/plain");
        this.context.startActivity(sendIntent);
    }

    /**
     * Makes one group per map entry, titled by the key, with one child per subject carrying only
     * its name; groups follow the map's iteration order, and an empty map gives an empty list.
     */
    public List<SingleListModel> getSingleExpandableListFromCourses(Map<String, List<SubjectModel>> courses) {
        List<SingleListModel> modelList = new ArrayList<>();
        for (Map.Entry<String, List<SubjectModel>> entry : courses.entrySet()) {
            String key = entry.getKey();
            List<SubjectModel> subjectModels = entry.getValue();

            List<SingleModel> singleExpandableModels = new ArrayList<>();
            for (SubjectModel subjectModel : subjectModels) {
                SingleModel singleExpandableModel = new SingleModel();
                singleExpandableModel.setTitle(subjectModel.getName());

                singleExpandableModels.add(singleExpandableModel);
            }

            SingleListModel model = new SingleListModel();
            model.setTitle(key);
            model.setChildList(singleExpandableModels);
            modelList.add(model);
        }
        return modelList;
    }

    /**
     * Same shape as the courses version, but each child also stores the college id through
     * setIdString.
     */
    public List<SingleListModel> getSingleExpandableListFromCollegs(Map<String, List<CollegeModel>> colleges) {
        List<SingleListModel> modelList = new ArrayList<>();
        for (Map.Entry<String, List<CollegeModel>> entry : colleges.entrySet()) {
            String key = entry.getKey();
            List<CollegeModel> collegeModels = entry.getValue();

            List<SingleModel> singleExpandableModels = new ArrayList<>();
            for (CollegeModel collegeModel : collegeModels) {
                SingleModel singleExpandableModel = new SingleModel();
                singleExpandableModel.setIdString(collegeModel.getId());
                singleExpandableModel.setTitle(collegeModel.getName());
                singleExpandableModels.add(singleExpandableModel);
            }

            SingleListModel model = new SingleListModel();
            model.setTitle(key);
            model.setChildList(singleExpandableModels);
            modelList.add(model);
        }
        return modelList;
    }

    public SingleListModel getSingleExpandableListFromTimeTables(Map<String, List<TimeTableModel>> timeTables) {
        // Returned as is, untitled and without children, when the map is empty.
        SingleListModel model = new SingleListModel();
        // One list holds the entries of every group, in the map's order.
        List<SingleModel> singleExpandableModels = new ArrayList<>();
        for (Map.Entry<String, List<TimeTableModel>> entry : timeTables.entrySet()) {
            String key = entry.getKey();
            List<TimeTableModel> timeTableModels = entry.getValue();

            for (TimeTableModel timeTableModel : timeTableModels) {
                SingleModel singleExpandableModel = new SingleModel();
                singleExpandableModel.setTitle(timeTableModel.getClassName());
                singleExpandableModel.setValue(timeTableModel.getCourse());
                singleExpandableModels.add(singleExpandableModel);
            }

            // A new model replaces the last one on each entry while the child list stays shared,
            // so the result has the last key as title and every entry as a child; {A:[x], B:[y,
            // z]} gives title B with children x, y, z.
            model = new SingleListModel();
            model.setTitle(key);
            model.setChildList(singleExpandableModels);
        }


        return model;
    }

    /**
     * Builds two fixed groups, and each gets its own copy of the same rows; three key/value pairs
     * give two groups of three children each.
     */
    public List<SingleListModel> getResultSingleExpandableList(List<KeyValueModel> keyValueModels) {
        List<SingleListModel> modelList = new ArrayList<>();
        List<String> results = new ArrayList<>();
        results.add("Main Exam Results");
        results.add("Revaluation Results");

        for (String value : results) {
            List<SingleModel> singleExpandableModels = new ArrayList<>();
            for (KeyValueModel keyValue : keyValueModels) {
                SingleModel singleExpandableModel = new SingleModel();
                singleExpandableModel.setTitle(keyValue.getKey());
                singleExpandableModel.setValue(keyValue.getValue());
                singleExpandableModels.add(singleExpandableModel);
            }

            SingleListModel model = new SingleListModel();
            model.setTitle(value);
            model.setChildList(singleExpandableModels);
            modelList.add(model);
        }
        return modelList;
    }

    public List<KeyValueModel> getLoading() {
        List<KeyValueModel> values = new ArrayList<>();
        // A single placeholder row with key 1 and the text Loading...
        values.add(new KeyValueModel(1, "Loading..."));
        return values;
    }

    public List<KeyValueModel> getResultSearchByValues() {
        List<KeyValueModel> values = new ArrayList<>();
        // Fixed options: id 1 searches by roll number, id 2 by name.
        values.add(new KeyValueModel(1, "Search By Roll Number"));
        values.add(new KeyValueModel(2, "Search By Name"));
        return values;
    }

    /**
     * One row per notification, built from its message and then its type.
     */
    public List<KeyValueModel> getNotifications(List<NotificationModel> models) {
        List<KeyValueModel> values = new ArrayList<>();
        for (NotificationModel model : models)
            values.add(new KeyValueModel(model.getMessage(), model.getType()));
        return values;
    }

    public List<KeyValueModel> getExamCourses(List<ExamModel> models) {
        List<KeyValueModel> values = new ArrayList<>();
        for (ExamModel model : models)
            values.add(new KeyValueModel(model.getId(), model.getName()));
        return values;
    }

    /**
     * Builds one untitled group holding one child per faculty, made from its title and id.
     */
    public SingleListModel getFaculties(FacultyListModel facultyListModel) {
        SingleListModel models = new SingleListModel();
        List<SingleModel> childList = new ArrayList<>();
        for (FacultyModel model : facultyListModel.getChildList())
            childList.add(new SingleModel(model.getTitle(), model.getId()));
        models.setChildList(childList);
        return models;
    }

    /**
     * One group per map entry; each child carries the class name as title and its file as value.
     */
    public List<SingleListModel> getSingleExpandableListFromSyllabusDetail(Map<String, List<ClassModel>> classes) {
        List<SingleListModel> modelList = new ArrayList<>();
        for (Map.Entry<String, List<ClassModel>> entry : classes.entrySet()) {
            String key = entry.getKey();
            List<ClassModel> classModels = entry.getValue();

            List<SingleModel> singleExpandableModels = new ArrayList<>();
            for (ClassModel classModel : classModels) {
                SingleModel singleExpandableModel = new SingleModel();
                singleExpandableModel.setTitle(classModel.getName());
                singleExpandableModel.setValue(classModel.getFile());

                singleExpandableModels.add(singleExpandableModel);
            }

            SingleListModel model = new SingleListModel();
            model.setTitle(key);
            model.setChildList(singleExpandableModels);
            modelList.add(model);
        }
        return modelList;
    }

    /**
     * Six fixed categories numbered 1 to 6; these numbers are the ids that getUpdateDetails
     * switches on.
     */
    public SingleListModel getUpdates() {
        SingleListModel model = new SingleListModel();

        List<SingleModel> singleModels = new ArrayList<>();
        singleModels.add(new SingleModel(1, "Upcoming Event"));
        singleModels.add(new SingleModel(2, "Notification"));
        singleModels.add(new SingleModel(3, "Colleges"));
        singleModels.add(new SingleModel(4, "Students Updates"));
        singleModels.add(new SingleModel(5, "Sports Section"));
        singleModels.add(new SingleModel(6, "Tenders"));

        model.setChildList(singleModels);
        return model;
    }

    /**
     * The id picks which fields of every update become the row; id 5 with two updates gives two
     * rows built from the list title and list file, with a null third part.
     */
    public List<KeyValueModel> getUpdateDetails(int id, List<UpdateModel> updates) {
        List<KeyValueModel> values = new ArrayList<>();
        for (UpdateModel model : updates) {
            // The switch has no default, so an id outside 1 to 6 adds nothing and returns an empty
            // list.
            switch (id) {
                case 1:
                case 2:
                case 3:
                case 4:
                    // Ids 1 to 4 show title, content and date.
                    values.add(new KeyValueModel(model.getTitle(), model.getContent(), model.getDate()));
                    break;
                case 5:
                    values.add(new KeyValueModel(model.getListTitle(), model.getListFile(), null));
                    break;
                case 6:
                    // Id 6 uses the title and file, with no date.
                    values.add(new KeyValueModel(model.getTitle(), model.getFile(), null));
                    break;
            }
        }
        return values;
    }

    /**
     * Reads versionCode from the package info for this app's own package; the starting 0 is always
     * replaced, because a lookup failure is rethrown as a RuntimeException instead of returning.
     */
    public int getAppVersion() {
        int v = 0;
        try {
            PackageInfo pInfo = this.context.getPackageManager().getPackageInfo(this.context.getPackageName(), 0);
            v = pInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
        return v;
    }

}
