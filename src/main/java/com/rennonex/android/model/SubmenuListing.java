/*
 * Wraps a listing response as a text Status and a NewParserGlobal array; both start null, and
 * getRecords hands back the stored array itself, not a copy.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class SubmenuListing implements IModel, Serializable {
    private String Status;
    private NewParserGlobal[] Records;

    public String getStatus() {
        return this.Status;
    }

    public NewParserGlobal[] getRecords() {
        return this.Records;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public void setRecords(NewParserGlobal[] Records){
        this.Records = Records;
    }

    @Override
    public String toString() {
        // Shows the array only as its type and hash.
        return "ClassPojo [Status = " + Status + ", Records = " + Records + "]";
    }
}
