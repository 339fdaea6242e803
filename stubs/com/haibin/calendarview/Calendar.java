// Replacement for CalendarView (com.haibin.calendarview), written for this app: a day with its
// scheme (marking) colour and text. toString() is the day's key in the scheme map.
package com.haibin.calendarview;

public class Calendar {

    private int year;
    /**
     * 1-12.
     */
    private int month;
    private int day;
    private int schemeColor;
    private String scheme;

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getDay() {
        return day;
    }

    public void setSchemeColor(int schemeColor) {
        this.schemeColor = schemeColor;
    }

    public int getSchemeColor() {
        return schemeColor;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    /**
     * yyyyMMdd, zero-padded, so equal dates give equal keys.
     */
    @Override
    public String toString() {
        return year + (month < 10 ? "0" : "") + month + (day < 10 ? "0" : "") + day;
    }
}
