package com.rennonex.android.utils;

import java.util.Locale;

public class FileUtils {

    /** The names are sent to the server as the file type, so they must not change. */
    public enum FileType {
        IMAGE, VIDEO, AUDIO, PDF, DOC, EXCEL
    }

    /** The type of a file from its extension, or null for a path without a known one. */
    public static FileType getFileTypeFromPath(String path) {
        if (path == null || path.lastIndexOf('.') < 0) {
            return null;
        }
        String extension = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.US);
        switch (extension) {
            case "jpg":
            case "jpeg":
            case "png":
            case "gif":
            case "bmp":
            case "webp":
                return FileType.IMAGE;
            case "mp4":
            case "3gp":
            case "mkv":
            case "webm":
            case "avi":
            case "mov":
                return FileType.VIDEO;
            case "mp3":
            case "wav":
            case "aac":
            case "m4a":
            case "ogg":
            case "amr":
                return FileType.AUDIO;
            case "pdf":
                return FileType.PDF;
            case "doc":
            case "docx":
            case "txt":
            case "rtf":
                return FileType.DOC;
            case "xls":
            case "xlsx":
            case "csv":
                return FileType.EXCEL;
            default:
                return null;
        }
    }
}
