/*
 * A smaller profile record holding names, photo file names, location names with their IDs, and an
 * IsBlockedForMe flag. Each value has a plain getter and setter with no checks, and toString
 * prints all twelve fields. Its field names match some in CustomerInfo, but this file has no code
 * converting between the two.
 */
package com.rennonex.android.model;

import java.io.Serializable;

/**
 * All fields are Strings or a primitive boolean, so default Java serialization covers them. No
 * serialVersionUID is declared, so changing the fields changes the computed one.
 */
public class CustomerInfoLike implements IModel, Serializable {

    private String CityId;

    private String State;

    private String AccountId;

    private String StateId;

    private String PhotoThumbFileName;

    private String CountryId;

    private String FirstName;

    /**
     * Primitive, so a record that never set it reports false, meaning not blocked.
     */
    private boolean IsBlockedForMe;

    private String Country;

    private String LastName;

    private String Photo;

    private String City;

    public String getCityId ()
    {
        return CityId;
    }

    public void setCityId (String CityId)
    {
        this.CityId = CityId;
    }

    public String getState ()
    {
        return State;
    }

    public void setState (String State)
    {
        this.State = State;
    }

    public String getAccountId ()
    {
        return AccountId;
    }

    public void setAccountId (String AccountId)
    {
        this.AccountId = AccountId;
    }

    public String getStateId ()
    {
        return StateId;
    }

    public void setStateId (String StateId)
    {
        this.StateId = StateId;
    }

    public String getPhotoThumbFileName ()
    {
        return PhotoThumbFileName;
    }

    public void setPhotoThumbFileName (String PhotoThumbFileName)
    {
        this.PhotoThumbFileName = PhotoThumbFileName;
    }

    public String getCountryId ()
    {
        return CountryId;
    }

    public void setCountryId (String CountryId)
    {
        this.CountryId = CountryId;
    }

    public String getFirstName ()
    {
        return FirstName;
    }

    public void setFirstName (String FirstName)
    {
        this.FirstName = FirstName;
    }

    /**
     * Uses a get prefix rather than is for a boolean, so callers and tools must look for
     * getIsBlockedForMe.
     */
    public boolean getIsBlockedForMe ()
    {
        return IsBlockedForMe;
    }

    public void setIsBlockedForMe (boolean IsBlockedForMe)
    {
        this.IsBlockedForMe = IsBlockedForMe;
    }

    public String getCountry ()
    {
        return Country;
    }

    public void setCountry (String Country)
    {
        this.Country = Country;
    }

    public String getLastName ()
    {
        return LastName;
    }

    public void setLastName (String LastName)
    {
        this.LastName = LastName;
    }

    public String getPhoto ()
    {
        return Photo;
    }

    public void setPhoto (String Photo)
    {
        this.Photo = Photo;
    }

    public String getCity ()
    {
        return City;
    }

    public void setCity (String City)
    {
        this.City = City;
    }

    @Override
    public String toString()
    {
        // Prints every field in declaration order, each as "name = value", with null values shown
        // as "null".
        return "ClassPojo [CityId = "+CityId+", State = "+State+", AccountId = "+AccountId+", StateId = "+StateId+", PhotoThumbFileName = "+PhotoThumbFileName+", CountryId = "+CountryId+", FirstName = "+FirstName+", IsBlockedForMe = "+IsBlockedForMe+", Country = "+Country+", LastName = "+LastName+", Photo = "+Photo+", City = "+City+"]";
    }
}
