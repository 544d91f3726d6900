/*
 * One entry made of a CustomerInfoLike object plus the LikeId and EntryDateTime Strings, each
 * stored as set.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class LikeRecord  implements IModel ,Serializable {

	private CustomerInfoLike CustomerInfo;

	private String EntryDateTime;

	private String LikeId;

	public CustomerInfoLike getCustomerInfo ()
	{
		return CustomerInfo;
	}

	public void setCustomerInfo (CustomerInfoLike CustomerInfo)
	{
		this.CustomerInfo = CustomerInfo;
	}

	public String getEntryDateTime ()
	{
		return EntryDateTime;
	}

	public void setEntryDateTime (String EntryDateTime)
	{
		this.EntryDateTime = EntryDateTime;
	}

	public String getLikeId ()
	{
		return LikeId;
	}

	public void setLikeId (String LikeId)
	{
		this.LikeId = LikeId;
	}

	/**
	 * The nested CustomerInfoLike is printed through its own toString, so this output depends on
	 * that class; a null one prints as "null".
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [CustomerInfoLike = "+CustomerInfo+", EntryDateTime = "+EntryDateTime+", LikeId = "+LikeId+"]";
	}
}
