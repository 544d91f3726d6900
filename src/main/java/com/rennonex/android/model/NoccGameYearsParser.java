/*
 * Holds a boolean Status, a message and an array of NoccGameYears records, accessed as
 * getNoccGameYears and setNoccGameYears.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class NoccGameYearsParser implements IModel, Serializable {
	private boolean Status;

	private NoccGameYears[] Records;

	private String msg;

	public String getMsg() {
		return msg;
	}

	public NoccGameYears[] getNoccGameYears() {
		return Records;
	}

	public boolean getStatus() {
		return Status;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Stores the caller's array reference, so later changes to its elements show through
	 * getNoccGameYears.
	 */
	public void setNoccGameYears(NoccGameYears[] noccGameYears) {
		this.Records = noccGameYears;
	}

	public void setStatus(boolean status) {
		Status = status;
	}

	@Override
	public String toString() {
		return "ClassPojo [Status = " + Status + ", NoccGameYears = " + Records
				+ ", msg = " + msg + "]";
	}
}
