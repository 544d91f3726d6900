/*
 * Static helpers that open a link, the dialer or a PDF in another app, rewrite server date strings
 * for display, and show a two-button dialog. Each intent goes through the private startActivity,
 * which adds FLAG_ACTIVITY_NEW_TASK for a non-Activity context and shows a toast instead of
 * crashing when no app can handle the intent. Each date helper goes through convert, which parses
 * the value in one pattern and formats it in another.
 */
package com.rennonex.android.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Common {

    /** The date-time format of the server. */
    private static final String SERVER_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    private static final String DISPLAY_DATE_TIME = "dd-MM-yyyy HH:mm:ss";
    /**
     * hh with a gives a 12-hour clock with an AM/PM marker, and MMM gives a short month name in
     * the device's language.
     */
    private static final String REPORT_DATE_TIME = "dd MMM yyyy, hh:mm a";

    public interface DialogOnButtonClickListener {
        void onOKButtonCLick();

        void onCancelButtonCLick();
    }

    /** Opens the link in a browser; "http://" is put in front of a link without a scheme. */
    public static void Action_OpenInBrowser(Context context, String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        startActivity(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the dialer with the number filled in. */
    public static void Action_Dial(Context context, String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        // ACTION_DIAL only fills in the number and the user still presses call, so no call
        // permission is needed.
        startActivity(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }

    /**
     * Opens the PDF in a viewer the user picks, through the app's FileProvider
     * (authority: package name + ".provider").
     */
    public static void viewPdf(File file, String title, Context context) {
        // The file must lie under a path that the provider declares, or getUriForFile throws
        // IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/pdf");
        // Lets the chosen viewer read the content URI, which it could not open otherwise.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(context, Intent.createChooser(intent, title));
    }

    private static void startActivity(Context context, Intent intent) {
        // Starting an activity from a non-Activity context, such as the application, requires a
        // new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "No app can open this.", Toast.LENGTH_SHORT).show();
        }
    }

    private static String convert(String value, String inFormat, String outFormat) {
        if (value == null) {
            return "";
        }
        try {
            // Parsing with Locale.US reads the server's digits the same way on any device, while
            // formatting with the default locale puts month names and AM/PM in the user's
            // language.
            Date date = new SimpleDateFormat(inFormat, Locale.US).parse(value);
            return new SimpleDateFormat(outFormat, Locale.getDefault()).format(date);
        } catch (ParseException e) {
            // Text in another shape, such as an already formatted date, comes back unchanged.
            return value;
        }
    }

    /** "2024-03-05 14:07:09" becomes "05-03-2024 14:07:09"; other text is returned as is. */
    public static String convert_date_to_ddmmyyyy_hhmmssnew(String dateTime) {
        return convert(dateTime, SERVER_DATE_TIME, DISPLAY_DATE_TIME);
    }

    /** Now, as convert_date_to_ddmmyyyy_hhmmssnew shows a date. */
    public static String get_date_to_ddmmyyyy_hhmmssnew() {
        return new SimpleDateFormat(DISPLAY_DATE_TIME, Locale.getDefault()).format(new Date());
    }

    /** "14:07:09" becomes "14:07"; null becomes "". */
    public static String convert_date_hhmmss_to_hhmm(String time) {
        return convert(time, "HH:mm:ss", "HH:mm");
    }

    /** "2024-03-05 14:07:09" becomes "05 Mar 2024, 02:07 PM"; null becomes "". */
    public static String convert_REPORTS(String dateTime) {
        return convert(dateTime, SERVER_DATE_TIME, REPORT_DATE_TIME);
    }

    /** A message with an OK and a Cancel button; either closes it and tells the listener. */
    public static void showDialog(Activity activity, String message, String okText, String cancelText,
                                  final DialogOnButtonClickListener listener) {
        // The listener is called without a null check, so callers must pass one; AlertDialog
        // closes itself after either button.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onOKButtonCLick();
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onCancelButtonCLick();
                    }
                })
                .show();
    }
}
