/*
 * Holds a boolean Status and a message together with an array of Lodgement records, read and
 * written as getLodgement and setLodgement.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class MyLodgementParser implements IModel, Serializable {
	private boolean Status;

	private Lodgement[] Records;

	private String msg;

	/**
	 * Returns the stored array itself, so any change a caller makes to its elements shows through
	 * this object.
	 */
	public Lodgement[] getLodgement() {
		return Records;
	}

	public String getMsg() {
		return msg;
	}

	public boolean getStatus() {
		return Status;
	}

	public void setLodgement(Lodgement[] lodgement) {
		this.Records = lodgement;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(boolean status) {
		Status = status;
	}

	@Override
	public String toString() {
		return "ClassPojo [Status = " + Status + ", Lodgement = " + Records
				+ ", msg = " + msg + "]";
	}
}
