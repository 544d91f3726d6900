/*
 * Wraps a list response of notifications: a boolean success flag, an array of
 * ServerPushNotification records and a message text.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class ServerPushNotificationParser implements IModel,Serializable {
    private boolean Status;

    /**
     * The array is stored and returned by reference. It is null until set, and any change to its
     * elements made through one holder is seen by every other.
     */
    private ServerPushNotification[] Records;

    private String Message;

    public boolean getStatus ()
    {
        return Status;
    }

    public void setStatus (boolean Status)
    {
        this.Status = Status;
    }

    public ServerPushNotification[] getRecords ()
    {
        return Records;
    }

    public void setRecords (ServerPushNotification[] Records)
    {
        this.Records = Records;
    }

    public String getMessage ()
    {
        return Message;
    }

    public void setMessage (String Message)
    {
        this.Message = Message;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [Status = "+Status+", Records = "+Records+"]";
    }
}
