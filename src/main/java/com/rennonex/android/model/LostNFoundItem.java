/*
 * Carries one entry as twelve Strings named with the lf_ prefix, each stored and returned exactly
 * as set, null included. No field is validated or derived from another, so lf_qrid, lf_qrcode and
 * lf_qrimage, for instance, can disagree unless the caller keeps them in step.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class LostNFoundItem implements IModel , Serializable{

	private String lf_email;

	private String lf_phone;

	private String lf_qrcode;

	private String lf_fname;

	/**
	 * lf_date is plain text, so any ordering by it is a String comparison: "10" sorts before "9"
	 * unless the values are zero-padded to a fixed width.
	 */
	private String lf_date;

	private String lf_ip;

	/**
	 * lf_custid and lf_id are separate fields; setting one leaves the other untouched.
	 */
	private String lf_custid;


	private String lf_qrid;

	private String lf_qrimage;
	
	private String lf_msg;
	
	private String lf_id;

	private String lf_country;

	public String getLf_email ()
	{
		return lf_email;
	}

	public void setLf_email (String lf_email)
	{
		this.lf_email = lf_email;
	}

	public String getLf_phone ()
	{
		return lf_phone;
	}

	public void setLf_phone (String lf_phone)
	{
		this.lf_phone = lf_phone;
	}

	public String getLf_qrcode ()
	{
		return lf_qrcode;
	}

	public void setLf_qrcode (String lf_qrcode)
	{
		this.lf_qrcode = lf_qrcode;
	}

	public String getLf_fname ()
	{
		return lf_fname;
	}

	public void setLf_fname (String lf_fname)
	{
		this.lf_fname = lf_fname;
	}

	public String getLf_date ()
	{
		return lf_date;
	}

	public void setLf_date (String lf_date)
	{
		this.lf_date = lf_date;
	}

	public String getLf_ip ()
	{
		return lf_ip;
	}

	public void setLf_ip (String lf_ip)
	{
		this.lf_ip = lf_ip;
	}

	public String getLf_custid ()
	{
		return lf_custid;
	}

	public void setLf_custid (String lf_custid)
	{
		this.lf_custid = lf_custid;
	}
	
	public String getLf_qrid ()
	{
		return lf_qrid;
	}

	public void setLf_qrid (String lf_qrid)
	{
		this.lf_qrid = lf_qrid;
	}

	public String getLf_qrimage() {
		return lf_qrimage;
	}

	public void setLf_qrimage(String lf_qrimage) {
		this.lf_qrimage = lf_qrimage;
	}

	public String getLf_msg() {
		return lf_msg;
	}

	public void setLf_msg(String lf_msg) {
		this.lf_msg = lf_msg;
	}

	public String getLf_id() {
		return lf_id;
	}

	public void setLf_id(String lf_id) {
		this.lf_id = lf_id;
	}

	public String getLf_country() {
		return lf_country;
	}

	public void setLf_country(String lf_country) {
		this.lf_country = lf_country;
	}

	/**
	 * Prints all twelve fields in declaration order.
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [lf_email = "+lf_email+", lf_phone = "+lf_phone+", lf_qrcode = "+lf_qrcode+", lf_fname = "+lf_fname+", lf_date = "+lf_date+", lf_ip = "+lf_ip+", lf_custid = "+lf_custid+", lf_qrid = "+lf_qrid+", lf_qrimage = "+lf_qrimage+", lf_msg = "+lf_msg+", lf_id = "+lf_id+", lf_country = "+lf_country+"]";
	}
}
