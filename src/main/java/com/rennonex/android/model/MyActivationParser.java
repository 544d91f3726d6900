/*
 * Holds a boolean Status, a message and an array of Activations records, exposed as getActivations
 * and setActivations.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class MyActivationParser implements IModel, Serializable {
	/**
	 * A primitive boolean, so it reads false until setStatus is called.
	 */
	private boolean Status;

	private Activations[] Records;

	private String msg;

	public Activations[] getActivations() {
		return Records;
	}

	public String getMsg() {
		return msg;
	}

	public boolean getStatus() {
		return Status;
	}

	public void setActivations(Activations[] activations) {
		this.Records = activations;
	};

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(boolean status) {
		Status = status;
	}

	@Override
	public String toString() {
		// The array prints as a reference string, not as its elements.
		return "ClassPojo [Status = " + Status + ", Activations = " + Records
				+ ", msg = " + msg + "]";
	}
}
