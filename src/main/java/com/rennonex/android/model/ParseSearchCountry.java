/*
 * Room entity for the countries table, keyed by countryId and storing the country name beside it.
 * The class also carries a phone code and other fields from server data. Fields marked Ignore stay
 * out of the table, while PhoneCode is not ignored, so Room keeps it as a column too. toString
 * returns only the name.
 */
package com.rennonex.android.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Entity(tableName = "countries")
public class ParseSearchCountry implements IModel, Serializable {
	@Ignore
	private String country_id;

	@ColumnInfo(name = "country")
	String Country = "";

	/**
	 * The primary key is not generated, so each row must bring its own id, and NonNull tells Room
	 * it can never be null; the no-argument constructor sets it to empty text.
	 */
	@NonNull
	@PrimaryKey(autoGenerate = false)
	@ColumnInfo(name = "countryId")
	String CountryId = "";

	/**
	 * Gson reads this from the PhoneCode key, and without Ignore Room also stores it as a column.
	 */
	@SerializedName("PhoneCode")
	private String PhoneCode;

	@Ignore
	private String country_title;

	@Ignore
	private String id;

	public ParseSearchCountry()
	{
		this("", "");
	}

	/**
	 * Takes the name first and the id second, the reverse of the ParseSearchCity constructor;
	 * countryId must not be null for Room to store the row.
	 */
	public ParseSearchCountry(String country, String countryId)
	{
		this.Country = country;
		this.CountryId = countryId;
	}

	public String getCountry_id()
	{
		return country_id;
	}

	public void setCountry_id(String country_id)
	{
		this.country_id = country_id;
	}

	public String getCountry()
	{
		return Country;
	}

	public void setCountry(String Country)
	{
		this.Country = Country;
	}

	public String getCountryId()
	{
		return CountryId;
	}

	public void setCountryId(String CountryId)
	{
		this.CountryId = CountryId;
	}

	public String getCountry_title()
	{
		return country_title;
	}

	public void setCountry_title(String country_title)
	{
		this.country_title = country_title;
	}

	public String getId()
	{
		return id;
	}

	public void setId(String id)
	{
		this.id = id;
	}

	public String getPhoneCode()
	{
		return PhoneCode;
	}

	public void setPhoneCode(String PhoneCode)
	{
		this.PhoneCode = PhoneCode;
	}

	@NonNull
	@Override
	public String toString()
	{
		// Returns the name alone, so two countries with the same name print the same.
		return this.Country;
	}
}
