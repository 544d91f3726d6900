package com.rennonex.android.utils;

/**
 * Buttons of MyDialog and of Logger.makeText's dialog. The dialog stays open: a handler that
 * wants it closed dismisses it.
 */
public interface MyDialogListener {

    /** OK was pressed; the argument is the text typed in the dialog's field, "" without one. */
    void onOkSelected(String message);

    /** Cancel was pressed; the argument is the text typed in the dialog's field, "" without one. */
    void onCancelSelected(String message);

    void onQRCodeScanSelected();
}
