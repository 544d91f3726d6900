/*
 * Handles the download-success dialog. Its OK button closes the dialog and records the downloaded
 * file's absolute path as a Media row through the fragment. It then asks the SlidingContent host
 * to close the download screen and open the downloaded section.
 */
package com.rennonex.android.fragments;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;

class DownloadSuccessDialogListener implements MyDialogListener {

    final DownloadCallback callback;

    DownloadSuccessDialogListener(DownloadCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onQRCodeScanSelected() {

    }

    @Override
    public void onOkSelected(String action) {
        Logger.dialog.dismiss();
        // Runs before the screen closes, because insertFileToDB needs the fragment's activity for
        // the database.
        callback.fragment.insertFileToDB(callback.file.getAbsolutePath());
        ((SlidingContent) callback.fragment.getActivity()).closeDownloadFragmentAndOpenDownloadedSection();
    }

    @Override
    public void onCancelSelected(String action) {

    }
}
