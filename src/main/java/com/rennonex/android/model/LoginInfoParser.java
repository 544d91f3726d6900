/*
 * Holds a boolean Status, a Message, two separate CustomerInfo objects (CustomerInfo and
 * UserInfo), the Strings Token and PinToken, and a boolean PinValidation. The setters store values
 * without checks, and nothing ties the two CustomerInfo fields together, so a caller must read
 * whichever one was filled.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class LoginInfoParser implements IModel, Serializable {

	private boolean Status;

	private CustomerInfo CustomerInfo;

	private String Message;

	private String PinToken;
	
	private boolean PinValidation;
	
	private CustomerInfo UserInfo;
	

	public CustomerInfo getUserInfo() {
		return UserInfo;
	}

	public void setUserInfo(CustomerInfo userInfo) {
		UserInfo = userInfo;
	}

	public boolean isPinValidation() {
		return PinValidation;
	}

	public void setPinValidation(boolean pinValidation) {
		PinValidation = pinValidation;
	}

	public String getPinToken() {
		return PinToken;
	}

	public void setPinToken(String pinToken) {
		PinToken = pinToken;
	}

	public String getToken() {
		return Token;
	}

	public void setToken(String token) {
		Token = token;
	}

	/**
	 * Token is declared after its accessors; the accessors above read and write this field
	 * regardless of where it sits in the source.
	 */
	private String Token;

	public boolean getStatus ()
	{
		return Status;
	}

	public void setStatus (boolean Status)
	{
		this.Status = Status;
	}

	public CustomerInfo getCustomerInfo ()
	{
		return CustomerInfo;
	}

	public void setCustomerInfo (CustomerInfo CustomerInfo)
	{
		this.CustomerInfo = CustomerInfo;
	}

	public String getMessage ()
	{
		return Message;
	}

	public void setMessage (String Message)
	{
		this.Message = Message;
	}

	/**
	 * UserInfo is printed under the label CustomerInfo as well, so the two entries are told apart
	 * only by position; PinToken and PinValidation are left out.
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [Status = "+Status+", CustomerInfo = "+CustomerInfo+", CustomerInfo = "+UserInfo+", Message = "+Message+", Token = "+Token+"]";
	}
}
