/*
 * Describes one department as the DepartmentId, Title, Title2 and Email Strings plus a Subjects
 * array, each stored as set with no checks.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class MainContactUsDepartment implements IModel, Serializable {

	
	private String DepartmentId;

	private String Title;
	
	private String Title2;
	
	private String Email;

	/**
	 * The field and its type share the name Subjects; in the accessor signatures the name resolves
	 * to the type, and the getter returns the stored reference itself.
	 */
	private Subjects[] Subjects;

	public String getDepartmentId ()
	{
		return DepartmentId;
	}

	public void setDepartmentId (String DepartmentId)
	{
		this.DepartmentId = DepartmentId;
	}

	public String getTitle ()
	{
		return Title;
	}

	public void setTitle (String Title)
	{
		this.Title = Title;
	}

	
	public String getTitle2 ()
	{
		return Title2;
	}

	public void setTitle2 (String Title2)
	{
		this.Title2 = Title2;
	}
	
	public String getEmail() {
		return Email;
	}

	public void setEmail(String email) {
		Email = email;
	}

	public Subjects[] getSubjects ()
	{
		return Subjects;
	}

	public void setSubjects (Subjects[] Subjects)
	{
		this.Subjects = Subjects;
	}

	/**
	 * The Subjects array prints as its type and identity hash, not its entries.
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [Subjects = "+Subjects+", Title2 = "+Title2+", Email = "+Email+", DepartmentId = "+DepartmentId+", Title = "+Title+"]";
	}
}
