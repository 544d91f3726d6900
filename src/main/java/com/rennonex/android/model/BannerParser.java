/*
 * Has the same String Status, msg and BannerItem Records as BannerListing, with the same accessor
 * names, but the two are separate types and neither converts to the other.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class BannerParser implements IModel, Serializable {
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

	/**
	 * Stores the passed array reference as is, so a later change to that array shows through
	 * getBannerItems.
	 */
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
