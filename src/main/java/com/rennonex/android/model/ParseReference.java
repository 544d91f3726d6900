/*
 * Holds a reference id and its title as text, with plain accessors. Unlike most models here it
 * implements neither IModel nor Serializable, and toString prints the title before the id.
 */
package com.rennonex.android.model;

public class ParseReference {
	private String ReferenceId;

	private String Title;

	public String getReferenceId()
	{
		return ReferenceId;
	}

	public void setReferenceId(String ReferenceId)
	{
		this.ReferenceId = ReferenceId;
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
		return "ClassPojo [Title = " + Title + ", ReferenceId = " + ReferenceId + "]";
	}
}
