/*
 * Connects ThinDownloadManager events to Activity_DownloadVideo. Progress goes to the fragment's
 * downloadProgress bar. Completion and failure each open a Logger dialog whose listener receives
 * this callback, and on failure also the request. It holds the fragment and destination file so
 * the success listener can record the downloaded path.
 */
package com.rennonex.android.fragments;

import com.rennonex.android.utils.Logger;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.DownloadStatusListenerV1;

import java.io.File;

class DownloadCallback implements DownloadStatusListenerV1 {

    final Activity_DownloadVideo fragment;
    final File file;

    DownloadCallback(Activity_DownloadVideo fragment, File file) {
        this.fragment = fragment;
        this.file = file;
    }

    @Override
    public void onDownloadComplete(DownloadRequest downloadRequest) {
        Logger.makeText(fragment.mCon, "Successfully Download", new DownloadSuccessDialogListener(this));
    }

    @Override
    public void onDownloadFailed(DownloadRequest downloadRequest, int errorCode, String errorMessage) {
        Logger.makeText(fragment.mCon, "Download Failed", new DownloadFailedDialogListener(this, downloadRequest));
    }

    @Override
    public void onProgress(DownloadRequest downloadRequest, long totalBytes, long downloadedBytes, int progress) {
        // progress is a 0–100 percentage, matching the bar's maximum of 100.
        fragment.downloadProgress.setProgress(progress);
    }
}
