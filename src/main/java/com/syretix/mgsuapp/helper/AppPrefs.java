/*
 * Caches server responses on the device as JSON strings in one private SharedPreferences file and
 * reads them back as model objects. Each setter serializes its argument with Gson and commits it
 * at once under a key read from string resources. The matching getter reads that same key and
 * deserializes it into the same class. Keys for single items append an id to a list key, so many
 * cached items live side by side. Access normally goes through the static getAppPrefs, which
 * builds one instance and its editor on first use and returns that instance afterwards.
 */
package com.syretix.mgsuapp.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.syretix.mgsuapp.R;
import com.syretix.mgsuapp.model.CollegeModel;
import com.syretix.mgsuapp.model.SingleListModel;
import com.syretix.mgsuapp.model.httpResponse.CollegeResponse;
import com.syretix.mgsuapp.model.httpResponse.CoursesResponse;
import com.syretix.mgsuapp.model.httpResponse.DataResponse;
import com.syretix.mgsuapp.model.httpResponse.DirectoryItemResponse;
import com.syretix.mgsuapp.model.httpResponse.ExamTypeResponse;
import com.syretix.mgsuapp.model.httpResponse.FacultyListModel;
import com.syretix.mgsuapp.model.httpResponse.GalleryResponse;
import com.syretix.mgsuapp.model.httpResponse.NotificationResponse;
import com.syretix.mgsuapp.model.httpResponse.PhotoResponse;
import com.syretix.mgsuapp.model.httpResponse.SyllabusDetailResponse;
import com.syretix.mgsuapp.model.httpResponse.TimeTableResponse;

public class AppPrefs {

    /**
     * Kept so every getter and setter can resolve its key from string resources.
     */
    Context context;
    /**
     * Name of the preferences file; every key this class reads or writes lives in this one file,
     * opened in private mode.
     */
    private static final String PREFERENCE = "MGSU_Pref";

    private SharedPreferences appSharedPrefs;
    /**
     * One editor made in the constructor and reused by every write; each setter commits through
     * it.
     */
    private SharedPreferences.Editor prefsEditor;

    /**
     * Shared instance handed out by getAppPrefs; null until the first call.
     */
    private static AppPrefs appPrefs;

    public AppPrefs(Context context) {
        this.context = context;
        appSharedPrefs = context.getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
        prefsEditor = appSharedPrefs.edit();
    }

    /**
     * Creates the shared instance on the first call only; later calls ignore their argument and
     * return the instance tied to the first context given.
     */
    public static AppPrefs getAppPrefs(Context mContext) {
        if (appPrefs == null)
            appPrefs = new AppPrefs(mContext);
        return appPrefs;
    }

    /**
     * Removes every key in the file, the general string entries as well as all cached responses,
     * and commits synchronously.
     */
    public void clearAllData() {
        prefsEditor.clear();
        prefsEditor.commit();
    }

    /**
     * Writes any edits pending on the shared editor; the setters below already commit their own
     * changes.
     */
    public void commit() {
        prefsEditor.commit();
    }

    //region Save and Get General Methods ---------------------------------------------------------

    // Setter of SharedPreference Object
    public void setString(String key, String value) {
        // Stores the raw string and commits at once, replacing any earlier value under that key.
        prefsEditor.putString(key, value).commit();
    }

    // Getter of SharedPreference Object
    public String getString(String key) {
        // Returns null when the key was never stored.
        return appSharedPrefs.getString(key, null);
    }
    //endregion -----------------------------------------------------------------------------------


    //region Save and Get Data to Shared Prefs ----------------------------------------------------
    public void setAboutUs(DataResponse data) {
        // A fresh Gson instance is built on every call; the whole response is written as one JSON
        // string, replacing any earlier copy.
        Gson gson = new Gson();
        String json = gson.toJson(data);
        prefsEditor.putString(context.getResources().getString(R.string.prefs_about_data), json).commit();
    }

    public DataResponse getAboutUs() {
        Gson gson = new Gson();
        // A missing key yields null here, and Gson.fromJson returns null for a null string, so
        // callers get null rather than an empty object before the first save.
        String json = appSharedPrefs.getString(context.getResources().getString(R.string.prefs_about_data), null);
        return gson.fromJson(json, DataResponse.class);
    }

    public void setCourses(CoursesResponse data) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        prefsEditor.putString(context.getResources().getString(R.string.prefs_courses_data), json).commit();
    }

    public CoursesResponse getCourses() {
        Gson gson = new Gson();
        String json = appSharedPrefs.getString(context.getResources().getString(R.string.prefs_courses_data), null);
        return gson.fromJson(json, CoursesResponse.class);
    }

    public void setColleges(CollegeResponse data) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        prefsEditor.putString(context.getResources().getString(R.string.prefs_colleges_data), json).commit();
    }

    public CollegeResponse getColleges() {
        Gson gson = new Gson();
        String json = appSharedPrefs.getString(context.getResources().getString(R.string.prefs_colleges_data), null);
        return gson.fromJson(json, CollegeResponse.class);
    }

    public void setCollege(String id, CollegeModel data) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        // The key is the colleges list key with the id appended directly, so each college is
        // cached separately beside the full list; id 42 gives the list key followed by 42.
        prefsEditor.putString(context.getResources().getString(R.string.prefs_colleges_data) + id, json).commit();
    }

    public CollegeModel getCollege(String id) {
        Gson gson = new Gson();
        // Must build the key exactly as setCollege does, or the lookup misses and null is
        // returned.
        String json = appSharedPrefs.getString(context.getResources().getString(R.string.prefs_colleges_data) + id, null);
        return gson.fromJson(json, CollegeModel.class);
    }

    public void setDirectories(SingleListModel data) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        prefsEditor.putString(context.getResources().getString(R.string.prefs_directories_data), json).commit();
    }

    public SingleListModel getDirectories() {
        Gson gson = new Gson();
        String json = appSharedPrefs.getString(context.getResources().getString(R.string.prefs_directories_data), null);
        return gson.fromJson(json, SingleListModel.class);
    }

    public void setDirectoryItem(String id, DirectoryItemResponse data) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        // Same per-id scheme as colleges: the directories key followed directly by the id.
        prefsEditor.putString(context.getResources().getString(R.string.prefs_directories_data) + id, json).commit();
    }

    public DirectoryItemResponse getDirectoryItem(String id) {
        Gson gson = new Gson();
        String json = appSharedPrefs.getString(context.getResources().getString(R.string.prefs_directories_data) + id, null);
        return gson.fromJson(json, DirectoryItemResponse.class);
    }

    public void setAlbums(GalleryResponse data) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        prefsEditor.putString(context.getResources().getString(R.string.prefs_albums_data), json).commit();
    }

    public GalleryResponse getAlbums() {
        Gson gson = new Gson();
        String json = appSharedPrefs.getString(context.getResources().getString(R.string.prefs_albums_data), null);
        return gson.fromJson(json, GalleryResponse.class);
    }

    public void setPhotos(String id, PhotoResponse data) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        // Photos are cached per id, under the photos key with the id appended.
        prefsEditor.putString(context.getResources().getString(R.string.prefs_photos_data) + id, json).commit();
    }

    public PhotoResponse getPhotos(String id) {
        Gson gson = new Gson();
        String json = appSharedPrefs.getString(context.getResources().getString(R.string.prefs_photos_data) + id, null);
        return gson.fromJson(json, PhotoResponse.class);
    }

    public void setTimeTables(TimeTableResponse data) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        prefsEditor.putString(context.getResources().getString(R.string.prefs_time_tables_data), json).commit();
    }

    public TimeTableResponse getTimeTables() {
        Gson gson = new Gson();
        String json = appSharedPrefs.getString(context.getResources().getString(R.string.prefs_time_tables_data), null);
        return gson.fromJson(json, TimeTableResponse.class);
    }

    public void setExamTypes(ExamTypeResponse data) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        prefsEditor.putString(context.getResources().getString(R.string.prefs_exam_type_data), json).commit();
    }

    public ExamTypeResponse getExamTypes() {
        Gson gson = new Gson();
        String json = appSharedPrefs.getString(context.getResources().getString(R.string.prefs_exam_type_data), null);
        return gson.fromJson(json, ExamTypeResponse.class);
    }

    public void setNotifications(NotificationResponse data) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        prefsEditor.putString(context.getResources().getString(R.string.prefs_notification_data), json).commit();
    }

    public NotificationResponse getNotifications() {
        Gson gson = new Gson();
        String json = appSharedPrefs.getString(context.getResources().getString(R.string.prefs_notification_data), null);
        return gson.fromJson(json, NotificationResponse.class);
    }

    public void setSyllabus(FacultyListModel data) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        prefsEditor.putString(context.getResources().getString(R.string.prefs_syllabus_data), json).commit();
    }

    public FacultyListModel getSyllabus() {
        Gson gson = new Gson();
        String json = appSharedPrefs.getString(context.getResources().getString(R.string.prefs_syllabus_data), null);
        return gson.fromJson(json, FacultyListModel.class);
    }

    /**
     * Takes the data before the id, the reverse of the other per-id setters.
     */
    public void setSyllabusDetail(SyllabusDetailResponse data, String id) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        // Unlike the other per-id keys, this one puts an underscore between the prefix and the id,
        // so id 7 is stored under the prefix followed by _7; getSyllabusDetail must build the same
        // form.
        prefsEditor.putString(context.getResources().getString(R.string.prefs_syllabus_detail_data) + "_" + id, json).commit();
    }

    public SyllabusDetailResponse getSyllabusDetail(String id) {
        Gson gson = new Gson();
        // Reads the underscore form written by setSyllabusDetail; a missing entry returns null.
        String json = appSharedPrefs.getString(context.getResources().getString(R.string.prefs_syllabus_detail_data) + "_" + id, null);
        return gson.fromJson(json, SyllabusDetailResponse.class);
    }
    //endregion -----------------------------------------------------------------------------------
}
