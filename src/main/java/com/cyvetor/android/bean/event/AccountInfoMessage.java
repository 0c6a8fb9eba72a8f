/*
 * Wraps one private boolean, isReflush, given to the constructor; setReflush can change it after
 * the object is created.
 */
package com.cyvetor.android.bean.event;

public class AccountInfoMessage {
    public AccountInfoMessage(boolean isReflush) {
        this.isReflush = isReflush;
    }

    public boolean isReflush() {
        return isReflush;
    }

    public void setReflush(boolean reflush) {
        isReflush = reflush;
    }

    private boolean isReflush;
}
