/*
 * One candy box entry with a coin name, a received amount and a worth. init reads each from the
 * key of the same name, using empty text when that key is absent.
 */
package com.cyvetor.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class CandyBoxListBean extends BaseBean{
    /**
     * All three fields have no initial value, so the getters return null until init runs or a
     * setter is called.
     */
    private  String coinEnglishName;
    private  String receiveedNum;
    private  String worth;

    public String getCoinEnglishName() {
        return coinEnglishName;
    }

    public void setCoinEnglishName(String coinEnglishName) {
        this.coinEnglishName = coinEnglishName;
    }

    public String getReceiveedNum() {
        return receiveedNum;
    }

    public void setReceiveedNum(String receiveedNum) {
        this.receiveedNum = receiveedNum;
    }

    public String getWorth() {
        return worth;
    }

    public void setWorth(String worth) {
        this.worth = worth;
    }

    @Override
    protected void init(JSONObject object) throws JSONException {
        coinEnglishName = object.optString("coinEnglishName", "");
        // The JSON key is spelled exactly like the field, so both must change together if the
        // data's key changes.
        receiveedNum = object.optString("receiveedNum", "");
        worth = object.optString("worth", "");
    }
}
