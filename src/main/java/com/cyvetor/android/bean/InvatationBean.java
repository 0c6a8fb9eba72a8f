/*
 * Holds one invitation record, the invited phone number and its creation date, as text readable
 * only through getters.
 */
package com.cyvetor.android.bean;

/**
 * One invited user: the phone number and when the invitation was made.
 */
public class InvatationBean {
    private String mobileNo;
    private String createdDate;

    public String getMobileNo() {
        return mobileNo;
    }

    public String getCreatedDate() {
        return createdDate;
    }
}
