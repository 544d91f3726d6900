/*
 * Robolectric tests drive the shop screens of one SlidingContent activity against a backend
 * started through AppDriver. They log in, browse and search products, fill the cart, submit an
 * order, choose pick-up or delivery and a date, pick a payment gateway, and check the outcome on
 * screen, in the order-history API and in the app database. The static helpers find fragments in
 * the activity's fragment manager, walk view trees for visible text, tap dialog buttons, and wait
 * through AppDriver.waitUntil. Preferences, MyApplication's cart and online flag, and the app
 * database are shared by every helper, which is why loggedIn resets the cart and the online flag
 * before each launch. The helpers depend on call order: orderMango must leave an order on screen
 * before ref or toPayment is called, and toPayment must come before gateways.
 */
package com.rennonex.android.shop;

import static org.junit.Assert.*;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.rennonex.android.AppDriver;
import com.rennonex.android.MyApplication;
import com.rennonex.android.activity.SlidingContent;
import com.rennonex.android.api.ApiService;
import com.rennonex.android.drawer.SampleListFragment;
import com.rennonex.android.fragments.Activity_Profile_Landing;
import com.rennonex.android.fragments.login.LoginFragment;
import com.rennonex.android.fragments.orders.*;
import com.rennonex.android.reportit.domain.ApiClient;
import com.rennonex.android.utils.PreferenceConnector;
import com.telvenor.cambodianess.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The Robolectric runner supplies the Android framework in the JVM, so fragments, dialogs, toasts,
 * started activities and activity results can be read back through its shadows.
 */
@RunWith(RobolectricTestRunner.class)
public class ShopJobsTest {

    // ---- helpers ----

    static SlidingContent loggedIn(String email, String password) {
        // The backend is started before the store-list request below, because that request and the
        // login both go through the API client.
        AppDriver.startBackend();
        Context ctx = RuntimeEnvironment.getApplication();
        // blockingGet makes the store request synchronous, so the first store record is already
        // saved under pref_store as JSON before the launcher reads it.
        Object store = ApiClient.Companion.getClient(ctx).create(ApiService.class)
                .getStoreList("profile-list", "", "", "", "", "DEMO", "1", "").blockingGet().getRecords().get(0);
        PreferenceConnector.writeString(ctx, "pref_store", new Gson().toJson(store));
        // The cart and the online flag are reached through MyApplication rather than an instance,
        // so resetting them here keeps a cart or an offline switch from an earlier test out of
        // this one.
        MyApplication.clearCart();
        MyApplication.Companion.setOnline(true);
        // The launcher caches the common messages and routes a user with a store to SlidingContent.
        SlidingContent a = (SlidingContent) AppDriver.launch(true);
        ((BottomNavigationView) a.findViewById(R.id.navigation)).setSelectedItemId(R.id.bottom_nav_login);
        // Selecting a bottom-navigation item only starts a fragment transaction, so the login form
        // is looked up only after a LoginFragment is in the manager.
        AppDriver.waitUntil(() -> top(a, LoginFragment.class) != null);
        LoginFragment lf = top(a, LoginFragment.class);
        ((EditText) lf.getView().findViewById(R.id.edtEmail)).setText(email);
        ((EditText) lf.getView().findViewById(R.id.edtPassword)).setText(password);
        // After the tap, the login counts as successful only if Activity_Profile_Landing appears;
        // with bad credentials this wait fails and the test stops here.
        lf.getView().findViewById(R.id.btnLogin).performClick();
        AppDriver.waitUntil(() -> top(a, Activity_Profile_Landing.class) != null);
        // Callers can assume the home menu grid is showing when loggedIn returns.
        home(a);
        return a;
    }

    /**
     * Scans the whole fragment list and keeps the last match, so when a class is present twice the
     * most recently added instance wins; returns null when none matches. Tests rely on this to
     * tell a new OrderDetailFragment from the one they already hold.
     */
    static <T extends Fragment> T top(SlidingContent a, Class<T> c) {
        T found = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (c.isInstance(f)) found = c.cast(f);
        return found;
    }

    static <T extends Fragment> T await(SlidingContent a, Class<T> c) {
        // A fragment can be in the manager before its view exists, so the wait covers both; the
        // fragment is then fetched again because top is evaluated afresh.
        AppDriver.waitUntil(() -> top(a, c) != null && top(a, c).getView() != null);
        return top(a, c);
    }

    /** Taps the home menu item with this title. */
    static void menu(SlidingContent a, String title) {
        // The grid's adapter may be missing or still loading, so the wait lasts until the title
        // can be found at some position.
        SampleListFragment home = top(a, SampleListFragment.class);
        AppDriver.waitUntil(() -> position(home, title) >= 0);
        GridView grid = home.getView().findViewById(R.id.gridview);
        int p = position(home, title);
        // A fresh item view is built from the adapter for the click, which works even when the
        // grid has not laid out a child at that position; the id passed is the position itself.
        grid.performItemClick(grid.getAdapter().getView(p, null, grid), p, p);
    }

    /**
     * Compares only the first line of each item's text, so an item reading "Products", a newline
     * and a count still matches the title "Products". Returns -1 when there is no adapter yet or
     * no item matches.
     */
    static int position(SampleListFragment home, String title) {
        GridView grid = home.getView().findViewById(R.id.gridview);
        if (grid.getAdapter() == null) return -1;
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each item view is built fresh from the adapter, so items the grid has not laid out
            // are also searched.
            View v = grid.getAdapter().getView(i, null, grid);
            if (((TextView) v.findViewById(R.id.tv_griditem_text)).getText().toString().split("\n")[0].equals(title)) return i;
        }
        return -1;
    }

    /**
     * Collects the non-empty text of every visible TextView under v, depth first, with a parent's
     * text before its children's.
     */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    static void collect(View v, List<String> out) {
        // A view that is not VISIBLE cuts off its whole subtree, so text on hidden tabs or panels
        // never appears in the list.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    static List<String> dialogTexts() {
        // Reads the most recent dialog even if it has since been dismissed; with no dialog at all
        // the list is empty.
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null ? new ArrayList<>() : texts(d.getWindow().getDecorView());
    }

    /** Lets the screens' postDelayed steps (1 s after payment, etc.) run. */
    static void afterDelay() {
        // Moves the main looper's clock forward 1100 ms and runs every task that falls due, so a
        // step posted with a 1000 ms delay runs with 100 ms to spare.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
    }

    static void settle(long ms) {
        // Waits in wall-clock time rather than looper time, which gives background replies and row
        // binding real time to finish; settle(100) returns once more than 100 ms have passed.
        long end = System.currentTimeMillis() + ms;
        AppDriver.waitUntil(() -> System.currentTimeMillis() > end);
    }

    static void button(int which) {
        // Expects the latest dialog to be an androidx AlertDialog; which is one of
        // DialogInterface's BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL.
        androidx.appcompat.app.AlertDialog d = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(which).performClick();
        // The condition is already true, so this wait ends at its first check.
        AppDriver.waitUntil(() -> true);
    }

    static void awaitDialog(String text) {
        try {
            // The dialog's texts are joined with "|" before the substring test, so a phrase can be
            // found in any one view. An empty text matches any showing dialog, which is how
            // orderMango waits for the confirmation dialog.
            AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                    && String.join("|", dialogTexts()).contains(text));
        } catch (AssertionError e) {
            // Rethrows the timeout with the texts of the latest dialog, so a failure shows which
            // dialog actually appeared.
            throw new AssertionError("no dialog with '" + text + "'; latest: " + dialogTexts());
        }
    }

    /** Taps today's cell on the calendar of the date screen. */
    static void pickToday(View calendar) {
        // Only the year and the day of the year are compared, so the time of day on the calendar's
        // items does not matter.
        java.util.Calendar today = java.util.Calendar.getInstance();
        List<android.widget.GridView> grids = new ArrayList<>();
        findGrids(calendar, grids);
        for (android.widget.GridView g : grids) {
            // Grids that are not shown on screen are skipped, so a day cell is never tapped on a
            // page the user cannot see.
            if (!g.isShown()) continue;
            for (int i = 0; i < g.getAdapter().getCount(); i++) {
                Object item = g.getAdapter().getItem(i);
                java.util.Calendar c = java.util.Calendar.getInstance();
                // Adapter items may be Date or Calendar; any other item, such as a header, is
                // skipped.
                if (item instanceof java.util.Date) c.setTime((java.util.Date) item);
                else if (item instanceof java.util.Calendar) c = (java.util.Calendar) item;
                else continue;
                if (c.get(java.util.Calendar.YEAR) == today.get(java.util.Calendar.YEAR) && c.get(java.util.Calendar.DAY_OF_YEAR) == today.get(java.util.Calendar.DAY_OF_YEAR)) {
                    // Uses the laid-out child at that index when there is one, and otherwise
                    // builds a cell from the adapter.
                    View cell = g.getChildAt(i) != null ? g.getChildAt(i) : g.getAdapter().getView(i, null, g);
                    g.performItemClick(cell, i, i);
                    return;
                }
            }
        }
        // Reached only when no visible grid holds today; the grid count in the message shows
        // whether any calendar grid was found at all.
        fail("no day cell for today in " + grids.size() + " grids");
    }

    static void findGrids(View v, List<android.widget.GridView> out) {
        // Keeps searching inside a GridView after adding it, so nested grids are collected as
        // well.
        if (v instanceof android.widget.GridView) out.add((android.widget.GridView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) findGrids(((ViewGroup) v).getChildAt(i), out);
    }

    /** Product list -> detail -> add to cart -> checkout -> cart -> submit; returns the order screen. */
    static OrderDetailFragment orderMango(SlidingContent a) {
        // The first product row is tapped without checking its title, so this helper depends on
        // the first listed product being the one the later totals assume.
        menu(a, "Products");
        ProductListFragment pl = await(a, ProductListFragment.class);
        RecyclerView rv = pl.getView().findViewById(R.id.recyclerView);
        AppDriver.waitUntil(() -> rv.getChildCount() > 0);
        rv.getChildAt(0).performClick();
        ProductDetailFragment pd = await(a, ProductDetailFragment.class);
        pd.getView().findViewById(R.id.tvAddToCart).performClick();
        // Adding to the cart opens a dialog whose text contains "cart"; its positive button goes
        // to checkout.
        awaitDialog("cart");
        button(android.content.DialogInterface.BUTTON_POSITIVE); // checkout
        MyCartFragment cart = await(a, MyCartFragment.class);
        // The cart's tabs are child fragments that attach after MyCartFragment, so the wait holds
        // until one of them is visibly shown.
        AppDriver.waitUntil(() -> shownCart(cart) != null);
        CartFragment eatIn = shownCart(cart);
        // A single item added here should make the Eat In tab read "Eat In (1)".
        assertTrue(texts(cart.getView()).contains("Eat In (1)"));
        eatIn.getView().findViewById(R.id.tvCheckout).performClick();
        // The confirmation dialog is matched by the empty text, which any shown dialog passes; the
        // order-created dialog follows.
        awaitDialog("");
        button(android.content.DialogInterface.BUTTON_POSITIVE); // confirm
        awaitDialog("created");
        button(android.content.DialogInterface.BUTTON_POSITIVE); // continue
        // The flow ends on the new order's detail screen, which ref, toPayment and cancel then
        // read.
        return await(a, OrderDetailFragment.class);
    }

    static CartFragment shownCart(MyCartFragment cart) {
        // MyCartFragment keeps one CartFragment per tab in its child manager; only the selected
        // tab's view is shown, so that one is returned, or null before any is shown.
        for (Fragment f : cart.getChildFragmentManager().getFragments())
            if (f instanceof CartFragment && f.getView() != null && f.getView().isShown()) return (CartFragment) f;
        return null;
    }

    static <T extends Fragment> T child(Fragment parent, Class<T> c) {
        // Works like shownCart for any child class, for screens that host their lists in child
        // fragments.
        for (Fragment f : parent.getChildFragmentManager().getFragments())
            if (c.isInstance(f) && f.getView() != null && f.getView().isShown()) return c.cast(f);
        return null;
    }

    static String status(SlidingContent a, String ref) {
        // Fetches the first page of up to 50 orders, using the saved token and the device token,
        // and blocks for the first reply.
        for (com.rennonex.android.reportit.model.OrderItem o : ApiClient.Companion.getClient(a).create(com.rennonex.android.reportit.domain.MarketApiService.class)
                .orderHistory("bf-order-history", "1", "50", "", token(a), com.rennonex.android.utils.Utils.getDeviceToken(a), "1").blockingFirst().getRecord())
            if (ref.equals(o.getReferenceCode())) return o.getStatusRecord().getTitle();
        // Null means the reference is not among those 50 orders; dropDraftToAddMore reads that as
        // the draft being gone.
        return null;
    }

    /** The order number shown on #107, without its "#". */
    static String ref(OrderDetailFragment od) {
        // Removes every "#", so an order number shown as "#R1" gives "R1".
        return ((TextView) od.getView().findViewById(R.id.tvOrderNumber)).getText().toString().replace("#", "");
    }

    /** The order with this reference as the stand-in keeps it (sp_order-details). */
    static com.google.gson.JsonObject orderRecord(String ref) {
        // Reads the order directly from the backend action, giving fields that the screens do not
        // show, such as PickupOrDelivery and PaymentOption.
        return AppDriver.act("act", "sp_order-details", "ReferenceCode", ref).getAsJsonObject("Record");
    }

    /** The home tab, once its menu screen is shown. */
    static void home(SlidingContent a) {
        ((BottomNavigationView) a.findViewById(R.id.navigation)).setSelectedItemId(R.id.bottom_nav_home);
        // Selecting the home tab is asynchronous, so this returns only once the menu fragment has
        // a view.
        await(a, SampleListFragment.class);
    }

    static String token(SlidingContent a) {
        // The token is read from the profile JSON saved at login; with no saved profile the parse
        // gives no object and this call fails.
        return new Gson().fromJson(PreferenceConnector.readString(a, "PROVEAM_PROFILE", ""), com.google.gson.JsonObject.class).get("Token").getAsString();
    }

    /** From #107 of a draft: Continue -> #127 (pick-up by myself) -> #108 (Continue with no date is refused) -> today -> #110. */
    static OrderPaymentFragment toPayment(SlidingContent a, OrderDetailFragment od) {
        // Continue on the draft leads to the pick-up or delivery choice, which is accepted as it
        // is set by default.
        od.getView().findViewById(R.id.tvContinue).performClick();
        await(a, DeliveryPickupFragment.class).getView().findViewById(R.id.tvContinue).performClick();
        CollectionDateFragment2 date = await(a, CollectionDateFragment2.class);
        // With pick-up left selected, the date screen's heading reads "Select Pickup Date:".
        assertEquals("Select Pickup Date:", ((TextView) date.getView().findViewById(R.id.tvOrderType)).getText().toString());
        date.getView().findViewById(R.id.tvContinue).performClick();
        // Pressing Continue with no date selected opens a dialog whose first text is this title,
        // and that tap does not open the payment screen.
        assertEquals("Select Pickup / Delivery Date", dialogTexts().get(0));
        button(android.content.DialogInterface.BUTTON_POSITIVE);
        assertNull(top(a, OrderPaymentFragment.class));
        // Only after today is tapped on the calendar does the same Continue open the payment
        // screen.
        pickToday(date.getView().findViewById(R.id.calendarView));
        date.getView().findViewById(R.id.tvContinue).performClick();
        return await(a, OrderPaymentFragment.class);
    }

    static RecyclerView gateways(OrderPaymentFragment pay) {
        RecyclerView gw = pay.getView().findViewById(R.id.recyclerView);
        // Exactly two gateway rows are expected; the tests use row 0 as bank transfer and row 1 as
        // card.
        AppDriver.waitUntil(() -> gw.getChildCount() == 2);
        return gw;
    }

    // Browse the store's products and search them
    @Test
    public void browseAndSearchProducts() throws Exception {
        // Each test logs in afresh through loggedIn, which starts on the home menu.
        SlidingContent a = loggedIn("customer@example.com", "customer123");
        menu(a, "Products");
        ProductListFragment all = await(a, ProductListFragment.class);
        RecyclerView listed = all.getView().findViewById(R.id.recyclerView);
        // More than one product must be listed before the text check, so the list is known to hold
        // the full catalogue rather than a partial load.
        AppDriver.waitUntil(() -> listed.getAdapter().getItemCount() > 1);
        assertTrue(texts(listed).contains("Fruit > Local fruit"));
        home(a);
        menu(a, "Product search");
        // "Product search" opens another ProductListFragment, so the wait holds until top returns
        // an instance other than the earlier one and that instance has a view.
        AppDriver.waitUntil(() -> top(a, ProductListFragment.class) != null && top(a, ProductListFragment.class) != all && top(a, ProductListFragment.class).getView() != null);
        ProductListFragment pl = top(a, ProductListFragment.class);
        RecyclerView rv = pl.getView().findViewById(R.id.recyclerView);
        ((EditText) pl.getView().findViewById(R.id.edtSearch)).setText("mango");
        AppDriver.waitUntil(() -> rv.getAdapter().getItemCount() == 1);
        // The adapter count can change before the rows are bound, so a short wall-clock pause
        // comes before the visible text is read.
        settle(100);
        assertTrue(texts(rv).contains("Mango"));
        ((EditText) pl.getView().findViewById(R.id.edtSearch)).setText("no such thing");
        AppDriver.waitUntil(() -> rv.getAdapter().getItemCount() == 0);
        // An empty result shows the no-data view instead of rows.
        assertTrue(pl.getView().findViewById(R.id.txtNoData).isShown());
        // the text cleared, then "mango" typed: the reply for the cleared text, arriving last, is dropped
        List<Runnable> held = new ArrayList<>();
        // While this handler is set, every scheduler asked for from Schedulers.io() becomes an
        // executor that only queues its tasks in held, so both search requests start but none runs
        // yet.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(s -> io.reactivex.schedulers.Schedulers.from(held::add));
        ((EditText) pl.getView().findViewById(R.id.edtSearch)).setText("");
        ((EditText) pl.getView().findViewById(R.id.edtSearch)).setText("mango");
        // The default IO scheduler is restored before the queued work is run, so later requests
        // behave normally.
        io.reactivex.plugins.RxJavaPlugins.setIoSchedulerHandler(null);
        // The queued tasks run newest first, each on its own thread that is joined before the next
        // starts, so the reply for "mango" comes before the reply for the empty text.
        for (int i = held.size() - 1; i >= 0; i--) { Thread t = new Thread(held.get(i)); t.start(); t.join(); }
        AppDriver.waitUntil(() -> rv.getAdapter().getItemCount() > 0);
        // Exactly one row means the later reply, for the cleared text, did not replace the "mango"
        // result.
        assertEquals(1, rv.getAdapter().getItemCount());
    }

    // Product -> cart -> order -> date (none chosen is refused) -> bank transfer -> the order, paid by transfer
    @Test
    public void orderAndPayByBankTransfer() {
        SlidingContent a = loggedIn("customer@example.com", "customer123");
        OrderDetailFragment od = orderMango(a);
        String ref = ref(od);
        // A freshly submitted order appears in the order history with the status "Draft".
        assertEquals("Draft", status(a, ref));
        BottomNavigationView nav = a.findViewById(R.id.navigation);
        // The home tab's badge shows the number of items in the cart, one mango here.
        assertEquals(1, nav.getBadge(R.id.bottom_nav_home).getNumber()); // the cart's count on the home tab
        OrderPaymentFragment pay = toPayment(a, od);
        RecyclerView gw = gateways(pay);
        // The buy-now-pay-later option is hidden for this customer.
        assertFalse(pay.getView().findViewById(R.id.cbBuyNowPayLater).isShown()); // no BNPL for this customer
        gw.getChildAt(0).performClick(); // Bank Transfer
        pay.getView().findViewById(R.id.tvContinue).performClick();
        // Pressing Continue with bank transfer chosen first shows these instructions, checked word
        // for word before they are confirmed.
        assertTrue(dialogTexts().contains("Transfer the total to the account above and quote your order reference."));
        button(android.content.DialogInterface.BUTTON_POSITIVE);
        awaitDialog("Transfer");
        // The second dialog quotes the account and this order's reference.
        assertTrue(String.join("|", dialogTexts()).contains("account 0123456789, quoting " + ref));
        button(android.content.DialogInterface.BUTTON_POSITIVE);
        // The move to the paid order's screen is posted with a delay, so the looper clock is
        // advanced to run it.
        afterDelay();
        // The paid order's screen is a new OrderDetailFragment, told apart from od by identity.
        AppDriver.waitUntil(() -> top(a, OrderDetailFragment.class) != null && top(a, OrderDetailFragment.class) != od && top(a, OrderDetailFragment.class).getView() != null);
        OrderDetailFragment paid = top(a, OrderDetailFragment.class);
        List<String> shown = texts(paid.getView());
        assertTrue(shown.contains("Payment due"));
        assertTrue(shown.contains("Bank Transfer"));
        // Once paid by transfer, the cart is empty and the badge is removed, so getBadge returns
        // null.
        assertEquals(0, MyApplication.Companion.getCartProducts().size());
        assertNull(nav.getBadge(R.id.bottom_nav_home));
        assertEquals("Payment due", status(a, ref));
        // The bank details of the order, shared
        paid.getView().findViewById(R.id.tvPaymentPaymentMode).performClick();
        OrderBankDetailsFragment bank = await(a, OrderBankDetailsFragment.class);
        AppDriver.waitUntil(() -> texts(bank.getView()).contains("0123456789"));
    }

    // Card through Flutterwave's stand-in, which cancels; the app says so and the order stays unpaid
    @Test
    public void cardPaymentIsCancelled() {
        SlidingContent a = loggedIn("customer@example.com", "customer123");
        OrderDetailFragment od = orderMango(a);
        String ref = ref(od);
        OrderPaymentFragment pay = toPayment(a, od);
        // Row 1 is the card gateway; the positive button then confirms the card payment.
        gateways(pay).getChildAt(1).performClick(); // Card (Flutterwave)
        pay.getView().findViewById(R.id.tvContinue).performClick();
        button(android.content.DialogInterface.BUTTON_POSITIVE);
        // The intent the app sent to open the card sheet is captured so that the real
        // RavePayActivity can be started with it.
        android.content.Intent sent = cardSheet(a);
        // setup runs the card activity through its lifecycle, and whatever result it sets is then
        // handed back to the shop activity as an activity result.
        com.flutterwave.raveandroid.RavePayActivity rave = Robolectric.buildActivity(com.flutterwave.raveandroid.RavePayActivity.class, sent).setup().get();
        org.robolectric.shadows.ShadowActivity sr = org.robolectric.Shadows.shadowOf(rave);
        org.robolectric.Shadows.shadowOf(a).receiveResult(sent, sr.getResultCode(), sr.getResultIntent());
        AppDriver.waitUntil(() -> org.robolectric.shadows.ShadowToast.getTextOfLatestToast() != null);
        // The app reports the cancelled card payment in a toast; the order stays "Payment due" and
        // the mango stays in the cart.
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast().startsWith("CANCELLED"));
        assertEquals("Payment due", status(a, ref));
        assertEquals(1, MyApplication.Companion.getCartProducts().size());
    }

    // Card on a phone that writes decimals with a comma: the card's fee and total are still worked out
    @Test
    @org.robolectric.annotation.Config(qualifiers = "de-rDE")
    public void cardFeeWithCommaDecimals() {
        SlidingContent a = loggedIn("customer@example.com", "customer123");
        // Under a German locale the amounts are written with a decimal comma, and the card row's
        // subtitle must still start with the fee label, which shows the fee was worked out.
        RecyclerView gw = gateways(toPayment(a, orderMango(a)));
        assertTrue(((TextView) gw.getChildAt(1).findViewById(R.id.tvSubTitle)).getText().toString().startsWith("Card Fees:"));
    }

    /** Waits until the app opens Flutterwave's card sheet (RavePayActivity); the intent it sent. */
    static android.content.Intent cardSheet(SlidingContent a) {
        // A one-element array lets the lambda below store the intent it finds.
        android.content.Intent[] sent = {null};
        AppDriver.waitUntil(() -> {
            // Each call consumes the next started-for-result intent, so intents for any other
            // activity are dropped until the card sheet's intent appears.
            org.robolectric.shadows.ShadowActivity.IntentForResult r = org.robolectric.Shadows.shadowOf(a).getNextStartedActivityForResult();
            if (r != null && r.intent.getComponent() != null // other sheets (the system's share, permission) have none
                    && com.flutterwave.raveandroid.RavePayActivity.class.getName().equals(r.intent.getComponent().getClassName())) sent[0] = r.intent;
            return sent[0] != null;
        });
        return sent[0];
    }

    /** Cancels the draft order shown on od; its reference, once the stand-in has it cancelled. */
    static String cancel(SlidingContent a, OrderDetailFragment od) {
        // The reference is read before the cancel, while the detail screen still shows it.
        String ref = ref(od);
        od.getView().findViewById(R.id.tvCancelOrder).performClick();
        button(android.content.DialogInterface.BUTTON_POSITIVE);
        // The cancel takes effect asynchronously, so the order history is polled until its status
        // reads "Cancelled".
        AppDriver.waitUntil(() -> "Cancelled".equals(status(a, ref)));
        return ref;
    }

    // A cancelled draft; my orders list it; its details offer the offline download, which stores the order
    @Test
    public void orderHistoryAndOfflineCopy() {
        SlidingContent a = loggedIn("customer@example.com", "customer123");
        OrderDetailFragment od = orderMango(a);
        String ref = cancel(a, od);
        home(a);
        menu(a, "My Orders");
        OrderHistoryFragment2 hist = await(a, OrderHistoryFragment2.class);
        // The history screen shows its list in a child fragment that attaches after the parent.
        AppDriver.waitUntil(() -> child(hist, OrderHistoryFragment3.class) != null);
        OrderHistoryFragment3 all = child(hist, OrderHistoryFragment3.class);
        RecyclerView rv = all.getView().findViewById(R.id.recyclerView);
        AppDriver.waitUntil(() -> rv.getChildCount() > 0);
        settle(100);
        // The first row's first text is the cancelled order's number, so the newest order is
        // listed first here.
        assertEquals("#" + ref, texts(rv.getChildAt(0)).get(0));
        rv.getChildAt(0).performClick();
        AppDriver.waitUntil(() -> top(a, OrderDetailFragment.class) != null && top(a, OrderDetailFragment.class) != od && top(a, OrderDetailFragment.class).getView() != null);
        // Opening the order's details offers the offline copy; the positive button accepts it and
        // the order is written to the app database.
        awaitDialog("for offline use");
        button(android.content.DialogInterface.BUTTON_POSITIVE);
        com.rennonex.android.downloads.AppDatabase db = com.rennonex.android.downloads.AppDatabase.getInstance(a);
        AppDriver.waitUntil(() -> !db.marketAppDao().getDownloadedOrders().isEmpty());
        // The first stored order must be the one just opened.
        assertEquals(ref, db.marketAppDao().getDownloadedOrders().get(0).getReferenceCode());
        // the order's QR: its icon opens the code with the reference under it
        android.widget.ImageView qr = top(a, OrderDetailFragment.class).getView().findViewById(R.id.ivQrCode);
        // The QR icon has an image before it is tapped, and tapping it opens a dialog that shows
        // the reference.
        assertNotNull(qr.getDrawable());
        qr.performClick();
        awaitDialog(ref);
    }

    // Drop a draft to add more: the order goes, the cart keeps the mango; a pick-up/delivery banana joins it;
    // the mango's quantity goes up and down, then out of the cart
    @Test
    public void dropDraftToAddMore() {
        SlidingContent a = loggedIn("customer@example.com", "customer123");
        OrderDetailFragment od = orderMango(a);
        String ref = ref(od);
        // "Add more product" on the draft asks for confirmation before the order is dropped.
        od.getView().findViewById(R.id.tvAddMoreProduct).performClick();
        button(android.content.DialogInterface.BUTTON_POSITIVE);
        // The drop closes every OrderDetailFragment and returns to the home menu.
        AppDriver.waitUntil(() -> top(a, OrderDetailFragment.class) == null && top(a, SampleListFragment.class) != null && top(a, SampleListFragment.class).getView() != null);
        // A null status means the dropped order is not among the first 50 orders of the history.
        assertNull(status(a, ref));
        menu(a, "Products");
        ProductListFragment pl = await(a, ProductListFragment.class);
        ((EditText) pl.getView().findViewById(R.id.edtSearch)).setText("banana");
        RecyclerView rv = pl.getView().findViewById(R.id.recyclerView);
        AppDriver.waitUntil(() -> texts(rv).contains("Banana"));
        rv.getChildAt(0).performClick();
        // The banana goes through the same add-to-cart dialog as in orderMango.
        await(a, ProductDetailFragment.class).getView().findViewById(R.id.tvAddToCart).performClick();
        awaitDialog("cart");
        button(android.content.DialogInterface.BUTTON_POSITIVE); // checkout
        MyCartFragment cart = await(a, MyCartFragment.class);
        AppDriver.waitUntil(() -> shownCart(cart) != null);
        // The tab counts show the mango in all three tabs and the banana only in pick-up and
        // delivery, so Eat In reads 1 while the other two read 2.
        assertTrue(texts(cart.getView()).containsAll(java.util.Arrays.asList("Eat In (1)", "Pick Up (2)", "Delivery (2)")));
        View eatIn = shownCart(cart).getView();
        RecyclerView rows = eatIn.findViewById(R.id.recyclerView);
        assertEquals(1, rows.getChildCount()); // the mango only: the banana is not for eating in
        // Plus raises the mango from one to two.
        rows.getChildAt(0).findViewById(R.id.ivPlus).performClick();
        AppDriver.waitUntil(() -> texts(rows).contains("20kg X 2"));
        // One mango costs ₦2500.00, so two give 2 × 2500 = ₦5000.00.
        assertEquals("₦5000.00", ((TextView) eatIn.findViewById(R.id.tvTotalPrice)).getText().toString());
        // The mango is found in the cart under product id "101".
        assertEquals(2, MyApplication.getCartQuantity("101"));
        rows.getChildAt(0).findViewById(R.id.ivMinus).performClick();
        AppDriver.waitUntil(() -> texts(rows).contains("20kg X 1"));
        assertEquals("₦2500.00", ((TextView) eatIn.findViewById(R.id.tvTotalPrice)).getText().toString());
        // Minus at a quantity of one takes the mango out of the cart, so the Eat In tab shows its
        // no-data view and quantity 0.
        rows.getChildAt(0).findViewById(R.id.ivMinus).performClick();
        assertTrue(eatIn.findViewById(R.id.txtNoData).isShown());
        assertEquals(0, MyApplication.getCartQuantity("101"));
        // The banana is the only item left, so it is now first in the cart.
        assertEquals("Banana", MyApplication.Companion.getCartProducts().get(0).getTitle());
    }

    static void landing(SlidingContent a, String entry) {
        ((BottomNavigationView) a.findViewById(R.id.navigation)).setSelectedItemId(R.id.bottom_nav_login);
        // When someone is logged in, the login tab shows the profile landing screen, whose entries
        // are text rows.
        Activity_Profile_Landing l = await(a, Activity_Profile_Landing.class);
        clickText(l.getView(), entry);
    }

    static boolean clickText(View v, String text) {
        // Stops at the first TextView, depth first, whose text is exactly equal to the given text;
        // true is returned even when performClick reports no listener, because the text was found.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v.performClick() || true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        // Returns false when no view has exactly that text, and landing does not check this
        // result.
        return false;
    }

    static RecyclerView firstList(View v) {
        // Returns the first shown RecyclerView in pre-order, or null when none is shown.
        if (v instanceof RecyclerView && v.isShown()) return (RecyclerView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            RecyclerView r = firstList(((ViewGroup) v).getChildAt(i));
            if (r != null) return r;
        }
        return null;
    }

    static String sharedText(SlidingContent a) {
        // Consumes the next started activity, expected to be a share chooser, and returns the text
        // of the intent it wraps.
        android.content.Intent chooser = org.robolectric.Shadows.shadowOf(a).getNextStartedActivity();
        return ((android.content.Intent) chooser.getParcelableExtra(android.content.Intent.EXTRA_INTENT)).getStringExtra(android.content.Intent.EXTRA_TEXT);
    }

    // A friend pays: the order is shared by reference; the friend pays it by reference from the home menu, picks a currency
    // and goes on to the card
    @Test
    public void friendPaysByReference() {
        SlidingContent a = loggedIn("customer@example.com", "customer123");
        OrderDetailFragment od = orderMango(a);
        String ref = ref(od);
        OrderPaymentFragment pay = toPayment(a, od);
        gateways(pay);
        // Ticking third-party payment makes Continue open the share screen in place of a gateway.
        pay.getView().findViewById(R.id.cbPayThirdParty).performClick();
        pay.getView().findViewById(R.id.tvContinue).performClick();
        button(android.content.DialogInterface.BUTTON_POSITIVE);
        ThirdPartyPayShareFragment share = await(a, ThirdPartyPayShareFragment.class);
        assertTrue(texts(share.getView()).contains("#" + ref));
        share.getView().findViewById(R.id.tvShare).performClick();
        // The shared text carries the reference, and the order stays "Payment due" until someone
        // pays it.
        assertTrue(sharedText(a).contains(ref));
        assertEquals("Payment due", status(a, ref));
        // The friend pays the order by its reference, on a phone where nobody is logged in yet
        PreferenceConnector.writeString(a, "PROVEAM_PROFILE", "");
        SlidingContent f = loggedIn("customer2@example.com", "customer456");
        menu(f, "Pay an order");
        PayExistingOrderFragment find = await(f, PayExistingOrderFragment.class);
        find.getView().findViewById(R.id.tvContinue).performClick();
        // Continue with no reference sets an error on the field and makes no request.
        assertEquals("Enter the order reference", ((EditText) find.getView().findViewById(R.id.edtReferenceCode)).getError().toString());
        ((EditText) find.getView().findViewById(R.id.edtReferenceCode)).setText("NOPE1");
        find.getView().findViewById(R.id.tvContinue).performClick();
        awaitDialog("No order found");
        button(android.content.DialogInterface.BUTTON_POSITIVE);
        ((EditText) find.getView().findViewById(R.id.edtReferenceCode)).setText("#" + ref);
        find.getView().findViewById(R.id.tvContinue).performClick();
        SelectCurrencyFragment cur = await(f, SelectCurrencyFragment.class);
        // The currency is submitted as pre-selected, and the payment screen opens for the same
        // order.
        cur.getView().findViewById(R.id.btnSubmit).performClick();
        OrderPaymentFragment again = await(f, OrderPaymentFragment.class);
        assertTrue(texts(again.getView()).contains("#" + ref));
        gateways(again).getChildAt(1).performClick(); // Card (Flutterwave)
        again.getView().findViewById(R.id.tvContinue).performClick();
        button(android.content.DialogInterface.BUTTON_POSITIVE);
        // The friend's flow passes if the card sheet opens; its result is not checked.
        cardSheet(f);
    }

    // Change my shop currency; the catalogue is then priced in it
    @Test
    public void changeCurrency() {
        SlidingContent a = loggedIn("customer2@example.com", "customer456");
        landing(a, "Currency");
        CurrencyFragment cf = await(a, CurrencyFragment.class);
        RecyclerView rv = firstList(cf.getView());
        // Three currency rows are expected, with row 0 being US Dollar.
        AppDriver.waitUntil(() -> rv.getChildCount() == 3);
        rv.getChildAt(0).performClick(); // US Dollar
        cf.getView().findViewById(R.id.btnSubmit).performClick();
        awaitDialog("Your currency is now US Dollar");
        button(android.content.DialogInterface.BUTTON_POSITIVE);
        // After the confirmation, the chosen currency is saved in pref_currency.
        assertTrue(PreferenceConnector.readString(a, "pref_currency", "").contains("USD"));
        home(a);
        menu(a, "Products");
        ProductListFragment pl = await(a, ProductListFragment.class);
        RecyclerView list = pl.getView().findViewById(R.id.recyclerView);
        // The product list is loaded again after the change, so its prices show in the new
        // currency.
        AppDriver.waitUntil(() -> list.getChildCount() > 0);
        settle(100);
        assertTrue(texts(list).contains("$3.00")); // Mango, 2500 NGN at 0.0012
    }

    // A currency the server refuses (the session has ended) is not kept on the phone
    @Test
    public void refusedCurrencyIsNotKept() {
        SlidingContent a = loggedIn("customer2@example.com", "customer456");
        landing(a, "Currency");
        CurrencyFragment cf = await(a, CurrencyFragment.class);
        RecyclerView rv = firstList(cf.getView());
        AppDriver.waitUntil(() -> rv.getChildCount() == 3);
        // The session is ended on the backend before the submit, so the update is refused with
        // "Invalid token".
        AppDriver.act("act", "customer-logout", "Token", token(a));
        rv.getChildAt(0).performClick(); // US Dollar
        cf.getView().findViewById(R.id.btnSubmit).performClick();
        awaitDialog("Invalid token");
        button(android.content.DialogInterface.BUTTON_POSITIVE);
        // After the refusal, the saved currency does not become USD.
        assertFalse(PreferenceConnector.readString(a, "pref_currency", "").contains("USD"));
    }

    // A catalogue last downloaded on this day a year ago is downloaded again
    @Test
    public void catalogueDownloadedAgainAYearLater() {
        SlidingContent a = loggedIn("customer@example.com", "customer123");
        // The last-download time is set one year back under the key as the app spells it, so the
        // catalogue counts as out of date.
        PreferenceConnector.writeLong(a, "last_cat_downaload", org.joda.time.DateTime.now().minusYears(1).getMillis());
        menu(a, "Offline shop");
        RecyclerView cats = await(a, com.rennonex.android.fragments.markets.downloads.OfflineDownloadFragment.class).getView().findViewById(R.id.recyclerView);
        AppDriver.waitUntil(() -> cats.getChildCount() > 0);
        // Robolectric records started services without running them; the next recorded one must be
        // the category download service.
        android.content.Intent svc = org.robolectric.Shadows.shadowOf(a.getApplication()).getNextStartedService();
        assertNotNull(svc);
        assertEquals(com.rennonex.android.fragments.markets.downloads.CategorySubCategoryDownloadService.class.getName(), svc.getComponent().getClassName());
    }

    // BNPL status and limits, and a request
    @Test
    public void bnplStatusAndRequest() {
        SlidingContent a = loggedIn("customer2@example.com", "customer456");
        landing(a, "Buy now, pay later");
        // The limit, shown as ₦50,000.00, loads asynchronously.
        BnplFragment b = await(a, BnplFragment.class);
        AppDriver.waitUntil(() -> texts(b.getView()).contains("₦50,000.00"));
        b.getView().findViewById(R.id.tvRequestBnpl).performClick();
        // Requesting buy now, pay later when it is already enabled opens a dialog that says so.
        awaitDialog("already enabled");
    }

    // Download a category and my orders, switch offline, browse the downloaded catalogue and my orders
    @Test
    public void offlineCatalogueAndOrders() {
        SlidingContent a = loggedIn("customer@example.com", "customer123");
        // The order is cancelled first so that it is no longer a draft and is part of the order
        // download.
        String ref = cancel(a, orderMango(a)); // cancelled, so that it is no longer a draft and gets downloaded
        home(a);
        menu(a, "Offline shop");
        com.rennonex.android.fragments.markets.downloads.OfflineDownloadFragment off = await(a, com.rennonex.android.fragments.markets.downloads.OfflineDownloadFragment.class);
        RecyclerView cats = off.getView().findViewById(R.id.recyclerView);
        AppDriver.waitUntil(() -> cats.getChildCount() > 0);
        // the first visit of the day starts the category download, which stores the categories
        android.content.Intent svc = org.robolectric.Shadows.shadowOf(a.getApplication()).getNextStartedService();
        assertEquals(com.rennonex.android.fragments.markets.downloads.CategorySubCategoryDownloadService.class.getName(), svc.getComponent().getClassName());
        // The service is handed the same categories the screen lists, one entry for each row.
        assertEquals(cats.getAdapter().getItemCount(), svc.getParcelableArrayListExtra(com.rennonex.android.fragments.markets.downloads.CategorySubCategoryDownloadService.KEY_CATEGORY_LIST).size());
        // The service is created and sent one start command by hand, because Robolectric does not
        // run started services.
        Robolectric.buildService(com.rennonex.android.fragments.markets.downloads.CategorySubCategoryDownloadService.class, svc).create().startCommand(0, 1);
        com.rennonex.android.downloads.AppDatabase catDb = com.rennonex.android.downloads.AppDatabase.getInstance(a);
        // Every listed category must end up in the app database.
        AppDriver.waitUntil(() -> catDb.marketAppDao().getAllProductCategories().size() == cats.getAdapter().getItemCount());
        // Row 0's update button downloads that category's products through a screen that closes
        // itself when done.
        cats.getChildAt(0).findViewById(R.id.tvUpdate).performClick(); // Fruit
        await(a, com.rennonex.android.fragments.markets.downloads.DownloadProductListFragment.class);
        com.rennonex.android.downloads.AppDatabase db = com.rennonex.android.downloads.AppDatabase.getInstance(a);
        // The downloaded category holds five products.
        AppDriver.waitUntil(() -> db.marketAppDao().getDownloadedProducts().size() == 5);
        AppDriver.waitUntil(() -> top(a, com.rennonex.android.fragments.markets.downloads.DownloadProductListFragment.class) == null);
        // The orders are downloaded the same way, by a screen that closes itself.
        off.getView().findViewById(R.id.tvOrderUpdate).performClick();
        await(a, com.rennonex.android.fragments.markets.downloads.DownloadOrdersFragment.class);
        AppDriver.waitUntil(() -> top(a, com.rennonex.android.fragments.markets.downloads.DownloadOrdersFragment.class) == null);
        // The offline toggle clears the online flag, so the screens below read from the app
        // database.
        off.getView().findViewById(R.id.tvOffline).performClick();
        assertFalse(MyApplication.Companion.isOnline());
        home(a);
        menu(a, "Products");
        ProductListFragment pl = await(a, ProductListFragment.class);
        RecyclerView list = pl.getView().findViewById(R.id.recyclerView);
        // Offline, the product list shows only the five downloaded products, and searching filters
        // within them.
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 5);
        ((EditText) pl.getView().findViewById(R.id.edtSearch)).setText("mango");
        AppDriver.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        // Offline: my orders come from the downloaded copy
        home(a);
        menu(a, "My Orders");
        OrderHistoryFragment2 hist = await(a, OrderHistoryFragment2.class);
        AppDriver.waitUntil(() -> child(hist, OrderHistoryFragment3.class) != null);
        RecyclerView orders = child(hist, OrderHistoryFragment3.class).getView().findViewById(R.id.recyclerView);
        // Offline rows are in the opposite order from the online list, so the list is scrolled to
        // its last row until that row is bound and its text can be read.
        AppDriver.waitUntil(() -> { // the newest order is the last row
            if (orders.getAdapter().getItemCount() > 0) orders.scrollToPosition(orders.getAdapter().getItemCount() - 1);
            return texts(orders).contains("#" + ref);
        });
        // The online flag is set back before reopening the offline-shop screen.
        MyApplication.Companion.setOnline(true);
        // a second visit the same day does not download the categories again
        a.OpenCompanyListing(null, SlidingContent.FRAGMENT_OFFLINE_DOWNLOAD);
        AppDriver.waitUntil(() -> top(a, off.getClass()) != off && top(a, off.getClass()).getView() != null);
        RecyclerView again = top(a, off.getClass()).getView().findViewById(R.id.recyclerView);
        AppDriver.waitUntil(() -> again.getChildCount() > 0);
        // With the download already done today, reopening the screen starts no new service.
        assertNull(org.robolectric.Shadows.shadowOf(a.getApplication()).getNextStartedService());
    }

    // Settle a pending payment: the total of orders in two currencies, in one; choose the order, see the payment, pick bank transfer
    @Test
    public void settlePendingPayment() {
        // A new customer is registered so that its pending payments include only the orders this
        // test makes.
        AppDriver.act("act", "customer-register", "Email", "payer@example.com", "Password", "payer123", "FirstName", "Pich", "LastName", "Lim", "Phone", "012999888", "CityId", "64");
        SlidingContent a = loggedIn("payer@example.com", "payer123");
        // A first order is submitted through the backend in CurrencyId 1, and its id is read from
        // the reply.
        String usd = AppDriver.act("act", "bf-order-submit-step-1", "Token", token(a), "CurrencyId", "1", "ProductJson", "[{\"BFProductId\":\"101\",\"Batch\":1}]")
                .getAsJsonObject("Record").get("BFOrderId").getAsString(); // $3.00, waiting for a friend's payment
        // The payment option is then set on that order, again through the backend.
        AppDriver.act("act", "bf-order-submit-step-3", "Token", token(a), "SPOrderId", usd, "PaymentOption", "4");
        OrderDetailFragment od = orderMango(a);
        String ref = ref(od);
        OrderPaymentFragment pay = toPayment(a, od);
        // The mango order paid by bank transfer becomes a second pending payment.
        gateways(pay).getChildAt(0).performClick(); // bank transfer: the order now waits for its payment
        pay.getView().findViewById(R.id.tvContinue).performClick();
        button(android.content.DialogInterface.BUTTON_POSITIVE);
        awaitDialog("Transfer");
        button(android.content.DialogInterface.BUTTON_POSITIVE);
        afterDelay();
        awaitDialog("for offline use"); // the paid order's details open and offer the offline copy
        // The negative button declines the offline copy.
        button(android.content.DialogInterface.BUTTON_NEGATIVE);
        landing(a, "Pending payments");
        PendingPaymentOrdersFragment list = await(a, PendingPaymentOrdersFragment.class);
        RecyclerView rv = firstList(list.getView());
        AppDriver.waitUntil(() -> rv.getChildCount() > 0 && texts(rv).contains("#" + ref));
        // The total adds both orders in one currency: the $3.00 order is 2500 at a rate of 0.0012,
        // and the mango is 2500, giving ₦5,000.00.
        assertEquals("₦5,000.00", ((TextView) list.getView().findViewById(R.id.tvTotalPendingAmount)).getText().toString());
        // Every row starts ticked, so all are unticked before only the mango order is ticked
        // again.
        for (int i = 0; i < rv.getChildCount(); i++) { // every order comes ticked: untick them all
            android.widget.CheckBox cb = rv.getChildAt(i).findViewById(R.id.checkbox);
            if (cb.isChecked()) cb.performClick();
        }
        for (int i = 0; i < rv.getChildCount(); i++)
            if (texts(rv.getChildAt(i)).contains("#" + ref)) rv.getChildAt(i).findViewById(R.id.checkbox).performClick();
        list.getView().findViewById(R.id.tvContinue).performClick();
        PendingPaymentOrderDetailFragment detail = await(a, PendingPaymentOrderDetailFragment.class);
        // The pending-payment record's number starts with "#PP" once it has loaded.
        AppDriver.waitUntil(() -> ((TextView) detail.getView().findViewById(R.id.tvOrderNumber)).getText().toString().startsWith("#PP"));
        detail.getView().findViewById(R.id.tvContinue).performClick();
        PendingPaymentGatewayFragment gw = await(a, PendingPaymentGatewayFragment.class);
        RecyclerView options = gw.getView().findViewById(R.id.recyclerView);
        AppDriver.waitUntil(() -> options.getChildCount() == 2);
        // Only the chosen order, ₦2500.00, is to be paid, in the default currency's sign.
        assertEquals("₦2500.00", ((TextView) gw.getView().findViewById(R.id.tvTotalPrice)).getText().toString()); // the default currency's sign
        options.getChildAt(0).performClick(); // bank transfer
        gw.getView().findViewById(R.id.tvContinue).performClick();
        button(android.content.DialogInterface.BUTTON_POSITIVE);
        // Bank transfer here also ends with the account details in a dialog.
        awaitDialog("account 0123456789");
    }

    // Add a delivery person with a photo (none is refused), then have an order delivered to them
    @Test
    public void deliveryToMyOwnPerson() {
        SlidingContent a = loggedIn("customer@example.com", "customer123");
        landing(a, "Pickup and delivery people");
        PickupContactListFragment people = await(a, PickupContactListFragment.class);
        // This header button opens the form for a new delivery person.
        people.getView().findViewById(R.id.img_btn_icsetting).performClick();
        DeliveryContactFragment add = await(a, DeliveryContactFragment.class);
        View f = add.getView();
        ((EditText) f.findViewById(R.id.edtFirstName)).setText("Sokha");
        ((EditText) f.findViewById(R.id.edtLastName)).setText("Chan");
        ((EditText) f.findViewById(R.id.edtPhone)).setText("012345678");
        ((EditText) f.findViewById(R.id.edtAddress)).setText("12 Street 240");
        f.findViewById(R.id.edt_register_state).performClick();
        // The state and city are chosen from list dialogs through pickFirst.
        pickFirst("Phnom Penh");
        f.findViewById(R.id.edt_register_city).performClick();
        pickFirst("Phnom Penh");
        f.findViewById(R.id.btnSubmit).performClick();
        // Without a photo the form is refused.
        awaitDialog("Photo cannot be empty");
        button(android.content.DialogInterface.BUTTON_POSITIVE);
        // a photo from the gallery
        f.findViewById(R.id.rlPhotos).performClick();
        // Adding a photo opens a list dialog where row 1 leads to the gallery.
        android.widget.ListView choices = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        // The storage permission is granted, and the gallery is then opened through a chooser,
        // started for a result.
        AppDriver.answerPermissions(a, true); // the app asks for storage; the user allows it
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = org.robolectric.Shadows.shadowOf(a).getNextStartedActivityForResult();
        assertEquals(android.content.Intent.ACTION_CHOOSER, pick.intent.getAction());
        android.net.Uri photo = android.net.Uri.parse("content://media/external/images/media/7");
        // A short byte stream is registered as the content of the photo's URI, so the app can read
        // the chosen photo.
        org.robolectric.Shadows.shadowOf(a.getContentResolver()).registerInputStream(photo, new java.io.ByteArrayInputStream(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9}));
        // The photo URI is returned to the activity as the chooser's RESULT_OK result.
        org.robolectric.Shadows.shadowOf(a).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new android.content.Intent().setData(photo));
        // A progress view is shown while the photo is handled, and the submit waits until it is
        // hidden.
        AppDriver.waitUntil(() -> !f.findViewById(R.id.progress).isShown());
        f.findViewById(R.id.btnSubmit).performClick();
        awaitDialog("Sokha has been added");
        button(android.content.DialogInterface.BUTTON_POSITIVE);
        RecyclerView listed = people.getView().findViewById(R.id.recyclerView);
        // The form closes and the new person is listed under their full name.
        AppDriver.waitUntil(() -> top(a, DeliveryContactFragment.class) == null && texts(listed).contains("Sokha Chan"));
        // Tapping the person's row opens the same form, filled in for editing.
        for (int i = 0; i < listed.getChildCount(); i++) if (texts(listed.getChildAt(i)).contains("Sokha Chan")) listed.getChildAt(i).performClick();
        DeliveryContactFragment edit = await(a, DeliveryContactFragment.class); // editing the person shows their city
        assertEquals("Phnom Penh", ((EditText) edit.getView().findViewById(R.id.edt_register_city)).getText().toString());
        // backing out of the state list keeps their state: the city list is still that of Phnom Penh
        edit.getView().findViewById(R.id.edt_register_state).performClick();
        // The state list dialog is opened and then closed with its toggle button without a pick.
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing() && ShadowDialog.getLatestDialog().findViewById(R.id.list_advancesearch) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.img_btn_ictoggle).performClick();
        edit.getView().findViewById(R.id.edt_register_city).performClick();
        // The city list still offers the previously chosen city, so the saved state was kept.
        pickFirst("Phnom Penh");
        // An order delivered to that person
        home(a);
        OrderDetailFragment od = orderMango(a);
        String ref = ref(od);
        od.getView().findViewById(R.id.tvContinue).performClick();
        DeliveryPickupFragment by = await(a, DeliveryPickupFragment.class);
        by.getView().findViewById(R.id.cbDelivery).performClick();
        assertEquals("Delivered To:", ((TextView) by.getView().findViewById(R.id.tvDeliveryOrPickup)).getText().toString());
        by.getView().findViewById(R.id.rlSelection).performClick();
        PickupContactSelectionFragment choose = await(a, PickupContactSelectionFragment.class);
        RecyclerView rv = choose.getView().findViewById(R.id.recyclerView);
        AppDriver.waitUntil(() -> rv.getChildCount() > 0);
        settle(100);
        for (int i = 0; i < rv.getChildCount(); i++) if (texts(rv.getChildAt(i)).contains("Sokha Chan")) rv.getChildAt(i).performClick();
        // Picking a person closes the selection screen and shows their name on the delivery
        // screen.
        AppDriver.waitUntil(() -> top(a, PickupContactSelectionFragment.class) == null);
        assertEquals("Sokha Chan", ((TextView) by.getView().findViewById(R.id.tvDeliveryOrPickupName)).getText().toString());
        by.getView().findViewById(R.id.tvContinue).performClick();
        CollectionDateFragment2 date = await(a, CollectionDateFragment2.class);
        // With delivery chosen, the date screen's heading reads "Select Delivery Date:".
        assertEquals("Select Delivery Date:", ((TextView) date.getView().findViewById(R.id.tvOrderType)).getText().toString());
        com.google.gson.JsonObject order = orderRecord(ref);
        // The backend already holds the delivery choice, as "2", and the chosen person before any
        // date is picked.
        assertEquals("2", order.get("PickupOrDelivery").getAsString());
        assertEquals("Sokha", order.getAsJsonObject("DeliveryPickupPeopleRecord").get("FirstName").getAsString());
    }

    /** Taps the first row with this text in the location list dialog. */
    static void pickFirst(String text) {
        // The wait lasts until the list dialog is showing and its list has rows, because the
        // locations load asynchronously.
        AppDriver.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.list_advancesearch) != null
                && ((android.widget.ListView) ShadowDialog.getLatestDialog().findViewById(R.id.list_advancesearch)).getCount() > 0);
        android.widget.ListView l = ShadowDialog.getLatestDialog().findViewById(R.id.list_advancesearch);
        for (int i = 0; i < l.getCount(); i++)
            if (text.equals(l.getAdapter().getItem(i))) {
                l.performItemClick(l.getAdapter().getView(i, null, l), i, i);
                return;
            }
        // Fails when no row matches, naming the text looked for.
        fail("no " + text + " in the list");
    }

    // A customer allowed BNPL buys now and pays later; the order waits for its payment
    @Test
    public void buyNowPayLater() {
        SlidingContent a = loggedIn("customer2@example.com", "customer456");
        // The currency is set back to id 0 through the backend before the order is made.
        AppDriver.act("act", "sp_currency-update", "CurrencyId", "0", "Token", token(a)); // BNPL is in the base currency only
        OrderDetailFragment od = orderMango(a);
        String ref = ref(od);
        OrderPaymentFragment pay = toPayment(a, od);
        gateways(pay);
        // The buy-now-pay-later option appears only after the gateways have loaded for this
        // customer.
        AppDriver.waitUntil(() -> pay.getView().findViewById(R.id.cbBuyNowPayLater).isShown());
        pay.getView().findViewById(R.id.cbBuyNowPayLater).performClick();
        pay.getView().findViewById(R.id.tvContinue).performClick();
        awaitDialog("pay");
        // The confirmation names the order as placed, with its reference.
        assertTrue(String.join("|", dialogTexts()).contains("Order #" + ref + " placed"));
        button(android.content.DialogInterface.BUTTON_POSITIVE);
        // A buy-now-pay-later order empties the cart, takes the status "Pending" and is saved with
        // PaymentOption "2".
        assertEquals(0, MyApplication.Companion.getCartProducts().size());
        assertEquals("Pending", status(a, ref));
        assertEquals("2", orderRecord(ref).get("PaymentOption").getAsString());
        // As after a bank transfer, the order's details open after a posted delay and offer the
        // offline copy, which is declined.
        afterDelay();
        awaitDialog("for offline use"); // the placed order's details open
        button(android.content.DialogInterface.BUTTON_NEGATIVE);
        // part payment: the card chosen, "pay some now" goes to the card sheet (whose stand-in cancels)
        home(a);
        // A second order is made for the part payment, since the first order has left the cart.
        OrderDetailFragment od2 = orderMango(a);
        String ref2 = ref(od2);
        OrderPaymentFragment pay2 = toPayment(a, od2);
        gateways(pay2).getChildAt(1).performClick(); // Card (Flutterwave)
        // Ticking "pay some amount" with the card gateway and confirming sends the part payment to
        // the card sheet.
        pay2.getView().findViewById(R.id.cbPaySomeAmount).performClick();
        pay2.getView().findViewById(R.id.tvContinue).performClick();
        button(android.content.DialogInterface.BUTTON_POSITIVE);
        // The backend stores PaymentOption "3" asynchronously, so it is polled, and the order
        // stays "Payment due".
        AppDriver.waitUntil(() -> "3".equals(orderRecord(ref2).get("PaymentOption").getAsString()));
        assertEquals("Payment due", status(a, ref2));
        cardSheet(a);
    }
}
