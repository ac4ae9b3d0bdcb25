package com.syretix.mgsuapp.model.httpResponse;

import com.google.gson.annotations.SerializedName;
import com.syretix.mgsuapp.model.FacultyModel;

import java.util.List;

/**
 * Model List containing Title and list of FacultyModel to represent a single list
 */
public class FacultyListModel {
    /**
     * Only ChildList has a JSON name ("data"). Title is set with setTitle unless the JSON carries
     * a key spelled "Title".
     */
    @SerializedName("data")
    List<FacultyModel> ChildList;
    String Title;

    public void setTitle(String title) {
        Title = title;
    }

    public String getTitle() {
        return Title;
    }

    public void setChildList(List<FacultyModel> childList) {
        ChildList = childList;
    }

    public List<FacultyModel> getChildList() {
        return ChildList;
    }
}
