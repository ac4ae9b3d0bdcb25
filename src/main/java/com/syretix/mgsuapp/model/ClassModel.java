package com.syretix.mgsuapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model containing information of class with name and file respectively
 */
public class ClassModel {
    /**
     * Gson fills both fields by reflection from the "file" and "class" keys. Absent keys stay
     * null.
     */
    @SerializedName("file")
    String File;
    @SerializedName("class")
    String Name;

    public String getName() {
        return Name;
    }

    public String getFile() {
        return File;
    }

}
