/*
 * Holds a listing of DateEvent records with a boolean Status, which reads false until set;
 * getRecords returns the stored array itself, so a caller's edits reach this object.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class SubmenuEventDatesListing implements IModel, Serializable {
    private boolean Status;
    private DateEvent[] Records;

    public boolean getStatus() {
        return this.Status;
    }

    public DateEvent[] getRecords() {
        return this.Records;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }

    public void setRecords(DateEvent[] Records){
        this.Records = Records;
    }

    @Override
    public String toString() {
        // Labels the array DateEvent and prints its identity hash rather than its entries.
        return "ClassPojo [Status = " + Status + ", DateEvent = " + Records + "]";
    }
}
