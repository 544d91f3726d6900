/*
 * Bundles a boolean Status, a msg and an AthleteVideoAlbumDetail array, kept in the Records field
 * and reached through getAthleteVideoAlbumDetail and setAthleteVideoAlbumDetail.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class AthleteVideoAlbumDetailParser implements IModel, Serializable {
	private boolean Status;

	private AthleteVideoAlbumDetail[] Records;

	private String msg;

	/**
	 * Returns the stored array itself, not a copy, so writing into it changes this object's
	 * contents.
	 */
	public AthleteVideoAlbumDetail[] getAthleteVideoAlbumDetail() {
		return Records;
	}

	public String getMsg() {
		return msg;
	}

	public boolean getStatus() {
		return Status;
	}

	public void setAthleteVideoAlbumDetail(
			AthleteVideoAlbumDetail[] AthleteVideoAlbumDetail) {
		this.Records = AthleteVideoAlbumDetail;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(boolean Status) {
		this.Status = Status;
	}

	@Override
	public String toString() {
		return "ClassPojo [Status = " + Status + ", AthleteVideoAlbumDetail = "
				+ Records + ", msg = " + msg + "]";
	}
}
