/*
 * Holds one conversation as nineteen Strings plus a MessageRecords array, each with a plain getter
 * and setter and no logic, so every value is stored and returned exactly as set, null included.
 * Customer, profile and app-support fields sit side by side, and nothing here decides which a
 * caller should show or keeps them consistent. As a Serializable class without a declared
 * serialVersionUID, its stream identity is derived from its members, so changing a field makes
 * instances serialized before it unreadable.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class MessageConversation implements IModel, Serializable {

	private String AppSupportPhoto;

	private String AppSupportTitle;

	private String CSubjectId;

	private String ConversationCode;

	/**
	 * ConversationId and ConversationCode are independent Strings; setting one does not update the
	 * other.
	 */
	private String ConversationId;

	/**
	 * ConversationStatus and ConversationStatusTitle are set separately, so changing the status
	 * leaves the old title in place until its own setter is also called.
	 */
	private String ConversationStatus;

	private String ConversationStatusTitle;

	private String CustomerFirstName;

	private String CustomerId;

	private String CustomerLastName;

	/**
	 * CustomerPhoto and CustomerPhotoThumbFileName are independent, and so are ProfileFileName and
	 * ProfileThumbFileName; a missing thumbnail is never filled from the full value.
	 */
	private String CustomerPhoto;

	private String CustomerPhotoThumbFileName;

	/**
	 * EntryDateTime is kept as text, so ordering conversations by it is a String comparison that
	 * matches time order only if every value uses the same fixed-width format.
	 */
	private String EntryDateTime;

	/**
	 * The field shares its type's name; getMessageRecords returns this exact array, so editing its
	 * elements changes what this object holds.
	 */
	private MessageRecords[] MessageRecords;

	private String ProfileFileName;

	private String ProfileHeader;

	private String ProfileId;

	private String ProfileThumbFileName;

	private String ProfileTitle;

	private String Subject;

	public String getAppSupportPhoto ()
	{
		return AppSupportPhoto;
	}

	public void setAppSupportPhoto (String AppSupportPhoto)
	{
		this.AppSupportPhoto = AppSupportPhoto;
	}

	public String getAppSupportTitle ()
	{
		return AppSupportTitle;
	}

	public void setAppSupportTitle (String AppSupportTitle)
	{
		this.AppSupportTitle = AppSupportTitle;
	}

	public String getCSubjectId ()
	{
		return CSubjectId;
	}

	public void setCSubjectId (String CSubjectId)
	{
		this.CSubjectId = CSubjectId;
	}

	public String getConversationCode ()
	{
		return ConversationCode;
	}

	public void setConversationCode (String ConversationCode)
	{
		this.ConversationCode = ConversationCode;
	}

	public String getConversationId ()
	{
		return ConversationId;
	}

	public void setConversationId (String ConversationId)
	{
		this.ConversationId = ConversationId;
	}

	public String getConversationStatus ()
	{
		return ConversationStatus;
	}

	public void setConversationStatus (String ConversationStatus)
	{
		this.ConversationStatus = ConversationStatus;
	}

	public String getConversationStatusTitle ()
	{
		return ConversationStatusTitle;
	}

	public void setConversationStatusTitle (String ConversationStatusTitle)
	{
		this.ConversationStatusTitle = ConversationStatusTitle;
	}

	public String getCustomerFirstName ()
	{
		return CustomerFirstName;
	}

	public void setCustomerFirstName (String CustomerFirstName)
	{
		this.CustomerFirstName = CustomerFirstName;
	}

	public String getCustomerId ()
	{
		return CustomerId;
	}

	public void setCustomerId (String CustomerId)
	{
		this.CustomerId = CustomerId;
	}

	public String getCustomerLastName ()
	{
		return CustomerLastName;
	}

	public void setCustomerLastName (String CustomerLastName)
	{
		this.CustomerLastName = CustomerLastName;
	}

	public String getCustomerPhoto ()
	{
		return CustomerPhoto;
	}

	public void setCustomerPhoto (String CustomerPhoto)
	{
		this.CustomerPhoto = CustomerPhoto;
	}

	public String getCustomerPhotoThumbFileName ()
	{
		return CustomerPhotoThumbFileName;
	}

	public void setCustomerPhotoThumbFileName (String CustomerPhotoThumbFileName)
	{
		this.CustomerPhotoThumbFileName = CustomerPhotoThumbFileName;
	}

	public String getEntryDateTime ()
	{
		return EntryDateTime;
	}

	public void setEntryDateTime (String EntryDateTime)
	{
		this.EntryDateTime = EntryDateTime;
	}

	public MessageRecords[] getMessageRecords ()
	{
		return MessageRecords;
	}

	/**
	 * The parameter is named MessageConversation but is stored as the MessageRecords array.
	 */
	public void setMessageRecords (MessageRecords[] MessageConversation)
	{
		this.MessageRecords = MessageConversation;
	}

	public String getProfileFileName ()
	{
		return ProfileFileName;
	}

	public void setProfileFileName (String ProfileFileName)
	{
		this.ProfileFileName = ProfileFileName;
	}

	public String getProfileHeader ()
	{
		return ProfileHeader;
	}

	public void setProfileHeader (String ProfileHeader)
	{
		this.ProfileHeader = ProfileHeader;
	}

	public String getProfileId ()
	{
		return ProfileId;
	}

	public void setProfileId (String ProfileId)
	{
		this.ProfileId = ProfileId;
	}

	public String getProfileThumbFileName ()
	{
		return ProfileThumbFileName;
	}

	public void setProfileThumbFileName (String ProfileThumbFileName)
	{
		this.ProfileThumbFileName = ProfileThumbFileName;
	}

	public String getProfileTitle ()
	{
		return ProfileTitle;
	}

	public void setProfileTitle (String ProfileTitle)
	{
		this.ProfileTitle = ProfileTitle;
	}

	public String getSubject ()
	{
		return Subject;
	}

	public void setSubject (String Subject)
	{
		this.Subject = Subject;
	}

	/**
	 * Lists all twenty fields; MessageRecords prints as the array's type and identity hash, not
	 * the messages.
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [EntryDateTime = "+EntryDateTime+", CustomerFirstName = "+CustomerFirstName+", ProfileFileName = "+ProfileFileName+", AppSupportPhoto = "+AppSupportPhoto+", Subject = "+Subject+", ProfileThumbFileName = "+ProfileThumbFileName+", ProfileId = "+ProfileId+", MessageRecords = "+MessageRecords+", ConversationStatusTitle = "+ConversationStatusTitle+", CustomerPhoto = "+CustomerPhoto+", ConversationStatus = "+ConversationStatus+", ConversationId = "+ConversationId+", AppSupportTitle = "+AppSupportTitle+", ConversationCode = "+ConversationCode+", CustomerId = "+CustomerId+", CustomerLastName = "+CustomerLastName+", CustomerPhotoThumbFileName = "+CustomerPhotoThumbFileName+", CSubjectId = "+CSubjectId+", ProfileTitle = "+ProfileTitle+", ProfileHeader = "+ProfileHeader+"]";
	}
}
