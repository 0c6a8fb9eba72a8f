/*
 * Maps the response that gives the renter's signing link for one contract; data holds that one
 * URL.
 */
package com.cyvetor.android.bean;

/**
 * The renter's signing link for a contract (elecontract/transpondrentersign); empty when none.
 */
public class SpondrenterRes extends Res implements Imark {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Check for an empty value before opening it as a link.
         */
        private String secondSignUrl;

        public String getSecondSignUrl() {
            return secondSignUrl;
        }
    }
}
