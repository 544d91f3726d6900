/*
 * Wraps a category list response: a status held as text, unlike the boolean status in the games
 * wrapper, the array of NoccSportsCategory records and a message, each exposed through its own
 * getter and setter.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class NoccSportsCategoryPasrser implements IModel, Serializable {
    private String Status;

    private NoccSportsCategory[] Records;

    private String msg;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    /**
     * Returns the stored array itself, so the caller shares it with this object; it is null until
     * set.
     */
    public NoccSportsCategory[] getNoccSportsCategory() {
        return Records;
    }

    public void setNoccSportsCategory(NoccSportsCategory[] Records) {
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
        // Records is an array, so this part prints its type and hash rather than its entries.
        return "ClassPojo [Status = " + Status + ", NoccSportsCategory = " + Records + ", msg = " + msg + "]";
    }
}
