/*
 * Holds a reply made of a boolean Status, false until set, and a msg string; it has no records
 * array, only these two values.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class ValidQrContactMe implements IModel, Serializable {

    private String msg;

    private boolean Status;

    public String getMsg() {
        return this.msg;
    }

    public boolean getStatus() {
        return this.Status;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }

    @Override
    public String toString() {
        return "ClassPojo [Status = " + Status + ", msg = " + msg + "]";
    }
}
