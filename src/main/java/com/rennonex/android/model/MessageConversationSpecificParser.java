/*
 * Holds a boolean Status, a message text and one MessageConversation record, all set through
 * setters and read back unchanged through getters.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class MessageConversationSpecificParser implements IModel,
		Serializable {
	private boolean Status;

	/**
	 * A single object, not an array, reached through getMessageConversation and
	 * setMessageConversation rather than accessors named after this field.
	 */
	private MessageConversation Record;

	private String msg;

	public MessageConversation getMessageConversation() {
		return Record;
	}

	public String getMsg() {
		return msg;
	}

	public boolean getStatus() {
		return Status;
	}

	public void setMessageConversation(MessageConversation messageConversation) {
		this.Record = messageConversation;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(boolean status) {
		Status = status;
	}

	@Override
	public String toString() {
		return "ClassPojo [Status = " + Status + ", MessageConversation = "
				+ Record + ", msg = " + msg + "]";
	}
}
