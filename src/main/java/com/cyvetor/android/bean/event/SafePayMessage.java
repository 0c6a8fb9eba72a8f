/*
 * Event object carrying one int result code, fixed at construction and read through getCode.
 */
package com.cyvetor.android.bean.event;

/**
 * Result of a WeChat mini-program payment: code 0 paid, 1 cancelled by the user.
 */
public class SafePayMessage {
    private int code;

    public SafePayMessage(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
