/*
 * Describes one entry with an id, a title, an entry time, four credit fields and an array of
 * NewParserGlobal_Audio file records. Values are stored and returned unchanged. Java serialization
 * of an instance also writes every element of Files, so NewParserGlobal_Audio must be serializable
 * too.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class SubmenuAudioDetail  implements Serializable,IModel
{
    private String CreditTitle;

    private String EntryDateTime;

    /**
     * Files is held by reference and is null until set. Code that iterates it must handle both
     * null and a zero-length array.
     */
    private NewParserGlobal_Audio[] Files;

    private String AAlbumId;

    private String CreditCompany;

    /**
     * CreditTitle, CreditCompany, CreditId and CreditURL are independent strings; none is derived
     * from or checked against another.
     */
    private String CreditId;

    private String CreditURL;

    private String Title;

    public String getCreditTitle ()
    {
        return CreditTitle;
    }

    public void setCreditTitle (String CreditTitle)
    {
        this.CreditTitle = CreditTitle;
    }

    public String getEntryDateTime ()
    {
        return EntryDateTime;
    }

    public void setEntryDateTime (String EntryDateTime)
    {
        this.EntryDateTime = EntryDateTime;
    }

    public NewParserGlobal_Audio[] getFiles ()
    {
        return Files;
    }

    public void setFiles (NewParserGlobal_Audio[] Files)
    {
        this.Files = Files;
    }

    public String getAAlbumId ()
    {
        return AAlbumId;
    }

    public void setFAlbumId (String FAlbumId)
    {
        this.AAlbumId = FAlbumId;
    }

    public String getCreditCompany ()
    {
        return CreditCompany;
    }

    public void setCreditCompany (String CreditCompany)
    {
        this.CreditCompany = CreditCompany;
    }

    public String getCreditId ()
    {
        return CreditId;
    }

    public void setCreditId (String CreditId)
    {
        this.CreditId = CreditId;
    }

    public String getCreditURL ()
    {
        return CreditURL;
    }

    public void setCreditURL (String CreditURL)
    {
        this.CreditURL = CreditURL;
    }

    public String getTitle ()
    {
        return Title;
    }

    public void setTitle (String Title)
    {
        this.Title = Title;
    }

    /**
     * Files appears as the array's type and identity hash rather than its elements, because Java
     * arrays do not override toString.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [CreditTitle = "+CreditTitle+", EntryDateTime = "+EntryDateTime+", Files = "+Files+", AAlbumId = "+AAlbumId+", CreditCompany = "+CreditCompany+", CreditId = "+CreditId+", CreditURL = "+CreditURL+", Title = "+Title+"]";
    }
}
