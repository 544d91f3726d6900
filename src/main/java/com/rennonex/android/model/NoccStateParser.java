/*
 * Wraps a state list response with a text status, an array of ParseSearchState records and a
 * message, each set and read through plain accessors; the record accessors are named after the
 * element type instead of the field.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class NoccStateParser implements IModel, Serializable {

    private String Status;

    private ParseSearchState[] Records;

    private String msg;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    /**
     * Returns the stored array, not a copy, so the caller shares it with this object.
     */
    public ParseSearchState[] getParseSearchState() {
        return Records;
    }

    public void setParseSearchState(ParseSearchState[] Records) {
        this.Records = Records;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        // The array prints as its type and hash, not as the states in it.
        return "ClassPojo [Status = " + Status + ", ParseSearchState = " + Records + ", msg = " + msg + "]";
    }
}
