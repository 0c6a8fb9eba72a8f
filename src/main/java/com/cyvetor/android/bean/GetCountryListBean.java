/*
 * Gives BaseBean's helpers a concrete element type; since init ignores its object, every bean
 * produced carries no data.
 */
package com.cyvetor.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Element of GetCountryBean's list. No field of it is read anywhere, so init reads nothing.
 */
public class GetCountryListBean extends BaseBean {

    @Override
    protected void init(JSONObject jSon) throws JSONException {
    }
}
