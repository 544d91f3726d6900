/*
 * Robolectric tests that start the app into its SlidingContent host and check what it shows: the
 * bottom tabs for the classic and home2 layouts, the store header on the home tab, the offline
 * banner, the update dialog, and the fragment behind each screen number. Every test first saves a
 * store record with chooseStore, then calls host(), so the launch finds a chosen store and routes
 * to SlidingContent; one test also logs in before opening screens. Most steps click a view and
 * then idle the main looper, so posted fragment transactions and callbacks run before the next
 * assertion reads the screen. Backend replies arrive off the main thread, so waits on
 * AppDriver.waitUntil conditions cover them.
 */
package com.rennonex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.api.ApiService;
import com.rennonex.android.reportit.domain.ApiClient;
import com.rennonex.android.store.StoreItem;
import com.rennonex.android.utils.PreferenceConnector;
import com.telvenor.cambodianess.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.schedulers.Schedulers;

/** SlidingContent as the host (tabs of both layouts, header, every screen number). */
@RunWith(RobolectricTestRunner.class)
public class HostScreensTest {

    /**
     * The Robolectric application, fetched again in setUp for each test; used for string
     * resources, system services, settings and broadcasts.
     */
    private Application app;

    @Before
    public void setUp() {
        // setUp runs before each test, so this backend start comes before every chooseStore
        // request and every screen reply the tests wait for.
        AppDriver.startBackend();
        app = RuntimeEnvironment.getApplication();
        // A static field of MyApplication; resetting it to 0 here means no test starts with a
        // bottom-menu index left behind by an earlier one.
        MyApplication.selectedBottomMenuIndex = 0;
    }

    /** The store as the store picker saves it: profile-list by code, the record as JSON. */
    static StoreItem chooseStore(String code) {
        Application app = RuntimeEnvironment.getApplication();
        // Asks the API for the profile list filtered by the given code and blocks on the io
        // scheduler until the single reply arrives. Only the first record is kept, so a code with
        // no match ends in get(0) throwing rather than saving a store.
        StoreItem store = ApiClient.Companion.getClient(app).create(ApiService.class)
                .getStoreList("profile-list", "", "", "", "", code, "1", "")
                .subscribeOn(Schedulers.io()).blockingGet().getRecords().get(0);
        // Saved as Gson JSON under "pref_store", the key the store picker uses; this has to happen
        // before host(), because the launch reads the chosen store to decide where to route.
        PreferenceConnector.writeString(app, "pref_store", new Gson().toJson(store));
        return store;
    }

    /** Starts the app from its launcher, as Android does; with a chosen store it routes to SlidingContent. */
    public static SlidingContent host() {
        // The cast assumes the launcher routed to SlidingContent; if no store was chosen first,
        // the activity is another class and this line throws ClassCastException.
        SlidingContent activity = (SlidingContent) AppDriver.launch(true);
        // Runs the tasks posted during launch, so the first fragment is attached to content_frame
        // before a caller inspects it.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Logs in on the login tab, as a user does, then goes back to the home tab. */
    static void logIn(SlidingContent activity, String email, String password) {
        // Opening the login tab commits a fragment transaction; the idle that follows lets it run,
        // so shown() returns the login screen rather than the previous tab.
        activity.findViewById(R.id.bottom_nav_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fields and button are looked up in that fragment's own view, not the activity's.
        View login = shown(activity).getView();
        ((TextView) login.findViewById(R.id.edtEmail)).setText(email);
        ((TextView) login.findViewById(R.id.edtPassword)).setText(password);
        // The click starts an asynchronous login request; nothing is logged in yet when
        // performClick returns.
        login.findViewById(R.id.btnLogin).performClick();
        // The wait ends only once the PROVEAM_PROFILE preference holds a non-empty value, which
        // the login reply writes; without it, the home click below could run before the profile
        // exists.
        AppDriver.waitUntil(() -> !PreferenceConnector.readString(activity, "PROVEAM_PROFILE", "").isEmpty());
        // Returns to the home tab so callers start from the same screen as after host().
        activity.findViewById(R.id.bottom_nav_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The fragment currently in content_frame, or null when none is attached; every screen check
     * in this class reads the visible screen through it.
     */
    static Fragment shown(SlidingContent activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Clicks a bottom tab and asserts both its fragment class and that the view was created. A
     * null fragment fails with a NullPointerException at f.getClass() rather than an assertion
     * message.
     */
    private static void tab(SlidingContent activity, int id, Class<?> expected) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = shown(activity);
        assertEquals(expected, f.getClass());
        assertNotNull(f.getView());
    }

    @Test
    public void classicTabsAndStoreHeader() {
        // The DEMO store leaves home2 off, so this test covers the classic tab layout.
        StoreItem store = chooseStore("DEMO");
        SlidingContent activity = host();
        // In the classic layout the first screen is SampleListFragment.
        assertEquals(com.rennonex.android.drawer.SampleListFragment.class, shown(activity).getClass());
        // The home tab's header shows the store's name and its logo, set 300 ms after the tab opens.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        View home = shown(activity).getView();
        // The title must equal the header of the record chooseStore saved, so a header read from
        // another source fails here.
        assertEquals(store.getHeader(), ((TextView) home.findViewById(R.id.txt_title)).getText().toString());
        ImageView logo = home.findViewById(R.id.ivStoreImage);
        // The logo arrives asynchronously, so the drawable is waited for instead of read once.
        AppDriver.waitUntil(() -> logo.getDrawable() != null);
        // The order of the button words is compared as well as their values.
        assertEquals(List.of("Refresh", "Language", "Menu"), AppDriver.buttonWords(home));
        // The menu grid follows the first item (or the banner) directly, and its cells are of one height, so every
        // title stays in its cell above the next row.
        GridView grid = home.findViewById(R.id.gridview);
        // Waits until every adapter item has a child view and no layout pass is pending, so the
        // tops, bottoms and heights compared below are final.
        AppDriver.waitUntil(() -> grid.getChildCount() > 0 && grid.getChildCount() == grid.getAdapter().getCount() && !grid.isLayoutRequested());
        // The first item sits in its own view only when the count is odd: with 5 items it holds
        // one and the grid's 4 cells follow it; with 4 items it is hidden.
        View first = home.findViewById(R.id.lay_gridfirstitem); // shown for an odd number of items
        // With the first item hidden, the grid must follow ril_home directly instead.
        View above = first.getVisibility() == View.VISIBLE ? first : home.findViewById(R.id.ril_home);
        // Any gap or overlap between that view and the grid makes these edges differ.
        assertEquals(above.getBottom(), grid.getTop());
        // Each cell is compared to cell 0, so any single taller or shorter cell, which could push
        // a title into the next row, fails the test.
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(grid.getChildAt(0).getHeight(), grid.getChildAt(i).getHeight());
        }

        // These five tabs give the classic mapping; the home2 test clicks the same ids and expects
        // different fragments on the login and more tabs.
        tab(activity, R.id.bottom_nav_services, com.rennonex.android.fragments.business.ServiceCategoryFragment.class);
        tab(activity, R.id.bottom_nav_login, com.rennonex.android.fragments.login.LoginFragment.class);
        tab(activity, R.id.bottom_nav_notification, com.rennonex.android.fragments.feed.NotificationListFragment.class);
        tab(activity, R.id.bottom_nav_more, com.rennonex.android.fragments.Activity_SettingBase.class);
        // Coming back to home last matters, because the store-info block below belongs to the home
        // tab.
        tab(activity, R.id.bottom_nav_home, com.rennonex.android.drawer.SampleListFragment.class);
        // The store-info block opens the store's detail screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        shown(activity).getView().findViewById(R.id.llStoreInfoLayout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A click on the block replaces the home tab with the store's detail screen.
        assertEquals(com.rennonex.android.eafro.presentation.screens.StoreDetailFragment.class, shown(activity).getClass());
    }

    @Test
    public void home2TabsWhenTheStoreEnablesHome2() {
        // This code's record enables home2, which switches the host to the second tab layout.
        StoreItem store = chooseStore("HOME2");
        // Checked first, so a backend record that no longer enables home2 fails here rather than
        // as a confusing tab mismatch later.
        assertTrue(store.getDoEnableHome2());
        SlidingContent activity = host();
        // With home2 the first screen is LatestFragment, not SampleListFragment.
        assertEquals(com.rennonex.android.fragments.directory.business.home.LatestFragment.class, shown(activity).getClass());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        assertEquals(store.getHeader(), ((TextView) shown(activity).getView().findViewById(R.id.txt_title)).getText().toString());
        List<String> texts = AppDriver.shownTexts(activity);
        // The list of texts is the assertion message, so a failure shows what the screen held
        // instead of the latest-menu label.
        assertTrue(texts.toString(), texts.contains(app.getString(R.string.str_bottom_menu_latest)));
        // The feed's banner and first article pictures span their rows.
        ViewGroup feed = shown(activity).getView().findViewById(R.id.recyclerView);
        // Two rows are needed: row 0 holds the banner and row 1 the first article.
        AppDriver.waitUntil(() -> feed.getChildCount() >= 2 && !feed.isLayoutRequested());
        for (int id : new int[]{R.id.ivBannerImage, R.id.ivImageBigFirst}) {
            // Picks row 0 for the banner id and row 1 for the article picture.
            View picture = feed.getChildAt(id == R.id.ivBannerImage ? 0 : 1).findViewById(id);
            // Spanning means the picture is exactly as wide as its parent; a positive height rules
            // out a picture collapsed to nothing.
            assertEquals(((View) picture.getParent()).getWidth(), picture.getWidth());
            assertTrue(picture.getHeight() > 0);
        }

        tab(activity, R.id.bottom_nav_services, com.rennonex.android.fragments.business.ServiceCategoryFragment.class);
        // In the home2 layout the login tab shows SampleListFragment and the more tab shows
        // LoginFragment, unlike the classic layout above.
        tab(activity, R.id.bottom_nav_login, com.rennonex.android.drawer.SampleListFragment.class);
        tab(activity, R.id.bottom_nav_notification, com.rennonex.android.fragments.feed.NotificationListFragment.class);
        tab(activity, R.id.bottom_nav_more, com.rennonex.android.fragments.login.LoginFragment.class);
        tab(activity, R.id.bottom_nav_home, com.rennonex.android.fragments.directory.business.home.LatestFragment.class);
    }

    /** The offline banner shows while there is no connection or airplane mode is on. */
    @Test
    public void offlineBannerFollowsConnectivityBroadcasts() {
        chooseStore("DEMO");
        SlidingContent activity = host();
        View banner = activity.findViewById(R.id.tvNetworkStatus);
        // Robolectric starts with an active network, so the banner begins hidden.
        assertEquals(View.GONE, banner.getVisibility());

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The online NetworkInfo is kept so it can be restored after the offline step.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network is how ConnectivityManager reports no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        connectivityChanged();
        assertEquals(View.VISIBLE, banner.getVisibility());

        // Restoring the saved info and broadcasting again must hide the banner, so the banner
        // follows each broadcast rather than staying on once shown.
        shadowOf(cm).setActiveNetworkInfo(online);
        connectivityChanged();
        assertEquals(View.GONE, banner.getVisibility());

        // Airplane mode is switched on while the network info stays online, so the banner here is
        // driven by that setting alone.
        android.provider.Settings.Global.putInt(app.getContentResolver(), android.provider.Settings.Global.AIRPLANE_MODE_ON, 1);
        connectivityChanged();
        assertEquals(View.VISIBLE, banner.getVisibility());
        // Switches airplane mode back off after the last assertion.
        android.provider.Settings.Global.putInt(app.getContentResolver(), android.provider.Settings.Global.AIRPLANE_MODE_ON, 0);
    }

    private void connectivityChanged() {
        // The host's receiver is notified only through this broadcast; changing the shadow's
        // network info alone does not reach it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The idle lets the receiver run on the main looper before the banner's visibility is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The stand-in's common messages name app version 1.0. An older installed version gets the
     * update dialog; as this is not a Play Store install, "later" asks to close the app and OK closes it.
     * The same version gets no dialog.
     */
    @Test
    public void olderAppVersionIsAskedToUpdate() {
        chooseStore("DEMO");
        // The mutable package info lets the test change the version name the app reads from the
        // package manager.
        android.content.pm.PackageInfo installed = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // Equal to the version named in the common messages, so this launch must not show an
        // update dialog.
        installed.versionName = "1.0";
        host();
        // Either no dialog was created at all or the latest one is not showing; both count as no
        // update prompt.
        assertTrue(org.robolectric.shadows.ShadowDialog.getLatestDialog() == null
                || !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());

        // An older version than the messages name; the second launch must show the update dialog.
        installed.versionName = "0.9";
        SlidingContent activity = host();
        android.app.Dialog update = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(update.isShowing());
        // The txt_update view identifies the dialog as the update prompt and not some other one.
        assertNotNull(update.findViewById(R.id.txt_update));
        // Choosing later must not dismiss the prompt quietly; the idle lets the follow-up alert
        // appear.
        update.findViewById(R.id.txt_later).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.AlertDialog close = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The follow-up alert has to carry the close-app message from the string resources.
        assertEquals(app.getString(R.string.str_closemsg), ((TextView) close.findViewById(android.R.id.message)).getText().toString());
        // The positive button is the OK that closes the app; the idle runs the finish call before
        // the check.
        close.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    /** Every screen number of UpdateFragment, opened as its opener does, shows its screen. */
    @Test
    public void everyScreenNumberOpensItsScreen() {
        chooseStore("DEMO");
        SlidingContent activity = host();
        // Logging in first means each screen opens with a saved profile, as after a real login.
        logIn(activity, "customer@example.com", "customer123");
        // Failures are collected instead of asserted one by one, so a single run reports every
        // screen number that misbehaves.
        List<String> failures = new ArrayList<>();
        for (Map.Entry<Integer, Class<?>> e : screens().entrySet()) {
            int number = e.getKey();
            try {
                Bundle args = arguments(number);
                // Bookmarks is opened through the three-argument overload with true; every other
                // number uses the two-argument form.
                if (number == SlidingContent.FRAGMENT_BOOKMARKS) {
                    activity.OpenCompanyListing(args, number, true);
                } else {
                    activity.OpenCompanyListing(args, number);
                }
                // UpdateFragment runs the transaction at once; replies come later.
                Fragment f = shown(activity);
                // A screen fails when the frame is empty, holds another fragment class, has no
                // view yet, or is not resumed; the message records which of these it was.
                if (f == null || f.getClass() != e.getValue() || f.getView() == null || !f.isResumed()) {
                    failures.add(number + " " + e.getValue().getSimpleName() + " -> " + (f == null ? null : f.getClass().getSimpleName()
                            + " view=" + (f.getView() != null) + " resumed=" + f.isResumed()));
                } else if (!f.getView().isClickable() || !(f.getView().getBackground() instanceof ColorDrawable)
                        || ((ColorDrawable) f.getView().getBackground()).getAlpha() != 255) {
                    // Added over the screen before: it hides that screen and keeps taps from reaching it.
                    failures.add(number + " " + e.getValue().getSimpleName() + " shows or passes taps to the screen beneath");
                }
            } catch (Throwable t) {
                // Throwable is caught, errors included, so one screen that crashes is recorded and
                // the loop goes on to the next number.
                failures.add(number + " " + e.getValue().getSimpleName() + " threw " + t);
            }
            // The screen's own replies arrive while it is still on top (some go back when done).
            long settle = System.currentTimeMillis() + 150;
            AppDriver.waitUntil(() -> System.currentTimeMillis() > settle);
        }
        // Every failure is listed on its own line in the assertion message.
        assertTrue(String.join("\n", failures), failures.isEmpty());
    }

    /** The arguments each screen's opener passes (an empty bundle where the opener passes none). */
    private Bundle arguments(int number) {
        // An empty bundle is returned for any number without a case below.
        Bundle b = new Bundle();
        switch (number) {
            case SlidingContent.FRAGMENT_COMPANY_SUBMENU: // a home menu item (SampleListFragment.manageHomeClick)
                // The menu record is built with Gson from JSON, as the app parses it, and the same
                // menu id, title and section type are also passed as plain strings.
                com.rennonex.android.model.Records news = new Gson().fromJson(
                        "{\"MenuId\":\"11\",\"SectionType\":\"1\",\"Title\":\"News\"}", com.rennonex.android.model.Records.class);
                b.putSerializable("Records", news);
                b.putString("act", "11");
                b.putString("MenuId", "11");
                b.putString("title", "News");
                b.putString("SectionType", "1");
                b.putBoolean("DoShowLatestDetailsWithArchiveStyle", false);
                b.putString("direct", "yes");
                b.putString("forWhatSubMenu", "News");
                break;
            // The article list is an ArrayList because putSerializable takes a Serializable, which
            // the List interface is not declared to be.
            case SlidingContent.FRAGMENT_COMPANY_DETAILPAGE: // an article of the submenu list
                com.rennonex.android.model.NewParserGlobal article = new com.rennonex.android.model.NewParserGlobal();
                article.setArticleId("1001");
                article.setTitle("City council meets");
                b.putSerializable("list", new ArrayList<>(List.of(article)));
                b.putString("title", "News");
                b.putString("from", "News");
                b.putString("SectionType", "1");
                b.putString("MenuId", "11");
                break;
            case SlidingContent.FRAGMENT_MARKET_CLC_SCHEDULE: // a collection centre's store fields
                // A HashMap is used for the same reason: putSerializable needs a declared
                // Serializable type.
                java.util.HashMap<String, String> centre = new java.util.HashMap<>();
                centre.put("ProfileId", "1");
                centre.put("Title", "Demo Store");
                b.putSerializable("CompanyHashmap", centre);
                break;
            case SlidingContent.FRAGMENT_DOWNLOAD_VIDEO: // SlidingContent.playDownloadedVideo(url, fileName)
                b.putString("filename", "video");
                // The video address is the backend_url string resource followed by the file path.
                b.putString("url", app.getString(R.string.backend_url) + "files/video.mp4");
                break;
            case SlidingContent.FRAGMENT_REGISTRAION_PART_2: // SlidingContent.openRegistrationPart2(password)
                // The second registration step receives the password chosen in the first step.
                b.putString("Password", "secret123");
                break;
            default:
                break;
        }
        return b;
    }

    private static Map<Integer, Class<?>> screens() {
        // LinkedHashMap keeps insertion order, so the screens open in exactly the order listed,
        // each on top of the one before; putting a number twice would keep only its last class.
        Map<Integer, Class<?>> s = new LinkedHashMap<>();
        s.put(SlidingContent.FRAGMENT_OPTIONS, com.rennonex.android.drawer.SampleListFragment.class);
        s.put(SlidingContent.FRAGMENT_BOOKMARKS, com.rennonex.android.fragments.Activity_CompanyList_Tabs_Bookmark.class);
        s.put(SlidingContent.FRAGMENT_COMPANY_LISTING, com.rennonex.android.fragments.Activity_CompanyList_Tabs.class);
        s.put(SlidingContent.FRAGMENT_COMPANY_MENU, com.rennonex.android.fragments.Activity_CompanyMenuNew.class);
        s.put(SlidingContent.FRAGMENT_COMPANY_SUBMENU, com.rennonex.android.fragments.Activity_CompanySubMenuNew.class);
        s.put(SlidingContent.FRAGMENT_COMPANY_DETAILPAGE, com.rennonex.android.fragments.Activity_CompanyDetailPage.class);
        s.put(SlidingContent.FRAGMENT_MARKET_CLC_SCHEDULE, com.rennonex.android.fragments.orders.CollectionCenterScheduleFragment.class);
        s.put(SlidingContent.FTAGMENT_BNPL_LANDING, com.rennonex.android.fragments.orders.BnplFragment.class);
        s.put(SlidingContent.FRAGMENT_CODE_REPORT_PROFILE, com.rennonex.android.fragments.Activity_ReportProfile.class);
        s.put(SlidingContent.FRAGMENT_CODE_LOGIN, com.rennonex.android.fragments.Activity_LoginRegister.class);
        s.put(SlidingContent.FRAGMENT_REGISTRAION_PART_2, com.rennonex.android.fragments.Activity_Registration_Part2.class);
        s.put(SlidingContent.FRAGMENT_ABOUT_SOFTWARE, com.rennonex.android.fragments.Activity_AboutUs.class);
        s.put(SlidingContent.FRAGMENT_PRODUCT_LIST, com.rennonex.android.fragments.orders.ProductListFragment.class);
        s.put(SlidingContent.FRAGMENT_PRODUCT_DETAIL, com.rennonex.android.fragments.orders.ProductDetailFragment.class);
        s.put(SlidingContent.FRAGMENT_PRODUCT_CART, com.rennonex.android.fragments.orders.MyCartFragment.class);
        s.put(SlidingContent.FRAGMENT_CTM_PRODUCT_LIST, com.rennonex.android.fragments.orders.CtmProductListFragment.class);
        s.put(SlidingContent.FRAGMENT_CTM_PRODUCT_DETAIL, com.rennonex.android.fragments.orders.CtmProductDetailFragment.class);
        s.put(SlidingContent.FRAGMENT_CTM_CITY_LIST, com.rennonex.android.fragments.orders.CtmCityListFragment.class);
        s.put(SlidingContent.FRAGMENT_CURRENCY_CHANGE, com.rennonex.android.fragments.orders.CurrencyFragment.class);
        s.put(SlidingContent.FRAGMENT_DELIVERY_PICKUP_CONTACT_LIST, com.rennonex.android.fragments.orders.PickupContactListFragment.class);
        s.put(SlidingContent.FRAGMENT_DELIVERY_PICKUP_ADD_CONTACT, com.rennonex.android.fragments.orders.DeliveryContactFragment.class);
        s.put(SlidingContent.FRAGMENT_DELIVERY_PICKUP_BY, com.rennonex.android.fragments.orders.DeliveryPickupFragment.class);
        s.put(SlidingContent.FRAGMENT_DELIVERY_PICKUP_BY_SELECTION, com.rennonex.android.fragments.orders.PickupContactSelectionFragment.class);
        s.put(SlidingContent.FRAGMENT_DELIVERY_BOY_STATUS_UPDATE, com.rennonex.android.fragments.orders.DeliveryStatusFragment.class);
        s.put(SlidingContent.FRAGMENT_DELIVERY_BOY_ORDER_SEARCH, com.rennonex.android.fragments.orders.DeliveryDateSelectionFragment.class);
        s.put(SlidingContent.FRAGMENT_DELIVERY_BOY_ORDER_HISTORY, com.rennonex.android.fragments.orders.DeliveryBoyOrderHistoryFragment.class);
        s.put(SlidingContent.FRAGMENT_ORDER_DETAIL, com.rennonex.android.fragments.orders.OrderDetailFragment.class);
        s.put(SlidingContent.FRAGMENT_COLLECTION_CENTER_AND_DATE, com.rennonex.android.fragments.orders.CollectionDateFragment2.class);
        s.put(SlidingContent.FRAGMENT_COLLECTION_CENTERS, com.rennonex.android.fragments.orders.CollectionCenterFragment.class);
        s.put(SlidingContent.FRAGMENT_ORDER_PAYMENT_DETAIL, com.rennonex.android.fragments.orders.OrderBankDetailsFragment.class);
        s.put(SlidingContent.FRAGMENT_ORDER_PAYMENT, com.rennonex.android.fragments.orders.OrderPaymentFragment.class);
        s.put(SlidingContent.FRAGMENT_ORDER_HISTORY, com.rennonex.android.fragments.orders.OrderHistoryFragment2.class);
        s.put(SlidingContent.FRAGMENT_ADMIN_ORDER_SEARCH, com.rennonex.android.fragments.orders.CollectionDateFragment.class);
        s.put(SlidingContent.FRAGMENT_ADMIN_ORDERS_COLLECTION_CENTER, com.rennonex.android.fragments.orders.OrderHistoryFragment.class);
        s.put(SlidingContent.FRAGMENT_MEMBER_INFO, com.rennonex.android.fragments.orders.MemberInfoFragment.class);
        s.put(SlidingContent.FRAGMENT_ADMIN_ORDER_STATUS_UPDATE, com.rennonex.android.fragments.orders.OrderStatusFragment.class);
        s.put(SlidingContent.FRAGMENT_MEMBER_SEARCH, com.rennonex.android.fragments.orders.MemberSearchFragment.class);
        s.put(SlidingContent.FRAGMENT_AGENT_REGISTER_NEW_DEVICE, com.rennonex.android.fragments.login.AgentRegisterNewDeviceFragment.class);
        s.put(SlidingContent.FRAGMENT_AGENT_REGISTER_CODE, com.rennonex.android.fragments.login.AgentRegisterCodeFragment.class);
        s.put(SlidingContent.FRAGMENT_ADMIN_LOGIN, com.rennonex.android.fragments.destma.AdminLoginFragment.class);
        s.put(SlidingContent.FRAGMENT_ADMIN_REGISTER_DEVICE, com.rennonex.android.fragments.destma.AdminRegisterDeviceFragment.class);
        s.put(SlidingContent.FRAGMENT_ADMIN_PIN, com.rennonex.android.fragments.destma.PinCreationFragment.class);
        s.put(SlidingContent.FRAGMENT_CUSTOMER_AGENT_SELECTION, com.rennonex.android.fragments.login.CustomerAgentSelectionFragment.class);
        s.put(SlidingContent.FRAGMENT_LOGIN_REGISTER_SELECTION, com.rennonex.android.fragments.login.LoginFragment.class);
        s.put(SlidingContent.FRAGMENT_SETTINGS, com.rennonex.android.fragments.Activity_SettingBase.class);
        s.put(SlidingContent.FRAGMENT_CHANGEPASS, com.rennonex.android.fragments.Activity_Profile_Tab_Password.class);
        s.put(SlidingContent.FRAGMENT_CHANGEPICTURE, com.rennonex.android.fragments.Activity_Profile_Tab_Image.class);
        s.put(SlidingContent.FRAGMENT_DOWNLOAD_VIDEO, com.rennonex.android.fragments.Activity_DownloadVideo.class);
        s.put(SlidingContent.FRAGMENT_DOWNLOADED_VIDEO, com.rennonex.android.fragments.Activity_DownloadedVideo.class);
        s.put(SlidingContent.FRAGMENT_PROFILE, com.rennonex.android.fragments.Activity_Profile_Tabs.class);
        s.put(SlidingContent.FRAGMENT_PHOTO_VIDEO, com.rennonex.android.fragments.Activity_PhotoVideoAlbum_Menu.class);
        s.put(SlidingContent.FRAGMENT_PHOTO_VIDEO_SUBMENU, com.rennonex.android.fragments.Activity_PhotoVideoAlbum_Submenu.class);
        s.put(SlidingContent.FRAGMENT_PHOTO_VIDEO_SUBMENU_DETAIL, com.rennonex.android.fragments.Activity_PhotoVideoAlbum_Submenu_Content.class);
        s.put(SlidingContent.FRAGMENT_PHOTO_ADAPTER_FB, com.rennonex.android.fragments.Activity_PhotoAdapterFb.class);
        s.put(SlidingContent.FRAGMENT_ADD_MESSAGE, com.rennonex.android.fragments.feed.AddMessageFragment.class);
        s.put(SlidingContent.FRAGMENT_MESSAGE_LIST, com.rennonex.android.fragments.feed.MessageListFragment.class);
        s.put(SlidingContent.FRAGMENT_MESSAGE_LIST_SPECIFIC, com.rennonex.android.fragments.feed.MessageListSpecificFragment.class);
        s.put(SlidingContent.FRAGMENT_MESSAGE_LIST_SPECIFIC_DETAIL, com.rennonex.android.fragments.feed.MessageListSpecificDetailFragment.class);
        s.put(SlidingContent.FRAGMENT_COMMENT_ADD, com.rennonex.android.fragments.feed.CommentAddFragment.class);
        s.put(SlidingContent.FRAGMENT_EVENT_MENU, com.rennonex.android.fragments.event.EventMenuFragment.class);
        s.put(SlidingContent.FRAGMENT_EVENT_MENU_DATES, com.rennonex.android.fragments.event.EventMenuDatesFragment.class);
        s.put(SlidingContent.FRAGMENT_EVENT_MENU_DATES_DETAIL, com.rennonex.android.fragments.event.EventMenuDatesDetailFragment.class);
        s.put(SlidingContent.FRAGMENT_LIKE_LIST, com.rennonex.android.fragments.feed.LikeListFragment.class);
        s.put(SlidingContent.FRAGMENT_COMMENT_LIST, com.rennonex.android.fragments.feed.CommentListFragment.class);
        s.put(SlidingContent.FRAGMENT_BLOCK_CUSTOMER, com.rennonex.android.fragments.feed.BlockCustomerFragment.class);
        s.put(SlidingContent.FRAGMENT_CONTACTUS_LANDING, com.rennonex.android.fragments.Activity_ContactUs_New_Landing.class);
        s.put(SlidingContent.FRAGMENT_PROFILE_LANDING, com.rennonex.android.fragments.Activity_Profile_Landing.class);
        s.put(SlidingContent.FRAGMENT_PROFILE_INFO, com.rennonex.android.fragments.Activity_Profile_Tab_MainInfo.class);
        s.put(SlidingContent.FRAGMENT_OFFLINE_DOWNLOAD, com.rennonex.android.fragments.markets.downloads.OfflineDownloadFragment.class);
        s.put(SlidingContent.FRAGMENT_DOWNLOAD_PRODUCTS, com.rennonex.android.fragments.markets.downloads.DownloadProductListFragment.class);
        s.put(SlidingContent.FRAGMENT_DOWNLOAD_ORDERS, com.rennonex.android.fragments.markets.downloads.DownloadOrdersFragment.class);
        s.put(SlidingContent.FRAGMENT_SELECT_CURRENCY, com.rennonex.android.fragments.orders.SelectCurrencyFragment.class);
        s.put(SlidingContent.FRAGMENT_PAY_EXISTING_ORDER, com.rennonex.android.fragments.orders.PayExistingOrderFragment.class);
        s.put(SlidingContent.FRAGMENT_THIRD_PARTY_PAY_ORDER_SHARE, com.rennonex.android.fragments.orders.ThirdPartyPayShareFragment.class);
        s.put(SlidingContent.FRAGMENT_PENDING_PAYMENT_ORDERS, com.rennonex.android.fragments.orders.PendingPaymentOrdersFragment.class);
        s.put(SlidingContent.FRAGMENT_PENDING_PAYMENT_ORDER_DETAIL, com.rennonex.android.fragments.orders.PendingPaymentOrderDetailFragment.class);
        s.put(SlidingContent.FRAGMENT_PENDING_PAYMENT_PAYMENT_GATEWAY, com.rennonex.android.fragments.orders.PendingPaymentGatewayFragment.class);
        s.put(SlidingContent.FRAGMENT_STORE_LIST, com.rennonex.android.eafro.presentation.screens.StoreListFragment.class);
        s.put(SlidingContent.FRAGMENT_STORE_DETAIL, com.rennonex.android.eafro.presentation.screens.StoreDetailFragment.class);
        s.put(SlidingContent.FRAGMENT_PROFILE_DETAIL, com.rennonex.android.edudocs.ProfileDetailFragment.class);
        s.put(SlidingContent.FRAGMENT_AUDIO_SUBMENU, com.rennonex.android.fragments.Activity_AudioAlbum_Submenu.class);
        s.put(SlidingContent.FRAGMENT_PDF_SUBMENU, com.rennonex.android.fragments.Activity_PdfAlbum_Submenu.class);
        s.put(SlidingContent.FRAGMENT_JOIN_ACG, com.rennonex.android.eafro.presentation.screens.JoinNowStoreFragment.class);
        s.put(SlidingContent.FRAGMENT_EXCOS_LIST, com.rennonex.android.eafro.presentation.screens.ExcosListingFragment.class);
        s.put(SlidingContent.FRAGMENT_EXCOS_DETAIL, com.rennonex.android.eafro.presentation.screens.ExcosDetailFragment.class);
        s.put(SlidingContent.FRAGMENT_ARTICLE_BOOKMARK_LIST, com.rennonex.android.eafro.presentation.screens.BookmarkListFragment.class);
        s.put(SlidingContent.FRAGMENT_BUSINESS_LIST, com.rennonex.android.fragments.business.BusinessListingFragment.class);
        s.put(SlidingContent.FRAGMENT_BUSINESS_DETAIL, com.rennonex.android.fragments.business.BusinessDetailFragment.class);
        s.put(SlidingContent.FRAGMENT_ADD_BUSINESS, com.rennonex.android.fragments.business.AddBusinessFragment.class);
        s.put(SlidingContent.FRAGMENT_CONTACT_US_LICENCE, com.rennonex.android.fragments.business.LicenceFragment.class);
        s.put(SlidingContent.FRAGMENT_MY_BUSINESS_LIST, com.rennonex.android.fragments.business.MyBusinessFragment.class);
        s.put(SlidingContent.FRAGMENT_DETAIL_ARCHIVE_STYLE, com.rennonex.android.fragments.DetailWithArchiveStyleFragment.class);
        s.put(SlidingContent.FRAGMENT_DETAIL_ARCHIVE_STYLE_DETAIl, com.rennonex.android.fragments.DetailWithArchiveStyleDetailFragment.class);
        return s;
    }
}
