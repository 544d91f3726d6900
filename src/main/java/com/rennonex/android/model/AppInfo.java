/*
 * Carries two text values, AppSupportTitle and AppSupportPhoto, with getters, setters and a
 * toString that prints the title first.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class AppInfo implements IModel,Serializable {
    private String AppSupportPhoto;

    private String AppSupportTitle;

    public String getAppSupportPhoto ()
    {
        return AppSupportPhoto;
    }

    public String getAppSupportTitle ()
    {
        return AppSupportTitle;
    }

    public void setAppSupportPhoto (String AppSupportPhoto)
    {
        this.AppSupportPhoto = AppSupportPhoto;
    }

    public void setAppSupportTitle (String AppSupportTitle)
    {
        this.AppSupportTitle = AppSupportTitle;
    }

    @Override
    public String toString()
    {
        // Fields are concatenated directly, so a null value shows as null; the fixed ClassPojo
        // label does not name this class.
        return "ClassPojo [AppSupportTitle = "+AppSupportTitle+", AppSupportPhoto = "+AppSupportPhoto+"]";
    }
}
