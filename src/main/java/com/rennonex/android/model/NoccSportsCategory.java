/*
 * Holds one sports category row: its id, its name, and result and message strings. All are plain
 * text, set and read through accessors with no checks or conversions, and toString prints them in
 * a fixed order beginning with the id.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class NoccSportsCategory implements IModel, Serializable {
    private String result;

    private String cat_id;

    private String category;

    /**
     * Message text carried on each record next to result; it is null until set.
     */
    private String msg;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    @Override
    public String toString() {
        return "ClassPojo [cat_id = " + cat_id + ", result = " + result + ", category = " + category + ", msg = " + msg + "]";
    }
}
