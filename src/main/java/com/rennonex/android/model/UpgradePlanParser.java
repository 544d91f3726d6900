/*
 * Holds a response with a boolean Status, a msg string and an UpgradePlan array reached through
 * getUpgradePlan and setUpgradePlan. Status defaults to false, so an object that was never set
 * reads as false, while msg and the array stay null.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class UpgradePlanParser implements IModel, Serializable {

    private String msg;

    private boolean Status;

    private UpgradePlan[] Records;

    public String getMsg() {
        return this.msg;
    }

    public boolean getStatus() {
        return this.Status;
    }

    public UpgradePlan[] getUpgradePlan() {
        return this.Records;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }

    public void setUpgradePlan(UpgradePlan[] Records){
        this.Records = Records;
    }

    @Override
    public String toString() {
        return "ClassPojo [Status = " + Status + ", UpgradePlan = " + Records + ", msg = " + msg + "]";
    }
}
