/*
 * Represents one comment entry with its id, a parent comment id, its text, its entry time, a
 * CustomerInfoLike record and an AppInfo record. ParentCommentId refers to another comment by id
 * only; nothing here checks that the parent exists.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class SubRecords implements IModel,Serializable {

	/**
	 * The field is named CustomerInfo but typed CustomerInfoLike, and its getter and setter follow
	 * the field name.
	 */
	private CustomerInfoLike CustomerInfo;

	/**
	 * Java serialization of this object also writes the CustomerInfoLike and AppInfo objects, so
	 * both types must be serializable for it to succeed.
	 */
	private AppInfo AppInfo;

	private String EntryDateTime;

	private String ParentCommentId;

	private String Content;

	private String CommentId;

	public CustomerInfoLike getCustomerInfo ()
	{
		return CustomerInfo;
	}

	public void setCustomerInfo (CustomerInfoLike CustomerInfo)
	{
		this.CustomerInfo = CustomerInfo;
	}

	public AppInfo getAppInfo ()
	{
		return AppInfo;
	}

	public void setAppInfo (AppInfo AppInfo)
	{
		this.AppInfo = AppInfo;
	}

	public String getEntryDateTime ()
	{
		return EntryDateTime;
	}

	public void setEntryDateTime (String EntryDateTime)
	{
		this.EntryDateTime = EntryDateTime;
	}

	public String getParentCommentId ()
	{
		return ParentCommentId;
	}

	public void setParentCommentId (String ParentCommentId)
	{
		this.ParentCommentId = ParentCommentId;
	}

	public String getContent ()
	{
		return Content;
	}

	public void setContent (String Content)
	{
		this.Content = Content;
	}

	public String getCommentId ()
	{
		return CommentId;
	}

	public void setCommentId (String CommentId)
	{
		this.CommentId = CommentId;
	}

	/**
	 * The nested objects are printed through their own toString, and null fields appear as null.
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [CustomerInfo = "+CustomerInfo+", AppInfo = "+AppInfo+", EntryDateTime = "+EntryDateTime+", ParentCommentId = "+ParentCommentId+", Content = "+Content+", CommentId = "+CommentId+"]";
	}
}
