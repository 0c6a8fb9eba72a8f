/*
 * Reads the version check result; init takes one string key from the JSON into versionCode.
 */
package com.cyvetor.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Version check result (getversion). versionCode is the server's app version code as text.
 */
public class UpdateBean extends BaseBean {
    /**
     * Starts as "" so the getter does not return null, even before init runs.
     */
    private String versionCode = "";

    public String getVersionCode() {
        return versionCode;
    }

    @Override
    protected void init(JSONObject jSon) throws JSONException {
        // A missing key also gives "", so callers must handle an empty value before parsing it as
        // a number.
        versionCode = jSon.optString("versionCode", "");
    }
}
