/*
 * Handles the download-failed dialog. Its OK button cancels the failed request, releases the
 * fragment's download manager and closes the dialog. The QR-scan and cancel buttons do nothing, so
 * the dialog stays open until OK is pressed.
 */
package com.rennonex.android.fragments;

import com.rennonex.android.utils.Logger;
import com.rennonex.android.utils.MyDialogListener;
import com.thin.downloadmanager.DownloadRequest;

class DownloadFailedDialogListener implements MyDialogListener {

    final com.rennonex.android.fragments.DownloadCallback callback;
    final DownloadRequest request;

    DownloadFailedDialogListener(com.rennonex.android.fragments.DownloadCallback callback, DownloadRequest request) {

        this.callback = callback;
        this.request = request;
    }

    @Override
    public void onQRCodeScanSelected() {

    }

    @Override
    public void onOkSelected(String action) {
        // cancel() and release() run before dismiss. If either throws, the exception is printed and the
        // dialog stays open.
        try {
            request.cancel();
            callback.fragment.downloadManager.release();
            Logger.dialog.dismiss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCancelSelected(String action) {

    }
}
