/*
 * Drives the home grid, the notification tab, messages, the company directory and the report
 * screen of SlidingContent under Robolectric, and holds the helpers BusinessJobsTest imports.
 * Backend calls go through post, which puts the act name first and hands the flat key/value list
 * to AppDriver.act. login writes the reply into the preferences the app reads, so it has to run
 * before host() launches the activity. top picks the screen in the content frame; texts and
 * collect gather visible non-empty TextView texts depth first; row and ListLike find and tap the
 * row showing a text. Most waits go through waitFor, whose failure message names the top screen,
 * its texts and the latest toast.
 */
package com.rennonex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.model.CustomerInfo;
import com.rennonex.android.model.LoginInfoParser;
import com.rennonex.android.utils.PreferenceConnector;
import com.telvenor.cambodianess.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;






/** Company directory, executives, notifications, contact and messages, push. */
@RunWith(RobolectricTestRunner.class)
public class DirectoryJobsTest {

    // ---- helpers shared with BusinessJobsTest ----

    /** One act on the backend stand-in, as the app's web services send it. */
    static JsonObject post(String act, String... keyValues) {
        // Builds {"act", act, k1, v1, ...}: with no keyValues the array holds just the two leading
        // entries, and the pairs are passed on unchecked, so an odd count reaches AppDriver.act as
        // is.
        String[] all = new String[keyValues.length + 2];
        all[0] = "act";
        all[1] = act;
        System.arraycopy(keyValues, 0, all, 2, keyValues.length);
        return AppDriver.act(all);
    }

    /** A customer login through the login web service, stored as LoginFragment.saveSession stores it. */
    static CustomerInfo login(String email, String password) {
        // The token comes in the reply beside the customer info, so it is copied into CustomerInfo
        // before that is saved. Each call overwrites both preferences, so after two logins only
        // the last one's session is stored.
        LoginInfoParser reply = new Gson().fromJson(post("loginCustomer", "Email", email, "Password", password), LoginInfoParser.class);
        CustomerInfo info = reply.getCustomerInfo();
        info.setToken(reply.getToken());
        Context c = RuntimeEnvironment.getApplication();
        PreferenceConnector.writeString(c, "PROVEAM_PROFILE", new Gson().toJson(info));
        PreferenceConnector.writeString(c, "PROVEAM_PROFILE_TYPE", "CUSTOMER");
        return info;
    }

    /** SlidingContent with the DEMO store chosen (pref_store as the store screens save it). */
    static SlidingContent host() {
        return host("DEMO");
    }

    static SlidingContent host(String code) {
        // Takes the first record the profile list returns for the code; an unknown code gives an
        // empty Records array, and get(0) then throws.
        JsonObject store = post("profile-list", "Code", code).getAsJsonArray("Records").get(0).getAsJsonObject();
        PreferenceConnector.writeString(RuntimeEnvironment.getApplication(), "pref_store", store.toString());
        // A new start of the app: the home screen's shared statics as a fresh process has them.
        com.rennonex.android.drawer.SampleListFragment.fragment = null;
        com.rennonex.android.drawer.SampleListFragment.records = null;
        com.rennonex.android.drawer.SampleListFragment.isFirsttimeloded = false;
        com.rennonex.android.MyApplication.selectedBottomMenuIndex = 0;
        return (SlidingContent) AppDriver.launch(true);
    }

    /** The screen on top of SlidingContent's content frame. */
    static Fragment top(SlidingContent a) {
        // Keeps the last fragment in the manager's list that sits in content_frame and has a view.
        // Returns null when none matches; texts(null) then gives an empty list.
        Fragment top = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f.getId() == R.id.content_frame && f.getView() != null) top = f;
        return top;
    }

    static List<String> texts(Fragment f) {
        List<String> out = new ArrayList<>();
        // Returns an empty list when the fragment or its view is missing, so wait conditions can
        // poll before the screen exists.
        if (f != null && f.getView() != null) collect(f.getView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // A view that is not VISIBLE skips its whole subtree. Texts are added depth first, parent
        // before children, and empty texts are left out.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The row of a list that shows the text. */
    static View row(View list, String text) {
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            // The list is measured exactly 1080 px wide and at most 20000 px high and then laid
            // out, so the adapter binds child rows without a real layout pass. Rows beyond that
            // height are never created and can't be found.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
            rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        }
        ViewGroup g = (ViewGroup) list;
        // Only direct children are checked, and a match must equal one of the child's visible
        // texts, not merely contain it. The first matching child wins; if none matches, row throws
        // an AssertionError.
        for (int i = 0; i < g.getChildCount(); i++) {
            List<String> t = new ArrayList<>();
            collect(g.getChildAt(i), t);
            if (t.contains(text)) return g.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    static <T extends View> T find(Fragment f, int id) {
        // requireView throws when the fragment has no view. The generic return type lets callers
        // assign to a typed view without a cast.
        return f.requireView().findViewById(id);
    }

    /** The home tab's menu grid: taps the item with this title. */
    static void home(SlidingContent a, String title) {
        List<String> seen = new ArrayList<>();
        try {
            // seen is cleared on every poll, so on failure the message lists the titles found on
            // the last try only.
            AppDriver.waitUntil(() -> homeTap(a, title, seen));
        } catch (AssertionError e) {
            throw new AssertionError("no home item " + title + " in " + seen, e);
        }
    }

    private static boolean homeTap(SlidingContent a, String title, List<String> seen) {
        seen.clear();
        // Only SampleListFragments with a view and a gridview that has an adapter are searched.
        // Each cell is built with getView(i, null, g), not taken from the screen, so cells that
        // are not laid out count too.
        for (Fragment f : a.getSupportFragmentManager().getFragments())
            if (f instanceof com.rennonex.android.drawer.SampleListFragment && f.getView() != null) {
                android.widget.GridView g = f.getView().findViewById(R.id.gridview);
                if (g == null || g.getAdapter() == null) continue;
                for (int i = 0; i < g.getAdapter().getCount(); i++) {
                    View cell = g.getAdapter().getView(i, null, g);
                    String shown = ((TextView) cell.findViewById(R.id.tv_griditem_text)).getText().toString();
                    seen.add(shown);
                    // Compares only the first line of the cell text, trimmed and ignoring case.
                    // For example, a cell reading "Contact Us" followed by a second line matches
                    // the title "contact us". Returning true after the click ends the wait.
                    if (shown.split("\\n")[0].trim().equalsIgnoreCase(title)) {
                        g.performItemClick(cell, i, i);
                        return true;
                    }
                }
            }
        return false;
    }

    static void tab(SlidingContent a, int item) {
        a.<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(R.id.navigation).setSelectedItemId(item);
    }

    static void waitFor(SlidingContent a, java.util.function.BooleanSupplier cond) {
        try {
            AppDriver.waitUntil(cond);
        } catch (AssertionError e) {
            throw new AssertionError("screen " + (top(a) == null ? null : top(a).getClass().getSimpleName()) + " " + texts(top(a))
                    + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), e);
        }
    }

    // ---- jobs ----

    /** Home "Executives" -> list (#161) -> one executive (#162) -> WhatsApp. */
    @Test
    public void executivesAndContactingOne() {
        // Logged out on the default store: the home grid leads to the executives list, and one
        // executive's detail is checked by its role text and by the exact words and order of its
        // buttons.
        SlidingContent a = host();
        home(a, "Executives");
        waitFor(a, () -> top(a) instanceof com.rennonex.android.eafro.presentation.screens.ExcosListingFragment
                && texts(top(a)).contains("Chan Sophea"));
        row(find(top(a), R.id.recyclerView), "Chan Sophea").performClick();
        waitFor(a, () -> top(a) instanceof com.rennonex.android.eafro.presentation.screens.ExcosDetailFragment);
        assertTrue(texts(top(a)).toString(), texts(top(a)).contains("President (2022 to 2026)"));
        assertEquals(List.of("Back", "QR", "WhatsApp", "Facebook", "Instagram", "Twitter"), AppDriver.buttonWords(top(a).requireView()));
        find(top(a), R.id.ivWhatsApp).performClick();
        // The WhatsApp tap starts an activity whose data string must contain the executive's
        // number.
        assertTrue(shadowOf(a).getNextStartedActivity().getDataString().contains("85512000001"));
    }

    /** The notification list; a tap opens the article the notification points to (the store's news, a reply to my comment). */
    @Test
    public void notificationListOpensItsArticle() {
        // The first login only supplies the replier's token; the second leaves the reader's
        // session stored for the launch. The first record of the article's comments is taken as
        // the parent of the reply, which the reader should then see as a notification.
        String replier = login("customer@example.com", "customer123").getToken();
        String me = login("customer2@example.com", "customer456").getToken();
        post("m-module-comment-submit", "Token", me, "ArticleId", "1013", "Content", "Who organises it?");
        String mine = post("m-module-comment-list", "ArticleId", "1013").getAsJsonArray("Records").get(0).getAsJsonObject().get("CommentId").getAsString();
        post("m-module-comment-submit", "Token", replier, "ArticleId", "1013", "ParentCommentId", mine, "Content", "The school");
        notificationOpensArticle("New market opens", "New market opens");
        notificationOpensArticle("Sok replied to your comment", "Volunteer day");
    }

    /** More notifications than a page of ten: at the end of the list, the next page loads. */
    @Test
    public void notificationListLoadsItsNextPage() {
        String replier = login("customer2@example.com", "customer456").getToken();
        // A newly registered reader posts one comment, and eight replies to it follow. The wait
        // then needs at least ten rows, a full first page of notifications.
        post("customer-register", "Email", "reader@example.com", "Password", "reader1", "FirstName", "Dara", "LastName", "Keo",
                "Phone", "012777666", "CityId", "64");
        String me = login("reader@example.com", "reader1").getToken();
        post("m-module-comment-submit", "Token", me, "ArticleId", "1006", "Content", "Is it free?");
        String mine = null;
        // The reader's comment is found by its content, not by position; if none matches, mine
        // stays null.
        for (com.google.gson.JsonElement c : post("m-module-comment-list", "ArticleId", "1006").getAsJsonArray("Records"))
            if (c.getAsJsonObject().get("Content").getAsString().equals("Is it free?")) mine = c.getAsJsonObject().get("CommentId").getAsString();
        for (int i = 0; i < 8; i++) post("m-module-comment-submit", "Token", replier, "ArticleId", "1006", "ParentCommentId", mine, "Content", "Yes");
        SlidingContent a = host();
        tab(a, R.id.bottom_nav_notification);
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.feed.NotificationListFragment
                && ((android.widget.ListView) find(top(a), R.id.listView)).getCount() >= 10);
        android.widget.ListView list = find(top(a), R.id.listView);
        // Selecting the last row scrolls to the end of the list. The test expects that scroll to
        // load the next page, which holds the oldest notification.
        list.setSelection(list.getCount() - 1);
        // the oldest notification comes on the second page
        waitFor(a, () -> ListLike.has(list, "Welcome to Demo Store"));
    }

    /** A new start of the app; on its notification tab, a tap on the notification opens the article with this title. */
    private static void notificationOpensArticle(String notification, String article) {
        // Each call launches a fresh host but does not log in, so the session stored by the
        // caller's last login is the one used.
        SlidingContent a = host();
        tab(a, R.id.bottom_nav_notification);
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.feed.NotificationListFragment
                && texts(top(a)).contains(notification));
        ListLike.click(find(top(a), R.id.listView), notification);
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.Activity_CompanyDetailPage && texts(top(a)).contains(article));
    }

    /** The customer's notification tab; a tap on the notification with this text opens the thread with the store's answer (#57). */
    static SlidingContent customerTapsNotification(String text) {
        // Logs in as the customer before the launch, opens the notification tab and taps the
        // notification. It then waits for a thread that contains the store's answer and returns
        // the host for further steps.
        login("customer@example.com", "customer123");
        SlidingContent a = host();
        tab(a, R.id.bottom_nav_notification);
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.feed.NotificationListFragment
                && texts(top(a)).contains(text));
        ListLike.click(find(top(a), R.id.listView), text);
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.feed.MessageListSpecificFragment
                && ListLike.has(find(top(a), R.id.listView), "Tomorrow morning."));
        return a;
    }

    /** The store's answer in a customer's thread; the customer's notification opens the thread (#57) and a message (#58). */
    @Test
    public void customerNotificationOpensMessageThread() {
        SlidingContent a = customerTapsNotification("New message: Order question");
        // a reply from the thread shows in it
        find(top(a), R.id.btnReplyMessage).performClick();
        // The department spinner holding two entries marks the message screen as loaded before it
        // is typed into.
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.feed.AddMessageFragment
                && ((android.widget.Spinner) find(top(a), R.id.spDepartment)).getCount() == 2);
        ((TextView) find(top(a), R.id.edtMessage)).setText("Please ring the bell.");
        find(top(a), R.id.btnSendMessage).performClick();
        // After sending, the thread screen must come back and its list must show the new message.
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.feed.MessageListSpecificFragment
                && ListLike.has(find(top(a), R.id.listView), "Please ring the bell."));
        ListLike.click(find(top(a), R.id.listView), "Tomorrow morning.");
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.feed.MessageListSpecificDetailFragment
                && texts(top(a)).contains("Tomorrow morning."));
        a.onBackPressed(); // a reply (#55) keeps the thread's subject
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.feed.MessageListSpecificFragment);
        find(top(a), R.id.btnReplyMessage).performClick();
        // The reply screen opened from the thread must preselect the thread's subject in
        // spSubject.
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.feed.AddMessageFragment
                && "Order question".equals(((android.widget.Spinner) find(top(a), R.id.spSubject)).getSelectedItem()));
    }

    /** A notification with a conversation but no store opens the customer's conversations (#56); back from the
     *  thread it opened, a tap on the conversation opens it (#57) and one of its messages (#58). */
    @Test
    public void customerNotificationOpensConversationList() {
        SlidingContent a = customerTapsNotification("Reply in your conversation: Order question");
        // Back from the thread opened by the notification must land on the conversation list. That
        // list must show the conversation and an "Open (1)" count.
        a.onBackPressed();
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.feed.MessageListFragment
                && ListLike.has(find(top(a), R.id.listView), "Order question") && texts(top(a)).contains("Open (1)"));
        ListLike.click(find(top(a), R.id.listView), "Order question");
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.feed.MessageListSpecificFragment
                && ListLike.has(find(top(a), R.id.listView), "When will my order arrive?"));
        ListLike.click(find(top(a), R.id.listView), "When will my order arrive?");
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.feed.MessageListSpecificDetailFragment
                && texts(top(a)).contains("When will my order arrive?"));
    }

    /** An admin logs in on the login tab (and passes the master PIN); the admin's notification opens the customer's thread. */
    @Test
    public void adminNotificationOpensMessageThread() {
        SlidingContent a = host();
        tab(a, R.id.bottom_nav_login);
        // The admin logs in through the login screen with rbAdmin checked. The stored profile type
        // turning to "ADMIN" signals the login went through before the master PIN screen is looked
        // up.
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.login.LoginFragment);
        ((android.widget.CompoundButton) find(top(a), R.id.rbAdmin)).setChecked(true);
        ((TextView) find(top(a), R.id.edtEmail)).setText("admin@example.com");
        ((TextView) find(top(a), R.id.edtPassword)).setText("admin123");
        find(top(a), R.id.btnLogin).performClick();
        AppDriver.waitUntil(() -> "ADMIN".equals(PreferenceConnector.readString(a, "PROVEAM_PROFILE_TYPE", "")));
        android.app.Activity pinScreen = com.rennonex.android.account.AccountJobsTest.masterPinScreen(a);
        ((TextView) pinScreen.findViewById(R.id.edtPin)).setText("12345");
        pinScreen.findViewById(R.id.btnSubmit).performClick();
        // The PIN screen finishing marks the PIN as accepted; only then is the notification tab
        // opened.
        AppDriver.waitUntil(pinScreen::isFinishing);

        tab(a, R.id.bottom_nav_notification);
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.feed.NotificationListFragment
                && texts(top(a)).contains("Customer asks: Order question"));
        // The admin must see the admin's own notification text, and never the customer's wording
        // for the same thread.
        assertTrue(texts(top(a)).toString(), !texts(top(a)).contains("New message: Order question"));
        ListLike.click(find(top(a), R.id.listView), "Customer asks: Order question");
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.feed.MessageListSpecificFragment
                && ListLike.has(find(top(a), R.id.listView), "When will my order arrive?"));
    }

    /** Lists of either kind: taps the row showing the text. */
    static final class ListLike {
        /**
         * Returns false when the list has no adapter. Otherwise every row view is built from the
         * adapter, so rows need not be laid out or scrolled into view, and a match must equal one
         * of the row's visible texts.
         */
        static boolean has(android.widget.AdapterView<?> l, String text) {
            if (l.getAdapter() == null) return false;
            for (int i = 0; i < l.getAdapter().getCount(); i++) {
                List<String> t = new ArrayList<>();
                collect(l.getAdapter().getView(i, null, (ViewGroup) l), t);
                if (t.contains(text)) return true;
            }
            return false;
        }

        static void click(View list, String text) {
            // For an AdapterView, the built row view is clicked with its index as both position
            // and id, and a miss throws without falling back to row(). Any other view, such as a
            // RecyclerView, goes to row().
            if (list instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> l = (android.widget.AdapterView<?>) list;
                for (int i = 0; i < l.getAdapter().getCount(); i++) {
                    View v = l.getAdapter().getView(i, null, (ViewGroup) l);
                    List<String> t = new ArrayList<>();
                    collect(v, t);
                    if (t.contains(text)) {
                        l.performItemClick(v, i, i);
                        return;
                    }
                }
                throw new AssertionError("no row " + text);
            }
            row(list, text).performClick();
        }
    }

    /** The texts of the dialog on top (Logger.makeText's MyDialog, alerts). */
    static List<String> dialogTexts() {
        // Returns an empty list when there is no dialog or the latest one is not showing;
        // otherwise it collects the visible texts of its whole decor view.
        List<String> out = new ArrayList<>();
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing()) collect(d.getWindow().getDecorView(), out);
        return out;
    }

    /** Home "Contact Us" (#59), logged in. */
    static SlidingContent contactUs() {
        // The login comes before host(), so Contact Us opens with a customer session. Both entry
        // labels are checked before returning.
        login("customer@example.com", "customer123");
        SlidingContent a = host();
        home(a, "Contact Us");
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.Activity_ContactUs_New_Landing);
        // Its entries read what they open: a new message (#55) and the company directory (#1).
        assertEquals("New message", ((TextView) find(top(a), R.id.txtContactUsGeneral)).getText().toString());
        assertEquals("Company directory", ((TextView) find(top(a), R.id.txtContactUsNigerian)).getText().toString());
        return a;
    }

    /** The company list (#1) from Contact Us, then a company's menu (#2). */
    static SlidingContent companyMenu(String company) {
        SlidingContent a = contactUs();
        // The directory entry must list the company before it is tapped in list_content. The
        // "Report this profile" row then serves as the sign that the company's menu has loaded.
        find(top(a), R.id.txtContactUsNigerian).performClick();
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.Activity_CompanyList_Tabs && texts(top(a)).contains(company));
        ListLike.click(find(top(a), R.id.list_content), company);
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.Activity_CompanyMenuNew
                && ListLike.has(find(top(a), R.id.list_content), "Report this profile"));
        return a;
    }

    /** Company list by category -> a company's menu -> one of its sections; then report the profile. */
    @Test
    public void companyDirectoryMenuAndReport() {
        SlidingContent a = companyMenu("Riverside School");
        // The company's menu must list both its news section and its executives section.
        assertTrue(texts(top(a)).toString(), texts(top(a)).contains("School news") && texts(top(a)).contains("Executives"));
        ListLike.click(find(top(a), R.id.list_content), "Report this profile");
        // The report screen counts as ready once its category spinner holds three entries.
        // Position 1 is then chosen as the reason.
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.Activity_ReportProfile
                && ((android.widget.Spinner) find(top(a), R.id.spn_report_category)).getCount() == 3);
        ((android.widget.Spinner) find(top(a), R.id.spn_report_category)).setSelection(1);
        ((TextView) find(top(a), R.id.edt_report_name)).setText("Sok Dara");
        ((TextView) find(top(a), R.id.edt_report_note)).setText("The school moved");
        find(top(a), R.id.btn_report_submit).performClick();
        // The thank-you text is read from the latest showing dialog, not from the screen.
        waitFor(a, () -> dialogTexts().contains("Thank you, your report has been sent"));

        ListLike.click(find(top(a), R.id.list_content), "School news");
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.Activity_CompanySubMenuNew);
        // The section opened from the menu receives its menu id as the string argument "MenuId",
        // which must be "401".
        assertEquals("401", top(a).requireArguments().getString("MenuId"));
        a.onBackPressed(); // its "Executives" (section type 60) open as on the home grid: the executives list (#161)
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.Activity_CompanyMenuNew);
        ListLike.click(find(top(a), R.id.list_content), "Executives");
        waitFor(a, () -> top(a) instanceof com.rennonex.android.eafro.presentation.screens.ExcosListingFragment
                && texts(top(a)).contains("Meas Bopha"));
    }

    /** The report's check: a report without a name is refused on the screen. */
    @Test
    public void reportWithoutNameIsRefused() {
        // A report submitted with no reason chosen and no name must show the refusal text in a
        // dialog and leave the report screen on top.
        SlidingContent a = companyMenu("Demo Store");
        ListLike.click(find(top(a), R.id.list_content), "Report this profile");
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.Activity_ReportProfile
                && ((android.widget.Spinner) find(top(a), R.id.spn_report_category)).getCount() == 3);
        find(top(a), R.id.btn_report_submit).performClick();
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Please choose a reason and enter your name."));
        assertTrue(top(a) instanceof com.rennonex.android.fragments.Activity_ReportProfile);
    }

    /** A company's week schedule (#67) from its menu. */
    @Test
    public void companyWeekSchedule() {
        SlidingContent a = companyMenu("Demo Store");
        // The week schedule is loaded once "Saturday" shows, and some text must start with the
        // company's name.
        ListLike.click(find(top(a), R.id.list_content), "Week schedule");
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.orders.CollectionCenterScheduleFragment
                && texts(top(a)).contains("Saturday"));
        assertTrue(texts(top(a)).toString(), texts(top(a)).stream().anyMatch(t -> t.startsWith("Demo Store")));
    }

    /** Contact Us -> a message (#55) to a department; an empty message is refused first. */
    @Test
    public void contactTheStore() {
        SlidingContent a = contactUs();
        find(top(a), R.id.txtContactUsGeneral).performClick();
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.feed.AddMessageFragment
                && ((android.widget.Spinner) find(top(a), R.id.spDepartment)).getCount() == 2);
        Fragment add = top(a);
        // Sending with an empty message must show the refusal dialog at once. After a message is
        // typed, the second send must show the thank-you dialog and take the message screen off
        // the top.
        find(add, R.id.btnSendMessage).performClick();
        assertTrue(dialogTexts().toString(), dialogTexts().contains("Please write a message."));
        ((TextView) find(add, R.id.edtMessage)).setText("Do you deliver to Kampot?");
        find(add, R.id.btnSendMessage).performClick();
        waitFor(a, () -> dialogTexts().contains("Thank you, we will get back to you soon"));
        waitFor(a, () -> !(top(a) instanceof com.rennonex.android.fragments.feed.AddMessageFragment));
    }

    /** Favourite profiles (#8) from the home menu; one opens its menu (#2). */
    @Test
    public void favouriteProfiles() {
        CustomerInfo me = login("customer@example.com", "customer123");
        // The bookmark is added through the backend before the launch, and the host is started on
        // another store. The favourites list must show the bookmarked profile and not the host's
        // own store.
        post("profile-add-bookmark", "Token", me.getToken(), "ProfileId", "1");
        SlidingContent a = host("SCHOOL");
        home(a, "Favourites");
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.Activity_CompanyList_Tabs_Bookmark
                && texts(top(a)).contains("Demo Store"));
        assertTrue(texts(top(a)).toString(), !texts(top(a)).contains("Riverside School"));
        ListLike.click(find(top(a), R.id.list_content), "Demo Store");
        waitFor(a, () -> top(a) instanceof com.rennonex.android.fragments.Activity_CompanyMenuNew && texts(top(a)).contains("News"));
    }
}
