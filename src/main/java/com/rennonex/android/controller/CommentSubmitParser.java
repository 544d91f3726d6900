/*
 * Plain data holder, marked IModel and Serializable, for a reply with a message text, a status
 * flag and a total-comments value.
 */
package com.rennonex.android.controller;

import com.rennonex.android.model.IModel;

import java.io.Serializable;

public class CommentSubmitParser implements IModel,Serializable 
{

	private String Message;

	/**
	 * As a primitive boolean, Status reads false until set and is never null.
	 */
	private boolean Status;

	/**
	 * The total is kept as text, not as a number.
	 */
	private String TotalComments;

	public String getMessage ()
	{
		return Message;
	}

	public void setMessage (String Message)
	{
		this.Message = Message;
	}

	public boolean getStatus ()
	{
		return Status;
	}

	public void setStatus (boolean Status)
	{
		this.Status = Status;
	}

	public String getTotalComments ()
	{
		return TotalComments;
	}

	public void setTotalComments (String TotalComments)
	{
		this.TotalComments = TotalComments;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [Status = "+Status+", Message = "+Message+", TotalComments = "+TotalComments+"]";
	}
}
