/*
 * Holds a response outcome made of a success flag, an optional CustomerInfo record, a message text
 * and a token string. Each value is set and read back without any processing.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class RegisterParser implements IModel,Serializable {

    /**
     * Status is a primitive boolean and reads false unless set, while CustomerInfo, Message and
     * Token stay null until assigned.
     */
    private boolean Status;

    private CustomerInfo CustomerInfo;

    private String Message;

    private String Token;

    public boolean getStatus ()
    {
        return Status;
    }

    public void setStatus (boolean Status)
    {
        this.Status = Status;
    }

    public CustomerInfo getCustomerInfo ()
    {
        return CustomerInfo;
    }

    public void setCustomerInfo (CustomerInfo CustomerInfo)
    {
        this.CustomerInfo = CustomerInfo;
    }

    public String getMessage ()
    {
        return Message;
    }

    public void setMessage (String Message)
    {
        this.Message = Message;
    }

    public String getToken ()
    {
        return Token;
    }

    public void setToken (String Token)
    {
        this.Token = Token;
    }

    /**
     * CustomerInfo is printed through that type's own toString, and null fields print as null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [Status = "+Status+", CustomerInfo = "+CustomerInfo+", Message = "+Message+", Token = "+Token+"]";
    }
}
