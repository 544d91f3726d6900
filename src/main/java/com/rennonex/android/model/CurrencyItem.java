/*
 * Holds one currency option as three strings (icon, id and title) with plain accessors and no
 * checks.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class CurrencyItem implements IModel,Serializable
{
    private String currency_icon;

    /**
     * The class does not override equals or hashCode, so two items with the same id count as
     * different keys in a set or map; compare them by getCurrency_id instead.
     */
    private String currency_id;

    private String currency_title;

    public String getCurrency_icon ()
    {
        return currency_icon;
    }

    public void setCurrency_icon (String currency_icon)
    {
        this.currency_icon = currency_icon;
    }

    public String getCurrency_id ()
    {
        return currency_id;
    }

    public void setCurrency_id (String currency_id)
    {
        this.currency_id = currency_id;
    }

    public String getCurrency_title ()
    {
        return currency_title;
    }

    public void setCurrency_title (String currency_title)
    {
        this.currency_title = currency_title;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [currency_icon = "+currency_icon+", currency_id = "+currency_id+", currency_title = "+currency_title+"]";
    }
}
