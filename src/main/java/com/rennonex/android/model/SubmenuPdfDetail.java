/*
 * Carries one entry's Title, EntryDateTime, FAlbumId and credit details, plus a
 * NewParserGlobal_Pdf array of its files. Every value is a plain String as received, so the entry
 * time and the credit URL are neither parsed nor checked, and callers convert them if needed.
 * Fields start null, and each getter returns exactly what its setter stored.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class SubmenuPdfDetail implements Serializable, IModel {

    private String FAlbumId;

    private String EntryDateTime;

    private String CreditTitle;

    /**
     * Held by reference: getFiles returns this same array, so changing an element in a caller also
     * changes this object.
     */
    private NewParserGlobal_Pdf[] Files;

    private String CreditCompany;

    private String CreditId;

    private String CreditURL;

    private String Title;

    public String getFAlbumId() {
        return this.FAlbumId;
    }

    public String getEntryDateTime() {
        return this.EntryDateTime;
    }

    public String getCreditTitle() {
        return this.CreditTitle;
    }

    public NewParserGlobal_Pdf[] getFiles() {
        return this.Files;
    }

    public String getCreditCompany() {
        return this.CreditCompany;
    }

    public String getCreditId() {
        return this.CreditId;
    }

    public String getCreditURL() {
        return this.CreditURL;
    }

    public String getTitle() {
        return this.Title;
    }

    public void setFAlbumId(String FAlbumId) {
        this.FAlbumId = FAlbumId;
    }

    public void setEntryDateTime(String EntryDateTime) {
        this.EntryDateTime = EntryDateTime;
    }

    public void setCreditTitle(String CreditTitle) {
        this.CreditTitle = CreditTitle;
    }

    public void setFiles(NewParserGlobal_Pdf[] Files){
        this.Files = Files;
    }

    public void setCreditCompany(String CreditCompany) {
        this.CreditCompany = CreditCompany;
    }

    public void setCreditId(String CreditId) {
        this.CreditId = CreditId;
    }

    public void setCreditURL(String CreditURL) {
        this.CreditURL = CreditURL;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    @Override
    public String toString() {
        // Includes every field; Files appears as an array type and identity hash rather than its
        // contents.
        return "ClassPojo [CreditTitle = " + CreditTitle + ", EntryDateTime = " + EntryDateTime + ", Files = " + Files + ", FAlbumId = " + FAlbumId + ", CreditCompany = " + CreditCompany + ", CreditId = " + CreditId + ", CreditURL = " + CreditURL + ", Title = " + Title + "]";
    }
}
