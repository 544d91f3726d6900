/*
 * Carries the totalgold, totalsilver, totalbronze and alltotal counts for one country, all as
 * Strings exactly as received. Nothing here checks that alltotal equals the sum of the other
 * three. Callers must parse the counts, for example Integer.parseInt on "5", before doing
 * arithmetic, and must handle null or non-numeric text.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class Total implements IModel, Serializable {

    private String totalbronze;

    private String alltotal;

    private String country;

    private String totalgold;

    private String totalsilver;

    public String getTotalbronze() {
        return this.totalbronze;
    }

    public String getAlltotal() {
        return this.alltotal;
    }

    public String getCountry() {
        return this.country;
    }

    public String getTotalgold() {
        return this.totalgold;
    }

    public String getTotalsilver() {
        return this.totalsilver;
    }

    public void setTotalbronze(String totalbronze) {
        this.totalbronze = totalbronze;
    }

    public void setAlltotal(String alltotal) {
        this.alltotal = alltotal;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setTotalgold(String totalgold) {
        this.totalgold = totalgold;
    }

    public void setTotalsilver(String totalsilver) {
        this.totalsilver = totalsilver;
    }

    @Override
    public String toString() {
        // All five fields appear, each labelled by its own name.
        return "ClassPojo [alltotal = " + alltotal + ", totalgold = " + totalgold + ", totalbronze = " + totalbronze + ", totalsilver = " + totalsilver + ", country = " + country + "]";
    }
}
