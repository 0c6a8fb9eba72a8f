/*
 * Builds one notice from a JSON object. init copies five string keys into fields that are exposed
 * only through getters, and nothing else assigns them.
 */
package com.cyvetor.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One notice of NoticeBean's list. Every field falls back to an empty string when its key is
 * absent.
 */
public class NoticeListBean extends BaseBean {
    private String id;
    private String title;
    private String platform;
    private String img_platform;
    private String dateTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getPlatform() {
        return platform;
    }

    public String getImg_platform() {
        return img_platform;
    }

    public String getDateTime() {
        return dateTime;
    }

    @Override
    protected void init(JSONObject jSon) throws JSONException {
        // optString with a fallback does not throw for a missing key, so none of these lines
        // raises JSONException despite the throws clause; a number value comes back as its text
        // form.
        id = jSon.optString("id", "");
        title = jSon.optString("title", "");
        platform = jSon.optString("platform", "");
        img_platform = jSon.optString("img_platform", "");
        dateTime = jSon.optString("dateTime", "");
    }
}
