package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** Report-It (reports, ratings) and DESTMA (red alerts, fines, parking): lists from the seed, submits kept in memory. */
final class ReportActs extends Acts {

    ReportActs(State s) {
        super(s);
    }

    @Override
    void register(Map<String, Handler> m) {
        m.put("report-categories-list", list("reportCategories"));
        m.put("report-pre-def-text-list", list("reportPredefs", "RCategoryId", "RCategoryId"));
        m.put("report-search", this::reportSearch);
        m.put("report-my-list", r -> {
            JsonObject u = user(r);
            return records(views(reversed(filter(s.reports, x -> State.str(x, "_CustomerId").equals(id(u)))), u));
        });
        m.put("report-submit", this::reportSubmit);
        m.put("report-rate", r -> {
            JsonObject u = user(r);
            JsonObject rep = report(r);
            int rate = r.getInt("RateIndex", r.getInt("Rate", 0));
            if (rate < 1 || rate > 5) throw new Fail("Please choose 1 to 5 stars");
            JsonObject rr = new JsonObject();
            rr.addProperty("RateIndex", rate);
            rr.addProperty("EntryDateTime", State.now());
            s.reportRatings.computeIfAbsent(State.str(rep, "ReportId"), k -> new java.util.LinkedHashMap<>()).put(id(u), rr);
            return record("Thank you for rating", rr);
        });
        m.put("report-my-rating", r -> {
            JsonObject u = user(r);
            JsonObject rr = s.reportRatings.getOrDefault(State.str(report(r), "ReportId"), Map.of()).get(id(u));
            if (rr == null) {
                rr = new JsonObject();
                rr.addProperty("RateIndex", 0);
                rr.addProperty("EntryDateTime", "");
            }
            return record("OK", rr);
        });

        m.put("vehicle-color-list", list("vehicleColors"));
        m.put("vehicle-manufacturer-model-list", list("vehicleManufacturers"));
        m.put("fines-list", list("fineCategories", "FCategoryId", "FCategoryId"));
        m.put("fines-type-of-ids-list", list("fineTypesOfId"));
        m.put("fines-witp-list", list("fineWitp"));
        m.put("parking-loc-list", r -> {
            String code = r.get("LocCode", "ParkingLocId");
            JsonArray a = filter(s.arr("parkingLocations"), p -> code.isEmpty() || State.str(p, "LocCode").equalsIgnoreCase(code) || State.str(p, "ParkingLocId").equals(code));
            if (!code.isEmpty() && a.size() == 0) throw new Fail("Unknown parking location " + code);
            JsonObject o = records(a);
            if (!code.isEmpty()) o.add("Record", a.get(0));
            return o;
        });
        m.put("parking-loc-price-list", list("parkingPrices", "ParkingLocId", "ParkingLocId"));

        m.put("red-alert-submit", r -> {
            JsonObject u = user(r);
            JsonObject a = fromRequest(r, "RedAlertId", "RA", "VehicleOrDriver", "RegistrationNumber", "RegistrationStateId", "ManufacturerId", "ModelId", "ColorId",
                    "DriverDetails", "DriverLicence", "DriverPhone", "DriverGender");
            a.addProperty("_CustomerId", id(u));
            a.addProperty("Manufacturer", State.str(s.find("vehicleManufacturers", "ManufacturerId", r.get("ManufacturerId")), "Manufacturer"));
            a.addProperty("Color", State.str(s.find("vehicleColors", "ColorId", r.get("ColorId")), "Color"));
            a.addProperty("IsPublic", 1);
            a.addProperty("Status", 1);
            a.addProperty("StatusTitle", "Active");
            a.addProperty("DoAllowEdit", true);
            a.add("MediaRecords", media(r));
            s.redAlerts.add(a);
            JsonObject rec = new JsonObject();
            rec.addProperty("RedAlertId", State.str(a, "RedAlertId"));
            return record("Red alert " + State.str(a, "ReferenceCode") + " submitted", rec);
        });
        m.put("red-alert-my-list", r -> {
            JsonObject u = user(r);
            return records(reversed(filter(s.redAlerts, a -> State.str(a, "_CustomerId").equals(id(u)))));
        });
        m.put("red-alert-search", r -> {
            String k = r.get("Keyword", "RegistrationNumber");
            return records(page(reversed(filter(s.redAlerts, a -> contains(a, k, "RegistrationNumber", "ReferenceCode", "DriverDetails"))), r, 10));
        });

        m.put("fines-offences-submit", r -> {
            JsonObject u = staff(r);
            JsonObject fine = null;
            for (JsonElement c : s.arr("fineCategories"))
                for (JsonElement f : c.getAsJsonObject().getAsJsonArray("FinesRecords"))
                    if (State.str(f.getAsJsonObject(), "FineId").equals(r.get("FineId"))) {
                        fine = f.getAsJsonObject();
                        fine.addProperty("_FCategoryTitle", State.str(c.getAsJsonObject(), "Title"));
                    }
            if (fine == null) throw new Fail("Please choose a fine", emptyRecordsObject());
            JsonObject o = fromRequest(r, "FOffenceId", "FO", "FCategoryId", "FineId", "WitpId", "FTypeOfId", "IdReferenceCode", "DriverFirstName", "DriverLastName",
                    "DriverPhone", "DriverGender", "RegistrationNumber", "RegistrationStateId", "CountryId", "StateId", "CityId", "AreaId", "Latitude", "Longitude");
            o.addProperty("_CustomerId", id(u));
            o.addProperty("FCategoryTitle", State.str(fine, "_FCategoryTitle"));
            o.addProperty("FineTitle", State.str(fine, "Title"));
            o.addProperty("FinePrice", State.str(fine, "Fine"));
            o.addProperty("FineFormatted", State.str(fine, "FineFormatted"));
            o.addProperty("WitpTitle", State.str(s.find("fineWitp", "WitpId", r.get("WitpId")), "Title"));
            o.addProperty("IsPaid", 0);
            o.addProperty("IsPublic", 1);
            o.addProperty("Status", 1);
            o.addProperty("StatusTitle", "Unpaid");
            o.addProperty("DoAllowEdit", true);
            o.add("MediaRecords", media(r));
            s.offences.add(o);
            JsonObject rec = new JsonObject();
            rec.addProperty("FOffenceId", State.str(o, "FOffenceId"));
            JsonObject res = ok("Offence " + State.str(o, "ReferenceCode") + " recorded");
            res.add("Records", rec);
            return res;
        });
        m.put("fines-offences-my-list", r -> {
            JsonObject u = user(r);
            return records(reversed(filter(s.offences, o -> State.str(o, "_CustomerId").equals(id(u)))));
        });
        m.put("fines-offences-search", r -> {
            String k = need(r, "Keyword", "a reference or registration number");
            JsonArray out = new JsonArray();
            for (JsonElement e : reversed(filter(s.offences, o -> contains(o, k, "ReferenceCode", "RegistrationNumber", "IdReferenceCode", "DriverPhone")))) {
                JsonObject v = State.copy(e.getAsJsonObject());
                v.add("CustomerInfo", face(s.find("users", "CustomerId", State.str(v, "_CustomerId")), null));
                out.add(v);
            }
            return records(out);
        });
        m.put("fines-pay-order-submit", r -> {
            user(r);
            JsonObject off = State.find(s.offences, "FOffenceId", need(r, "FOffenceId", "an offence"));
            if (off == null) throw new Fail("Offence not found");
            if (off.get("IsPaid").getAsInt() == 1) throw new Fail("This fine has already been paid");
            JsonObject o = payOrder(r, "FOrderId", State.num(off, "FinePrice"));
            JsonObject fr = new JsonObject();
            for (String k : new String[]{"FOffenceId", "ReferenceCode", "FCategoryId", "FCategoryTitle", "FineId", "FineTitle", "FinePrice", "FineFormatted",
                    "RegistrationNumber", "RegistrationStateId", "WitpId", "WitpTitle", "EntryDateTime"}) fr.add(k, off.get(k));
            o.add("FinesOffenceRecord", fr);
            o.addProperty("DelayChargesPrice", "0");
            o.addProperty("DelayChargesPriceFormatted", "0");
            o.addProperty("IsDelay", "0");
            return record("Pay " + State.str(o, "FinalPriceFormatted") + " for fine " + State.str(off, "ReferenceCode"), o);
        });
        m.put("parking-loc-order-submit", r -> {
            user(r);
            JsonObject price = s.find("parkingPrices", "ParkingLocPriceId", need(r, "ParkingLocPriceId", "a duration"));
            if (price == null) throw new Fail("Unknown parking price");
            JsonObject o = payOrder(r, "ParkingLocOrderId", State.num(price, "Price"));
            o.addProperty("RegistrationNumber", need(r, "RegistrationNumber", "the registration number"));
            o.addProperty("OriginalPrice", State.str(price, "Price"));
            o.addProperty("OriginalPriceFormatted", State.str(price, "PriceFormatted"));
            o.add("ParkingLocRecord", s.find("parkingLocations", "ParkingLocId", State.str(price, "ParkingLocId")));
            o.add("ParkingLocPriceRecord", price);
            return record("Pay " + State.str(o, "FinalPriceFormatted") + " for parking", o);
        });
        for (String kind : new String[]{"fines-pay-order", "parking-loc-order"}) {
            String idKey = kind.startsWith("fines") ? "FOrderId" : "ParkingLocOrderId";
            m.put(kind + "-verify", r -> {
                JsonObject o = payOrderOf(r, idKey);
                throw new Fail("The payment " + State.str(o, "ReferenceNumber") + " could not be confirmed; it stays unpaid", record("", o));
            });
            m.put(kind + "-cancel", r -> {
                JsonObject o = payOrderOf(r, idKey);
                o.addProperty("OrderStatus", "-1");
                o.addProperty("OrderStatusTitle", "Cancelled");
                return ok("Payment " + State.str(o, "ReferenceNumber") + " cancelled");
            });
        }
    }

    private static JsonObject emptyRecordsObject() {
        JsonObject o = new JsonObject();
        o.add("Records", new JsonObject());
        return o;
    }

    private JsonObject fromRequest(Req r, String idKey, String prefix, String... keys) {
        JsonObject o = new JsonObject();
        String id = String.valueOf(s.nextId());
        o.addProperty(idKey, id);
        o.addProperty("ReferenceCode", prefix + id);
        for (String k : keys) o.addProperty(k, r.get(k));
        o.addProperty("EntryDateTime", State.now());
        return o;
    }

    private JsonArray media(Req r) {
        JsonArray a = new JsonArray();
        for (Map.Entry<String, Req.Upload> f : r.files.entrySet()) {
            JsonObject m = new JsonObject();
            String name = s.save(f.getValue());
            m.addProperty("FOMediaId", String.valueOf(s.nextId()));
            m.addProperty("MediaId", State.str(m, "FOMediaId"));
            m.addProperty("FileName", name);
            m.addProperty("ThumbFileName", name);
            m.addProperty("OriginalThumbFileName", name);
            m.addProperty("MediaType", f.getValue().filename.toLowerCase().endsWith(".mp4") ? "VIDEO" : "IMAGE");
            a.add(m);
        }
        return a;
    }

    private JsonObject payOrder(Req r, String idKey, double price) {
        String id = String.valueOf(s.nextId());
        double fees = Math.round(price * 0.02);
        JsonObject o = new JsonObject();
        o.addProperty(idKey, id);
        o.addProperty("ReferenceNumber", "PAY" + id);
        o.addProperty("OrderStatus", "13");
        o.addProperty("OrderStatusTitle", "Payment due");
        o.addProperty("AdminFeesPrice", String.valueOf((long) fees));
        o.addProperty("AdminFeesPriceFormatted", "៛" + (long) fees);
        o.addProperty("FinalPrice", String.valueOf((long) (price + fees)));
        o.addProperty("FinalPriceFormatted", "៛" + (long) (price + fees));
        o.addProperty("EntryDateTime", State.now());
        o.addProperty("PaymentDateTime", "");
        o.addProperty("_Token", r.get("Token"));
        s.payOrders.put(id, o);
        return o;
    }

    private JsonObject payOrderOf(Req r, String idKey) {
        user(r);
        JsonObject o = s.payOrders.get(need(r, idKey, "a payment"));
        if (o == null) throw new Fail("Payment not found");
        return o;
    }

    // ---- reports ----

    private JsonObject report(Req r) {
        JsonObject rep = State.find(s.reports, "ReportId", need(r, "ReportId", "a report"));
        if (rep == null) throw new Fail("Report not found");
        return rep;
    }

    private JsonArray views(JsonArray reports, JsonObject viewer) {
        JsonArray out = new JsonArray();
        for (JsonElement e : reports) {
            JsonObject v = State.copy(e.getAsJsonObject());
            Map<String, JsonObject> rates = s.reportRatings.getOrDefault(State.str(v, "ReportId"), Map.of());
            int sum = 0;
            for (JsonObject x : rates.values()) sum += x.get("RateIndex").getAsInt();
            v.addProperty("RatingCount", rates.size());
            v.addProperty("RatingAverage", rates.isEmpty() ? 0 : Math.round((float) sum / rates.size()));
            JsonObject author = s.find("users", "CustomerId", State.str(v, "_CustomerId"));
            v.add("CustomerInfo", v.get("DoPostAsAnonymous").getAsBoolean() ? face(new JsonObject(), viewer) : face(author, viewer));
            out.add(v);
        }
        return out;
    }

    private JsonObject reportSearch(Req r) {
        String k = r.get("Keyword");
        String from = r.get("FromDate");
        String to = r.get("ToDate");
        JsonArray a = reversed(filter(s.reports, x -> (!r.has("ReportId") || State.str(x, "ReportId").equals(r.get("ReportId")))
                && (!r.has("RCategoryId") || State.str(x, "RCategoryId").equals(r.get("RCategoryId")))
                && (!r.has("RSubCategoryId") || State.str(x, "RSubCategoryId").equals(r.get("RSubCategoryId")))
                && (from.isEmpty() || State.str(x, "EntryDateTime").compareTo(from) >= 0)
                && (to.isEmpty() || State.str(x, "EntryDateTime").substring(0, 10).compareTo(to) <= 0)
                && contains(x, k, "Details", "ReferenceCode", "RegistrationNumber", "RCategoryTitle", "RSubCategoryTitle")));
        return records(views(page(a, r, 10), userOrNull(r)));
    }

    private JsonObject reportSubmit(Req r) {
        JsonObject u = user(r);
        JsonObject cat = s.find("reportCategories", "RCategoryId", need(r, "RCategoryId", "a category"));
        if (cat == null) throw new Fail("Unknown category");
        JsonObject sub = State.find(cat.getAsJsonArray("SubCategories"), "RSubCategoryId", r.get("RSubCategoryId"));
        if (cat.get("IsRegistrationNumberNeeded").getAsBoolean() && !r.has("RegistrationNumber")) throw new Fail("Please enter the registration number");
        if (r.files.isEmpty()) throw new Fail("Please add at least one photo");
        int id = s.nextId();
        JsonObject rep = new JsonObject();
        rep.addProperty("ReportId", id);
        rep.addProperty("ReferenceCode", "RP" + id);
        rep.addProperty("_CustomerId", id(u));
        rep.addProperty("RCategoryId", State.str(cat, "RCategoryId"));
        rep.addProperty("RCategoryTitle", State.str(cat, "Title"));
        rep.addProperty("RSubCategoryId", State.str(sub, "RSubCategoryId"));
        rep.addProperty("RSubCategoryTitle", State.str(sub, "Title"));
        for (String k : new String[]{"RegistrationNumber", "Latitude", "Longitude", "CountryId", "StateId", "CityId", "AreaId"}) rep.addProperty(k, r.get(k));
        rep.addProperty("Details", r.get("Details", "Content", "Note"));
        rep.addProperty("Country", State.str(s.find("countries", "CountryId", r.get("CountryId")), "Country"));
        rep.addProperty("State", State.str(s.find("states", "StateId", r.get("StateId")), "State"));
        rep.addProperty("City", State.str(s.find("cities", "CityId", r.get("CityId")), "City"));
        rep.addProperty("Area", State.str(s.find("areas", "AreaId", r.get("AreaId")), "Area"));
        rep.addProperty("Status", "1");
        rep.addProperty("StatusTitle", "Submitted");
        rep.addProperty("ViewCount", "0");
        rep.addProperty("DoPostAsAnonymous", r.get("DoPostAsAnonymous").equals("1"));
        rep.addProperty("EntryDateTime", State.now());
        rep.add("Photos", media(r));
        s.reports.add(rep);
        JsonObject o = ok(State.str(s.seed.getAsJsonObject("commonMessages"), "ReportThankYouMessage"));
        o.addProperty("ReportId", String.valueOf(id));
        o.addProperty("ReferenceCode", "RP" + id);
        return o;
    }
}
