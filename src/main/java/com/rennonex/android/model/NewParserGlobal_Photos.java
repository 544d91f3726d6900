/*
 * Holds one photo entry: file name, path, id, a default marker and two thumbnail names, each
 * stored as a string and returned unchanged.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class NewParserGlobal_Photos implements IModel, Serializable {
	/**
	 * Separate from ThumbFileName. The two thumbnail fields are set independently, and nothing
	 * keeps them in step.
	 */
	private String OriginalThumbFileName;

	private String FileName;

	/**
	 * Kept as text rather than a boolean, so a caller choosing the default photo must compare the
	 * string and handle null.
	 */
	private String IsDefault;

	private String ThumbFileName;

	private String PhotoId;

	private String FilePath;

	public String getFileName() {
		return FileName;
	}

	public String getFilePath() {
		return FilePath;
	}

	public String getIsDefault() {
		return IsDefault;
	}

	public String getOriginalThumbFileName() {
		return OriginalThumbFileName;
	}

	public String getPhotoId() {
		return PhotoId;
	}

	public String getThumbFileName() {
		return ThumbFileName;
	}

	public void setFileName(String fileName) {
		FileName = fileName;
	}

	public void setFilePath(String filePath) {
		FilePath = filePath;
	}

	public void setIsDefault(String isDefault) {
		IsDefault = isDefault;
	}

	public void setOriginalThumbFileName(String originalThumbFileName) {
		OriginalThumbFileName = originalThumbFileName;
	}

	public void setPhotoId(String photoId) {
		PhotoId = photoId;
	}

	public void setThumbFileName(String thumbFileName) {
		ThumbFileName = thumbFileName;
	}

	@Override
	public String toString() {
		// FilePath is left out of the text.
		return "ClassPojo [OriginalThumbFileName = " + OriginalThumbFileName
				+ ", FileName = " + FileName + ", IsDefault = " + IsDefault
				+ ", ThumbFileName = " + ThumbFileName + ", PhotoId = "
				+ PhotoId + "]";
	}
}
