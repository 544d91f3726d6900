package com.rennonex.android.model;

import java.io.Serializable;

/**
 * Reply of customer-logout / user-logout. Status stays false when the reply lacks it.
 */
public class LogoutParser implements IModel, Serializable {

	private boolean Status;

	private String Message;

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

	@Override
	public String toString() {
		return "ClassPojo [Status = " + Status + ", Message = " + Message + "]";
	}
}
