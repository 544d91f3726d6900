/*
 * Holds a text Status, a message and an array of ParseSearchCity records, exposed as
 * getParseSearchCity and setParseSearchCity.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class NoccCityParser implements IModel, Serializable {
	private String Status;

	private ParseSearchCity[] Records;

	private String msg;

	public String getMsg() {
		return msg;
	}

	/**
	 * Returns the stored array itself, not a copy, or null if it was never set.
	 */
	public ParseSearchCity[] getParseSearchCity() {
		return Records;
	}

	public String getStatus() {
		return Status;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setParseSearchCity(ParseSearchCity[] parseSearchCity) {
		this.Records = parseSearchCity;
	}

	public void setStatus(String status) {
		Status = status;
	}

	@Override
	public String toString() {
		return "ClassPojo [Status = " + Status + ", ParseSearchCity = "
				+ Records + ", msg = " + msg + "]";
	}
}
