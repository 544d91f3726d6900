/*
 * Holds a category with its PCategoryId, two titles and an array of ParseSearchSubCategory
 * children, forming a two-level category tree. The getter returns the stored children array
 * itself, and toString prints that array as its type and hash rather than its entries.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class ParseSearchCategory implements IModel, Serializable {
	private ParseSearchSubCategory[] SubCategories;

	private String Title;
	private String Title2;

	private String PCategoryId;

	public ParseSearchSubCategory[] getSubCategories()
	{
		return SubCategories;
	}

	public void setSubCategories(ParseSearchSubCategory[] SubCategories)
	{
		this.SubCategories = SubCategories;
	}

	public String getTitle()
	{
		return Title;
	}

	public void setTitle(String Title)
	{
		this.Title = Title;
	}

	public String getPCategoryId()
	{
		return PCategoryId;
	}

	public void setPCategoryId(String PCategoryId)
	{
		this.PCategoryId = PCategoryId;
	}

	public String getTitle2() {
		return Title2;
	}

	public void setTitle2(String title2) {
		Title2 = title2;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [Title2 = " + Title2 + ", SubCategories = " + SubCategories + ", Title = " + Title + ", PCategoryId = " + PCategoryId + "]";
	}
}
