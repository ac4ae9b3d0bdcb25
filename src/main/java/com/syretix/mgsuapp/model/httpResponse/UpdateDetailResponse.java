/*
 * Wraps the response whose "data" array becomes a list of UpdateModel entries. getUpdates returns
 * null if "data" is absent.
 */
package com.syretix.mgsuapp.model.httpResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syretix.mgsuapp.model.UpdateModel;

import java.util.List;

/**
 * Response Model for UpdateModel
 */
public class UpdateDetailResponse {
    @SerializedName("data")
    @Expose
    List<UpdateModel> Updates;

    public List<UpdateModel> getUpdates() {
        return Updates;
    }
}
