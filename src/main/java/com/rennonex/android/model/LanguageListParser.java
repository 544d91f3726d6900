/*
 * Wraps a String Status and a Languege array; the array lives in the field Records but is reached
 * only through getLangueges and setLangueges, and toString labels it Languege.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class LanguageListParser implements IModel, Serializable {

	private String Status;

	private Languege[] Records;

	public String getStatus ()
	{
		return Status;
	}

	public void setStatus (String Status)
	{
		this.Status = Status;
	}

	public Languege[] getLangueges ()
	{
		return Records;
	}

	public void setLangueges (Languege[] Records)
	{
		this.Records = Records;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [Status = "+Status+", Languege = "+Records+"]";
	}
}
