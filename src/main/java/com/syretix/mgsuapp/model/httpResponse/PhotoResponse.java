package com.syretix.mgsuapp.model.httpResponse;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response model containing list of photos
 */
public class PhotoResponse {
    /**
     * "data" is a plain array of strings, one per photo.
     */
    @SerializedName("data")
    List<String> Photos;

    public List<String> getPhotos() {
        return Photos;
    }
}
