/*
 * A plain holder whose three fields are filled by name from the reply and read back through the
 * getters.
 */
package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Reply of m-contact-us: Status and the message, under Message and msg.
 */
public class ContactUsParser implements IModel, Serializable {

	/**
	 * Stays false when the reply carries no Status.
	 */
	private boolean Status;

	private String Message;

	private String msg;

	public boolean getStatus() {
		return Status;
	}

	public void setStatus(boolean Status) {
		this.Status = Status;
	}

	public String getMessage() {
		return Message;
	}

	public void setMessage(String Message) {
		this.Message = Message;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	@Override
	public String toString() {
		// Prints all three fields, for logging.
		return "ClassPojo [Status = " + Status + ", Message = " + Message + ", msg = " + msg + "]";
	}
}
