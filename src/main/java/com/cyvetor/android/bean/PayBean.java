/*
 * Holds the payment parameters the server returns, which are read through getters to fill the pay
 * request. There are no setters, and no value is checked or changed.
 */
package com.cyvetor.android.bean;

/**
 * WeChat app payment parameters (apppay), copied into the pay request.
 */
public class PayBean {
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    /**
     * Text, not a number, so it is passed on exactly as received.
     */
    private String timeStamp;
    private String paySign;

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public String getPaySign() {
        return paySign;
    }
}
