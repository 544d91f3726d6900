/*
 * Holds one service type as its ServiceBranchId and a Title, both kept as text. They are read and
 * written through plain accessors with no checks, and toString prints them together.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class ParseSearchServiceType implements IModel, Serializable {
	private String ServiceBranchId;

	private String Title;

	public String getServiceBranchId()
	{
		return ServiceBranchId;
	}

	public void setServiceBranchId(String ServiceBranchId)
	{
		this.ServiceBranchId = ServiceBranchId;
	}

	public String getTitle()
	{
		return Title;
	}

	public void setTitle(String Title)
	{
		this.Title = Title;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [SubCatId = " + ServiceBranchId + ", Title = " + Title + "]";
	}
}
