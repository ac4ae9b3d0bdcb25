/*
 * Holds one directory entry read by Gson from JSON, mapping keys like "residence_phone_no" and
 * "office_phone_no" onto separate fields so that each contact number keeps its own getter. All
 * twelve fields are Strings with getters only, so nothing sets them outside deserialization. Any
 * key absent from the response reads back as null.
 */
package com.syretix.mgsuapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model describing a person with its details
 */
public class PersonModel {
    @SerializedName("email")
    String Email;
    @SerializedName("faculty")
    String Faculty;
    @SerializedName("designation")
    String Designation;
    @SerializedName("residence_phone_no")
    String ResidencePhoneNo;
    @SerializedName("faculty_name")
    String FacultyName;
    @SerializedName("phone")
    String Phone;
    /**
     * The period bounds arrive as raw text and are not parsed into dates here, so callers that
     * compare or format them must parse the strings themselves.
     */
    @SerializedName("period_to")
    String PeriodTo;
    @SerializedName("address")
    String Address;
    @SerializedName("period_from")
    String PeriodFrom;
    @SerializedName("image")
    String Image;
    @SerializedName("fax_no")
    String FaxNo;
    @SerializedName("office_phone_no")
    String OfficePhoneNo;

    public String getDesignation() {
        return Designation;
    }

    public String getEmail() {
        return Email;
    }

    public String getFaculty() {
        return Faculty;
    }

    public String getFacultyName() {
        return FacultyName;
    }

    public String getFaxNo() {
        return FaxNo;
    }

    public String getImage() {
        return Image;
    }

    public String getOfficePhoneNo() {
        return OfficePhoneNo;
    }

    public String getPeriodFrom() {
        return PeriodFrom;
    }

    public String getPeriodTo() {
        return PeriodTo;
    }

    public String getPhone() {
        return Phone;
    }

    public String getResidencePhoneNo() {
        return ResidencePhoneNo;
    }

    public String getAddress() {
        return Address;
    }
}
