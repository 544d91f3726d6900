/*
 * Wraps an array of SubmenuPhotoVideoDetail entries with a text Status; nothing is validated, and
 * the array is handed out by reference, so callers share and can modify the stored entries.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class SubmenuPhotoVideoDetailListing implements IModel, Serializable {
    private String Status;
    private SubmenuPhotoVideoDetail[] Records;

    public String getStatus() {
        return this.Status;
    }

    public SubmenuPhotoVideoDetail[] getRecords() {
        return this.Records;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public void setRecords(SubmenuPhotoVideoDetail[] Records){
        this.Records = Records;
    }

    @Override
    public String toString() {
        // The array prints as a hash only.
        return "ClassPojo [Status = " + Status + ", SubmenuPhotoVideoDetail = " + Records + "]";
    }
}
