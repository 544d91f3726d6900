/*
 * Runs a queue of file downloads for one batch of photos, audio items or PDFs passed in an intent,
 * one file at a time. onStartCommand reads the array, resets the position and result list, and
 * calls initDownloads. initDownloads builds a Media record for the item at the current position,
 * makes its target file and queues it on ThinDownloadManager. Each completion or failure callback
 * calls nextDownload, which advances the position, refreshes the progress notification and calls
 * initDownloads again until the position passes the array end and the service stops itself.
 * Finished items are broadcast one by one and saved to Room in one batch when the last position is
 * reached.
 */
package com.rennonex.android.downloads;

import android.app.IntentService;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.rennonex.android.model.NewParserGlobal_Audio;
import com.rennonex.android.model.NewParserGlobal_Pdf;
import com.rennonex.android.model.NewParserGlobal_Photos;
import com.rennonex.android.utils.Common;
import com.rennonex.android.utils.Logger;
import com.telvenor.cambodianess.R;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadManager extends IntentService {

    private String TAG = "DownloadManager";
    /**
     * Extra key for a Serializable array; the array's element type (photos, audio or PDF) selects
     * the download type in onStartCommand.
     */
    public static final String ARGS_DOWNLOAD_URLS = "download_urls";
    /**
     * Read only for photo batches; when it is empty, an id built from the current time in seconds
     * is used instead.
     */
    public static final String ARGS_DOWNLOAD_ALBUMID = "download_album_id";
    public static final String ARGS_DOWNLOAD_ALBUM_TITLE = "download_album_title";

    /**
     * Values stored in Media.mediatype; createCurrentMedia receives one of them for each item.
     */
    public static final int MediaType_Video = 0;
    public static final int MediaType_Audio = 1;
    public static final int MediaType_Photo = 2;
    public static final int MediaType_Pdf = 3;

    /**
     * Extra keys of the INFO_ACTION broadcast sent after each successful file. The position is
     * zero-based and read before it advances, so the first of 3 files reports 0 of 3.
     */
    public static final String INFO_DOWNLOAD_TYPE = "info_downloadtype";
    public static final String INFO_CURRENT_DOWNLOAD = "info_current_download_pos";
    public static final String INFO_TOTAL_DOWNLOAD = "info_total_download";
    public static final String INFO_DOWNLOAD_PATH = "info_download_filepath";
    public static final String INFO_ACTION = "com.rennonex.android.downloads.downloadmanager.download";


    /**
     * Only the array that matches downloadType is read; each one is replaced by the next start
     * command that carries that type.
     */
    private NewParserGlobal_Audio[] audios;
    private NewParserGlobal_Photos[] photos;
    private NewParserGlobal_Pdf[] pdfs;

    private NotificationManager mNotificationManager;
    private NotificationCompat.Builder mBuilder;
    /**
     * Holds Media only for downloads that succeeded; it is replaced on each start command and
     * inserted as one batch at the last position.
     */
    private List<Media> mListDownloadedFile = new ArrayList<>();
    private ThinDownloadManager thinDownloadManager;
    private AppDatabase appDatabase;

    /**
     * Zero-based index into the active array; initDownloads stops the service once it reaches the
     * array length.
     */
    private int currentDownloadPosition = 0;
    private int totalDownloads = 0;
    private DownloadType downloadType;
    /**
     * Kept as text, parsed to int in createCurrentMedia, and also used as the name of the photo
     * subfolder.
     */
    private String strALbumId;
    private String strALbumTitle;
    // Current Download
    private Media currentDownloadMedia;
    /**
     * Id returned by the last ThinDownloadManager.add; callbacks that carry any other id belong to
     * earlier or cancelled requests and are ignored.
     */
    private int currentRequestId;

    /**
     * toString gives the name used in broadcast extras, folder names and file-name prefixes.
     */
    public enum DownloadType {

        PHOTO("Photo"), AUDIO("Audio"), PDF("Pdf");

        private String stringValue;

        private DownloadType(String toString) {
            stringValue = toString;
        }

        @Override
        public String toString() {
            return stringValue;
        }
    }

    /**
     * No-argument constructor used when the platform creates the service; the name labels the
     * IntentService worker thread.
     */
    public DownloadManager() {
        super(DownloadManager.class.getName());
    }

    public DownloadManager(String name) {
        super(name);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // One download manager per service instance, released in onDestroy.
        thinDownloadManager = new ThinDownloadManager();
        appDatabase = AppDatabase.getInstance(this);
    }

    @Override
    public void onDestroy() {
        Logger.d(TAG, "onDestroy");
        thinDownloadManager.release();
        super.onDestroy();
    }

    /**
     * Downloads are driven from onStartCommand, not from this worker-thread method.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {
        Logger.d("DownloadManager", "onHandleIntent");
    }


    /**
     * Starts a fresh Media for the item being fetched; the empty filename is replaced by the
     * absolute path in onDownloadComplete. The album id is set only when strALbumId is non-empty,
     * so otherwise it stays 0, and a non-numeric album id makes parseInt throw
     * NumberFormatException.
     */
    private void createCurrentMedia(String strEntryDateTime, String strFileName, int mediaType,
                                    int recordId, String strTitle, String strTitle2,
                                    String albumTitle) {

        currentDownloadMedia = new Media();
        currentDownloadMedia.setDatetime(strEntryDateTime);
        currentDownloadMedia.setFilename(strFileName);
        currentDownloadMedia.setMediatype(mediaType);
        currentDownloadMedia.setRecordId(recordId);
        currentDownloadMedia.setTitle(strTitle);
        currentDownloadMedia.setTitle2(strTitle2);
        currentDownloadMedia.setAlbumTitle(albumTitle);

        if (!TextUtils.isEmpty(strALbumId)) {
            currentDownloadMedia.setAlbumId(Integer.parseInt(strALbumId));
        }
    }

    /**
     * Fetches the item at currentDownloadPosition, or stops the service when the position is at or
     * past the end of the active array, for example position 3 of a 3-item array. It relies on
     * onStartCommand having set downloadType and the matching array first.
     */
    private void initDownloads() {
        String downloadId = "";

        String downloadUrl = "";

        if (downloadType == DownloadType.PDF) {
            if (pdfs.length <= currentDownloadPosition) {
                stopSelf();
                return;
            }

            NewParserGlobal_Pdf pdf = pdfs[currentDownloadPosition];

            // getFileId must be numeric or parseInt throws; the PDF title becomes the file name.
            createCurrentMedia(Common.get_date_to_ddmmyyyy_hhmmssnew(), "",
                    MediaType_Pdf, Integer.parseInt(pdf.getFileId()), pdf.getTitle(),
                    pdf.getTitle2(), "");

            downloadId = pdf.getTitle();
            downloadUrl = pdf.getFileName();

        } else if (downloadType == DownloadType.AUDIO) {

            if (audios.length <= currentDownloadPosition) {
                stopSelf();
                return;
            }

            NewParserGlobal_Audio audio = audios[currentDownloadPosition];

            // Audio stores its title in both title fields.
            createCurrentMedia(Common.get_date_to_ddmmyyyy_hhmmssnew(), "",
                    MediaType_Audio, Integer.parseInt(audio.getFileId()), audio.getTitle(),
                    audio.getTitle(), "");
            downloadId = audio.getTitle();
            downloadUrl = audio.getFileName();

        } else if (downloadType == DownloadType.PHOTO) {

            if (photos.length <= currentDownloadPosition) {
                stopSelf();
                return;
            }

            NewParserGlobal_Photos photo = photos[currentDownloadPosition];

            // Photos get a synthetic title built from their id and carry the album title, which
            // audio and PDF leave empty.
            createCurrentMedia(Common.get_date_to_ddmmyyyy_hhmmssnew(), "",
                    MediaType_Photo, Integer.parseInt(photo.getPhotoId()),
                    "Photo_" + photo.getPhotoId(), "Photo_" + photo.getPhotoId(), strALbumTitle);

            // The photo id, not a title, names the file, which goes inside the album subfolder.
            downloadId = photo.getPhotoId();
            downloadUrl = photo.getFileName();
        }

        // The empty target file is created before the request is queued.
        File targetFile = createMesmoDirWithFile(downloadId);

        final Uri downloadUri = Uri.parse(downloadUrl);
        Uri destinationUri = Uri.parse(targetFile.getAbsolutePath());
        // Each request gets its own listener, and only its callbacks advance the queue, so items
        // are fetched one after another rather than in parallel.
        DownloadRequest downloadRequest = new DownloadRequest(downloadUri)
                .setRetryPolicy(new DefaultRetryPolicy()).setDestinationURI(destinationUri).setPriority(DownloadRequest.Priority.HIGH)
                .setDownloadContext(this)
                .setStatusListener(new DownloadStatusListenerV1() {
                    @Override
                    public void onDownloadComplete(DownloadRequest downloadRequest) {
                        // Skips callbacks from any request other than the latest, such as those
                        // cancelled by a new start command.
                        if (downloadRequest.getDownloadId() != currentRequestId) {
                            return;
                        }
                        Intent intent = new Intent(INFO_ACTION);
                        Bundle bundle = new Bundle();
                        bundle.putString(INFO_DOWNLOAD_TYPE, downloadType.toString());
                        bundle.putInt(INFO_CURRENT_DOWNLOAD, currentDownloadPosition);
                        bundle.putInt(INFO_TOTAL_DOWNLOAD, totalDownloads);
                        bundle.putString(INFO_DOWNLOAD_PATH, targetFile.getAbsolutePath());

                        intent.putExtras(bundle);
                        sendBroadcast(intent);

                        // Store the downloaded file path
                        currentDownloadMedia.setFilename(targetFile.getAbsolutePath());

                        // Add media to list
                        mListDownloadedFile.add(currentDownloadMedia);

                        // Runs even after the last item; initDownloads then finds the end of the
                        // array and stops the service.
                        nextDownload();
                    }

                    @Override
                    public void onDownloadFailed(DownloadRequest downloadRequest, int ii, String s) {
                        if (downloadRequest.getDownloadId() != currentRequestId) {
                            return;
                        }
                        nextDownload();
                    }

                    @Override
                    public void onProgress(DownloadRequest downloadRequest, long l, long l1, int i) {

                    }
                });

        // Shown before the request is added, so the first item appears as 0 of total.
        notification(currentDownloadPosition, totalDownloads);
        // Stored after add returns; both callbacks compare the request id against it.
        currentRequestId = thinDownloadManager.add(downloadRequest);

    }

    /** Goes on to the next item once the current one has finished or failed. */
    private void nextDownload() {
        // Only the last item triggers the insert. With 3 downloads that is index
        // 2, and all the records gathered so far go in at once.
        if (currentDownloadPosition + 1 == totalDownloads) {
            // Insert all media
            appDatabase.mediaDao().insertAll(mListDownloadedFile);
            Logger.d(TAG, "Inserted media in db :" + mListDownloadedFile.size());
        }

        // Incremented after the insert check, so that check sees the index of the item that just
        // finished.
        currentDownloadPosition++;
        notification(currentDownloadPosition, totalDownloads);

        // Continue downloading
        initDownloads();
    }

    /**
     * The parameters shadow the fields with the same names; only the log line at the end reads the
     * field, through this.
     */
    private void notification(int currentDownloadPosition, int totalDownloads) {
        // The manager and builder are created on the first call and reused, so later calls change
        // only the progress and the text.
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder = new NotificationCompat.Builder(this);
            mBuilder.setContentTitle("Download");
            mBuilder.setContentText("Download in progress");
            mBuilder.setSmallIcon(R.mipmap.ic_launcher);
        }
        // Sets the progress indicator to a max value, the
        // current completion percentage, and "determinate"
        // state
        mBuilder.setProgress(totalDownloads, currentDownloadPosition, false);
        // Issues the notification
        mNotificationManager.notify(1, mBuilder.build());

        // Switches to the completion text once the index passed in reaches total. With 3
        // downloads that is 3.
        if (currentDownloadPosition == totalDownloads) {
            // On the last download, updates the notification
            mBuilder.setContentText("Download complete");
            // Removes the progress bar
            mBuilder.setProgress(0, 0, false);
            // Re-issued under the same id 1, so the final notification replaces the progress one.
            mNotificationManager.notify(1, mBuilder.build());
        }
        Logger.d("DownloadStatus :", "Notification :   , currentDownloadPosition : " + this.currentDownloadPosition + "  , totalDownloads : " + totalDownloads);
    }

    /**
     * Each start that carries extras replaces any batch in progress: pending requests are
     * cancelled and the position and result list are reset. START_NOT_STICKY means the system does
     * not recreate the service with a null intent after killing it.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        if (intent != null && intent.getExtras() != null) {
            Bundle extras = intent.getExtras();
            // The element type of the array picks the branch; an array of any other type leaves
            // the previous type and arrays in place.
            Object object = extras.getSerializable(ARGS_DOWNLOAD_URLS);
            if (object instanceof NewParserGlobal_Photos[]) {
                photos = (NewParserGlobal_Photos[]) object;
                totalDownloads = photos.length;
                downloadType = DownloadType.PHOTO;
                strALbumId = extras.getString(ARGS_DOWNLOAD_ALBUMID);
                strALbumTitle = extras.getString(ARGS_DOWNLOAD_ALBUM_TITLE);


                if (TextUtils.isEmpty(strALbumId)) {
                    // Seconds keep the generated id within int range
                    strALbumId = "" + (System.currentTimeMillis() / 1000);
                }
            } else if (object instanceof NewParserGlobal_Audio[]) {
                audios = (NewParserGlobal_Audio[]) object;
                totalDownloads = audios.length;
                downloadType = DownloadType.AUDIO;
            } else if (object instanceof NewParserGlobal_Pdf[]) {
                pdfs = (NewParserGlobal_Pdf[]) object;
                totalDownloads = pdfs.length;
                downloadType = DownloadType.PDF;
            }
            // Cancels the earlier batch; any late callbacks from it fail the currentRequestId
            // check.
            thinDownloadManager.cancelAll();
            currentDownloadPosition = 0;
            mListDownloadedFile = new ArrayList<>();
            initDownloads();
        }

        Logger.d(TAG, "onStartCommand");

        return START_NOT_STICKY;
    }

    /**
     * Builds filesDir/external_files/<app_name_download>/<type>/, adds an album subfolder for
     * photos, and returns <type>_<name><ext> inside it, so album 42 and photo 7 give
     * .../Photo/42/Photo_7.png. The file is created empty if it is missing; an exception during
     * creation is only printed, and the File is still returned.
     */
    private File createMesmoDirWithFile(String downloadputFileName) {

        File baseFolderFile = new File(getFilesDir(), "external_files");
        // mkdir makes only this one level and mkdirs below creates the rest; both return false
        // rather than throwing when the folder already exists.
        baseFolderFile.mkdir();

        String baseFolder = baseFolderFile + File.separator + getResources().getString(R.string.app_name_download) + File.separator;
        baseFolderFile = new File(baseFolder + downloadType.toString());
        baseFolderFile.mkdirs();


        File file = null;
        String ext = "";



        if (downloadType == DownloadType.PDF) {
            ext = ".pdf";
        } else if (downloadType == DownloadType.AUDIO) {
            ext = ".mp3";
        } else if (downloadType == DownloadType.PHOTO) {
            baseFolderFile = new File(baseFolderFile, toFileNameComponent(strALbumId));
            baseFolderFile.mkdirs();

            ext = ".png";
        }

        // The name is sanitised so that a title containing slashes still lands in this folder.
        downloadputFileName = downloadType.toString() + "_" + toFileNameComponent(downloadputFileName) + ext;

        file = new File(baseFolderFile, downloadputFileName);

        try {
            if (!file.exists())
                file.createNewFile();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * Replaces both kinds of slash with underscores so the name cannot add path levels, and turns
     * an exact "." or ".." into "_" or "__". A null name comes back as null, which string
     * concatenation then renders as "null".
     */
    private static String toFileNameComponent(String name) {
        if (name == null) {
            return null;
        }
        String component = name.replace('/', '_').replace('\\', '_');
        if (component.equals(".") || component.equals("..")) {
            component = component.replace('.', '_');
        }
        return component;
    }
}
