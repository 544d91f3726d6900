/*
 * Drives push handling through the real messaging service under Robolectric. A new token must
 * become readable through the ID service, and a data message must be posted as one notification
 * and also shown in an in-app dialog. The dialog's VIEW button and the notification's saved intent
 * must both end on the detail page of the notified article. The host activity and the wait, top
 * and text helpers come from DirectoryJobsTest, so one host serves both the service calls and the
 * routing checks.
 */
package com.rennonex.android;

import static com.rennonex.android.DirectoryJobsTest.host;
import static com.rennonex.android.DirectoryJobsTest.texts;
import static com.rennonex.android.DirectoryJobsTest.top;
import static com.rennonex.android.DirectoryJobsTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.fragments.Activity_CompanyDetailPage;
import com.rennonex.android.pushnotifications.MyFirebaseInstanceIDService;
import com.rennonex.android.pushnotifications.MyFirebaseMessagingService;
import com.rennonex.android.pushnotifications.NotificationUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The push service gives a token and delivers a message; the app posts it and routes it. */
@RunWith(RobolectricTestRunner.class)
public class PushJobsTest {

    /**
     * The whole message travels under a single data key named "data" as one JSON string. Its title
     * is what the posted notification must show, and its payload names the menu and the article
     * the tap should open.
     */
    private static final String MESSAGE = "{\"title\":\"Market news\",\"message\":\"A new market opens\",\"timestamp\":\"2026-01-05 08:00:00\","
            + "\"payload\":{\"MenuId\":\"11\",\"ArticleId\":\"1002\"}}";

    /**
     * Depth-first search from v for the first TextView whose text equals text exactly, checking a
     * view before its children and children in index order. It returns null when nothing matches,
     * so a missing button fails at performClick.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Token, a message while the app is open (VIEW routes it), then the tapped notification from a cold start. */
    @Test
    public void pushTokenMessageAndTappedNotification() {
        SlidingContent a = host();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // The token is read back through the ID service's getter with the activity as context, so
        // onNewToken must have stored it where that getter reads.
        service.onNewToken("push-token-1");
        assertEquals("push-token-1", MyFirebaseInstanceIDService.getPushToken(a));
        // Drains the main looper so work queued by the token step runs before the message is
        // delivered.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // Built as a data message with the JSON under the "data" key, the same shape MESSAGE is
        // written for.
        service.onMessageReceived(new RemoteMessage.Builder("store@push").addData("data", MESSAGE).build());
        NotificationManager nm = (NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is expected: a second post, or none at all, fails here.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification posted = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Market news", shadowOf(posted).getContentTitle().toString());

        // The in-app question dialog is only checked after the main looper has run its queued
        // work.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue(asked != null && asked.isShowing());
        withText(asked.getWindow().getDecorView(), "VIEW").performClick();
        // the section opens on the notified article, which is on its first page
        waitFor(a, () -> top(a) instanceof Activity_CompanyDetailPage && texts(top(a)).contains("New market opens"));

        // Saved before clearing, since the pending intent's extras are what a tap on the
        // notification would hand to a new launch.
        Intent tapped = shadowOf(posted.contentIntent).getSavedIntent();
        NotificationUtils.clearNotifications(a);
        assertEquals(0, shadowOf(nm).getAllNotifications().size());
        // Rebuilds the tap as a cold start: a new SlidingContent given only the tapped extras must
        // reach the same article without the in-app dialog.
        Intent next = new Intent(a, SlidingContent.class).putExtras(tapped.getExtras());
        SlidingContent cold = Robolectric.buildActivity(SlidingContent.class, next).setup().get();
        waitFor(cold, () -> top(cold) instanceof Activity_CompanyDetailPage && texts(top(cold)).contains("New market opens"));
    }
}
