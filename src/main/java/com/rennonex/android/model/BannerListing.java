/*
 * Bundles a String Status, a msg and a BannerItem array, held in Records behind getBannerItems and
 * setBannerItems.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class BannerListing implements IModel, Serializable {
	/**
	 * Status is a String here, not a boolean, so it starts as null and any check on it must
	 * compare its text.
	 */
	private String Status;

	private BannerItem[] Records;

	private String msg;

	public BannerItem[] getBannerItems() {
		return Records;
	}

	public String getMsg() {
		return msg;
	}

	public String getStatus() {
		return Status;
	}

	public void setBannerItems(BannerItem[] BannerItem) {
		this.Records = BannerItem;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(String Status) {
		this.Status = Status;
	}

	@Override
	public String toString() {
		return "ClassPojo [Status = " + Status + ", BannerItem = " + Records
				+ ", msg = " + msg + "]";
	}
}
