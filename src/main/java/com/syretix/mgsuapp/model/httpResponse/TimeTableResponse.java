package com.syretix.mgsuapp.model.httpResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syretix.mgsuapp.model.TimeTableModel;

import java.util.List;
import java.util.Map;

/**
 * Response Model containing list of courses with list of classes in a map
 */
public class TimeTableResponse {
    /**
     * "data" maps each key to a list of class and course entries. The map is null if "data" is
     * absent.
     */
    @SerializedName("data")
    @Expose
    Map<String, List<TimeTableModel>> TimeTables;

    public Map<String, List<TimeTableModel>> getTimeTables() {
        return TimeTables;
    }
}
