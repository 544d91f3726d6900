/*
 * Holds twenty-one String fields, from athlete_id and the name fields to category, status, result
 * and msg, each with a getter and setter that store and return the value unchanged. No field is
 * parsed, derived or cross-checked, so nothing here keeps age consistent with dob or ties status
 * to result.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class Athletes implements IModel, Serializable {
	/**
	 * age is text, not a number, so code that compares or sorts by it must parse it first and
	 * handle null or empty values.
	 */
	private String age;

	private String athlete_id;

	private String category;

	private String desc;

	private String dob;

	private String email;

	private String facebook;

	private String fname;

	private String gender;

	private String height;

	private String image;

	private String lname;

	private String msg;

	/**
	 * qrcode is kept as whatever String is set; no image or code is produced from it here.
	 */
	private String qrcode;

	private String result;

	private String sname;

	/**
	 * status is a String here, unlike the boolean Status in the wrapper classes, and this class
	 * never relates it to result.
	 */
	private String status;

	private String twitter;

	private String url;

	private String weight;

	private String youtube;

	public String getAge() {
		return age;
	}

	public String getAthlete_id() {
		return athlete_id;
	}

	public String getCategory() {
		return category;
	}

	public String getDesc() {
		return desc;
	}

	public String getDob() {
		return dob;
	}

	public String getEmail() {
		return email;
	}

	public String getFacebook() {
		return facebook;
	}

	public String getFname() {
		return fname;
	}

	public String getGender() {
		return gender;
	}

	public String getHeight() {
		return height;
	}

	public String getImage() {
		return image;
	}

	public String getLname() {
		return lname;
	}

	public String getMsg() {
		return msg;
	}

	public String getQrcode() {
		return qrcode;
	}

	public String getResult() {
		return result;
	}

	public String getSname() {
		return sname;
	}

	public String getStatus() {
		return status;
	}

	public String getTwitter() {
		return twitter;
	}

	public String getUrl() {
		return url;
	}

	public String getWeight() {
		return weight;
	}

	public String getYoutube() {
		return youtube;
	}

	public void setAge(String age) {
		this.age = age;
	}

	public void setAthlete_id(String athlete_id) {
		this.athlete_id = athlete_id;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}

	public void setDob(String dob) {
		this.dob = dob;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setFacebook(String facebook) {
		this.facebook = facebook;
	}

	public void setFname(String fname) {
		this.fname = fname;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public void setLname(String lname) {
		this.lname = lname;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setQrcode(String qrcode) {
		this.qrcode = qrcode;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	/**
	 * Only stores the text; setting status does not touch result or msg.
	 */
	public void setStatus(String status) {
		this.status = status;
	}

	public void setTwitter(String twitter) {
		this.twitter = twitter;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setWeight(String weight) {
		this.weight = weight;
	}

	public void setYoutube(String youtube) {
		this.youtube = youtube;
	}

	@Override
	public String toString() {
		// Prints every field except sname, in an order of its own that starts with result and ends
		// with fname; null fields appear as null.
		return "ClassPojo [result = " + result + ", url = " + url + ", desc = "
				+ desc + ", qrcode = " + qrcode + ", athlete_id = "
				+ athlete_id + ", lname = " + lname + ", weight = " + weight
				+ ", status = " + status + ", image = " + image + ", msg = "
				+ msg + ", twitter = " + twitter + ", category = " + category
				+ ", height = " + height + ", email = " + email + ", age = "
				+ age + ", dob = " + dob + ", facebook = " + facebook
				+ ", youtube = " + youtube + ", gender = " + gender
				+ ", fname = " + fname + "]";
	}
}
