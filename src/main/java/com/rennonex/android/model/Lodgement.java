/*
 * Holds one lodgement entry as five Strings with plain accessors; no field is parsed or checked,
 * so lodge_balance and lodge_date may hold any text.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class Lodgement implements IModel , Serializable{

	/**
	 * Because lodge_balance is a String, callers must parse it before any arithmetic; "12.50" and
	 * "12.5" compare unequal as Strings.
	 */
	private String lodge_balance;

	private String lodge_date;

	private String lodge_desc;

	private String lodge_in;
	
	private String lodge_ip;

	public String getLodge_balance ()
	{
		return lodge_balance;
	}

	public void setLodge_balance (String lodge_balance)
	{
		this.lodge_balance = lodge_balance;
	}

	public String getLodge_date ()
	{
		return lodge_date;
	}

	public void setLodge_date (String lodge_date)
	{
		this.lodge_date = lodge_date;
	}

	public String getLodge_desc ()
	{
		return lodge_desc;
	}

	public void setLodge_desc (String lodge_desc)
	{
		this.lodge_desc = lodge_desc;
	}

	public String getLodge_in ()
	{
		return lodge_in;
	}

	public void setLodge_in (String lodge_in)
	{
		this.lodge_in = lodge_in;
	}

	public String getLodge_ip() {
		return lodge_ip;
	}

	public void setLodge_ip(String lodge_ip) {
		this.lodge_ip = lodge_ip;
	}

	/**
	 * Lists all five fields, in an order different from their declaration.
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [lodge_date = "+lodge_date+", lodge_ip = "+lodge_ip+", lodge_in = "+lodge_in+", lodge_desc = "+lodge_desc+", lodge_balance = "+lodge_balance+"]";
	}
}
