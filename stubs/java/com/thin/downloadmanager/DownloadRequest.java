/*
 * Stand-in for ThinDownloadManager (com.mani:ThinDownloadManager), which the package registry does
 * not serve: only the members this app calls.
 */
package com.thin.downloadmanager;

import android.net.Uri;

/** One file to fetch: where from, where to, and whom to tell. The setters chain. */
public class DownloadRequest {

    public enum Priority {
        HIGH
    }

    private final Uri uri;
    private Uri destinationURI;
    private RetryPolicy retryPolicy = new DefaultRetryPolicy();
    private Priority priority = Priority.HIGH;
    private Object downloadContext;
    private DownloadStatusListenerV1 statusListener;
    private volatile boolean cancelled;
    private int downloadId;

    public DownloadRequest(Uri uri) {
        this.uri = uri;
    }

    public DownloadRequest setRetryPolicy(RetryPolicy retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    /** A file path; a plain absolute path parsed as a Uri (no scheme) is fine. */
    public DownloadRequest setDestinationURI(Uri destinationURI) {
        this.destinationURI = destinationURI;
        return this;
    }

    public DownloadRequest setPriority(Priority priority) {
        this.priority = priority;
        return this;
    }

    /** Any object the caller wants to keep with the request; the manager does not use it. */
    public DownloadRequest setDownloadContext(Object downloadContext) {
        this.downloadContext = downloadContext;
        return this;
    }

    public DownloadRequest setStatusListener(DownloadStatusListenerV1 statusListener) {
        this.statusListener = statusListener;
        return this;
    }

    /** Stops the transfer if it is still running; no listener call follows. */
    public void cancel() {
        cancelled = true;
    }

    /** The id that ThinDownloadManager.add returned for this request. */
    public int getDownloadId() {
        return downloadId;
    }

    void setDownloadId(int downloadId) {
        this.downloadId = downloadId;
    }

    Uri getUri() {
        return uri;
    }

    Uri getDestinationURI() {
        return destinationURI;
    }

    RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }

    DownloadStatusListenerV1 getStatusListener() {
        return statusListener;
    }

    boolean isCancelled() {
        return cancelled;
    }
}
