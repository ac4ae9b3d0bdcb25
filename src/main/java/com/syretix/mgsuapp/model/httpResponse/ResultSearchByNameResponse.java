package com.syretix.mgsuapp.model.httpResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syretix.mgsuapp.model.StudentModel;

import java.util.List;

/**
 * Response Model containing list of Roll No with names
 */
public class ResultSearchByNameResponse {
    /**
     * Reads "data" into students. An empty array gives an empty list, and a missing key gives
     * null.
     */
    @SerializedName("data")
    @Expose
    List<StudentModel> Students;

    public List<StudentModel> getStudents() {
        return Students;
    }
}
