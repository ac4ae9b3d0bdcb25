/*
 * Wraps the response whose "data" object maps each string key to a list of SubjectModel. Expose
 * matters only when Gson is built to skip unexposed fields.
 */
package com.syretix.mgsuapp.model.httpResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syretix.mgsuapp.model.SubjectModel;

import java.util.List;
import java.util.Map;

/**
 * Response Model containing lists of courses in a map
 */
public class CoursesResponse {
    @SerializedName("data")
    @Expose
    Map<String, List<SubjectModel>> Courses;

    public Map<String, List<SubjectModel>> getCourses() {
        return Courses;
    }
}
