/*
 * Carries the details of one profile: paired text fields such as Title and Title2 or Content and
 * Content2, address parts and location ids, coordinates, contact channels and image file names.
 * Every value is stored as a String, including the coordinates, the featured flag and the
 * registration timestamp. Any parsing into numbers, booleans or dates therefore happens in the
 * code that reads them. Each accessor reads or writes its field directly, with no validation, and
 * the class is Serializable so an instance can be written whole with Java serialization.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class Profile implements IModel,Serializable {

    /**
     * No serialVersionUID is declared, so the JVM computes one from the class structure. Adding,
     * removing or retyping a field changes that value, and instances serialized before the change
     * can then no longer be read.
     */
    private String Address;

    /**
     * Kept as unparsed text in whatever format it was supplied; this class never checks or
     * converts it.
     */
    private String RegisterDateTime;

    private String Header2;

    private String Area;

    private String Code;

    private String FacebookURL;

    private String OriginalThumbFileName;

    /**
     * The CityId, StateId, AreaId and CountryId identifiers are stored apart from the City, State,
     * Area and Country names, and no setter links an id to its name. Code that changes one of a
     * pair must change the other itself.
     */
    private String CityId;

    private String StateId;

    /**
     * Latitude and Longitude are text, so callers must parse them. For example, "12.5" becomes
     * 12.5 through Double.parseDouble, but null makes that call throw NullPointerException and ""
     * makes it throw NumberFormatException.
     */
    private String Latitude;

    private String Address2;

    private String Phone;

    private String AreaId;

    private String Header;

    private String Content;

    private String Title2;

    private String Website;

    private String Content2;

    /**
     * IsFeatured is a String rather than a boolean, so testing it means comparing its text, not
     * using it directly as a condition.
     */
    private String IsFeatured;

    private String ProfileId;

    private String Title;

    private String State;

    private String City;

    private String Country;

    private String Email;

    private String FileName;

    /**
     * FileName, ThumbFileName and OriginalThumbFileName are three separately set names; nothing
     * here derives one from another.
     */
    private String ThumbFileName;

    private String CountryId;

    private String Longitude;

    public String getAddress ()
    {
        return Address;
    }

    /**
     * Setters store the value exactly as passed, including null or empty strings.
     */
    public void setAddress (String Address)
    {
        this.Address = Address;
    }

    public String getRegisterDateTime ()
    {
        return RegisterDateTime;
    }

    public void setRegisterDateTime (String RegisterDateTime)
    {
        this.RegisterDateTime = RegisterDateTime;
    }

    public String getHeader2 ()
    {
        return Header2;
    }

    public void setHeader2 (String Header2)
    {
        this.Header2 = Header2;
    }

    public String getArea ()
    {
        return Area;
    }

    public void setArea (String Area)
    {
        this.Area = Area;
    }

    public String getCode ()
    {
        return Code;
    }

    public void setCode (String Code)
    {
        this.Code = Code;
    }

    public String getFacebookURL ()
    {
        return FacebookURL;
    }

    public void setFacebookURL (String FacebookURL)
    {
        this.FacebookURL = FacebookURL;
    }

    public String getOriginalThumbFileName ()
    {
        return OriginalThumbFileName;
    }

    public void setOriginalThumbFileName (String OriginalThumbFileName)
    {
        this.OriginalThumbFileName = OriginalThumbFileName;
    }

    public String getCityId ()
    {
        return CityId;
    }

    public void setCityId (String CityId)
    {
        this.CityId = CityId;
    }

    public String getStateId ()
    {
        return StateId;
    }

    public void setStateId (String StateId)
    {
        this.StateId = StateId;
    }

    public String getLatitude ()
    {
        return Latitude;
    }

    public void setLatitude (String Latitude)
    {
        this.Latitude = Latitude;
    }

    public String getAddress2 ()
    {
        return Address2;
    }

    public void setAddress2 (String Address2)
    {
        this.Address2 = Address2;
    }

    public String getPhone ()
    {
        return Phone;
    }

    public void setPhone (String Phone)
    {
        this.Phone = Phone;
    }

    public String getAreaId ()
    {
        return AreaId;
    }

    public void setAreaId (String AreaId)
    {
        this.AreaId = AreaId;
    }

    public String getHeader ()
    {
        return Header;
    }

    public void setHeader (String Header)
    {
        this.Header = Header;
    }

    public String getContent ()
    {
        return Content;
    }

    public void setContent (String Content)
    {
        this.Content = Content;
    }

    public String getTitle2 ()
    {
        return Title2;
    }

    public void setTitle2 (String Title2)
    {
        this.Title2 = Title2;
    }

    public String getWebsite ()
    {
        return Website;
    }

    public void setWebsite (String Website)
    {
        this.Website = Website;
    }

    public String getContent2 ()
    {
        return Content2;
    }

    public void setContent2 (String Content2)
    {
        this.Content2 = Content2;
    }

    public String getIsFeatured ()
    {
        return IsFeatured;
    }

    public void setIsFeatured (String IsFeatured)
    {
        this.IsFeatured = IsFeatured;
    }

    public String getProfileId ()
    {
        return ProfileId;
    }

    public void setProfileId (String ProfileId)
    {
        this.ProfileId = ProfileId;
    }

    public String getTitle ()
    {
        return Title;
    }

    public void setTitle (String Title)
    {
        this.Title = Title;
    }

    public String getState ()
    {
        return State;
    }

    public void setState (String State)
    {
        this.State = State;
    }

    public String getCity ()
    {
        return City;
    }

    public void setCity (String City)
    {
        this.City = City;
    }

    public String getCountry ()
    {
        return Country;
    }

    public void setCountry (String Country)
    {
        this.Country = Country;
    }

    public String getEmail ()
    {
        return Email;
    }

    public void setEmail (String Email)
    {
        this.Email = Email;
    }

    public String getFileName ()
    {
        return FileName;
    }

    public void setFileName (String FileName)
    {
        this.FileName = FileName;
    }

    public String getThumbFileName ()
    {
        return ThumbFileName;
    }

    public void setThumbFileName (String ThumbFileName)
    {
        this.ThumbFileName = ThumbFileName;
    }

    public String getCountryId ()
    {
        return CountryId;
    }

    public void setCountryId (String CountryId)
    {
        this.CountryId = CountryId;
    }

    public String getLongitude ()
    {
        return Longitude;
    }

    public void setLongitude (String Longitude)
    {
        this.Longitude = Longitude;
    }

    /**
     * Builds a one-line dump that starts with the fixed label "ClassPojo [" and lists all 29
     * fields as name = value, in an order that differs from the declarations. String concatenation
     * prints any unset field as the text null instead of failing.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [CityId = "+CityId+", Phone = "+Phone+", AreaId = "+AreaId+", RegisterDateTime = "+RegisterDateTime+", Header2 = "+Header2+", Area = "+Area+", Code = "+Code+", FacebookURL = "+FacebookURL+", OriginalThumbFileName = "+OriginalThumbFileName+", Address2 = "+Address2+", Header = "+Header+", StateId = "+StateId+", Latitude = "+Latitude+", Content = "+Content+", Title2 = "+Title2+", Website = "+Website+", Content2 = "+Content2+", IsFeatured = "+IsFeatured+", ProfileId = "+ProfileId+", Country = "+Country+", Title = "+Title+", City = "+City+", State = "+State+", Email = "+Email+", FileName = "+FileName+", Address = "+Address+", ThumbFileName = "+ThumbFileName+", CountryId = "+CountryId+", Longitude = "+Longitude+"]";
    }
}
