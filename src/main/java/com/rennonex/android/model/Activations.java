/*
 * Holds one record of eight lodge_* text values behind plain getters and setters and prints them
 * through toString. Nothing is computed or checked: each setter stores its argument as given, null
 * included, and each getter hands back that same reference.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class Activations implements IModel, Serializable {
	/**
	 * lodge_balance, lodge_in and lodge_out are all Strings, and the class never parses them or
	 * relates them to one another.
	 */
	private String lodge_balance;

	private String lodge_date;

	private String lodge_desc;

	private String lodge_in;

	private String lodge_ip;

	private String lodge_out;

	private String lodge_transection_id;

	private String lodge_type;

	public String getLodge_balance() {
		return lodge_balance;
	}

	public String getLodge_date() {
		return lodge_date;
	}

	public String getLodge_desc() {
		return lodge_desc;
	}

	public String getLodge_in() {
		return lodge_in;
	}

	public String getLodge_ip() {
		return lodge_ip;
	}

	public String getLodge_out() {
		return lodge_out;
	}

	public String getLodge_transection_id() {
		return lodge_transection_id;
	}

	public String getLodge_type() {
		return lodge_type;
	}

	public void setLodge_balance(String lodge_balance) {
		this.lodge_balance = lodge_balance;
	}

	public void setLodge_date(String lodge_date) {
		this.lodge_date = lodge_date;
	}

	public void setLodge_desc(String lodge_desc) {
		this.lodge_desc = lodge_desc;
	}

	public void setLodge_in(String lodge_in) {
		this.lodge_in = lodge_in;
	}

	public void setLodge_ip(String lodge_ip) {
		this.lodge_ip = lodge_ip;
	}

	public void setLodge_out(String lodge_out) {
		this.lodge_out = lodge_out;
	}

	public void setLodge_transection_id(String lodge_transection_id) {
		this.lodge_transection_id = lodge_transection_id;
	}

	public void setLodge_type(String lodge_type) {
		this.lodge_type = lodge_type;
	}

	@Override
	public String toString() {
		// Lists the fields under the fixed label ClassPojo in an order unlike the declarations; a
		// null field prints as the text null rather than failing.
		return "ClassPojo [lodge_type = " + lodge_type
				+ ", lodge_transection_id = " + lodge_transection_id
				+ ", lodge_date = " + lodge_date + ", lodge_ip = " + lodge_ip
				+ ", lodge_in = " + lodge_in + ", lodge_out = " + lodge_out
				+ ", lodge_desc = " + lodge_desc + ", lodge_balance = "
				+ lodge_balance + "]";
	}
}
