package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Holds an area entry under two pairs of fields: AreaId with Area, and area_id with area_title.
 * Each pair is set and read separately, so data under either naming can be filled, and toString
 * prints only the first pair.
 */
public class ParseSearchArea implements IModel, Serializable {
	private String AreaId;

	private String Area;

	private String area_title;

	private String area_id;

	public String getArea_title()
	{
		return area_title;
	}

	public void setArea_title(String area_title)
	{
		this.area_title = area_title;
	}

	public String getArea_id()
	{
		return area_id;
	}

	public void setArea_id(String area_id)
	{
		this.area_id = area_id;
	}

	public String getAreaId()
	{
		return AreaId;
	}

	public void setAreaId(String AreaId)
	{
		this.AreaId = AreaId;
	}

	public String getArea()
	{
		return Area;
	}

	public void setArea(String Area)
	{
		this.Area = Area;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [AreaId = " + AreaId + ", Area = " + Area + "]";
	}
}
