/*
 * Carries one message: string ids, the text Content, an entry time kept as a string, and four
 * FileRecords arrays, each with its own getter and setter pair. No method converts or checks a
 * value. Each getter returns the stored reference, so a caller holding a returned array shares it
 * with this object.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class MessageRecords implements IModel, Serializable {
	private String EntryDateTime;

	/**
	 * The four arrays are independent of one another: nothing copies between them, and any of them
	 * is null if it was never set.
	 */
	private FileRecords[] FileRecords3;

	private FileRecords[] FileRecords2;

	private FileRecords[] FileRecords1;

	private FileRecords[] FileRecords;

	private String CustomerId;

	private String CMessageId;

	private String ProfileId;

	private String Content;

	public String getCMessageId() {
		return CMessageId;
	}

	public String getContent() {
		return Content;
	}

	public String getCustomerId() {
		return CustomerId;
	}

	public String getEntryDateTime() {
		return EntryDateTime;
	}

	public FileRecords[] getFileRecords() {
		return FileRecords;
	}

	public FileRecords[] getFileRecords1() {
		return FileRecords1;
	}

	public FileRecords[] getFileRecords2() {
		return FileRecords2;
	}

	public FileRecords[] getFileRecords3() {
		return FileRecords3;
	}

	public String getProfileId() {
		return ProfileId;
	}

	public void setCMessageId(String cMessageId) {
		CMessageId = cMessageId;
	}

	public void setContent(String content) {
		Content = content;
	}

	public void setCustomerId(String customerId) {
		CustomerId = customerId;
	}

	public void setEntryDateTime(String entryDateTime) {
		EntryDateTime = entryDateTime;
	}

	public void setFileRecords(FileRecords[] fileRecords) {
		FileRecords = fileRecords;
	}

	public void setFileRecords1(FileRecords[] fileRecords) {
		FileRecords1 = fileRecords;
	}

	public void setFileRecords2(FileRecords[] fileRecords) {
		FileRecords2 = fileRecords;
	}

	public void setFileRecords3(FileRecords[] fileRecords) {
		FileRecords3 = fileRecords;
	}

	public void setProfileId(String profileId) {
		ProfileId = profileId;
	}

	@Override
	public String toString() {
		// Arrays are joined as references, so they print as a type and identity hash rather than
		// their elements. The label "FileRecords" is repeated for all four arrays, which appear in
		// the order 3, 2, 1, then unnumbered.
		return "ClassPojo [FileRecords = " + FileRecords3
				+ ", EntryDateTime = " + EntryDateTime + ", FileRecords = "
				+ FileRecords2 + ", FileRecords = " + FileRecords1
				+ ", CustomerId = " + CustomerId + ", CMessageId = "
				+ CMessageId + ", ProfileId = " + ProfileId
				+ ", FileRecords = " + FileRecords + ", Content = " + Content
				+ "]";
	}
}
