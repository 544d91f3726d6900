/*
 * Carries one media entry that may hold photos, audio, PDFs, video links and video files side by
 * side, each in its own typed array, together with titles, credit details, a VideoType string and
 * four separate album ids (PAlbumId, VAlbumId, AAlbumId, FAlbumId). The object does no checking or
 * conversion: each setter stores its argument and each getter returns it, with arrays shared by
 * reference rather than copied. Which arrays are filled depends on whoever sets them, and unset
 * ones stay null.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class SubmenuPhotoVideoDetail implements Serializable, IModel {

    private String Title2;

    private String EntryDateTime;

    private String VideoType;

    /**
     * Set through the setURLs overload that takes a NewParserGlobal_Photos array, not through a
     * setter named after Photos.
     */
    private NewParserGlobal_Photos[] Photos;

    private String CreditId;

    private String CreditTitle;

    private String CreditCompany;

    private String CreditURL;

    private String AAlbumId;

    /**
     * Read and written through getAudioFiles and setAudioFiles, whose names differ from the field
     * name.
     */
    private NewParserGlobal_Audio[] Audios;

    private String FAlbumId;

    private NewParserGlobal_Pdf[] Pdfs;

    private NewParserGlobal_VideoURLs[] URLs;

    private String Title;

    private String PAlbumId;

    private String VAlbumId;

    /**
     * Video file entries, kept apart from URLs; the two arrays have different element types and
     * separate accessors.
     */
    private NewParserGlobal_VideoFileURLs[] Files;

    public String getTitle2() {
        return this.Title2;
    }

    public String getEntryDateTime() {
        return this.EntryDateTime;
    }

    public String getVideoType() {
        return this.VideoType;
    }

    public NewParserGlobal_Photos[] getPhotos() {
        return this.Photos;
    }

    public String getCreditId() {
        return this.CreditId;
    }

    public String getCreditTitle() {
        return this.CreditTitle;
    }

    public String getCreditCompany() {
        return this.CreditCompany;
    }

    public String getCreditURL() {
        return this.CreditURL;
    }

    public String getAAlbumId() {
        return this.AAlbumId;
    }

    public NewParserGlobal_Audio[] getAudioFiles() {
        return this.Audios;
    }

    public String getFAlbumId() {
        return this.FAlbumId;
    }

    public NewParserGlobal_Pdf[] getPdfs() {
        return this.Pdfs;
    }

    public NewParserGlobal_VideoURLs[] getURLs() {
        return this.URLs;
    }

    public String getTitle() {
        return this.Title;
    }

    public String getPAlbumId() {
        return this.PAlbumId;
    }

    public String getVAlbumId() {
        return this.VAlbumId;
    }

    public NewParserGlobal_VideoFileURLs[] getFiles() {
        return this.Files;
    }

    public void setTitle2(String Title2) {
        this.Title2 = Title2;
    }

    public void setEntryDateTime(String EntryDateTime) {
        this.EntryDateTime = EntryDateTime;
    }

    public void setVideoType(String VideoType) {
        this.VideoType = VideoType;
    }

    /**
     * Stores into Photos despite its name. Java chooses between this and the later setURLs by the
     * argument's compile-time array type.
     */
    public void setURLs(NewParserGlobal_Photos[] Photos){
        this.Photos = Photos;
    }

    public void setCreditId(String CreditId) {
        this.CreditId = CreditId;
    }

    public void setCreditTitle(String CreditTitle) {
        this.CreditTitle = CreditTitle;
    }

    public void setCreditCompany(String CreditCompany) {
        this.CreditCompany = CreditCompany;
    }

    public void setCreditURL(String CreditURL) {
        this.CreditURL = CreditURL;
    }

    public void setAAlbumId(String AAlbumId) {
        this.AAlbumId = AAlbumId;
    }

    public void setAudioFiles(NewParserGlobal_Audio[] Audios){
        this.Audios = Audios;
    }

    public void setFAlbumId(String FAlbumId) {
        this.FAlbumId = FAlbumId;
    }

    public void setPdfs(NewParserGlobal_Pdf[] Pdfs){
        this.Pdfs = Pdfs;
    }

    /**
     * The overload that fills URLs; the photo overload above writes Photos instead.
     */
    public void setURLs(NewParserGlobal_VideoURLs[] URLs){
        this.URLs = URLs;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public void setPAlbumId(String PAlbumId) {
        this.PAlbumId = PAlbumId;
    }

    public void setVAlbumId(String VAlbumId) {
        this.VAlbumId = VAlbumId;
    }

    public void setFiles(NewParserGlobal_VideoFileURLs[] Files){
        this.Files = Files;
    }

    @Override
    public String toString() {
        // Arrays in this text appear as their type and identity hash, not their entries.
        return "ClassPojo [Title2 = " + Title2 + ", EntryDateTime = " + EntryDateTime + ", VideoType = " + VideoType + ", Photos = " + Photos + ", CreditId = " + CreditId + ", CreditTitle = " + CreditTitle + ", CreditCompany = " + CreditCompany + ", CreditURL = " + CreditURL + ", AAlbumId = " + AAlbumId + ", NewParserGlobal_Audio = " + Audios + ", FAlbumId = " + FAlbumId + ", NewParserGlobal_Pdf = " + Pdfs + ", URLs = " + URLs + ", Title = " + Title + ", VAlbumId = " + VAlbumId + "]";
    }
}
