/*
 * Holds one order row as String properties and can be built empty or from the current row of a
 * database Cursor. The Cursor constructor resolves each column by name, reads it as a String and
 * hands it to the matching setter, so one row becomes one object. It implements Serializable, and
 * because all fields are Strings the whole object serializes with Java's default mechanism.
 * Getters and setters store and return values unchanged, with no parsing or validation.
 */
package com.dalrelia.terminal.model;

import android.database.Cursor;

import java.io.Serializable;

public class OpenOrderModel implements Serializable
{
	/**
	 * Gram is declared first but read last in the Cursor constructor; the order of setter calls
	 * does not matter because each one writes only its own field.
	 */
	private String Gram;
	/**
	 * Most fields carry a Str prefix while ExchangeRate, PendingLimit and Gram do not; each getter
	 * and setter name follows its field's spelling, so getStrRate but getExchangeRate.
	 */
	private String StrOrderID;
	private String StrLoginID;
	private String StrDealNo;
	private String StrSymbolID;
	private String StrSymbolName;
	private String StrRate;
	private String StrIP;
	private String StrMac;
	private String StrVolume;
	private String StrTradeType;
	private String StrTradeFrom;
	private String StrMargin;
	private String StrPandL;
	private String StrCurrentRate;
	private String StrDateTime;
	private String ExchangeRate;
	private String PendingLimit;

	/**
	 * Leaves every field null for callers that fill the object through setters.
	 */
	public OpenOrderModel(){}
	
	/**
	 * Expects a cursor already positioned on a row whose result includes all eighteen columns
	 * named below. It does not move or close the cursor, and getColumnIndex yields -1 for any name
	 * missing from the result.
	 */
	public OpenOrderModel(Cursor cursor)
	{
		setStrOrderID(cursor.getString(cursor.getColumnIndex("order_id")));
		setStrLoginID(cursor.getString(cursor.getColumnIndex("login_id")));
		setStrDealNo(cursor.getString(cursor.getColumnIndex("deal_no")));
		setStrSymbolID(cursor.getString(cursor.getColumnIndex("symbol_id")));
		setStrSymbolName(cursor.getString(cursor.getColumnIndex("symbol_name")));
		setStrRate(cursor.getString(cursor.getColumnIndex("rate")));
		setStrIP(cursor.getString(cursor.getColumnIndex("ip")));
		setStrMac(cursor.getString(cursor.getColumnIndex("mac")));
		setStrVolume(cursor.getString(cursor.getColumnIndex("volume")));
		setStrTradeType(cursor.getString(cursor.getColumnIndex("trade_type")));
		setStrTradeFrom(cursor.getString(cursor.getColumnIndex("trade_from")));
		// Margin, P and L, current rate and exchange rate are copied as stored text; nothing here
		// recomputes them from rate, volume or current_rate.
		setStrMargin(cursor.getString(cursor.getColumnIndex("margin")));
		// The column is named pandl while the field is StrPandL; the mapping lives only in this
		// string.
		setStrPandL(cursor.getString(cursor.getColumnIndex("pandl")));
		setStrCurrentRate(cursor.getString(cursor.getColumnIndex("current_rate")));
		setStrDateTime(cursor.getString(cursor.getColumnIndex("date_time")));
		setExchangeRate(cursor.getString(cursor.getColumnIndex("exchange_rate")));
		setPendingLimit(cursor.getString(cursor.getColumnIndex("pending_limit")));
		setGram(cursor.getString(cursor.getColumnIndex("gram")));
	}

	public String getGram() {
		return Gram;
	}

	/**
	 * The parameter gram differs from the field Gram only in case, so no this is needed; the other
	 * setters follow the same pattern.
	 */
	public void setGram(String gram) {
		Gram = gram;
	}

	public String getStrOrderID() {
		return StrOrderID;
	}

	public void setStrOrderID(String strOrderID) {
		StrOrderID = strOrderID;
	}

	public String getStrLoginID() {
		return StrLoginID;
	}

	public void setStrLoginID(String strLoginID) {
		StrLoginID = strLoginID;
	}

	public String getStrDealNo() {
		return StrDealNo;
	}

	public void setStrDealNo(String strDealNo) {
		StrDealNo = strDealNo;
	}

	public String getStrSymbolID() {
		return StrSymbolID;
	}

	public void setStrSymbolID(String strSymbolID) {
		StrSymbolID = strSymbolID;
	}

	public String getStrSymbolName() {
		return StrSymbolName;
	}

	public void setStrSymbolName(String strSymbolName) {
		StrSymbolName = strSymbolName;
	}

	public String getStrRate() {
		return StrRate;
	}

	public void setStrRate(String strRate) {
		StrRate = strRate;
	}

	public String getStrIP() {
		return StrIP;
	}

	public void setStrIP(String strIP) {
		StrIP = strIP;
	}

	public String getStrMac() {
		return StrMac;
	}

	public void setStrMac(String strMac) {
		StrMac = strMac;
	}

	public String getStrVolume() {
		return StrVolume;
	}

	public void setStrVolume(String strVolume) {
		StrVolume = strVolume;
	}

	public String getStrTradeType() {
		return StrTradeType;
	}

	public void setStrTradeType(String strTradeType) {
		StrTradeType = strTradeType;
	}

	public String getStrTradeFrom() {
		return StrTradeFrom;
	}

	public void setStrTradeFrom(String strTradeFrom) {
		StrTradeFrom = strTradeFrom;
	}

	public String getStrMargin() {
		return StrMargin;
	}

	public void setStrMargin(String strMargin) {
		StrMargin = strMargin;
	}

	public String getStrPandL() {
		return StrPandL;
	}

	public void setStrPandL(String strPandL) {
		StrPandL = strPandL;
	}

	public String getStrCurrentRate() {
		return StrCurrentRate;
	}

	public void setStrCurrentRate(String strCurrentRate) {
		StrCurrentRate = strCurrentRate;
	}

	public String getStrDateTime() {
		return StrDateTime;
	}

	public void setStrDateTime(String strDateTime) {
		StrDateTime = strDateTime;
	}

	public String getExchangeRate() {
		return ExchangeRate;
	}

	public void setExchangeRate(String exchangeRate) {
		ExchangeRate = exchangeRate;
	}

	public String getPendingLimit() {
		return PendingLimit;
	}

	public void setPendingLimit(String pendingLimit) {
		PendingLimit = pendingLimit;
	}
}
