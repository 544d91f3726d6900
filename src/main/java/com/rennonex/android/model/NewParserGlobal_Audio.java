/*
 * Holds one audio entry: file name, path, title and id, all as strings, with no checks or
 * conversion.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class NewParserGlobal_Audio implements IModel, Serializable {
	private String FileName;

	private String Title;

	private String FileId;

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

	@Override
	public String toString() {
		// FilePath is not part of the text, so two entries that differ only in path print the
		// same.
		return "ClassPojo [FileName = " + FileName + ", Title = " + Title
				+ ", FileId = " + FileId + "]";
	}
}
