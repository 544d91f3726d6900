/*
 * Bundles a boolean Status, a msg and an AthleteVideoAlbum array, held in Records behind
 * getAthleteVideoAlbum and setAthleteVideoAlbum.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class AthleteVideoAlbumParser implements IModel, Serializable {
	private boolean Status;

	private AthleteVideoAlbum[] Records;

	private String msg;

	public AthleteVideoAlbum[] getAthleteVideoAlbum() {
		return Records;
	}

	public String getMsg() {
		return msg;
	}

	public boolean getStatus() {
		return Status;
	}

	public void setAthleteVideoAlbum(AthleteVideoAlbum[] AthleteVideoAlbum) {
		this.Records = AthleteVideoAlbum;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(boolean Status) {
		this.Status = Status;
	}

	@Override
	public String toString() {
		// Records enters the string as an array reference, so the elements themselves are not
		// printed.
		return "ClassPojo [Status = " + Status + ", AthleteVideoAlbum = "
				+ Records + ", msg = " + msg + "]";
	}
}
