/*
 * Drives the app end to end under Robolectric: each test looks up a store by code over the API,
 * stores it as the chosen store, opens the home screen and then walks through what a user does
 * there, such as browsing sections, reading and bookmarking articles, liking and commenting,
 * downloading media, reading offline and opening events. The helpers form one chain: home or
 * loggedIn returns the hosting SlidingContent, await polls until the topmost fragment with a view
 * has the wanted class, and shows, findText and tap search the visible view tree by first line of
 * text and act on it as a finger would. Network state, dialogs, toasts, notifications, started
 * activities and started services are read or set through Robolectric shadows. Download services
 * are not run by the framework here, so tests build them from the captured intent and call
 * startCommand themselves.
 */
package com.rennonex.android.content;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.rennonex.android.AppDriver;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.api.ApiService;
import com.rennonex.android.downloads.AppDatabase;
import com.rennonex.android.downloads.DownloadContentManager;
import com.rennonex.android.downloads.DownloadManager;
import com.rennonex.android.downloads.Media;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.fragments.*;
import com.rennonex.android.fragments.event.*;
import com.rennonex.android.fragments.feed.*;
import com.rennonex.android.fragments.login.LoginFragment;
import com.rennonex.android.reportit.domain.ApiClient;
import com.rennonex.android.utils.PreferenceConnector;
import com.telvenor.cambodianess.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The content jobs driven from the chosen store's home against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ContentJobsTest {

    // ---- helpers ----

    static SlidingContent home(String code) {
        // The backend is started before anything else because the store lookup below goes through
        // the API client.
        AppDriver.startBackend();
        Context ctx = RuntimeEnvironment.getApplication();
        // Queries the store list filtered by the given code and blocks for the reply, keeping only
        // the first record, so the code must match at least one store.
        Object store = ApiClient.Companion.getClient(ctx).create(ApiService.class)
                .getStoreList("profile-list", "", "", "", "", code, "1", "").blockingGet().getRecords().get(0);
        // The record is serialized with Gson under pref_store, which is how the home screen learns
        // which store was chosen.
        PreferenceConnector.writeString(ctx, "pref_store", new Gson().toJson(store));
        // a fresh process: the home screen's singleton and its statics start empty
        SampleListFragment.fragment = null;
        SampleListFragment.records = null;
        SampleListFragment.isFirsttimeloded = false;
        // Resets the remembered bottom menu selection to index 0 so each test starts from the same
        // tab.
        com.rennonex.android.MyApplication.selectedBottomMenuIndex = 0;
        SlidingContent a = com.rennonex.android.HostScreensTest.host(); // the launcher caches the word list on the way
        // Waiting for any fragment with a view means callers receive an activity whose first
        // screen already exists.
        await(a, Fragment.class);
        return a;
    }

    /**
     * Logs in through the login tab with the given credentials, then switches back to the home tab
     * and waits for the home fragment, so callers can use menu right away as a signed-in user.
     */
    static SlidingContent loggedIn(String code, String email, String password) {
        SlidingContent a = home(code);
        ((BottomNavigationView) a.findViewById(R.id.navigation)).setSelectedItemId(R.id.bottom_nav_login);
        LoginFragment lf = await(a, LoginFragment.class);
        ((EditText) lf.getView().findViewById(R.id.edtEmail)).setText(email);
        ((EditText) lf.getView().findViewById(R.id.edtPassword)).setText(password);
        lf.getView().findViewById(R.id.btnLogin).performClick();
        // The login click works asynchronously; waiting for PROVEAM_PROFILE to become non-empty
        // ensures the session has been saved before the tab switch, rather than relying on which
        // screen appears.
        AppDriver.waitUntil(() -> !PreferenceConnector.readString(a, "PROVEAM_PROFILE", "").isEmpty());
        ((BottomNavigationView) a.findViewById(R.id.navigation)).setSelectedItemId(R.id.bottom_nav_home);
        await(a, SampleListFragment.class);
        return a;
    }

    /** The fragment on top, once its view exists, when it is a c. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T await(SlidingContent a, Class<T> c) {
        try {
            // Both conditions are needed: a fragment that has just been added is already in the
            // manager's list but has no view yet, and its view tree is what later helpers search.
            AppDriver.waitUntil(() -> {
                Fragment f = last(a);
                return c.isInstance(f) && f.getView() != null;
            });
        } catch (AssertionError e) {
            // A timeout from waitUntil surfaces as an AssertionError; it is rethrown with the list
            // of fragments present, so a failure shows which screen was on top instead.
            throw new AssertionError("waiting for " + c.getSimpleName() + ", shown: " + a.getSupportFragmentManager().getFragments());
        }
        // The cast relies on last(a) still being the fragment the wait just matched, since nothing
        // runs in between on this thread.
        return (T) last(a);
    }

    /**
     * Treats the last fragment in the manager's list that still has a view as the one on top;
     * fragments replaced onto the back stack have lost their views and are skipped.
     */
    static Fragment last(SlidingContent a) {
        Fragment found = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f.getView() != null) found = f;
        // Returns null when no fragment has a view; await then keeps waiting because
        // isInstance(null) is false.
        return found;
    }

    /**
     * Lists the first line of every visible, non-empty TextView in depth-first order; buttons and
     * edit fields count because they are TextViews.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    static void collect(View v, List<String> out) {
        // Only VISIBLE passes, and returning here also skips every child, so anything inside a
        // hidden or gone container is never listed.
        if (v.getVisibility() != View.VISIBLE) return;
        // Only the first line is kept, so a view showing "Market day" then a second line of detail
        // contributes just "Market day", which is what shows and tap match against.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString().split("\n")[0]);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** Waits until the fragment shows the text, then returns what it shows. */
    static List<String> shows(Fragment f, String text) {
        // Polls until the text is present, then reads the tree again, so the returned list may
        // hold more entries than when the condition first held.
        AppDriver.waitUntil(() -> texts(f.getView()).contains(text));
        return texts(f.getView());
    }

    /** Taps the shown view with this text (first line) the way a finger would: its clickable parent or its list row. */
    static void tap(Fragment f, String text) {
        // Waiting first means a tap issued right after navigation works once the list or screen
        // has loaded its data.
        shows(f, text);
        View v = findText(f.getView(), text);
        // Walks upward from the matched text view: a row inside an AdapterView is clicked as an
        // item, otherwise the nearest view (itself or an ancestor) with a click listener gets the
        // click.
        while (v != null) {
            // The AdapterView check comes before the listener check because list rows are normally
            // handled by the list's item listener, not by a listener on the row.
            if (v.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                // Maps the row view back to its adapter position so the item listener gets the
                // same position and id a real touch would give.
                int p = list.getPositionForView(v);
                list.performItemClick(v, p, list.getItemIdAtPosition(p));
                return;
            }
            if (v.hasOnClickListeners()) {
                v.performClick();
                return;
            }
            // Stops at the root, where the parent is no longer a View, and then fails below.
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        throw new AssertionError("nothing to tap at " + text);
    }

    static View findText(View v, String text) {
        // Uses the same visibility and first-line rules as collect, so tap can only reach text
        // that shows would report.
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && ((TextView) v).getText().toString().split("\n")[0].equals(text)) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View r = findText(((ViewGroup) v).getChildAt(i), text);
            // Returns the first match in depth-first order, so with duplicate titles the one
            // earlier in the tree is the one tapped.
            if (r != null) return r;
        }
        return null;
    }

    /** Taps a home menu item (the first one sits above the grid). */
    static void menu(SlidingContent a, String title) {
        // Waiting for the home fragment first lets this be called right after popping back to the
        // home screen.
        tap(await(a, SampleListFragment.class), title);
    }

    static Intent nextActivity(SlidingContent a) {
        // Waits for a started activity and then consumes it, so the next call sees the following
        // launch rather than the same one again.
        AppDriver.waitUntil(() -> shadowOf(a).peekNextStartedActivity() != null);
        return shadowOf(a).getNextStartedActivity();
    }

    static void offline(boolean off) {
        // offline(true) clears the active network; offline(false) installs a connected Wi-Fi
        // network, and callers restore it in finally so later steps run online.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(off ? null : org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
    }

    // ---- jobs ----

    @Test
    public void homeMenuAndBanners_alsoOfflineFromCache_andWebLink() {
        SlidingContent a = home("DEMO");
        SampleListFragment h = await(a, SampleListFragment.class);
        // Waiting for "Website" ensures the menu list has loaded before checking that the other
        // entries are present too.
        List<String> shown = shows(h, "Website");
        assertTrue(shown.toString(), shown.containsAll(List.of("News", "Photo Albums", "Events", "Announcements")));
        ViewPager pager = h.getView().findViewById(R.id.pager);
        // The banner pager is expected to hold three pages once its adapter is set.
        AppDriver.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);

        tap(h, "Website");
        Intent web = nextActivity(a);
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://example.com", web.getDataString());

        // A second activity is built while offline, so its menu and banners can only come from
        // what the first launch stored on the device.
        offline(true);
        try {
            SlidingContent b = Robolectric.buildActivity(SlidingContent.class).setup().get();
            SampleListFragment h2 = await(b, SampleListFragment.class);
            assertTrue(shows(h2, "Website").containsAll(List.of("News", "Photo Albums")));
            ViewPager pager2 = h2.getView().findViewById(R.id.pager);
            // No wait here: once the menu text shows offline, the banner adapter is expected to be
            // filled already.
            assertEquals(3, pager2.getAdapter().getCount());
        } finally {
            offline(false);
        }
    }

    @Test
    public void home2LatestFeed_opensAnArticle() {
        SlidingContent a = home("HOME2");
        // With the HOME2 store the first screen is expected to be LatestFragment rather than the
        // menu grid.
        Fragment latest = await(a, com.rennonex.android.fragments.directory.business.home.LatestFragment.class);
        List<String> shown = shows(latest, "Latest News");
        tap(latest, "Market day");
        Activity_CompanyDetailPage d = await(a, Activity_CompanyDetailPage.class);
        // The article body line confirms the tapped item opened its own detail.
        shows(d, "Market day: sample article text number 0.");
    }

    @Test
    public void sectionList_pagesAndSearches() {
        SlidingContent a = home("DEMO");
        menu(a, "News");
        Activity_CompanySubMenuNew list = await(a, Activity_CompanySubMenuNew.class);
        AdapterView<?> grid = list.getView().findViewById(R.id.grid_clist_menu);
        // The first page of the News section is expected to hold ten items.
        AppDriver.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
        // scrolling to the end asks for the next page
        ((android.widget.AbsListView) grid).setSelection(9);
        // Idling the main looper runs the scroll callbacks before waiting; after the next page the
        // count becomes 13.
        shadowOf(a.getMainLooper()).idle();
        AppDriver.waitUntil(() -> grid.getAdapter().getCount() == 13);
        EditText search = list.getView().findViewById(R.id.edt_clist_search);
        search.setText("Bus");
        // The search is submitted through the IME search action, not by the text change alone, and
        // then narrows the list to one match.
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        AppDriver.waitUntil(() -> grid.getAdapter().getCount() == 1);
        assertTrue(shows(list, "Bus route changes").contains("Bus route changes"));
    }

    @Test
    public void categorySection_drillsIntoACategorysAlbums() {
        SlidingContent a = home("DEMO");
        menu(a, "Gallery by topic");
        Activity_CompanySubMenuNew cats = await(a, Activity_CompanySubMenuNew.class);
        // The category list is checked before tapping, so the later absence of "Streets" means
        // filtering and not an empty load.
        assertTrue(shows(cats, "Nature").containsAll(List.of("City", "Video talks")));
        tap(cats, "Nature");
        Activity_CompanySubMenuNew albums = await(a, Activity_CompanySubMenuNew.class);
        List<String> shown = shows(albums, "Mountains");
        assertTrue(shown.contains("Rivers"));
        // An album from another category must not appear among this category's albums.
        assertFalse(shown.contains("Streets"));
    }

    @Test
    public void readArticle_inTheFontSizeAndColourChosenInSettings() {
        Context ctx = RuntimeEnvironment.getApplication();
        SlidingContent a = home("DEMO");
        BottomNavigationView nav = a.findViewById(R.id.navigation);
        nav.setSelectedItemId(R.id.bottom_nav_more);
        tap(await(a, Activity_SettingBase.class), "Reader font size");
        // Picks the row "21" from the list dialog that the settings item opened.
        choose("21");
        tap(await(a, Activity_SettingBase.class), "Reader font colour");
        // Picks "Red" the same way; both choices are meant to persist and apply when an article is
        // opened later.
        choose("Red");
        nav.setSelectedItemId(R.id.bottom_nav_home);
        menu(a, "News");
        tap(await(a, Activity_CompanySubMenuNew.class), "Volunteer day");
        Activity_CompanyDetailPage d = await(a, Activity_CompanyDetailPage.class);
        List<String> shown = shows(d, "Volunteer day");
        assertTrue(shown.toString(), shown.contains("Volunteer day: sample article text number 12."));
        // The PDF entry is expected to carry this article's title.
        assertTrue(shown.contains("Volunteer day (PDF)")); // its own file, not another article's
        assertTrue(shown.contains("Staff writer - Demo Press"));
        TextView body = d.getView().findViewById(R.id.txt_lay_detail_description);
        // getTextSize reports pixels; dividing by scaledDensity converts back to sp, so choosing
        // 21 must give 21 sp within 0.01.
        assertEquals(21f, body.getTextSize() / ctx.getResources().getDisplayMetrics().scaledDensity, 0.01);
        // The colour chosen as Red is expected to be the color5 resource.
        assertEquals(ctx.getResources().getColor(R.color.color5), body.getCurrentTextColor());
        ((android.widget.ListView) d.getView().findViewById(R.id.list_youtube)).getChildAt(0).performClick();
        // The first video row is expected to open a vnd.youtube URI carrying the video id.
        assertEquals("vnd.youtube:jNQXAC9IVRw", nextActivity(a).getDataString());
    }

    @Test
    public void latestArticleOfAMenu_archiveAndPhotos() {
        SlidingContent a = home("DEMO");
        menu(a, "Announcements");
        // Announcements opens its latest article directly in the archive-style detail screen
        // instead of a list.
        Fragment latest = await(a, DetailWithArchiveStyleFragment.class);
        shows(latest, "Holiday closing");
        tap(latest, "Archives");
        Activity_CompanySubMenuNew archive = await(a, Activity_CompanySubMenuNew.class);
        assertTrue(shows(archive, "Annual meeting").contains("Holiday closing"));
        // Popping the back stack returns from the archive list to the article so its Photos entry
        // can be tapped.
        a.getSupportFragmentManager().popBackStackImmediate();
        tap(await(a, DetailWithArchiveStyleFragment.class), "Photos");
        Fragment photos = await(a, DetailWithArchiveStyleDetailFragment.class);
        RecyclerView rv = photos.getView().findViewById(R.id.recyclerView);
        // Waits until the recycler has laid out both photo rows.
        AppDriver.waitUntil(() -> rv.getChildCount() == 2);
        rv.getChildAt(1).findViewById(R.id.rlPhoto).performClick();
        // Tapping the second photo is expected to launch an activity named by this class string.
        assertEquals("com.telvenor.android.presentation.home.common.images.ListOfImagesFragment", nextActivity(a).getComponent().getClassName());
    }

    /** Taps the row with this text in the list dialog on top. */
    static void choose(String item) {
        // Reads the list of the most recent dialog, so it must be called while the list dialog is
        // on top.
        android.widget.ListView l = ((androidx.appcompat.app.AlertDialog) lastDialog()).getListView();
        // Items are compared to the string with equals, so the adapter must hold the labels
        // themselves; every match is clicked, and no match clicks nothing without failing.
        for (int p = 0; p < l.getAdapter().getCount(); p++)
            if (item.equals(l.getAdapter().getItem(p))) l.performItemClick(l.getAdapter().getView(p, null, l), p, p);
    }

    /**
     * Opens an article from the News section by title and waits until its detail shows that title.
     */
    static Activity_CompanyDetailPage article(SlidingContent a, String title) {
        menu(a, "News");
        tap(await(a, Activity_CompanySubMenuNew.class), title);
        Activity_CompanyDetailPage d = await(a, Activity_CompanyDetailPage.class);
        shows(d, title);
        return d;
    }

    /** The message of the next dialog the app shows after before. */
    static String message(android.app.Dialog before) {
        // The caller captures lastDialog() before acting; waiting for a different latest dialog
        // means the message read is from the dialog that action showed.
        AppDriver.waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != before);
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Joins the visible first lines of the dialog's whole window with spaces, so callers check
        // with contains.
        return String.join(" ", texts(d.getWindow().getDecorView()));
    }

    static android.app.Dialog lastDialog() {
        // Used as the baseline passed to message, taken before the action that should show a new
        // dialog.
        return org.robolectric.shadows.ShadowDialog.getLatestDialog();
    }

    @Test
    public void bookmarkAnArticle_andListBookmarks() {
        SlidingContent a = loggedIn("DEMO", "customer2@example.com", "customer456");
        Activity_CompanyDetailPage d = article(a, "Farmers' prices");
        d.getView().findViewById(R.id.btn_add_remove_favourite).performClick();
        // The toast confirms the bookmark request was answered before leaving the article.
        AppDriver.waitUntil(() -> "Added to your bookmarks".equals(ShadowToast.getTextOfLatestToast()));
        ((BottomNavigationView) a.findViewById(R.id.navigation)).setSelectedItemId(R.id.bottom_nav_login);
        // The profile landing screen lists the bookmarks after login.
        tap(await(a, Activity_Profile_Landing.class), "Bookmarked articles");
        Fragment list = await(a, com.rennonex.android.eafro.presentation.screens.BookmarkListFragment.class);
        shows(list, "Farmers' prices");
        tap(list, "Farmers' prices");
        // Opening the bookmark must show the same article's body text.
        shows(await(a, Activity_CompanyDetailPage.class), "Farmers' prices: sample article text number 10.");
    }

    @Test
    public void likeCommentAndBlock_emptyCommentRefused() {
        SlidingContent a = loggedIn("DEMO", "customer@example.com", "customer123");
        Activity_CompanyDetailPage d = article(a, "Bus route changes");
        ImageView like = d.getView().findViewById(R.id.imgArticalLike);
        TextView likes = d.getView().findViewById(R.id.txtArticalLikes);
        // Like only shows for a signed-in user, so the wait also checks the login carried over.
        AppDriver.waitUntil(() -> like.isShown());
        // Like and comment show, and each image button of the article says what it does.
        assertNotNull(like.getDrawable());
        assertNotNull(((ImageView) d.getView().findViewById(R.id.imgArticalComment)).getDrawable());
        // Names for the article's image buttons are expected in exactly this order.
        assertEquals(List.of("Back", "Bookmark", "Download", "Menu", "Like", "Comment"), AppDriver.buttonWords(d.getView()));
        like.performClick();
        // The like count goes from the article's value to "1" and the button switches to selected.
        AppDriver.waitUntil(() -> likes.getText().toString().equals("1"));
        assertTrue(like.isSelected());
        d.getView().findViewById(R.id.imgArticalComment).performClick();
        CommentAddFragment add = await(a, CommentAddFragment.class);
        // Baseline taken before the empty submit, so message reads the dialog that refusal shows.
        android.app.Dialog before = lastDialog();
        add.getView().findViewById(R.id.btnSubmitComment).performClick();
        // An empty comment is refused with the feed_comment_empty message.
        assertTrue(message(before).contains(a.getString(R.string.feed_comment_empty)));
        ((EditText) add.getView().findViewById(R.id.edtComment)).setText("Good to know");
        add.getView().findViewById(R.id.btnSubmitComment).performClick();
        // A successful submit returns to the article detail.
        Activity_CompanyDetailPage d2 = await(a, Activity_CompanyDetailPage.class);
        d2.getView().findViewById(R.id.llCommentsList).performClick();
        CommentListFragment comments = await(a, CommentListFragment.class);
        shows(comments, "Good to know");
        // Back from the comment list to the article, which then opens the like list.
        a.getSupportFragmentManager().popBackStackImmediate();
        await(a, Activity_CompanyDetailPage.class).getView().findViewById(R.id.llLikeList).performClick();
        LikeListFragment likeList = await(a, LikeListFragment.class);
        AdapterView<?> rows = likeList.getView().findViewById(R.id.listView);
        // Exactly one liker is expected, the account that just liked.
        AppDriver.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        assertTrue(texts(likeList.getView()).contains("Sok Dara"));
        // Keeps the row object to tell a reloaded list from the old one later.
        Object liker = rows.getAdapter().getItem(0);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        BlockCustomerFragment block = await(a, BlockCustomerFragment.class);
        block.getView().findViewById(R.id.btnBlockCustomer).performClick();
        // back on the refreshed like list, the liker now shows as blocked
        LikeListFragment refreshed = await(a, LikeListFragment.class);
        AdapterView<?> rows2 = refreshed.getView().findViewById(R.id.listView);
        // After blocking, row 0 must be a different object, which shows the like list was
        // reloaded, not merely shown again.
        AppDriver.waitUntil(() -> rows2.getAdapter().getCount() == 1 && rows2.getAdapter().getItem(0) != liker);
        rows2.performItemClick(rows2.getAdapter().getView(0, null, rows2), 0, 0);
        BlockCustomerFragment again = await(a, BlockCustomerFragment.class);
        // Opening the same liker again shows the unblock label on the button.
        assertEquals(a.getString(R.string.feed_unblock), ((TextView) again.getView().findViewById(R.id.btnBlockCustomer)).getText().toString());
    }

    @Test
    public void photoAlbumFromABanner_photosAndOnePhoto() {
        SlidingContent a = home("DEMO");
        SampleListFragment h = await(a, SampleListFragment.class);
        ViewPager pager = h.getView().findViewById(R.id.pager);
        AppDriver.waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        // instantiateItem builds the third banner's page view directly, so it can be clicked
        // without swiping the pager.
        View banner = (View) pager.getAdapter().instantiateItem(pager, 2);
        banner.findViewById(R.id.rl_bannerlist_item).performClick();
        Fragment albums = await(a, Activity_PhotoVideoAlbum_Submenu.class);
        tap(albums, "Opening day");
        Fragment album = await(a, Activity_PhotoVideoAlbum_Submenu_Content.class);
        shows(album, "Opening day");
        AdapterView<?> photos = album.getView().findViewById(R.id.list_content);
        AppDriver.waitUntil(() -> photos.getAdapter() != null && photos.getAdapter().getCount() == 3);
        // Taps the second photo, at position 1, and its adapter id is passed as 1.
        photos.performItemClick(photos.getAdapter().getView(1, null, photos), 1, 1);
        Fragment one = await(a, Activity_PhotoAdapterFb.class);
        shows(one, "Opening day");
        assertNotNull(one.getView().findViewById(R.id.ll_comment_like_container));
    }

    @Test
    public void audioAndPdfAlbums() {
        SlidingContent a = loggedIn("DEMO", "customer@example.com", "customer123");
        menu(a, "Audio");
        tap(await(a, Activity_PhotoVideoAlbum_Menu.class), "Radio show");
        Fragment audio = await(a, Activity_AudioAlbum_Submenu.class);
        tap(audio, "Track 1");
        // getNextStartedService consumes the intent, so the later checks only see services started
        // after this point.
        Intent get = shadowOf(a).getNextStartedService();
        assertEquals(DownloadManager.class.getName(), get.getComponent().getClassName());
        // Popping with POP_BACK_STACK_INCLUSIVE clears every entry so the home screen is back
        // before the next menu tap.
        a.getSupportFragmentManager().popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE);
        menu(a, "Documents");
        tap(await(a, Activity_PhotoVideoAlbum_Menu.class), "Reports");
        Fragment pdf = await(a, Activity_PdfAlbum_Submenu.class);
        tap(pdf, "Document 1");
        Intent getPdf = shadowOf(a).getNextStartedService();
        assertEquals(DownloadManager.class.getName(), getPdf.getComponent().getClassName());
        // The started service does not run by itself here; building it with the captured intent
        // and calling startCommand performs the download.
        Robolectric.buildService(DownloadManager.class, getPdf).create().startCommand(0, 1);
        // once downloaded, the document opens from the device copy instead of downloading again
        AppDriver.waitUntil(() -> AppDatabase.getInstance(a).mediaDao().getAll().stream().anyMatch(m -> "Document 1".equals(m.getTitle())));
        AppDriver.waitUntil(() -> true);
        // The first value of the returned pair tells whether the downloaded file exists.
        assertTrue(a.checkPdfFileExist("Document 1").first);
        // Cleared so that nextActivity returns the launch caused by the second tap.
        shadowOf(a).clearNextStartedActivities();
        tap(pdf, "Document 1");
        Intent view = nextActivity(a);
        // The stored copy opens through a chooser, and no new download service is started.
        assertEquals(Intent.ACTION_CHOOSER, view.getAction());
        assertNull(shadowOf(a).getNextStartedService());
    }

    @Test
    public void watchAVideo_youTubeLink() {
        SlidingContent a = home("DEMO");
        menu(a, "Videos");
        // Opening the category lists its clips, and tapping a clip opens its link.
        tap(await(a, Activity_CompanySubMenuNew.class), "How to order");
        Fragment clips = await(a, Activity_CompanySubMenuNew.class);
        tap(clips, "Clip 1");
        Intent yt = nextActivity(a);
        assertEquals("https://www.youtube.com/watch?v=dQw4w9WgXcQ", yt.getDataString());
    }

    @Test
    public void downloadAVideoFile_thenPlayItFromDownloads() {
        SlidingContent a = home("DEMO");
        menu(a, "Videos");
        tap(await(a, Activity_CompanySubMenuNew.class), "Training film");
        Activity_CompanySubMenuNew files = await(a, Activity_CompanySubMenuNew.class);
        // Baseline taken before the tap, so message reads the dialog shown when the download
        // finishes.
        android.app.Dialog before = lastDialog();
        tap(files, "Training film");
        await(a, Activity_DownloadVideo.class);
        // The download screen comes up, and a dialog then reports success.
        assertTrue(message(before).contains("Successfully Download"));
        ((android.app.AlertDialog) lastDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // the finished download is recorded and the Downloads screen (#22) opens with it
        Fragment downloads = await(a, Activity_DownloadedVideo.class);
        tap(downloads, "Training film");
        Activity_DownloadVideo player = await(a, Activity_DownloadVideo.class);
        // The play area shows when the file opens from Downloads.
        assertTrue(player.getView().findViewById(R.id.llPlayVideo).isShown());
    }

    @Test
    public void downloadAnArticlesPhotos_roomRecordsAndNotification() {
        SlidingContent a = loggedIn("DEMO", "customer@example.com", "customer123");
        Activity_CompanyDetailPage d = article(a, "Volunteer day");
        d.getView().findViewById(R.id.ivDownloadDot).performClick();
        // The option menu dialog opened by the download dot has a Close button.
        assertEquals("Close", ((TextView) org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_optionmenu)).getText().toString());
        AdapterView<?> opts = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list_optionmenu);
        // The first option starts the article's photo download.
        opts.performItemClick(opts.getAdapter().getView(0, null, opts), 0, 0);
        Intent service = shadowOf(a).getNextStartedService();
        assertEquals(DownloadManager.class.getName(), service.getComponent().getClassName());
        // Runs the service by hand, as the framework does not start it here.
        Robolectric.buildService(DownloadManager.class, service).create().startCommand(0, 1);
        // Waits for two Room records for album 1013, one per photo.
        AppDriver.waitUntil(() -> AppDatabase.getInstance(a).mediaDao().getAllPhotosByAlbumId(1013).size() == 2);
        // Each recorded file must exist with content, not just have a row.
        for (Media m : AppDatabase.getInstance(a).mediaDao().getAllPhotosByAlbumId(1013)) assertTrue(new java.io.File(m.getFilename()).length() > 0);
        android.app.NotificationManager nm = (android.app.NotificationManager) a.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification remains for the whole batch.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        // the finished batch says so, and no progress bar comes back
        android.app.Notification done = shadowOf(nm).getAllNotifications().get(0);
        assertEquals("Download complete", String.valueOf(done.extras.getCharSequence(android.app.Notification.EXTRA_TEXT)));
        // A progress maximum of 0 means the completed notification carries no progress bar.
        assertEquals(0, done.extras.getInt(android.app.Notification.EXTRA_PROGRESS_MAX));
    }

    @Test
    public void downloadASection_thenReadItOffline() {
        SlidingContent a = loggedIn("DEMO", "customer@example.com", "customer123");
        menu(a, "Photo Albums");
        Activity_CompanySubMenuNew list = await(a, Activity_CompanySubMenuNew.class);
        shows(list, "Harvest");
        // This button on the section list starts a download of the whole section.
        list.getView().findViewById(R.id.btn_add_remove_favourite).performClick();
        Intent service = shadowOf(a).getNextStartedService();
        // Section downloads go through DownloadContentManager rather than DownloadManager.
        assertEquals(DownloadContentManager.class.getName(), service.getComponent().getClassName());
        Robolectric.buildService(DownloadContentManager.class, service).create().startCommand(0, 1);
        AppDriver.waitUntil(() -> a.getString(R.string.download_completed).equals(ShadowToast.getTextOfLatestToast()));
        // Three downloaded records are expected for the keys "12" and "2".
        assertEquals(3, AppDatabase.getInstance(a).mediaDao().getAllDownloadedContentBy("12", "2").size());
        // Returns to home before going offline so the section is opened again from the menu.
        a.getSupportFragmentManager().popBackStackImmediate();
        offline(true);
        try {
            menu(a, "Photo Albums");
            Activity_CompanySubMenuNew off = await(a, Activity_CompanySubMenuNew.class);
            // Offline, the section list is filled from the records the download stored.
            assertTrue(shows(off, "Harvest").containsAll(List.of("Team photos", "Opening day")));
        } finally {
            offline(false);
        }
    }

    @Test
    public void aCategoryWithoutAlbums_downloadStartsNothing() {
        SlidingContent a = loggedIn("DEMO", "customer@example.com", "customer123");
        menu(a, "Gallery by topic");
        tap(await(a, Activity_CompanySubMenuNew.class), "Video talks");
        Activity_CompanySubMenuNew none = await(a, Activity_CompanySubMenuNew.class);
        // The no-data label shows because this category holds no albums.
        AppDriver.waitUntil(() -> none.getView().findViewById(R.id.txt_clist_nodata).isShown());
        none.getView().findViewById(R.id.btn_add_remove_favourite).performClick();
        // Tapping download on an empty section must start no service.
        assertNull(shadowOf(a).getNextStartedService());
    }

    @Test
    public void rules_sectionDownloadNeedsLogin_andASearchWithoutMatchesSaysSo() {
        SlidingContent a = home("DEMO");
        android.app.Dialog before = tapPhotoAlbumsDownload(a);
        // Without login, the section download shows the login validation message and starts no
        // service.
        assertTrue(message(before).contains(a.getString(R.string.strLoginValidation)));
        assertNull(shadowOf(a).getNextStartedService());

        // Pops back to home to check search in another section.
        a.getSupportFragmentManager().popBackStackImmediate();
        menu(a, "News");
        Activity_CompanySubMenuNew news = await(a, Activity_CompanySubMenuNew.class);
        shows(news, "Volunteer day");
        EditText search = news.getView().findViewById(R.id.edt_clist_search);
        search.setText("zebra");
        search.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        TextView none = news.getView().findViewById(R.id.txt_clist_nodata);
        // A search with no matches shows the no-data label and hides the earlier rows.
        AppDriver.waitUntil(() -> none.isShown());
        assertFalse(texts(news.getView()).contains("Volunteer day"));
    }

    @Test
    public void loginAskedForBySectionDownload_thenATabReplacesTheScreen() {
        SlidingContent a = home("DEMO");
        // message waits for the login prompt; its positive button then opens the login screen.
        message(tapPhotoAlbumsDownload(a));
        ((android.app.AlertDialog) lastDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        LoginFragment lf = await(a, LoginFragment.class);
        ((EditText) lf.getView().findViewById(R.id.edtEmail)).setText("customer@example.com");
        ((EditText) lf.getView().findViewById(R.id.edtPassword)).setText("customer123");
        lf.getView().findViewById(R.id.btnLogin).performClick();
        // After that login the app returns to the home screen.
        await(a, SampleListFragment.class);
        // after that login a tab replaces the screens under it, as it does for any tab
        ((BottomNavigationView) a.findViewById(R.id.navigation)).setSelectedItemId(R.id.bottom_nav_login);
        await(a, Activity_Profile_Landing.class);
        // Exactly one fragment in content_frame still has a view, so the tab replaced the stacked
        // screens instead of adding on top.
        assertEquals(1, a.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getId() == R.id.content_frame && f.getView() != null).count());
    }

    /** Opens the Photo Albums section and taps its download; returns the dialog that was showing before the tap. */
    private android.app.Dialog tapPhotoAlbumsDownload(SlidingContent a) {
        menu(a, "Photo Albums");
        Activity_CompanySubMenuNew list = await(a, Activity_CompanySubMenuNew.class);
        shows(list, "Harvest");
        // Baseline taken before the click, so message can find the dialog the click shows.
        android.app.Dialog before = lastDialog();
        list.getView().findViewById(R.id.btn_add_remove_favourite).performClick();
        return before;
    }

    @Test
    public void events_dayListDetailAndMap() {
        SlidingContent a = home("DEMO");
        // the phone's GPS fix, about 450 m from the event
        android.location.Location here = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        here.setLatitude(11.553);
        here.setLongitude(104.926);
        here.setTime(System.currentTimeMillis());
        // simulateLocation hands this position to the location manager before the event screen
        // reads it.
        shadowOf((android.location.LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        menu(a, "Events");
        // Events are grouped by day; tapping a day lists that day's events.
        tap(await(a, EventMenuFragment.class), "2026-02-08");
        tap(await(a, EventMenuDatesFragment.class), "Book fair");
        EventMenuDatesDetailFragment e = await(a, EventMenuDatesDetailFragment.class);
        shows(e, "Event: Book fair");
        // Distance is shown in kilometres with one decimal, so about 450 m reads as 0.4 km.
        shows(e, "Distance: 0.4 km");
        e.getView().findViewById(R.id.btn_add_remove_favourite).performClick();
        Intent map = nextActivity(a);
        // The map button is expected to launch the maps app by its package name.
        assertEquals("com.google.android.apps.maps", map.getPackage());
    }
}
