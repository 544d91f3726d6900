/*
 * Holds a city under two naming pairs, CityId with City and city_id with city_title, plus a
 * service flag read from the IsServiceAvailable key. The constructor fills only the first pair,
 * and the rest stays null until set.
 */
package com.rennonex.android.model;

import androidx.room.Ignore;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ParseSearchCity implements IModel, Serializable
{
	private String CityId;

	private String City;

	private String city_id;

	private String city_title;

	/**
	 * Room's Ignore marks this field to be skipped by Room mapping, and SerializedName binds it to
	 * the JSON key IsServiceAvailable for Gson.
	 */
	@Ignore
	@SerializedName("IsServiceAvailable")
	private String IsServiceAvailable;

	/**
	 * The only constructor takes the id first and the name second.
	 */
	public ParseSearchCity(String cityId, String city) {
		CityId = cityId;
		City = city;
	}


	public String getCityId()
	{
		return CityId;
	}

	public void setCityId(String CityId)
	{
		this.CityId = CityId;
	}

	public String getCity()
	{
		return City;
	}

	public void setCity(String City)
	{
		this.City = City;
	}

	public String getCity_id()
	{
		return city_id;
	}

	public void setCity_id(String city_id)
	{
		this.city_id = city_id;
	}

	public String getCity_title()
	{
		return city_title;
	}

	public void setCity_title(String city_title)
	{
		this.city_title = city_title;
	}

	/**
	 * True only for the exact text "1"; any other value, or none, gives false.
	 */
	public boolean isServiceAvailable()
	{
		return "1".equals(IsServiceAvailable);
	}

	/**
	 * Stores the raw text, so setServiceAvailable("1") is what makes isServiceAvailable return
	 * true.
	 */
	public void setServiceAvailable(String IsServiceAvailable)
	{
		this.IsServiceAvailable = IsServiceAvailable;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [CityId = " + CityId + ", City = " + City + "]";
	}
}
