/*
 * Holds one subject as a CSubjectId and its Subject text, read and written through plain accessors
 * with no checks; toString prints the subject before its id.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class ParseSearchSubject implements IModel, Serializable {
	private String CSubjectId;

	private String Subject;

	public String getCSubjectId()
	{
		return CSubjectId;
	}

	public void setCSubjectId(String CSubjectId)
	{
		this.CSubjectId = CSubjectId;
	}

	public String getSubject()
	{
		return Subject;
	}

	public void setSubject(String Subject)
	{
		this.Subject = Subject;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [Subject = " + Subject + ", CSubjectId = " + CSubjectId + "]";
	}
}
