/*
 * Holds one security's trading settings as Strings: enable and trade values plus minimum, maximum
 * and step lot sizes. It is filled through setters or from the current row of a database Cursor,
 * whose constructor reads seven named columns into the matching fields without moving or closing
 * the cursor.
 */
package com.dalrelia.terminal.model;

import android.database.Cursor;

public class SecurityDetailsModel 
{
	private String SecurityID;
	private String Security;
	private String Enable;
	private String Trade;
	/**
	 * Lot limits stay as text, so callers must parse MinimumLots, MaximumLots and StepLot before
	 * checking a volume against them.
	 */
	private String MinimumLots;
	private String MaximumLots;
	private String StepLot;
	public SecurityDetailsModel(){};
	/**
	 * The cursor must sit on a row whose result contains all seven column names, since
	 * getColumnIndex returns -1 for an absent one.
	 */
	public SecurityDetailsModel(Cursor cursor)
	{
		setSecurityID(cursor.getString(cursor.getColumnIndex("security_id")));
		setSecurity(cursor.getString(cursor.getColumnIndex("security")));
		setEnable(cursor.getString(cursor.getColumnIndex("enable")));
		setTrade(cursor.getString(cursor.getColumnIndex("trade")));
		setMinimumLots(cursor.getString(cursor.getColumnIndex("minimum_lots")));
		setMaximumLots(cursor.getString(cursor.getColumnIndex("maximum_lots")));
		setStepLot(cursor.getString(cursor.getColumnIndex("step_lot")));
	}
	public String getSecurityID()
	{
		return SecurityID;
	}
	public void setSecurityID(String value)
	{
		SecurityID = value;
	}
	public String getSecurity()
	{
		return Security;
	}
	public void setSecurity(String value)
	{
		Security = value;
	}
	public String getEnable()
	{
		return Enable;
	}
	public void setEnable(String value)
	{
		Enable = value;
	}
	public String getTrade()
	{
		return Trade;
	}
	public void setTrade(String value)
	{
		Trade = value;
	}
	public String getMinimumLots()
	{
		return MinimumLots;
	}
	public void setMinimumLots(String value)
	{
		MinimumLots = value;
	}
	public String getMaximumLots()
	{
		return MaximumLots;
	}
	public void setMaximumLots(String value)
	{
		MaximumLots = value;
	}
	public String getStepLot()
	{
		return StepLot;
	}
	public void setStepLot(String value)
	{
		StepLot = value;
	}
}
