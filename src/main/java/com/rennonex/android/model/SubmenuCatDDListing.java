/*
 * Holds a listing response as a text Status plus an array of NewParserGlobal records, stored and
 * returned by reference with no checks; both start null until set.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class SubmenuCatDDListing implements IModel, Serializable {

    private String Status;

    private NewParserGlobal[] Records;

    public NewParserGlobal[] getRecords() {
        return this.Records;
    }

    public String getStatus() {
        return this.Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public void setRecords(NewParserGlobal[] Records){
        this.Records = Records;
    }

    @Override
    public String toString() {
        // The Records array prints as its type and identity hash, not its elements.
        return "ClassPojo [Status = " + Status + ", Records = " + Records + "]";
    }
}
