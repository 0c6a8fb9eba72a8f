/*
 * Holds the user's bank card details (the holder's name, ID type, ID number and card number) as
 * text with getters only; idType tells how idCard should be read.
 */
package com.cyvetor.android.bean;

/**
 * The user's bank card (getcardbyuserid). userName is empty when no card is bound; idType "0" ID
 * card, "1" other, "2" unified social credit code.
 */
public class BlankListBean {
    private String userName;
    private String idType;
    private String idCard;
    private String bankCard;

    public String getUserName() {
        return userName;
    }

    public String getIdType() {
        return idType;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getBankCard() {
        return bankCard;
    }
}
