/*
 * Holds one subject entry: an id plus two text variants, Subject and Subject2, each stored and
 * returned unchanged.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class Subjects implements IModel,Serializable {
    private String SubjectId;

    private String Subject2;

    private String Subject;

    public String getSubjectId ()
    {
        return SubjectId;
    }

    public void setSubjectId (String SubjectId)
    {
        this.SubjectId = SubjectId;
    }

    public String getSubject2 ()
    {
        return Subject2;
    }

    public void setSubject2 (String Subject2)
    {
        this.Subject2 = Subject2;
    }

    public String getSubject ()
    {
        return Subject;
    }

    public void setSubject (String Subject)
    {
        this.Subject = Subject;
    }

    /**
     * Lists SubjectId, Subject2 and Subject after the fixed "ClassPojo [" label, with any null
     * field printed as null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [SubjectId = "+SubjectId+", Subject2 = "+Subject2+", Subject = "+Subject+"]";
    }
}
