/*
 * Holds a response with a boolean Status, a msg string and an UpgradePlanShop array accessed
 * through getUpgradePlanShop and setUpgradePlanShop. Status is false until set, and the array is
 * stored and returned by reference, so an empty or null Records passes through unchanged.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class UpgradePlanShopParse implements IModel, Serializable {

    private String msg;

    private boolean Status;

    private UpgradePlanShop[] Records;

    public String getMsg() {
        return this.msg;
    }

    public boolean getStatus() {
        return this.Status;
    }

    public UpgradePlanShop[] getUpgradePlanShop() {
        return this.Records;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(boolean Status) {
        this.Status = Status;
    }

    public void setUpgradePlanShop(UpgradePlanShop[] Records){
        this.Records = Records;
    }

    @Override
    public String toString() {
        return "ClassPojo [Status = " + Status + ", UpgradePlanShop = " + Records + ", msg = " + msg + "]";
    }
}
