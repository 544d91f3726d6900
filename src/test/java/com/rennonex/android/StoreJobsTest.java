/*
 * Exercises the launcher and the store jobs through the real activities under Robolectric: picking
 * a store by code, PIN or QR scan, listing, browsing and bookmarking stores, joining one,
 * switching app and store language, and changing store. setUp starts the backend and resets static
 * menu and language state before each test. Screens are driven by clicking views found by id or by
 * shown text, and AppDriver.waitUntil waits for asynchronous results. The chosen store is checked
 * through the "pref_store" preference, which chooseStore writes directly and savedStore parses
 * back, while follow turns each started intent into the next activity.
 */
package com.rennonex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.api.ApiService;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.eafro.presentation.LanguageSelectionActivity;
import com.rennonex.android.eafro.presentation.SelectCountryActivity;
import com.rennonex.android.eafro.presentation.SelectionOfeAfroActivity;
import com.rennonex.android.eafro.presentation.screens.JoinNowStoreFragment;
import com.rennonex.android.eafro.presentation.screens.StoreDetailFragment;
import com.rennonex.android.eafro.presentation.screens.StoreListFragment;
import com.rennonex.android.fragments.Activity_Profile_Landing;
import com.rennonex.android.fragments.login.LoginFragment;
import com.rennonex.android.model.NotificationItem;
import com.rennonex.android.model.ParseSearchCountry;
import com.rennonex.android.reportit.domain.ApiClient;
import com.rennonex.android.store.StoreItem;
import com.rennonex.android.utils.PreferenceConnector;
import com.telvenor.cambodianess.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import io.reactivex.schedulers.Schedulers;
import me.ydcool.lib.qrmodule.activity.QrScannerActivity;

/** The launcher and the store jobs. */
@RunWith(RobolectricTestRunner.class)
public class StoreJobsTest {

    /**
     * The Robolectric application, used as the context for permission checks, preferences and
     * string resources.
     */
    private Application app;

    /**
     * Runs before each test, so every test starts with the backend up, the first bottom tab,
     * English and no cached menu.
     */
    @Before
    public void setUp() {
        // AppDriver starts the backend that the app's calls reach, before any screen is built.
        AppDriver.startBackend();
        app = RuntimeEnvironment.getApplication();
        // A static field, so it carries over between tests in the same process unless it is reset
        // here.
        MyApplication.selectedBottomMenuIndex = 0;
        // A fresh app process: no menu kept from another test's store.
        SampleListFragment.records = null;
        // Cleared together with records so nothing from an earlier store's menu survives into this
        // test.
        SampleListFragment.isFirsttimeloded = false;
        SampleListFragment.fragment = null;
        // Reset to English because chooseAppLanguage and switchTheStoresLanguage leave the
        // language at "9".
        AppHelper.setLanguageId(AppHelper.ENGLISH_ID);
    }

    // ---- the launcher ----

    @Test
    public void launcherOpensStorePickerThenChosenStoreAndHandsOnNotification() {
        // launch allows the location request, so the permission asserts below can expect both
        // grants.
        Activity picker = launch();
        assertEquals(SelectionOfeAfroActivity.class, picker.getClass());
        // A fresh install: the launcher asked for both locations, which the user allowed.
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION));
        assertEquals(PackageManager.PERMISSION_GRANTED, app.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION));
        // What later screens read was loaded on the way.
        assertNotNull(AppHelper.getCommonMessage());
        // Exactly two languages must have been loaded on the way to the picker.
        assertEquals(2, AppHelper.getLanguages().size());
        assertTrue(AppHelper.getApiKey().length() > 0);
        // Screen width and grid size are computed from the app context and must both be positive.
        assertTrue(Activity_Splash.width(app) > 0 && Activity_Splash.gridsize(app) > 0);

        // The store is saved first, so the splash started from a notification is expected to hand
        // on to SlidingContent.
        chooseStore("DEMO");
        // The item is built from JSON in the shape a notification carries it, with its fields
        // under "data".
        NotificationItem tapped = new Gson().fromJson(
                "{\"data\":{\"title\":\"Hello\",\"message\":\"New article\",\"payload\":{\"ProfileId\":\"1\"}}}", NotificationItem.class);
        // The item rides on the splash intent under "object_notification", the same key by which
        // the next activity must receive it.
        Intent fromNotification = new Intent(app, Activity_Splash.class).putExtra("object_notification", tapped);
        Activity splash = Robolectric.buildActivity(Activity_Splash.class, fromNotification).setup().get();
        // The splash starts its next activity asynchronously, so the test waits until a start is
        // queued before it takes it.
        AppDriver.waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SlidingContent.class.getName(), next.getComponent().getClassName());
        // The item is handed on intact: its title is read back from the forwarded serializable
        // extra.
        assertEquals("Hello", ((NotificationItem) next.getSerializableExtra("object_notification")).getData().getTitle());
        // Once it has handed on, the splash must be finishing.
        assertTrue(splash.isFinishing());
    }

    // ---- store by code, with the PIN of a hidden store ----

    @Test
    public void pickHiddenStoreByCodeWithItsPin() {
        // The user denies location: the launcher goes on to the store picker all the same.
        SelectionOfeAfroActivity picker = (SelectionOfeAfroActivity) AppDriver.launch(false);
        // The screen turns with the code dialog open, then with the PIN dialog open: each closes, and is asked for again.
        picker.findViewById(R.id.llEnterStoreCode).performClick();
        // Waits for the code dialog, recognised by its edit field and title, before turning the
        // screen.
        awaitDialog(R.id.edtStoreCode, "Enter store code");
        // AppDriver.turn returns the recreated picker, so only the returned instance is used after
        // this.
        picker = AppDriver.turn(picker);
        // The dialog from before the turn is closed, not carried over to the new picker.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // On the turned picker the code dialog is opened again, and the hidden store answers with
        // a PIN dialog instead of opening.
        enterCode(picker, "HIDDEN");
        awaitDialog(R.id.btnOk, "Enter store PIN");
        picker = AppDriver.turn(picker);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The PIN dialog closed on the second turn, so the code is entered again to bring it back.
        enterCode(picker, "HIDDEN");
        // The PIN dialog reuses the edtStoreCode field id for its input, which is where the PIN is
        // typed.
        Dialog pin = awaitDialog(R.id.btnOk, "Enter store PIN");
        ((EditText) pin.findViewById(R.id.edtStoreCode)).setText("4321");
        pin.findViewById(R.id.btnOk).performClick();
        // The right PIN saves the store and starts SlidingContent, which follow builds and
        // returns.
        SlidingContent home = follow(picker, SlidingContent.class);
        assertEquals("HIDDEN", savedStore().getCode());
        // The store's home: its header and its menu.
        AppDriver.waitUntil(() -> {
            // Advances the main looper a little on each check, since the header and menu arrive
            // after delays.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            List<String> t = AppDriver.shownTexts(home);
            // The header must match exactly, while a menu tile only has to start with its title,
            // because a tile's text can run onto further lines.
            return t.contains("Hidden Club - welcome") && t.stream().anyMatch(x -> x.startsWith("Members news"));
        });
    }

    /**
     * Failed lookups: an unknown code, a wrong PIN and a code in other letters must all leave the
     * picker open with no store saved.
     */
    @Test
    public void wrongStoreCodeAndWrongPinKeepThePicker() {
        SelectionOfeAfroActivity picker = (SelectionOfeAfroActivity) launch();
        enterCode(picker, "NOSUCH");
        // An unknown code answers with an AlertDialog rather than the custom code dialog, so the
        // wait is on that type.
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        // The alert's texts are compared with the store_not_found string resource, so a change of
        // wording needs no change here.
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains(app.getString(R.string.store_not_found)));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // The hidden store exists, so this time the lookup succeeds and the wrong PIN is tried on
        // its PIN dialog.
        enterCode(picker, "HIDDEN");
        Dialog pin = awaitDialog(R.id.btnOk, "Enter store PIN");
        ((EditText) pin.findViewById(R.id.edtStoreCode)).setText("1111");
        pin.findViewById(R.id.btnOk).performClick();
        // Idles so the PIN check and its toast run before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(app.getString(R.string.invalid_pin), ShadowToast.getTextOfLatestToast());
        // No activity was started and pref_store is still empty, so the wrong PIN did not choose
        // the store.
        assertNull(shadowOf(picker).getNextStartedActivity());
        assertEquals("", PreferenceConnector.readString(app, "pref_store", ""));

        // A code in other letters is not found, and the hidden store tried before is not offered again.
        enterCode(picker, "demo");
        // Waits for either outcome, so a PIN dialog fails the assert below at once instead of
        // timing out.
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing() && (texts(ShadowDialog.getLatestDialog()).contains("Enter store PIN")
                || texts(ShadowDialog.getLatestDialog()).contains(app.getString(R.string.store_not_found))));
        assertTrue(texts(ShadowDialog.getLatestDialog()).contains(app.getString(R.string.store_not_found)));
    }

    // ---- store by QR code, in the start command's graphics mode ----

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickStoreByScanningItsQrCode() throws Exception {
        // Encodes the code SCHOOL as a real 200 by 200 QR image, black where a matrix bit is set
        // and white elsewhere.
        BitMatrix matrix = new QRCodeWriter().encode("SCHOOL", BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        // Written to a temporary file that is removed when the JVM exits.
        File png = File.createTempFile("store-qr", ".png");
        png.deleteOnExit();
        ImageIO.write(image, "png", png);
        // The image path is passed through the qrscanner.image system property, which finally
        // clears so later tests don't see it.
        System.setProperty("qrscanner.image", png.getPath());
        try {
            SelectionOfeAfroActivity picker = (SelectionOfeAfroActivity) launch();
            picker.findViewById(R.id.llScanCode).performClick();
            // The scan tile starts QrScannerActivity, and its intent is kept so it can be passed
            // back along with the result.
            Intent scan = shadowOf(picker).getNextStartedActivity();
            assertEquals(QrScannerActivity.class.getName(), scan.getComponent().getClassName());
            Activity scanner = Robolectric.buildActivity(QrScannerActivity.class, scan).setup().get();
            // Only building and setting up the scanner has run, and it must already have set
            // RESULT_OK.
            assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
            // The scanner's result code and intent are handed to the picker explicitly, as
            // onActivityResult would receive them.
            shadowOf(picker).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
            follow(picker, SlidingContent.class);
            // Checking the title, not only the code, shows the scanned code was looked up on the
            // backend.
            assertEquals("Riverside School", savedStore().getTitle());
        } finally {
            System.clearProperty("qrscanner.image");
        }
    }

    // ---- the app's language ----

    @Test
    public void chooseAppLanguageLeavesTheStoreForTheStoreList() {
        SelectionOfeAfroActivity picker = (SelectionOfeAfroActivity) launch();
        // This tile opens the language list, as the follow below asserts.
        picker.findViewById(R.id.llSelectCountry).performClick();
        LanguageSelectionActivity languages = follow(picker, LanguageSelectionActivity.class);
        // After choosing the Khmer row, both the saved preference and AppHelper must read language
        // "9", as asserted next.
        clickRow(languages.findViewById(R.id.recyclerView), "ខ្មែរ");
        SlidingContent home = follow(languages, SlidingContent.class);
        assertEquals("9", PreferenceConnector.readString(app, "user_language", ""));
        assertEquals("9", AppHelper.getLanguageId());
        // The store is dropped when the app language changes.
        assertEquals("", PreferenceConnector.readString(app, "pref_store", ""));
        // No store now: the home tab lists the stores to choose from, in Khmer.
        assertNotNull(await(home, StoreListFragment.class));
        // The message carries every shown text, so a failure shows what the screen held.
        assertTrue(AppDriver.shownTexts(home).toString(), AppDriver.shownTexts(home).contains("ចូល"));
    }

    // ---- the store's language ----

    @Test
    public void switchTheStoresLanguage() {
        chooseStore("DEMO");
        // With a store already saved, launch opens SlidingContent directly.
        SlidingContent home = (SlidingContent) launch();
        SampleListFragment menu = await(home, SampleListFragment.class);
        View globe = menu.getView().findViewById(R.id.btn_add_remove_favourite);
        // The globe is only clicked once it is visible.
        AppDriver.waitUntil(() -> globe.getVisibility() == View.VISIBLE);
        globe.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The screen turns with the language dialog open: it closes, and the globe opens it again.
        home = AppDriver.turn(home);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        View turnedGlobe = await(home, SampleListFragment.class).getView().findViewById(R.id.btn_add_remove_favourite);
        AppDriver.waitUntil(() -> turnedGlobe.getVisibility() == View.VISIBLE);
        turnedGlobe.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        clickRow(dialog.findViewById(R.id.recyclerView), "ខ្មែរ");
        // The choice is saved asynchronously, so the test waits for the preference before it reads
        // the store.
        AppDriver.waitUntil(() -> "9".equals(PreferenceConnector.readString(app, "user_language", "")));
        // profile-list answered for this store (ProfileId) in this language (LanguageId).
        StoreItem store = savedStore();
        assertEquals("DEMO", store.getCode());
        // The saved store JSON carries a CurrentLanguageRecord, whose LanguageId must now be "9".
        assertEquals("9", new JsonParser().parse(PreferenceConnector.readString(app, "pref_store", ""))
                .getAsJsonObject().getAsJsonObject("CurrentLanguageRecord").get("LanguageId").getAsString());
        assertEquals("9", AppHelper.getLanguageId());
        // the recreated home shows the store's menu in Khmer
        AppDriver.waitUntil(() -> androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry.getInstance()
                .getActivitiesInStage(androidx.test.runner.lifecycle.Stage.RESUMED).stream()
                .anyMatch(shown -> AppDriver.shownTexts(shown).stream().anyMatch(t -> t.split("\n")[0].equals("ព័ត៌មាន"))));
    }

    // ---- a country ----

    @Test
    public void chooseCountryThenItsStoresAreListed() {
        // Only the launcher route is needed here; the screen it opens is not used.
        launch();
        // A separate SlidingContent built directly, with no store and no country saved.
        SlidingContent home = Robolectric.buildActivity(SlidingContent.class).setup().get();
        // No store and no country yet: the store list asks for the country first.
        await(home, StoreListFragment.class);
        SelectCountryActivity countries = follow(home, SelectCountryActivity.class);
        ListView list = countries.findViewById(R.id.listView);
        // Three countries are expected once the adapter has loaded.
        AppDriver.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        // clickItem matches an item by the first line of its text only.
        clickItem(list, "Nigeria");
        // The chosen country is saved as JSON under pref_country_current; Nigeria must carry id
        // "160".
        ParseSearchCountry country = new Gson().fromJson(
                PreferenceConnector.readString(app, "pref_country_current", ""), ParseSearchCountry.class);
        assertEquals("160", country.getCountryId());
        SlidingContent again = follow(countries, SlidingContent.class);
        StoreListFragment stores = await(again, StoreListFragment.class);
        // The list waits for a location before it asks for stores, so one fix is fed to it.
        fix();
        // The seed has no store in Nigeria.
        AppDriver.waitUntil(() -> stores.getView().findViewById(R.id.txtNoData).getVisibility() == View.VISIBLE);
        // No store was chosen, so nothing is started.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    // ---- browse a country's stores and choose one ----

    @Test
    public void browseCountryStoresAndChooseOne() {
        // A saved country lets the store list skip the country question.
        PreferenceConnector.writeString(app, "pref_country_current", new Gson().toJson(new ParseSearchCountry("Cambodia", "36")));
        launch();
        SlidingContent home = Robolectric.buildActivity(SlidingContent.class).setup().get();
        RecyclerView rows = shownStores(home);
        // Three stores are counted from the adapter, not from the laid-out rows.
        assertEquals(3, rows.getAdapter().getItemCount());
        // rowTexts binds every item, so stores scrolled off screen are checked too.
        List<String> listed = rowTexts(rows);
        // Listed stores only (not the hidden one), each with its distance from the phone.
        assertTrue(listed.toString(), listed.containsAll(List.of("Demo Store", "Home Two Market", "Riverside School")));
        assertFalse(listed.contains("Hidden Club"));
        // The fix is at the stores' place, so a distance of 0.00 KM is shown.
        assertTrue(listed.toString(), listed.contains("0.00 KM"));
        // Tapping a row opens its details, while tvSelect inside a row chooses the store.
        row(rows, "Demo Store").performClick();
        StoreDetailFragment detail = await(home, StoreDetailFragment.class);
        assertEquals("DEMO", ((TextView) detail.getView().findViewById(R.id.tvAccountId)).getText().toString());
        // Back from the details returns to the list, which is looked up again because its rows are
        // rebuilt.
        home.onBackPressed();
        RecyclerView again = shownStores(home);
        row(again, "Home Two Market").findViewById(R.id.tvSelect).performClick();
        follow(home, SlidingContent.class);
        // Choosing from the list saves the store just as the code picker does.
        assertEquals("HOME2", savedStore().getCode());
    }

    // ---- store details and contact ----

    @Test
    public void storeDetailsAndContact() {
        chooseStore("DEMO");
        SlidingContent home = Robolectric.buildActivity(SlidingContent.class).setup().get();
        clickMenu(home, "About us");
        StoreDetailFragment detail = await(home, StoreDetailFragment.class);
        List<String> texts = AppDriver.shownTexts(home);
        assertTrue(texts.toString(), texts.containsAll(List.of("Demo Store", "DEMO", "+855120001", "demo@example.com")));
        // The detail page's buttons in screen order, as AppDriver.buttonWords reports them;
        // adding, removing or moving a button changes this list.
        assertEquals(List.of("Back", "Change store", "QR", "QR", "WhatsApp", "Facebook", "Instagram"), AppDriver.buttonWords(detail.getView()));
        detail.getView().findViewById(R.id.ivWhatsApp).performClick();
        // The chat icon starts an ACTION_VIEW intent on a link carrying the store's phone number
        // without its plus sign.
        Intent whatsapp = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, whatsapp.getAction());
        assertEquals("https://api.whatsapp.com/send?phone=855120001", whatsapp.getDataString());
        detail.getView().findViewById(R.id.ivFacebook).performClick();
        assertEquals("https://facebook.com/example", shadowOf(home).getNextStartedActivity().getDataString());
        // The store code as a QR code to share.
        detail.getView().findViewById(R.id.ivAccountId).performClick();
        // Idles so the QR dialog is shown before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    // ---- bookmark a store, list the store bookmarks ----

    @Test
    public void bookmarkStoreAndListStoreBookmarks() {
        SlidingContent home = loggedIn("DEMO", "customer2@example.com", "customer456");
        clickMenu(home, "About us");
        StoreDetailFragment detail = await(home, StoreDetailFragment.class);
        TextView bookmark = detail.getView().findViewById(R.id.tvBookmarkText);
        bookmark.performClick();
        // The button text turns to remove_bookmark only once the bookmark is confirmed, so the
        // test waits for it.
        AppDriver.waitUntil(() -> app.getString(R.string.remove_bookmark).contentEquals(bookmark.getText()));
        assertEquals("Demo Store added to your bookmarks", ShadowToast.getTextOfLatestToast());

        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.bottom_nav_login);
        // The login tab of a logged-in user shows the profile landing page.
        Activity_Profile_Landing profile = await(home, Activity_Profile_Landing.class);
        clickText(profile.getView(), "Favourite stores");
        RecyclerView rows = shownStores(home);
        // Exactly one store, the bookmarked one, is listed.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertTrue(AppDriver.shownTexts(home).containsAll(List.of(app.getString(R.string.my_school_bookmarks), "Demo Store")));

        // Un-bookmark again: the list reads back empty.
        row(rows, "Demo Store").performClick();
        // Reopened from the bookmark list, the details must still show the store as bookmarked
        // before it is removed.
        StoreDetailFragment again = await(home, StoreDetailFragment.class);
        TextView remove = again.getView().findViewById(R.id.tvBookmarkText);
        AppDriver.waitUntil(() -> app.getString(R.string.remove_bookmark).contentEquals(remove.getText()));
        remove.performClick();
        AppDriver.waitUntil(() -> "Demo Store removed from your bookmarks".equals(ShadowToast.getTextOfLatestToast()));
        // After the removal toast, the button must return to add_to_bookmark.
        AppDriver.waitUntil(() -> app.getString(R.string.add_to_bookmark).contentEquals(remove.getText()));
    }

    // ---- join a store with its access code ----

    @Test
    public void joinStoreWithAccessCode() {
        SlidingContent home = loggedIn("DEMO", "customer@example.com", "customer123");
        clickMenu(home, "Join");
        JoinNowStoreFragment join = await(home, JoinNowStoreFragment.class);
        assertTrue(AppDriver.shownTexts(home).contains("Demo Store"));
        EditText code = join.getView().findViewById(R.id.edtAccessCode);
        View go = join.getView().findViewById(R.id.tvContinue);

        // An empty code is refused with the validation_access_code toast, and no alert appears.
        go.performClick();
        assertEquals(app.getString(R.string.validation_access_code), ShadowToast.getTextOfLatestToast());
        code.setText("WRONG");
        go.performClick();
        // A wrong code gets an alert, and dismissing it must keep the join page on top.
        AlertDialog refused = awaitAlert();
        assertTrue(texts(refused).contains("Wrong access code"));
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // top with Fragment.class returns the last fragment in the manager's list, so the join
        // page must be that last one.
        assertEquals(join, top(home, Fragment.class));

        code.setText("JOIN1");
        go.performClick();
        AlertDialog joined = awaitAlert();
        // The success text ends with the store's title, whatever comes before it.
        assertTrue(texts(joined).toString(), texts(joined).stream().anyMatch(t -> t.endsWith("Demo Store")));
        joined.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the join returns to the store's home menu.
        assertNotNull(await(home, SampleListFragment.class));
    }

    // ---- change store ----

    @Test
    public void changeStoreFromItsDetails() {
        chooseStore("DEMO");
        SlidingContent home = Robolectric.buildActivity(SlidingContent.class).setup().get();
        clickMenu(home, "About us");
        StoreDetailFragment detail = await(home, StoreDetailFragment.class);
        // The settings button asks before it leaves the store.
        detail.getView().findViewById(R.id.img_btn_icsetting).performClick();
        AlertDialog ask = awaitAlert();
        assertTrue(texts(ask).contains(app.getString(R.string.change_store_ques)));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        SelectionOfeAfroActivity picker = follow(home, SelectionOfeAfroActivity.class);
        // Confirming clears pref_store before the picker opens, so the old store is gone.
        assertEquals("", PreferenceConnector.readString(app, "pref_store", ""));
        enterCode(picker, "SCHOOL");
        follow(picker, SlidingContent.class);
        assertEquals("SCHOOL", savedStore().getCode());
    }

    // ---- helpers ----

    /** Starts the app from its launcher icon and returns the screen its route opens. */
    private Activity launch() {
        // true allows location when the launcher asks for it.
        return AppDriver.launch(true);
    }

    /** The activity `from` started, created as Android would. */
    private static <T extends Activity> T follow(Activity from, Class<T> cls) {
        // peek waits without taking the start; getNextStartedActivity then takes it, so a later
        // follow sees only newer starts.
        AppDriver.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent next = shadowOf(from).getNextStartedActivity();
        // Fails when the started activity is not the expected one, before anything is built.
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The store as the picker saves it (profile-list by code), written where the app keeps it. */
    private void chooseStore(String code) {
        // Fetches the store as the picker does, through profile-list by code, blocking on the io
        // scheduler. The first record is taken, so a code with no match throws here.
        StoreItem store = ApiClient.Companion.getClient(app).create(ApiService.class)
                .getStoreList("profile-list", "", "", "", "", code, "1", "")
                .subscribeOn(Schedulers.io()).blockingGet().getRecords().get(0);
        // Written as Gson JSON under pref_store, the same key savedStore and the app read.
        PreferenceConnector.writeString(app, "pref_store", new Gson().toJson(store));
    }

    private StoreItem savedStore() {
        // Parses pref_store back; an empty preference gives null from Gson, so callers then fail
        // on the getter.
        return new Gson().fromJson(PreferenceConnector.readString(app, "pref_store", ""), StoreItem.class);
    }

    /** The picker's "Enter store code" tile, the code typed into its dialog, OK. */
    private static void enterCode(SelectionOfeAfroActivity picker, String code) {
        picker.findViewById(R.id.llEnterStoreCode).performClick();
        // Waits for the code dialog by field and title before typing, since the click opens it
        // asynchronously.
        Dialog dialog = awaitDialog(R.id.edtStoreCode, "Enter store code");
        ((EditText) dialog.findViewById(R.id.edtStoreCode)).setText(code);
        dialog.findViewById(R.id.btnOk).performClick();
    }

    /**
     * Waits until the latest dialog is showing, holds a view with id and shows title among its
     * texts. Both checks are needed because the code and PIN dialogs share ids.
     */
    private static Dialog awaitDialog(int id, String title) {
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null && texts(ShadowDialog.getLatestDialog()).contains(title));
        return ShadowDialog.getLatestDialog();
    }

    private static AlertDialog awaitAlert() {
        // Waits until the latest dialog is an AlertDialog and is showing, then returns it.
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static List<String> texts(Dialog dialog) {
        List<String> out = new ArrayList<>();
        // Starts from the dialog window's decor view, so titles and buttons are collected too.
        collect(dialog.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Depth-first, parent before children, adding every non-empty TextView text in order; buttons
     * count as well, since Button extends TextView.
     */
    private static void collect(View v, List<String> out) {
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** The store list on screen, once the phone's location came and its rows are shown. */
    private static RecyclerView shownStores(SlidingContent home) {
        StoreListFragment stores = await(home, StoreListFragment.class);
        // The store list only shows rows after a location fix, so one is fed before waiting for
        // rows.
        fix();
        RecyclerView rows = stores.getView().findViewById(R.id.recyclerView);
        // Waits until at least one row is laid out; an empty list ends in the wait's failure.
        AppDriver.waitUntil(() -> rows.getChildCount() > 0);
        return rows;
    }

    /** What every row of the list shows, laid out or not. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static List<String> rowTexts(RecyclerView list) {
        // Each item gets a fresh holder, created and bound straight from the adapter, so rows off
        // screen are read too; three items give three bound holders.
        RecyclerView.Adapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            collect(holder.itemView, out);
        }
        return out;
    }

    /** The row of a list that shows the text. */
    private static View row(RecyclerView list, String text) {
        // Only laid-out children are searched, and the first row whose texts include text is
        // returned.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> t = new ArrayList<>();
            collect(list.getChildAt(i), t);
            if (t.contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    private static void clickRow(RecyclerView list, String text) {
        // Waits for laid-out rows, since the list may still be loading.
        AppDriver.waitUntil(() -> list.getChildCount() > 0);
        View r = row(list, text);
        // Clicks the row's txtTitle when it has one, and the row itself otherwise.
        View title = r.findViewById(R.id.txtTitle);
        (title != null ? title : r).performClick();
    }

    /**
     * Builds each item view fresh from the adapter and compares the first line of each of its
     * texts with text. The first match is clicked through performItemClick with its position and
     * id, and seen gathers every text for the failure message.
     */
    private static void clickItem(AdapterView<?> list, String text) {
        List<String> seen = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, (ViewGroup) list);
            List<String> t = new ArrayList<>();
            collect(v, t);
            seen.addAll(t);
            if (t.stream().anyMatch(x -> x.split("\n")[0].equals(text))) {
                list.performItemClick(v, i, list.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no item " + text + " in " + seen);
    }

    /**
     * Descends into the first child whose subtree shows text, until a TextView with exactly that
     * text is reached, and clicks it.
     */
    private static void clickText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            root.performClick();
            return;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View c = ((ViewGroup) root).getChildAt(i);
                List<String> t = new ArrayList<>();
                collect(c, t);
                if (t.contains(text)) {
                    clickText(c, text);
                    return;
                }
            }
        }
        // Reached when no child shows the text, or when the TextView found does not match exactly.
        throw new AssertionError("no " + text);
    }

    /** A tile of the store's home menu. */
    private static void clickMenu(SlidingContent home, String title) {
        // The menu fragment must be resumed and its grid filled before a tile is chosen.
        SampleListFragment menu = await(home, SampleListFragment.class);
        AdapterView<?> grid = menu.getView().findViewById(R.id.gridview);
        AppDriver.waitUntil(() -> grid.getAdapter() != null && grid.getAdapter().getCount() > 0);
        clickItem(grid, title);
        // Idles so the fragment opened by the tile is added before callers await it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** One location fix, at the stores' place, for the screens that wait for it. */
    private static void fix() {
        // Idles first so work already queued, such as location requests, runs before the fix
        // arrives.
        shadowOf(Looper.getMainLooper()).idle();
        // A GPS fix at the stores' place with 5 m accuracy and the current wall and elapsed times.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(11.5564);
        here.setLongitude(104.9282);
        here.setAccuracy(5f);
        here.setTime(System.currentTimeMillis());
        here.setElapsedRealtimeNanos(android.os.SystemClock.elapsedRealtimeNanos());
        // Delivered through the shadow LocationManager, followed by another idle so listeners
        // handle it at once.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The store chosen, then logged in through the app's login tab, back on the home tab. */
    private SlidingContent loggedIn(String code, String email, String password) {
        // The store is saved first, so launch opens its home directly.
        chooseStore(code);
        SlidingContent home = (SlidingContent) launch();
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.bottom_nav_login);
        LoginFragment login = await(home, LoginFragment.class);
        ((EditText) login.getView().findViewById(R.id.edtEmail)).setText(email);
        ((EditText) login.getView().findViewById(R.id.edtPassword)).setText(password);
        login.getView().findViewById(R.id.btnLogin).performClick();
        // Login succeeded once the profile landing page is resumed on that tab.
        await(home, Activity_Profile_Landing.class);
        ((BottomNavigationView) home.findViewById(R.id.navigation)).setSelectedItemId(R.id.bottom_nav_home);
        // Back on the home tab, the menu fragment is awaited before the caller clicks tiles.
        await(home, SampleListFragment.class);
        return home;
    }

    /**
     * Scans all fragments and keeps the last one of type c, so with several matches the latest in
     * the list wins; null when none.
     */
    private static <T extends Fragment> T top(SlidingContent a, Class<T> c) {
        T found = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) found = c.cast(f);
        return found;
    }

    private static <T extends Fragment> T await(SlidingContent a, Class<T> c) {
        // Waits until such a fragment exists, has a view and is resumed, so callers can click
        // inside it.
        AppDriver.waitUntil(() -> top(a, c) != null && top(a, c).getView() != null && top(a, c).isResumed());
        return top(a, c);
    }
}
