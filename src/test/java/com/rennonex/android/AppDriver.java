package com.rennonex.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.utils.WordImageView;
import com.telvenor.cambodianess.R;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** What the tests and the start command share: the backend stand-in, waiting, and reading the screen. */
public final class AppDriver {

    private static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";

    private AppDriver() {
    }

    /**
     * Starts the backend stand-in once for this JVM, on the port of the app's backend_url setting. The flag is a
     * system property because each Robolectric sandbox has its own copy of this class's statics.
     */
    public static synchronized void startBackend() {
        if (System.getProperty("backend.started") == null) {
            String url = RuntimeEnvironment.getApplication().getString(R.string.backend_url);
            BackendStandIn.start(URI.create(url).getPort());
            System.setProperty("backend.started", url);
        }
    }

    /** One act sent straight to the stand-in as the app's form bodies send it, to set up or read back its state. */
    public static JsonObject act(String... keyValues) {
        startBackend();
        FormBody.Builder form = new FormBody.Builder().add("APIKey", "YOUR_API_KEY").add("APIPassword", "YOUR_API_PASSWORD");
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        String url = RuntimeEnvironment.getApplication().getString(R.string.backend_url) + "iResponse.php";
        try (Response r = new OkHttpClient().newCall(new Request.Builder().url(url).post(form.build()).build()).execute()) {
            return new JsonParser().parse(r.body().string()).getAsJsonObject();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the app from its launcher icon as Android does, answers its permission request as a user would
     * (allow or deny) when it asks, and returns the activity its route opens.
     */
    public static Activity launch(boolean allowLocation) {
        Intent next = throughSplash(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), allowLocation);
        try {
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Starts the launcher activity (Activity_Splash) with this intent, answers its permission request as a user
     * would when it asks, and returns the intent of the screen its route opens.
     */
    public static Intent throughSplash(Intent start, boolean allowLocation) {
        startBackend();
        Activity splash = Robolectric.buildActivity(Activity_Splash.class, start).setup().get();
        if (shadowOf(splash).getLastRequestedPermission() != null) {
            answerPermissions(splash, allowLocation);
        }
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        return shadowOf(splash).getNextStartedActivity();
    }

    /** The user's answer to the permission dialog the activity (or one of its fragments) opened last. */
    public static void answerPermissions(Activity activity, boolean allow) {
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        int[] answers = new int[asked.requestedPermissions.length];
        java.util.Arrays.fill(answers, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        if (allow) {
            shadowOf(activity.getApplication()).grantPermissions(asked.requestedPermissions);
        }
        // The system's permission dialog, answered here, started for a result.
        Intent dialog = shadowOf(activity).peekNextStartedActivity();
        if (dialog != null && REQUEST_PERMISSIONS.equals(dialog.getAction())) {
            shadowOf(activity).getNextStartedActivity();
        }
        ShadowActivity.IntentForResult forResult = shadowOf(activity).peekNextStartedActivityForResult();
        if (forResult != null && REQUEST_PERMISSIONS.equals(forResult.intent.getAction())) {
            shadowOf(activity).getNextStartedActivityForResult();
        }
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, answers);
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The screen turned: the system recreates the activity from its saved state. Returns the new instance. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T turn(T activity) {
        activity.recreate();
        List<T> turned = new ArrayList<>();
        waitUntil(() -> {
            for (Activity shown : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
                if (shown != activity && shown.getClass() == activity.getClass()) {
                    turned.add((T) shown);
                    return true;
                }
            }
            return false;
        });
        return turned.get(0);
    }

    /** The texts the activity shows, top to bottom. */
    public static List<String> shownTexts(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        return texts;
    }

    /** The words that the shown image buttons (placeholder art) show, top to bottom. */
    public static List<String> buttonWords(View view) {
        List<String> words = new ArrayList<>();
        if (!view.isShown()) {
            return words;
        }
        if (view instanceof WordImageView && ((WordImageView) view).getDrawable() != null) {
            words.add(String.valueOf(view.getContentDescription()));
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                words.addAll(buttonWords(group.getChildAt(i)));
            }
        }
        return words;
    }

    private static void collect(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }
}
