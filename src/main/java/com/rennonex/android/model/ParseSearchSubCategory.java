/*
 * Holds one subcategory, the element type of the ParseSearchCategory children array, as a
 * PSubCategoryId and two titles, Title and Title2. All are text with plain accessors, and toString
 * prints Title2 first, then the id, then Title.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class ParseSearchSubCategory implements IModel, Serializable {

	private String Title;
	private String Title2;


	private String PSubCategoryId;

	public String getTitle()
	{
		return Title;
	}

	public void setTitle(String Title)
	{
		this.Title = Title;
	}


	public String getPSubCategoryId()
	{
		return PSubCategoryId;
	}

	public void setPSubCategoryId(String PSubCategoryId)
	{
		this.PSubCategoryId = PSubCategoryId;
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
		return "ClassPojo [Title2 = " + Title2+", PSubCategoryId = " + PSubCategoryId + ", Title = " + Title + "]";
	}
}
