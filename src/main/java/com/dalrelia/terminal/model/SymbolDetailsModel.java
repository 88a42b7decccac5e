/*
 * Holds the full trading details of one symbol: identifiers, lot and contract limits, margin and
 * tick settings, exchange rates, quote prices, timestamps, display flags, order fields and four
 * premium values. Everything is a String except two int order fields. An instance is built either
 * empty and filled through setters, or from the current row of an Android database Cursor, which
 * reads 41 of the 45 fields by column name. The four premium fields are reachable only through
 * their setters. Accessors read or write one field each with no conversion or checks, so any
 * parsing of these texts is left to callers.
 */
package com.dalrelia.terminal.model;

import android.database.Cursor;

/**
 * model of symbol details containing all variables getter/setter.
 */
public class SymbolDetailsModel {
    /**
     * Kept as text and read with getString, whereas BullionSymbolModel reads its symbol_id column
     * with getInt into an int. Matching ids between the two models therefore needs one side
     * converted, for example Integer.toString on the bullion id.
     */
    private String SymbolId;
    private String SecurityID;
    private String Symbol;
    private String MaximumLots;
    private String ContractSize;
    private String InitialMargin;
    private String Maintenance;
    private String Hedged;
    private String Percentage;
    private String TickSize;
    private String TickPrice;
    private String MarginCalculation;
    private String ProfitCalculation;
    /**
     * Filled from the is_market_closed column and returned by getIsMareketClosed as the raw text,
     * so callers compare the string themselves rather than getting a boolean.
     */
    private String IsMareketClosed;
    private String BidExchangeRate;
    private String AskExchangeRate;
    private String High;
    private String Low;
    private String Gram;
    private String SymbolRateType;
    private String SymbolTradeSecondQuote;
    private String FreeZeLevel;
    private String BackgroundColor;
    private String Execution;
    private String Limit_StopLevel;
    private String Ask;
    private String Bid;
    private String Status;
    private String DateTime;
    private String Date;
    private String Orders;
    private String Time;
    /**
     * Filled from the description column; the field and its accessors use the spelling Decription,
     * so code looking for getDescription will not find it.
     */
    private String Decription;
    private String isVisible;
    private String isDisplay;
    private String Currency;
    private String Trade;
    /**
     * Read with getInt from order_id; with OrderNo it is one of the two int fields, so both are 0
     * rather than null when the empty constructor is used.
     */
    private int orderid;
    /**
     * Separate from orderid: filled from the order_number column. BullionSymbolModel keeps the
     * same column as a String, but here it is an int, so ordering by it is numeric and 9 comes
     * before 10.
     */
    private int OrderNo;
    /**
     * Read from the source column by the Cursor constructor, unlike BullionSymbolModel, where
     * Source is only set by its setter.
     */
    private String Source;
    /**
     * None of the four premium fields has a column in the Cursor constructor, so after
     * construction from a row they are still null until the matching setters run.
     */
    private String GoldBidPremium;
    private String GoldAskPremium;
    private String SilverBidPremium;
    private String SilverAskPremium;
    /**
     * Read from the column highLow, the only camel-case name among the columns read here; renaming
     * that column to snake case would break the lookup.
     */
    private String High_Low;

    /**
     * Leaves every String null and orderid and OrderNo at 0; callers fill what they need through
     * the setters.
     */
    public SymbolDetailsModel(){

    }

    /**
     * Copies the row the cursor is positioned on without moving it, so the caller positions the
     * cursor first; no reference to the cursor is kept. Each setter call is independent of the
     * others, so the order of these lines does not matter.
     */
    public SymbolDetailsModel(Cursor cursor){
        // getColumnIndex returns -1 when a column is absent from the result set, and that -1 goes
        // straight to the getter. The query must therefore select all 41 columns named here.
        this.setSymbolId(cursor.getString(cursor.getColumnIndex("symbol_id")));
        this.setSecurityID(cursor.getString(cursor.getColumnIndex("security_id")));
        this.setSymbol(cursor.getString(cursor.getColumnIndex("symbol")));
        this.setMaximumLots(cursor.getString(cursor.getColumnIndex("maximum_lots")));
        this.setAsk(cursor.getString(cursor.getColumnIndex("ask")));
        this.setBid(cursor.getString(cursor.getColumnIndex("bid")));
        this.setStatus(cursor.getString(cursor.getColumnIndex("status")));
        this.setDateTime(cursor.getString(cursor.getColumnIndex("date_time")));
        this.setDate(cursor.getString(cursor.getColumnIndex("date")));
        this.setTime(cursor.getString(cursor.getColumnIndex("time")));
        this.setIsVisible(cursor.getString(cursor.getColumnIndex("is_visible")));
        this.setIsDisplay(cursor.getString(cursor.getColumnIndex("is_display")));
        // order_id and, further down, order_number are the only columns read with getInt; every
        // other column is taken with getString.
        this.setOrderid(cursor.getInt(cursor.getColumnIndex("order_id")));
        this.setDecription(cursor.getString(cursor.getColumnIndex("description")));
        this.setExecution(cursor.getString(cursor.getColumnIndex("execution")));
        this.setCurrency(cursor.getString(cursor.getColumnIndex("currency")));
        this.setTrade(cursor.getString(cursor.getColumnIndex("trade")));
        this.setBackgroundColor(cursor.getString(cursor.getColumnIndex("background_color")));
        this.setOrders(cursor.getString(cursor.getColumnIndex("orders")));
        // Column names differ from field names in several places: limit_stop_level fills
        // Limit_StopLevel and freeze_level, just below, fills FreeZeLevel.
        this.setLimit_StopLevel(cursor.getString(cursor.getColumnIndex("limit_stop_level")));
        this.setFreeZeLevel(cursor.getString(cursor.getColumnIndex("freeze_level")));
        this.setContractSize(cursor.getString(cursor.getColumnIndex("contract_size")));
        this.setInitialMargin(cursor.getString(cursor.getColumnIndex("initial_margin")));
        this.setMaintenance(cursor.getString(cursor.getColumnIndex("maintenance")));
        this.setHedged(cursor.getString(cursor.getColumnIndex("hedged")));
        this.setPercentage(cursor.getString(cursor.getColumnIndex("percentage")));
        this.setTickSize(cursor.getString(cursor.getColumnIndex("tick_size")));
        this.setTickPrice(cursor.getString(cursor.getColumnIndex("tick_price")));
        this.setMarginCalculation(cursor.getString(cursor.getColumnIndex("margin_calculation")));
        this.setProfitCalculation(cursor.getString(cursor.getColumnIndex("profit_calculation")));
        this.setIsMareketClosed(cursor.getString(cursor.getColumnIndex("is_market_closed")));
        this.setBidExchangeRate(cursor.getString(cursor.getColumnIndex("bid_exchange_rate")));
        this.setAskExchangeRate(cursor.getString(cursor.getColumnIndex("ask_exchange_rate")));
        this.setHigh(cursor.getString(cursor.getColumnIndex("high")));
        this.setLow(cursor.getString(cursor.getColumnIndex("low")));
        this.setGram(cursor.getString(cursor.getColumnIndex("gram")));
        this.setSymbolRateType(cursor.getString(cursor.getColumnIndex("symbol_rate_type")));
        this.setSymbolTradeSecondQuote(cursor.getString(cursor.getColumnIndex("symbol_trade_second_quote")));
        this.setOrderNo(cursor.getInt(cursor.getColumnIndex("order_number")));
        this.setSource(cursor.getString(cursor.getColumnIndex("source")));
        this.setHigh_Low(cursor.getString(cursor.getColumnIndex("highLow")));
    }

    public String getHigh_Low() {
        return High_Low;
    }

    public void setHigh_Low(String hl) {
        this.High_Low = hl;
    }

    public String getGoldBidPremium() {
        return GoldBidPremium;
    }

    public void setGoldBidPremium(String premium) {
        this.GoldBidPremium = premium;
    }

    public String getGoldAskPremium() {
        return GoldAskPremium;
    }

    public void setGoldAskPremium(String premium) {
        this.GoldAskPremium = premium;
    }

    public String getSilverBidPremium() {
        return SilverBidPremium;
    }

    public void setSilverBidPremium(String premium) {
        this.SilverBidPremium = premium;
    }

    public String getSilverAskPremium() {
        return SilverAskPremium;
    }

    public void setSilverAskPremium(String premium) {
        this.SilverAskPremium = premium;
    }

    public String getSource() {
        return Source;
    }

    public void setSource(String value) {
        this.Source = value;
    }

    public int getOrderNo() {
        return OrderNo;
    }

    /**
     * Takes an int, so code copying from BullionSymbolModel.getOrderNo, which returns a String,
     * must parse it first. Integer.parseInt throws NumberFormatException on null or non-numeric
     * text such as an empty string.
     */
    public void setOrderNo(int orderNo) {
        this.OrderNo = orderNo;
    }

    public int getOrderid() {
        return orderid;
    }

    public void setOrderid(int orderid) {
        this.orderid = orderid;
    }

    public String getSymbolId() {
        return SymbolId;
    }

    /**
     * Stores the id text as given with no trimming or parsing, so "07" and "7" remain different
     * ids.
     */
    public void setSymbolId(String symbolId) {

        this.SymbolId = symbolId;
    }

    public String getSecurityID() {
        return SecurityID;
    }

    public void setSecurityID(String securityID) {

        this.SecurityID = securityID;
    }

    public String getSymbol() {
        return Symbol;
    }

    public void setSymbol(String symbol) {

        this.Symbol = symbol;
    }

    public String getMaximumLots() {
        return MaximumLots;
    }

    public void setMaximumLots(String maximumLots) {

        this.MaximumLots = maximumLots;
    }

    public String getAsk() {
        return Ask;
    }

    public void setAsk(String ask) {
        this.Ask = ask;
    }

    public String getBid() {
        return Bid;
    }

    public void setBid(String bid) {
        this.Bid = bid;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getDateTime() {
        return DateTime;
    }

    public void setDateTime(String dateTime) {
        this.DateTime = dateTime;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        this.Date = date;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        this.Time = time;
    }

    public String getIsVisible() {
        return isVisible;
    }

    public void setIsVisible(String isVisible) {
        this.isVisible = isVisible;
    }

    public String getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(String isDisplay) {
        this.isDisplay = isDisplay;
    }

    public String getDecription() {
        return Decription;
    }

    public void setDecription(String decription) {
        this.Decription = decription;
    }

    public String getExecution() {
        return Execution;
    }

    public void setExecution(String execution) {
        this.Execution = execution;
    }

    public String getCurrency() {
        return Currency;
    }

    public void setCurrency(String currency) {
        this.Currency = currency;
    }

    public String getTrade() {
        return Trade;
    }

    public void setTrade(String trade) {
        this.Trade = trade;
    }

    public String getBackgroundColor() {
        return BackgroundColor;
    }

    public void setBackgroundColor(String backgroundColor) {
        this.BackgroundColor = backgroundColor;
    }

    public String getOrders() {
        return Orders;
    }

    public void setOrders(String orders) {
        this.Orders = orders;
    }

    public String getLimit_StopLevel() {
        return Limit_StopLevel;
    }

    public void setLimit_StopLevel(String limit_stopLevel) {
        this.Limit_StopLevel = limit_stopLevel;
    }

    public String getFreeZeLevel() {
        return FreeZeLevel;
    }

    public void setFreeZeLevel(String freeZeLevel) {
        this.FreeZeLevel = freeZeLevel;
    }

    public String getContractSize() {
        return ContractSize;
    }

    public void setContractSize(String contractSize) {
        this.ContractSize = contractSize;
    }

    public String getInitialMargin() {
        return InitialMargin;
    }

    public void setInitialMargin(String initialMargin) {
        this.InitialMargin = initialMargin;
    }

    public String getMaintenance() {
        return Maintenance;
    }

    public void setMaintenance(String maintenance) {
        this.Maintenance = maintenance;
    }

    public String getHedged() {
        return Hedged;
    }

    public void setHedged(String hedged) {
        this.Hedged = hedged;
    }

    public String getPercentage() {
        return Percentage;
    }

    public void setPercentage(String percentage) {
        this.Percentage = percentage;
    }

    public String getTickSize() {
        return TickSize;
    }

    public void setTickSize(String tickSize) {
        this.TickSize = tickSize;
    }

    public String getTickPrice() {
        return TickPrice;
    }

    public void setTickPrice(String tickPrice) {
        this.TickPrice = tickPrice;
    }

    public String getMarginCalculation() {
        return MarginCalculation;
    }

    public void setMarginCalculation(String marginCalculation) {
        this.MarginCalculation = marginCalculation;
    }

    public String getProfitCalculation() {
        return ProfitCalculation;
    }

    public void setProfitCalculation(String profitCalculation) {
        this.ProfitCalculation = profitCalculation;
    }

    public String getIsMareketClosed() {
        return IsMareketClosed;
    }

    public void setIsMareketClosed(String isMareketClosed) {
        this.IsMareketClosed = isMareketClosed;
    }

    /**
     * Returns the bid_exchange_rate text unparsed; the ask counterpart below works the same way.
     */
    public String getBidExchangeRate() {
        return BidExchangeRate;
    }

    public void setBidExchangeRate(String bidExchangeRate) {
        this.BidExchangeRate = bidExchangeRate;
    }

    public String getAskExchangeRate() {
        return AskExchangeRate;
    }

    public void setAskExchangeRate(String askExchangeRate) {
        this.AskExchangeRate = askExchangeRate;
    }

    public String getHigh() {
        return High;
    }

    public void setHigh(String high) {
        this.High = high;
    }

    public String getLow() {
        return Low;
    }

    public void setLow(String low) {
        this.Low = low;
    }

    public String getGram() {
        return Gram;
    }

    public void setGram(String gram) {
        this.Gram = gram;
    }

    public String getSymbolRateType() {
        return SymbolRateType;
    }

    public void setSymbolRateType(String symbolRateType) {
        this.SymbolRateType = symbolRateType;
    }

    public String getSymbolTradeSecondQuote() {
        return SymbolTradeSecondQuote;
    }

    /**
     * Stores the symbol_trade_second_quote text unchanged; like every setter in this class it does
     * no validation, so null is accepted and later returned by the getter.
     */
    public void setSymbolTradeSecondQuote(String symbolTradeSecondQuote) {
        this.SymbolTradeSecondQuote = symbolTradeSecondQuote;
    }
}
