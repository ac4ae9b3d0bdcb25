package com.syretix.mgsuapp.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Model that stores a Title and a list of SingleModel objects
 */
public class SingleListModel {
    /**
     * Filled from "data". It is null when that key is missing.
     */
    @SerializedName("data")
    List<SingleModel> ChildList;
    String Title;

    public void setTitle(String title) {
        Title = title;
    }

    public String getTitle() {
        return Title;
    }

    public void setChildList(List<SingleModel> childList) {
        ChildList = childList;
    }

    public List<SingleModel> getChildList() {
        return ChildList;
    }
}
