/*
 * Wraps a boolean Status, a msg and an array of Athletes; getAthletes and setAthletes read and
 * write the Records field.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class AthelesParser implements IModel, Serializable {
	private boolean Status;

	private Athletes[] Records;

	private String msg;

	public Athletes[] getAthletes() {
		return Records;
	}

	public String getMsg() {
		return msg;
	}

	public boolean getStatus() {
		return Status;
	}

	public void setAthletes(Athletes[] Athletes) {
		this.Records = Athletes;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(boolean Status) {
		this.Status = Status;
	}

	@Override
	public String toString() {
		// Records is joined as an array reference, so the output shows its identity text, not the
		// athletes in it.
		return "ClassPojo [Status = " + Status + ", Athletes = " + Records
				+ ", msg = " + msg + "]";
	}
}
