/*
 * Represents one titled item with an int id, a separate text id and a value, filled either by Gson
 * or by the setters and constructors. Each constructor sets just two fields and leaves the rest at
 * 0 or null.
 */
package com.syretix.mgsuapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model representing a Single unit of data with title and id
 */
public class SingleModel {
    @SerializedName("title")
    String Title;
    @SerializedName("id")
    int Id;
    /**
     * Has no SerializedName, so Gson matches it by its own field name. Set it through setIdString
     * when the id is text.
     */
    String IdString;
    /**
     * Read from the JSON key "vale", so a "value" key in the payload is not picked up here.
     */
    @SerializedName("vale")
    String Value;

    public SingleModel() {
    }

    public SingleModel(int id, String title) {
        Id = id;
        Title = title;
    }

    public SingleModel(String title, String value) {
        Title = title;
        Value = value;
    }

    public void setId(int id) {
        Id = id;
    }

    public int getId() {
        return Id;
    }

    public void setIdString(String id) {
        IdString = id;
    }

    public String getIdString() {
        return IdString;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getTitle() {
        return Title;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getValue() {
        return Value;
    }
}
