/*
 * Carries one file entry as three Strings (FileName, FileType, CMFileId) with plain accessors;
 * nothing checks that the type matches the name, and toString prints the fields in a different
 * order from their declaration.
 */
package com.rennonex.android.model;

import java.io.Serializable;

public class FileRecords implements IModel, Serializable {

	private String FileName;

	private String FileType;

	private String CMFileId;

	public String getFileName ()
	{
		return FileName;
	}

	public void setFileName (String FileName)
	{
		this.FileName = FileName;
	}

	public String getFileType ()
	{
		return FileType;
	}

	public void setFileType (String FileType)
	{
		this.FileType = FileType;
	}

	public String getCMFileId ()
	{
		return CMFileId;
	}

	public void setCMFileId (String CMFileId)
	{
		this.CMFileId = CMFileId;
	}

	@Override
	public String toString()
	{
		return "ClassPojo [FileName = "+FileName+", CMFileId = "+CMFileId+", FileType = "+FileType+"]";
	}

}
