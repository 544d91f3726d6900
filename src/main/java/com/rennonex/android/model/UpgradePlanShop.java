/*
 * Holds one UpgradePlanShop record: address, company_name, telephone and a position given as
 * latitude and longitude. The coordinates are kept as Strings exactly as received. Code that
 * places the shop on a map must parse them, for example Double.parseDouble("12.5"), and must allow
 * for null or blank values, which this class never checks.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class UpgradePlanShop implements IModel, Serializable {

    private String address;

    private String company_name;

    private String longitude;

    private String latitude;

    private String telephone;

    public String getAddress() {
        return this.address;
    }

    public String getCompany_name() {
        return this.company_name;
    }

    public String getLongitude() {
        return this.longitude;
    }

    public String getLatitude() {
        return this.latitude;
    }

    public String getTelephone() {
        return this.telephone;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    @Override
    public String toString() {
        // Prints every field, coordinates included, as raw text.
        return "ClassPojo [address = " + address + ", company_name = " + company_name + ", longitude = " + longitude + ", latitude = " + latitude + ", telephone = " + telephone + "]";
    }
}
