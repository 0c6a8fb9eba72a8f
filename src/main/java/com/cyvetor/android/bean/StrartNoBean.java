/*
 * Holds a date, an amount and a start number in three public Strings that the constructor sets and
 * any code may reassign later.
 */
package com.cyvetor.android.bean;

public class StrartNoBean {
    public String date;
    public String monery;
    public String startDateNo;

    public StrartNoBean(String date, String monery, String startDateNo) {
        this.date = date;
        this.monery = monery;
        this.startDateNo = startDateNo;
    }
}
