/*
 * One exchange's entry in the asset list; AssetDetailBean asks toModelList to build a list of
 * these. init reads the exchange's name, id, total asset, income and key id from a JSON object,
 * using empty text when a key is absent. It then passes the "list" value as text to
 * BaseBean.toModelList, which gives the AssetExchangeCurrencyBean rows held by the exchange.
 */
package com.cyvetor.android.bean;

import com.cyvetor.android.utils.OtherUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资产列表中每个交易所的信息
 */
public class AssetExchangeGroupBean extends BaseBean{

    private String exchangeId = "";
    private String name = "";//交易所名称
    private String totalPrice = "";//交易所资产总量
    private String exchangeIncome = "";
    /**
     * init never reads this field, so it keeps its empty default unless setImageUrl is called.
     */
    private String imageUrl = "";
    private String accessKeyId ="";
    private ArrayList<AssetExchangeCurrencyBean> currencyBeans = new ArrayList<>();//交易所下的交易对列表

    @Override
    protected void init(JSONObject object) throws JSONException {
        // The name comes from the "exchange" key and the total from "userAsset", not from keys
        // that match the field names.
        name = object.optString("exchange","");
        exchangeId = object.optString("exchangeId","");
        totalPrice = object.optString("userAsset","");
        exchangeIncome = object.optString("exchangeIncome", "");
        // This key starts with a capital letter, unlike the others, and JSON lookup is
        // case-sensitive, so a lower-case key in the data would leave this field empty.
        accessKeyId = object.optString("AccessKeyId","");
        // The cast assumes toModelList returns an ArrayList; the empty list set at construction is
        // replaced by whatever it returns.
        currencyBeans = (ArrayList<AssetExchangeCurrencyBean>) BaseBean.toModelList(object.optString("list", ""), AssetExchangeCurrencyBean.class);
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<AssetExchangeCurrencyBean> getCurrencyBeans() {
        return currencyBeans;
    }

    public void setCurrencyBeans(ArrayList<AssetExchangeCurrencyBean> currencyBeans) {
        this.currencyBeans = currencyBeans;
    }

    public String getTotalPrice(boolean isFormat) {
        if (isFormat){
            return OtherUtils.getInstance().formatPrice(totalPrice);
        }
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Unlike the total, the income has no format flag and is always returned as raw text.
     */
    public String getExchangeIncome() {
        return exchangeIncome;
    }

    public void setExchangeIncome(String exchangeIncome) {
        this.exchangeIncome = exchangeIncome;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAccessKeyId() {
        return accessKeyId;
    }

    public void setAccessKeyId(String accessKeyId) {
        this.accessKeyId = accessKeyId;
    }

    public String getExchangeId() {
        return exchangeId;
    }

    public void setExchangeId(String exchangeId) {
        this.exchangeId = exchangeId;
    }
}
