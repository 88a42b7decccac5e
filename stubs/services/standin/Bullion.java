/*
 * Part of the stand-in for the app's web services, which cannot be had: the methods of the
 * bullion service (WebService.asmx), computed from and applied to the Store.
 */
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static standin.Store.cell;

/** Splash image, client registration, live rates, contact, feedback, bank details, updates. */
final class Bullion {

    private final Store store;

    Bullion(Store store) {
        this.store = store;
        store.startCounter("feedback");
    }

    /** The answer of a bullion method, or null for a method this service does not have. */
    Object call(String method, Map<String, String> p) {
        return switch (method) {
            case "GetImageDetails" -> store.setting("image");
            case "ClientRegistrationDetails" -> registerClient(p);
            case "LiveRatesDalreLiaJson" -> liveRates();
            case "GetBooking_Contactdetail" -> contact();
            case "InsertFeedback" -> feedback(p);
            case "BankDetail" -> bankDetails();
            case "UpdateDetail" -> updates();
            default -> null;
        };
    }

    /** Keeps the one-time registration by its mobile number; "1", or "0" without name or mobile. */
    private String registerClient(Map<String, String> p) {
        if (p.get("Name").isEmpty() || p.get("Mobile").isEmpty()) {
            return "0";
        }
        store.keep("client", "Mobile", p);
        return "1";
    }

    /** JSON: Header, Count and GeneralPremium (every product, each moved once, in order). */
    private String liveRates() {
        List<Map<String, String>> products = new ArrayList<>(store.table("product"));
        products.sort(Comparator.comparingDouble(r -> Store.number(r.get("order_no"))));
        List<Object> premium = new ArrayList<>();
        for (Map<String, String> r : products) {
            store.move(r);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("SymbolId", r.get("symbol_id"));
            item.put("Symbol", r.get("symbol"));
            item.put("Bid", r.get("bid"));
            item.put("Ask", r.get("ask"));
            item.put("High", r.get("high"));
            item.put("Low", r.get("low"));
            item.put("Stocks", r.get("stocks"));
            item.put("ProductType", r.get("product_type"));
            item.put("Source", r.get("source"));
            item.put("OrderNo", (int) Store.number(r.get("order_no")));
            item.put("IsDisplay", r.get("is_display"));
            premium.add(item);
        }
        Map<String, Object> header = new LinkedHashMap<>();
        header.put("DisplayRate", store.setting("display_rates").equalsIgnoreCase("true"));
        header.put("DisplayRateMessage", store.setting("display_rate_message"));
        header.put("ProductHeaderDetails", store.setting("product_header"));
        Map<String, Object> reply = new LinkedHashMap<>();
        reply.put("Header", header);
        reply.put("Count", premium.size());
        reply.put("GeneralPremium", premium);
        return Store.json(reply);
    }

    /** "true^" then booking 1-4, marquee, mobile, email 1-3, address 1-2 joined by "~~". */
    private String contact() {
        String[] keys = {"booking_one", "booking_two", "booking_three", "booking_four", "marquee", "mobile_number",
                "email_one", "email_two", "email_three", "address_one", "address_two"};
        List<String> fields = new ArrayList<>();
        for (String key : keys) {
            fields.add(cell(store.setting(key)));
        }
        return "true^" + String.join("~~", fields);
    }

    /** Keeps the feedback; its id, or "0" without name, email or message. */
    private String feedback(Map<String, String> p) {
        if (p.get("name").isEmpty() || p.get("email").isEmpty() || p.get("message").isEmpty()) {
            return "0";
        }
        String id = String.valueOf(store.nextId("feedback"));
        Map<String, String> row = new LinkedHashMap<>();
        row.put("id", id);
        row.putAll(p);
        row.put("date_time", Store.now("yyyy/MM/dd HH:mm:ss"));
        store.table("feedback").add(row);
        return id;
    }

    /** "true~" and a JSON array of BankName, AccountName, AccountNo, IFSC, Branch; or "false~message". */
    private String bankDetails() {
        List<Object> banks = new ArrayList<>();
        for (Map<String, String> r : store.table("bank")) {
            Map<String, Object> bank = new LinkedHashMap<>();
            bank.put("BankName", cell(r.get("bank_name")));
            bank.put("AccountName", cell(r.get("account_name")));
            bank.put("AccountNo", cell(r.get("account_no")));
            bank.put("IFSC", cell(r.get("ifsc")));
            bank.put("Branch", cell(r.get("branch")));
            banks.add(bank);
        }
        return banks.isEmpty() ? "false~Bank details are not available." : "true~" + Store.json(banks);
    }

    /** "true~" and a JSON array of Title, Description, Date, Month, Year, time, newest first; or "false~message". */
    private String updates() {
        List<Map<String, String>> rows = new ArrayList<>(store.table("update"));
        rows.sort(Comparator.comparing((Map<String, String> r) -> r.get("date")).reversed());
        List<Object> updates = new ArrayList<>();
        for (Map<String, String> r : rows) {
            Date date;
            try {
                date = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).parse(r.get("date"));
            } catch (ParseException e) {
                throw new IllegalStateException("Bad update date: " + r.get("date"), e);
            }
            Map<String, Object> update = new LinkedHashMap<>();
            update.put("Title", cell(r.get("title")));
            update.put("Description", cell(r.get("description")));
            update.put("Date", new SimpleDateFormat("dd", Locale.US).format(date));
            update.put("Month", new SimpleDateFormat("MMM", Locale.US).format(date));
            update.put("Year", new SimpleDateFormat("yyyy", Locale.US).format(date));
            update.put("time", new SimpleDateFormat("hh:mm a", Locale.US).format(date));
            updates.add(update);
        }
        return updates.isEmpty() ? "false~No updates available." : "true~" + Store.json(updates);
    }
}
