package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.Map;
import java.util.Set;

/**
 * The market: catalogue, prices per city, currencies, gateways, collection centres and dates,
 * delivery people, orders through every step, pending payments, staff and driver acts.
 * Payments are never confirmed here (the verify acts answer unpaid).
 */
final class MarketActs extends Acts {

    private static final Set<String> OPEN = Set.of("0", "13", "10");

    MarketActs(State s) {
        super(s);
    }

    @Override
    void register(Map<String, Handler> m) {
        m.put("bf-category-list", this::categories);
        m.put("bf-product-list", this::products);
        m.put("sp_product-my-support-city-list-adv", r -> {
            staff(r);
            return records(filter(s.arr("cities"), c -> State.str(c, "IsServiceAvailable").equals("1")));
        });
        m.put("sp_product-price-details-adv", this::priceDetails);
        m.put("sp_product-price-update-adv", this::priceUpdate);
        m.put("bf-store-epd-date-list", r -> dates(r, d -> true, 10));
        m.put("sp_order-delivery-date-list", r -> dates(r, d -> serviced(r.get("CityId")) && d.getDayOfWeek() != DayOfWeek.SUNDAY, 10));
        m.put("sp_order-delivery-date-list-adv", r -> {
            staff(r);
            return dates(r, d -> serviced(r.get("CityId")) && d.getDayOfWeek() != DayOfWeek.SUNDAY, 10);
        });
        m.put("sp_order-pickup-date-list-adv", r -> {
            staff(r);
            return dates(r, d -> clcOpen(r.get("CLCProfileId"), d), 10);
        });
        m.put("sp_order-clc-list", list("collectionCentres", "CityId", "_CityId", "ClcFlag", "_ClcFlag"));
        m.put("sp_clc_week_schedule-list", list("clcSchedules", "CLCProfileId", "_CLCProfileId"));
        m.put("sp_currency-list", list("currencies"));
        m.put("sp_currency-update", r -> {
            JsonObject u = user(r);
            JsonObject c = currency(r.get("CurrencyId").isEmpty() ? "0" : r.get("CurrencyId"));
            u.addProperty("_CurrencyId", State.str(c, "CurrencyId"));
            JsonObject o = ok("Your currency is now " + State.str(c, "Title"));
            o.addProperty("CurrencyId", State.str(c, "CurrencyId"));
            return o;
        });
        m.put("sp_payment_gateway-list", r -> {
            user(r);
            return records(s.arr("paymentGateways"));
        });
        m.put("customer-request-bnpl", r -> {
            JsonObject u = user(r);
            JsonObject o = ok(u.get("DoAllowBNPL").getAsBoolean() ? "Buy now, pay later is already enabled for your account"
                    : "Your request for buy now, pay later has been received and will be reviewed");
            u.addProperty("_BnplRequested", true);
            o.addProperty("CurrencyId", State.str(u, "_CurrencyId"));
            return o;
        });
        m.put("customer-search", r -> {
            staff(r);
            String k = need(r, "Keyword", "a phone number or name");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("users"))
                if (isCustomer(e.getAsJsonObject()) && contains(e.getAsJsonObject(), k, "Phone", "Email", "FirstName", "LastName"))
                    out.add(State.copy(e.getAsJsonObject()));
            if (out.size() == 0) throw new Fail("No customer found for " + k);
            return records(out);
        });

        m.put("sp_order-submit-step-0", this::priceCompare);
        m.put("bf-order-submit-step-1", this::submit1);
        m.put("sp_order-submit-step-1_5", this::submit15);
        m.put("bf-order-submit-step-2", this::submit2);
        m.put("sp_order-submit-step-2_5", this::submit25);
        m.put("sp_order-submit-step-3_0", r -> {
            JsonObject o = payableOrder(r);
            setCurrency(o, currency(r.get("CurrencyId").isEmpty() ? "0" : r.get("CurrencyId")));
            return record("Order updated", o);
        });
        m.put("bf-order-submit-step-3", this::submit3);
        m.put("bf-order-verify", r -> {
            JsonObject o = payableOrder(r);
            throw new Fail("The payment for order #" + State.str(o, "ReferenceCode") + " could not be confirmed; the order stays unpaid", record("", o));
        });
        m.put("sp_order-cancel", r -> {
            JsonObject o = myOrder(r, "SPOrderId");
            if (!OPEN.contains(status(o))) throw new Fail("This order can no longer be cancelled");
            setStatus(o, "-1");
            JsonObject res = ok("Order #" + State.str(o, "ReferenceCode") + " has been cancelled");
            res.addProperty("ProductId", State.str(o, "BFOrderId"));
            return res;
        });
        m.put("sp_order-delete", r -> {
            JsonObject o = myOrder(r, "SPOrderId");
            if (!status(o).equals("0")) throw new Fail("Only a draft order can be deleted");
            s.orders.remove(o.get("BFOrderId").getAsInt());
            JsonObject res = ok("The draft order has been deleted");
            res.addProperty("ProductId", State.str(o, "BFOrderId"));
            return res;
        });
        m.put("bf-order-history", r -> {
            JsonObject u = user(r);
            return records(page(orders(r, o -> State.str(o, "_CustomerId").equals(id(u))), r, 10));
        });
        m.put("sp_order-details", r -> {
            if (r.has("ReferenceCode")) {
                for (JsonObject o : s.orders.values())
                    if (State.str(o, "ReferenceCode").equalsIgnoreCase(r.get("ReferenceCode"))) return record("OK", o);
                throw new Fail("No order found with the reference " + r.get("ReferenceCode"));
            }
            staff(r);
            String k = need(r, "Keyword", "an order reference or phone number");
            return records(orders(r, o -> contains(o, k, "ReferenceCode") || contains(o.getAsJsonObject("CustomerRecord"), k, "Phone", "FirstName", "LastName")));
        });
        m.put("sp_order-list-adv", r -> { // collection-centre list (CLCProfileId, OrderDate, PickupDate) and driver list (DeliveryDate, PickupOrDelivery)
            staff(r);
            String clc = r.get("CLCProfileId");
            String day = r.get("OrderDate");
            String date = r.get("PickupDate", "DeliveryDate");
            String pd = r.get("PickupOrDelivery");
            return records(page(orders(r, o -> !status(o).equals("0")
                    && (clc.isEmpty() || State.str(o.getAsJsonObject("CollectionCenterRecord"), "ProfileId").equals(clc))
                    && (day.isEmpty() || State.str(o, "EntryDateTime").startsWith(day))
                    && (date.isEmpty() || State.str(o, "PickupDate").equals(date) || State.str(o, "DeliveryDate").equals(date))
                    && (pd.isEmpty() || State.str(o, "PickupOrDelivery").equals(pd))), r, 10));
        });
        m.put("sp_order-status-list-adv", r -> {
            staff(r);
            JsonObject o = order(r, "SPOrderId");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.arr("orderStatuses")) {
                if (State.str(e.getAsJsonObject(), "OrderStatus").equals("0")) continue;
                JsonObject st = State.copy(e.getAsJsonObject());
                st.addProperty("isChecked", State.str(st, "OrderStatus").equals(status(o)));
                out.add(st);
            }
            return records(out);
        });
        m.put("sp_order-status-update-adv", r -> {
            JsonObject u = staff(r);
            JsonObject o = order(r, "SPOrderId");
            String st = need(r, "OrderStatus", "a status");
            if (s.find("orderStatuses", "OrderStatus", st) == null || st.equals("0")) throw new Fail("Unknown status");
            if (State.str(u, "UserType").equals("8") && !status(o).equals("4")) throw new Fail("You can update only orders at the collection centre");
            setStatus(o, st);
            notify(State.str(o, "_CustomerId"), "Order #" + State.str(o, "ReferenceCode") + ": " + State.str(o.getAsJsonObject("StatusRecord"), "Title"));
            return record("Order status updated to " + State.str(o.getAsJsonObject("StatusRecord"), "Title"), o);
        });
        m.put("sp_order-geo-location-update-adv", r -> {
            staff(r);
            JsonObject o = order(r, "SPOrderId");
            o.addProperty("_DriverLatitude", need(r, "Latitude", "the latitude"));
            o.addProperty("_DriverLongitude", need(r, "Longitude", "the longitude"));
            o.addProperty("LastUpdateDateTime", State.now());
            return record("Location of order #" + State.str(o, "ReferenceCode") + " updated", o);
        });

        m.put("sp_delivery_pickup_people-list", r -> {
            JsonObject u = user(r);
            String city = r.get("CityId");
            return records(filter(s.contacts, c -> State.str(c, "_CustomerId").equals(id(u)) && (city.isEmpty() || State.str(c, "CityId").equals(city))));
        });
        m.put("sp_delivery_pickup_people-add-edit", this::contactAddEdit);
        m.put("sp_delivery_pickup_people-delete", r -> {
            JsonObject c = contact(user(r), need(r, "DPPeopleId", "a contact"));
            s.contacts.remove(c);
            return ok(State.str(c, "FirstName") + " has been removed");
        });

        m.put("sp_pending_payment_order-init-list", r -> {
            JsonObject u = user(r);
            JsonArray recs = orders(r, o -> State.str(o, "_CustomerId").equals(id(u)) && !status(o).equals("0") && !status(o).equals("-1")
                    && State.num(o, "PendingAmount") > 0);
            JsonObject cur = currency(State.str(u, "_CurrencyId"));
            double total = 0;
            for (JsonElement e : recs) total += converted(e.getAsJsonObject(), "PendingAmount", cur);
            JsonObject res = records(recs);
            JsonObject pa = new JsonObject();
            pa.addProperty("TotalPendingAmount", money(total));
            pa.addProperty("TotalPendingAmountFormatted", fmt(total, cur));
            res.add("PendingAmountRecord", pa);
            return res;
        });
        m.put("sp_pending_payment_order-submit", this::pendingSubmit);
        m.put("sp_pending_payment_order-pg", r -> {
            JsonObject p = pending(r);
            JsonObject g = gateway(need(r, "PaymentGatewayId", "a payment method"));
            double base = State.num(p, "POrderTotalAmount");
            double fees = base * State.num(g, "PercentageOfPrincipal") / 100 + State.num(g, "FixedAmount");
            JsonObject cur = currency(State.str(p, "_CurrencyId"));
            p.addProperty("PGFees", money(fees));
            p.addProperty("PGFeesFormatted", fmt(fees, cur));
            p.addProperty("TotalAmount", money(base + fees));
            p.addProperty("TotalAmountFormatted", fmt(base + fees, cur));
            p.addProperty("_PaymentGatewayId", State.str(g, "PaymentGatewayId"));
            p.addProperty("LastUpdateDateTime", State.now());
            return record(State.str(g, "PaymentGatewayId").equals("3")
                    ? "Transfer " + fmt(base + fees, cur) + " to " + State.str(g, "AccountName") + ", account " + State.str(g, "AccountNumber") + ", quoting " + State.str(p, "ReferenceCode")
                    : "Continue to pay " + fmt(base + fees, cur), p);
        });
        m.put("sp_pending_payment_order-verify", r -> {
            JsonObject p = pending(r);
            throw new Fail("The payment " + State.str(p, "ReferenceCode") + " could not be confirmed; the orders stay unpaid", record("", p));
        });
        m.put("sp_pending_payment_order-cancel", r -> {
            JsonObject p = pending(r);
            JsonObject st = new JsonObject();
            st.addProperty("OrderStatus", "-1");
            st.addProperty("Title", "Cancelled");
            p.add("StatusRecord", st);
            JsonObject res = ok("The payment " + State.str(p, "ReferenceCode") + " has been cancelled");
            res.addProperty("ProductId", State.str(p, "SPPndPayOrderId"));
            return res;
        });
    }

    // ---- catalogue ----

    private JsonObject categories(Req r) {
        String store = r.get("BFStoreId");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.arr("productCategories")) {
            JsonObject c = e.getAsJsonObject();
            if (!store.isEmpty() && !State.str(c, "_BFStoreId").equals(store)) continue;
            JsonObject v = State.copy(c);
            v.addProperty("ProductCount", filter(s.arr("products"), p -> State.str(p, "_BFCategoryId").equals(State.str(c, "BFCategoryId"))).size());
            out.add(v);
        }
        return records(out);
    }

    private JsonObject currency(String id) {
        if (id.isEmpty() || id.equals("0")) return s.seed.getAsJsonObject("baseCurrency");
        JsonObject c = s.find("currencies", "CurrencyId", id);
        if (c == null) throw new Fail("Unknown currency");
        return c;
    }

    /** An order's amount in the currency cur, converted by the two currencies' rates as setCurrency converts. */
    private static double converted(JsonObject o, String field, JsonObject cur) {
        return State.num(o, field) * State.num(cur, "Rate") / State.num(o.getAsJsonObject("_Currency"), "Rate");
    }

    private static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    private static String fmt(double v, JsonObject cur) {
        return State.str(cur, "Symbol") + String.format(java.util.Locale.ROOT, "%,.2f", v);
    }

    /** Selling price of a product in a city (city price if set, else the default), in the base currency. */
    private double price(JsonObject p, String city) {
        double[] cp = s.cityPrices.get(State.str(p, "BFProductId") + "|" + city);
        return cp != null && cp[1] > 0 ? cp[1] : State.num(p, "SellingPrice");
    }

    private JsonObject productView(JsonObject p, String city, JsonObject cur) {
        JsonObject v = State.copy(p);
        double rate = State.num(cur, "Rate");
        double price = price(p, city) * rate;
        v.addProperty("SellingPrice", Math.round(price * 100) / 100.0);
        v.addProperty("SellingPriceFormatted", fmt(price, cur));
        JsonObject cat = State.find(s.arr("productCategories"), "BFCategoryId", State.str(p, "_BFCategoryId"));
        JsonObject sub = null;
        if (cat != null) sub = State.find(cat.getAsJsonArray("SubCategoryRecords"), "BFSubCategoryId", State.str(p, "_BFSubCategoryId"));
        JsonObject cr = new JsonObject();
        cr.addProperty("SPCategoryId", State.str(p, "_BFCategoryId"));
        cr.addProperty("Title", State.str(cat, "Title"));
        cr.addProperty("ImageFile", State.str(cat, "ImageFile"));
        JsonObject sr = new JsonObject();
        sr.addProperty("SPSubCategoryId", State.str(p, "_BFSubCategoryId"));
        sr.addProperty("Title", State.str(sub, "Title"));
        sr.addProperty("ImageFile", State.str(sub, "ImageFile"));
        v.add("CategoryRecord", cr);
        v.add("SubCategoryRecord", sr);
        v.addProperty("BFCategoryId", State.str(p, "_BFCategoryId"));
        v.addProperty("BFSubCategoryId", State.str(p, "_BFSubCategoryId"));
        v.addProperty("SPCategoryTitle", State.str(cat, "Title"));
        v.addProperty("SPSubCategoryTitle", State.str(sub, "Title"));
        JsonObject comp = v.getAsJsonObject("CompetitorRecord");
        if (comp != null) {
            double cprice = State.num(comp, "SellingPrice") * rate;
            comp.addProperty("SellingPrice", money(cprice));
            comp.addProperty("SellingPriceFormatted", fmt(cprice, cur));
            comp.addProperty("YouSavedPrice", Math.max(0, Math.round((cprice - price) * 100) / 100.0));
            comp.addProperty("YouSavedPriceFormatted", fmt(Math.max(0, cprice - price), cur));
        }
        return v;
    }

    private JsonObject products(Req r) {
        String store = r.get("BFStoreId");
        String cat = r.get("BFCategoryId");
        String sub = r.get("BFSubCategoryId");
        String keyword = r.get("Keyword");
        JsonObject u = userOrNull(r);
        JsonObject cur = currency(r.has("CurrencyId") ? r.get("CurrencyId") : u == null ? "0" : State.str(u, "_CurrencyId"));
        String city = r.get("CityId");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.arr("products")) {
            JsonObject p = e.getAsJsonObject();
            if ((!store.isEmpty() && !State.str(p, "_BFStoreId").equals(store)) || (!cat.isEmpty() && !State.str(p, "_BFCategoryId").equals(cat))
                    || (!sub.isEmpty() && !State.str(p, "_BFSubCategoryId").equals(sub)) || !contains(p, keyword, "Title", "Details", "ReferenceCode")) continue;
            out.add(productView(p, city, cur));
        }
        return records(page(out, r, 10));
    }

    private JsonObject product(String id) {
        JsonObject p = s.find("products", "BFProductId", id);
        if (p == null) throw new Fail("Product not found: " + id);
        return p;
    }

    private JsonObject priceDetails(Req r) {
        staff(r);
        JsonObject p = product(need(r, "ProductId", "a product"));
        String city = r.get("CityId");
        double[] cp = s.cityPrices.getOrDefault(State.str(p, "BFProductId") + "|" + city, new double[2]);
        JsonObject rec = new JsonObject();
        JsonObject d = new JsonObject();
        d.addProperty("DefaultCostPrice", money(State.num(p, "_CostPrice")));
        d.addProperty("DefaultSellingPrice", money(State.num(p, "SellingPrice")));
        JsonObject c = new JsonObject();
        c.addProperty("CityCostPrice", cp[0] > 0 ? money(cp[0]) : "");
        c.addProperty("CitySellingPrice", cp[1] > 0 ? money(cp[1]) : "");
        JsonObject comp = State.copy(p.getAsJsonObject("CompetitorRecord"));
        comp.addProperty("SellingPriceFormatted", fmt(State.num(comp, "SellingPrice"), currency("0")));
        rec.add("DefaultPriceRecord", d);
        rec.add("CityPriceRecord", c);
        rec.add("CompetitorPriceRecord", comp);
        return record("OK", rec);
    }

    private static double amount(Req r, String field) {
        if (!r.has(field)) return -1;
        try {
            double v = Double.parseDouble(r.get(field).replace(",", ""));
            if (v < 0) throw new NumberFormatException();
            return v;
        } catch (NumberFormatException e) {
            throw new Fail("Please enter a valid amount for " + field);
        }
    }

    private JsonObject priceUpdate(Req r) {
        JsonObject u = staff(r);
        if (!State.str(u, "UserType").equals("8") && !State.str(u, "_ProfileType").equals("ADMIN")) throw new Fail("You may not change prices");
        JsonObject p = product(need(r, "ProductId", "a product"));
        double dc = amount(r, "DefaultCostPrice"), ds = amount(r, "DefaultSellingPrice");
        double cc = amount(r, "CityCostPrice"), cs = amount(r, "CitySellingPrice"), comp = amount(r, "CompetitorSellingPrice");
        if (dc >= 0) p.addProperty("_CostPrice", dc);
        if (ds > 0) p.addProperty("SellingPrice", ds);
        if (r.has("CityId") && (cc >= 0 || cs >= 0)) {
            double[] cp = s.cityPrices.computeIfAbsent(State.str(p, "BFProductId") + "|" + r.get("CityId"), k -> new double[2]);
            if (cc >= 0) cp[0] = cc;
            if (cs >= 0) cp[1] = cs;
        }
        if (comp >= 0) {
            JsonObject c = p.getAsJsonObject("CompetitorRecord");
            c.addProperty("SellingPrice", money(comp));
            c.addProperty("LastUpdateDateTime", State.now());
        }
        JsonObject res = priceDetails(r);
        res.addProperty("Message", "Prices of " + State.str(p, "Title") + " updated");
        return res;
    }

    // ---- dates ----

    private boolean serviced(String city) {
        JsonObject c = s.find("cities", "CityId", city);
        return city.isEmpty() || (c != null && State.str(c, "IsServiceAvailable").equals("1"));
    }

    private boolean clcOpen(String clc, LocalDate d) {
        for (JsonElement e : s.arr("clcSchedules")) {
            JsonObject sc = e.getAsJsonObject();
            if (State.str(sc, "_CLCProfileId").equals(clc) && State.str(sc, "WeekDayId").equals(String.valueOf(d.getDayOfWeek().getValue()))) return true;
        }
        return clc.isEmpty();
    }

    private JsonObject dates(Req r, java.util.function.Predicate<LocalDate> open, int max) {
        JsonArray out = new JsonArray();
        LocalDate today = LocalDate.now();
        for (JsonElement e : s.arr("dateOffsets")) {
            LocalDate d = today.plusDays(e.getAsInt());
            if (!open.test(d) || out.size() >= max) continue;
            JsonObject o = new JsonObject();
            o.addProperty("EPDDate", d.toString());
            out.add(o);
        }
        return records(out);
    }

    // ---- orders ----

    private static String status(JsonObject o) {
        return State.str(o.getAsJsonObject("StatusRecord"), "OrderStatus");
    }

    private void setStatus(JsonObject o, String st) {
        o.add("StatusRecord", State.copy(s.find("orderStatuses", "OrderStatus", st)));
        o.addProperty("OnlyStatus", st.equals("1") ? "Completed" : st.equals("-1") ? "Cancelled" : "Pending");
        o.addProperty("LastUpdateDateTime", State.now());
    }

    private JsonObject order(Req r, String field) {
        String id = r.get(field, "SPOrderId", "BFOrderId");
        if (id.isEmpty()) throw new Fail("Which order? (order id missing)");
        JsonObject o;
        try {
            o = s.orders.get(Integer.parseInt(id));
        } catch (NumberFormatException e) {
            o = null;
        }
        if (o == null) throw new Fail("Order not found");
        return o;
    }

    private JsonObject myOrder(Req r, String field) {
        JsonObject u = user(r);
        JsonObject o = order(r, field);
        if (isCustomer(u) && !State.str(o, "_CustomerId").equals(id(u))) throw new Fail("Order not found");
        return o;
    }

    /** The caller's order, or anyone's order waiting for its payment (status 13): a friend pays it by its reference. */
    private JsonObject payableOrder(Req r) {
        JsonObject u = user(r);
        JsonObject o = order(r, "SPOrderId");
        if (isCustomer(u) && !State.str(o, "_CustomerId").equals(id(u)) && !status(o).equals("13")) throw new Fail("Order not found");
        return o;
    }

    /** Orders matching p and the request's OrderStatus ("" all, "10" every open one), newest first. */
    private JsonArray orders(Req r, java.util.function.Predicate<JsonObject> p) {
        String st = r.get("OrderStatus");
        JsonArray out = new JsonArray();
        for (JsonObject o : s.orders.values()) {
            String os = status(o);
            boolean match = st.isEmpty() || os.equals(st) || (st.equals("10") && (os.equals("13") || os.equals("4") || os.equals("11")));
            if (match && p.test(o)) out.add(o);
        }
        return reversed(out);
    }

    private JsonArray cart(Req r) {
        JsonArray items = ContentActs.jsonRecords(need(r, "ProductJson", "the products"));
        if (items.size() == 0) throw new Fail("Your cart is empty");
        return items;
    }

    /** ProductRecords of the cart, priced for the city and currency; returns the product total. */
    private double price(JsonArray items, String city, JsonObject cur, JsonArray into) {
        double total = 0;
        for (JsonElement e : items) {
            JsonObject it = e.getAsJsonObject();
            JsonObject p = product(State.str(it, it.has("BFProductId") ? "BFProductId" : "ProductId"));
            int batch = Math.max(1, (int) State.num(it, "Batch"));
            JsonObject v = productView(p, city, cur);
            v.addProperty("Batch", batch);
            total += v.get("SellingPrice").getAsDouble() * batch;
            into.add(v);
        }
        return total;
    }

    private JsonObject priceCompare(Req r) {
        JsonObject u = user(r);
        JsonObject cur = currency(r.has("CurrencyId") ? r.get("CurrencyId") : State.str(u, "_CurrencyId"));
        double total = price(cart(r), State.str(u, "CityId"), cur, new JsonArray());
        JsonObject cp = new JsonObject();
        cp.addProperty("TotalPrice", money(total));
        cp.addProperty("TotalPriceFormatted", fmt(total, cur));
        JsonObject o = new JsonObject();
        o.add("CurrentPriceRecord", cp);
        return o;
    }

    /** Recomputes the totals of an order from its products, fees and payments. */
    private void recalc(JsonObject o) {
        JsonObject cur = o.getAsJsonObject("_Currency");
        double rate = State.num(cur, "Rate");
        double products = 0;
        for (JsonElement e : o.getAsJsonArray("ProductRecords"))
            products += State.num(e.getAsJsonObject(), "SellingPrice") * State.num(e.getAsJsonObject(), "Batch");
        double delivery = State.str(o, "PickupOrDelivery").equals("2") ? 1000 * rate : 0;
        double clc = State.num(o, "CLCFees");
        double pg = State.num(o, "PGFees");
        double total = products + delivery + clc + pg;
        double paid = State.num(o, "PaidAmount");
        o.addProperty("ProductTotalAmount", money(products));
        o.addProperty("ProductTotalAmountFormatted", fmt(products, cur));
        o.addProperty("DeliveryFeesFormatted", fmt(delivery, cur));
        o.addProperty("CLCFeesFormatted", fmt(clc, cur));
        o.addProperty("PGFeesFormatted", fmt(pg, cur));
        o.addProperty("TotalPrice", money(total));
        o.addProperty("TotalPriceFormatted", fmt(total, cur));
        o.addProperty("PaidAmountFormatted", fmt(paid, cur));
        o.addProperty("PendingAmount", money(total - paid));
        o.addProperty("PendingAmountFormatted", fmt(total - paid, cur));
        o.addProperty("IsFullPaid", total - paid <= 0.001);
        o.addProperty("LastUpdateDateTime", State.now());
    }

    private void setCurrency(JsonObject o, JsonObject cur) {
        JsonObject old = o.getAsJsonObject("_Currency");
        double factor = old == null ? 1 : State.num(cur, "Rate") / State.num(old, "Rate");
        o.add("_Currency", cur);
        JsonObject oc = new JsonObject();
        for (String k : new String[]{"CurrencyId", "Title", "Code", "Symbol", "Rate", "PercentageOfPrincipal"}) oc.addProperty(k, State.str(cur, k));
        o.add("SPCurrencyRecord", oc);
        if (old != null) {
            for (JsonElement e : o.getAsJsonArray("ProductRecords")) {
                JsonObject p = e.getAsJsonObject();
                double v = State.num(p, "SellingPrice") * factor;
                p.addProperty("SellingPrice", Math.round(v * 100) / 100.0);
                p.addProperty("SellingPriceFormatted", fmt(v, cur));
            }
            for (String k : new String[]{"CLCFees", "PGFees"}) o.addProperty(k, State.num(o, k) * factor);
            o.addProperty("PaidAmount", money(State.num(o, "PaidAmount") * factor));
        }
        recalc(o);
    }

    private JsonObject submit1(Req r) {
        JsonObject u = user(r);
        if (Set.of("7", "8", "9").contains(State.str(u, "UserType"))) throw new Fail("Staff accounts cannot place orders");
        String epd = r.get("EPDType").isEmpty() ? "2" : r.get("EPDType");
        String[][] epds = {{"1", "Eat-in", "E"}, {"2", "Pick-up", "P"}, {"3", "Delivery", "D"}, {"4", "Other", ""}};
        String[] e = null;
        for (String[] x : epds) if (x[0].equals(epd)) e = x;
        if (e == null) throw new Fail("Unknown order type");
        JsonObject cur = currency(r.has("CurrencyId") ? r.get("CurrencyId") : State.str(u, "_CurrencyId"));
        JsonArray items = new JsonArray();
        price(cart(r), State.str(u, "CityId"), cur, items);
        int id = s.nextId();
        JsonObject o = new JsonObject();
        o.addProperty("BFOrderId", id);
        o.addProperty("ReferenceCode", "ORD" + id);
        o.addProperty("_CustomerId", id(u));
        o.addProperty("_StoreId", r.get("BFStoreId"));
        o.addProperty("EntryDateTime", State.now());
        o.addProperty("PaymentOption", "");
        o.addProperty("PaymentOptionTitle", "");
        o.addProperty("CLCDailyPackageNo", "");
        o.addProperty("CLCFees", 0.0);
        o.addProperty("PGFees", 0.0);
        o.addProperty("PaidAmount", "0.00");
        o.addProperty("AuthorizationCode", "");
        o.addProperty("PickupDate", "");
        o.addProperty("DeliveryDate", "");
        o.addProperty("PickupOrDelivery", e[0].equals("3") ? "2" : "1");
        o.addProperty("PickupOrDeliveryTitle", e[0].equals("3") ? "Delivery" : "Pick-up");
        o.add("ProductRecords", items);
        JsonObject epdRec = new JsonObject();
        epdRec.addProperty("EPDType", e[0]);
        epdRec.addProperty("Title", e[1]);
        epdRec.addProperty("Display", e[1]);
        epdRec.addProperty("Code", e[2]);
        o.add("EPDRecord", epdRec);
        JsonObject cr = new JsonObject();
        for (String k : new String[]{"CustomerId", "AccountId", "FirstName", "LastName", "Phone", "Email", "Photo", "PhotoThumbFileName", "City", "State", "Country"})
            cr.addProperty(k, State.str(u, k));
        o.add("CustomerRecord", cr);
        o.add("DeliveryLocationRecord", location(u));
        setStatus(o, "0");
        setCurrency(o, cur);
        s.orders.put(id, o);
        return record("Order #" + State.str(o, "ReferenceCode") + " created", o);
    }

    private static JsonObject location(JsonObject p) {
        JsonObject l = new JsonObject();
        for (String k : new String[]{"CountryId", "Country", "StateId", "State", "CityId", "City", "Address", "Latitude", "Longitude"}) l.addProperty(k, State.str(p, k));
        return l;
    }

    private static void draftOnly(JsonObject o) {
        if (!status(o).equals("0")) throw new Fail("This order has already been submitted");
    }

    private JsonObject submit15(Req r) {
        JsonObject u = user(r);
        JsonObject o = myOrder(r, "SPOrderId");
        draftOnly(o);
        String pd = need(r, "PickupOrDelivery", "pick-up or delivery");
        if (!pd.equals("1") && !pd.equals("2")) throw new Fail("Choose pick-up or delivery");
        String who = r.get("DPPeopleId").isEmpty() ? "0" : r.get("DPPeopleId");
        JsonObject person;
        if (who.equals("0")) {
            person = new JsonObject();
            person.addProperty("DPPeopleId", "0");
            for (String k : new String[]{"FirstName", "LastName", "Phone", "Photo", "PhotoThumbFileName", "CountryId", "Country", "StateId", "State", "CityId", "City", "Address", "Latitude", "Longitude"})
                person.addProperty(k, State.str(u, k));
        } else {
            person = contact(u, who);
        }
        o.addProperty("PickupOrDelivery", pd);
        o.addProperty("PickupOrDeliveryTitle", pd.equals("2") ? "Delivery" : "Pick-up");
        o.add("DeliveryPickupPeopleRecord", person);
        if (pd.equals("2")) o.add("DeliveryLocationRecord", location(person));
        recalc(o);
        return record(pd.equals("2") ? "Delivery to " + State.str(person, "FirstName") : "Pick-up by " + State.str(person, "FirstName"), o);
    }

    private JsonObject submit2(Req r) {
        JsonObject o = myOrder(r, "BFOrderId");
        draftOnly(o);
        String date = need(r, "EPDDate", "a date");
        try {
            if (LocalDate.parse(date).isBefore(LocalDate.now())) throw new Fail("Please choose a date from today on");
        } catch (java.time.format.DateTimeParseException e) {
            throw new Fail("Please choose a valid date (yyyy-MM-dd)");
        }
        o.addProperty("PickupDate", date);
        if (State.str(o, "PickupOrDelivery").equals("2")) o.addProperty("DeliveryDate", date);
        if (r.has("CityId")) {
            JsonObject l = o.getAsJsonObject("DeliveryLocationRecord");
            JsonObject c = s.find("cities", "CityId", r.get("CityId"));
            if (c == null) throw new Fail("Unknown city");
            l.addProperty("CityId", r.get("CityId"));
            l.addProperty("City", State.str(c, "City"));
        }
        recalc(o);
        return record("Date set to " + date, o);
    }

    private JsonObject submit25(Req r) {
        JsonObject o = myOrder(r, "SPOrderId");
        draftOnly(o);
        JsonObject clc = s.find("collectionCentres", "ProfileId", need(r, "CLCProfileId", "a collection centre"));
        if (clc == null) throw new Fail("Unknown collection centre");
        String date = need(r, "DeliveryDate", "a date");
        o.add("CollectionCenterRecord", clc);
        o.addProperty("CLCFees", 500 * State.num(o.getAsJsonObject("_Currency"), "Rate"));
        o.addProperty("DeliveryDate", date);
        o.addProperty("PickupDate", date);
        o.addProperty("CLCDailyPackageNo", String.valueOf(1 + s.orders.size()));
        recalc(o);
        return record(State.str(clc, "Title") + " on " + date, o);
    }

    private JsonObject gateway(String id) {
        JsonObject g = s.find("paymentGateways", "PaymentGatewayId", id);
        if (g == null) throw new Fail("Unknown payment method");
        return g;
    }

    private JsonObject submit3(Req r) {
        JsonObject u = user(r);
        JsonObject o = payableOrder(r);
        if (!status(o).equals("0") && !status(o).equals("13")) throw new Fail("This order has already been submitted");
        String opt = need(r, "PaymentOption", "a payment option");
        String[] titles = {"", "Pay now", "Buy now, pay later", "Pay some now", "A friend pays"};
        int n;
        try {
            n = Integer.parseInt(opt);
        } catch (NumberFormatException e) {
            n = 0;
        }
        if (n < 1 || n > 4) throw new Fail("Unknown payment option");
        JsonObject cur = o.getAsJsonObject("_Currency");
        o.addProperty("PGFees", 0.0);
        o.remove("PaymentGatewayRecord");
        recalc(o);
        String msg;
        if (n == 2) {
            if (!u.get("DoAllowBNPL").getAsBoolean()) throw new Fail("Buy now, pay later is not enabled for your account");
            if (!State.str(cur, "CurrencyId").equals("0")) throw new Fail("Buy now, pay later is only available in " + State.str(currency("0"), "Title"));
            double left = State.num(u, "BNPLCreditLimitRemaining") - State.num(o, "TotalPrice");
            if (left < 0) throw new Fail("This order is above your remaining credit of " + State.str(u, "BNPLCreditLimitRemainingFormatted"));
            u.addProperty("BNPLCreditLimitRemaining", money(left));
            u.addProperty("BNPLCreditLimitRemainingFormatted", fmt(left, cur));
            setStatus(o, "10");
            msg = "Order #" + State.str(o, "ReferenceCode") + " placed; pay " + State.str(o, "TotalPriceFormatted") + " later";
        } else if (n == 4) {
            setStatus(o, "13");
            msg = "Share order #" + State.str(o, "ReferenceCode") + " with the friend who will pay for it";
        } else {
            JsonObject g = gateway(need(r, "PaymentGatewayId", "a payment method"));
            double now = State.num(o, "TotalPrice");
            if (n == 3) {
                now = amount(r, "PaySomeAmountNow");
                if (now <= 0) throw new Fail("Please enter the amount to pay now");
            }
            double fees = now * State.num(g, "PercentageOfPrincipal") / 100 + State.num(g, "FixedAmount") * State.num(cur, "Rate");
            o.addProperty("PGFees", Math.round(fees * 100) / 100.0);
            o.add("PaymentGatewayRecord", g);
            o.addProperty("_PayNow", money(now + fees));
            setStatus(o, "13");
            recalc(o);
            msg = State.str(g, "PaymentGatewayId").equals("3")
                    ? "Transfer " + fmt(now + fees, cur) + " to " + State.str(g, "AccountName") + ", account " + State.str(g, "AccountNumber") + ", quoting " + State.str(o, "ReferenceCode")
                    : "Continue to pay " + fmt(now + fees, cur);
        }
        o.addProperty("PaymentOption", opt);
        o.addProperty("PaymentOptionTitle", titles[n]);
        return record(msg, o);
    }

    // ---- delivery / pick-up people ----

    private JsonObject contact(JsonObject u, String id) {
        for (JsonElement e : s.contacts) {
            JsonObject c = e.getAsJsonObject();
            if (State.str(c, "DPPeopleId").equals(id) && State.str(c, "_CustomerId").equals(id(u))) return c;
        }
        throw new Fail("Contact not found");
    }

    private JsonObject contactAddEdit(Req r) {
        JsonObject u = user(r);
        JsonObject c;
        if (r.has("DPPeopleId") && !r.get("DPPeopleId").equals("0")) {
            c = contact(u, r.get("DPPeopleId"));
        } else {
            if (!r.files.containsKey("Photo")) throw new Fail("Please add a photo");
            c = new JsonObject();
            c.addProperty("DPPeopleId", String.valueOf(s.nextId()));
            c.addProperty("_CustomerId", id(u));
            c.addProperty("Latitude", "");
            c.addProperty("Longitude", "");
        }
        for (String[] f : new String[][]{{"FirstName", "the first name"}, {"LastName", "the last name"}, {"Phone", "the phone number"}, {"Address", "the address"}})
            c.addProperty(f[0], need(r, f[0], f[1]));
        JsonObject city = s.find("cities", "CityId", r.get("CityId"));
        JsonObject st = s.find("states", "StateId", r.has("StateId") ? r.get("StateId") : State.str(city, "StateId"));
        JsonObject co = s.find("countries", "CountryId", r.has("CountryId") ? r.get("CountryId") : State.str(st, "CountryId"));
        c.addProperty("CityId", city == null ? "" : State.str(city, "CityId"));
        c.addProperty("City", State.str(city, "City"));
        c.addProperty("StateId", st == null ? "" : State.str(st, "StateId"));
        c.addProperty("State", State.str(st, "State"));
        c.addProperty("CountryId", co == null ? "" : State.str(co, "CountryId"));
        c.addProperty("Country", State.str(co, "Country"));
        if (r.files.containsKey("Photo")) {
            String f = s.save(r.files.get("Photo"));
            c.addProperty("Photo", f);
            c.addProperty("PhotoThumbFileName", f);
        }
        boolean isNew = !s.contacts.contains(c);
        if (isNew) s.contacts.add(c);
        JsonArray a = new JsonArray();
        a.add(c);
        JsonObject o = records(a);
        o.addProperty("Message", isNew ? State.str(c, "FirstName") + " has been added" : State.str(c, "FirstName") + " has been updated");
        return o;
    }

    // ---- pending payments ----

    private JsonObject pending(Req r) {
        JsonObject u = user(r);
        JsonObject p = s.pendingPayments.get(need(r, "SPPndPayOrderId", "a payment"));
        if (p == null || !State.str(p, "_CustomerId").equals(id(u))) throw new Fail("Payment not found");
        return p;
    }

    private JsonObject pendingSubmit(Req r) {
        JsonObject u = user(r);
        java.util.List<String> ids = new java.util.ArrayList<>();
        collectIds(new com.google.gson.JsonParser().parse(need(r, "SPOrderJson", "the orders to pay")), ids);
        if (ids.isEmpty()) throw new Fail("Please choose the orders to pay");
        JsonArray recs = new JsonArray();
        double total = 0;
        JsonObject cur = currency(State.str(u, "_CurrencyId"));
        for (String id : ids) {
            JsonObject o = s.orders.get(Integer.valueOf(id));
            if (o == null || !State.str(o, "_CustomerId").equals(id(u)) || State.num(o, "PendingAmount") <= 0) throw new Fail("Order " + id + " has nothing to pay");
            JsonObject po = new JsonObject();
            po.addProperty("SPOrderId", id);
            for (String k : new String[]{"PaymentOption", "PaymentOptionTitle", "ReferenceCode", "CLCDailyPackageNo", "TotalPrice", "TotalPriceFormatted", "PaidAmount",
                    "PaidAmountFormatted", "PendingAmount", "PendingAmountFormatted", "PickupDate", "AuthorizationCode", "EntryDateTime", "LastUpdateDateTime"})
                po.add(k, o.get(k));
            po.add("IsFullPaid", o.get("IsFullPaid"));
            recs.add(po);
            total += converted(o, "PendingAmount", cur);
        }
        String id = String.valueOf(s.nextId());
        JsonObject p = new JsonObject();
        p.addProperty("SPPndPayOrderId", id);
        p.addProperty("_CustomerId", id(u));
        p.add("_CurrencyId", cur.get("CurrencyId"));
        p.addProperty("ReferenceCode", "PP" + id);
        p.addProperty("PGFees", "0.00");
        p.addProperty("PGFeesFormatted", fmt(0, cur));
        p.addProperty("POrderTotalAmount", money(total));
        p.addProperty("POrderTotalAmountFormatted", fmt(total, cur));
        p.addProperty("TotalAmount", money(total));
        p.addProperty("TotalAmountFormatted", fmt(total, cur));
        p.addProperty("AuthorizationCode", "");
        p.addProperty("EntryDateTime", State.now());
        p.addProperty("LastUpdateDateTime", State.now());
        JsonObject st = new JsonObject();
        st.addProperty("OrderStatus", "13");
        st.addProperty("Title", "Payment due");
        p.add("StatusRecord", st);
        p.add("ProductOrderRecords", recs);
        s.pendingPayments.put(id, p);
        return record("Payment " + State.str(p, "ReferenceCode") + " of " + fmt(total, cur) + " prepared", p);
    }

    private static void collectIds(JsonElement e, java.util.List<String> into) {
        if (e.isJsonArray()) for (JsonElement x : e.getAsJsonArray()) collectIds(x, into);
        else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                if ((x.getKey().equals("SPOrderId") || x.getKey().equals("BFOrderId")) && x.getValue().isJsonPrimitive()) into.add(x.getValue().getAsString());
                else collectIds(x.getValue(), into);
            }
        } else if (e.isJsonPrimitive() && e.getAsString().matches("\\d+")) into.add(e.getAsString());
    }
}
