/*
 * Room entity for the media table, with one row per downloaded file; DownloadManager writes the
 * rows in one batch and MediaDao reads them back.
 */
package com.rennonex.android.downloads;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "media")
public class Media {
    @PrimaryKey(autoGenerate = true) int id;

    @ColumnInfo(name = "EntryDateTime")
    String datetime;

    /**
     * Holds the absolute local path once the download has completed.
     */
    @ColumnInfo(name = "FileName")
    String filename;

    // 0=video, 1=audio, 2=photo, 3=pdf
    @ColumnInfo(name = "MediaType")
    int mediatype;

    /**
     * Numeric id of the source item: the file id for audio and PDF, the photo id for photos.
     */
    @ColumnInfo(name = "RecordId")
    int RecordId;

    @ColumnInfo(name = "Title")
    String title;

    @ColumnInfo(name = "Title2")
    String title2;

    /**
     * Stays 0 unless an album id was present at download time; getAllPhotosByAlbumId filters on
     * it.
     */
    @ColumnInfo(name = "albumId")
    int albumId;

    @ColumnInfo(name = "AlbumTitle")
    String albumTitle;

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    public String getAlbumTitle() {
        return albumTitle;
    }

    public void setAlbumTitle(String albumTitle) {
        this.albumTitle = albumTitle;
    }

    public String getDatetime() {
        return datetime;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public String getFilename() {
        return filename;
    }

    public void setFilename(String filename) {
        this.filename = filename;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getMediatype() {
        return mediatype;
    }

    public void setMediatype(int mediatype) {
        this.mediatype = mediatype;
    }

    public int getRecordId() {
        return RecordId;
    }

    public void setRecordId(int recordId) {
        this.RecordId = recordId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }
}
