/*
 * Holds one update entry: its title, its description, and its date split into separate date, month
 * and year strings plus a time string. All fields are filled through setters, since there is no
 * Cursor constructor, and every field starts null.
 */
package com.dalrelia.terminal.model;

/**
 * model of most recent updates containing all variables getter/setter.
 */
public class UpdatesModel {

    private String Title;
    private String Description;
    private String Date;
    private String Month;
    private String Year;
    /**
     * The only lower-case field name in this class; its accessors still follow the usual getTime
     * and setTime names.
     */
    private String time;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        this.Description = description;
    }

    public String getDate() {
        return Date;
    }

    public void setDate(String date) {
        this.Date = date;
    }

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        this.Month = month;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        this.Year = year;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
