/*
 * Wraps an array of Coaches together with a boolean status and a message.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class CoachesParser implements IModel,Serializable
{
    private String msg;

    private boolean Status;

    /**
     * getCoaches and setCoaches read and write this field, so a by-field mapper such as Gson would
     * look for the key Records, not Coaches.
     */
    private Coaches[] Records;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean getStatus() {
        return Status;
    }

    public void setStatus(boolean status) {
        Status = status;
    }

    public Coaches[] getCoaches() {
        return Records;
    }

    public void setCoaches(Coaches[] coaches) {
        this.Records = coaches;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Status = "+Status+", Coaches = "+Records+", msg = "+msg+"]";
    }
}
