/*
 * Holds a text Status, a message and an array of ParseSearchArea records, read through
 * getParseSearchArea.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class NoccAreaParser implements IModel, Serializable {
	/**
	 * A String rather than a boolean, so it is null until set, and callers compare its text.
	 */
	private String Status;

	private ParseSearchArea[] Records;

	private String msg;

	public String getMsg() {
		return msg;
	};

	public ParseSearchArea[] getParseSearchArea() {
		return Records;
	}

	public String getStatus() {
		return Status;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setParseSearchArea(ParseSearchArea[] parseSearchArea) {
		this.Records = parseSearchArea;
	}

	public void setStatus(String status) {
		Status = status;
	}

	@Override
	public String toString() {
		return "ClassPojo [Status = " + Status + ", ParseSearchArea = "
				+ Records + ", msg = " + msg + "]";
	}
}
