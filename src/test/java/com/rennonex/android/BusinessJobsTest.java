/*
 * Drives the services tab of SlidingContent under Robolectric: each test opens the host through
 * servicesTab or myBusinesses, taps views found by id or by the text a row shows, and waits with
 * AppDriver.waitUntil for the fragment on top of the content frame to change. The helpers top,
 * texts, row, host, login and post come from DirectoryJobsTest, so both files read screens and
 * call the backend the same way. Pickers are found as DialogFragment children of the top screen,
 * while image-source and reply dialogs are read as Robolectric's latest dialog. Gallery and camera
 * results are fed back through the shadow activity, and some tests then query the backend's
 * business list with post to check what the UI submitted.
 */
package com.rennonex.android;

import static com.rennonex.android.DirectoryJobsTest.find;
import static com.rennonex.android.DirectoryJobsTest.host;
import static com.rennonex.android.DirectoryJobsTest.login;
import static com.rennonex.android.DirectoryJobsTest.post;
import static com.rennonex.android.DirectoryJobsTest.row;
import static com.rennonex.android.DirectoryJobsTest.texts;
import static com.rennonex.android.DirectoryJobsTest.top;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.fragments.business.AddBusinessFragment;
import com.rennonex.android.fragments.business.BusinessDetailFragment;
import com.rennonex.android.fragments.business.BusinessListingFragment;
import com.rennonex.android.fragments.business.LicenceFragment;
import com.rennonex.android.fragments.business.MyBusinessFragment;
import com.rennonex.android.fragments.business.ServiceCategoryFragment;
import com.telvenor.android.presentation.home.common.images.ListOfImagesFragment;
import com.telvenor.cambodianess.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The services tab's business directory, driven from SlidingContent. */
@RunWith(RobolectricTestRunner.class)
public class BusinessJobsTest {

    /** Opens the services tab and returns the host once the categories show. */
    private static SlidingContent servicesTab(boolean loggedIn) {
        // Logging in writes the session preferences before host() launches the activity, so the
        // app starts with a customer already signed in; reversing the two calls would start logged
        // out.
        if (loggedIn) login("customer@example.com", "customer123");
        SlidingContent a = host();
        a.<com.google.android.material.bottomnavigation.BottomNavigationView>findViewById(R.id.navigation)
                .setSelectedItemId(R.id.bottom_nav_services);
        // The wait needs both the category fragment and a loaded category row, so callers can tap
        // a row straight away; row() throws if no row shows the text yet.
        AppDriver.waitUntil(() -> top(a) instanceof ServiceCategoryFragment && texts(top(a)).contains("Restaurants"));
        return a;
    }

    /** The phone's GPS fix (the user has granted location). */
    private static void here(SlidingContent a) {
        // The fix carries the current time, and simulateLocation on the LocationManager shadow
        // delivers it to whatever location listeners the app has registered.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(11.55);
        here.setLongitude(104.92);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
    }

    private static void pickCity(SlidingContent a, String city) {
        // The city picker is a DialogFragment child of the listing. The wait needs it attached,
        // its Dialog created and the city listed before row() searches the picker's recyclerView.
        top(a).requireView().findViewById(R.id.rlCity).performClick();
        AppDriver.waitUntil(() -> dialog(a) != null && dialog(a).getDialog() != null
                && texts(dialog(a)).contains(city));
        row(dialog(a).requireView().findViewById(R.id.recyclerView), city).performClick();
    }

    private static DialogFragment dialog(SlidingContent a) {
        // Only the top screen's child fragment manager is searched, and the first DialogFragment
        // found is returned; null when none is attached, which the callers' waits treat as not
        // ready.
        for (Fragment f : top(a).getChildFragmentManager().getFragments())
            if (f instanceof DialogFragment) return (DialogFragment) f;
        return null;
    }

    /** Category -> businesses of a city with distance -> detail -> WhatsApp and photos. */
    @Test
    public void browseCategoryCityDetailAndContact() {
        // Logged out: browsing categories, listings and details needs no session.
        SlidingContent a = servicesTab(false);
        row(top(a).requireView().findViewById(R.id.recyclerView), "Restaurants").performClick();
        AppDriver.waitUntil(() -> top(a) instanceof BusinessListingFragment);
        // GPS is on but no fix has come yet: the businesses show all the same
        AppDriver.waitUntil(() -> texts(top(a)).contains("Noodle House"));
        // The fix arrives only after the first list has shown. Picking a city reloads the list,
        // and the " KM" suffix on some row text shows that distances are filled in once a location
        // exists.
        here(a);
        pickCity(a, "Phnom Penh");
        AppDriver.waitUntil(() -> texts(top(a)).contains("Noodle House"));
        assertTrue(texts(top(a)).stream().anyMatch(t -> t.endsWith(" KM")));

        row(top(a).requireView().findViewById(R.id.recyclerView), "Noodle House").performClick();
        AppDriver.waitUntil(() -> top(a) instanceof BusinessDetailFragment);
        assertTrue(texts(top(a)).contains("Noodle House"));
        // The exact words, their order and their count are checked, including the two QR entries.
        assertEquals(List.of("Back", "QR", "QR", "WhatsApp", "Facebook"), AppDriver.buttonWords(top(a).requireView()));
        top(a).requireView().findViewById(R.id.ivWhatsApp).performClick();
        // The WhatsApp tap starts an activity, not a fragment, so the intent is taken from the
        // shadow's started-activity queue and its data string must contain the business's number.
        Intent whatsApp = shadowOf(a).getNextStartedActivity();
        assertTrue(whatsApp.getDataString(), whatsApp.getDataString().contains("85512700301"));
        // On the detail screen, recyclerView holds the photos. The wait needs at least one
        // laid-out child, and tapping its ivImage must start an activity whose component class
        // name is that of ListOfImagesFragment.
        RecyclerView photos = top(a).requireView().findViewById(R.id.recyclerView);
        AppDriver.waitUntil(() -> photos.getChildCount() > 0);
        photos.getChildAt(0).findViewById(R.id.ivImage).performClick();
        assertEquals(ListOfImagesFragment.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** The screen turns with the category picker open, then with the city picker open: each time the services tab shows again. */
    @Test
    public void pickersCloseWhenTheScreenTurns() {
        // Starting from My Business lets the add screen's category picker be opened before the
        // first turn.
        SlidingContent a = myBusinesses();
        top(a).requireView().findViewById(R.id.tvAddBusiness).performClick();
        top(a).requireView().findViewById(R.id.rlCategory).performClick();
        AppDriver.waitUntil(() -> dialog(a) != null && dialog(a).getDialog() != null && texts(dialog(a)).contains("Restaurants"));
        // AppDriver.turn returns a new host. Every later lookup goes through the returned
        // activity, because top() reads that activity's own fragment manager.
        SlidingContent turned = AppDriver.turn(a);
        AppDriver.waitUntil(() -> top(turned) instanceof ServiceCategoryFragment && texts(top(turned)).contains("Restaurants"));
        row(top(turned).requireView().findViewById(R.id.recyclerView), "Restaurants").performClick();
        AppDriver.waitUntil(() -> top(turned) instanceof BusinessListingFragment);
        top(turned).requireView().findViewById(R.id.rlCity).performClick();
        AppDriver.waitUntil(() -> dialog(turned) != null && dialog(turned).getDialog() != null && texts(dialog(turned)).contains("Phnom Penh"));
        SlidingContent again = AppDriver.turn(turned);
        AppDriver.waitUntil(() -> top(again) instanceof ServiceCategoryFragment && texts(top(again)).contains("Restaurants"));
    }

    /** A picture picked in the gallery, as the picker hands it back. */
    private static void pickImage(SlidingContent a, int pickerRow) throws Exception {
        // The latest dialog must be the AppCompat AlertDialog that lists image sources, and
        // pickerRow is its list position: 1 in the add tests, while cancelledLogoPhotoIsNoLogo
        // uses 0 for the camera.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) d).getListView().performItemClick(null, pickerRow, pickerRow);
        org.robolectric.shadows.ShadowActivity.IntentForResult req = shadowOf(a).getNextStartedActivityForResult();
        // The temp file already exists once createTempFile returns, so the copy needs
        // REPLACE_EXISTING; without it Files.copy throws FileAlreadyExistsException.
        java.io.File png = java.io.File.createTempFile("pick", ".png", a.getCacheDir());
        java.nio.file.Files.copy(java.nio.file.Paths.get("stubs/backend/files/green.png"), png.toPath(),
                java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The result is answered with RESULT_OK and a file URI in the cache dir, so the app
        // receives it as a picked picture.
        shadowOf(a).receiveResult(req.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
    }

    /** The reply dialog of a submit (the toast and screen are told when it does not come). */
    private static void waitForReply(SlidingContent a) {
        try {
            // Succeeds only when the latest dialog is an AppCompat AlertDialog that is showing.
            AppDriver.waitUntil(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                    && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        } catch (AssertionError e) {
            // When waitUntil gives up with an AssertionError, the rethrown error adds the latest
            // toast and the top screen's texts, and keeps the original as its cause.
            throw new AssertionError("no reply; toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                    + " screen=" + texts(top(a)), e);
        }
    }

    private static void okDialog() {
        // The cast assumes the latest dialog is an AppCompat AlertDialog; any other dialog type
        // throws ClassCastException here.
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((androidx.appcompat.app.AlertDialog) d).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private static void pickFromDialog(SlidingContent a, String title) {
        // Same readiness wait as pickCity, for any title. The add screen uses it for both its
        // category and city pickers.
        AppDriver.waitUntil(() -> dialog(a) != null && dialog(a).getDialog() != null && texts(dialog(a)).contains(title));
        row(dialog(a).requireView().findViewById(R.id.recyclerView), title).performClick();
    }

    /** "My Business" (#168) from the services tab, logged in. */
    private static SlidingContent myBusinesses() {
        // The fix is simulated after My Business is opened. The wait needs MyBusinessFragment on
        // top and a business the customer already owns in its list.
        SlidingContent a = servicesTab(true);
        top(a).requireView().findViewById(R.id.tvMyBusiness).performClick();
        here(a);
        AppDriver.waitUntil(() -> top(a) instanceof MyBusinessFragment && texts(top(a)).contains("Noodle House"));
        return a;
    }

    /** Add a business with logo, photo, category, city and a social link; it shows in my list and by city. */
    @Test
    public void addMyBusiness() throws Exception {
        SlidingContent a = myBusinesses();
        top(a).requireView().findViewById(R.id.tvAddBusiness).performClick();
        Fragment add = top(a);
        assertTrue(add instanceof AddBusinessFragment);
        // The logo and one photo both go through gallery row 1. Afterwards the photo list's
        // adapter must hold exactly one item.
        add.requireView().findViewById(R.id.rlPhotosLogo).performClick();
        pickImage(a, 1);
        add.requireView().findViewById(R.id.ivPhotosAdd).performClick();
        pickImage(a, 1);
        RecyclerView photos = add.requireView().findViewById(R.id.recyclerViewPhotos);
        AppDriver.waitUntil(() -> photos.getAdapter().getItemCount() == 1);
        ((EditText) add.requireView().findViewById(R.id.edtBusinessName)).setText("Kampot Pepper Shop");
        ((EditText) add.requireView().findViewById(R.id.edtBusinessDescription)).setText("Pepper from Kampot");
        ((EditText) add.requireView().findViewById(R.id.edtAddress)).setText("12 Street 51");
        ((EditText) add.requireView().findViewById(R.id.edtWhatsapp)).setText("85512999000");
        // Category and city come from pickers opened by rlCategory and edtCity, not from typed
        // text.
        add.requireView().findViewById(R.id.rlCategory).performClick();
        pickFromDialog(a, "Restaurants");
        add.requireView().findViewById(R.id.edtCity).performClick();
        pickFromDialog(a, "Phnom Penh");
        // A submit must produce an AlertDialog reply. Its OK button has to bring
        // MyBusinessFragment back, listing the new business name.
        add.requireView().findViewById(R.id.btnSubmit).performClick();
        waitForReply(a);
        okDialog();
        AppDriver.waitUntil(() -> top(a) instanceof MyBusinessFragment && texts(top(a)).contains("Kampot Pepper Shop"));

        // The backend's list filtered by city must contain the new record. Its JSON must hold the
        // WhatsApp number and an "/files/uploads/" path, showing the pictures were uploaded with
        // it.
        JsonArray byCity = post("m-business-list", "CityId", "Phnom Penh").getAsJsonArray("Records");
        JsonElement added = null;
        // Scans every record and keeps the last one with the new name; added stays null if none
        // matches, and the assertion message then prints the whole array.
        for (JsonElement e : byCity) if (e.getAsJsonObject().get("BusinessName").getAsString().equals("Kampot Pepper Shop")) added = e;
        assertTrue(String.valueOf(byCity), added != null);
        assertTrue(added.toString(), added.toString().contains("85512999000") && added.toString().contains("/files/uploads/"));
    }

    /** The add screen's checks: no logo, then no name, is refused before anything is sent. */
    @Test
    public void addingWithoutLogoOrNameIsRefused() throws Exception {
        SlidingContent a = myBusinesses();
        // The backend's record count is taken before the test and compared at the end, so neither
        // refused submit may create a record.
        int before = post("m-business-list").getAsJsonArray("Records").size();
        top(a).requireView().findViewById(R.id.tvAddBusiness).performClick();
        Fragment add = top(a);
        // With nothing filled in, the logo check fires first; once a logo is picked, the name
        // check fires. Each toast is read straight after the click without waiting, so the checks
        // must run inside the click.
        add.requireView().findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select a business logo.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        add.requireView().findViewById(R.id.rlPhotosLogo).performClick();
        pickImage(a, 1);
        AppDriver.waitUntil(() -> a.getCacheDir().exists());
        add.requireView().findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please enter the business name.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(before, post("m-business-list").getAsJsonArray("Records").size());
    }

    /** The add screen's logo check: a logo photo the user cancelled in the camera is no logo. */
    @Test
    public void cancelledLogoPhotoIsNoLogo() {
        SlidingContent a = myBusinesses();
        top(a).requireView().findViewById(R.id.tvAddBusiness).performClick();
        Fragment add = top(a);
        add.requireView().findViewById(R.id.rlPhotosLogo).performClick();
        ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent camera = shadowOf(a).getNextStartedActivityForResult().intent;
        shadowOf(a).receiveResult(camera, android.app.Activity.RESULT_CANCELED, null);
        add.requireView().findViewById(R.id.btnSubmit).performClick();
        assertEquals("Please select a business logo.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** My businesses (only mine), open one and edit it. */
    @Test
    public void myBusinessesOpenOneToEdit() {
        SlidingContent a = myBusinesses();
        // A business owned by another user must be absent, because the list shows only the
        // logged-in customer's businesses.
        assertFalse(texts(top(a)).toString(), texts(top(a)).contains("Phone Fix"));
        // Tapping a row of My Business opens AddBusinessFragment prefilled with that business.
        // Submitting it edits the record rather than adding one, and the backend's city list must
        // then show the new description.
        row(top(a).requireView().findViewById(R.id.recyclerView), "Noodle House").performClick();
        Fragment edit = top(a);
        assertTrue(edit instanceof AddBusinessFragment);
        assertEquals("Noodle House", ((EditText) edit.requireView().findViewById(R.id.edtBusinessName)).getText().toString());
        ((EditText) edit.requireView().findViewById(R.id.edtBusinessDescription)).setText("Open late every day");
        edit.requireView().findViewById(R.id.btnSubmit).performClick();
        waitForReply(a);
        okDialog();
        AppDriver.waitUntil(() -> top(a) instanceof MyBusinessFragment && texts(top(a)).contains("Open late every day"));
        assertTrue(post("m-business-list", "CityId", "Phnom Penh").toString().contains("Open late every day"));
    }

    /** The store's contact and licence information page (#167) from Contact Us, with its Title and Message. */
    @Test
    public void contactInformationPage() {
        // contactUs() logs in and opens Contact Us. The licence entry must lead to
        // LicenceFragment, whose tvTitle shows the store's name; the phone number is searched in
        // all texts joined with spaces, so it may sit inside a longer text.
        SlidingContent a = DirectoryJobsTest.contactUs();
        top(a).requireView().findViewById(R.id.txtContactUsLicence).performClick();
        AppDriver.waitUntil(() -> top(a) instanceof LicenceFragment);
        assertEquals("Demo Store", ((android.widget.TextView) top(a).requireView().findViewById(R.id.tvTitle)).getText().toString());
        assertTrue(texts(top(a)).toString(), String.join(" ", texts(top(a))).contains("+855120001"));
    }
}
