package com.melnelin.snf.pydb.bean;

import org.litepal.crud.DataSupport;

/**
 * One past cycle in the statistics: the day it started (y-M-d, or "Now" for the current item),
 * its cycle length and its period length in days.
 */
public class HistogramBean extends DataSupport {

    /**
     * Despite its name this holds a whole day (y-M-d) or "Now". CommonUtil's day parsing throws on
     * "Now", so callers must check for it first. LitePal stores each field as a column.
     */
    private String month;
    private int cycle;
    private int period;

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public int getCycle() {
        return cycle;
    }

    public void setCycle(int cycle) {
        this.cycle = cycle;
    }

    public int getPeriod() {
        return period;
    }

    public void setPeriod(int period) {
        this.period = period;
    }
}
