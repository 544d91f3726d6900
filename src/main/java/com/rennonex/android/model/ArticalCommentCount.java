/*
 * Pairs a primitive boolean Status with a TotalComments value held as a String, exposed through
 * getters and setters.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class ArticalCommentCount implements IModel,Serializable {
    /**
     * Status is primitive, so an instance that was never given a value reads false rather than
     * null.
     */
    private boolean Status;

    private String TotalComments;

    public boolean getStatus ()
    {
        return Status;
    }

    public String getTotalComments ()
    {
        return TotalComments;
    }

    public void setStatus (boolean Status)
    {
        this.Status = Status;
    }

    public void setTotalComments (String TotalComments)
    {
        this.TotalComments = TotalComments;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Status = "+Status+", TotalComments = "+TotalComments+"]";
    }
}
