/*
 * Holds the id fields a notification can carry to point at a target: menu, article, conversation,
 * event, category, comment, CMessageId, profile and report ids, the four album ids AAlbumId,
 * FAlbumId, PAlbumId and VAlbumId, and a badge value. Every field is text and starts null, and it
 * is set and read through a plain getter and setter with no checks. Any mix of ids may therefore
 * be present at once. toString lists all fourteen fields in a fixed order that differs from the
 * declaration order.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class NotificationPayload implements IModel, Serializable {
	private String MenuId;

	private String ArticleId;

	private String ConversationId;

	private String AAlbumId;

	private String FAlbumId;

	private String EventId;

	private String PAlbumId;

	private String CategoryId;

	private String CMessageId;

	/**
	 * badge is the only field here not named as an id. It is still kept as text, so a numeric
	 * badge arrives as a string and is never parsed here.
	 */
	private String badge;

	private String VAlbumId;

	private String ProfileId;

	private String CommentId;

	private String ReportId;

	/**
	 * Each getter below returns its field exactly as stored, which is null when the value was
	 * never set; callers must handle the null case for every id.
	 */
	public String getMenuId()
	{
		return MenuId;
	}

	public void setMenuId(String MenuId)
	{
		this.MenuId = MenuId;
	}

	public String getArticleId()
	{
		return ArticleId;
	}

	public void setArticleId(String ArticleId)
	{
		this.ArticleId = ArticleId;
	}

	public String getConversationId()
	{
		return ConversationId;
	}

	public void setConversationId(String ConversationId)
	{
		this.ConversationId = ConversationId;
	}

	public String getAAlbumId()
	{
		return AAlbumId;
	}

	public void setAAlbumId(String AAlbumId)
	{
		this.AAlbumId = AAlbumId;
	}

	public String getFAlbumId()
	{
		return FAlbumId;
	}

	public void setFAlbumId(String FAlbumId)
	{
		this.FAlbumId = FAlbumId;
	}

	public String getEventId()
	{
		return EventId;
	}

	public void setEventId(String EventId)
	{
		this.EventId = EventId;
	}

	public String getPAlbumId()
	{
		return PAlbumId;
	}

	public void setPAlbumId(String PAlbumId)
	{
		this.PAlbumId = PAlbumId;
	}

	public String getCategoryId()
	{
		return CategoryId;
	}

	public void setCategoryId(String CategoryId)
	{
		this.CategoryId = CategoryId;
	}

	public String getCMessageId()
	{
		return CMessageId;
	}

	public void setCMessageId(String CMessageId)
	{
		this.CMessageId = CMessageId;
	}

	public String getBadge()
	{
		return badge;
	}

	public void setBadge(String badge)
	{
		this.badge = badge;
	}

	public String getVAlbumId()
	{
		return VAlbumId;
	}

	public void setVAlbumId(String VAlbumId)
	{
		this.VAlbumId = VAlbumId;
	}

	public String getProfileId()
	{
		return ProfileId;
	}

	public void setProfileId(String ProfileId)
	{
		this.ProfileId = ProfileId;
	}

	public String getCommentId()
	{
		return CommentId;
	}

	public void setCommentId(String CommentId)
	{
		this.CommentId = CommentId;
	}

	public String getReportId()
	{
		return ReportId;
	}

	public void setReportId(String ReportId)
	{
		this.ReportId = ReportId;
	}

	@Override
	public String toString()
	{
		// Fields appear in this fixed order, each null one shown as the word null, so the output
		// stays complete even when only one id is set.
		return "ClassPojo [PAlbumId = " + PAlbumId + ", CategoryId = " + CategoryId + ", ConversationId = " + ConversationId + ", AAlbumId = " + AAlbumId + ", FAlbumId = " + FAlbumId + ", EventId = " + EventId + ", CommentId = " + CommentId + ", CMessageId = " + CMessageId + ", ReportId = " + ReportId + ", ArticleId = " + ArticleId + ", badge = " + badge + ", ProfileId = " + ProfileId + ", MenuId = " + MenuId + ", VAlbumId = " + VAlbumId + "]";
	}
}
