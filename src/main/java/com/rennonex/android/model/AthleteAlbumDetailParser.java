/*
 * Bundles a boolean Status, a msg and an array of AthleteAlbumDetail records, stored in a field
 * named Records but reached through getAthleteAlbumDetail and setAthleteAlbumDetail.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class AthleteAlbumDetailParser implements IModel, Serializable {
	private boolean Status;

	private AthleteAlbumDetail[] Records;

	private String msg;

	public AthleteAlbumDetail[] getAthleteAlbumDetail() {
		return Records;
	}

	public String getMsg() {
		return msg;
	}

	public boolean getStatus() {
		return Status;
	}

	/**
	 * Keeps the caller's array reference without copying; passing null leaves
	 * getAthleteAlbumDetail returning null.
	 */
	public void setAthleteAlbumDetail(AthleteAlbumDetail[] AthleteAlbumDetail) {
		this.Records = AthleteAlbumDetail;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(boolean Status) {
		this.Status = Status;
	}

	@Override
	public String toString() {
		return "ClassPojo [Status = " + Status + ", AthleteAlbumDetail = "
				+ Records + ", msg = " + msg + "]";
	}
}
