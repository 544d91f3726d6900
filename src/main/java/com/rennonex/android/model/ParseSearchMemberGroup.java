/*
 * Holds one member group as a group_id and group_name pair of strings with plain accessors and no
 * checks; toString prints the name before the id.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class ParseSearchMemberGroup implements IModel, Serializable {
	private String group_id;

	private String group_name;

	public String getGroup_id()
	{
		return group_id;
	}

	public void setGroup_id(String group_id)
	{
		this.group_id = group_id;
	}

	public String getGroup_name()
	{
		return group_name;
	}

	public void setGroup_name(String group_name)
	{
		this.group_name = group_name;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [group_name = " + group_name + ", group_id = " + group_id + "]";
	}
}
