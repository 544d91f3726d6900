/*
 * Plain data model holding a message, a status flag and an array of ValidQrOwnerDetail records. It
 * is typed as IModel and Serializable.
 */
package com.rennonex.android.controller;

import com.rennonex.android.model.IModel;
import com.rennonex.android.model.ValidQrOwnerDetail;

import java.io.Serializable;

public class MyTagsParser implements IModel, Serializable {
	private String msg;

	private boolean Status;

	private ValidQrOwnerDetail[] Records;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean getStatus() {
		return Status;
	}

	public void setStatus(boolean status) {
		this.Status = status;
	}

	public ValidQrOwnerDetail[] getValidQrOwnerDetail() {
		return Records;
	}

	public void setValidQrOwnerDetail(ValidQrOwnerDetail[] ValidQrOwnerDetail) {
		this.Records = ValidQrOwnerDetail;
	}

	@Override
	public String toString() {
		// The array is concatenated directly, so Records prints as its default type-and-hash
		// string, not its elements.
		return "ClassPojo [Status = " + Status + ", ValidQrOwnerDetail = "
				+ Records + ", msg = " + msg + "]";
	}
}
