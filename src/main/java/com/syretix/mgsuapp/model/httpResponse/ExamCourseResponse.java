/*
 * Wraps the response whose "data" array lists exams as ExamModel objects. The getter hands back
 * that list, or null if the key is absent.
 */
package com.syretix.mgsuapp.model.httpResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syretix.mgsuapp.model.ExamModel;

import java.util.List;

/**
 * Response Model containing list of exam courses
 */
public class ExamCourseResponse {
    @SerializedName("data")
    @Expose
    List<ExamModel> ExamCourses;

    public List<ExamModel> getExamCourses() {
        return ExamCourses;
    }
}
