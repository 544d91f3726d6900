/*
 * Holds a response with a text Status, a msg string and an array of TagNgHearAboutUsItem records.
 * The records are reached through getTagNgHearAboutUsItem and setTagNgHearAboutUsItem, whose names
 * differ from the Records field, and the array is shared by reference.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class TagNgHearAboutUs implements IModel, Serializable {

    private String Status;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    private TagNgHearAboutUsItem[] Records;

    public String getStatus() {
        return this.Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public TagNgHearAboutUsItem[] getTagNgHearAboutUsItem() {
        return this.Records;
    }

    public void setTagNgHearAboutUsItem(TagNgHearAboutUsItem[] Records){
        this.Records = Records;
    }

    @Override
    public String toString() {
        return "ClassPojo [Status = " + Status + ", TagNgHearAboutUsItem = " + Records + ", msg = " + msg +"]";
    }
}
