/*
 * Builds one trade record from a JSON object for BaseBean's helpers, keeping name, date, price,
 * count and type as text.
 */
package com.cyvetor.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One trade in an asset's history. type "buy" marks a purchase; any other value a sale.
 */
public class ExchangeAssetHistoryBean extends BaseBean {
    /**
     * Fields start as empty strings, so the getters never return null, even before init.
     */
    private String name = "";
    private String date = "";
    private String price = "";
    private String count = "";
    private String type = "";

    public String getName() {
        return name;
    }

    public String getDate() {
        return date;
    }

    public String getPrice() {
        return price;
    }

    public String getCount() {
        return count;
    }

    public String getType() {
        return type;
    }

    @Override
    protected void init(JSONObject jSon) throws JSONException {
        // optString with a "" fallback turns a missing key into an empty string and a number into
        // its text, such as 12.5 into "12.5", so init never throws.
        name = jSon.optString("name", "");
        date = jSon.optString("date", "");
        price = jSon.optString("price", "");
        count = jSon.optString("count", "");
        type = jSon.optString("type", "");
    }
}
