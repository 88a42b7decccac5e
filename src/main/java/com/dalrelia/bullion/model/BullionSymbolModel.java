/*
 * Holds one symbol's quote row (bid, ask, high, low, stock, status, display flags, time,
 * description and order number). It is either filled field by field through the setters or copied
 * in one pass from the current row of an Android database Cursor. The Cursor constructor looks
 * each column up by name and stores only the values, keeping no reference to the cursor. The
 * object therefore stays usable after the cursor is closed. Every accessor is a plain read or
 * write of one field with no checks.
 */
package com.dalrelia.bullion.model;

import android.database.Cursor;

/**
 * model of symbol list containing all variables getter/setter.
 */
public class BullionSymbolModel {

    /**
     * Only SymbolId is an int. Every other value, prices and the order number included, is held as
     * a String that may be null.
     */
    private int SymbolId;

    private String Symbol;
    private String Bid;
    private String Ask;
    private String High;
    private String Low;
    private String Status;
    private String ProductType;

    private String isDisplay;
    private String W_display;
    private String Stock;
    private String Bidstatus;
    private String Askstatus;
    private String Time;
    private String Description;

    /**
     * order_number lands here as text, so comparing two OrderNo values as strings puts "10" before
     * "9".
     */
    private String OrderNo;
    private String Source;

    /**
     * Leaves the Strings null and the int at 0, for filling through the setters.
     */
    public BullionSymbolModel(){

    }

    /**
     * Copies the row the cursor is positioned on and never moves it, so the caller must call
     * moveToFirst, moveToNext or similar beforehand. Column names differ from field names in
     * places: bid_status fills Bidstatus, ask_status fills Askstatus and order_number fills
     * OrderNo.
     */
    public BullionSymbolModel(Cursor c){

            // getColumnIndex returns -1 for a column absent from the result set, and that -1 is
            // passed straight to getInt or getString. Every column named in this constructor must
            // therefore be in the query's projection.
            this.setSymbolId(c.getInt(c.getColumnIndex("symbol_id")));
            this.setSymbol(c.getString(c.getColumnIndex("symbol")));
            this.setBid(c.getString(c.getColumnIndex("bid")));
            this.setAsk(c.getString(c.getColumnIndex("ask")));
            this.setHigh(c.getString(c.getColumnIndex("high")));
            this.setLow(c.getString(c.getColumnIndex("low")));
            this.setStock(c.getString(c.getColumnIndex("stock")));
            this.setStatus(c.getString(c.getColumnIndex("status")));
            this.setProductType(c.getString(c.getColumnIndex("product_type")));
            this.setIsDisplay(c.getString(c.getColumnIndex("is_display")));
            this.setBidstatus(c.getString(c.getColumnIndex("bid_status")));
            this.setAskstatus(c.getString(c.getColumnIndex("ask_status")));
            this.setW_display(c.getString(c.getColumnIndex("w_display")));
            this.setTime(c.getString(c.getColumnIndex("time")));
            this.setDescription(c.getString(c.getColumnIndex("description")));
            this.setOrderNo(c.getString(c.getColumnIndex("order_number")));
        }


    public String getOrderNo() {
        return OrderNo;
    }

    public void setOrderNo(String orderNo) {
        this.OrderNo = orderNo;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        this.Time = time;
    }

    public String getBidstatus() {
        return Bidstatus;
    }

    public void setBidstatus(String bidstatus) {
        this.Bidstatus = bidstatus;
    }

    public String getAskstatus() {
        return Askstatus;
    }

    public void setAskstatus(String askstatus) {
        this.Askstatus = askstatus;
    }

    public int getSymbolId() {
        return SymbolId;
    }

    public void setSymbolId(int symbolId) {
        this.SymbolId = symbolId;
    }

    public String getSymbol() {
        return Symbol;
    }

    public void setSymbol(String symbol) {
        this.Symbol = symbol;
    }

    public String getBid() {
        return Bid;
    }

    /**
     * Stores the text as given with no parsing, so an empty or non-numeric bid is kept unchanged.
     */
    public void setBid(String bid) {
        this.Bid = bid;

    }

    public String getAsk() {
        return Ask;
    }

    public void setAsk(String ask) {
        this.Ask = ask;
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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        this.Status = status;
    }

    public String getProductType() {
        return ProductType;
    }

    public void setProductType(String productType) {
        this.ProductType = productType;
    }

    public String getIsDisplay() {
        return isDisplay;
    }

    public void setIsDisplay(String isDisplay) {
        this.isDisplay = isDisplay;
    }

    public String getW_display() {
        return W_display;
    }

    public void setW_display(String w_display) {
        this.W_display = w_display;
    }

    public String getStock() {
        return Stock;
    }

    public void setStock(String stock) {
        this.Stock = stock;
    }

    /**
     * Source is the one field the Cursor constructor does not read, so it stays null until this
     * setter is called.
     */
    public void setSource(String source) {
        this.Source = source;
    }
}
