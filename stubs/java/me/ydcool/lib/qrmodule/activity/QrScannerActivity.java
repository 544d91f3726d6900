/*
 * Stand-in for QrModule's scanner (me.ydcool.lib:qrmodule), a camera device that the package
 * registry does not serve and this machine does not have: only what this app uses.
 *
 * Instead of the camera it reads the picture of a QR code from the image file named by the system
 * property "qrscanner.image" (for example -Dqrscanner.image=/tmp/store-code.png, or
 * System.setProperty in a test). It decodes the code with ZXing (com.google.zxing:core) and
 * returns its text like the scanner does: RESULT_OK with the text in the extra "result". Without
 * the property, or when the file holds no readable QR code, it finishes RESULT_CANCELED with no
 * data.
 */
package me.ydcool.lib.qrmodule.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ReaderException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.util.Collections;

public class QrScannerActivity extends Activity {

    public static final String QR_RESULT_STR = "result";

    static final String IMAGE_PROPERTY = "qrscanner.image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String text = decode(System.getProperty(IMAGE_PROPERTY));
        if (text == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(QR_RESULT_STR, text));
        }
        finish();
    }

    /** The text of the QR code in the image at path; null without a path, image or code. */
    private static String decode(String path) {
        if (path == null || path.isEmpty()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        try {
            return new QRCodeReader().decode(image, Collections.singletonMap(DecodeHintType.TRY_HARDER, Boolean.TRUE)).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
