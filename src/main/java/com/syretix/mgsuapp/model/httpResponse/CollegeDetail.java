package com.syretix.mgsuapp.model.httpResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syretix.mgsuapp.model.CollegeModel;

import java.util.List;

/**
 * Model representing a response containing list for a single college
 */
public class CollegeDetail {
    @SerializedName("data")
    @Expose
    List<CollegeModel> Colleges;

    public List<CollegeModel> getColleges() {
        return Colleges;
    }

    /**
     * Returns only the first college. It throws if the list is empty, or if "data" was absent and
     * the list is null.
     */
    public CollegeModel getCollege() {
        return Colleges.get(0);
    }
}
