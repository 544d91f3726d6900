/*
 * Wraps a list of SubmenuPdfDetail entries with a text Status; the array is stored and returned as
 * given, so a null or empty Records passes through unchanged.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class SubmenuPdfDetailListing implements IModel, Serializable {
    private String Status;
    private SubmenuPdfDetail[] Records;

    public String getStatus() {
        return this.Status;
    }

    public SubmenuPdfDetail[] getRecords() {
        return this.Records;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public void setRecords(SubmenuPdfDetail[] Records){
        this.Records = Records;
    }

    @Override
    public String toString() {
        // Prints the array as its type and hash only.
        return "ClassPojo [Status = " + Status + ", SubmenuAudioDetail = " + Records + "]";
    }
}
