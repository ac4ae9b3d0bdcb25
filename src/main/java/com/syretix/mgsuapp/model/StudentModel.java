package com.syretix.mgsuapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model describing student information with roll no, name and father's name
 */
public class StudentModel {
    /**
     * FatherName comes from "fname". The roll number stays a string, so leading zeros survive.
     */
    @SerializedName("fname")
    String FatherName;
    @SerializedName("name")
    String Name;
    @SerializedName("rollno")
    String RollNo;

    public String getName() {
        return Name;
    }

    public String getFatherName() {
        return FatherName;
    }

    public String getRollNo() {
        return RollNo;
    }
}
