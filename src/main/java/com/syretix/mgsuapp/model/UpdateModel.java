/*
 * Describes one update entry read by Gson, keeping the list-level title and file ("list_title",
 * "list_file") apart from the entry's own title and file. Fields are set only by deserialization
 * and exposed through getters.
 */
package com.syretix.mgsuapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model describing a notification/update with detail
 */
public class UpdateModel {
    /**
     * Being an int, it reads 0 when the JSON has no "id".
     */
    @SerializedName("id")
    int Id;
    @SerializedName("list_title")
    String ListTitle;
    @SerializedName("title")
    String Title;
    @SerializedName("list_file")
    String ListFile;
    @SerializedName("content")
    String Content;
    @SerializedName("file")
    String File;
    @SerializedName("date")
    String Date;

    public int getId() {
        return Id;
    }

    public String getContent() {
        return Content;
    }

    public String getDate() {
        return Date;
    }

    public String getTitle() {
        return Title;
    }

    public String getFile() {
        return File;
    }

    public String getListFile() {
        return ListFile;
    }

    public String getListTitle() {
        return ListTitle;
    }
}
