/*
 * A Room entity whose only key is ProfileId. Every other column is a nullable text value, read and
 * written through plain getters and setters.
 */
package com.rennonex.android.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import java.io.Serializable;

/**
 * Offline copy of a collection centre (sp_order-clc-list record), kept in MediaDao's table
 * collectionCenter. Saving a centre again replaces the row with the same ProfileId.
 */
@Entity(tableName = "collectionCenter", primaryKeys = {"ProfileId"})
public class CollectionCenter implements IModel, Serializable {

	// Room needs the primary key field to be non-null, so it starts initialised rather than null,
	// even before setProfileId runs.
	@NonNull
	private String ProfileId = "";

	private String Title;

	private String Address;

	private String City;

	private String State;

	private String Country;

	// Both file names are kept exactly as given; nothing here builds a path or URL from them.
	private String FileName;

	private String ThumbFileName;

	private String PCategoryTitle;

	@NonNull public String getProfileId() {
		return ProfileId;
	}

	// The parameter keeps @NonNull to match the key field, so Kotlin callers cannot pass null.
	public void setProfileId(@NonNull String ProfileId) {
		this.ProfileId = ProfileId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getAddress() {
		return Address;
	}

	public void setAddress(String Address) {
		this.Address = Address;
	}

	public String getCity() {
		return City;
	}

	public void setCity(String City) {
		this.City = City;
	}

	public String getState() {
		return State;
	}

	public void setState(String State) {
		this.State = State;
	}

	public String getCountry() {
		return Country;
	}

	public void setCountry(String Country) {
		this.Country = Country;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String FileName) {
		this.FileName = FileName;
	}

	public String getThumbFileName() {
		return ThumbFileName;
	}

	public void setThumbFileName(String ThumbFileName) {
		this.ThumbFileName = ThumbFileName;
	}

	public String getPCategoryTitle() {
		return PCategoryTitle;
	}

	public void setPCategoryTitle(String PCategoryTitle) {
		this.PCategoryTitle = PCategoryTitle;
	}
}
