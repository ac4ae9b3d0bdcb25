package com.syretix.mgsuapp.model.httpResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syretix.mgsuapp.model.ClassModel;

import java.util.List;
import java.util.Map;

/**
 * Response Model containing list of classes, their names and files in a list
 */
public class SyllabusDetailResponse {
    /**
     * "data" maps each key to its list of classes, each with a name and a file.
     */
    @SerializedName("data")
    @Expose
    Map<String, List<ClassModel>> Syllabus;

    public Map<String, List<ClassModel>> getSyllabus() {
        return Syllabus;
    }
}
