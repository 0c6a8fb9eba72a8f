/*
 * Parses the asset-centre summary from one JSON object: four totals as strings and a list of
 * per-exchange groups. init reads each total with an empty default, so an absent key leaves empty
 * text. It passes the exchangeList value, as a string, to BaseBean.toModelList to get
 * AssetExchangeGroupBean entries. The getters take an isFormat flag; when it is true, the stored
 * text goes through OtherUtils.formatPrice before it is returned.
 */
package com.cyvetor.android.bean;

import android.text.TextUtils;

import com.cyvetor.android.utils.OtherUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资产中心，总资产相关
 */
public class AssetDetailBean extends BaseBean{

    private String userAllAsset = "";//总资产
    private String userAllTradeIncome = "";//交易总收益
    private String userAllHighLowRate = "";//24小时收益率
    private String userAllHighLowIncome = "";//24小时浮动
    /**
     * Starts as an empty list, so getDataList returns a list even before init runs; init then
     * replaces it with whatever toModelList returns.
     */
    private ArrayList<AssetExchangeGroupBean> dataList = new ArrayList<>();

    @Override
    protected void init(JSONObject object) throws JSONException {
        userAllAsset = object.optString("userAllAsset", "");
        userAllTradeIncome = object.optString("userAllTradeIncome","");
        userAllHighLowRate = object.optString("userAllHighLowRate","");
        userAllHighLowIncome = object.optString("userAllHighLowIncome","");
        // optString yields the exchange array as its text form, and the cast assumes toModelList
        // returns an ArrayList instance.
        dataList = (ArrayList<AssetExchangeGroupBean>) BaseBean.toModelList(object.optString("exchangeList", ""), AssetExchangeGroupBean.class);
    }

    /**
     * The raw text is returned unchanged when isFormat is false, for example "" stays "".
     */
    public String getUserAllAsset(boolean isFormat) {
        if (isFormat){
            return OtherUtils.getInstance().formatPrice(userAllAsset);
        }
        return userAllAsset;
    }

    public void setUserAllAsset(String userAllAsset) {
        this.userAllAsset = userAllAsset;
    }

    public String getUserAllTradeIncome(boolean isFormat) {
        if (isFormat){
            return OtherUtils.getInstance().formatPrice(userAllTradeIncome);
        }
        return userAllTradeIncome;
    }

    public void setUserAllTradeIncome(String userAllTradeIncome) {
        this.userAllTradeIncome = userAllTradeIncome;
    }

    public String getUserAllHighLowRate(boolean isFormat) {
        String rate;
        if (isFormat){
            rate = OtherUtils.getInstance().formatPrice(userAllHighLowRate);
        }else {
            rate = userAllHighLowRate;
        }
        // The percent sign is added after any formatting and only to non-empty text, so a missing
        // rate stays "" rather than becoming "%". For example, raw "1.5" with isFormat false gives
        // "1.5%".
        if (!TextUtils.isEmpty(rate)){
            rate = rate+"%";
        }
        return rate;
    }

    public void setUserAllHighLowRate(String userAllHighLowRate) {
        this.userAllHighLowRate = userAllHighLowRate;
    }

    public String getUserAllHighLowIncome(boolean isFormat) {
        if (isFormat){
            return OtherUtils.getInstance().formatPrice(userAllHighLowIncome);
        }
        return userAllHighLowIncome;
    }

    public void setUserAllHighLowIncome(String userAllHighLowIncome) {
        this.userAllHighLowIncome = userAllHighLowIncome;
    }

    public ArrayList<AssetExchangeGroupBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<AssetExchangeGroupBean> dataList) {
        this.dataList = dataList;
    }
}
