/*
 * Wraps a message, a status and an array of CurrencyItem entries with plain accessors.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class CurrencyParser implements IModel, Serializable {
    private String msg;

    /**
     * Status is a String here, not a boolean as in the other list wrappers, so callers compare its
     * text.
     */
    private String Status;

    /**
     * Exposed as getCurrencyItem and setCurrencyItem, while a by-field mapper such as Gson would
     * map the key Records.
     */
    private CurrencyItem[] Records;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public CurrencyItem[] getCurrencyItem() {
        return Records;
    }

    public void setCurrencyItem(CurrencyItem[] CurrencyItem) {
        this.Records = CurrencyItem;
    }

    @Override
    public String toString() {
        return "ClassPojo [Status = " + Status + ", CurrencyItem = " + Records + ", msg = " + msg + "]";
    }
}
