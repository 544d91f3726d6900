/*
 * Holds one event record as fifteen fields, each with a plain getter and setter and no logic
 * between them. Every value except Photos is a String kept exactly as set, null included, so
 * coordinates and start, end and entry dates are parsed or range-checked only by callers. The
 * class is Serializable and declares no serialVersionUID, so its stream identity is computed from
 * its members; adding, removing or renaming one makes instances serialized earlier unreadable.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class DateEvent implements IModel , Serializable{

	private String ShowPostOptionTitle;

	/**
	 * Longitude and Latitude are separate Strings with no numeric check; a value such as "abc" is
	 * stored unchanged and fails only where a caller parses it.
	 */
	private String Longitude;

	private String Latitude;

	private String ShowPostOption;

	private String CreditId;

	private String EventId;

	private String Title;

	private String CreditURL;

	/**
	 * StartDate and EndDate are never compared, so an end before the start is kept as given.
	 */
	private String StartDate;

	private String EntryDateTime;

	private String CreditCompany;

	/**
	 * The getter returns this same array reference and the setter stores the caller's array, so
	 * element changes made through either side show in both; null is accepted.
	 */
	private NewParserGlobal_Photos[] Photos;

	private String Content;

	private String EndDate;

	private String CreditTitle;

	public String getShowPostOptionTitle ()
	{
		return ShowPostOptionTitle;
	}

	public void setShowPostOptionTitle (String ShowPostOptionTitle)
	{
		this.ShowPostOptionTitle = ShowPostOptionTitle;
	}

	public String getLongitude ()
	{
		return Longitude;
	}

	public void setLongitude (String Longitude)
	{
		this.Longitude = Longitude;
	}

	public String getLatitude ()
	{
		return Latitude;
	}

	public void setLatitude (String Latitude)
	{
		this.Latitude = Latitude;
	}

	public String getShowPostOption ()
	{
		return ShowPostOption;
	}

	public void setShowPostOption (String ShowPostOption)
	{
		this.ShowPostOption = ShowPostOption;
	}

	public String getCreditId ()
	{
		return CreditId;
	}

	public void setCreditId (String CreditId)
	{
		this.CreditId = CreditId;
	}

	public String getEventId ()
	{
		return EventId;
	}

	public void setEventId (String EventId)
	{
		this.EventId = EventId;
	}

	public String getTitle ()
	{
		return Title;
	}

	public void setTitle (String Title)
	{
		this.Title = Title;
	}

	public String getCreditURL ()
	{
		return CreditURL;
	}

	public void setCreditURL (String CreditURL)
	{
		this.CreditURL = CreditURL;
	}

	public String getStartDate ()
	{
		return StartDate;
	}

	public void setStartDate (String StartDate)
	{
		this.StartDate = StartDate;
	}

	public String getEntryDateTime ()
	{
		return EntryDateTime;
	}

	public void setEntryDateTime (String EntryDateTime)
	{
		this.EntryDateTime = EntryDateTime;
	}

	public String getCreditCompany ()
	{
		return CreditCompany;
	}

	public void setCreditCompany (String CreditCompany)
	{
		this.CreditCompany = CreditCompany;
	}

	public NewParserGlobal_Photos[] getPhotos ()
	{
		return Photos;
	}

	public void setPhotos (NewParserGlobal_Photos[] Photos)
	{
		this.Photos = Photos;
	}

	public String getContent ()
	{
		return Content;
	}

	public void setContent (String Content)
	{
		this.Content = Content;
	}

	public String getEndDate ()
	{
		return EndDate;
	}

	public void setEndDate (String EndDate)
	{
		this.EndDate = EndDate;
	}

	public String getCreditTitle ()
	{
		return CreditTitle;
	}

	public void setCreditTitle (String CreditTitle)
	{
		this.CreditTitle = CreditTitle;
	}

	/**
	 * Lists all fifteen fields; Photos prints as the array's type and identity hash rather than
	 * its elements, because Java arrays do not override toString.
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [EntryDateTime = "+EntryDateTime+", CreditTitle = "+CreditTitle+", ShowPostOptionTitle = "+ShowPostOptionTitle+", EventId = "+EventId+", ShowPostOption = "+ShowPostOption+", Title = "+Title+", Photos = "+Photos+", EndDate = "+EndDate+", StartDate = "+StartDate+", CreditCompany = "+CreditCompany+", Latitude = "+Latitude+", Longitude = "+Longitude+", Content = "+Content+", CreditId = "+CreditId+", CreditURL = "+CreditURL+"]";
	}
}
