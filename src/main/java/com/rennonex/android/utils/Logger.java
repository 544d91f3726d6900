/*
 * Writes log lines to android.util.Log and holds small helpers that the screens share: message
 * dialogs, checks for network, airplane mode and installer, YouTube id parsing, a font taken from
 * the settings, and a QR code dialog. The message dialogs work together through the static dialog
 * field. makeText stores each new dialog there before showing it, and its OK click stores that
 * dialog again just before calling the listener, so the listener can dismiss the right one through
 * the field. The dialog and check helpers show nothing and return false on a null Context;
 * isStoreVersion does this by catching the failure.
 */
package com.rennonex.android.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rennonex.android.communication.CommunicationManagerNew;
import com.telvenor.cambodianess.R;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * Logging plus the small checks and message dialogs shared by the screens.
 */
public class Logger {

    /**
     * The tag used by d(String) and printStackTrace; the other log methods take the caller's tag.
     */
    private static final String TAG = "Cambodianess";
    /**
     * The package name the installer must have for isStoreVersion to return true.
     */
    private static final String PLAY_STORE_INSTALLER = "com.android.vending";

    /**
     * The dialog last opened by makeText, or the one whose OK was last pressed. Its buttons leave
     * it open, so listeners dismiss it through this field.
     */
    public static Dialog dialog;

    public static void d(String msg) {
        // String.valueOf makes a null message log as the text "null" instead of being passed to
        // Log as null.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void printStackTrace(Exception e) {
        // The message is empty because Log.e prints the exception's stack trace, which carries the
        // detail.
        Log.e(TAG, "", e);
    }

    /** Shows the message in a dialog whose OK button closes it. */
    public static void makeText(Context context, String message) {
        // This dialog has only an OK button, so only OK does anything: it dismisses the dialog
        // through the static field, which the click has just pointed at this dialog.
        makeText(context, message, new MyDialogListener() {
            @Override
            public void onOkSelected(String text) {
                dialog.dismiss();
            }

            @Override
            public void onCancelSelected(String text) {
            }

            @Override
            public void onQRCodeScanSelected() {
            }
        });
    }

    /** Shows the message in a dialog whose OK button calls the listener, which closes it. */
    public static void makeText(Context context, String message, final MyDialogListener listener) {
        // With no Context nothing is shown and the dialog field keeps its old value.
        if (context == null) {
            return;
        }
        final AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        // The dialog's buttons exist only once it is shown, so the OK handler is attached in the
        // show callback.
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface d) {
                // Set here rather than through the builder, which would close the dialog itself.
                ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // A later makeText may have replaced the field. For example, with
                                // dialog A opened and then dialog B, pressing OK on A sets the
                                // field back to A, so the listener dismisses A and not B.
                                dialog = alertDialog;
                                // The listener is called without a null check. It gets "" because
                                // this dialog has no text field.
                                listener.onOkSelected("");
                            }
                        });
            }
        });
        // The field is set before show() so that it names the newest dialog even before any click.
        dialog = alertDialog;
        alertDialog.show();
    }

    public static void showComingSoonDialog(Context context) {
        makeText(context, "Coming soon");
    }

    public static boolean isConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // When there is no active network, getActiveNetworkInfo gives null, and that counts as not
        // connected.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Like isConnected(Context), and when there is no connection it says so in a dialog whose
     * "Try Again" button closes it and calls the listener's OnNotConnected_TryAgainClicked.
     */
    public static boolean isConnected(Context context,
                                      final CommunicationManagerNew.CommunicationListnerNew listener) {
        if (isConnected(context)) {
            return true;
        }
        // With a null Context there is no dialog, but the result is still false.
        if (context != null) {
            new AlertDialog.Builder(context)
                    .setMessage(R.string.no_internet)
                    .setPositiveButton("Try Again", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface d, int which) {
                            d.dismiss();
                            // The listener is optional here, unlike in makeText; without one, "Try
                            // Again" only closes the dialog.
                            if (listener != null) {
                                listener.OnNotConnected_TryAgainClicked();
                            }
                        }
                    })
                    .setNegativeButton(android.R.string.cancel, null)
                    .show();
        }
        return false;
    }

    public static boolean isAirplaneModeOn(Context context) {
        if (context == null) {
            return false;
        }
        // The setting is 1 when airplane mode is on; the default 0 covers a missing value and
        // reads as off.
        return Settings.Global.getInt(context.getContentResolver(),
                Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
    }

    public static boolean isAboveKitkat() {
        // KITKAT is API level 19.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /** True when the installed app came from the Google Play Store. */
    public static boolean isStoreVersion(Context context) {
        // Any failure, including the NullPointerException from a null Context, is logged and gives
        // false.
        try {
            String installer = context.getPackageManager()
                    .getInstallerPackageName(context.getPackageName());
            // The constant is on the left so that a null installer (an app not installed through a
            // store) gives false.
            return PLAY_STORE_INSTALLER.equals(installer);
        } catch (Exception e) {
            printStackTrace(e);
            return false;
        }
    }

    public static String getDeviceToken(Context context) {
        return Utils.getDeviceToken(context);
    }

    /** The value of the v= parameter of a YouTube watch URL, or "" when it has none. */
    public static String extractYoutubeId(String url) throws MalformedURLException {
        String query = new URL(url).getQuery();
        if (query != null) {
            for (String param : query.split("&")) {
                // The first v= parameter wins, and its value is returned without URL decoding.
                if (param.startsWith("v=")) {
                    return param.substring(2);
                }
            }
        }
        return "";
    }

    /** Applies the font chosen in the settings (MyVariable: setting_font, a font file path). */
    public static void setTypeface(Context context, TextView textView) {
        if (context == null || textView == null) {
            return;
        }
        SharedPreferences preferences =
                context.getSharedPreferences("MyVariable", Context.MODE_PRIVATE);
        String fontPath = preferences.getString("setting_font", null);
        // A missing path, an empty path or a file that no longer exists leaves the current
        // typeface unchanged.
        if (TextUtils.isEmpty(fontPath) || !new File(fontPath).exists()) {
            return;
        }
        try {
            // createFromFile fails on a file it cannot read as a font; the error is logged and the
            // typeface is left unchanged.
            textView.setTypeface(Typeface.createFromFile(fontPath));
        } catch (Exception e) {
            printStackTrace(e);
        }
    }

    /** Shows the text as a QR code in a dialog, with the text under it. Empty text shows nothing. */
    public static void generateQRAsDialog(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // The code is 70% of the screen's shorter side; on a 1080x1920 screen that is 756 px.
        int size = (int) (Math.min(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels) * 0.7f);
        Bitmap bitmap;
        try {
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
            // The bitmap takes its size from the matrix, not from the requested size.
            bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(),
                    Bitmap.Config.ARGB_8888);
            for (int x = 0; x < matrix.getWidth(); x++) {
                for (int y = 0; y < matrix.getHeight(); y++) {
                    // Each set module is drawn black and each unset one white, one pixel per
                    // matrix cell.
                    bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
                }
            }
        } catch (WriterException e) {
            // If encoding fails, for example because the text is too long for a QR code, no dialog
            // is shown.
            printStackTrace(e);
            return;
        }
        // 16dp in pixels; at a density of 2.0 that is 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(bitmap);
        layout.addView(imageView);
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        layout.addView(textView);
        // The OK button has no listener, so the builder's default behaviour simply closes the
        // dialog.
        new AlertDialog.Builder(context)
                .setView(layout)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
