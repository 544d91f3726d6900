/*
 * Holds six String fields, album_id, album_name, image, noofimage, result and msg, with direct
 * getters and setters and a toString. Nothing is parsed or checked, so every value, noofimage
 * included, stays text exactly as set, and an unset one stays null.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class AthleteAlbum implements IModel, Serializable {
	private String album_id;

	private String album_name;

	private String image;

	private String msg;

	private String noofimage;

	private String result;

	public String getAlbum_id() {
		return album_id;
	}

	public String getAlbum_name() {
		return album_name;
	}

	public String getImage() {
		return image;
	}

	public String getMsg() {
		return msg;
	}

	public String getNoofimage() {
		return noofimage;
	}

	public String getResult() {
		return result;
	}

	public void setAlbum_id(String album_id) {
		this.album_id = album_id;
	}

	public void setAlbum_name(String album_name) {
		this.album_name = album_name;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setNoofimage(String noofimage) {
		this.noofimage = noofimage;
	}

	public void setResult(String result) {
		this.result = result;
	}

	@Override
	public String toString() {
		// Prints album_id, result, noofimage, image, album_name and msg in that order, not in
		// declaration order.
		return "ClassPojo [album_id = " + album_id + ", result = " + result
				+ ", noofimage = " + noofimage + ", image = " + image
				+ ", album_name = " + album_name + ", msg = " + msg + "]";
	}
}
