/*
 * Part of the stand-in for the app's web services, which cannot be had: the methods of the
 * terminal service (GetDetails.asmx), computed from and applied to the Store.
 */
package standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Store.cell;
import static standin.Store.format;
import static standin.Store.number;

/** Devices, accounts, master data, quotes, orders, history, registrations, passwords and GST. */
final class Terminal {

    private static final String NOW = "yyyy/MM/dd HH:mm:ss";
    private static final String[] TRADE_TYPES = {"", "Buy", "Sell", "Buy Limit", "Sell Limit", "Buy Request", "Sell Request"};

    private static final String ACCOUNT_HEADER = "AccountID~LoginID~Name~City~State~Zip~Address~ContactNo~Email~Comment~"
            + "Password~GroupID~Status~TradeStatus~AllowChangePassword~ReadOnlyPassword~SetMargin~Mac~DeviceType~"
            + "RegistrationDate~ModifiedDate~ServerTime~IsMarketClosed~Balance~GlobalTradeBit~GlobalLoginBit~AuthorisedPersonName";
    private static final String[] GROUP_COLUMNS = {"group_id", "group_name", "owner", "group_status", "prohibit_hedge_positions",
            "auto_closed_buy_sell", "margin_call_level", "stop_out_level", "level_in", "open_only", "premium"};
    private static final String GROUP_HEADER = "GroupID~GroupName~Owner~GroupStatus~ProhibitHedgePositions~AutoClosedBuySell~"
            + "MarginCallLevel~StopOutLevel~LevelIn~OpenOnly~Premium";
    private static final String[] SECURITY_COLUMNS = {"security_id", "security", "enable", "trade", "minimum_lots", "maximum_lots", "step_lot"};
    private static final String SECURITY_HEADER = "SecurityID~Security~Enable~Trade~MinimumLots~MaximumLots~StepLot";
    private static final String[] SYMBOL_COLUMNS = {"symbol_id", "security_id", "symbol", "maximum_lots", "description", "execution",
            "currency", "trade", "background_color", "orders", "limit_stop_level", "freeze_level", "contract_size", "initial_margin",
            "maintenance", "hedged", "percentage", "tick_size", "tick_price", "margin_calculation", "profit_calculation",
            "is_market_closed", "source", "gram", "symbol_rate_type", "symbol_trade_second_quote", "order_no", "is_display"};
    private static final String SYMBOL_HEADER = "SymbolID~SecurityID~Symbol~MaximumLots~Description~Execution~Currency~Trade~"
            + "BackgroundColor~Orders~LimitStopLevel~FreezeLevel~ContractSize~InitialMargin~Maintenance~Hedged~Percentage~"
            + "TickSize~TickPrice~MarginCalculation~ProfitCalculation~IsMarketClosed~Source~Gram~SymbolRateType~"
            + "SymbolTradeSecondQuote~OrderNo~IsDisplay";
    private static final String ORDER_HEADER = "OrderID~LoginID~DealNo~SymbolID~SymbolName~Rate~IP~Mac~Volume~DateTime~TradeType~"
            + "TradeFrom~Margin~ExchangeRate~PendingLimit~RegID~Source~Gram";
    private static final String[] HISTORY_COLUMNS = {"CloseOrderID", "DealNo", "LoginID", "UserName", "SymbolID", "SymbolName", "Rate",
            "IP", "Mac", "Volume", "OpenTradeDateTime", "SymbolDisplayRateType", "TradeType", "TradeFrom", "CloseDateTime",
            "ClosePrice", "Source", "P_L", "Comment", "Margin", "IsClose"};

    private final Store store;

    Terminal(Store store) {
        this.store = store;
        store.startCounter("order", "order", "order_id");
        store.startCounter("deal", "order", "deal_no", "history", "DealNo");
        store.startCounter("history", "history", "CloseOrderID");
    }

    /** The answer of a terminal method, or null for a method this service does not have. */
    Object call(String method, Map<String, String> p) {
        return switch (method) {
            case "GetVersion" -> store.setting("version");
            case "AutoRegistrationDetails" -> registerDevice(p);
            case "GetAccountLoginDetail" -> accountLogin(p);
            case "GetUserDetailWithRegID" -> userDetail(p);
            case "GetGroupDetail" -> groupDetail(p.get("GroupID"));
            case "GetGroupLiveRates" -> groupLiveRates(p.get("GroupID"));
            case "GetOpenOrderDetail" -> openOrders(p.get("StrLoginID"));
            case "InsertOpenOrderDetailWithRegID" -> insertOrder(p);
            case "UpdateOpenOrderDetail" -> updateOrder(p);
            case "CloseOpenOrderDetail" -> closeOrder(p);
            case "DeleteOpenOrderDetail" -> deleteOrder(p);
            case "GetAccountHistoryDetailbyLoginID" -> history(p);
            case "InsertRegistrionDetail" -> register(p);
            case "GetUserForgotPasswordDetail" -> forgotPassword(p);
            case "ChangeAllowChangePassword" -> changePassword(p);
            case "GetAccountLoginGST" -> gst(p);
            case "UpdateAccountLoginGST" -> updateGst(p);
            default -> null;
        };
    }

    // ---- accounts ----

    /** Keeps (or refreshes) the device's push token by its Mac; "1", or "0" without a Mac. */
    private String registerDevice(Map<String, String> p) {
        if (p.get("Mac").isEmpty()) {
            return "0";
        }
        store.keep("device", "Mac", p);
        return "1";
    }

    private Map<String, String> account(String loginId) {
        return store.find("account", "login_id", loginId);
    }

    private Map<String, String> group(Map<String, String> account) {
        return store.find("group", "group_id", account.get("group_id"));
    }

    /** Null when the account may log in; otherwise the app's status code and message. */
    private String refusal(Map<String, String> account, String password) {
        if (account == null || !account.get("password").equals(password)) {
            return "2Invalid Login ID or Password";
        }
        if (!account.get("status").equals("1")) {
            return "3Your account is blocked. Please contact admin";
        }
        if (!store.setting("login_enabled").equals("1")) {
            return "4Login is disabled by admin";
        }
        Map<String, String> group = group(account);
        if (group == null || !group.get("group_status").equals("1")) {
            return "5Your group is disabled. Please contact admin";
        }
        return null;
    }

    /** Records a login or logout of the device; "1", or the refusal. */
    private String accountLogin(Map<String, String> p) {
        Map<String, String> account = account(p.get("LoginID"));
        String refusal = refusal(account, p.get("Password"));
        if (refusal != null) {
            return refusal;
        }
        account.put("mac", p.get("Mac"));
        account.put("device_type", p.get("DeviceType"));
        account.put("modified_date", Store.now(NOW));
        Map<String, String> entry = new LinkedHashMap<>();
        entry.put("login_id", p.get("LoginID"));
        entry.put("action", p.get("Action"));
        entry.put("ip", p.get("IP"));
        entry.put("mac", p.get("Mac"));
        entry.put("device_token", p.get("DeviceToken"));
        entry.put("date_time", Store.now(NOW));
        store.table("session").add(entry);
        return "1";
    }

    /** "header^row" of the account (27 cells, see ACCOUNT_HEADER), or the refusal. */
    private String userDetail(Map<String, String> p) {
        Map<String, String> a = account(p.get("LoginID"));
        String refusal = refusal(a, p.get("Password"));
        if (refusal != null) {
            return refusal;
        }
        a.put("mac", p.get("Mac"));
        a.put("device_type", p.get("DeviceType"));
        a.put("reg_id", p.get("RegID"));
        String[] row = {a.get("account_id"), a.get("login_id"), a.get("name"), a.get("city"), a.get("state"), a.get("zip"),
                a.get("address"), a.get("contactno"), a.get("email"), a.get("comment"), a.get("password"), a.get("group_id"),
                a.get("status"), a.get("trade_status"), a.get("allow_change_password"), a.get("readonly_password"),
                a.get("set_margin"), a.get("mac"), a.get("device_type"), a.get("registration_date"), a.get("modified_date"),
                Store.now(NOW), store.setting("market_closed"), a.get("balance"), store.setting("trade_enabled"),
                store.setting("login_enabled"), a.get("authorised_person_name")};
        return ACCOUNT_HEADER + "^" + join(row);
    }

    private String changePassword(Map<String, String> p) {
        Map<String, String> account = account(p.get("LoginID"));
        if (account == null || !account.get("account_id").equals(p.get("AccountID"))
                || !account.get("allow_change_password").equalsIgnoreCase("true") || p.get("Password").isEmpty()) {
            return "0";
        }
        account.put("password", p.get("Password"));
        return "1";
    }

    private String gst(Map<String, String> p) {
        Map<String, String> account = account(p.get("LoginID"));
        return account == null ? "" : account.get("gst");
    }

    private String updateGst(Map<String, String> p) {
        Map<String, String> account = account(p.get("LoginID"));
        if (account == null || p.get("Gst").isEmpty()) {
            return "0";
        }
        account.put("gst", p.get("Gst"));
        return "1";
    }

    private String forgotPassword(Map<String, String> p) {
        String mobile = p.get("LoginID");
        String email = p.get("Email");
        for (Map<String, String> a : store.table("account")) {
            if ((!mobile.isEmpty() && a.get("contactno").equals(mobile)) || (!email.isEmpty() && a.get("email").equalsIgnoreCase(email))) {
                return "Your Login ID and Password have been sent to your registered mobile number and email.";
            }
        }
        return "No account is registered with this mobile number or email.";
    }

    /** Keeps an account request; duplicates of a mobile number are refused. */
    private String register(Map<String, String> p) {
        if (p.get("CompanyName").isEmpty() || p.get("Mobile").isEmpty()) {
            return "Please enter company name and mobile number.";
        }
        if (store.find("registration", "Mobile", p.get("Mobile")) != null) {
            return "Mobile Number Already Registered";
        }
        Map<String, String> row = new LinkedHashMap<>(p);
        row.put("date_time", Store.now(NOW));
        store.table("registration").add(row);
        return "Registration Successfully";
    }

    // ---- master data and quotes ----

    private List<Map<String, String>> securities(Map<String, String> group) {
        List<String> ids = Arrays.asList(group.get("securities").split(","));
        return store.table("security").stream().filter(s -> ids.contains(s.get("security_id"))).toList();
    }

    private List<Map<String, String>> symbols(Map<String, String> group) {
        List<String> ids = securities(group).stream().map(s -> s.get("security_id")).toList();
        return store.table("symbol").stream().filter(s -> ids.contains(s.get("security_id"))).toList();
    }

    /** Group row, then its securities, then their symbols, each section after its header row. */
    private String groupDetail(String groupId) {
        Map<String, String> group = store.find("group", "group_id", groupId);
        if (group == null) {
            return "0";
        }
        List<String> rows = new ArrayList<>();
        rows.add(GROUP_HEADER);
        rows.add(join(group, GROUP_COLUMNS));
        rows.add(SECURITY_HEADER);
        securities(group).forEach(s -> rows.add(join(s, SECURITY_COLUMNS)));
        rows.add(SYMBOL_HEADER);
        symbols(group).forEach(s -> rows.add(join(s, SYMBOL_COLUMNS)));
        return String.join("^", rows);
    }

    /** JSON array of the group's symbols' quotes, each moved once. */
    private String groupLiveRates(String groupId) {
        Map<String, String> group = store.find("group", "group_id", groupId);
        List<Object> quotes = new ArrayList<>();
        for (Map<String, String> s : group == null ? List.<Map<String, String>>of() : symbols(group)) {
            store.move(s);
            Map<String, Object> q = new LinkedHashMap<>();
            q.put("SymbolId", s.get("symbol_id"));
            q.put("Bid", s.get("bid"));
            q.put("Ask", s.get("ask"));
            q.put("Status", s.get("status"));
            q.put("DateTime", Store.now(NOW));
            q.put("Date", Store.now("dd/MM/yyyy"));
            q.put("Time", Store.now("HH:mm:ss"));
            q.put("BidExchangeRate", s.get("bid_exchange_rate"));
            q.put("AskExchangeRate", s.get("exchange_rate"));
            q.put("High", s.get("high"));
            q.put("Low", s.get("low"));
            q.put("High_Low", s.get("high_low"));
            q.put("Source", s.get("source"));
            quotes.add(q);
        }
        return Store.json(quotes);
    }

    // ---- orders ----

    private String openOrders(String loginId) {
        List<String> rows = new ArrayList<>();
        for (Map<String, String> o : store.table("order")) {
            if (o.get("login_id").equals(loginId)) {
                Map<String, String> s = symbol(o.get("symbol_id"));
                rows.add(join(new String[]{o.get("order_id"), o.get("login_id"), o.get("deal_no"), o.get("symbol_id"), s.get("symbol"),
                        o.get("rate"), o.get("ip"), o.get("mac"), o.get("volume"), o.get("date_time"), o.get("trade_type"),
                        o.get("trade_from"), o.get("margin"), o.get("exchange_rate"), o.get("pending_limit"), o.get("reg_id"),
                        s.get("source"), s.get("gram")}));
            }
        }
        return rows.isEmpty() ? "---" : ORDER_HEADER + "^" + String.join("^", rows);
    }

    private Map<String, String> symbol(String symbolId) {
        return store.find("symbol", "symbol_id", symbolId);
    }

    /** The open order of that id and login whose trade type is one of types, or null. */
    private Map<String, String> order(String orderId, String loginId, String types) {
        Map<String, String> o = store.find("order", "order_id", orderId);
        return o != null && o.get("login_id").equals(loginId) && types.contains(o.get("trade_type")) ? o : null;
    }

    /** Market open, trading on, and the account, its group, the security and the symbol may trade. */
    private boolean mayTrade(Map<String, String> account, Map<String, String> symbol) {
        if (account == null || symbol == null || !store.setting("market_closed").equals("0")
                || !store.setting("trade_enabled").equals("1")) {
            return false;
        }
        Map<String, String> group = group(account);
        Map<String, String> security = store.find("security", "security_id", symbol.get("security_id"));
        return account.get("status").equals("1") && account.get("trade_status").equals("3")
                && !account.get("readonly_password").equalsIgnoreCase("true")
                && group != null && security != null && securities(group).contains(security)
                && security.get("enable").equals("1") && security.get("trade").equals("1")
                && symbol.get("trade").equals("1") && symbol.get("is_market_closed").equals("0");
    }

    /** Lots within the security's range and the symbol's maximum, counting the login's other orders. */
    private boolean lotsAllowed(Map<String, String> account, Map<String, String> symbol, int lots, Map<String, String> except) {
        Map<String, String> security = store.find("security", "security_id", symbol.get("security_id"));
        int open = 0;
        for (Map<String, String> o : store.table("order")) {
            if (o != except && o.get("login_id").equals(account.get("login_id")) && o.get("symbol_id").equals(symbol.get("symbol_id"))) {
                open += (int) number(o.get("volume"));
            }
        }
        return lots >= number(security.get("minimum_lots")) && lots <= number(security.get("maximum_lots"))
                && open + lots <= number(symbol.get("maximum_lots"));
    }

    private static double margin(Map<String, String> account, Map<String, String> symbol, int lots) {
        return lots * number(symbol.get("initial_margin")) * 100 / number(account.get("set_margin"));
    }

    /** Balance less the margin of the login's open orders other than except. */
    private double freeMargin(Map<String, String> account, Map<String, String> except) {
        double used = 0;
        for (Map<String, String> o : store.table("order")) {
            if (o != except && o.get("login_id").equals(account.get("login_id"))) {
                used += number(o.get("margin"));
            }
        }
        return number(account.get("balance")) - used;
    }

    /** A pending price on the right side of the market: limits beyond the freeze level, requests above 0. */
    private static boolean limitAllowed(Map<String, String> symbol, String tradeType, double limit) {
        double freeze = number(symbol.get("freeze_level"));
        return switch (tradeType) {
            case "3" -> limit > 0 && limit < number(symbol.get("ask")) - freeze;
            case "4" -> limit > number(symbol.get("bid")) + freeze;
            default -> limit > 0;
        };
    }

    private static int lots(String volume) {
        double lots = number(volume);
        return lots == Math.rint(lots) ? (int) lots : 0;
    }

    /** Opens an order at the rate the app sends; its id, or "0" when refused. */
    private String insertOrder(Map<String, String> p) {
        Map<String, String> account = account(p.get("StrLoginID"));
        Map<String, String> symbol = symbol(p.get("StrSymbolID"));
        String type = p.get("StrTradeType");
        int lots = lots(p.get("StrVolume"));
        if (!type.matches("[1-6]") || !mayTrade(account, symbol) || !lotsAllowed(account, symbol, lots, null)) {
            return "0";
        }
        boolean pending = !type.equals("1") && !type.equals("2");
        double limit = number(p.get("StrLimit"));
        double margin = margin(account, symbol, lots);
        if ((pending && !limitAllowed(symbol, type, limit)) || margin > freeMargin(account, null)) {
            return "0";
        }
        int id = store.nextId("order");
        Map<String, String> o = new LinkedHashMap<>();
        o.put("order_id", String.valueOf(id));
        o.put("login_id", account.get("login_id"));
        o.put("deal_no", String.valueOf(store.nextId("deal")));
        o.put("symbol_id", symbol.get("symbol_id"));
        o.put("rate", p.get("StrRate"));
        o.put("ip", p.get("StrIP"));
        o.put("mac", p.get("StrMac"));
        o.put("volume", String.valueOf(lots));
        o.put("date_time", Store.now(NOW));
        o.put("trade_type", type);
        o.put("trade_from", p.get("StrTradeFrom"));
        o.put("margin", format(margin, 2));
        o.put("exchange_rate", p.get("StrExchange").isEmpty() ? symbol.get("exchange_rate") : p.get("StrExchange"));
        o.put("pending_limit", pending ? format(limit, Store.decimals(symbol.get("step"))) : "0");
        o.put("reg_id", p.get("StrRegID"));
        store.table("order").add(o);
        return String.valueOf(id);
    }

    /** Changes a pending order's limit, volume and rate to what the app sends; its id, or "0" when refused. */
    private String updateOrder(Map<String, String> p) {
        Map<String, String> account = account(p.get("StrLoginID"));
        Map<String, String> o = order(p.get("StrOpenOrderID"), p.get("StrLoginID"), "3456");
        if (o == null) {
            return "0";
        }
        Map<String, String> symbol = symbol(o.get("symbol_id"));
        int lots = lots(p.get("StrVolume"));
        double limit = number(p.get("StrLimit"));
        double margin = margin(account, symbol, lots);
        if (!mayTrade(account, symbol) || !lotsAllowed(account, symbol, lots, o)
                || !limitAllowed(symbol, o.get("trade_type"), limit) || margin > freeMargin(account, o)) {
            return "0";
        }
        o.put("rate", p.get("StrRate"));
        o.put("volume", String.valueOf(lots));
        o.put("margin", format(margin, 2));
        o.put("pending_limit", format(limit, Store.decimals(symbol.get("step"))));
        if (!p.get("StrExchange").isEmpty()) {
            o.put("exchange_rate", p.get("StrExchange"));
        }
        return o.get("order_id");
    }

    /**
     * Closes a position at the rate the app sends into history with its P/L, (close - open) x
     * volume x contract size for a Buy and the reverse for a Sell, which is added to the balance;
     * the history id, or "0" when refused.
     */
    private String closeOrder(Map<String, String> p) {
        Map<String, String> account = account(p.get("StrLoginID"));
        Map<String, String> o = order(p.get("StrOpenOrderID"), p.get("StrLoginID"), "12");
        if (o == null || !mayTrade(account, symbol(o.get("symbol_id")))) {
            return "0";
        }
        Map<String, String> symbol = symbol(o.get("symbol_id"));
        boolean buy = o.get("trade_type").equals("1");
        String close = p.get("StrRate");
        double pl = (number(close) - number(o.get("rate"))) * number(o.get("volume")) * number(symbol.get("contract_size"));
        if (!buy) {
            pl = -pl;
        }
        account.put("balance", format(number(account.get("balance")) + pl, 2));
        return toHistory(o, account, symbol, close, format(pl, 2), "true", "Closed");
    }

    /** Cancels a pending order into history as not closed; "1", or "0" when refused. */
    private String deleteOrder(Map<String, String> p) {
        Map<String, String> o = order(p.get("StrOpenOrderID"), p.get("StrLoginID"), "3456");
        if (o == null) {
            return "0";
        }
        toHistory(o, account(p.get("StrLoginID")), symbol(o.get("symbol_id")), "0", "0.00", "false", "Deleted");
        return "1";
    }

    private String toHistory(Map<String, String> o, Map<String, String> account, Map<String, String> symbol,
                             String closePrice, String pl, String isClose, String comment) {
        store.table("order").remove(o);
        String id = String.valueOf(store.nextId("history"));
        String[] values = {id, o.get("deal_no"), o.get("login_id"), account.get("name"), o.get("symbol_id"), symbol.get("symbol"),
                o.get("rate"), o.get("ip"), o.get("mac"), o.get("volume"), o.get("date_time"), symbol.get("symbol_rate_type"),
                TRADE_TYPES[Integer.parseInt(o.get("trade_type"))], o.get("trade_from"), Store.now(NOW), closePrice,
                symbol.get("source"), pl, comment, o.get("margin"), isClose};
        Map<String, String> row = new LinkedHashMap<>();
        for (int i = 0; i < HISTORY_COLUMNS.length; i++) {
            row.put(HISTORY_COLUMNS[i], values[i]);
        }
        store.table("history").add(row);
        return id;
    }

    /**
     * The login's history rows whose CloseDateTime falls from StrFromDate to StrToDate
     * (yyyy/MM/dd), as the .NET DataSet: an xs:schema and a diffgr:diffgram holding NewDataSet
     * with one Table element per row.
     */
    private Store.Xml history(Map<String, String> p) {
        String from = p.get("StrFromDate");
        String to = p.get("StrToDate");
        StringBuilder sb = new StringBuilder("<xs:schema id=\"NewDataSet\" xmlns=\"\" xmlns:xs=\"http://www.w3.org/2001/XMLSchema\""
                + " xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\"><xs:element name=\"NewDataSet\" msdata:IsDataSet=\"true\">"
                + "<xs:complexType><xs:choice minOccurs=\"0\" maxOccurs=\"unbounded\"><xs:element name=\"Table\"><xs:complexType><xs:sequence>");
        for (String column : HISTORY_COLUMNS) {
            sb.append("<xs:element name=\"").append(column).append("\" type=\"xs:string\" minOccurs=\"0\" />");
        }
        sb.append("</xs:sequence></xs:complexType></xs:element></xs:choice></xs:complexType></xs:element></xs:schema>"
                + "<diffgr:diffgram xmlns:msdata=\"urn:schemas-microsoft-com:xml-msdata\""
                + " xmlns:diffgr=\"urn:schemas-microsoft-com:xml-diffgram-v1\"><NewDataSet xmlns=\"\">");
        int n = 0;
        for (Map<String, String> row : store.table("history")) {
            String day = row.get("CloseDateTime").substring(0, 10);
            if (row.get("LoginID").equals(p.get("StrLoginID")) && day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                sb.append("<Table diffgr:id=\"Table").append(n + 1).append("\" msdata:rowOrder=\"").append(n++).append("\">");
                for (String column : HISTORY_COLUMNS) {
                    String value = row.get(column);
                    sb.append(value.isEmpty() ? "<" + column + " />" : "<" + column + ">" + Store.xml(value) + "</" + column + ">");
                }
                sb.append("</Table>");
            }
        }
        return new Store.Xml(sb.append("</NewDataSet></diffgr:diffgram>").toString());
    }

    // ---- reply cells ----

    private static String join(String[] cells) {
        List<String> clean = new ArrayList<>();
        for (String c : cells) {
            clean.add(cell(c));
        }
        return String.join("~", clean);
    }

    private static String join(Map<String, String> row, String[] columns) {
        String[] cells = new String[columns.length];
        for (int i = 0; i < columns.length; i++) {
            cells[i] = row.get(columns[i]);
        }
        return join(cells);
    }
}
