/*
 * Stand-in for ThinDownloadManager (com.mani:ThinDownloadManager), which the package registry does
 * not serve: only the members this app calls.
 */
package com.thin.downloadmanager;

/** Download events, delivered on the main thread. */
public interface DownloadStatusListenerV1 {

    void onDownloadComplete(DownloadRequest downloadRequest);

    /** errorCode is the HTTP status when the server refused, otherwise -1; errorMessage says why. */
    void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage);

    /** progress is 0-100; totalBytes is -1 when the server sends no length. */
    void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress);
}
