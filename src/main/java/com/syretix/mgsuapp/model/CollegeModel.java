/*
 * Holds one college record that Gson fills from JSON, mapping each snake_case key such as
 * "college_id" or "principal_phone" onto its own field. Every field is a String, including the id
 * and the phone numbers. The class has getters only, so values come solely from deserialization,
 * and a key missing from the JSON leaves its field null.
 */
package com.syretix.mgsuapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model holding details of a College
 */
public class CollegeModel {
    @SerializedName("college_id")
    String Id;
    @SerializedName("college_name")
    String Name;
    @SerializedName("college_address")
    String Address;
    @SerializedName("college_email")
    String Email;
    @SerializedName("college_phone_no")
    String Phone;
    @SerializedName("college_web_address")
    String WebSite;
    @SerializedName("principal_name")
    String PrincipalName;
    @SerializedName("principal_phone")
    String PrincipalPhone;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getAddress() {
        return Address;
    }

    public String getEmail() {
        return Email;
    }

    public String getPhone() {
        return Phone;
    }

    public String getWebSite() {
        return WebSite;
    }

    public String getPrincipalName() {
        return PrincipalName;
    }

    public String getPrincipalPhone() {
        return PrincipalPhone;
    }
}
