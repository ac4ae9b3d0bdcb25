/*
 * Declares the Retrofit endpoints the app calls. Each method returns a Call that the caller must
 * execute or enqueue, and the body is parsed into the named model class. GET endpoints take no
 * parameters. POST endpoints send form-URL-encoded fields named by their @Field annotations. The
 * base URL comes from whichever Retrofit instance builds this interface.
 */
package com.syretix.mgsuapp.api;

import com.syretix.mgsuapp.model.SingleListModel;
import com.syretix.mgsuapp.model.httpResponse.CollegeDetail;
import com.syretix.mgsuapp.model.httpResponse.CollegeResponse;
import com.syretix.mgsuapp.model.httpResponse.CoursesResponse;
import com.syretix.mgsuapp.model.httpResponse.DataResponse;
import com.syretix.mgsuapp.model.httpResponse.DirectoryItemResponse;
import com.syretix.mgsuapp.model.httpResponse.ExamCourseResponse;
import com.syretix.mgsuapp.model.httpResponse.ExamTypeResponse;
import com.syretix.mgsuapp.model.httpResponse.FacultyListModel;
import com.syretix.mgsuapp.model.httpResponse.GalleryResponse;
import com.syretix.mgsuapp.model.httpResponse.NotificationResponse;
import com.syretix.mgsuapp.model.httpResponse.PhotoResponse;
import com.syretix.mgsuapp.model.httpResponse.ResultSearchByNameResponse;
import com.syretix.mgsuapp.model.httpResponse.SyllabusDetailResponse;
import com.syretix.mgsuapp.model.httpResponse.TimeTableResponse;
import com.syretix.mgsuapp.model.httpResponse.UpdateDetailResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * Sends the push token together with a device id. The two are separate form fields.
     */
    @FormUrlEncoded
    @POST("insert_gcm")
    Call<DataResponse> registerGCMId(@Field("token") String token, @Field("device_id") String deviceId);

    @GET("about_page")
    Call<DataResponse> about();

    /**
     * This endpoint and the five after it all parse into UpdateDetailResponse, so they share one
     * response shape.
     */
    @GET("upcomingEvent")
    Call<UpdateDetailResponse> getUpcomingEvent();

    @GET("studentUpdates")
    Call<UpdateDetailResponse> getStudentUpdates();

    @GET("sports")
    Call<UpdateDetailResponse> getSports();

    @GET("notifications")
    Call<UpdateDetailResponse> getUpdateNotifications();

    @GET("tender")
    Call<UpdateDetailResponse> getTenders();

    @GET("colleges")
    Call<UpdateDetailResponse> getUpdateColleges();

    @GET("get_notification_list")
    Call<NotificationResponse> getNotifications();

    @GET("collegeList")
    Call<CollegeResponse> getColleges();

    @GET("albumGallery")
    Call<GalleryResponse> getAlbums();

    /**
     * Posts the album id as gid to fetch that album's photos.
     */
    @FormUrlEncoded
    @POST("mainGallery")
    Call<PhotoResponse> getPhotos(@Field("gid") String galId);

    @GET("coursesList")
    Call<CoursesResponse> getCourses();

    /**
     * Overloaded: this version takes no argument and returns the top-level list.
     */
    @GET("directoryList")
    Call<SingleListModel> getDirectories();

    /**
     * This version posts p_id as a parent id to fetch the entries under it.
     */
    @FormUrlEncoded
    @POST("directory")
    Call<DirectoryItemResponse> getDirectories(@Field("p_id") String parentId);

    @GET("examType")
    Call<ExamTypeResponse> getExamTypes();

    @GET("facultyList")
    Call<FacultyListModel> getFaculties();

    @GET("timetableCategory")
    Call<TimeTableResponse> getTimeTable();

    /**
     * Posts result_type and course to list the exams for that pair.
     */
    @FormUrlEncoded
    @POST("resultList")
    Call<ExamCourseResponse> getCourseExams(@Field("result_type") String type, @Field("course") String courseId);

    /**
     * This method and the next post the same three fields to fetchResult. They differ only in the
     * model the body is parsed into, so the caller picks the shape it expects.
     */
    @FormUrlEncoded
    @POST("fetchResult")
    Call<DataResponse> getResultByRoll(@Field("id") String examId, @Field("s_by") String searchBy, @Field("key") String key);

    @FormUrlEncoded
    @POST("fetchResult")
    Call<ResultSearchByNameResponse> getResultByName(@Field("id") String examId, @Field("s_by") String searchBy, @Field("key") String key);

    /**
     * Posts fac_id to the facultyCategory endpoint but parses the reply as syllabus detail.
     */
    @FormUrlEncoded
    @POST("facultyCategory")
    Call<SyllabusDetailResponse> getSyllabusDetail(@Field("fac_id") String facId);

    /**
     * Posts college_id to fetch one college's details.
     */
    @FormUrlEncoded
    @POST("collegeDetail")
    Call<CollegeDetail> getCollegeDetail(@Field("college_id") String collegeId);
}
