/*
 * Describes one notification: its own id, type, title, thumbnail, read state and entry time. It
 * also carries a set of reference ids for albums, an article, an event, a comment, a like, a
 * conversation, a report, a menu, a category, a profile and a language. Every value is a String
 * that is stored and returned unchanged. Nothing here limits which reference ids may be set at
 * once, so the reader decides which apply and parses any value it needs.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class ServerPushNotification implements IModel,Serializable {
    /**
     * The four album ids, AAlbumId, FAlbumId, PAlbumId and VAlbumId, are separate fields with
     * their own accessor pairs, and none is derived from another.
     */
    private String AAlbumId;

    private String ReportId;

    /**
     * EntryDateTime is unparsed text, and this class never checks or converts its format.
     */
    private String EntryDateTime;

    private String LikeId;

    private String FAlbumId;

    private String EventId;

    private String CMessageId;

    private String ProfileId;

    private String LanguageId;

    private String MenuId;

    private String CommentId;

    private String NotificationTitle;

    private String ConversationId;

    private String CategoryId;

    private String PAlbumId;

    /**
     * NotificationType is free text with no allowed set of values enforced here. Matching it
     * against expected values, and handling null, is left to the caller.
     */
    private String NotificationType;

    private String ArticleId;

    private String NotificationThumb;

    /**
     * IsRead is a String, not a boolean, so testing it needs a text comparison, and marking a
     * notification read means writing a new string through setIsRead.
     */
    private String IsRead;

    private String VAlbumId;

    /**
     * Like every field here, it remains null until its setter is called.
     */
    private String NotificationId;

    public String getAAlbumId ()
    {
        return AAlbumId;
    }

    public void setAAlbumId (String AAlbumId)
    {
        this.AAlbumId = AAlbumId;
    }

    public String getReportId ()
    {
        return ReportId;
    }

    public void setReportId (String ReportId)
    {
        this.ReportId = ReportId;
    }

    public String getEntryDateTime ()
    {
        return EntryDateTime;
    }

    public void setEntryDateTime (String EntryDateTime) {
        this.EntryDateTime = EntryDateTime;
    }

    public String getLikeId ()
    {
        return LikeId;
    }

    public void setLikeId (String LikeId)
    {
        this.LikeId = LikeId;
    }

    public String getFAlbumId ()
    {
        return FAlbumId;
    }

    public void setFAlbumId (String FAlbumId)
    {
        this.FAlbumId = FAlbumId;
    }

    public String getEventId ()
    {
        return EventId;
    }

    public void setEventId (String EventId)
    {
        this.EventId = EventId;
    }

    public String getCMessageId ()
    {
        return CMessageId;
    }

    public void setCMessageId (String CMessageId)
    {
        this.CMessageId = CMessageId;
    }

    public String getProfileId ()
    {
        return ProfileId;
    }

    public void setProfileId (String ProfileId)
    {
        this.ProfileId = ProfileId;
    }

    public String getLanguageId ()
    {
        return LanguageId;
    }

    public void setLanguageId (String LanguageId)
    {
        this.LanguageId = LanguageId;
    }



    public String getMenuId ()
    {
        return MenuId;
    }

    public void setMenuId (String MenuId)
    {
        this.MenuId = MenuId;
    }

    public String getCommentId ()
    {
        return CommentId;
    }

    public void setCommentId (String CommentId)
    {
        this.CommentId = CommentId;
    }

    public String getNotificationTitle ()
    {
        return NotificationTitle;
    }

    public void setNotificationTitle (String NotificationTitle)
    {
        this.NotificationTitle = NotificationTitle;
    }

    public String getConversationId ()
    {
        return ConversationId;
    }

    public void setConversationId (String ConversationId)
    {
        this.ConversationId = ConversationId;
    }

    public String getCategoryId ()
    {
        return CategoryId;
    }

    public void setCategoryId (String CategoryId)
    {
        this.CategoryId = CategoryId;
    }

    public String getPAlbumId ()
    {
        return PAlbumId;
    }

    public void setPAlbumId (String PAlbumId)
    {
        this.PAlbumId = PAlbumId;
    }

    public String getNotificationType ()
    {
        return NotificationType;
    }

    public void setNotificationType (String NotificationType)
    {
        this.NotificationType = NotificationType;
    }

    public String getArticleId ()
    {
        return ArticleId;
    }

    public void setArticleId (String ArticleId)
    {
        this.ArticleId = ArticleId;
    }

    public String getNotificationThumb ()
    {
        return NotificationThumb;
    }

    public void setNotificationThumb (String NotificationThumb)
    {
        this.NotificationThumb = NotificationThumb;
    }

    public String getIsRead ()
    {
        return IsRead;
    }

    public void setIsRead (String IsRead)
    {
        this.IsRead = IsRead;
    }

    public String getVAlbumId ()
    {
        return VAlbumId;
    }

    public void setVAlbumId (String VAlbumId)
    {
        this.VAlbumId = VAlbumId;
    }

    public String getNotificationId ()
    {
        return NotificationId;
    }

    public void setNotificationId (String NotificationId)
    {
        this.NotificationId = NotificationId;
    }

    /**
     * Prints all 21 fields as name = value after the fixed "ClassPojo [" label, with any unset
     * field appearing as null.
     */
    @Override
    public String toString()
    {
        return "ClassPojo [AAlbumId = "+AAlbumId+", ReportId = "+ReportId+", EntryDateTime = "+EntryDateTime+", LikeId = "+LikeId+", FAlbumId = "+FAlbumId+", EventId = "+EventId+", CMessageId = "+CMessageId+", ProfileId = "+ProfileId+", LanguageId = "+LanguageId+", MenuId = "+MenuId+", CommentId = "+CommentId+", NotificationTitle = "+NotificationTitle+", ConversationId = "+ConversationId+", CategoryId = "+CategoryId+", PAlbumId = "+PAlbumId+", NotificationType = "+NotificationType+", ArticleId = "+ArticleId+", NotificationThumb = "+NotificationThumb+", IsRead = "+IsRead+", VAlbumId = "+VAlbumId+", NotificationId = "+NotificationId+"]";
    }
}
