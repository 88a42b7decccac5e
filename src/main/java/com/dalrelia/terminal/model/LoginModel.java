/*
 * Holds one account's login and profile values as Strings and can be filled in two ways: field by
 * field through setters, or in one step from a database Cursor row. The Cursor constructor looks
 * up each column by name, reads it with getString and passes it to the matching setter, so
 * afterwards each field mirrors one column of the current row. Unlike the two order and history
 * models, this class does not implement Serializable. The getters and setters only store and
 * return values, with no checks or conversions.
 */
package com.dalrelia.terminal.model;

import android.database.Cursor;

public class LoginModel
{
	/**
	 * Every field, including numeric or flag-like ones such as Balance, Status, TradeStatus and
	 * GlobalTradeBit, is a String, so callers compare or parse the text themselves.
	 */
	private String AccountID;
	private String LoginID;
	private String Name;
	private String City;
	private String State;
	private String zip;
	private String Address;
	private String ContactNo;
	private String Email;
	private String Comment;
	private String Password;
	private String GroupId;
	private String Status;
	private String TradeStatus;
	private String AllowChangePassword;
	private String ReadOnlyPassword;
	private String SetMargin;
	private String Mac;
	private String DeviceType;
	private String RegistrationDate;
	private String ModifiedDate;
	private String ServerTime;
	private String Balance;
	/**
	 * Two fields share one declaration; each still has its own getter and setter near the end of
	 * the class.
	 */
	private String GlobalTradeBit, GlobalLoginBit;
	private String AuthorisedPersonName;

	/**
	 * Leaves every field null so the object can be built up through setters instead of from a
	 * cursor.
	 */
	public LoginModel(){}

	/**
	 * The cursor must already sit on a row; this constructor neither moves nor closes it, so the
	 * caller keeps ownership and can loop over rows, building one LoginModel per position. Every
	 * column name below must be present in the query result, since getColumnIndex returns -1 for a
	 * name it cannot find.
	 */
	public LoginModel(Cursor cursor)
	{
		// Column names are snake_case and map one to one onto fields, for example login_id to
		// LoginID and readonly_password to ReadOnlyPassword; renaming a column in the query means
		// changing its string here.
		setAccountID(cursor.getString(cursor.getColumnIndex("account_id")));
		setLoginID(cursor.getString(cursor.getColumnIndex("login_id")));
		setName(cursor.getString(cursor.getColumnIndex("name")));
		setCity(cursor.getString(cursor.getColumnIndex("city")));
		setState(cursor.getString(cursor.getColumnIndex("state")));
		// The zip column feeds the lowercase zip field, the only field here whose name does not
		// start with a capital letter; getZip and setZip use it.
		setZip(cursor.getString(cursor.getColumnIndex("zip")));
		setAddress(cursor.getString(cursor.getColumnIndex("address")));
		setContactNo(cursor.getString(cursor.getColumnIndex("contactno")));
		setEmail(cursor.getString(cursor.getColumnIndex("email")));
		setComment(cursor.getString(cursor.getColumnIndex("comment")));
		setPassword(cursor.getString(cursor.getColumnIndex("password")));
		setGroupId(cursor.getString(cursor.getColumnIndex("group_id")));
		setStatus(cursor.getString(cursor.getColumnIndex("status")));
		setTradeStatus(cursor.getString(cursor.getColumnIndex("trade_status")));
		setAllowChangePassword(cursor.getString(cursor.getColumnIndex("allow_change_password")));
		setReadOnlyPassword(cursor.getString(cursor.getColumnIndex("readonly_password")));
		// set_margin feeds the field SetMargin, which is why its accessors are named getSetMargin
		// and setSetMargin.
		setSetMargin(cursor.getString(cursor.getColumnIndex("set_margin")));
		setMac(cursor.getString(cursor.getColumnIndex("mac")));
		setDeviceType(cursor.getString(cursor.getColumnIndex("device_type")));
		setRegistrationDate(cursor.getString(cursor.getColumnIndex("registration_date")));
		setModifiedDate(cursor.getString(cursor.getColumnIndex("modified_date")));
		setServerTime(cursor.getString(cursor.getColumnIndex("server_time")));
		setBalance(cursor.getString(cursor.getColumnIndex("balance")));
		setGlobalTradeBit(cursor.getString(cursor.getColumnIndex("global_trade_bit")));
		setGlobalLoginBit(cursor.getString(cursor.getColumnIndex("global_login_bit")));
		// authorised_person_name is read last, but the order of these calls does not matter
		// because each setter writes only its own field.
		setAuthorisedPersonName(cursor.getString(cursor.getColumnIndex("authorised_person_name")));
	}

	public String getAccountID()
	{
		return AccountID;
	}
	public void setAccountID(String value)
	{
		AccountID = value;
	}
	public String getLoginID()
	{
		return LoginID;
	}
	public void setLoginID(String value)
	{
		LoginID = value;
	}
	public String getName()
	{
		return Name;
	}
	public void setName(String value)
	{
		Name = value;
	}
	public String getCity()
	{
		return City;
	}
	public void setCity(String value)
	{
		City = value;
	}
	public String getState()
	{
		return State;
	}
	public void setState(String value)
	{
		State = value;
	}
	public String getZip() {
		return zip;
	}
	public void setZip(String value) {
		zip = value;
	}
	public String getAddress()
	{
		return Address;
	}
	public void setAddress(String value)
	{
		Address = value;
	}
	public String getContactNo()
	{
		return ContactNo;
	}
	public void setContactNo(String value)
	{
		ContactNo = value;
	}
	public String getEmail()
	{
		return Email;
	}
	public void setEmail(String value)
	{
		Email = value;
	}
	public String getComment()
	{
		return Comment;
	}
	public void setComment(String value)
	{
		Comment = value;
	}
	public String getPassword()
	{
		return Password;
	}
	public void setPassword(String value)
	{
		Password = value;
	}
	public String getGroupId()
	{
		return GroupId;
	}
	public void setGroupId(String value)
	{
		GroupId = value;
	}
	public String getStatus()
	{
		return Status;
	}
	public void setStatus(String value)
	{
		Status = value;
	}
	public String getTradeStatus()
	{
		return TradeStatus;
	}
	public void setTradeStatus(String value)
	{
		TradeStatus = value;
	}
	public String getAllowChangePassword()
	{
		return AllowChangePassword;
	}
	public void setAllowChangePassword(String value)
	{
		AllowChangePassword = value;
	}
	public String getReadOnlyPassword()
	{
		return ReadOnlyPassword;
	}
	public void setReadOnlyPassword(String value)
	{
		ReadOnlyPassword = value;
	}
	public String getSetMargin()
	{
		return SetMargin;
	}
	public void setSetMargin(String value)
	{
		SetMargin = value;
	}
	public String getMac()
	{
		return Mac;
	}
	public void setMac(String value)
	{
		Mac = value;
	}
	public String getDeviceType()
	{
		return DeviceType;
	}
	public void setDeviceType(String value)
	{
		DeviceType = value;
	}
	public String getRegistrationDate()
	{
		return RegistrationDate;
	}
	public void setRegistrationDate(String value)
	{
		RegistrationDate = value;
	}
	public String getModifiedDate()
	{
		return ModifiedDate;
	}
	public void setModifiedDate(String value)
	{
		ModifiedDate = value;
	}
	public String getServerTime()
	{
		return ServerTime;
	}
	public void setServerTime(String value)
	{
		ServerTime = value;
	}
	public String getBalance()
	{
		return Balance;
	}
	public void setBalance(String value)
	{
		Balance = value;
	}

	/**
	 * These accessors name their parameter after the field in lower camel case; since Java names
	 * are case-sensitive, globalTradeBit does not shadow GlobalTradeBit and the plain assignment
	 * reaches the field.
	 */
	public String getGlobalTradeBit() {
		return GlobalTradeBit;
	}

	public void setGlobalTradeBit(String globalTradeBit) {
		GlobalTradeBit = globalTradeBit;
	}

	public String getGlobalLoginBit() {
		return GlobalLoginBit;
	}

	public void setGlobalLoginBit(String globalLoginBit) {
		GlobalLoginBit = globalLoginBit;
	}

	public String getAuthorisedPersonName() {
		return AuthorisedPersonName;
	}

	public void setAuthorisedPersonName(String authorisedPersonName) {
		AuthorisedPersonName = authorisedPersonName;
	}
}
