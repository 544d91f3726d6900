/*
 * Holds a content string plus three execution-time strings. It uses Gson's SerializedName so that
 * JSON keys containing hyphens, which are not valid Java identifiers, map onto underscore fields.
 * It implements only Serializable, not IModel.
 */
package com.rennonex.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Url implements Serializable {
    /**
     * Gson reads and writes this field under the hyphenated key, so the Java field name itself is
     * never used in JSON.
     */
    @SerializedName("execution-start-time")
    private String execution_start_time;

    /**
     * Has no annotation, so its JSON key is the field name content.
     */
    private String content;

    @SerializedName("execution-stop-time")
    private String execution_stop_time;

    @SerializedName("execution-time")
    private String execution_time;

    public String getExecution_start_time() {
        return this.execution_start_time;
    }

    public String getContent() {
        return this.content;
    }

    public String getExecution_stop_time() {
        return this.execution_stop_time;
    }

    public String getExecution_time() {
        return this.execution_time;
    }

    public void setExecution_start_time(String execution_start_time) {
        this.execution_start_time = execution_start_time;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setExecution_stop_time(String execution_stop_time) {
        this.execution_stop_time = execution_stop_time;
    }

    public void setExecution_time(String execution_time) {
        this.execution_time = execution_time;
    }

    @Override
    public String toString() {
        // The labels use the hyphenated JSON keys rather than the field names.
        return "ClassPojo [execution-start-time = " + execution_start_time + ", execution-stop-time = " + execution_stop_time + ", execution-time = " + execution_time + ", content = " + content + "]";
    }
}
