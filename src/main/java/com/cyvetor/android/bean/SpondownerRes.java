/*
 * Maps the response that gives the landlord's signing link for one contract; data holds that one
 * URL.
 */
package com.cyvetor.android.bean;

/**
 * The landlord's signing link for a contract (elecontract/transpondownersign).
 */
public class SpondownerRes extends Res implements Imark {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Text used as given; nothing here checks that it is a valid URL.
         */
        private String firstSignUrl;

        public String getFirstSignUrl() {
            return firstSignUrl;
        }
    }
}
