/*
 * Wraps a listing of PhotoVideoAlbum records with a text Status; both fields start null and are
 * stored as given, and getRecords returns the same array instance.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class SubmenuPhotoVideoListing implements IModel, Serializable {
    private String Status;
    private PhotoVideoAlbum[] Records;

    public String getStatus() {
        return this.Status;
    }

    public PhotoVideoAlbum[] getRecords() {
        return this.Records;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }
    public void setRecords(PhotoVideoAlbum[] Records){
        this.Records = Records;
    }

    @Override
    public String toString() {
        // The array prints as its type and hash.
        return "ClassPojo [Status = " + Status + ", PhotoVideoAlbum = " + Records + "]";
    }
}
