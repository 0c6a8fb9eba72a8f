/*
 * Event object with one public flag, set at construction and read directly from the field.
 */
package com.cyvetor.android.bean.event;

/**
 * Posted when contract data changed, so listeners reload when isRefresh is true.
 */
public class ContractMessage {
    public boolean isRefresh;

    public ContractMessage(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
