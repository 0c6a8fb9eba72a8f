/*
 * Holds the three text fields of a share, each set and read through its own accessor. Nothing is
 * checked or filled in by default.
 */
package com.cyvetor.android.bean;

/**
 * What a WeChat share sends: title, subtitle and the link.
 */
public class WXShareBean {
    private String title;
    private String subtitle;
    /**
     * Plain text; nothing here checks that it is a well-formed link.
     */
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
