/*
 * Maps the bank payment result response; the only payload is one status code in data.
 */
package com.cyvetor.android.bean;

/**
 * Result of an H5 bank payment (getbankpayresult): bankResult "0" paid, "1" failed or expired,
 * "2" pending.
 */
public class PayResultRes extends Res implements Imark {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Text, so compare with equals; a missing value is null and matches none of the three
         * states.
         */
        private String bankResult;

        public String getBankResult() {
            return bankResult;
        }
    }
}
