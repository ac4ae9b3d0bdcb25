package com.syretix.mgsuapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model describing a photo album with its title and cover image
 */
public class AlbumModel {
    @SerializedName("id")
    String Id;
    @SerializedName("title")
    String Title;
    @SerializedName("image")
    String Image;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getImage() {
        return Image;
    }
}
