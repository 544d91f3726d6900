/*
 * Holds a text Status, a message and an array of ParseSearchCountry records, accessed as
 * getParseSearchCountry and setParseSearchCountry.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class NoccCuntryParser implements IModel, Serializable {
	/**
	 * A String here, so no default of false applies; it reads null until setStatus runs.
	 */
	private String Status;

	private ParseSearchCountry[] Records;

	private String msg;

	public String getMsg() {
		return msg;
	}

	public ParseSearchCountry[] getParseSearchCountry() {
		return Records;
	}

	public String getStatus() {
		return Status;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setParseSearchCountry(ParseSearchCountry[] parseSearchCountry) {
		this.Records = parseSearchCountry;
	}

	public void setStatus(String status) {
		Status = status;
	}

	@Override
	public String toString() {
		// The array appears as a reference string, not as its elements.
		return "ClassPojo [Status = " + Status + ", ParseSearchCountry = "
				+ Records + ", msg = " + msg + "]";
	}
}
