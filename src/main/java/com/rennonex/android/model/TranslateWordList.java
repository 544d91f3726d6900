/*
 * Wraps a text Status and an array of Records objects. The field shares its name with its element
 * type, which Java allows because type names and variable names live in separate namespaces.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class TranslateWordList implements IModel, Serializable {

    private String Status;

    private Records[] Records;

    public String getStatus() {
        return this.Status;
    }

    public Records[] getRecords() {
        return this.Records;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public void setRecords(Records[] Records){
        this.Records = Records;
    }

    @Override
    public String toString() {
        return "ClassPojo [Status = " + Status + ", Records = " + Records + "]";
    }
}
