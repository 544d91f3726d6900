/*
 * Collects the values of one listing record: word pairs, a category id and title, several display
 * flags, section and menu identifiers, a banner, two NewParserGlobal lists and a list of
 * ArticleRecord items. Values are assigned from outside through the setters and returned
 * unchanged. Because the class is Serializable, Java serialization of a Records also serializes
 * BannerItem, NewParserGlobal, ArticleRecord and the concrete List objects held here, so all of
 * them must be serializable for it to succeed.
 */
package com.rennonex.android.model;

import com.rennonex.android.fragments.business.model.ArticleRecord;

import java.io.Serializable;
import java.util.List;

public class Records implements IModel,Serializable {

	/**
	 * No serialVersionUID is declared, so changing the set of fields changes the computed ID and
	 * makes previously serialized instances unreadable.
	 */
	private String Word2;

	private String WordId;

	private String Word;

	/**
	 * Primitive boolean flags start as false when never set, so an absent value cannot be told
	 * apart from an explicit false.
	 */
	private boolean DoShowOneListing;

	private String PCategoryId;

	private String PCategoryTitle;

	private String InfoMessage;

	/**
	 * Both NewParserGlobal lists, and ArticleRecords, stay null until a setter runs. Callers must
	 * check for null before iterating, and an empty list is different from an unset one.
	 */
	private List<NewParserGlobal> PAlbumRecords;

	private boolean isDownloaded;

	private boolean DoShowLatestDetailsWithArchiveStyle;

	private String URL;

	private String Title2;

	/**
	 * DoHideDateTime is a String, unlike the boolean Do flags around it, so callers must compare
	 * its text.
	 */
	private String DoHideDateTime;

	private String FileName;

	private String SectionTypeTitle;

	private String SectionType;

	private String MenuId;

	private String Title;

	private BannerItem BannerRecord;

	private List<NewParserGlobal> VAlbumRecords;

	private List<ArticleRecord> ArticleRecords;



	/**
	 * Java lets a method use a field declared later in the class, so each accessor here works with
	 * the boolean field declared just below it.
	 */
	public boolean isDoAllowLikesAndComments() {
		return DoAllowLikesAndComments;
	}

	public void setDoAllowLikesAndComments(boolean doAllowLikesAndComments) {
		DoAllowLikesAndComments = doAllowLikesAndComments;
	}

	private boolean DoAllowLikesAndComments;

	public boolean isDoShowSearchOption() {
		return DoShowSearchOption;
	}

	public void setDoShowSearchOption(boolean doShowSearchOption) {
		DoShowSearchOption = doShowSearchOption;
	}

	private boolean DoShowSearchOption;

	/**
	 * The accessors drop the Is prefix that the field keeps, so JavaBeans introspection sees a
	 * property named offlineSupport.
	 */
	public boolean isOfflineSupport() {
		return IsOfflineSupport;
	}

	public void setOfflineSupport(boolean offlineSupport) {
		IsOfflineSupport = offlineSupport;
	}

	private boolean IsOfflineSupport;





	public boolean isDoShowCategoryIcons() {
		return DoShowCategoryIcons;
	}

	public void setDoShowCategoryIcons(boolean doShowCategoryIcons) {
		DoShowCategoryIcons = doShowCategoryIcons;
	}

	private boolean DoShowCategoryIcons;

	public String getWord2 ()
	{
		return Word2;
	}

	public void setWord2 (String Word2)
	{
		this.Word2 = Word2;
	}

	public String getWordId ()
	{
		return WordId;
	}

	public void setWordId (String WordId)
	{
		this.WordId = WordId;
	}

	public String getWord ()
	{
		return Word;
	}

	public void setWord (String Word)
	{
		this.Word = Word;
	}

	public boolean isDoShowOneListing ()
	{
		return DoShowOneListing;
	}

	public void setDoShowOneListing (boolean DoShowOneListing)
	{
		this.DoShowOneListing = DoShowOneListing;
	}

	public String getPCategoryId ()
	{
		return PCategoryId;
	}

	public void setPCategoryId (String PCategoryId)
	{
		this.PCategoryId = PCategoryId;
	}

	public String getPCategoryTitle ()
	{
		return PCategoryTitle;
	}

	public void setPCategoryTitle (String PCategoryTitle)
	{
		this.PCategoryTitle = PCategoryTitle;
	}

	public String getInfoMessage ()
	{
		return InfoMessage;
	}

	public void setInfoMessage (String InfoMessage)
	{
		this.InfoMessage = InfoMessage;
	}

	public boolean isDoShowLatestDetailsWithArchiveStyle ()
	{
		return DoShowLatestDetailsWithArchiveStyle;
	}

	public void setDoShowLatestDetailsWithArchiveStyle (boolean DoShowLatestDetailsWithArchiveStyle)
	{
		this.DoShowLatestDetailsWithArchiveStyle = DoShowLatestDetailsWithArchiveStyle;
	}

	public String getURL ()
	{
		return URL;
	}

	public void setURL (String URL)
	{
		this.URL = URL;
	}

	public String getTitle2 ()
	{
		return Title2;
	}

	public void setTitle2 (String Title2)
	{
		this.Title2 = Title2;
	}

	public String getDoHideDateTime ()
	{
		return DoHideDateTime;
	}

	public void setDoHideDateTime (String DoHideDateTime)
	{
		this.DoHideDateTime = DoHideDateTime;
	}

	public String getFileName ()
	{
		return FileName;
	}

	public void setFileName (String FileName)
	{
		this.FileName = FileName;
	}

	public String getSectionTypeTitle ()
	{
		return SectionTypeTitle;
	}

	public void setSectionTypeTitle (String SectionTypeTitle)
	{
		this.SectionTypeTitle = SectionTypeTitle;
	}

	public String getSectionType ()
	{
		return SectionType;
	}

	public void setSectionType (String SectionType)
	{
		this.SectionType = SectionType;
	}

	public String getMenuId ()
	{
		return MenuId;
	}

	public void setMenuId (String MenuId)
	{
		this.MenuId = MenuId;
	}

	public String getTitle ()
	{
		return Title;
	}

	public void setTitle (String Title)
	{
		this.Title = Title;
	}

	public BannerItem getBannerRecord() {
		return BannerRecord;
	}

	public void setBannerRecord(BannerItem bannerRecord) {
		BannerRecord = bannerRecord;
	}

	/**
	 * Returns the stored list reference itself, so changes a caller makes to the list are visible
	 * through this object.
	 */
	public List<ArticleRecord> getArticleRecords() {
		return ArticleRecords;
	}

	public void setArticleRecords(List<ArticleRecord> articleRecords) {
		ArticleRecords = articleRecords;
	}

	public List<NewParserGlobal> getPAlbumRecords() {
		return PAlbumRecords;
	}

	public void setPAlbumRecords(List<NewParserGlobal> PAlbumRecords) {
		this.PAlbumRecords = PAlbumRecords;
	}

	public List<NewParserGlobal> getVAlbumRecords() {
		return VAlbumRecords;
	}

	public void setVAlbumRecords(List<NewParserGlobal> VAlbumRecords) {
		this.VAlbumRecords = VAlbumRecords;
	}

	public boolean isDownloaded() {
		return isDownloaded;
	}

	public void setDownloaded(boolean downloaded) {
		isDownloaded = downloaded;
	}

	/**
	 * Prints the String fields and the DoShowOneListing, isDownloaded and
	 * DoShowLatestDetailsWithArchiveStyle flags. BannerRecord, the three lists and the four flags
	 * declared among the accessors do not appear in the output.
	 */
	@Override
	public String toString()
	{
		return "ClassPojo [Word2 = "+Word2+", WordId = "+WordId+", Word = "+Word+", DoShowOneListing = "+DoShowOneListing+", PCategoryId = "+PCategoryId+", PCategoryTitle = "+PCategoryTitle+", InfoMessage = "+InfoMessage+", isDownloaded = "+isDownloaded+", DoShowLatestDetailsWithArchiveStyle = "+DoShowLatestDetailsWithArchiveStyle+", URL = "+URL+", Title2 = "+Title2+", DoHideDateTime = "+DoHideDateTime+", FileName = "+FileName+", SectionTypeTitle = "+SectionTypeTitle+", SectionType = "+SectionType+", MenuId = "+MenuId+", Title = "+Title+"]";
	}
}
