/*
 * Room data-access interface for the media table and three other tables: downloadedContent,
 * collectionCenter and downloadedRecords. Room generates the implementation. The filters use LIKE
 * on bound values with no wildcards, which in SQLite acts as a match that ignores ASCII letter
 * case.
 */
package com.rennonex.android.downloads;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.rennonex.android.model.CollectionCenter;
import com.rennonex.android.model.DownloadedContent;
import com.rennonex.android.model.DownloadedRecords;

import java.util.List;

@Dao
public interface MediaDao {
    @Query("SELECT * FROM media")
    List<Media> getAll();

    @Query("SELECT * FROM media where MediaType LIKE :mediatype")
    List<Media> getAllByMedia(int mediatype);

    /**
     * The default conflict strategy aborts, so inserting a Media whose id already exists throws;
     * DownloadManager inserts new rows with id 0.
     */
    @Insert
    void insertAll(List<Media> mediaList);

    @Insert
    void insert(Media info);

    /**
     * Deletes match rows by primary key only.
     */
    @Delete
    void delete(Media media);

    @Delete
    void deleteAll(List<Media> mediaList);

    /**
     * Returns the first matching row, or null when none match; the id is bound as text.
     */
    @Query("SELECT * FROM media where RecordId LIKE  :RecordId")
    Media getByRecordId(String RecordId);

    @Query("SELECT * FROM media where albumId LIKE  :albumId")
    List<Media> getAllPhotosByAlbumId(int albumId);

    @Insert
    void insertAllDownloadedContent(List<DownloadedContent> downloadedContentList);

    @Insert
    void insertDownloadContent(DownloadedContent downloadedContentList);

    @Delete
    void deleteAllDownloadedContent(List<DownloadedContent> downloadedContentList);

    @Query("SELECT * from downloadedContent")
    List<DownloadedContent> getAllDownloadedContent();

    @Query("SELECT * from downloadedContent WHERE menuId LIKE:menuId AND sectionType LIKE:strSectionType")
    List<DownloadedContent> getAllDownloadedContentBy(String menuId, String strSectionType);

    @Query("SELECT * from downloadedContent WHERE menuId LIKE:menuId AND CategoryId LIKE:strCategoryId")
    List<DownloadedContent> getAllDownloadedContentByCategory(String menuId, String strCategoryId);

    @Query("SELECT * from downloadedContent WHERE menuId LIKE:menuId AND CategoryId LIKE:strCategoryId AND ArticleId IS NOT NULL")
    List<DownloadedContent> getAllDownloadedContentByCategoryEmpty(String menuId, String strCategoryId);

    /**
     * REPLACE overwrites rows with an equal primary key, so inserting the same centres again does
     * not throw.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllDownloadedCollectionCenters(List<CollectionCenter> collectionCenterList);

    @Delete
    void deleteAllCollectionCenters(List<CollectionCenter> collectionCenterList);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAllCollectionCenterMenus(List<DownloadedRecords> downloadedRecordsList);

    @Query("SELECT * FROM collectionCenter")
    List<CollectionCenter> getAllCollectionCenters();

    @Query("SELECT * FROM downloadedRecords WHERE ProfileId LIKE:profileId")
    List<DownloadedRecords> getAllCollectionCenterMenus(String profileId);
    
}
