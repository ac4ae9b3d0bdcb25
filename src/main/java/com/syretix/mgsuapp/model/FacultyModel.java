package com.syretix.mgsuapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model describing a faculty with id and title
 */
public class FacultyModel {
    @SerializedName("id")
    String Id;
    @SerializedName("title")
    String Title;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }
}
