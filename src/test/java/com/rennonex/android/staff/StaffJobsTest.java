/*
 * Robolectric tests drive the staff screens of the app through its own views. Each test launches
 * the host activity, logs in on the login tab, opens an entry on the account hub, and moves
 * between screens by clicking views found by their text. Between steps it polls
 * AppDriver.waitUntil on the fragment in content_frame. Tests also call act directly, to place
 * orders before the UI runs or to read back what the server holds afterwards, using the token
 * parsed from the stored profile preference. Location tests feed GPS fixes through Robolectric's
 * shadow LocationManager, and start must run before any helper that reads host.
 */
package com.rennonex.android.staff;

import static com.rennonex.android.AppDriver.act;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.AdapterView;
import com.rennonex.android.fragments.orders.CollectionCenterFragment;
import com.rennonex.android.fragments.orders.CollectionDateFragment;
import com.rennonex.android.fragments.orders.DeliveryBoyOrderHistoryFragment;
import com.rennonex.android.fragments.orders.DeliveryDateSelectionFragment;
import com.rennonex.android.fragments.orders.DeliveryStatusFragment;
import com.rennonex.android.fragments.orders.OrderDetailFragment;
import com.rennonex.android.fragments.orders.OrderHistoryFragment;
import com.rennonex.android.fragments.orders.OrderStatusFragment;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;
import java.util.List;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import com.rennonex.android.AppDriver;
import com.rennonex.android.MyApplication;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.fragments.Activity_Profile_Landing;
import com.rennonex.android.fragments.orders.CtmCityListFragment;
import com.rennonex.android.fragments.orders.CtmProductDetailFragment;
import com.rennonex.android.fragments.orders.CtmProductListFragment;
import com.rennonex.android.fragments.orders.MemberInfoFragment;
import com.rennonex.android.fragments.orders.MemberSearchFragment;
import com.rennonex.android.reportit.model.Product;
import com.rennonex.android.utils.PreferenceConnector;
import com.telvenor.cambodianess.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;









import location.tracking.LocationTracker;

/** Staff jobs and location, reached after login through the account hub. */
@RunWith(RobolectricTestRunner.class)
public class StaffJobsTest {

    /**
     * Assigned only by start(), so top, token, loginAs and the other helpers that use it fail
     * until a test has called start().
     */
    private SlidingContent host;

    @Before
    public void setUp() {
        // The backend is started before each test, so every act call and the app's own requests in
        // that test have a server to reach.
        AppDriver.startBackend();
        Application app = RuntimeEnvironment.getApplication();
        // Takes the first record of the DEMO profile list; this throws if the Records array comes
        // back empty.
        JsonObject store = act("act", "profile-list", "Code", "DEMO").getAsJsonArray("Records").get(0).getAsJsonObject();
        PreferenceConnector.writeString(app, "pref_store", store.toString());
        // Empties the stored profile, which token() later parses for the login token.
        PreferenceConnector.writeString(app, "PROVEAM_PROFILE", "");
        // A static field keeps its value across tests in the same JVM, so it is reset here to give
        // each launch the same bottom-menu selection.
        MyApplication.selectedBottomMenuIndex = 0;
    }

    private void start() {
        // The launched activity is cast to SlidingContent, because the helpers look up fragments
        // through its support fragment manager.
        host = (SlidingContent) AppDriver.launch(true);
        // Launching returns before a fragment is attached, so this waits until content_frame holds
        // one.
        AppDriver.waitUntil(() -> top() != null);
    }

    /** An admin searches a member by phone; an empty phone is refused; the member opens. */
    @Test
    public void adminSearchesMemberByPhone() {
        start();
        loginAs("admin@example.com", "admin123");
        openFromHub("Member search");
        AppDriver.waitUntil(() -> top() instanceof MemberSearchFragment);
        EditText search = top().getView().findViewById(R.id.edtSearch);
        // An empty query submitted with the IME search action must be refused with a dialog;
        // expectDialog dismisses it, so it cannot match a later dialog lookup.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        expectDialog("Please enter a phone number or name");
        search.setText("012345678");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // find only sees rows the RecyclerView has bound, which is why the next line polls until
        // the result row appears.
        RecyclerView list = top().getView().findViewById(R.id.recyclerView);
        AppDriver.waitUntil(() -> find(list, "customer@example.com") != null);
        find(list, "customer@example.com").performClick();
        AppDriver.waitUntil(() -> top() instanceof MemberInfoFragment);
        assertTrue(AppDriver.shownTexts(host).contains("customer@example.com"));
    }

    /** The price maintainer picks a supported city, opens a product and updates its city price. */
    @Test
    public void priceMaintainerUpdatesCityPrice() {
        start();
        loginAs("prices@example.com", "prices123");
        openFromHub("Product prices");
        AppDriver.waitUntil(() -> top() instanceof CtmProductListFragment);
        TextView location = top().getView().findViewById(R.id.txt_profilelanding_location);
        // The list screen first shows the current city, so the test waits for that text before
        // tapping it to open the city list.
        AppDriver.waitUntil(() -> "Phnom Penh".contentEquals(location.getText()));
        location.performClick();
        AppDriver.waitUntil(() -> top() instanceof CtmCityListFragment);
        RecyclerView cities = top().getView().findViewById(R.id.recyclerView);
        AppDriver.waitUntil(() -> cities.getChildCount() > 0);
        find(cities, "Siem Reap").performClick();
        AppDriver.waitUntil(() -> top() instanceof CtmProductListFragment);
        // Polls the TextView captured before leaving the screen, so this passes only if the list
        // screen comes back with that same view instance.
        AppDriver.waitUntil(() -> "Siem Reap".contentEquals(location.getText()));
        RecyclerView products = top().getView().findViewById(R.id.recyclerView);
        AppDriver.waitUntil(() -> products.getChildCount() > 0);
        // Taps the clParent layout of the first bound row, not the row itself.
        products.getChildAt(0).findViewById(R.id.clParent).performClick();
        AppDriver.waitUntil(() -> top() instanceof CtmProductDetailFragment);
        CtmProductDetailFragment detail = (CtmProductDetailFragment) top();
        assertEquals("Siem Reap", ((TextView) detail.getView().findViewById(R.id.tvCity)).getText().toString());
        EditText citySelling = detail.getView().findViewById(R.id.edtCitySellingPrice);
        // Typing only starts once a price has loaded or the progress view is hidden.
        AppDriver.waitUntil(() -> citySelling.getText().length() > 0 || !((View) detail.getView().findViewById(R.id.progress)).isShown());
        citySelling.setText("7.25");
        detail.getView().findViewById(R.id.tvSave).performClick();
        AppDriver.waitUntil(() -> latestDialog() != null);
        // android.R.id.button1 is the positive button of an AlertDialog, so this confirms the
        // save.
        latestDialog().findViewById(android.R.id.button1).performClick();
        AppDriver.waitUntil(() -> top() instanceof CtmProductListFragment);
        // The detail screen keeps its product in its arguments under the class's simple name; its
        // id is used to read the saved price back from the server.
        Product product = detail.getArguments().getParcelable(Product.class.getSimpleName());
        String token = PreferenceConnector.readString(host, "PROVEAM_PROFILE", "").replaceAll(".*\"Token\":\"([^\"]*)\".*", "$1");
        // The city price is read straight from the server with the staff token, so the assertion
        // checks what was saved, not what the screen shows.
        JsonObject city = act("act", "sp_product-price-details-adv", "ProductId", String.valueOf(product.getProductId()),
                "CityId", "66", "Token", token).getAsJsonObject("Record").getAsJsonObject("CityPriceRecord");
        assertEquals("7.25", city.get("CitySellingPrice").getAsString());
    }

    /** The price maintainer searches the products, then clears the search and sees them all again. */
    @Test
    public void priceMaintainerClearsProductSearch() {
        start();
        loginAs("prices@example.com", "prices123");
        openFromHub("Product prices");
        AppDriver.waitUntil(() -> top() instanceof CtmProductListFragment);
        RecyclerView products = top().getView().findViewById(R.id.recyclerView);
        // The list must first hold more than one product, so that a narrowing search and its reset
        // can both be seen in the item count.
        AppDriver.waitUntil(() -> products.getAdapter().getItemCount() > 1);
        EditText search = top().getView().findViewById(R.id.edtSearch);
        search.setText("mango");
        // Typing alone, with no search action, filters the adapter, here down to exactly one item
        // for "mango".
        AppDriver.waitUntil(() -> products.getAdapter().getItemCount() == 1);
        search.setText("");
        AppDriver.waitUntil(() -> products.getAdapter().getItemCount() > 1);
    }

    /** The device position (set on Android's LocationManager) reaches the trackers and the server. */
    @Test
    public void devicePositionReachesTrackersAndServer() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // The provider is enabled and given a fix before start(), so the activity already has a
        // position when it launches.
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        gpsFix(lm, 11.5564, 104.9282);

        start();
        // host.gps must already carry the fix's latitude right after launch.
        assertEquals(11.5564, host.gps.getLatitude(), 1e-6);
        loginAs("customer@example.com", "customer123");
        AppDriver.waitUntil(() -> top() instanceof Activity_Profile_Landing);
        // token() needs host, which this test did not have yet when app was fetched, so the same
        // parsing is done here on the application's preferences.
        String token = PreferenceConnector.readString(app, "PROVEAM_PROFILE", "").replaceAll(".*\"Token\":\"([^\"]*)\".*", "$1");
        // String.valueOf on a Gson string primitive keeps its quotes, for example "\"11.5564\"",
        // and a number has none; stripping quotes makes both compare as 11.5564. A missing field
        // gives "null" and the poll keeps going.
        AppDriver.waitUntil(() -> "11.5564".equals(String.valueOf(
                act("act", "customer-my-info", "Token", token).getAsJsonObject("CustomerInfo").get("Latitude"))
                .replace("\"", "")));

        // The fused-provider tracker (play services stand-in) hands on the next fix.
        LocationTracker tracker = new LocationTracker(host);
        // Sharing must be started before the next fix, so that the tracker is listening when it
        // arrives.
        tracker.startSharing();
        gpsFix(lm, 13.3633, 103.8564);
        // Idling the main looper runs the queued location callback before the preference is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("13.3633", PreferenceConnector.readString(app, "latitude", ""));
    }

    /**
     * An admin picks a collection centre and pickup date, lists its orders, opens one, updates
     * its status and sees the member. Continuing without a date is refused.
     */
    @Test
    public void adminUpdatesOrderOfCollectionCentre() {
        start();
        loginAs("admin@example.com", "admin123");
        // Picks a pickup date for collection centre 501 that falls in the month the calendar opens
        // on, so pickDay can find it.
        String date = firstDateThisMonth(act("act", "sp_order-pickup-date-list-adv", "CLCProfileId", "501", "Token", token()));
        // The order is placed through act calls before the UI opens, so it is already listed when
        // the admin reaches the centre's orders.
        int orderId = customerOrder("2", date, true);
        act("act", "sp_order-status-update-adv", "SPOrderId", String.valueOf(orderId), "OrderStatus", "10", "Token", token());

        openFromHub("Orders by collection centre");
        AppDriver.waitUntil(() -> top() instanceof CollectionDateFragment);
        top().getView().findViewById(R.id.rlCollectionCenter).performClick();
        AppDriver.waitUntil(() -> top() instanceof CollectionCenterFragment);
        RecyclerView centres = top().getView().findViewById(R.id.recyclerView);
        AppDriver.waitUntil(() -> find(centres, "Central Collection Point") != null);
        find(centres, "Central Collection Point").performClick();
        AppDriver.waitUntil(() -> top() instanceof CollectionDateFragment);
        TextView centre = top().getView().findViewById(R.id.tvCollectionCenter);
        AppDriver.waitUntil(() -> "Central Collection Point".contentEquals(centre.getText()));
        // Continue is tapped before any date is chosen and must be refused with the pickup-date
        // dialog.
        top().getView().findViewById(R.id.tvContinue).performClick();
        expectDialog("Select Pickup Date");

        pickDay(top().getView(), date);
        top().getView().findViewById(R.id.tvContinue).performClick();
        AppDriver.waitUntil(() -> top() instanceof OrderHistoryFragment);
        // Orders are listed under "#ORD" followed by their id, so the row is found by that text.
        AppDriver.waitUntil(() -> find(top().getView(), "#ORD" + orderId) != null);
        find(top().getView(), "#ORD" + orderId).performClick();
        AppDriver.waitUntil(() -> top() instanceof OrderDetailFragment);
        AppDriver.waitUntil(() -> top().getView().findViewById(R.id.tvUpdateStatus).isShown());
        // The order is paid (Pending): of the order's buttons, the admin is offered the status update alone.
        List<String> offered = new java.util.ArrayList<>();
        // Each of these buttons is checked for visibility, and the resource entry name of each one
        // shown is collected; if tvCancelOrder were shown, offered would be ["tvCancelOrder"] and
        // the assertion would name it.
        for (int id : new int[]{R.id.tvPayPaymentExistingOrder, R.id.tvUpdateStatusDriver, R.id.tvCancelOrder, R.id.tvAddMoreProduct, R.id.tvContinue}) {
            if (top().getView().findViewById(id).isShown()) offered.add(host.getResources().getResourceEntryName(id));
        }
        assertEquals(List.of(), offered);
        top().getView().findViewById(R.id.tvUpdateStatus).performClick();
        AppDriver.waitUntil(() -> top() instanceof OrderStatusFragment);
        // inList scrolls row by row, so the status is found even if it is not in the first rows
        // laid out.
        AppDriver.waitUntil(() -> inList("MTCC") != null);
        View mtcc = inList("MTCC");
        mtcc.performClick();
        mtcc.performClick(); // a quick second tap, before the list is laid out again, changes nothing
        top().getView().findViewById(R.id.tvUpdateStatus).performClick();
        expectDialogAndOk("Order status updated to MTCC");
        AppDriver.waitUntil(() -> top() instanceof OrderDetailFragment);
        // The server's checked status must now be MTCC, not just the confirmation dialog text.
        assertEquals("MTCC", checkedStatus(orderId));

        // From the order detail, rlUserProfile leads to the member who placed the order.
        top().getView().findViewById(R.id.rlUserProfile).performClick();
        AppDriver.waitUntil(() -> top() instanceof MemberInfoFragment);
        assertTrue(AppDriver.shownTexts(host).contains("customer@example.com"));
    }

    /** The driver picks a delivery date, opens a delivery and reports its position and status. */
    @Test
    public void driverReportsPositionAndStatus() {
        Application app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The fix is set before the driver opens the screen, so the status screen already shows
        // it.
        gpsFix(lm, 11.5621, 104.8885);

        int orderId = driverOpensDeliveryStatus();
        // The position is shown as latitude, comma and space, then longitude, exactly as the fix
        // was given.
        assertEquals("11.5621, 104.8885", ((TextView) top().getView().findViewById(R.id.tvLocation)).getText().toString());
        top().getView().findViewById(R.id.tvSubmit).performClick();
        // The confirmation names the order, which ties the submitted position to this order.
        expectDialogAndOk("Location of order #ORD" + orderId + " updated");
        AppDriver.waitUntil(() -> top() instanceof OrderDetailFragment);

        // The driver reaches the status list through tvUpdateStatusDriver, not the admin's
        // tvUpdateStatus.
        top().getView().findViewById(R.id.tvUpdateStatusDriver).performClick();
        AppDriver.waitUntil(() -> top() instanceof OrderStatusFragment);
        AppDriver.waitUntil(() -> inList("Out for delivery") != null);
        inList("Out for delivery").performClick();
        top().getView().findViewById(R.id.tvUpdateStatus).performClick();
        expectDialogAndOk("Order status updated to Out for delivery");
        // The server's checked status is read back to confirm the change was stored.
        assertEquals("Out for delivery", checkedStatus(orderId));
    }

    /** GPS is on but has no fix when the driver opens the status screen: submit asks for GPS, and works once a fix comes. */
    @Test
    public void driverSubmitsPositionOnceAFixComes() {
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        int orderId = driverOpensDeliveryStatus();
        // With the provider on but no fix yet, submit must be refused with the GPS dialog, not
        // send a position.
        top().getView().findViewById(R.id.tvSubmit).performClick();
        expectDialogAndOk("Please turn on GPS to get the location details!");
        gpsFix(lm, 11.5621, 104.8885);
        // The new fix is delivered on the main looper before submitting again.
        shadowOf(Looper.getMainLooper()).idle();
        top().getView().findViewById(R.id.tvSubmit).performClick();
        assertEquals("11.5621, 104.8885", ((TextView) top().getView().findViewById(R.id.tvLocation)).getText().toString());
        expectDialogAndOk("Location of order #ORD" + orderId + " updated");
    }

    // ------------------------------------------------------------------ helpers

    /** A GPS fix at this position, as the phone's LocationManager hands it on. */
    private static void gpsFix(LocationManager lm, double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix is stamped with the current time before the shadow hands it on.
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(fix);
    }

    /** The driver logs in, picks the delivery date of a new order, opens it and its status screen. Returns the order's id. */
    private int driverOpensDeliveryStatus() {
        start();
        loginAs("driver@example.com", "driver123");
        // The date comes from the delivery date list for city 64 and is picked in the current
        // month where one exists.
        String date = firstDateThisMonth(act("act", "sp_order-delivery-date-list-adv", "CityId", "64", "Token", token()));
        // Passing false places a delivery order, not a pickup at a collection centre.
        int orderId = customerOrder("3", date, false);

        openFromHub("My deliveries");
        AppDriver.waitUntil(() -> top() instanceof DeliveryDateSelectionFragment);
        // Waits until the progress view hides before picking a day, so the calendar is filled
        // first.
        AppDriver.waitUntil(() -> !top().getView().findViewById(R.id.progress).isShown());
        pickDay(top().getView(), date);
        top().getView().findViewById(R.id.tvContinue).performClick();
        AppDriver.waitUntil(() -> top() instanceof DeliveryBoyOrderHistoryFragment);
        AppDriver.waitUntil(() -> find(top().getView(), "#ORD" + orderId) != null);
        find(top().getView(), "#ORD" + orderId).performClick();
        AppDriver.waitUntil(() -> top() instanceof OrderDetailFragment);
        AppDriver.waitUntil(() -> top().getView().findViewById(R.id.rlDeliveryAt).isShown());
        // The screen shows dates as dd/MM/yyyy, so the ISO date is reformatted before it is
        // compared.
        assertEquals(LocalDate.parse(date).format(java.time.format.DateTimeFormatter.ofPattern("dd/MM/yyyy")),
                ((TextView) top().getView().findViewById(R.id.tvOrderPickupDate)).getText().toString()); // its delivery date
        top().getView().findViewById(R.id.rlDeliveryAt).performClick();
        AppDriver.waitUntil(() -> top() instanceof DeliveryStatusFragment);
        return orderId;
    }


    private String token() {
        // replaceAll with a pattern that spans the whole string keeps only the Token value, so
        // {"Id":1,"Token":"abc"} becomes abc. A profile without a Token, such as "", comes back
        // unchanged, and the dots here do not match line breaks.
        return PreferenceConnector.readString(host, "PROVEAM_PROFILE", "").replaceAll(".*\"Token\":\"([^\"]*)\".*", "$1");
    }

    /** The first offered date of the month the calendar opens on (dates start today). */
    private static String firstDateThisMonth(JsonObject dates) {
        // The first seven characters of an ISO date are yyyy-MM, the prefix that each EPDDate of
        // this month starts with.
        String month = LocalDate.now().toString().substring(0, 7);
        for (com.google.gson.JsonElement e : dates.getAsJsonArray("Records")) {
            String d = e.getAsJsonObject().get("EPDDate").getAsString();
            if (d.startsWith(month)) return d;
        }
        // With no date this month it falls back to the first record, and it throws if Records is
        // empty.
        return dates.getAsJsonArray("Records").get(0).getAsJsonObject().get("EPDDate").getAsString();
    }

    /** A customer's order, placed through the stand-in's acts: pick-up at a centre, or delivery, on date. */
    private static int customerOrder(String epdType, String date, boolean atCentre) {
        // The customer logs in through act for its own token, independent of whoever is logged in
        // on screen.
        String t = act("act", "loginCustomer", "member_email", "customer@example.com", "member_password", "customer123").get("Token").getAsString();
        // One product is submitted; the returned BFOrderId is then passed on as both BFOrderId and
        // SPOrderId in the later steps.
        int id = act("act", "bf-order-submit-step-1", "Token", t, "EPDType", epdType,
                "ProductJson", "[{\"BFProductId\":\"101\",\"Batch\":2}]").getAsJsonObject("Record").get("BFOrderId").getAsInt();
        // A centre pickup goes through step 2_5 with the centre and date, a delivery through step
        // 2 with EPDDate.
        if (atCentre) {
            act("act", "sp_order-submit-step-2_5", "Token", t, "SPOrderId", String.valueOf(id), "CLCProfileId", "501", "DeliveryDate", date);
        } else {
            act("act", "bf-order-submit-step-2", "Token", t, "BFOrderId", String.valueOf(id), "EPDDate", date);
        }
        // Step 3 must report Status true, so a failed order stops the test here rather than later
        // in the UI.
        assertTrue(act("act", "bf-order-submit-step-3", "Token", t, "SPOrderId", String.valueOf(id), "PaymentOption", "4").get("Status").getAsBoolean());
        return id;
    }

    /** The status the stand-in now holds for the order, read by the staff status list act. */
    private String checkedStatus(int orderId) {
        // The status list marks the order's current status with isChecked; the first one marked
        // gives the Title, and null means none is marked.
        for (com.google.gson.JsonElement e : act("act", "sp_order-status-list-adv", "SPOrderId", String.valueOf(orderId), "Token", token()).getAsJsonArray("Records")) {
            if (e.getAsJsonObject().get("isChecked").getAsBoolean()) return e.getAsJsonObject().get("Title").getAsString();
        }
        return null;
    }

    /** Taps the day (yyyy-MM-dd) on the calendar page of its month, as a finger would. */
    private static void pickDay(View root, String yyyyMMdd) {
        LocalDate target = LocalDate.parse(yyyyMMdd);
        for (AdapterView<?> grid : grids(root, new java.util.ArrayList<>())) {
            // Counts the days of the target month shown on this grid, so pages that only spill a
            // few of its days are told apart from the month's own page.
            int inMonth = 0;
            int position = -1;
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                Object item = grid.getAdapter().getItem(i);
                // Cells whose item is not a Date, such as headers or blanks, are skipped.
                if (!(item instanceof Date)) continue;
                LocalDate day = ((Date) item).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                if (day.getMonth() == target.getMonth()) inMonth++;
                if (day.equals(target)) position = i;
            }
            // A month always has at least 28 days, so only the page for the target's month reaches
            // 28. A neighbouring page showing, say, six spill-over days of it is skipped.
            if (position >= 0 && inMonth >= 28) {
                // Child views exist only for visible cells, so the adapter position is shifted by
                // the first visible position to find the cell's view.
                View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
                grid.performItemClick(cell, position, grid.getAdapter().getItemId(position));
                // Idling runs the click's handlers before the caller taps Continue.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        // Reached when no grid both contains the date and shows its whole month.
        throw new AssertionError("no calendar page shows " + yyyyMMdd);
    }

    /**
     * Depth-first walk that adds every AdapterView, nested ones included, to the given list and
     * returns that same list.
     */
    private static List<AdapterView<?>> grids(View view, List<AdapterView<?>> into) {
        if (view instanceof AdapterView) into.add((AdapterView<?>) view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) grids(((ViewGroup) view).getChildAt(i), into);
        }
        return into;
    }

    /**
     * Waits for a showing dialog with exactly this message, confirms it with the positive button,
     * then idles so the confirmation's follow-up runs.
     */
    private static void expectDialogAndOk(String message) {
        AppDriver.waitUntil(() -> dialogWith(message) != null);
        dialogWith(message).findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of the top screen's list showing text, scrolled into view as a user would. */
    private View inList(String text) {
        // Returns null while no adapter is set, so a waitUntil around inList keeps polling.
        RecyclerView list = top().getView().findViewById(R.id.recyclerView);
        if (list.getAdapter() == null) return null;
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each position is scrolled to and laid out before searching, because find only sees
            // bound rows.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = find(list, text);
            if (row != null) return row;
        }
        return null;
    }

    private Fragment top() {
        // The current screen is whatever fragment occupies content_frame; every wait on screen
        // changes goes through this.
        return host.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Logs in on the login tab as staff (or as customer for a customer address). */
    private void loginAs(String email, String password) {
        // Logging in starts from the bottom login tab; idling lets its fragment attach before its
        // view is read.
        host.findViewById(R.id.bottom_nav_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View login = top().getView();
        ((CompoundButton) login.findViewById(email.startsWith("customer") ? R.id.rbCustomer : R.id.rbAdmin)).setChecked(true);
        ((EditText) login.findViewById(R.id.edtEmail)).setText(email);
        ((EditText) login.findViewById(R.id.edtPassword)).setText(password);
        login.findViewById(R.id.btnLogin).performClick();
        // Each role, staff or customer, is expected to land on Activity_Profile_Landing after
        // logging in.
        AppDriver.waitUntil(() -> top() instanceof Activity_Profile_Landing);
    }

    private void openFromHub(String entry) {
        // The hub row is found by its exact text; assertNotNull names the missing entry if it is
        // absent.
        View row = find(top().getView(), entry);
        assertNotNull(entry, row);
        row.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The newest showing dialog, or with message given, the showing dialog with that message. */
    private static Dialog latestDialog() {
        // Returns null once the newest dialog has been dismissed, even if an older one still
        // shows.
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private static Dialog dialogWith(String message) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            // Dismissed dialogs are skipped, and only the standard message view is compared, by
            // exact text.
            TextView m = d.isShowing() ? d.findViewById(android.R.id.message) : null;
            if (m != null && message.contentEquals(m.getText())) return d;
        }
        return null;
    }

    private static void expectDialog(String message) {
        AppDriver.waitUntil(() -> dialogWith(message) != null);
        // Unlike expectDialogAndOk, this closes the dialog without pressing any button.
        dialogWith(message).dismiss();
    }

    private static View find(View view, String text) {
        // Matches only on exact text, so a TextView with extra characters is not found.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            View v = view;
            while (v.getParent() instanceof View && !v.isClickable()) v = (View) v.getParent();
            return v;
        }
        if (view instanceof ViewGroup) {
            // Children are searched depth-first in order, so the first match wins when several
            // views show the same text.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
