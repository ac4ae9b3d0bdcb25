package com.syretix.mgsuapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model describing a class with class name and course name
 */
public class TimeTableModel {
    /**
     * The keys are camel-case "className" and "course", unlike the snake_case keys used elsewhere.
     */
    @SerializedName("className")
    String ClassName;
    @SerializedName("course")
    String Course;

    public String getClassName() {
        return ClassName;
    }

    public String getCourse() {
        return Course;
    }
}
