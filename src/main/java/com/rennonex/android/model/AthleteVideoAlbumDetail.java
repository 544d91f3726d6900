/*
 * Carries three Strings, result, video_url and msg, with getters, setters and a toString that
 * lists them in that order.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class AthleteVideoAlbumDetail implements IModel, Serializable {
	private String msg;

	private String result;

	/**
	 * Stored without validation; an unset value stays null and prints as null in toString.
	 */
	private String video_url;

	public String getMsg() {
		return msg;
	}

	public String getResult() {
		return result;
	}

	public String getVideo_url() {
		return video_url;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setVideo_url(String video_url) {
		this.video_url = video_url;
	}

	@Override
	public String toString() {
		return "ClassPojo [result = " + result + ", video_url = " + video_url
				+ ", msg = " + msg + "]";
	}
}
