/*
 * Wraps the response whose "data" object groups colleges under string keys, each key holding a
 * list of CollegeModel. The getter returns null when "data" is absent.
 */
package com.syretix.mgsuapp.model.httpResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syretix.mgsuapp.model.CollegeModel;

import java.util.List;
import java.util.Map;

/**
 * response containing style: <"KEY":[colleges]>
 */
public class CollegeResponse {
    @SerializedName("data")
    @Expose
    Map<String, List<CollegeModel>> Colleges;

    public Map<String, List<CollegeModel>> getColleges() {
        return Colleges;
    }
}
