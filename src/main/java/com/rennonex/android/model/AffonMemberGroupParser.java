/*
 * Wraps a boolean Status, a msg and an array of ParseSearchMemberGroup records, reached through
 * accessors named differently from the Records field behind them.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class AffonMemberGroupParser implements IModel, Serializable {
	private boolean Status;

	private ParseSearchMemberGroup[] Records;

	private String msg;

	public String getMsg() {
		return msg;
	}

	/**
	 * Returns the stored array itself, not a copy, so changes to its elements are seen by every
	 * holder of this object.
	 */
	public ParseSearchMemberGroup[] getParseSearchMemberGroup() {
		return Records;
	}

	public boolean getStatus() {
		return Status;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setParseSearchMemberGroup(ParseSearchMemberGroup[] ParseSearchMemberGroup) {
		this.Records = ParseSearchMemberGroup;
	}

	public void setStatus(boolean Status) {
		this.Status = Status;
	}

	@Override
	public String toString() {
		return "ClassPojo [Status = " + Status + ", ParseSearchMemberGroup = "
				+ Records + ", msg = " + msg + "]";
	}
	
	
}
