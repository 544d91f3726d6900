/*
 * Wraps a list response for game names: a boolean status, an array of NoccGamesNames records and a
 * message text, each read and written through its own accessor with no checks.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class NoccGamesNamesParser implements IModel, Serializable {
    private boolean Status;

    private NoccGamesNames[] Records;

    private String msg;

    public boolean getStatus() {
        return Status;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }

    /**
     * Returns the stored array itself, so changes the caller makes to it show here too; it is null
     * until set.
     */
    public NoccGamesNames[] getNoccGamesNames() {
        return Records;
    }

    public void setNoccGamesNames(NoccGamesNames[] Records) {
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
        // Concatenating the array prints its type and identity hash, not the records within it.
        return "ClassPojo [Status = " + Status + ", NoccGamesNames = " + Records + ", msg = " + msg + "]";
    }
}
