/*
 * Holds one content item as plain string fields plus nested arrays of PDF, photo, audio, file,
 * video-link and subject entries, with each element type defined in its own small class.
 * @SerializedName tells Gson which JSON keys feed the video-link array; nothing else here parses
 * or checks values. Every getter returns its stored value or array reference unchanged, except
 * getEntryDateTime, which prefers the last-update time when one is present. No method depends on
 * another having run, so fields may be set in any order, and an unset field stays null, false or
 * 0.
 */
package com.rennonex.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewParserGlobal implements IModel, Serializable {

	private String CompanyRegisterInstructionMessage1;
	private String CompanyRegisterInstructionMessage2;
	private String CompanyRegisterOrderMessage;
	private String IsArticleRead;
	/**
	 * The element classes of all six nested arrays implement Serializable, which Java
	 * serialization of this object needs for any elements the arrays hold.
	 */
	private NewParserGlobal_Pdf[] PDFs;
	private String StartDate;
	private NewParserGlobal_Photos[] Photos;
	/**
	 * The raw entry time. getEntryDateTime may return LastUpdateDateTime instead, while toString
	 * prints this field as stored.
	 */
	private String EntryDateTime;
	private String ArticleId;
	/**
	 * Starts false when the object is constructed and changes through setDownloaded.
	 */
	private boolean isDownloaded = false;
	private String RegisterFlag;
	private NewParserGlobal_Audio[] Audio;
	private String Content;
	private String Title;
	private String Title2;
	private String IconFileName;
	/**
	 * Holds video-file entries whose getFileUrl returns their FileName field.
	 */
	private NewParserGlobal_VideoFileURLs[] Files;
	private String MenuId;
	private String LastUpdateDateTime;
	private String CreditId;
	private String CreditTitle;
	private String CreditCompany;
	private String CreditURL;
	private String Email;
	/**
	 * Coordinates are kept as text and nothing here parses them, so a caller converting them to
	 * numbers must handle null and malformed values.
	 */
	private String longitude;
	private String latitude;
	/**
	 * Gson writes this field under the key Video and, when reading, accepts either Video or URLs.
	 * If both keys appear, the one read last is kept.
	 */
	@SerializedName(value = "Video", alternate = { "URLs" })
	private NewParserGlobal_VideoURLs[] URLs;
	private String CategoryId;
	private String PAlbumId;
	private String VAlbumId;
	private String EventId;
	private String EndDate;
	private NewParserGlobal_Subjects[] Subjects;
	private String ShowPostOptionTitle;
	/**
	 * A primitive int, so it is 0 when never set, while its companion ShowPostOptionTitle is null
	 * in that case.
	 */
	private int ShowPostOption;
	private String CompanyId;
	private String DepartmentId;
	private String NCategoryId;
	private String OfferId;
	private String Content2;
	private String photoUrlForShow;
	/**
	 * Returns CompanyRegisterOrderMessage. The name has no get prefix, so bean-style property
	 * lookup does not pair it with setCompanyRegisterOrderMessage.
	 */
	public String CompanyRegisterOrderMessage() {
		return CompanyRegisterOrderMessage;
	}
	public String getArticleId() {
		return ArticleId;
	}
	public NewParserGlobal_Audio[] getAudio() {
		return Audio;
	}

	public String getCategoryId() {
		return CategoryId;
	}

	public String getCompanyId() {
		return CompanyId;
	}

	public String getCompanyRegisterInstructionMessage1() {
		return CompanyRegisterInstructionMessage1;
	}

	public String getCompanyRegisterInstructionMessage2() {
		return CompanyRegisterInstructionMessage2;
	}

	public String getContent() {
		return Content;
	}

	public String getContent2() {
		return Content2;
	}

	public String getCreditCompany() {
		return CreditCompany;
	}

	public String getCreditId() {
		return CreditId;
	}

	public String getCreditTitle() {
		return CreditTitle;
	}

	public String getCreditURL() {
		return CreditURL;
	}

	public String getDepartmentId() {
		return DepartmentId;
	}

	public String getEmail() {
		return Email;
	}
	public String getEndDate() {
		return EndDate;
	}
	/**
	 * Returns LastUpdateDateTime whenever it is non-null and non-empty, and otherwise falls back
	 * to EntryDateTime, which may itself be null. Example: a last update of "" with an entry of
	 * "X" gives "X", and a last update of "Y" gives "Y" whatever the entry holds. A value made
	 * only of spaces is not empty, so it is returned as it stands.
	 */
	public String getEntryDateTime() {
		if (LastUpdateDateTime != null && !LastUpdateDateTime.isEmpty()) {
			return LastUpdateDateTime;
		} else {
			return EntryDateTime;
		}
	}

	public String getEventId() {
		return EventId;
	}


	public NewParserGlobal_VideoFileURLs[] getFiles() {
		return Files;
	}


	public String getIconFileName() {
		return IconFileName;
	}


	public String getIsArticleRead() {
		return IsArticleRead;
	}


	/**
	 * Returns the raw field, with no fallback to EntryDateTime.
	 */
	public String getLastUpdateDateTime() {
			return LastUpdateDateTime;
	}


	public String getLatitude() {
		return latitude;
	}


	public String getLongitude() {
		return longitude;
	}


	public String getMenuId() {
		return MenuId;
	}


	public String getNCategoryId() {
		return NCategoryId;
	}


	public String getOfferId() {
		return OfferId;
	}


	public String getPAlbumId() {
		return PAlbumId;
	}


	public NewParserGlobal_Pdf[] getPDFs() {
		return PDFs;
	}
	public String getPhotoUrlForShow() {
		return photoUrlForShow;
	}
	public NewParserGlobal_Photos[] getPhotos() {
		return Photos;
	}
	public String getRegisterFlag() {
		return RegisterFlag;
	}
	/**
	 * Reads SectionType, which is declared near the end of the class; Java lets methods use a
	 * field declared below them.
	 */
	public String getSectionType() {
		return SectionType;
	}

	public String getSectionTypeTitle() {
		return SectionTypeTitle;
	}

	public int getShowPostOption() {
		return ShowPostOption;
	}


	public String getShowPostOptionTitle() {
		return ShowPostOptionTitle;
	}

	public String getStartDate() {
		return StartDate;
	}

	public NewParserGlobal_Subjects[] getSubjects() {
		return Subjects;
	}


	public String getTitle() {
		return Title;
	}


	public String getTitle2() {
		return Title2;
	}


	public NewParserGlobal_VideoURLs[] getURLs() {
		return URLs;
	}


	public String getVAlbumId() {
		return VAlbumId;
	}


	public boolean isDownloaded() {
		return isDownloaded;
	}

	public void setArticleId(String articleId) {
		ArticleId = articleId;
	}


	public void setAudio(NewParserGlobal_Audio[] audio) {
		Audio = audio;
	}
	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}



	public void setCompanyId(String companyId) {
		CompanyId = companyId;
	}



	public void setCompanyRegisterInstructionMessage1(
			String companyRegisterInstructionMessage1) {
		CompanyRegisterInstructionMessage1 = companyRegisterInstructionMessage1;
	}

	public void setCompanyRegisterInstructionMessage2(
			String companyRegisterInstructionMessage2) {
		CompanyRegisterInstructionMessage2 = companyRegisterInstructionMessage2;
	}

	public void setCompanyRegisterOrderMessage(String companyRegisterOrderMessage) {
		CompanyRegisterOrderMessage = companyRegisterOrderMessage;
	}

	public void setContent(String content) {
		Content = content;
	}
	public void setContent2(String content2) {
		Content2 = content2;
	}
	public void setCreditCompany(String creditCompany) {
		CreditCompany = creditCompany;
	}

	public void setCreditId(String creditId) {
		CreditId = creditId;
	}

	public void setCreditTitle(String creditTitle) {
		CreditTitle = creditTitle;
	}

	public void setCreditURL(String creditURL) {
		CreditURL = creditURL;
	}
	public void setDepartmentId(String departmentId) {
		DepartmentId = departmentId;
	}

	public void setDownloaded(boolean isDownloaded) {
		this.isDownloaded = isDownloaded;
	}

	public void setEmail(String email) {
		Email = email;
	}
	public void setEndDate(String endDate) {
		EndDate = endDate;
	}
	/**
	 * Sets only the raw entry time. getEntryDateTime still returns LastUpdateDateTime if that
	 * field is non-empty.
	 */
	public void setEntryDateTime(String entryDateTime) {
		EntryDateTime = entryDateTime;
	}
	public void setEventId(String eventId) {
		EventId = eventId;
	}


	public void setFiles(NewParserGlobal_VideoFileURLs[] files) {
		Files = files;
	}



	public void setIconFileName(String iconFileName) {
		IconFileName = iconFileName;
	}



	public void setIsArticleRead(String isArticleRead) {
		IsArticleRead = isArticleRead;
	}



	/**
	 * Setting a non-empty value here changes what getEntryDateTime returns.
	 */
	public void setLastUpdateDateTime(String lastUpdateDateTime) {
		LastUpdateDateTime = lastUpdateDateTime;
	}
	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public void setMenuId(String menuId) {
		MenuId = menuId;
	}



	public void setNCategoryId(String nCategoryId) {
		NCategoryId = nCategoryId;
	}



	public void setOfferId(String offerId) {
		OfferId = offerId;
	}



	public void setPAlbumId(String pAlbumId) {
		PAlbumId = pAlbumId;
	}


	public void setPDFs(NewParserGlobal_Pdf[] pDFs) {
		PDFs = pDFs;
	}
	public void setPhotoUrlForShow(String photoUrlForShow) {
		this.photoUrlForShow = photoUrlForShow;
	}
	public void setPhotos(NewParserGlobal_Photos[] photos) {
		Photos = photos;
	}
	public void setRegisterFlag(String registerFlag) {
		RegisterFlag = registerFlag;
	}

	public void setSectionType(String sectionType) {
		SectionType = sectionType;
	}
	public void setSectionTypeTitle(String sectionTypeTitle) {
		SectionTypeTitle = sectionTypeTitle;
	}
	public void setShowPostOption(int showPostOption) {
		ShowPostOption = showPostOption;
	}
	public void setShowPostOptionTitle(String showPostOptionTitle) {
		ShowPostOptionTitle = showPostOptionTitle;
	}
	public void setStartDate(String startDate) {
		StartDate = startDate;
	}

	public void setSubjects(NewParserGlobal_Subjects[] subjects) {
		Subjects = subjects;
	}


	public void setTitle(String title) {
		Title = title;
	}



	public void setTitle2(String title2) {
		Title2 = title2;
	}


	public void setURLs(NewParserGlobal_VideoURLs[] uRLs) {
		URLs = uRLs;
	}



	public void setVAlbumId(String vAlbumId) {
		VAlbumId = vAlbumId;
	}

	/**
	 * These two fields are declared after the accessors that use them; where they are placed has
	 * no effect on behaviour.
	 */
	private String SectionType;

	private String SectionTypeTitle;



	/**
	 * Leaves out many fields, among them the coordinates, the start and end dates, CategoryId,
	 * EventId, Subjects, Content2 and the section and company fields. Arrays print as reference
	 * strings rather than their contents, and EntryDateTime is shown as the raw field, not the
	 * result of getEntryDateTime.
	 */
	@Override
	public String toString() {
		return "ClassPojo [IsArticleRead = " + IsArticleRead + ", PDFs = "
				+ PDFs + ", Photos = " + Photos + ", EntryDateTime = "
				+ EntryDateTime + ", ArticleId = " + ArticleId
				+ ", isDownloaded = " + isDownloaded + ", RegisterFlag = "
				+ RegisterFlag + ", Audio = " + Audio + ", Content = "
				+ Content + ", Title = " + Title + ", Title2 = " + Title2
				+ ", IconFileName = " + IconFileName + ", URLS = " + URLs
				+ ", Files = " + Files + ", MenuId = " + MenuId
				+ ", LastUpdateDateTime = " + LastUpdateDateTime
				+ ", CreditId = " + CreditId + ", CreditTitle = " + CreditTitle
				+ ", CreditCompany = " + CreditCompany + ", CreditURL = "
				+ CreditURL + ", PAlbumId = " + PAlbumId + ", VAlbumId = "
				+ VAlbumId + "]";
	}
}
