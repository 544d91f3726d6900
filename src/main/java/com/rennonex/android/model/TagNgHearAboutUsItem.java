/*
 * Holds one item as three strings, habs_id, habs_title and habs_desc, each stored and returned
 * unchanged. It defines no toString, so printing it gives Object's class name and hash.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class TagNgHearAboutUsItem implements IModel, Serializable {

    private String habs_id;
    private String habs_title;
    private String habs_desc;

    public String getHabs_desc() {
        return habs_desc;
    }

    public void setHabs_desc(String habs_desc) {
        this.habs_desc = habs_desc;
    }


    public String getHabs_id() {
        return habs_id;
    }

    public void setHabs_id(String habs_id) {
        this.habs_id = habs_id;
    }

    public String getHabs_title() {
        return habs_title;
    }

    public void setHabs_title(String habs_title) {
        this.habs_title = habs_title;
    }
}
