/*
 * Wraps the response whose "data" array becomes a list of AlbumModel entries, which getAlbums
 * returns as it is.
 */
package com.syretix.mgsuapp.model.httpResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syretix.mgsuapp.model.AlbumModel;

import java.util.List;

/**
 * Response Model containing list of Albums
 */
public class GalleryResponse {
    @SerializedName("data")
    @Expose
    List<AlbumModel> Albums;

    public List<AlbumModel> getAlbums() {
        return Albums;
    }
}
