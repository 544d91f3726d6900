package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One record of NoccGameYearsParser (legacy NOCC reply). No field is read in the app; the keys follow the
 * legacy id/title pattern of its neighbours.
 */
public class NoccGameYears implements IModel, Serializable {

    private String gyear_id;

    private String gyear_title;

    public String getGyear_id() {
        return gyear_id;
    }

    public void setGyear_id(String gyear_id) {
        this.gyear_id = gyear_id;
    }

    public String getGyear_title() {
        return gyear_title;
    }

    public void setGyear_title(String gyear_title) {
        this.gyear_title = gyear_title;
    }
}
