/*
 * Wraps a boolean Status, a MessageConversation array and a msg String; the array sits in the
 * field Records but is reached only through getMessageConversation and setMessageConversation.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class MessageConversationParser implements IModel, Serializable {

	private boolean Status;

	private MessageConversation[] Records;
	
	private String msg;

	public boolean getStatus ()
	{
		return Status;
	}

	public void setStatus (boolean Status)
	{
		this.Status = Status;
	}

	public MessageConversation[] getMessageConversation() {
		return Records;
	}

	public void setMessageConversation(MessageConversation[] MessageConversation) {
		this.Records = MessageConversation;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Includes msg; the array prints as its type and identity hash.
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [Status = "+Status+", MessageConversation = "+Records+", msg = "+msg+"]";
	}
}
