/*
 * Bundles a boolean Status, a LikeRecord array and the Strings LikedByYou, TotalLikes and Message,
 * each behind a plain getter and setter.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class LikeListParser implements IModel, Serializable {

	private boolean Status;

	private LikeRecord[] Records;

	private String LikedByYou;

	/**
	 * TotalLikes is a String and is never checked against Records.length, so the two can disagree.
	 */
	private String TotalLikes;
	
	private String Message;

	public boolean getStatus ()
	{
		return Status;
	}

	public void setStatus (boolean Status)
	{
		this.Status = Status;
	}

	public LikeRecord[] getRecords ()
	{
		return Records;
	}

	public void setRecords (LikeRecord[] Records)
	{
		this.Records = Records;
	}

	public String getLikedByYou ()
	{
		return LikedByYou;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String message) {
		Message = message;
	}

	public void setLikedByYou (String LikedByYou)
	{
		this.LikedByYou = LikedByYou;
	}

	public String getTotalLikes ()
	{
		return TotalLikes;
	}

	public void setTotalLikes (String TotalLikes)
	{
		this.TotalLikes = TotalLikes;
	}

	/**
	 * Message is left out of this text, so a logged instance does not show it.
	 */
	public String toString()
	{
		return "ClassPojo [Status = "+Status+", Records = "+Records+", TotalLikes = "+TotalLikes+", LikedByYou = "+LikedByYou+"]";
	}
}
