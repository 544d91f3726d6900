package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One record of NameTitleParser (legacy NOCC reply). No field is read in the app; the keys follow the
 * legacy id/title pattern of its neighbours.
 */
public class NameTitle implements IModel, Serializable {

    private String title_id;

    private String title_name;

    public String getTitle_id() {
        return title_id;
    }

    public void setTitle_id(String title_id) {
        this.title_id = title_id;
    }

    public String getTitle_name() {
        return title_name;
    }

    public void setTitle_name(String title_name) {
        this.title_name = title_name;
    }
}
