/*
 * Holds one credit entry made of an id, title, company and URL, each a String passed through a
 * plain getter and setter.
 */
package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Lists Serializable before IModel, unlike its siblings; the order of implemented interfaces has
 * no effect.
 */
public class CreditDetail implements Serializable,IModel
{
    private String CreditId;

    private String CreditTitle;

    private String CreditCompany;

    /**
     * Stored as given; nothing checks that it is a well-formed URL.
     */
    private String CreditURL;

    public String getCreditId ()
    {
        return CreditId;
    }

    public void setCreditId (String CreditId)
    {
        this.CreditId = CreditId;
    }

    public String getCreditTitle ()
    {
        return CreditTitle;
    }

    public void setCreditTitle (String CreditTitle)
    {
        this.CreditTitle = CreditTitle;
    }

    public String getCreditCompany ()
    {
        return CreditCompany;
    }

    public void setCreditCompany (String CreditCompany)
    {
        this.CreditCompany = CreditCompany;
    }

    public String getCreditURL ()
    {
        return CreditURL;
    }

    public void setCreditURL (String CreditURL)
    {
        this.CreditURL = CreditURL;
    }

    @Override
    public String toString()
    {
        // Prints all four fields, with null ones shown as the word null.
        return "ClassPojo [ CreditId = "+CreditId+", CreditTitle = "+CreditTitle+", CreditCompany = "+CreditCompany+", CreditURL = "+CreditURL+"]";
    }
}
