/*
 * Holds a set of String properties for one trade record: deal, symbol, rates, volume, open and
 * close times, P_L, margin and comment. Each property has a getter and setter that store or return
 * the value unchanged. No constructor is declared, so every field starts null until a setter
 * assigns it. Nothing checks or converts the text, so numeric and date fields keep whatever the
 * caller passes. Because the class implements Serializable and every field is a String, Java
 * serialization can write the whole record.
 */
package com.dalrelia.terminal.model;

import java.io.Serializable;

public class HistoryModel implements Serializable {
    /**
     * Margin is declared apart from the other fields but behaves like them: it is read and written
     * only through getMargin and setMargin at the end of the class.
     */
    private String Margin;


    /**
     * Source is declared a few lines below this accessor; field order in a Java class does not
     * affect access, so the getter and setter work before the declaration.
     */
    public String getSource() {
        return Source;
    }

    public void setSource(String source) {
        Source = source;
    }

    private String Source;
    private String CloseOrderID;
    private String LoginID;
    private String DealNo;
    private String UserName;
    private String SymbolID;
    private String SymbolName;
    /**
     * Rate, Volume, ClosePrice and P_L are kept as text, so any arithmetic on them needs parsing
     * by the caller, and a null or non-numeric value would only fail there.
     */
    private String Rate;
    private String IP;
    private String Mac;
    private String Volume;
    /**
     * OpenTradeDateTime and CloseDateTime are plain strings with no format enforced here, so
     * sorting or comparing them depends on the text the caller stored.
     */
    private String OpenTradeDateTime;
    private String SymbolDisplayRateType;
    private String TradeType;
    private String TradeFrom;
    private String CloseDateTime;
    private String ClosePrice;
    private String P_L;
    private String Comment;

    public String getDealNo() {
        return DealNo;
    }

    public void setDealNo(String dealNo) {
        DealNo = dealNo;
    }

    public String getCloseOrderID() {
        return CloseOrderID;
    }

    public void setCloseOrderID(String closeOrderID) {
        CloseOrderID = closeOrderID;
    }

    public String getLoginID() {
        return LoginID;
    }

    public void setLoginID(String loginID) {
        LoginID = loginID;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String userName) {
        UserName = userName;
    }

    public String getSymbolID() {
        return SymbolID;
    }

    public void setSymbolID(String symbolID) {
        SymbolID = symbolID;
    }

    public String getSymbolName() {
        return SymbolName;
    }

    public void setSymbolName(String symbolName) {
        SymbolName = symbolName;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getIP() {
        return IP;
    }

    /**
     * Unlike the other setters, this one needs this.IP, because the parameter has exactly the same
     * name as the field and would otherwise assign to itself.
     */
    public void setIP(String IP) {
        this.IP = IP;
    }

    public String getMac() {
        return Mac;
    }

    public void setMac(String mac) {
        Mac = mac;
    }

    public String getVolume() {
        return Volume;
    }

    public void setVolume(String volume) {
        Volume = volume;
    }

    public String getOpenTradeDateTime() {
        return OpenTradeDateTime;
    }

    public void setOpenTradeDateTime(String openTradeDateTime) {
        OpenTradeDateTime = openTradeDateTime;
    }

    public String getSymbolDisplayRateType() {
        return SymbolDisplayRateType;
    }

    public void setSymbolDisplayRateType(String symbolDisplayRateType) {
        SymbolDisplayRateType = symbolDisplayRateType;
    }

    public String getTradeType() {
        return TradeType;
    }

    public void setTradeType(String tradeType) {
        TradeType = tradeType;
    }

    public String getTradeFrom() {
        return TradeFrom;
    }

    public void setTradeFrom(String tradeFrom) {
        TradeFrom = tradeFrom;
    }

    public String getCloseDateTime() {
        return CloseDateTime;
    }

    public void setCloseDateTime(String closeDateTime) {
        CloseDateTime = closeDateTime;
    }

    public String getClosePrice() {
        return ClosePrice;
    }

    public void setClosePrice(String closePrice) {
        ClosePrice = closePrice;
    }

    public String getP_L() {
        return P_L;
    }

    /**
     * The parameter p_L differs from the field P_L only in case, so the bare assignment reaches
     * the field without needing this.
     */
    public void setP_L(String p_L) {
        P_L = p_L;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }

    public String getMargin() {
        return Margin;
    }

    public void setMargin(String margin) {
        Margin = margin;
    }
}
