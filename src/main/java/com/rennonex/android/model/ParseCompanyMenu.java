/*
 * Describes one menu entry: its id, title, two file names, an unread article count, a register
 * flag and an act value, all as text. The fields are public and also have getters and setters, so
 * code can reach the same values either directly or through the accessors.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class ParseCompanyMenu implements IModel, Serializable {
	public String Title;

	/**
	 * RegisterFlag is text, not a boolean, so its meaning rests on the exact string a caller
	 * compares against.
	 */
	public String RegisterFlag;

	public String MenuId;

	public String FileName;

	public String FileName2;

	/**
	 * The count is kept as text; a caller that needs a number must parse it and handle null or
	 * non-numeric input itself.
	 */
	public String UnreadArticleCount;

	public String Act;

	public String getTitle()
	{
		return Title;
	}

	public void setTitle(String Title)
	{
		this.Title = Title;
	}

	public String getRegisterFlag()
	{
		return RegisterFlag;
	}

	public void setRegisterFlag(String RegisterFlag)
	{
		this.RegisterFlag = RegisterFlag;
	}

	public String getMenuId()
	{
		return MenuId;
	}

	public void setMenuId(String MenuId)
	{
		this.MenuId = MenuId;
	}

	public String getFileName()
	{
		return FileName;
	}

	public void setFileName(String FileName)
	{
		this.FileName = FileName;
	}

	public String getFileName2()
	{
		return FileName2;
	}

	public void setFileName2(String FileName2)
	{
		this.FileName2 = FileName2;
	}

	public String getUnreadArticleCount()
	{
		return UnreadArticleCount;
	}

	public void setUnreadArticleCount(String UnreadArticleCount)
	{
		this.UnreadArticleCount = UnreadArticleCount;
	}

	public String getAct()
	{
		return Act;
	}

	public void setAct(String Act)
	{
		this.Act = Act;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [Act = " + Act + ", FileName = " + FileName + ", UnreadArticleCount = " + UnreadArticleCount + ", RegisterFlag = " + RegisterFlag + ", MenuId = " + MenuId + ", Title = " + Title + "]";
	}
}
