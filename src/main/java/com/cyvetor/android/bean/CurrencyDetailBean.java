/*
 * Parses a coin's market snapshot from a JSON object into display strings. init copies lastPrice,
 * priceChange, priceChangePercent, amount and vol. It formats amount and vol through
 * OtherUtils.formatPrice with 0, and the price with LENGTH_4. It also sets the follow flag and the
 * follow count. getEarnings and getGains can apply further formatting on request.
 */
package com.cyvetor.android.bean;

import android.text.TextUtils;

import com.cyvetor.android.utils.OtherUtils;

import org.json.JSONException;
import org.json.JSONObject;

//{"priceChange":"","amount":"","vol":"",
// "priceChangePercent":"","lastPrice":""}
public class CurrencyDetailBean extends BaseBean {
    private String currentPrice = "";//当前价格
    private String earnings = "";//涨跌额
    private String gains = "";//涨幅
    private String amount = "";//成交额
    private String vol = "";//成交量
    private boolean isFollowCoin = false;//是否已关注
    /**
     * Defaults to "0" both here and when init finds no userFollowCoinCount key.
     */
    private String userFollowCoinCount = "0";

    @Override
    protected void init(JSONObject jSon) throws JSONException {
        earnings = jSon.optString("priceChange", "");
        amount = jSon.optString("amount", "");
        amount = OtherUtils.getInstance().formatPrice(amount, 0);
        vol = jSon.optString("vol", "");
        vol = OtherUtils.getInstance().formatPrice(vol, 0);
        gains = jSon.optString("priceChangePercent", "");
        currentPrice = jSon.optString("lastPrice", "");
        currentPrice = OtherUtils.getInstance().formatPrice(currentPrice, OtherUtils.LENGTH_4);
        userFollowCoinCount = jSon.optString("userFollowCoinCount", "0");
        // Only the exact value "Y" sets the flag, and init never resets it to false, so calling
        // init again on the same object keeps an earlier true.
        if (jSon.optString("userIsFollowCoin", "").equals("Y")) {
            isFollowCoin = true;
        }
    }

    public String getUserFollowCoinCount() {
        return userFollowCoinCount;
    }

    public void setUserFollowCoinCount(String userFollowCoinCount) {
        this.userFollowCoinCount = userFollowCoinCount;
    }

    public String getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(String currentPrice) {
        this.currentPrice = currentPrice;
    }

    public String getEarnings(boolean format) {
        // Formatting overwrites the stored field, so every call with true formats the already
        // formatted value again, and later calls with false return the formatted text.
        if (format) {
            earnings = OtherUtils.getInstance().formatPrice(earnings);
        }
        return earnings;
    }

    public void setEarnings(String earnings) {
        this.earnings = earnings;
    }

    public String getGains(boolean format) {
        String returnStr;
        // Unlike getEarnings, formatting here works on a local copy and leaves gains unchanged.
        if (format) {
            returnStr = OtherUtils.getInstance().formatPrice(gains);
        } else {
            returnStr = gains;
        }
        // Adds a percent sign only to non-empty text, e.g. "1.25" becomes "1.25%" while "" stays
        // "", so a missing value never shows a lone "%".
        if (!TextUtils.isEmpty(returnStr)) {
            returnStr += "%";
        }
        return returnStr;
    }

    public void setGains(String gains) {
        this.gains = gains;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getVol() {
        return vol;
    }

    public void setVol(String vol) {
        this.vol = vol;
    }

    public boolean isFollowCoin() {
        return isFollowCoin;
    }

    public void setFollowCoin(boolean followCoin) {
        isFollowCoin = followCoin;
    }
}
