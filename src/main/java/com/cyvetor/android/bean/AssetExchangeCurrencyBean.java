/*
 * One holding within an exchange's asset list, filled from a JSON object by init. Every field
 * starts as empty text, and init falls back to empty text for any absent key. The numeric getters
 * can pass their text through OtherUtils.formatPrice. The three rate getters also add a percent
 * sign when the result is not empty. Name fields are returned as they are stored.
 */
package com.cyvetor.android.bean;

import android.text.TextUtils;

import com.cyvetor.android.utils.OtherUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资产列表中交易对相关
 */
public class AssetExchangeCurrencyBean extends BaseBean{

    private String currencyName = "";
    private String totalPrice = "";
    /**
     * Its getter is the only one that passes OtherUtils.LENGTH_4 to formatPrice; the other
     * formatted getters use the single-argument form.
     */
    private String currentPrice = "";
    private String count = "";
    private String gains24 = "";
    private String earnings24 = "";
    private String buyPrice = "";
    private String exchangeName = "";
    private String earningsTotal = "";
    private String gainsTotal = "";
    private String open = "";

    @Override
    protected void init(JSONObject object) throws JSONException {
        // The JSON keys differ from the field names: userFree goes to count, buyCost to buyPrice,
        // symbol to currencyName, highLowIncome to earnings24, higLowRate to gains24, last to
        // currentPrice, exchangeKey to exchangeName, marketValue to totalPrice, accumulativeIncome
        // to earningsTotal and accumulativeIncomeRate to gainsTotal. Only open reads a key with
        // the same name.
        count = object.optString("userFree","");
        buyPrice = object.optString("buyCost","");
        currencyName = object.optString("symbol","");
        earnings24 = object.optString("highLowIncome","");
        gains24 = object.optString("higLowRate","");
        currentPrice = object.optString("last","");
        exchangeName = object.optString("exchangeKey","");
        totalPrice = object.optString("marketValue","");
        earningsTotal = object.optString("accumulativeIncome","");
        gainsTotal = object.optString("accumulativeIncomeRate","");
        open = object.optString("open", "");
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

    public String getCurrentPrice(boolean isFormat) {
        if (isFormat){
            // Price formatting here uses the LENGTH_4 argument, so the current price can be shown
            // differently from totals and costs.
            return OtherUtils.getInstance().formatPrice(currentPrice, OtherUtils.LENGTH_4);
        }
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getGains24(boolean isFormat) {
        String gain;
        if (isFormat){
            gain = OtherUtils.getInstance().formatPrice(gains24);
        }else {
            gain = gains24;
        }
        // The percent sign is added after formatting and only to non-empty text; raw "2" with
        // isFormat false returns "2%", and "" stays "".
        if (!TextUtils.isEmpty(gain)){
            gain = gain+"%";
        }
        return gain;
    }

    public void setGains24(String gains24) {
        this.gains24 = gains24;
    }

    public String getEarnings24(boolean isFormat) {
        if (isFormat){
            return OtherUtils.getInstance().formatPrice(earnings24);
        }
        return earnings24;
    }

    public void setEarnings24(String earnings) {
        this.earnings24 = earnings;
    }

    public String getCurrencyName() {
        return currencyName;
    }

    public void setCurrencyName(String currencyName) {
        this.currencyName = currencyName;
    }

    /**
     * The holding quantity goes through the same formatPrice call as the money values when
     * formatting is asked for.
     */
    public String getCount(boolean isFormat) {
        if (isFormat){
            return OtherUtils.getInstance().formatPrice(count);
        }
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getBuyPrice(boolean isFormat) {
        if (isFormat){
            return OtherUtils.getInstance().formatPrice(buyPrice);
        }
        return buyPrice;
    }

    public void setBuyPrice(String buyPrice) {
        this.buyPrice = buyPrice;
    }

    public String getExchangeName() {
        return exchangeName;
    }

    public void setExchangeName(String exchangeName) {
        this.exchangeName = exchangeName;
    }

    public String getEarningsTotal(boolean isFormat) {
        if (isFormat){
            return OtherUtils.getInstance().formatPrice(earningsTotal);
        }
        return earningsTotal;
    }

    public void setEarningsTotal(String earningsTotal) {
        this.earningsTotal = earningsTotal;
    }

    public String getGainsTotal(boolean isFormat) {
        String gain;
        if (isFormat){
            gain = OtherUtils.getInstance().formatPrice(gainsTotal);
        }else {
            gain = gainsTotal;
        }
        // This follows the same rule as getGains24: the percent sign is added only when the
        // formatted or raw text is non-empty.
        if (!TextUtils.isEmpty(gain)){
            gain = gain+"%";
        }
        return gain;
    }

    public void setGainsTotal(String gainsTotal) {
        this.gainsTotal = gainsTotal;
    }

    /**
     * When isFormat is true the opening value uses the default formatPrice, not the LENGTH_4 form
     * that the current price uses.
     */
    public String getOpen(boolean isFormat) {
        if (isFormat){
            return OtherUtils.getInstance().formatPrice(open);
        }
        return open;
    }

    public void setOpen(String open) {
        this.open = open;
    }
}
