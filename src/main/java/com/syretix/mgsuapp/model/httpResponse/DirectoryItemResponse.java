/*
 * Wraps the response whose "data" array holds directory entries as PersonModel objects.
 * getDirectoryItems returns that list, or null when "data" is missing.
 */
package com.syretix.mgsuapp.model.httpResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syretix.mgsuapp.model.PersonModel;

import java.util.List;

/**
 * Response Model containing list of directory items
 */
public class DirectoryItemResponse {
    @SerializedName("data")
    @Expose
    List<PersonModel> DirectoryItems;

    public List<PersonModel> getDirectoryItems() {
        return DirectoryItems;
    }
}
