/*
 * Robolectric tests drive the SlidingContent host through account flows: customer, admin and agent
 * login, registration, profile edits, photo change, logout, device registration with a PIN, and
 * settings. Each flow is checked both on screen and by calling the backend directly through act.
 * setUp starts the backend, stores the first DEMO store record under pref_store, builds the host
 * and waits for a fragment in content_frame. tearDown then destroys whatever host the controller
 * field holds at that moment. The helpers find views by their shown text, poll with
 * AppDriver.waitUntil, and consume Robolectric's latest-dialog and started-intent queues in order,
 * so each expected dialog is dismissed before the next one is awaited.
 */
package com.rennonex.android.account;

import static com.rennonex.android.AppDriver.act;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.TypedValue;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;

import com.rennonex.android.AppDriver;
import com.rennonex.android.MyApplication;
import com.rennonex.android.activity.Activity_Splash;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.fonts.FontManager;
import com.rennonex.android.fonts.FontPickerDialog_Native;
import com.rennonex.android.fragments.Activity_AboutUs;
import com.rennonex.android.fragments.Activity_Add_Email;
import com.rennonex.android.fragments.Activity_Profile_Landing;
import com.rennonex.android.fragments.Activity_Profile_Tab_Image;
import com.rennonex.android.fragments.Activity_Profile_Tabs;
import com.rennonex.android.fragments.Activity_Registration_Part2;
import com.rennonex.android.fragments.Activity_SettingBase;
import com.rennonex.android.fragments.destma.AdminLoginFragment;
import com.rennonex.android.fragments.destma.AdminMasterPinVerificationFragment;
import com.rennonex.android.fragments.destma.AdminRegisterDeviceFragment;
import com.rennonex.android.fragments.destma.PinCreationFragment;
import com.rennonex.android.fragments.login.AgentRegisterCodeFragment;
import com.rennonex.android.fragments.login.AgentRegisterNewDeviceFragment;
import com.rennonex.android.fragments.login.CustomerAgentSelectionFragment;
import com.rennonex.android.utils.PreferenceConnector;
import com.telvenor.cambodianess.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendStandIn;


/** Account jobs, driven from SlidingContent's tabs against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * restart() replaces this controller, so tearDown always acts on the most recently built host.
     */
    private ActivityController<SlidingContent> controller;
    private SlidingContent host;

    @Before
    public void setUp() throws Exception {
        // The backend has to be running before the act call on the next line and before the host
        // starts making its requests.
        AppDriver.startBackend();
        // Takes the first record of the profile-list answer for code DEMO, which throws if Records
        // is empty. It is stored as a JSON string before the host is built, so the host starts
        // with a store already chosen.
        JsonObject store = act("act", "profile-list", "Code", "DEMO").getAsJsonArray("Records").get(0).getAsJsonObject();
        PreferenceConnector.writeString(RuntimeEnvironment.getApplication(), "pref_store", store.toString());
        // This index is static, so it is set here before the build rather than left at whatever an
        // earlier test put there.
        MyApplication.selectedBottomMenuIndex = 0;
        // setup() runs the host through create, start and resume before it is returned.
        controller = Robolectric.buildActivity(SlidingContent.class).setup();
        host = controller.get();
        // The helpers call top().getView() without a null check, so every test must first have a
        // fragment attached in content_frame.
        AppDriver.waitUntil(() -> top() != null);
    }

    /** A host left alive would be restarted by a later test's night mode switch, after its app is gone. */
    @After
    public void tearDown() {
        // Steps through the lifecycle in the order Android would, ending in destroy, so no host
        // outlives its test.
        controller.pause().stop().destroy();
    }

    // ------------------------------------------------------------------ jobs

    /** A customer logs in on the login tab; the account tab then shows the profile. */
    @Test
    public void customerLogsIn() {
        loginAs("customer@example.com", "customer123", R.id.rbCustomer);
        // The login flow records the profile type in preferences, and the CUSTOMER value follows
        // from the rbCustomer radio button.
        assertEquals("CUSTOMER", pref("PROVEAM_PROFILE_TYPE"));
        AppDriver.waitUntil(() -> top() instanceof Activity_Profile_Landing);
        // shownTexts gathers the texts visible under the host, so this proves the landing screen
        // shows the logged-in email.
        assertTrue(AppDriver.shownTexts(host).contains("customer@example.com"));
    }

    /** An admin logs in and must pass the master PIN screen, which a wrong PIN does not pass. */
    @Test
    public void adminLogsInWithMasterPin() {
        loginAs("admin@example.com", "admin123", R.id.rbAdmin);
        assertEquals("ADMIN", pref("PROVEAM_PROFILE_TYPE"));
        // The master PIN screen is a separate activity, started about a second after login, so it
        // is built from its intent rather than found in content_frame.
        Activity screen = masterPinScreen(host);
        setText(screen.findViewById(R.id.edtPin), "54321");
        screen.findViewById(R.id.btnSubmit).performClick();
        expectMessage("Wrong PIN");
        // A wrong PIN only shows the message, and the screen stays open for another try.
        assertFalse(screen.isFinishing());
        setText(screen.findViewById(R.id.edtPin), "12345");
        screen.findViewById(R.id.btnSubmit).performClick();
        // The correct PIN closes the screen, and the test waits for that because the finish is
        // asynchronous.
        AppDriver.waitUntil(screen::isFinishing);
    }

    /** Login mistakes: an empty password is refused by the screen, a wrong one by the server. */
    @Test
    public void loginRefusesEmptyAndWrongPassword() {
        tab(R.id.bottom_nav_login);
        View login = top().getView();
        setText(login.findViewById(R.id.edtEmail), "customer@example.com");
        // Only the email is filled, so the screen refuses the login itself with the message below.
        login.findViewById(R.id.btnLogin).performClick();
        expectMessage("Please enter your email and password");
        // With a password present the request reaches the server, which answers with its own
        // wrong-credentials message.
        setText(login.findViewById(R.id.edtPassword), "nope");
        login.findViewById(R.id.btnLogin).performClick();
        expectMessage("Wrong email or password");
        // pref returns "" for a missing key, so this shows that neither failed attempt stored a
        // profile.
        assertEquals("", pref("PROVEAM_PROFILE"));
    }

    /** Register (password, details, then the email screen) and recover a forgotten password. */
    @Test
    public void registerThenAddEmail() {
        tab(R.id.bottom_nav_login);
        top().getView().findViewById(R.id.tvRegister).performClick();
        // The first registration screen is recognised by having a btnContinue, not by its class.
        AppDriver.waitUntil(() -> top().getView() != null && top().getView().findViewById(R.id.btnContinue) != null);
        View step1 = top().getView();
        setText(step1.findViewById(R.id.edtPassword), "secret1");
        setText(step1.findViewById(R.id.edtConfirmPassword), "secret1");
        step1.findViewById(R.id.btnContinue).performClick();
        AppDriver.waitUntil(() -> top() instanceof Activity_Registration_Part2);
        View step2 = top().getView();
        setText(step2.findViewById(R.id.edtFirstName), "Dara");
        setText(step2.findViewById(R.id.edtLastName), "Sok");
        step2.findViewById(R.id.btnRegister).performClick();
        // Phone and email are still blank here, so the second step refuses with the shared
        // empty_error text.
        expectMessage(host.getString(R.string.empty_error));
        setText(step2.findViewById(R.id.edtPhone), "015551234");
        setText(step2.findViewById(R.id.edtEmail), "dara@example.com");
        step2.findViewById(R.id.btnRegister).performClick();
        AppDriver.waitUntil(() -> top() instanceof Activity_Profile_Landing);
        // After registering, the host launches Activity_Add_Email. It is built from that same
        // intent so that it receives the extras the host put in.
        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(Activity_Add_Email.class.getName(), next.getComponent().getClassName());
        Activity email = Robolectric.buildActivity(Activity_Add_Email.class, next).setup().get();
        setText(email.findViewById(R.id.edtEmail), "dara.sok@example.com");
        email.findViewById(R.id.btnSave).performClick();
        AppDriver.waitUntil(email::isFinishing);
        // Pulls the Token value out of the stored profile JSON. For {"Token":"abc","Name":"x"} the
        // result is abc; if there is no Token key, replaceAll leaves the whole string unchanged.
        String token = pref("PROVEAM_PROFILE").replaceAll(".*\"Token\":\"([^\"]*)\".*", "$1");
        // Asks the backend directly, with that token, whether the new email was saved.
        assertEquals("dara.sok@example.com",
                act("act", "customer-my-info", "Token", token).getAsJsonObject("CustomerInfo").get("Email").getAsString());

        // Forgot password, on the login tab once signed out (restartApp empties the profile).
        PreferenceConnector.writeString(host, "PROVEAM_PROFILE", "");
        // With the profile emptied, the login tab again shows the login form, which holds the
        // forgot-password link.
        tab(R.id.bottom_nav_login);
        View login = top().getView();
        setText(login.findViewById(R.id.edtEmail), "dara.sok@example.com");
        login.findViewById(R.id.tvForgotPassword).performClick();
        // The confirmation repeats the email that was typed, so the typed value must match it
        // exactly.
        expectMessage("Password reset instructions have been sent to dara.sok@example.com");
    }

    /** Edit profile from the account hub: password (wrong old one refused), phone tab. */
    @Test
    public void editProfilePasswordAndPhone() {
        loginAs("customer2@example.com", "customer456", R.id.rbCustomer);
        AppDriver.waitUntil(() -> top() instanceof Activity_Profile_Landing);
        clickText("Edit profile");
        AppDriver.waitUntil(() -> top() instanceof Activity_Profile_Tabs);
        // Tab 1 is used for the password form and tab 3 for the phone form below; the tab contents
        // are looked up from the host, not from top().
        TabLayout tabs = top().getView().findViewById(R.id.tabLayout);
        tabs.getTabAt(1).select();
        // The tab content appears asynchronously, so the test waits for the field before typing.
        AppDriver.waitUntil(() -> host.findViewById(R.id.edtOldPassword) != null);
        setText(host.findViewById(R.id.edtOldPassword), "wrong");
        setText(host.findViewById(R.id.edtNewPassword), "customer789");
        setText(host.findViewById(R.id.edtConfirmPassword), "customer789");
        host.findViewById(R.id.btnSave).performClick();
        // A wrong old password is refused by the server, and the message comes from that answer.
        expectMessage("Your current password is wrong");
        setText(host.findViewById(R.id.edtOldPassword), "customer456");
        setText(host.findViewById(R.id.edtNewPassword), "customer789");
        setText(host.findViewById(R.id.edtConfirmPassword), "customer789");
        host.findViewById(R.id.btnSave).performClick();
        expectMessage("Your password has been changed");
        // Logging in directly against the backend with the new password proves the change was
        // stored on the server.
        assertTrue(act("act", "loginCustomer", "member_email", "customer2@example.com", "member_password", "customer789").get("Status").getAsBoolean());

        tabs.getTabAt(3).select();
        AppDriver.waitUntil(() -> host.findViewById(R.id.btnChangePhone) != null);
        // Clears the phone field first, so the empty check runs whatever the form was filled with.
        setText(host.findViewById(R.id.edtNewPhone), "");
        host.findViewById(R.id.btnChangePhone).performClick();
        expectMessage(host.getString(R.string.empty_error));
        setText(host.findViewById(R.id.edtNewPhone), "099888777");
        host.findViewById(R.id.btnChangePhone).performClick();
        // A successful change rewrites the stored profile, so the test waits for the new number to
        // appear there.
        AppDriver.waitUntil(() -> pref("PROVEAM_PROFILE").contains("099888777"));
        // Same Token extraction as in the registration test, taken after the profile was updated.
        String token = pref("PROVEAM_PROFILE").replaceAll(".*\"Token\":\"([^\"]*)\".*", "$1");
        assertEquals("099888777", act("act", "customer-my-info", "Token", token).getAsJsonObject("CustomerInfo").get("Phone").getAsString());
    }

    /** A customer whose place has a state but no city sees "D/P: State, Country" on the profile tab. */
    @Test
    public void profileShowsPlaceWithoutCity() {
        // Registers a customer directly on the backend with a StateId and no city, so the profile
        // tab must build its location without a city part.
        act("act", "customer-register", "Email", "vanna@example.com", "Password", "vanna1", "FirstName", "Vanna",
                "LastName", "Kim", "Phone", "017000111", "StateId", "502");
        loginAs("vanna@example.com", "vanna1", R.id.rbCustomer);
        AppDriver.waitUntil(() -> top() instanceof Activity_Profile_Landing);
        clickText("Edit profile");
        AppDriver.waitUntil(() -> top() instanceof Activity_Profile_Tabs && host.findViewById(R.id.tvLocation) != null);
        // The expected text is "D/P: " followed by the state and then the country, with no city in
        // between.
        assertEquals("D/P: Siem Reap, Cambodia", ((TextView) host.findViewById(R.id.tvLocation)).getText().toString());
    }

    /** Profile picture (#37) from the gallery and from the camera; the host saves it, #37 shows it, Done goes back. */
    @Test
    public void changeProfilePhoto() throws Exception {
        // The host saves the picture under this name in external storage. The file is deleted
        // first so that the exists() checks prove a fresh save.
        File saved = new File(Environment.getExternalStorageDirectory(), host.getString(R.string.proveam_user_registration_photoname));
        saved.delete();
        // An 8×8 PNG in the cache directory plays the picture that the gallery returns.
        File picked = new File(host.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ShadowContentResolver.registerProviderInternal("media", new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) {
                MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
                c.addRow(new Object[]{picked.getAbsolutePath()});
                return c;
            }
            @Override public String getType(Uri uri) { return "image/png"; }
            @Override public Uri insert(Uri uri, ContentValues values) { return null; }
            @Override public int delete(Uri uri, String where, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
        });
        loginAs("customer@example.com", "customer123", R.id.rbCustomer);
        AppDriver.waitUntil(() -> top() instanceof Activity_Profile_Landing);
        clickText("Profile picture");
        AppDriver.waitUntil(() -> top() instanceof Activity_Profile_Tab_Image);
        View screen = top().getView();

        screen.findViewById(R.id.btnGallery).performClick();
        // The gallery button must have started ACTION_PICK with SELECT_PHOTO, and the answer
        // carries a URI that the provider above resolves.
        returnPicture(Intent.ACTION_PICK, SlidingContent.SELECT_PHOTO, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertTrue(saved.exists());
        // The screen shows the saved picture asynchronously, so the test waits for the ImageView
        // to get a drawable.
        AppDriver.waitUntil(() -> ((ImageView) screen.findViewById(R.id.ivPhoto)).getDrawable() != null);

        // Deleted again, so the next exists() check can only pass if the camera path saved the
        // file.
        saved.delete();
        screen.findViewById(R.id.btnCamera).performClick();
        // The camera answer carries the bitmap in the "data" extra rather than as a URI.
        returnPicture(MediaStore.ACTION_IMAGE_CAPTURE, SlidingContent.CAPTURE_PHOTO,
                new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)));
        assertTrue(saved.exists());

        screen.findViewById(R.id.btnDone).performClick();
        AppDriver.waitUntil(() -> top() instanceof Activity_Profile_Landing);
    }

    /** Log out from the account hub; the server forgets the token and the app restarts at the launcher. */
    @Test
    public void logOutRestartsAtLauncher() {
        loginAs("customer@example.com", "customer123", R.id.rbCustomer);
        AppDriver.waitUntil(() -> top() instanceof Activity_Profile_Landing);
        // The token is read before logging out, because logout empties the stored profile.
        String token = pref("PROVEAM_PROFILE").replaceAll(".*\"Token\":\"([^\"]*)\".*", "$1");
        clickText("Logout");
        // The confirmation is a custom dialog, not an AlertDialog, so its OK button is found by
        // text.
        AppDriver.waitUntil(() -> lastDialogButton() != null);
        lastDialogButton().performClick();
        expectMessage("You have been logged out");
        // After expectMessage has dismissed the alert, its positive button is still clicked, and
        // that is what leads the host to finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppDriver.waitUntil(host::isFinishing);
        assertEquals("", pref("PROVEAM_PROFILE"));
        Intent next = shadowOf(host).getNextStartedActivity();
        // Skips any other started intents until the splash intent is reached. The loop stops at
        // null or at an intent without a component, and the assertNotNull below then fails or
        // accepts accordingly.
        while (next != null && next.getComponent() != null
                && !Activity_Splash.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(host).getNextStartedActivity();
        }
        assertNotNull(next);
        // The backend must refuse the old token, which shows the logout reached the server.
        assertFalse(act("act", "customer-my-info", "Token", token).get("Status").getAsBoolean());
    }

    /** An agent registers this device with the invitation code and creates a PIN. */
    @Test
    public void agentRegistersDevice() {
        tab(R.id.bottom_nav_login);
        top().getView().findViewById(R.id.tvStaff).performClick();
        AppDriver.waitUntil(() -> top() instanceof CustomerAgentSelectionFragment);
        top().getView().findViewById(R.id.btnAgent).performClick();
        AppDriver.waitUntil(() -> top() instanceof AgentRegisterCodeFragment);
        // An unknown invitation code is refused, and the flow stays on the code screen.
        setText(top().getView().findViewById(R.id.edtCode), "INV-NOPE");
        top().getView().findViewById(R.id.btnSubmit).performClick();
        expectMessage("This registration code is not valid");
        setText(top().getView().findViewById(R.id.edtCode), "INV-AGENT-1");
        top().getView().findViewById(R.id.btnSubmit).performClick();
        AppDriver.waitUntil(() -> top() instanceof AgentRegisterNewDeviceFragment);
        setText(top().getView().findViewById(R.id.edtEmail), "agent@example.com");
        top().getView().findViewById(R.id.btnSubmit).performClick();
        AppDriver.waitUntil(() -> top() instanceof PinCreationFragment);
        setText(top().getView().findViewById(R.id.edtPin), "24680");
        setText(top().getView().findViewById(R.id.edtPinConfirm), "24680");
        top().getView().findViewById(R.id.btnSubmit).performClick();
        // The AGENT profile type is written only after the PIN is confirmed, so the test waits for
        // it before checking the landing screen.
        AppDriver.waitUntil(() -> "AGENT".equals(pref("PROVEAM_PROFILE_TYPE")));
        AppDriver.waitUntil(() -> top() instanceof Activity_Profile_Landing);
        assertTrue(AppDriver.shownTexts(host).contains("agent@example.com"));
    }

    /** Admin registers the device (#3002), creates a PIN (#3003), then logs in with it (#3001). */
    @Test
    public void adminRegistersDeviceAndLogsInWithPin() {
        tab(R.id.bottom_nav_login);
        top().getView().findViewById(R.id.tvStaff).performClick();
        AppDriver.waitUntil(() -> top() instanceof CustomerAgentSelectionFragment);
        top().getView().findViewById(R.id.btnAdmin).performClick();
        AppDriver.waitUntil(() -> top() instanceof AdminLoginFragment);
        // The tvLink on the admin login screen leads to device registration.
        top().getView().findViewById(R.id.tvLink).performClick();
        AppDriver.waitUntil(() -> top() instanceof AdminRegisterDeviceFragment);
        setText(top().getView().findViewById(R.id.edtEmail), "admin@example.com");
        setText(top().getView().findViewById(R.id.edtCode), "INV-WRONG");
        top().getView().findViewById(R.id.btnSubmit).performClick();
        // The wrong code is refused with a message that names both email and code, and the email
        // typed above stays in its field for the retry.
        expectMessage("Wrong email or invitation code");
        setText(top().getView().findViewById(R.id.edtCode), "INV-ADMIN-1");
        top().getView().findViewById(R.id.btnSubmit).performClick();
        // The test waits until the PIN creation screen is on top and the admin login screen is
        // not.
        AppDriver.waitUntil(() -> top() instanceof PinCreationFragment && !(top() instanceof AdminLoginFragment));
        setText(top().getView().findViewById(R.id.edtPin), "12345");
        // The confirmation differs in its last digit, so the screen refuses it with the message
        // below.
        setText(top().getView().findViewById(R.id.edtPinConfirm), "12346");
        top().getView().findViewById(R.id.btnSubmit).performClick();
        expectMessage("PINs do not match");
        setText(top().getView().findViewById(R.id.edtPinConfirm), "12345");
        top().getView().findViewById(R.id.btnSubmit).performClick();
        AppDriver.waitUntil(() -> "ADMIN".equals(pref("PROVEAM_PROFILE_TYPE")));

        // Next time: the admin login screen takes the new PIN of this device.
        PreferenceConnector.writeString(host, "PROVEAM_PROFILE", "");
        // Opens the admin login fragment directly through the host, with no company argument.
        host.OpenCompanyListing(null, SlidingContent.FRAGMENT_ADMIN_LOGIN);
        AppDriver.waitUntil(() -> top() instanceof AdminLoginFragment);
        setText(top().getView().findViewById(R.id.edtPin), "12345");
        top().getView().findViewById(R.id.btnSubmit).performClick();
        // A non-empty profile shows that the PIN login against this device succeeded.
        AppDriver.waitUntil(() -> !pref("PROVEAM_PROFILE").isEmpty());
        AppDriver.waitUntil(() -> top() instanceof Activity_Profile_Landing);
    }

    /** Settings toggles, notifications off/on on the server, reader font, language, About opens, night mode restarts dark and back light. */
    @Test
    public void settingsAndAbout() throws Exception {
        // Sets a known push token so that the notification switch registers with that token, which
        // the registration helper can then look up.
        PreferenceConnector.writeString(host, PreferenceConnector.PREF_USER_FCM_TOKEN, "push-token-settings");
        // A device id different from the token lets the checks below show that the token, not the
        // device id, was used.
        Settings.Secure.putString(host.getContentResolver(), Settings.Secure.ANDROID_ID, "device-settings");
        // The language dialog reads its list from this preference, so it is filled from the
        // backend's language-list answer.
        PreferenceConnector.writeString(host, PreferenceConnector.PREF_OFFLINE_LANGUAGELIST, act("act", "language-list").toString());
        tab(R.id.bottom_nav_more);
        AppDriver.waitUntil(() -> top() instanceof Activity_SettingBase);
        switchRow("Download videos automatically").performClick();
        // The default is true, so a false result proves the click stored false.
        assertFalse(PreferenceConnector.readBoolean(host, PreferenceConnector.PREF_VIDEO_SETTING_DOWNLOAD_AND_PLAY, true));
        switchRow("Stay on the product list after adding to cart").performClick();
        assertFalse(PreferenceConnector.readBoolean(host, "shopping_View_option", true));
        // Turning notifications off both shows a message and stores "0" locally. The server side
        // is checked under the comment below.
        switchRow("Notifications").performClick();
        expectMessage("Notifications from this store are off");
        assertEquals("0", PreferenceConnector.readString(host, PreferenceConnector.PREF_USER_NOTIFICATION_OPTION, "1"));
        // Off for the chosen store (ProfileId 1) and the registered push token (not the device id) unregistered; then on again.
        AppDriver.waitUntil(() -> registration("push-token-settings|1", "TurnOnOff").equals("0")
                && registration("push-token-settings|", "Registered").equals("0"));
        // Turning them on again is checked on the server through the NotificationOption field of
        // the token-only key.
        switchRow("Notifications").performClick();
        expectMessage("Notifications from this store are on");
        AppDriver.waitUntil(() -> registration("push-token-settings|", "NotificationOption").equals("1"));

        // Reader font: a font on the phone's font folder, tapped and saved.
        File fonts = new File(host.getFilesDir(), "fonts");
        // Creates the fonts folder under the app's files directory, which is then swapped into
        // FontManager's search list below.
        fonts.mkdirs();
        File font = new File(fonts, "Reader.ttf");
        // Writes a minimal font file whose only table holds the full name "Reader Sans", which the
        // picker must show.
        Files.write(font.toPath(), trueType("Reader Sans"));
        // FONT_DIRS is a private static array, so its first entry is replaced in place. The
        // finally block puts the old value back, because the array is shared with every other user
        // of FontManager.
        Field field = FontManager.class.getDeclaredField("FONT_DIRS");
        field.setAccessible(true);
        String[] dirs = (String[]) field.get(null);
        String kept = dirs[0];
        dirs[0] = fonts.getPath();
        try {
            clickText("Reader font");
            Dialog picker = ShadowDialog.getLatestDialog();
            ListView list = picker.findViewById(R.id.fontChoice);
            // The list fills asynchronously, and only the one font file in the swapped folder is
            // expected.
            AppDriver.waitUntil(() -> list.getChildCount() == 1);
            View row = list.getChildAt(0);
            assertNotNull(find(row, "Reader Sans"));
            // performItemClick selects the row as a tap would, and the save button then stores its
            // path.
            list.performItemClick(row, 0, list.getItemIdAtPosition(0));
            picker.findViewById(R.id.btn_setting_font_save).performClick();
            // The chosen font is kept as an absolute file path in the "MyVariable" preferences.
            assertEquals(font.getAbsolutePath(), host.getSharedPreferences("MyVariable", Context.MODE_PRIVATE)
                    .getString(FontPickerDialog_Native.SETTING_FONT, null));
            // Unticking the chosen font goes back to the app's own font.
            clickText("Reader font");
            Dialog again = ShadowDialog.getLatestDialog();
            ListView fontsAgain = again.findViewById(R.id.fontChoice);
            AppDriver.waitUntil(() -> fontsAgain.getChildCount() == 1);
            // Clicking the ticked checkbox of the only row unticks it, so the save below stores no
            // font.
            fontsAgain.getChildAt(0).findViewById(R.id.checkbox).performClick();
            again.findViewById(R.id.btn_setting_font_save).performClick();
        } finally {
            dirs[0] = kept;
        }
        // null means the font setting was removed, not set to an empty value.
        assertNull(host.getSharedPreferences("MyVariable", Context.MODE_PRIVATE)
                .getString(FontPickerDialog_Native.SETTING_FONT, null));

        // Language: the store's languages to choose from (choosing one: StoreJobsTest).
        clickText("Language");
        Dialog languages = ShadowDialog.getLatestDialog();
        RecyclerView rows = languages.findViewById(R.id.recyclerView);
        // Exactly two languages are expected from the stored list, and both names are looked up
        // below.
        AppDriver.waitUntil(() -> rows.getChildCount() == 2);
        assertNotNull(find(rows, "English"));
        assertNotNull(find(rows, "ខ្មែរ"));
        languages.findViewById(R.id.btnCancel).performClick();
        // Idling lets the dialog finish closing before the settings screen is clicked again.
        shadowOf(Looper.getMainLooper()).idle();

        clickText("About");
        AppDriver.waitUntil(() -> top() instanceof Activity_AboutUs);
        assertTrue(AppDriver.shownTexts(host).contains(host.getString(R.string.app_name)));
        // Back from About must return to the settings fragment.
        host.onBackPressed();
        AppDriver.waitUntil(() -> top() instanceof Activity_SettingBase);

        // Night mode on: the app restarts at the splash, back on Settings, dark; off again: light.
        switchRow("Night mode").performClick();
        // Night mode is stored under app_theme_mode and also applied as the default night mode at
        // once.
        assertTrue(PreferenceConnector.readBoolean(host, "app_theme_mode", false));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        // The switch restarts the app through the splash, which restart() follows to a new host.
        restart();
        // Below 0.2 is taken as dark and above 0.8 as light. Both use the theme background
        // luminance of the rebuilt host.
        assertTrue(backgroundLuminance() < 0.2f);
        switchRow("Night mode").performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
        restart();
        assertTrue(backgroundLuminance() > 0.8f);
    }

    /** Follows the restart to the splash, and from it to the host, as Android would; waits for Settings. */
    private void restart() {
        // The first started intent after the switch must be the splash.
        Intent splash = shadowOf(host).getNextStartedActivity();
        assertEquals(Activity_Splash.class.getName(), splash.getComponent().getClassName());
        // location, if asked, still not allowed
        controller = Robolectric.buildActivity(SlidingContent.class, AppDriver.throughSplash(splash, false)).setup();
        host = controller.get();
        // The new host must come back on Settings, not on the first tab.
        AppDriver.waitUntil(() -> top() instanceof Activity_SettingBase);
    }

    /** The luminance of the restarted screen's background colour, 0 black to 1 white. */
    private float backgroundLuminance() {
        TypedValue background = new TypedValue();
        // Resolves the theme's colorBackground into a packed colour int held in background.data.
        host.getTheme().resolveAttribute(android.R.attr.colorBackground, background, true);
        // Color.luminance gives 0 for black and 1 for white.
        return Color.luminance(background.data);
    }

    // ------------------------------------------------------------------ helpers

    /** The picker or camera the screen started, answered as Android answers it while the host was paused. */
    private void returnPicture(String action, int requestCode, Intent result) {
        // Takes the next intent started for a result, which must be the one the button just
        // launched.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        assertEquals(requestCode, started.requestCode);
        // The host is paused before the result is delivered and resumed afterwards, matching the
        // order Android uses when a picker or camera covers the screen.
        controller.pause();
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, result);
        controller.resume();
        // The save ends with a dialog carrying this exact text, and the test waits for it to show.
        AppDriver.waitUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && find(d.getWindow().getDecorView(), "Successfully store picture.") != null;
        });
        // Dismissed so that later waits do not match this dialog again.
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** A field of the push registration the stand-in keeps under token|ProfileId, "" when none. */
    private static String registration(String key, String field) {
        // The backend keeps registrations under "token|ProfileId"; a missing key gives "" instead
        // of throwing.
        JsonObject p = BackendStandIn.pushRegistration(key);
        return p == null ? "" : p.get(field).getAsString();
    }

    /** A TrueType file holding only a 'name' table with the full name (name id 4, Windows platform, UTF-16BE). */
    private static byte[] trueType(String fullName) {
        // UTF-16BE gives two bytes per character, so "Reader Sans" (11 characters) becomes 22
        // bytes.
        byte[] name = fullName.getBytes(StandardCharsets.UTF_16BE);
        // For "Reader Sans" the buffer is 12+16+18+22 = 68 bytes, with nothing left over.
        ByteBuffer b = ByteBuffer.allocate(12 + 16 + 18 + name.length);
        b.putInt(0x00010000).putShort((short) 1).putShort((short) 16).putShort((short) 0).putShort((short) 0);
        // The table begins at 28, which is 12+16, and its length 18+name.length covers everything
        // after that offset.
        b.put("name".getBytes(StandardCharsets.US_ASCII)).putInt(0).putInt(28).putInt(18 + name.length);
        b.putShort((short) 0).putShort((short) 1).putShort((short) 18);
        b.putShort((short) 3).putShort((short) 1).putShort((short) 0x409).putShort((short) 4).putShort((short) name.length).putShort((short) 0);
        // The name lands at byte 46, which is 28+18, the table start plus the 18 written on the
        // line that follows "name".
        b.put(name);
        return b.array();
    }

    /** The master PIN screen an admin login starts (about a second later), started as Android starts it. */
    public static Activity masterPinScreen(SlidingContent host) {
        // Advances the main looper by one second so the delayed start of the PIN screen has
        // happened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent pin = shadowOf(host).getNextStartedActivity();
        // Skips other started intents until the master PIN activity's intent is found.
        while (pin != null && !AdminMasterPinVerificationFragment.class.getName().equals(pin.getComponent().getClassName())) {
            pin = shadowOf(host).getNextStartedActivity();
        }
        assertNotNull(pin);
        // The intent must carry "1" under the screen's argument key.
        assertEquals("1", pin.getStringExtra(AdminMasterPinVerificationFragment.Companion.getArgumentKey()));
        // The screen is built from the host's own intent, so it sees the same extras.
        return Robolectric.buildActivity(AdminMasterPinVerificationFragment.class, pin).setup().get();
    }

    /**
     * Returns the fragment currently in content_frame, or null before one is attached.
     */
    private Fragment top() {
        return host.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Clicks a bottom navigation item, then idles the looper so the fragment change has happened
     * before top() is read.
     */
    private void tab(int id) {
        host.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills and submits the login tab, then waits only until a profile is stored, not for any
     * screen change.
     */
    private void loginAs(String email, String password, int typeRadio) {
        tab(R.id.bottom_nav_login);
        View login = top().getView();
        ((CompoundButton) login.findViewById(typeRadio)).setChecked(true);
        setText(login.findViewById(R.id.edtEmail), email);
        setText(login.findViewById(R.id.edtPassword), password);
        login.findViewById(R.id.btnLogin).performClick();
        AppDriver.waitUntil(() -> !pref("PROVEAM_PROFILE").isEmpty());
    }

    /**
     * Reads from the application context, so the value does not depend on which host is current;
     * "" when unset.
     */
    private String pref(String key) {
        return PreferenceConnector.readString(RuntimeEnvironment.getApplication(), key, "");
    }

    /**
     * Throws ClassCastException if the view is not an EditText.
     */
    private static void setText(View view, String text) {
        ((EditText) view).setText(text);
    }

    /**
     * Waits for a showing alert whose message equals the text exactly. The dismiss makes isShowing
     * false, so a later call with the same text waits for a new alert.
     */
    private void expectMessage(String message) {
        AppDriver.waitUntil(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && message.equals(String.valueOf(shadowOf(d).getMessage()));
        });
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    /** The OK button of the last MyDialog (logout confirmation). */
    private View lastDialogButton() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing() || d instanceof AlertDialog) return null;
        return find(d.getWindow().getDecorView(), host.getString(android.R.string.ok));
    }

    /**
     * Searches only the top fragment's view. The assertion message names the missing text, and the
     * idle lets the click's effects run.
     */
    private void clickText(String text) {
        View v = find(top().getView(), text);
        assertNotNull(text, v);
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Casts whatever view shows the text, so the row text must sit on the switch itself.
     */
    private CompoundButton switchRow(String text) {
        return (CompoundButton) find(top().getView(), text);
    }

    /**
     * Depth-first search that returns the first view in child order whose text equals the given
     * text; contentEquals also matches styled CharSequences.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
