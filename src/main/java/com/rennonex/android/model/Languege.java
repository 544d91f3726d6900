/*
 * One entry of three Strings, LanguageId, Title and Title2, with plain accessors and no rule
 * linking the two titles; each is stored as set, null included, and all three appear in toString.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class Languege implements IModel, Serializable {

	private String Title;

	private String LanguageId;

	private String Title2;

	public String getTitle ()
	{
		return Title;
	}

	public void setTitle (String Title)
	{
		this.Title = Title;
	}

	public String getLanguageId ()
	{
		return LanguageId;
	}

	public void setLanguageId (String LanguageId)
	{
		this.LanguageId = LanguageId;
	}

	public String getTitle2 ()
	{
		return Title2;
	}

	public void setTitle2 (String Title2)
	{
		this.Title2 = Title2;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [Title2 = "+Title2+", LanguageId = "+LanguageId+", Title = "+Title+"]";
	}
}
