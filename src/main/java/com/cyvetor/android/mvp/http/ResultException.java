package com.cyvetor.android.mvp.http;

/**
 * Thrown by GsonResponseBodyConverter for a response whose code is not "0"; BaseObserver turns it
 * back into a Res with this code and msg.
 */
public class ResultException extends RuntimeException {
    private final String code;
    private final String msg;

    public ResultException(String msg, String code) {
        super(msg);
        this.msg = msg;
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
