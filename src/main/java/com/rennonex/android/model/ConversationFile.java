/*
 * Pairs a file name with a file type; both are set at construction and can be changed later
 * through setters.
 */
package com.rennonex.android.model;

/**
 * Unlike the other models here, it has no no-arg constructor and is not Serializable.
 */
public class ConversationFile {
    private String FileName;
    private String FileType;

    public ConversationFile(String fileName, String fileType) {
        this.FileName = fileName;
        this.FileType = fileType;
    }

    public String getFileName() {
        return FileName;
    }

    public String getFileType() {
        return FileType;
    }

    public void setFileName(String fileName) {
        FileName = fileName;
    }

    public void setFileType(String fileType) {
        FileType = fileType;
    }
}
