package com.syretix.mgsuapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model describing Exam with id and name
 */
public class ExamModel {
    /**
     * The id arrives as a string under "id". A missing key leaves it null.
     */
    @SerializedName("id")
    String Id;
    @SerializedName("exam_name")
    String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
