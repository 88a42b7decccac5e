/*
 * Collects string constants that name data fields, from login and trade flags through symbol,
 * order, account and group attributes to product, alert and contact details. As interface fields
 * they are implicitly public, static and final, so any class can reference them as
 * DatabaseKey.KEY_... or by implementing the interface. Each one is a compile-time constant, which
 * Java copies into the code that reads it, so a changed value reaches callers only once they are
 * recompiled.
 */
package com.dalrelia.terminal.database;

/**
 * Interface having all keys used for
 * various stages
 */
public interface DatabaseKey {

    String KEY_GLOBAL_LOGIN_BIT = "global_login_bit";
    String KEY_GLOBAL_TRADE_BIT = "global_trade_bit";
    String KEY_SYMBOL_TRADE_SECOND_QUOTE = "symbol_trade_second_quote";
    String KEY_SYMBOL_RATE_TYPE = "symbol_rate_type";
    String KEY_CITY = "city";
    String KEY_STATE = "state";
    String KEY_IP = "ip";
    String KEY_MAC = "mac";
    String KEY_AUTHORISED_PERSON_NAME = "authorised_person_name";
    String KEY_OWNER = "owner";
    String KEY_DESCRIPTION = "description";
    String KEY_REGISTRATION_DATE = "registration_date";
    String KEY_ENABLE = "enable";
    String KEY_BALANCE = "balance";
    String KEY_MARGIN = "margin";
    String KEY_BID_EXCHANGE_RATE = "bid_exchange_rate";
    String KEY_ASK_EXCHANGE_RATE = "ask_exchange_rate";
    /**
     * Symbol name and symbol id are separate keys, and KEY_SYMBOL further down is a third with its
     * own value, so none can stand in for another.
     */
    String KEY_SYMBOL_NAME = "symbol_name";
    String KEY_SYMBOL_ID = "symbol_id";
    String KEY_BID_STATUS = "bid_status";
    String KEY_ASK_STATUS = "ask_status";
    String KEY_TRADE = "trade";
    /**
     * The value is camel case, unlike the snake case of most neighbours, so it has to be written
     * exactly as "highLow" wherever it is matched.
     */
    String KEY_HIGH_LOW = "highLow";
    String KEY_TRADE_FROM = "trade_from";
    String KEY_TICK_SIZE = "tick_size";
    String KEY_TICK_PRICE = "tick_price";
    String KEY_HIGH = "high";
    String KEY_LOW = "low";
    String KEY_PERCENTAGE = "percentage";
    String KEY_INITIAL_MARGIN = "initial_margin";
    String KEY_FREEZE_LEVEL = "freeze_level";
    String KEY_STOP_OUT_LEVEL = "stop_out_level";
    String KEY_MAINTENANCE = "maintenance";
    String KEY_TRADE_TYPE = "trade_type";
    String KEY_EXCHANGE_RATE = "exchange_rate";
    /**
     * Several order identifiers get their own keys here and below (deal_no, order_number,
     * order_id, auto_id); each value is distinct, so one never reads another.
     */
    String KEY_DEAL_NO = "deal_no";
    String KEY_ORDER_NUMBER = "order_number";
    String KEY_SOURCE = "source";
    String KEY_STATUS = "status";
    String KEY_VOLUME = "volume";
    String KEY_BID = "bid";
    String KEY_ASK = "ask";
    String KEY_EXECUTION = "execution";
    /**
     * Combined date-time, time and date are three distinct keys and are not interchangeable.
     */
    String KEY_DATE_TIME = "date_time";
    String KEY_TIME = "time";
    String KEY_DATE = "date";
    String KEY_COMMENT = "comment";
    String KEY_LEVEL_IN = "level_in";
    String KEY_TRADE_STATUS = "trade_status";
    String KEY_PROFIT_CALCULATION = "profit_calculation";
    String KEY_LIMIT_STOP_LEVEL = "limit_stop_level";
    String KEY_MARGIN_CALL_LEVEL = "margin_call_level";
    String KEY_ALLOW_CHANGE_PASSWORD = "allow_change_password";
    String KEY_MARGIN_CALCULATION = "margin_calculation";
    String KEY_HEDGED = "hedged";
    /**
     * Constant name and value differ in form: the value writes "readonly" as one word.
     */
    String KEY_READ_ONLY_PASSWORD = "readonly_password";
    String KEY_SECURITY = "security";
    String KEY_OPEN_ONLY = "open_only";
    String KEY_SYMBOL = "symbol";
    String KEY_CONTRACT_SIZE = "contract_size";
    String KEY_MAXIMUM_LOTS = "maximum_lots";
    String KEY_MINIMUM_LOTS = "minimum_lots";
    String KEY_STEP_LOT = "step_lot";
    String KEY_RATE = "rate";
    String KEY_PASSWORD = "password";
    String KEY_LOGIN_ID = "login_id";
    String KEY_DEVICE_TYPE = "device_type";
    String KEY_ORDER_ID = "order_id";
    String KEY_GROUP_ID = "group_id";
    String KEY_PANDL = "pandl";
    String KEY_ZIP = "zip";
    String KEY_PREMIUM = "premium";
    String KEY_PROHIBIT_HEDGE_POSITIONS = "prohibit_hedge_positions ";
    String KEY_NAME = "name";
    String KEY_ACCOUNT_ID = "account_id";
    String KEY_PRODUCT_ID = "product_id";
    String KEY_MODIFIED_DATE = "modified_date";
    String KEY_GROUP_NAME = "group_name";
    String KEY_AUTO_CLOSED_BUY_SELL = "auto_closed_buy_sell";
    String KEY_CURRENT_RATE = "current_rate";
    String KEY_CURRENCY = "currency";
    String KEY_EXICUTION_TYPE = "exicution_type";
    String KEY_CREATED_DATE = "created_date";
    String KEY_GROUP_STATUS = "group_status";
    String KEY_SERVER_TIME = "server_time";

    /**
     * Keys from here on cover orders, products, stock, alerts and display flags; the blank line
     * only groups them.
     */
    String KEY_AUTO_ID = "auto_id";
    String KEY_ORDERS = "orders";
    String KEY_PRODUCT_NAME = "product_name";
    String KEY_STOCK = "stock";
    String KEY_CURRENT_PRICE = "current_price";
    String KEY_PENDING_LIMIT = "pending_limit";
    String KEY_EXICUTED_DATE = "exicuted_date";
    String KEY_PRODUCT_TYPE = "product_type";
    String KEY_ALERT_ID = "alert_id";
    String KEY_ALERT_PRICE = "alert_price";
    String KEY_GRAM = "gram";
    String KEY_ALERT_TYPE = "alert_type";
    String KEY_BACKGROUND_COLOR = "background_color";
    String KEY_IS_VISIBLE = "is_visible";
    String KEY_SECURITY_ID = "security_id";
    String KEY_W_DISPLAY = "w_display";
    String KEY_IS_DISPLAY = "is_display";
    String KEY_IS_MARKET_CLOSED = "is_market_closed";
    String KEY_IS_OLD_RECORD = "is_old_record";
    String KEY_SET_MARGIN = "set_margin";
    String KEY_EMAIL = "email";
    String KEY_ADDRESS = "address";
    /**
     * The value is "contactno" with no underscore, unlike the constant name, so using the constant
     * avoids a mismatched retyped string.
     */
    String KEY_CONTACT_NO = "contactno";
}
