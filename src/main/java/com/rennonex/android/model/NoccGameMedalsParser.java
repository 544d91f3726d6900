/*
 * Holds a boolean Status, a message and one GameMedals object rather than an array, accessed as
 * getGameMedals and setGameMedals.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class NoccGameMedalsParser implements IModel, Serializable {
	/**
	 * A primitive boolean, so it is false until set.
	 */
	private boolean Status;

	private GameMedals Records;

	private String msg;

	public GameMedals getGameMedals() {
		return Records;
	}

	public String getMsg() {
		return msg;
	}

	public boolean getStatus() {
		return Status;
	}

	public void setGameMedals(GameMedals gameMedals) {
		this.Records = gameMedals;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(boolean status) {
		Status = status;
	}

	@Override
	public String toString() {
		// GameMedals prints through its own toString, or as null.
		return "ClassPojo [Status = " + Status + ", GameMedals = " + Records
				+ ", msg = " + msg + "]";
	}
}
