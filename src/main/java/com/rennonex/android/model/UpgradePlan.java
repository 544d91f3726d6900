package com.rennonex.android.model;

import java.io.Serializable;

/**
 * One record of UpgradePlanParser (legacy NOCC reply). No field is read in the app; the keys follow the
 * legacy id/title pattern of its neighbours.
 */
public class UpgradePlan implements IModel, Serializable {

    private String plan_id;

    private String plan_title;

    public String getPlan_id() {
        return plan_id;
    }

    public void setPlan_id(String plan_id) {
        this.plan_id = plan_id;
    }

    public String getPlan_title() {
        return plan_title;
    }

    public void setPlan_title(String plan_title) {
        this.plan_title = plan_title;
    }
}
