/*
 * A Room entity keyed on the pair ProfileId and MenuId, so one centre can hold many menu rows but
 * each menu only once. The remaining columns are nullable text, set and read through plain
 * accessors.
 */
package com.rennonex.android.model;

import androidx.annotation.NonNull;
import androidx.room.Entity;

import java.io.Serializable;

/**
 * Offline copy of a menu record (model.Records) of one collection centre, kept in MediaDao's table
 * downloadedRecords and read back by ProfileId. Saving a menu again replaces the row with the
 * same ProfileId and MenuId.
 */
@Entity(tableName = "downloadedRecords", primaryKeys = {"ProfileId", "MenuId"})
public class DownloadedRecords implements IModel, Serializable {

	// Room requires each primary key field to be @NonNull, and the initial value keeps it from
	// being null before setProfileId runs.
	@NonNull
	private String ProfileId = "";

	// The second key part: the same MenuId under two different ProfileIds gives two separate rows.
	@NonNull
	private String MenuId = "";

	private String Title;

	private String Title2;

	private String FileName;

	private String SectionType;

	private String SectionTypeTitle;

	// The category id and its title are separate columns, so the title is stored as given rather
	// than looked up from the id.
	private String PCategoryId;

	private String PCategoryTitle;

	// Held as plain text; nothing here checks it or builds it.
	private String URL;

	@NonNull public String getProfileId() {
		return ProfileId;
	}

	public void setProfileId(@NonNull String ProfileId) {
		this.ProfileId = ProfileId;
	}

	@NonNull public String getMenuId() {
		return MenuId;
	}

	public void setMenuId(@NonNull String MenuId) {
		this.MenuId = MenuId;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String Title) {
		this.Title = Title;
	}

	public String getTitle2() {
		return Title2;
	}

	public void setTitle2(String Title2) {
		this.Title2 = Title2;
	}

	public String getFileName() {
		return FileName;
	}

	public void setFileName(String FileName) {
		this.FileName = FileName;
	}

	public String getSectionType() {
		return SectionType;
	}

	public void setSectionType(String SectionType) {
		this.SectionType = SectionType;
	}

	public String getSectionTypeTitle() {
		return SectionTypeTitle;
	}

	public void setSectionTypeTitle(String SectionTypeTitle) {
		this.SectionTypeTitle = SectionTypeTitle;
	}

	public String getPCategoryId() {
		return PCategoryId;
	}

	public void setPCategoryId(String PCategoryId) {
		this.PCategoryId = PCategoryId;
	}

	public String getPCategoryTitle() {
		return PCategoryTitle;
	}

	public void setPCategoryTitle(String PCategoryTitle) {
		this.PCategoryTitle = PCategoryTitle;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String URL) {
		this.URL = URL;
	}
}
