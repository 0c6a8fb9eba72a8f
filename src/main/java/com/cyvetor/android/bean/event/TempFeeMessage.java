/*
 * Event object carrying one refresh flag, fixed at construction.
 */
package com.cyvetor.android.bean.event;

/**
 * Posted after a temporary fee was added, so the fee list reloads.
 */
public class TempFeeMessage {
    private boolean isRefresh;

    public TempFeeMessage(boolean isRefresh) {
        this.isRefresh = isRefresh;
    }
}
