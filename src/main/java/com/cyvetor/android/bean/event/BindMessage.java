/*
 * Event object carrying the bind result and the account type as text, both fixed at construction.
 */
package com.cyvetor.android.bean.event;

/**
 * Posted after a bank card is bound. isBind "1" switches the bank screen to the card info tab.
 */
public class BindMessage {
    private String isBind;
    private String acctType;

    /**
     * Both values are set once here; there are no setters.
     */
    public BindMessage(String isBind, String acctType) {
        this.isBind = isBind;
        this.acctType = acctType;
    }

    public String getIsBind() {
        return isBind;
    }
}
