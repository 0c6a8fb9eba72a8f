/*
 * Holds the splash advertisement reply: getData gives the image address, the page address for a
 * tap and the display time, all as text with no setters.
 */
package com.cyvetor.android.bean;

/**
 * Splash advertisement (advertising/picture).
 */
public class AdRes extends Res implements Imark {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * url is the image, detailUrl the page opened on a tap, advertisingTime the display time
         * in seconds as integer text.
         */
        private String url;
        private String detailUrl;
        /**
         * Because it is text, advertisingTime must be parsed by the caller, which should expect a
         * null or non-numeric value.
         */
        private String advertisingTime;

        public String getUrl() {
            return url;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        public String getAdvertisingTime() {
            return advertisingTime;
        }
    }
}
