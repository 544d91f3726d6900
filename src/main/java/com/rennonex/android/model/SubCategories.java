/*
 * Holds one subcategory id and two title variants, Title and Title2, with plain accessors that
 * store and return values unchanged.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class SubCategories implements IModel,Serializable {

	private String PSubCategoryId;

	private String Title;

	private String Title2;

	/**
	 * This is the only constructor and it sets nothing, so all three fields start null and receive
	 * values only through the setters.
	 */
	public SubCategories() {
	}

	public String getPSubCategoryId() {
		return PSubCategoryId;
	}

	public void setPSubCategoryId(String PSubCategoryId) {
		this.PSubCategoryId = PSubCategoryId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getTitle2() {
		return Title2;
	}

	public void setTitle2(String Title2) {
		this.Title2 = Title2;
	}

	@Override
	public String toString() {
		return "ClassPojo [Title2 = " + Title2 + ", PSubCategoryId = "
				+ PSubCategoryId + ", Title = " + Title + "]";
	}
}
