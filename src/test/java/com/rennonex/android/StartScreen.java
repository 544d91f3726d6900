package com.rennonex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.rennonex.android.activity.SlidingContent;
import com.telvenor.cambodianess.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The README's start command (mvn -q test -Dtest=StartScreen): starts the backend stand-in, launches
 * the launcher activity as Android would, allows location when it asks, follows its route, prints the activity and the text its
 * screen shows, and writes a screenshot to target/start-screen.png. With -Dstart.store=CODE it first
 * chooses that store on the store picker, as a user would, and shows the store's home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen {

    @Test
    public void start() throws Exception {
        // On a fresh install the launcher asks for location first; the user allows it.
        Activity screen = AppDriver.launch(true);
        String store = System.getProperty("start.store", "");
        if (!store.isEmpty()) { // -Dstart.store=CODE: the picker's own "Enter store code" job, then the store's home
            screen.findViewById(R.id.llEnterStoreCode).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            ((EditText) dialog.findViewById(R.id.edtStoreCode)).setText(store);
            dialog.findViewById(R.id.btnOk).performClick();
            Activity picker = screen;
            AppDriver.waitUntil(() -> shadowOf(picker).peekNextStartedActivity() != null);
            screen = Robolectric.buildActivity(SlidingContent.class, shadowOf(picker).getNextStartedActivity()).setup().get();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the store's header is set shortly after
        }
        long settle = System.currentTimeMillis() + 3000;
        AppDriver.waitUntil(() -> System.currentTimeMillis() > settle);

        System.out.println("=== " + screen.getClass().getName() + " ===");
        for (String text : AppDriver.shownTexts(screen)) {
            System.out.println(text);
        }
        View root = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String png = System.getProperty("start.screenshot", "start-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(screenshot: " + png + ")");
    }
}
