package com.rennonex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.fragments.feed.CommentAddFragment;
import com.rennonex.android.fragments.feed.CommentListFragment;
import com.rennonex.android.model.CommonMessage;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.utils.PreferenceConnector;
import com.telvenor.cambodianess.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The backend stand-in, proven through the app (its first screens, write then read back, refusals). */
@RunWith(RobolectricTestRunner.class)
public class BackendStandInTest {

    @Before
    public void setUp() {
        AppDriver.startBackend();
        MyApplication.selectedBottomMenuIndex = 0;
    }

    /** The launcher caches the stand-in's common messages, and the home screen shows the chosen store's seed menus. */
    @Test
    public void firstScreensShowTheStoresSeedData() {
        HostScreensTest.chooseStore("DEMO");
        SlidingContent demo = HostScreensTest.host();
        CommonMessage messages = AppHelper.getCommonMessage();
        assertEquals("1.0", messages.getAndroidAppCurrentVersion());
        AppDriver.waitUntil(() -> shows(demo, "Photo Albums"));
        assertTrue(shows(demo, "News") && shows(demo, "Events") && !shows(demo, "School news"));

    }

    /** A comment written on the add screen is read back by the comment list (m-module-comment-submit, -list). */
    @Test
    public void commentWrittenThroughTheAppIsListed() {
        HostScreensTest.chooseStore("DEMO");
        SlidingContent activity = HostScreensTest.host();
        HostScreensTest.logIn(activity, "customer@example.com", "customer123");
        String text = "Stand-in comment " + System.nanoTime();
        openComments(activity, "1003");
        CommentListFragment list = (CommentListFragment) HostScreensTest.shown(activity);
        AppDriver.waitUntil(() -> !AppDriver.shownTexts(activity).isEmpty());
        assertFalse(AppDriver.shownTexts(activity).contains(text));

        list.getView().findViewById(R.id.btnAddComment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View add = HostScreensTest.shown(activity).getView();
        assertTrue(HostScreensTest.shown(activity) instanceof CommentAddFragment);
        ((TextView) add.findViewById(R.id.edtComment)).setText(text);
        add.findViewById(R.id.btnSubmitComment).performClick();
        AppDriver.waitUntil(() -> HostScreensTest.shown(activity) == list && AppDriver.shownTexts(activity).contains(text));
    }

    /** A session the stand-in does not know (its token) is refused with Status false, and the app shows the message. */
    @Test
    public void unknownTokenIsRefusedWithAMessage() {
        HostScreensTest.chooseStore("DEMO");
        SlidingContent activity = HostScreensTest.host();
        HostScreensTest.logIn(activity, "customer@example.com", "customer123");
        CustomerInfo info = new Gson().fromJson(PreferenceConnector.readString(activity, "PROVEAM_PROFILE", ""), CustomerInfo.class);
        info.setToken("token-of-an-ended-session");
        PreferenceConnector.writeString(activity, "PROVEAM_PROFILE", new Gson().toJson(info));

        Bundle b = new Bundle();
        b.putString("object", "ArticleId");
        b.putString("object2", "1003");
        activity.OpenCompanyListing(b, SlidingContent.FRAGMENT_COMMENT_ADD);
        shadowOf(Looper.getMainLooper()).idle();
        View add = HostScreensTest.shown(activity).getView();
        ((TextView) add.findViewById(R.id.edtComment)).setText("Hello");
        add.findViewById(R.id.btnSubmitComment).performClick();
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Invalid token", message.getText().toString());
        assertTrue(HostScreensTest.shown(activity) instanceof CommentAddFragment);
    }

    /** A home menu cell shows its title (and the title in the store's second language below it). */
    private static boolean shows(SlidingContent activity, String title) {
        for (String t : AppDriver.shownTexts(activity)) {
            if (t.equals(title) || t.startsWith(title + "\n")) return true;
        }
        return false;
    }

    /** #64 as CommentLikeView opens it for an article: "object" = the item's field, "object2" = its id. */
    private static void openComments(SlidingContent activity, String articleId) {
        Bundle b = new Bundle();
        b.putString("object", "ArticleId");
        b.putString("object2", articleId);
        activity.OpenCompanyListing(b, SlidingContent.FRAGMENT_COMMENT_LIST);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
