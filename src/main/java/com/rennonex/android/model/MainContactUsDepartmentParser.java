/*
 * Wraps a MainContactUsDepartment array with a Status kept as a String rather than the boolean
 * used by LikeListParser, so callers compare it as text instead of testing it directly.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class MainContactUsDepartmentParser  implements IModel, Serializable {

	private String Status;

	private MainContactUsDepartment[] Records;

	public String getStatus ()
	{
		return Status;
	}

	public void setStatus (String Status)
	{
		this.Status = Status;
	}

	public MainContactUsDepartment[] getRecords ()
	{
		return Records;
	}

	public void setRecords (MainContactUsDepartment[] Records)
	{
		this.Records = Records;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [Status = "+Status+", Records = "+Records+"]";
	}
}
