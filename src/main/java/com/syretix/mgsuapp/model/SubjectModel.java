package com.syretix.mgsuapp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Model describing a subject with name
 */
public class SubjectModel {
    /**
     * Only "subject_name" is read. Other keys in each subject object are ignored.
     */
    @SerializedName("subject_name")
    String Name;

    public String getName() {
        return Name;
    }
}
