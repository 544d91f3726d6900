/*
 * Wraps a boolean status and an array of ParseSearchSubject records with plain accessors.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class ConversationSubjectParser implements IModel,Serializable
{
    /**
     * A primitive, so it reads false until set.
     */
    private boolean Status;

    private ParseSearchSubject[] Records;

    public boolean getStatus ()
    {
        return Status;
    }

    public void setStatus (boolean Status)
    {
        this.Status = Status;
    }

    public ParseSearchSubject[] getRecords ()
    {
        return Records;
    }

    public void setRecords (ParseSearchSubject[] Records)
    {
        this.Records = Records;
    }

    @Override
    public String toString()
    {
        // The label says ParseSearchSubject, but it prints the Records array as its type and hash.
        return "ClassPojo [Status = "+Status+", ParseSearchSubject = "+Records+"]";
    }
}
