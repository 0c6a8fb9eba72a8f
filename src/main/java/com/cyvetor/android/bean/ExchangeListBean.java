/*
 * Holds one exchange list entry: code, name, rank, icon, volume, title and id, all as Strings.
 * init copies each one from the JSON key of the same name, using "" when a key is absent. The
 * getters and setters read or write those fields directly.
 */
package com.cyvetor.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeListBean extends BaseBean {
    /**
     * Every field starts as "", so getters return "" rather than null before init runs, unless a
     * setter is given null.
     */
    private String exchangeCode = "";
    //交易所缩写
    private String exchangeName = "";
    //交易所名称
    private String exchangeRank = "";
    //交易所排名
    private String exchangeIcon = "";
    //交易所图标
    private String vol = "";
    //成交量
    private String title = "";
    //标签
    private String exchangeId = "";

    public String getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(String exchangeId) {
        this.exchangeId = exchangeId;
    }

    @Override
    protected void init(JSONObject jSon) throws JSONException {
        // optString turns non-string values, such as a numeric rank, into their text, so
        // exchangeRank holds digits as a String and must be parsed before numeric sorting.
        exchangeCode = jSon.optString("exchangeCode", "");
        exchangeName = jSon.optString("exchangeName", "");
        exchangeRank = jSon.optString("exchangeRank", "");
        exchangeIcon = jSon.optString("exchangeIcon", "");
        vol = jSon.optString("vol", "");
        title = jSon.optString("title", "");
        exchangeId = jSon.optString("exchangeId", "");

    }

    public String getExchangeCode() {
        return exchangeCode;
    }

    public void setExchangeCode(String exchangeCode) {
        this.exchangeCode = exchangeCode;
    }

    public String getExchangeName() {
        return exchangeName;
    }

    public String getVol() {
        return vol;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public String getExchangeRank() {
        return exchangeRank;
    }

    public void setExchangeRank(String exchangeRank) {
        this.exchangeRank = exchangeRank;
    }

    public String getExchangeIcon() {
        return exchangeIcon;
    }

    public void setExchangeIcon(String exchangeIcon) {
        this.exchangeIcon = exchangeIcon;
    }
}
