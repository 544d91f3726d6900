/*
 * Holds one video file entry. Unlike most sibling entry classes, it implements Serializable but
 * not IModel.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class NewParserGlobal_VideoFileURLs implements Serializable {
	private String FileName;
	private String FileId;
	private String Title;
	private String Title2;

	public String getFileId() {
		return FileId;
	}

	/**
	 * Returns the FileName field. The URL accessors share that one field, and there is no
	 * getFileName.
	 */
	public String getFileUrl() {
		return FileName;
	}

	public String getTitle() {
		return Title;
	}

	public String getTitle2() {
		return Title2;
	}

	public void setFileId(String fileId) {
		FileId = fileId;
	}

	/**
	 * Writes FileName, the field that getFileUrl reads.
	 */
	public void setFileUrl(String fileUrl) {
		this.FileName = fileUrl;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setTitle2(String title2) {
		Title2 = title2;
	}

	@Override
	public String toString() {
		return "ClassPojo [FileName = " + FileName + ", FileId = " + FileId
				+ ", Title = " + Title + ", Title2 = " + Title2 + "]";
	}
}
