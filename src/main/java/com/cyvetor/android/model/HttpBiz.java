/*
 * Lazily created singleton subclass of HttpOkBiz that adds no behaviour of its own.
 */
package com.cyvetor.android.model;

/**
 * Same HTTP helper as HttpOkBiz, under the name the banner request uses (sendGet(url, params)).
 */
public class HttpBiz extends HttpOkBiz {
    private static HttpBiz instance;

    private HttpBiz() {
    }

    /**
     * synchronized so two threads calling it first cannot create two instances. This instance is
     * separate from HttpOkBiz.getInstance().
     */
    public static synchronized HttpBiz getInstance() {
        if (instance == null) {
            instance = new HttpBiz();
        }
        return instance;
    }
}
