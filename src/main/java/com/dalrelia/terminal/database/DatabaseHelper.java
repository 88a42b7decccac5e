/*
 * Keeps a local SQLite cache of bullion quotes, the logged-in account, symbols, securities, groups
 * and open orders, and maps rows to and from model objects. Incoming data arrives as model beans
 * or positional String arrays; insert and update methods write it and stamp each row with
 * is_old_record "1". manageOldSymbolSecurityData later sweeps a table, so a refresh must run every
 * insert and update before that call. Readers walk a cursor from first to last row and build one
 * model per row. The table-name fields are shared by the create, drop, delete and query
 * statements.
 */
package com.dalrelia.terminal.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;
import android.util.Log;

import com.dalrelia.bullion.model.BullionSymbolModel;
import com.dalrelia.bullion.model.SymbolModel;
import com.dalrelia.terminal.model.LoginModel;
import com.dalrelia.terminal.model.OpenOrderModel;
import com.dalrelia.terminal.model.SecurityDetailsModel;
import com.dalrelia.terminal.model.SymbolDetailsModel;

import java.util.ArrayList;

/**
 * Every method reopens the database through getWritableDatabase(), which SQLiteOpenHelper hands
 * back from its cached connection, and no method closes it. The tables declare no primary key, so
 * an insert adds a row even when one with the same id already exists. Choosing between insert and
 * update is therefore left to the caller.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * The create, drop, delete and query methods all build their SQL from these names, so changing
     * one points all of them at a new table name.
     */
    public static String BULLION_SYMBOL_TABLE = "bullion_symbol_table";
    public static String LOGIN_TABLE = "login_detail";
    public static String SYMBOL_DETAILS_TABLE = "Symbol_detail_table";
    public static String SECURITY_DETAILS_TABLE = "security_detail_table";
    public static String GROUP_DETAILS_TABLE = "group_detail_table";
    public static String OPEN_ORDER_DETAILS_TABLE = "open_order_detail_table";


    private static final String DATABASE_NAME = "DALRELIANew.db";
    /**
     * A device holding a lower version runs onUpgrade on first open. That drops all six tables, so
     * every cached row is lost, not migrated.
     */
    private static final int DATABASE_VERSION = 6;

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

    }

    /***************************************************************************************************************
     ********************************************* Create Tables ******************************************************
     *****************************************************************************************************************/
    public String createBullionSymbolTable() {
        // Prices, stock and the flags are all TEXT. Only symbol_id and order_number are INTEGER,
        // so ORDER BY order_number sorts numerically: 2 comes before 10.
        return "CREATE TABLE IF NOT EXISTS " + BULLION_SYMBOL_TABLE + "(symbol_id INTEGER,symbol TEXT,bid TEXT," +
                "ask TEXT,high TEXT,low TEXT,stock TEXT,product_type TEXT,is_old_record TEXT," +
                "w_display TEXT,order_number INTEGER,source TEXT);";
    }

    private String createLoginTable() {
        // Holds one account per login_id. Numeric values such as balance are stored as text and
        // parsed by calculateFreeMargin.
        return "CREATE TABLE IF NOT EXISTS " + LOGIN_TABLE + "(account_id TEXT,login_id TEXT,name TEXT,city TEXT,state TEXT,zip TEXT,address TEXT," +
                "contactno TEXT,email TEXT,comment TEXT,password TEXT,group_id TEXT,status TEXT,trade_status TEXT,allow_change_password TEXT,readonly_password TEXT," +
                "set_margin TEXT,mac TEXT,device_type TEXT,registration_date TEXT,modified_date TEXT,server_time TEXT," +
                "balance TEXT,global_trade_bit TEXT,global_login_bit TEXT,authorised_person_name TEXT);";

    }

    private String createSymbolDetailsTable() {
        // order_id is filled by getMaxColumnData on insert and update, and order_number comes from
        // the server list; the readers sort by order_number. is_visible and is_display hold the
        // lowercase strings "true" or "false" that the WHERE clauses compare against.
        return "CREATE TABLE IF NOT EXISTS " + SYMBOL_DETAILS_TABLE +
                "(symbol_id TEXT,security_id TEXT,symbol TEXT,maximum_lots TEXT,ask TEXT,bid TEXT,status TEXT,date_time TEXT,date TEXT,time TEXT,is_visible TEXT," +
                "is_display TEXT,order_id INTEGER,description TEXT,execution TEXT,currency TEXT,highLow TEXT,trade TEXT,background_color TEXT,orders TEXT," +
                "limit_stop_level TEXT,freeze_level TEXT,contract_size TEXT,initial_margin TEXT,maintenance TEXT,hedged TEXT," +
                "percentage TEXT,tick_size TEXT,tick_price TEXT,margin_calculation TEXT,profit_calculation TEXT,is_market_closed TEXT," +
                "bid_exchange_rate TEXT,ask_exchange_rate TEXT,high TEXT,low TEXT,source TEXT,gram TEXT,is_old_record TEXT,symbol_rate_type TEXT," +
                "symbol_trade_second_quote TEXT,order_number INTEGER);";
    }

    private String createSecurityDetailsTable() {
        // Holds per-security lot limits, keyed by security_id, which symbol rows reference through
        // their own security_id column.
        return "CREATE TABLE IF NOT EXISTS " + SECURITY_DETAILS_TABLE + "(security_id TEXT,security TEXT,enable TEXT,trade TEXT,minimum_lots TEXT," +
                "maximum_lots TEXT,step_lot TEXT,is_old_record TEXT);";
    }

    public String createGroupDetailsTable() {
        // The is_old_record column takes part in the same mark-and-sweep scheme as the symbol and
        // security tables.
        return "CREATE TABLE IF NOT EXISTS " + GROUP_DETAILS_TABLE +
                "(group_id TEXT,group_name TEXT,owner TEXT,group_status TEXT,prohibit_hedge_positions  TEXT,auto_closed_buy_sell TEXT," +
                "margin_call_level TEXT,stop_out_level TEXT,level_in TEXT,open_only TEXT,premium TEXT,is_old_record TEXT);";
    }

    private String createOpenOrderDetailsTable() {
        // pandl and current_rate start at "0" on insert and are later changed through updatePL.
        // margin is summed by calculateFreeMargin, so it must hold a parseable number.
        return "CREATE TABLE IF NOT EXISTS " + OPEN_ORDER_DETAILS_TABLE + "(order_id TEXT,login_id TEXT,deal_no  TEXT," +
                "symbol_id TEXT,symbol_name TEXT,rate TEXT,ip TEXT," +
                "mac TEXT,volume TEXT,trade_type TEXT,trade_from TEXT,is_old_record TEXT,margin TEXT," +
                "pandl TEXT,current_rate TEXT,date_time TEXT,exchange_rate TEXT,gram TEXT,pending_limit TEXT);";
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All six statements use IF NOT EXISTS, so rerunning this from onUpgrade, or against a
        // half-built file, creates only the missing tables.
        try {
            db.execSQL(createBullionSymbolTable());
            db.execSQL(createLoginTable());
            db.execSQL(createSymbolDetailsTable());
            db.execSQL(createSecurityDetailsTable());
            db.execSQL(createGroupDetailsTable());
            db.execSQL(createOpenOrderDetailsTable());
        } catch (SQLException e) {
            // A failed statement is only printed. Tables after the failing one are not created,
            // and the helper still records the new version.
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        try {
            // Each table is dropped before onCreate recreates it with the current schema, because
            // the CREATE statements use IF NOT EXISTS and would otherwise keep the old column
            // layout.
            db.execSQL("DROP TABLE IF EXISTS " + BULLION_SYMBOL_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + LOGIN_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + SYMBOL_DETAILS_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + SECURITY_DETAILS_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + GROUP_DETAILS_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + OPEN_ORDER_DETAILS_TABLE);
            onCreate(db);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /***************************************************************************************************************
     ********************************************* BULLION ******************************************************
     *****************************************************************************************************************/

    // insert bullion symbol details
    public void insertBullionSymbolData(SymbolModel.GeneralPremiumBean symbolModel) {
        // The bean must give a non-null getIsDisplay(), since it is lowercased before the insert.
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("symbol_id", symbolModel.getSymbolId());
        contentValues.put("symbol", symbolModel.getSymbol());
        contentValues.put("bid", symbolModel.getBid());
        contentValues.put("ask", symbolModel.getAsk());
        contentValues.put("high", symbolModel.getHigh());
        contentValues.put("low", symbolModel.getLow());
        contentValues.put("stock", symbolModel.getStocks());
        contentValues.put("product_type", symbolModel.getProductType());
        // "1" marks the row as seen in the current refresh, the same flag the symbol, security and
        // group writers set.
        contentValues.put("is_old_record", "1");
        // The value is lowercased because getAllProducts matches w_display against the literal
        // 'true'. A value like "True" would otherwise never be listed.
        contentValues.put("w_display", symbolModel.getIsDisplay().toLowerCase());
        contentValues.put("order_number", symbolModel.getOrderNo());
        contentValues.put("source", symbolModel.getSource());
        // No key means a second insert with the same symbol_id creates a duplicate. The update
        // method below changes every row with that id.
        db.insert(BULLION_SYMBOL_TABLE, null, contentValues);
    }

    //update bullion symbol details
    public void updateBullionSymbolData(SymbolModel.GeneralPremiumBean symbolModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("symbol_id", symbolModel.getSymbolId());
        contentValues.put("symbol", symbolModel.getSymbol());
        contentValues.put("bid", symbolModel.getBid());
        contentValues.put("ask", symbolModel.getAsk());
        contentValues.put("high", symbolModel.getHigh());
        contentValues.put("low", symbolModel.getLow());
        contentValues.put("stock", symbolModel.getStocks());
        contentValues.put("product_type", symbolModel.getProductType());
        contentValues.put("is_old_record", "1");
        contentValues.put("w_display", symbolModel.getIsDisplay().toLowerCase());
        contentValues.put("order_number", symbolModel.getOrderNo());
        contentValues.put("source", symbolModel.getSource());
        // Every column is rewritten, including symbol_id itself with the same value. A symbol_id
        // with no row changes nothing and inserts nothing.
        db.update(BULLION_SYMBOL_TABLE, contentValues, "symbol_id = ?", new String[]{String.valueOf(symbolModel.getSymbolId())});
    }

    // get all displayed products of a product type
    public ArrayList<BullionSymbolModel> getAllProducts(String productType) {
        ArrayList<BullionSymbolModel> bullionDataArrayList = new ArrayList<BullionSymbolModel>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Only rows of the given product_type whose lowercased display flag is exactly 'true' are
        // returned, in ascending order_number.
        String selectQuery = "SELECT * FROM " + BULLION_SYMBOL_TABLE + " WHERE product_type = ? AND w_display = 'true' ORDER BY order_number ASC ";
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(productType)});
        // On an empty result moveToFirst leaves the cursor after the last row, so the loop body
        // never runs and an empty list is returned.
        c.moveToFirst();
        while (!c.isAfterLast()) {
            BullionSymbolModel bullionSymbolModel = new BullionSymbolModel();
            // symbol_id is read as int here, while order_number below is read as a String: a
            // stored 3 comes back as "3".
            bullionSymbolModel.setSymbolId(c.getInt(c.getColumnIndex("symbol_id")));
            bullionSymbolModel.setSymbol(c.getString(c.getColumnIndex("symbol")));
            bullionSymbolModel.setBid(c.getString(c.getColumnIndex("bid")));
            bullionSymbolModel.setAsk(c.getString(c.getColumnIndex("ask")));
            bullionSymbolModel.setHigh(c.getString(c.getColumnIndex("high")));
            bullionSymbolModel.setLow(c.getString(c.getColumnIndex("low")));
            bullionSymbolModel.setStock(c.getString(c.getColumnIndex("stock")));
            bullionSymbolModel.setProductType(c.getString(c.getColumnIndex("product_type")));
            bullionSymbolModel.setW_display(c.getString(c.getColumnIndex("w_display")));
            bullionSymbolModel.setOrderNo(c.getString(c.getColumnIndex("order_number")));
            bullionSymbolModel.setSource(c.getString(c.getColumnIndex("source")));
            bullionDataArrayList.add(bullionSymbolModel);
            c.moveToNext();
        }
        c.close();
        return bullionDataArrayList;
    }


    public String getID(String columnId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Returns the symbol_id text of the last matching bullion row, or null when none matches.
        // This lets a caller tell whether to insert or update.
        String selectQuery = "SELECT * FROM " + BULLION_SYMBOL_TABLE + " WHERE symbol_id = ?";
        String symbolId = null;
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(columnId)});
        // A fresh cursor sits before the first row, so moveToNext alone visits every row without a
        // moveToFirst call.
        while (cursor.moveToNext()) {
            symbolId = cursor.getString(cursor.getColumnIndex("symbol_id"));
        }
        cursor.close();
        return symbolId;
    }


    /***************************************************************************************************************
     ********************************************* LOGINTABLE ******************************************************
     *****************************************************************************************************************/

    // get login data
    public LoginModel getLoginData() {
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + LOGIN_TABLE;
        Cursor c = db.rawQuery(selectQuery, null);
        LoginModel loginModel = null;
        c.moveToFirst();
        // If several login rows exist, each one overwrites loginModel, so the last row wins. An
        // empty table returns null, not an empty model.
        while (!c.isAfterLast()) {
            // LoginModel reads its fields from the cursor's current row itself.
            loginModel = new LoginModel(c);
            c.moveToNext();
        }
        c.close();
        return loginModel;
    }


    // insert LoginData
    public void insertLoginData(String[] args) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // The array is positional and must hold at least 27 entries. Index 22 is not stored, and
        // balance through authorised_person_name come from indexes 23 to 26.
        contentValues.put("account_id", args[0]);
        contentValues.put("login_id", args[1]);
        contentValues.put("name", args[2]);
        contentValues.put("city", args[3]);
        contentValues.put("state", args[4]);
        contentValues.put("zip", args[5]);
        contentValues.put("address", args[6]);
        contentValues.put("contactno", args[7]);
        contentValues.put("email", args[8]);
        contentValues.put("comment", args[9]);
        contentValues.put("password", args[10]);
        contentValues.put("group_id", args[11]);
        contentValues.put("status", args[12]);
        contentValues.put("trade_status", args[13]);
        contentValues.put("allow_change_password", args[14]);
        contentValues.put("readonly_password", args[15]);
        contentValues.put("set_margin", args[16]);
        contentValues.put("mac", args[17]);
        contentValues.put("device_type", args[18]);
        contentValues.put("registration_date", args[19]);
        contentValues.put("modified_date", args[20]);
        contentValues.put("server_time", args[21]);
        // calculateFreeMargin later parses this value as a float.
        contentValues.put("balance", args[23]);
        contentValues.put("global_trade_bit", args[24]);
        contentValues.put("global_login_bit", args[25]);
        contentValues.put("authorised_person_name", args[26]);
        // Each call adds a row. A repeated login_id leaves duplicates, and getLoginData then
        // returns the last of them.
        db.insert(LOGIN_TABLE, null, contentValues);
    }

    // update LoginData
    public void updateLoginData(String[] args) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("account_id", args[0]);
        contentValues.put("login_id", args[1]);
        contentValues.put("name", args[2]);
        contentValues.put("city", args[3]);
        contentValues.put("state", args[4]);
        contentValues.put("zip", args[5]);
        contentValues.put("address", args[6]);
        contentValues.put("contactno", args[7]);
        contentValues.put("email", args[8]);
        contentValues.put("comment", args[9]);
        contentValues.put("password", args[10]);
        contentValues.put("group_id", args[11]);
        contentValues.put("status", args[12]);
        contentValues.put("trade_status", args[13]);
        contentValues.put("allow_change_password", args[14]);
        contentValues.put("readonly_password", args[15]);
        contentValues.put("set_margin", args[16]);
        contentValues.put("mac", args[17]);
        contentValues.put("device_type", args[18]);
        contentValues.put("registration_date", args[19]);
        contentValues.put("modified_date", args[20]);
        contentValues.put("server_time", args[21]);
        contentValues.put("balance", args[23]);
        contentValues.put("global_trade_bit", args[24]);
        contentValues.put("global_login_bit", args[25]);
        contentValues.put("authorised_person_name", args[26]);
        // The same 27-entry layout as insertLoginData. Rows are matched on login_id from args[1],
        // and all rows sharing it are overwritten.
        db.update(LOGIN_TABLE, contentValues, "login_id = ?", new String[]{String.valueOf(args[1])});
    }


    public String getUserColumn(String table, String column) {
        // The result stays "" when the table is empty, so callers can get an empty string rather
        // than null.
        String column_value = "";
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // A query with all-null clauses returns every row and every column of the given table.
        Cursor cursor = sqLiteDatabase.query(table, null, null, null, null, null, null);
        cursor.moveToFirst();
        // Each row overwrites column_value, so the value from the last row is returned. Example:
        // two login rows with balance "100" and "250" give "250".
        while (!cursor.isAfterLast()) {
            column_value = cursor.getString(cursor.getColumnIndex(column));
            cursor.moveToNext();
        }
        cursor.close();
        return column_value;
    }


    /*******************************************************************************************************************
     ********************************************* Security ******************************************************
     ******************************************************************************************************************/

    //delete group, security and symbol details
    public void deleteGroupSecuritySymbolData() {
        // Clears group, security and symbol details together. Login, open order and bullion tables
        // keep their rows.
        try {
            SQLiteDatabase sqLiteDatabase = getWritableDatabase();
            // If one delete fails, the exception skips the remaining deletes, so later tables can
            // keep their rows.
            sqLiteDatabase.execSQL("delete from " + GROUP_DETAILS_TABLE);
            sqLiteDatabase.execSQL("delete from " + SECURITY_DETAILS_TABLE);
            sqLiteDatabase.execSQL("delete from " + SYMBOL_DETAILS_TABLE);

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }


    /****************************************************************************************************************
     ********************************************* SYMBOL_DETAILS ******************************************************
     *****************************************************************************************************************/

    //get all symbol details
    public ArrayList<SymbolDetailsModel> getAllSymbolDetailsData() {
        ArrayList<SymbolDetailsModel> symbolDetailsArrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Returns every symbol row in storage order, duplicates included, each mapped by
        // SymbolDetailsModel's cursor constructor.
        String selectQuery = "SELECT * FROM " + SYMBOL_DETAILS_TABLE;
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            symbolDetailsArrayList.add(new SymbolDetailsModel(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return symbolDetailsArrayList;
    }


    //get symbol details with visible data
    public ArrayList<SymbolDetailsModel> getMainSymbolDetailsData(String isVisible) {
        ArrayList<SymbolDetailsModel> symbolDetailsArrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // isVisible is compared as text, so callers pass "true" or "false". GROUP BY symbol_id
        // collapses duplicate rows for one symbol into a single result, and the output is sorted
        // by order_number.
        String selectQuery = "SELECT * FROM " + SYMBOL_DETAILS_TABLE + " WHERE is_display = 'true' AND is_visible = ?" + " GROUP BY symbol_id ORDER BY order_number ASC";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(isVisible)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            symbolDetailsArrayList.add(new SymbolDetailsModel(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return symbolDetailsArrayList;
    }

    //get symbol details for setting screen
    public ArrayList<SymbolDetailsModel> getSymbolListForSettingScreen() {
        ArrayList<SymbolDetailsModel> symbolDetailsArrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // The same filter as getMainSymbolDetailsData without the is_visible test, so hidden
        // symbols are listed too. This lets a screen toggle them.
        String selectQuery = "SELECT * FROM " + SYMBOL_DETAILS_TABLE + " WHERE is_display = 'true' GROUP BY symbol_id ORDER BY order_number ASC";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            symbolDetailsArrayList.add(new SymbolDetailsModel(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return symbolDetailsArrayList;
    }

    //get symbol details by symbol id
    public SymbolDetailsModel getSymbolDetails(String symbolId) {
        // Starting from an empty model means an unknown symbolId returns a blank model rather than
        // null.
        SymbolDetailsModel symbolDetailsModel = new SymbolDetailsModel();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        String selectQuery = "SELECT * FROM " + SYMBOL_DETAILS_TABLE + " WHERE symbol_id = ?";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(symbolId)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // With duplicate rows for a symbol_id, the last row in cursor order wins.
            symbolDetailsModel = new SymbolDetailsModel(cursor);
            cursor.moveToNext();
        }
        cursor.close();
        return symbolDetailsModel;
    }

    //get next order id (max order_id + 1)
    public int getMaxColumnData() {
        // Computes the next free order_id as one more than the largest stored. Example: stored ids
        // 3, 7 and 5 give 8.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        long nextOrderId = 0;
        // order_id is INTEGER, so MAX compares numerically rather than as text.
        SQLiteStatement statement = sqLiteDatabase.compileStatement("SELECT MAX(order_id) + 1 FROM " + SYMBOL_DETAILS_TABLE);
        nextOrderId = statement.simpleQueryForLong();
        statement.close();
        // The long from SQLite is narrowed to int.
        return (int) nextOrderId;
    }

    //insert Symbol Details Data
    public void insertSymbolDetailsData(String[] args) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        // The array must hold at least 28 entries. Index 22 is not read.
        contentValues.put("symbol_id", args[0]);
        contentValues.put("security_id", args[1]);
        contentValues.put("symbol", args[2]);
        contentValues.put("maximum_lots", args[3]);
        // Live-rate columns start empty and are filled later by
        // updateSymbolLiveRates(SymbolDetailsModel).
        contentValues.put("ask", "");
        contentValues.put("bid", "");
        contentValues.put("status", "");
        contentValues.put("date_time", "");
        // New symbols start visible, and updateVisibleValueInSymbolDetailsTable can flip this
        // later.
        contentValues.put("is_visible", "true");
        // This runs a query before the insert, so each new row gets the next id above all existing
        // rows. Inserting into a table whose max order_id is 4 stores 5.
        contentValues.put("order_id", getMaxColumnData());
        contentValues.put("description", args[4]);
        contentValues.put("execution", args[5]);
        contentValues.put("currency", args[6]);
        contentValues.put("trade", args[7]);
        contentValues.put("background_color", args[8]);
        contentValues.put("orders", args[9]);
        contentValues.put("limit_stop_level", args[10]);
        contentValues.put("freeze_level", args[11]);
        contentValues.put("contract_size", args[12]);
        contentValues.put("initial_margin", args[13]);
        contentValues.put("maintenance", args[14]);
        contentValues.put("hedged", args[15]);
        contentValues.put("percentage", args[16]);
        contentValues.put("tick_size", args[17]);
        contentValues.put("tick_price", args[18]);
        contentValues.put("margin_calculation", args[19]);
        contentValues.put("profit_calculation", args[20]);
        contentValues.put("is_market_closed", args[21]);
        contentValues.put("bid_exchange_rate", "");
        contentValues.put("ask_exchange_rate", "");
        contentValues.put("high", "");
        contentValues.put("low", "");
        contentValues.put("source", "");
        // Marks the row as seen in the current refresh, which protects it from the next sweep.
        contentValues.put("is_old_record", "1");
        // "0" is the starting highLow value. Live updates write the model's value, or "1" when
        // that is null.
        contentValues.put("highLow", "0");
        contentValues.put("gram", args[23]);
        contentValues.put("symbol_rate_type", args[24]);
        contentValues.put("symbol_trade_second_quote", args[25]);
        // parseInt runs before the try below, so a non-numeric args[26] throws
        // NumberFormatException to the caller and nothing is inserted.
        contentValues.put("order_number", Integer.parseInt(args[26]));
        // Lowercased so the is_display = 'true' filters in the readers match regardless of the
        // server's casing.
        contentValues.put("is_display", args[27].toLowerCase());
        // The catch covers only the insert call itself.
        try {
            db.insert(SYMBOL_DETAILS_TABLE, null, contentValues);
        } catch (Exception e) {
            Log.e("Error", e.toString());
        }
    }

    //update Symbol Details Data
    public void updateSymbolLiveRates(String[] args) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("symbol_id", args[0]);
        contentValues.put("security_id", args[1]);
        contentValues.put("symbol", args[2]);
        contentValues.put("maximum_lots", args[3]);
        // The same 28-entry layout as insert, but the live-rate columns and is_visible are left
        // alone. order_id is reassigned to max + 1, so an updated symbol moves past every other:
        // with a max of 9 it becomes 10.
        contentValues.put("order_id", getMaxColumnData());
        contentValues.put("description", args[4]);
        contentValues.put("execution", args[5]);
        contentValues.put("currency", args[6]);
        contentValues.put("trade", args[7]);
        contentValues.put("background_color", args[8]);
        contentValues.put("orders", args[9]);
        contentValues.put("limit_stop_level", args[10]);
        contentValues.put("freeze_level", args[11]);
        contentValues.put("contract_size", args[12]);
        contentValues.put("initial_margin", args[13]);
        contentValues.put("maintenance", args[14]);
        contentValues.put("hedged", args[15]);
        contentValues.put("percentage", args[16]);
        contentValues.put("tick_size", args[17]);
        contentValues.put("tick_price", args[18]);
        contentValues.put("margin_calculation", args[19]);
        contentValues.put("profit_calculation", args[20]);
        contentValues.put("is_market_closed", args[21]);
        contentValues.put("gram", args[23]);
        contentValues.put("symbol_rate_type", args[24]);
        contentValues.put("symbol_trade_second_quote", args[25]);
        contentValues.put("order_number", Integer.parseInt(args[26]));
        contentValues.put("is_old_record", "1");
        contentValues.put("is_display", args[27].toLowerCase());
        try {
            // Matches on symbol_id from args[0]. Duplicate rows for that id all receive the same
            // values, including the same new order_id.
            db.update(SYMBOL_DETAILS_TABLE, contentValues, "symbol_id = ?", new String[]{String.valueOf(args[0])});
        } catch (Exception e) {
            Log.e("Error: ", e.toString());
        }
    }

    //update live rates of a symbol
    public void updateSymbolLiveRates(SymbolDetailsModel symbolDetails) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Writes only the quote and timing columns. Static contract fields, visibility and order
        // stay as they are.
        contentValues.put("bid", symbolDetails.getBid());
        contentValues.put("ask", symbolDetails.getAsk());
        contentValues.put("status", symbolDetails.getStatus());
        contentValues.put("date_time", symbolDetails.getDateTime());
        contentValues.put("date", symbolDetails.getDate());
        contentValues.put("time", symbolDetails.getTime());
        contentValues.put("bid_exchange_rate", symbolDetails.getBidExchangeRate());
        contentValues.put("ask_exchange_rate", symbolDetails.getAskExchangeRate());
        contentValues.put("high", symbolDetails.getHigh());
        contentValues.put("low", symbolDetails.getLow());
        // A null from getHigh_Low() is stored as "1" rather than as SQL NULL.
        contentValues.put("highLow", symbolDetails.getHigh_Low() != null ? symbolDetails.getHigh_Low() : "1");
        contentValues.put("source", symbolDetails.getSource());
        // An unknown symbol id updates nothing. Live rates never create a row, so the symbol must
        // have been inserted first.
        db.update(SYMBOL_DETAILS_TABLE, contentValues, "symbol_id = ?", new String[]{String.valueOf(symbolDetails.getSymbolId())});
    }


    //To update value is_visible by id
    public void updateVisibleValueInSymbolDetailsTable(String symbolId, String value) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // Only is_visible changes. The value is stored as given, so callers should pass the
        // "true"/"false" strings the readers compare against.
        contentValues.put("is_visible", value);
        sqLiteDatabase.update(SYMBOL_DETAILS_TABLE, contentValues, "symbol_id = ?", new String[]{String.valueOf(symbolId)});
    }

    /*************************************************************************************************************
     ********************************************* SECURITY_DETAILS **********************************************
     ************************************************************************************************************/


    //get security details data
    public SecurityDetailsModel getSecurityDetailsData(String columnId) {
        // An unknown security id returns a blank model instead of null. With duplicates the last
        // row in cursor order is returned.
        SecurityDetailsModel securityDetailsModel = new SecurityDetailsModel();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + SECURITY_DETAILS_TABLE + " WHERE security_id = ?";
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(columnId)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            securityDetailsModel = new SecurityDetailsModel(cursor);
            cursor.moveToNext();
        }
        cursor.close();
        return securityDetailsModel;
    }

    //insert security details data
    public void insertSecurityDetailsData(String[] args) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // A positional 7-entry array: id, name, enable, trade, then minimum, maximum and step
        // lots.
        contentValues.put("security_id", args[0]);
        contentValues.put("security", args[1]);
        contentValues.put("enable", args[2]);
        contentValues.put("trade", args[3]);
        contentValues.put("minimum_lots", args[4]);
        contentValues.put("maximum_lots", args[5]);
        contentValues.put("step_lot", args[6]);
        // Marks the row as seen for the sweep in manageOldSymbolSecurityData.
        contentValues.put("is_old_record", "1");

        db.insert(SECURITY_DETAILS_TABLE, null, contentValues);
    }

    //update security details data
    public void updateSecurityDetailsData(String[] args) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("security_id", args[0]);
        contentValues.put("security", args[1]);
        contentValues.put("enable", args[2]);
        contentValues.put("trade", args[3]);
        contentValues.put("minimum_lots", args[4]);
        contentValues.put("maximum_lots", args[5]);
        contentValues.put("step_lot", args[6]);
        contentValues.put("is_old_record", "1");
        // Rows are matched on security_id from args[0], and every matching row is rewritten.
        db.update(SECURITY_DETAILS_TABLE, contentValues, "security_id = ?", new String[]{String.valueOf(args[0])});
    }


    /*************************************************************************************************************
     ********************************************* GROUP_DETAILS ****************************************************
     ************************************************************************************************************/
    //insert group details data
    public void insertGroupDetailsData(String[] args) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        // A positional 11-entry array in the column order of the CREATE statement.
        contentValues.put("group_id", args[0]);
        contentValues.put("group_name", args[1]);
        contentValues.put("owner", args[2]);
        contentValues.put("group_status", args[3]);
        contentValues.put("prohibit_hedge_positions ", args[4]);
        contentValues.put("auto_closed_buy_sell", args[5]);
        contentValues.put("margin_call_level", args[6]);
        contentValues.put("stop_out_level", args[7]);
        contentValues.put("level_in", args[8]);
        contentValues.put("open_only", args[9]);
        contentValues.put("premium", args[10]);
        // Marks the row as seen for the sweep in manageOldSymbolSecurityData.
        contentValues.put("is_old_record", "1");
        db.insert(GROUP_DETAILS_TABLE, null, contentValues);
    }

    //update group details data
    public void updateGroupDetailsData(String[] args) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("group_id", args[0]);
        contentValues.put("group_name", args[1]);
        contentValues.put("owner", args[2]);
        contentValues.put("group_status", args[3]);
        contentValues.put("prohibit_hedge_positions ", args[4]);
        contentValues.put("auto_closed_buy_sell", args[5]);
        contentValues.put("margin_call_level", args[6]);
        contentValues.put("stop_out_level", args[7]);
        contentValues.put("level_in", args[8]);
        contentValues.put("open_only", args[9]);
        contentValues.put("premium", args[10]);
        contentValues.put("is_old_record", "1");
        // Rows are matched on group_id from args[0], and every matching row is rewritten.
        sqLiteDatabase.update(GROUP_DETAILS_TABLE, contentValues, "group_id = ?", new String[]{String.valueOf(args[0])});
    }

    /*************************************************************************************************************
     ********************************************* OPEN_ORDER_DETAILS ****************************************************
     ************************************************************************************************************/
    // balance minus the margin of all open orders
    public float calculateFreeMargin() {
        // Free margin is the stored balance minus the summed margin of every open-order row.
        // Example: balance "1000" with margins "150" and "250.5" gives 599.5.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        Cursor cursor = sqLiteDatabase.query(OPEN_ORDER_DETAILS_TABLE, null, null, null, null, null, null);
        float used_margin = 0;
        try {
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                // Each margin must be numeric text. A null or empty value throws, and the finally
                // block still closes the cursor.
                used_margin = used_margin + Float.parseFloat(cursor.getString(cursor.getColumnIndex("margin")));
                cursor.moveToNext();
            }
        } finally {
            cursor.close();
        }
        // With no login row getUserColumn returns "", and parseFloat("") throws
        // NumberFormatException. A login row must therefore exist before this is called.
        float user_balance = Float.parseFloat(getUserColumn(DatabaseHelper.LOGIN_TABLE, "balance"));
        // The result can be negative when the summed margins exceed the balance.
        return user_balance - used_margin;
    }

    //get open orders other than the given order id
    public ArrayList<OpenOrderModel> getOpenOrderData(String orderId) {
        ArrayList<OpenOrderModel> openOrderArrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Returns every open order except the given one, for example to total the other orders
        // while one is being edited. Passing an id that is not stored returns all orders.
        String selectQuery = "SELECT * FROM " + OPEN_ORDER_DETAILS_TABLE + " WHERE order_id <> ?";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(orderId)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            openOrderArrayList.add(new OpenOrderModel(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return openOrderArrayList;
    }

    //get open orders of either trade type, newest first
    public ArrayList<OpenOrderModel> getAllSomeOrderData(String buy_type, String sell_type) {
        ArrayList<OpenOrderModel> openOrderArrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Sorting on date_time is by text, so newest-first only holds if the stored format sorts
        // lexically, such as a year-first timestamp.
        String selectQuery = "SELECT * FROM " + OPEN_ORDER_DETAILS_TABLE + " WHERE trade_type = ?  OR  trade_type = ?" + "  ORDER BY " + " date_time " + " DESC";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(buy_type), String.valueOf(sell_type)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            openOrderArrayList.add(new OpenOrderModel(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return openOrderArrayList;
    }

    //insert open order details
    public void insertOpenOrderDetailsData(String[] args) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();

        // The array must hold at least 18 entries. date_time comes from index 9, trade_type and
        // trade_from from 10 and 11, and indexes 15 and 16 are not read.
        contentValues.put("order_id", args[0]);
        contentValues.put("login_id", args[1]);
        contentValues.put("deal_no", args[2]);
        contentValues.put("symbol_id", args[3]);
        contentValues.put("symbol_name", args[4]);
        contentValues.put("rate", args[5]);
        contentValues.put("ip", args[6]);
        contentValues.put("mac", args[7]);
        contentValues.put("volume", args[8]);
        // getAllSomeOrderData filters on this column with the two trade-type strings a caller
        // passes.
        contentValues.put("trade_type", args[10]);
        contentValues.put("trade_from", args[11]);
        contentValues.put("is_old_record", "1");
        contentValues.put("margin", args[12]);
        // P&L and current rate start at "0". The update method below leaves them out, so values
        // written through updatePL survive a later order update.
        contentValues.put("pandl", "0");
        contentValues.put("current_rate", "0");
        contentValues.put("date_time", args[9]);
        contentValues.put("exchange_rate", args[13]);
        contentValues.put("pending_limit", args[14]);
        // The gram value comes from index 17, after the two unread entries.
        contentValues.put("gram", args[17]);

        // Each call adds a row. A repeated order_id leaves duplicates, and calculateFreeMargin
        // then counts that margin twice.
        db.insert(OPEN_ORDER_DETAILS_TABLE, null, contentValues);
    }

    //update open order details
    public void updateOpenOrderDetailsData(String[] args) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("order_id", args[0]);
        contentValues.put("login_id", args[1]);
        contentValues.put("deal_no", args[2]);
        contentValues.put("symbol_id", args[3]);
        contentValues.put("symbol_name", args[4]);
        contentValues.put("rate", args[5]);
        contentValues.put("ip", args[6]);
        contentValues.put("mac", args[7]);
        contentValues.put("volume", args[8]);
        contentValues.put("trade_type", args[10]);
        contentValues.put("trade_from", args[11]);
        contentValues.put("is_old_record", "1");
        contentValues.put("margin", args[12]);
        contentValues.put("date_time", args[9]);
        contentValues.put("exchange_rate", args[13]);
        contentValues.put("pending_limit", args[14]);
        contentValues.put("gram", args[17]);

        // The same index layout as insert. Every row with the order_id in args[0] is overwritten.
        db.update(OPEN_ORDER_DETAILS_TABLE, contentValues, "order_id = ?", new String[]{String.valueOf(args[0])});
    }

    //get the value of a column from the last row where column equals data
    public String checkIn(String table, String data, String column) {

        // Returns the given column from the last row whose column equals data, which is data
        // itself when a row exists. A caller can use this as an existence test, since "" means no
        // row matched.
        String column_value = "";
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // The table and column names are placed in the SQL text and only the value is bound, so
        // both must be valid identifiers in that table.
        String selectQuery = "SELECT * FROM " + table + " WHERE " + column + "=?";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(data)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            column_value = cursor.getString(cursor.getColumnIndex(column));
            cursor.moveToNext();
        }
        cursor.close();
        return column_value;
    }


    public String checkIn(String table, String symbolId, String whereCondition, String columnCondition) {

        // Returns columnCondition from the last row whose whereCondition column equals the value,
        // or "" when none matches. The table and column names go into the SQL text.
        String column_value = "";
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String selectQuery = "SELECT * FROM " + table + " WHERE " + whereCondition + "=?";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(symbolId)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            column_value = cursor.getString(cursor.getColumnIndex(columnCondition));
            cursor.moveToNext();
        }
        cursor.close();
        return column_value;
    }

    public ArrayList<String> getSingleList(String table, String symbolId, String whereCondition, String columnCondition) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ArrayList<String> arrayList = new ArrayList<>();
        // Unlike checkIn, every matching row contributes its value, in cursor order. No match
        // gives an empty list, not null.
        String selectQuery = "SELECT * FROM " + table + " WHERE " + whereCondition + "=?";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(symbolId)});
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            // A NULL cell adds a null entry to the list.
            arrayList.add(cursor.getString(cursor.getColumnIndex(columnCondition)));
            cursor.moveToNext();
        }
        cursor.close();
        return arrayList;
    }


    // Delete old records symbol and security
    public void manageOldSymbolSecurityData(String table_name) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // The sweep first removes rows still at 0, which were not written since the previous
        // sweep, then turns this refresh's 1s into 0s. A row written before the previous sweep and
        // not since is deleted now. The TEXT column affinity makes the literal 0 compare as '0'.
        sqLiteDatabase.delete(table_name, "is_old_record " + "=" + 0, null);
        ContentValues contentValues = new ContentValues();
        contentValues.put("is_old_record", "0");
        // After this, every remaining row holds "0", so the next refresh must rewrite each row it
        // wants to keep before calling the sweep again.
        sqLiteDatabase.update(table_name, contentValues, "is_old_record" + "=" + 1, null);
    }


    //get all open order details
    public ArrayList<OpenOrderModel> getAllOpenOrderData() {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        ArrayList<OpenOrderModel> openOrderArrayList = new ArrayList<>();
        // Returns every open order in storage order, without filtering or sorting.
        Cursor cursor = sqLiteDatabase.query(OPEN_ORDER_DETAILS_TABLE, null, null, null, null, null, null);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            openOrderArrayList.add(new OpenOrderModel(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        return openOrderArrayList;
    }

    public String getSingleData(String table, String whereCol, String id, String columnCondition) {

        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Returns columnCondition from the last row where whereCol equals id, or "" when none
        // matches. The table and column names are concatenated into the SQL text.
        String selectQuery = "SELECT * FROM " + table + " WHERE " + whereCol + "=?";
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        String column_value = "";
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            column_value = cursor.getString(cursor.getColumnIndex(columnCondition));
            cursor.moveToNext();
        }
        cursor.close();
        return column_value;
    }

    public void clearAllTable() {
        // Clears the login, symbol, security and open-order tables. The group and bullion tables
        // keep their rows.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // There is no try here, so a failing delete throws to the caller and skips the deletes
        // after it.
        sqLiteDatabase.execSQL("delete from " + LOGIN_TABLE);
        sqLiteDatabase.execSQL("delete from " + SYMBOL_DETAILS_TABLE);
        sqLiteDatabase.execSQL("delete from " + SECURITY_DETAILS_TABLE);
        sqLiteDatabase.execSQL("delete from " + OPEN_ORDER_DETAILS_TABLE);
    }

    public void updatePL(ContentValues contentValues, String orderId, String table) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Applies whatever columns the caller put in contentValues to every row of the given table
        // whose order_id matches. The table must therefore have an order_id column.
        sqLiteDatabase.update(table, contentValues, "order_id =?", new String[]{String.valueOf(orderId)});
    }
}
