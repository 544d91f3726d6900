/*
 * Wraps a response made of a status string, a message and an array of ApiKeyPassword records, each
 * reached through a getter and setter.
 */
package com.rennonex.android.controller;

import com.rennonex.android.model.IModel;

import java.io.Serializable;

public class ApiKeyPasswordParser  implements IModel,Serializable {
    private String Status;

    /**
     * The array is read and written through getAndroid and setAndroid rather than Records-named
     * accessors, and stays null until it is set.
     */
    private ApiKeyPassword[] Records;

    private String msg;

    public String getStatus ()
    {
        return Status;
    }

    public void setStatus (String Status)
    {
        this.Status = Status;
    }

    public ApiKeyPassword[] getAndroid()
    {
        return Records;
    }

    public void setAndroid (ApiKeyPassword[] Android)
    {
        this.Records = Android;
    }

    public String getMsg ()
    {
        return msg;
    }

    public void setMsg (String msg)
    {
        this.msg = msg;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Status = "+Status+", ApiKeyPassword = "+Records+", msg = "+msg+"]";
    }
}
