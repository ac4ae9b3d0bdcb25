package com.syretix.mgsuapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model representing a notification with title/message and its type
 */
public class NotificationModel {
    @SerializedName("message")
    String Message;
    /**
     * Type is the raw "type" string. Any meaning given to its values belongs to the callers.
     */
    @SerializedName("type")
    String Type;

    public String getMessage() {
        return Message;
    }

    public String getType() {
        return Type;
    }
}
