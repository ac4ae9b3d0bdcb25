/*
 * Wraps a response that reads its list from the "examType" key rather than "data", turning each
 * element into a KeyValueModel.
 */
package com.syretix.mgsuapp.model.httpResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syretix.mgsuapp.model.KeyValueModel;

import java.util.List;

/**
 * Response Model containing Exam types
 */
public class ExamTypeResponse {
    @SerializedName("examType")
    @Expose
    List<KeyValueModel> ExamTypes;

    public List<KeyValueModel> getExamTypes() {
        return ExamTypes;
    }
}
