/*
 * Holds a text Status, a message and an array of NameTitle records, accessed as getNameTitle and
 * setNameTitle.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class NameTitleParser implements IModel, Serializable {

	private NameTitle[] Records;

	private String msg;

	/**
	 * A String, unlike the boolean Status in several sibling classes, so callers compare its text,
	 * and it is null until set.
	 */
	private String Status;

	public String getMsg() {
		return msg;
	}

	public NameTitle[] getNameTitle() {
		return Records;
	}

	public String getStatus() {
		return Status;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setNameTitle(NameTitle[] nameTitle) {
		this.Records = nameTitle;
	}

	public void setStatus(String status) {
		Status = status;
	}

	@Override
	public String toString() {
		return "ClassPojo [Status = " + Status + ", NameTitle = " + Records
				+ ", msg = " + msg + "]";
	}
}
