/*
 * Wraps a response that takes its list from the "notification" key, not "data", and deserializes
 * each element into a NotificationModel.
 */
package com.syretix.mgsuapp.model.httpResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syretix.mgsuapp.model.NotificationModel;

import java.util.List;

/**
 * response containing list of notifications
 */
public class NotificationResponse {
    @SerializedName("notification")
    @Expose
    List<NotificationModel> Notifications;

    public List<NotificationModel> getNotifications() {
        return Notifications;
    }
}
