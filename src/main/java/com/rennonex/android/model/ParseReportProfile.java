/*
 * Holds one report category: its RCategoryId and two titles, Title and Title2, all as text with
 * plain accessors and no checks. It implements neither IModel nor Serializable, and toString
 * prints both titles before the id.
 */
package com.rennonex.android.model;

public class ParseReportProfile {
    private String RCategoryId;

    private String Title;
    private String Title2;

    public String getRCategoryId ()
    {
        return RCategoryId;
    }

    public void setRCategoryId (String RCategoryId)
    {
        this.RCategoryId = RCategoryId;
    }

    public String getTitle ()
    {
        return Title;
    }

    public void setTitle (String Title)
    {
        this.Title = Title;
    }

    public String getTitle2() {
        return Title2;
    }

    public void setTitle2(String title2) {
        Title2 = title2;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Title = "+Title + ",Title2 = " + Title2 +", RCategoryId = "+RCategoryId+"]";
    }
}
