/*
 * Carries a boolean status, an array of CommentsRecords and a comment total, all passed through
 * plain accessors with no checks.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class CommentsListParser implements IModel,Serializable
{
    private boolean Status;

    private CommentsRecords[] Records;

    /**
     * The total arrives as text, and nothing ties it to Records.length.
     */
    private String TotalComments;

    public boolean getStatus ()
    {
        return Status;
    }

    public void setStatus (boolean Status)
    {
        this.Status = Status;
    }

    public CommentsRecords[] getRecords () {
        return Records;
    }

    public void setRecords (CommentsRecords[] Records) {
        this.Records = Records;
    }


    public String getTotalComments() {
        return TotalComments;
    }

    public void setTotalComments(String TotalComments) {
        this.TotalComments = TotalComments;
    }

    @Override
    public String toString()
    {
        // Records prints as the array's type and hash, not as its comments.
        return "ClassPojo [Status = "+Status+", CommentsRecords = "+Records+", TotalComments = "+TotalComments+"]";
    }
}
