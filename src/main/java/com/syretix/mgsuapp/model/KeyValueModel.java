/*
 * Carries a key/value pair, optionally with a numeric id and a date. Gson can read it from "id",
 * "value", "key" and "date", or code can build it through one of the constructors. Only the date
 * can change after construction.
 */
package com.syretix.mgsuapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model representing a pair of key-value string
 */
public class KeyValueModel {
    /**
     * An int, so it stays 0 when the JSON omits "id" or when either String-key constructor is
     * used.
     */
    @SerializedName("id")
    int Id;
    @SerializedName("value")
    String Value;
    @SerializedName("key")
    String Key;
    @SerializedName("date")
    String Date;

    public KeyValueModel() {
    }

    public KeyValueModel(int id, String value) {
        Id = id;
        Value = value;
    }

    public KeyValueModel(String key, String value) {
        Key = key;
        Value = value;
    }

    public KeyValueModel(String key, String value, String date) {
        Key = key;
        Value = value;
        Date = date;
    }

    public int getId() {
        return Id;
    }

    public String getKey() {
        return Key;
    }

    public String getValue() {
        return Value;
    }

    public void setDate(String date) {
        Date = date;
    }

    public String getDate() {
        return Date;
    }
}
