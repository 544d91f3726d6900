/*
 * Holds one game-name record with its id, title and a result text, all kept as strings with plain
 * accessors and no checks. toString prints every field after a fixed "ClassPojo" label, and a null
 * field shows as the word null.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class NoccGamesNames implements IModel, Serializable {
    private String result;

    private String gname_id;

    private String gname_title;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getGname_id() {
        return gname_id;
    }

    public void setGname_id(String gname_id) {
        this.gname_id = gname_id;
    }

    public String getGname_title() {
        return gname_title;
    }

    public void setGname_title(String gname_title) {
        this.gname_title = gname_title;
    }

    @Override
    public String toString() {
        return "ClassPojo [result = " + result + ", gname_id = " + gname_id + ", gname_title = " + gname_title + "]";
    }
}
