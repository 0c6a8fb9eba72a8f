/*
 * Holds two binding flags, one per numbered account type, kept as text so callers compare them
 * with "1" as strings.
 */
package com.cyvetor.android.bean;

/**
 * Card binding per account type (getCardBindStatus): "1" means a card is bound.
 */
public class CardBindStatus {
    private String acctType1;
    private String acctType2;

    public String getAcctType1() {
        return acctType1;
    }

    public String getAcctType2() {
        return acctType2;
    }
}
