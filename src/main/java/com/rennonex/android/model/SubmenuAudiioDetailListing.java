/*
 * Wraps a response holding a Status string and an array of SubmenuAudioDetail records.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class SubmenuAudiioDetailListing  implements IModel,Serializable
{
    /**
     * Status is text here rather than a boolean, so any success check must compare strings.
     */
    private String Status;

    private SubmenuAudioDetail[] Records;

    public String getStatus ()
{
    return Status;
}

    public void setStatus (String Status)
    {
        this.Status = Status;
    }

    public SubmenuAudioDetail[] getRecords ()
{
    return Records;
}

    public void setRecords (SubmenuAudioDetail[] Records)
    {
        this.Records = Records;
    }

    /**
     * Concatenating the array prints its type and identity hash, not its elements.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [Status = "+Status+", SubmenuAudioDetail = "+ Records +"]";
    }
}
