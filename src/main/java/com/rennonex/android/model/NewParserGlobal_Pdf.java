/*
 * Holds one PDF entry with a file name, a path, an id and two titles, all strings passed through
 * unchanged by their accessors.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class NewParserGlobal_Pdf implements IModel, Serializable {

	private String FileName;
	private String Title;
	private String FileId;
	/**
	 * A second title variant with its own accessors; nothing ties it to Title.
	 */
	private String Title2;
	private String FilePath;


	public String getFileId() {
		return FileId;
	}

	public String getFileName() {
		return FileName;
	}

	public String getFilePath() {
		return FilePath;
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

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public void setFilePath(String filePath) {
		FilePath = filePath;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public void setTitle2(String title2) {
		Title2 = title2;
	}

	@Override
	public String toString() {
		// Title2 and FilePath are not printed, so entries that differ only in those fields print
		// alike.
		return "ClassPojo [FileName = " + FileName + ", Title = " + Title
				+ ", FileId = " + FileId + "]";
	}
}
