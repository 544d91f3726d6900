/*
 * Describes one media album and its content: a category id, an event id, four album ids, credit
 * details, text, dates, a location, and arrays of NewParserGlobal records for PDFs, URLs, photos,
 * files and audio. Every value is text or such an array, except for one local download flag.
 * Accessors only store and return values, so the arrays are shared with callers and stay null
 * until set. The class implements neither IModel nor Serializable and has no toString.
 */
package com.rennonex.android.model;

public class PhotoVideoAlbum {
    private String VAlbumId;

    private String PAlbumId;

    private String CategoryId;

    /**
     * CreditTitle, CreditCompany, CreditURL and CreditId are independent strings; nothing here
     * requires them to be set together.
     */
    private String CreditTitle;

    private String CreditCompany;

    private String VideoType;

    private String CreditURL;

    private String CreditId;

    /**
     * EndDate and StartDate are kept as the raw text received; nothing here parses, compares or
     * orders them.
     */
    private String EndDate;

    /**
     * Pdfs, URLs, Photos, Files and Audios are arrays of separate record types. Each getter
     * returns the array itself, so a caller's edits to it change this album.
     */
    private NewParserGlobal_Pdf[] Pdfs;

    /**
     * Changed only through setDownloaded and never filled from the media fields, so each new album
     * reads as not downloaded until a caller sets the flag.
     */
    private boolean isDownloaded = false;

    private NewParserGlobal_VideoURLs[] URLs;

    private String StartDate;

    private String FAlbumId;

    private String EventId;

    /**
     * Latitude and Longitude are text; a caller that needs a number must parse them and handle
     * null or malformed values itself.
     */
    private String Latitude;

    private NewParserGlobal_Photos[] Photos;

    private NewParserGlobal_VideoFileURLs[] Files;

    private String Content;

    private NewParserGlobal_Audio[] Audios;

    /**
     * EntryDateTime is also raw text, with no parsing or validation here.
     */
    private String EntryDateTime;
    private String Title2;

    private String Title;
    private String AAlbumId;

    private String Longitude;

    public String getVAlbumId() {
        return VAlbumId;
    }

    public void setVAlbumId(String VAlbumId) {
        this.VAlbumId = VAlbumId;
    }

    public String getPAlbumId() {
        return PAlbumId;
    }

    public void setPAlbumId(String PAlbumId) {
        this.PAlbumId = PAlbumId;
    }

    public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String CategoryId) {
        this.CategoryId = CategoryId;
    }

    public String getCreditTitle() {
        return CreditTitle;
    }

    public void setCreditTitle(String CreditTitle) {
        this.CreditTitle = CreditTitle;
    }

    public String getCreditCompany() {
        return CreditCompany;
    }

    public void setCreditCompany(String CreditCompany) {
        this.CreditCompany = CreditCompany;
    }

    public String getVideoType() {
        return VideoType;
    }

    public void setVideoType(String VideoType) {
        this.VideoType = VideoType;
    }

    public String getCreditURL() {
        return CreditURL;
    }

    public void setCreditURL(String CreditURL) {
        this.CreditURL = CreditURL;
    }

    public String getCreditId() {
        return CreditId;
    }

    public void setCreditId(String CreditId) {
        this.CreditId = CreditId;
    }

    public String getEndDate() {
        return EndDate;
    }

    public void setEndDate(String EndDate) {
        this.EndDate = EndDate;
    }

    public NewParserGlobal_Pdf[] getPdfs() {
        return Pdfs;
    }

    public void setPdfs(NewParserGlobal_Pdf[] Pdfs) {
        this.Pdfs = Pdfs;
    }

    /**
     * There are two setURLs methods. This getter pairs with the one taking a
     * NewParserGlobal_VideoURLs array, and the compiler picks between the two by the array type
     * passed.
     */
    public NewParserGlobal_VideoURLs[] getURLs() {
        return URLs;
    }

    public void setURLs(NewParserGlobal_VideoURLs[] URLs) {
        this.URLs = URLs;
    }

    public String getStartDate() {
        return StartDate;
    }

    public void setStartDate(String StartDate) {
        this.StartDate = StartDate;
    }

    public String getFAlbumId() {
        return FAlbumId;
    }

    public void setFAlbumId(String FAlbumId) {
        this.FAlbumId = FAlbumId;
    }

    public String getEventId() {
        return EventId;
    }

    public void setEventId(String EventId) {
        this.EventId = EventId;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public NewParserGlobal_Photos[] getPhotos() {
        return Photos;
    }

    /**
     * Takes a photo array and stores it into Photos, the field that getPhotos returns. Passing a
     * NewParserGlobal_VideoURLs array reaches the other setURLs instead.
     */
    public void setURLs(NewParserGlobal_Photos[] Photos) {
        this.Photos = Photos;
    }

    public NewParserGlobal_VideoFileURLs[] getFiles() {
        return Files;
    }

    public void setFiles(NewParserGlobal_VideoFileURLs[] Files) {
        this.Files = Files;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    /**
     * Reads the Audios field; the accessor pair is named AudioFiles while the field itself is
     * Audios.
     */
    public NewParserGlobal_Audio[] getAudioFiles() {
        return Audios;
    }

    public void setAudioFiles(NewParserGlobal_Audio[] Audios) {
        this.Audios = Audios;
    }

    public String getEntryDateTime() {
        return EntryDateTime;
    }

    public void setEntryDateTime(String EntryDateTime) {
        this.EntryDateTime = EntryDateTime;
    }

    public String getTitle2() {
        return Title2;
    }

    public void setTitle2(String title2) {
        Title2 = title2;
    }

    public String getTitle ()
    {
        return Title;
    }

    public void setTitle (String Title)
    {
        this.Title = Title;
    }

    public String getAAlbumId ()
    {
        return AAlbumId;
    }

    public void setAAlbumId (String AAlbumId)
    {
        this.AAlbumId = AAlbumId;
    }

    public String getLongitude ()
    {
        return Longitude;
    }

    public void setLongitude (String Longitude)
    {
        this.Longitude = Longitude;
    }

    /**
     * Reports only the local flag; nothing here checks whether any files actually exist.
     */
    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }
}
