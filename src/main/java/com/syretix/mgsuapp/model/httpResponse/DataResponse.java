package com.syretix.mgsuapp.model.httpResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Model representing a general purpose response with a content
 */
public class DataResponse {
    @SerializedName("status")
    int Status;
    @SerializedName("response")
    String Response;
    /**
     * Here "data" is read as a single string, unlike the list or map payloads in other responses.
     */
    @SerializedName("data")
    String Content;

    public String getContent() {
        return Content;
    }

    public String getResponse() {
        return Response;
    }
}
