/*
 * Describes one payment gateway as a Gson-mapped bean. Each field carries a SerializedName equal
 * to its own name, so Gson reads and writes the keys exactly as spelled here, whatever the
 * accessor names say.
 */
package com.rennonex.android.model;

import com.google.gson.annotations.SerializedName;

public class AndroidPaymentGateway {
	@SerializedName("AccountName")
	private String AccountName;

	@SerializedName("AccountNumber")
	private String AccountNumber;

	@SerializedName("DisplayTitle")
	private String DisplayTitle;
	
	@SerializedName("EncryptionKey")
	private String EncryptionKey;

	@SerializedName("FixedAmount")
	private String FixedAmount;

	/**
	 * FixedAmountFormatted is stored separately from FixedAmount, and neither is derived from the
	 * other here.
	 */
	@SerializedName("FixedAmountFormatted")
	private String FixedAmountFormatted;

	/**
	 * IsManualActionRequired is a boxed Boolean and stays null when the key is absent; unboxing it
	 * in a condition such as if (g.getManualActionRequired()) then throws NullPointerException.
	 */
	@SerializedName("IsManualActionRequired")
	private Boolean IsManualActionRequired;

	@SerializedName("PaymentGatewayId")
	private String PaymentGatewayId;

	/**
	 * PercentageOfPrincipal is the only numeric field and is a boxed Double, so a missing value is
	 * null rather than 0.0; FixedAmount, by contrast, is kept as a String.
	 */
	@SerializedName("PercentageOfPrincipal")
	private Double PercentageOfPrincipal;
	
	@SerializedName("PublicKey")
	private String PublicKey;

	@SerializedName("Title")
	private String Title;

	@SerializedName("TransferToPGNote")
	private String TransferToPGNote;

	public String getAccountName() {
		return AccountName;
	}

	public String getAccountNumber() {
		return AccountNumber;
	}

	public String getDisplayTitle() {
		return DisplayTitle;
	}

	public String getEncryptionKey() {
		return EncryptionKey;
	}

	public String getFixedAmount() {
		return FixedAmount;
	}

	public String getFixedAmountFormatted() {
		return FixedAmountFormatted;
	}

	/**
	 * The getter and setter drop the Is prefix, but the JSON key stays IsManualActionRequired,
	 * because Gson maps the annotated field, not the accessor.
	 */
	public Boolean getManualActionRequired() {
		return IsManualActionRequired;
	}

	public String getPaymentGatewayId() {
		return PaymentGatewayId;
	}

	public Double getPercentageOfPrincipal() {
		return PercentageOfPrincipal;
	}

	public String getPublicKey() {
		return PublicKey;
	}

	public String getTitle() {
		return Title;
	}

	public String getTransferToPGNote() {
		return TransferToPGNote;
	}

	public void setAccountName(String AccountName) {
		this.AccountName = AccountName;
	}

	public void setAccountNumber(String AccountNumber) {
		this.AccountNumber = AccountNumber;
	}

	public void setDisplayTitle(String DisplayTitle) {
		this.DisplayTitle = DisplayTitle;
	}

	public void setEncryptionKey(String EncryptionKey) {
		this.EncryptionKey = EncryptionKey;
	}

	public void setFixedAmount(String FixedAmount) {
		this.FixedAmount = FixedAmount;
	}

	public void setFixedAmountFormatted(String FixedAmountFormatted) {
		this.FixedAmountFormatted = FixedAmountFormatted;
	}

	public void setManualActionRequired(Boolean IsManualActionRequired) {
		this.IsManualActionRequired = IsManualActionRequired;
	}

	public void setPaymentGatewayId(String PaymentGatewayId) {
		this.PaymentGatewayId = PaymentGatewayId;
	}

	public void setPercentageOfPrincipal(Double PercentageOfPrincipal) {
		this.PercentageOfPrincipal = PercentageOfPrincipal;
	}

	public void setPublicKey(String PublicKey) {
		this.PublicKey = PublicKey;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public void setTransferToPGNote(String TransferToPGNote) {
		this.TransferToPGNote = TransferToPGNote;
	}
}
