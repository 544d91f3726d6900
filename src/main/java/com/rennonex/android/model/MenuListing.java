/*
 * Wraps a String Status and an array of Records, where the field has the same name as its element
 * type; the getter and setter pass that array reference through unchanged.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class MenuListing implements IModel, Serializable {

	private String Status;

	private Records[] Records;

	public String getStatus ()
	{
		return Status;
	}

	public void setStatus (String Status)
	{
		this.Status = Status;
	}

	public Records[] getRecords ()
	{
		return Records;
	}

	public void setRecords (Records[] Records)
	{
		this.Records = Records;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [Status = "+Status+", Records = "+Records+"]";
	}
}
