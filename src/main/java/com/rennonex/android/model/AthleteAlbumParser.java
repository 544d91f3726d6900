/*
 * Bundles a boolean Status, a msg and an AthleteAlbum array, held in Records and reached through
 * getAthleteAlbum and setAthleteAlbum.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class AthleteAlbumParser implements IModel, Serializable {
	/**
	 * Status is primitive, so it reads false until set, and callers cannot tell an unset status
	 * from a false one.
	 */
	private boolean Status;

	private AthleteAlbum[] Records;

	private String msg;

	public AthleteAlbum[] getAthleteAlbum() {
		return Records;
	}

	public String getMsg() {
		return msg;
	}

	public boolean getStatus() {
		return Status;
	}

	public void setAthleteAlbum(AthleteAlbum[] AthleteAlbum) {
		this.Records = AthleteAlbum;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(boolean Status) {
		this.Status = Status;
	}

	@Override
	public String toString() {
		return "ClassPojo [Status = " + Status + ", AthleteAlbum = " + Records
				+ ", msg = " + msg + "]";
	}
}
