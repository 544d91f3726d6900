/*
 * Room entity for the states table, keyed by stateId with the state name in its other column. The
 * remaining fields are all marked Ignore and carry server data that stays outside the table. The
 * class is not Serializable, and toString returns the name alone.
 */
package com.rennonex.android.model;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import com.google.gson.annotations.SerializedName;

@Entity(tableName = "states")
public class ParseSearchState {
	/**
	 * Stored in a column named title even though the field holds the state name; it is empty text
	 * before any constructor body runs.
	 */
	@ColumnInfo(name = "title")
	String State = "";

	/**
	 * The primary key is not generated, so each row needs its own id, which must not be null.
	 */
	@NonNull
	@PrimaryKey(autoGenerate = false)
	@ColumnInfo(name = "stateId")
	String StateId = "";

	/**
	 * Bound to the JSON key IsServiceAvailable and kept out of the table; callers read it only
	 * through the true or false of isServiceAvailable.
	 */
	@SerializedName("IsServiceAvailable")
	@Ignore
	private String IsServiceAvailable;

	@Ignore
	private String state_id;

	@Ignore
	private String state_title;

	public ParseSearchState()
	{
		this("", "");
	}

	/**
	 * Takes the name first and the id second, matching the ParseSearchCountry order and the
	 * reverse of ParseSearchCity.
	 */
	public ParseSearchState(String State, String stateId)
	{
		this.State = State;
		StateId = stateId;
	}

	public String getState()
	{
		return this.State;
	}

	public void setState(String State)
	{
		this.State = State;
	}

	public String getStateId()
	{
		return StateId;
	}

	public void setStateId(String StateId)
	{
		this.StateId = StateId;
	}

	public boolean isServiceAvailable()
	{
		// True only for the exact text "1"; null or any other text gives false.
		return "1".equals(IsServiceAvailable);
	}

	public void setServiceAvailable(String isServiceAvailable)
	{
		this.IsServiceAvailable = isServiceAvailable;
	}

	public String getState_id()
	{
		return state_id;
	}

	public void setState_id(String state_id)
	{
		this.state_id = state_id;
	}

	public String getState_title()
	{
		return state_title;
	}

	public void setState_title(String state_title)
	{
		this.state_title = state_title;
	}

	@Override
	public String toString()
	{
		return this.State;
	}
}
