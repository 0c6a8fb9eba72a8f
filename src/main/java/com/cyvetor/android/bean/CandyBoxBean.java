/*
 * Holds a candy box summary parsed by init from one JSON object: a total count, a total worth and
 * a list of entries built from the dataList text by BaseBean.toModelList.
 */
package com.cyvetor.android.bean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CandyBoxBean extends BaseBean{

    /**
     * Starts empty, so getArrayList returns a list before init runs; init replaces it with what
     * toModelList returns from the "dataList" key.
     */
    private ArrayList<CandyBoxListBean> arrayList =new ArrayList<>();
    /**
     * Both totals are null until init runs; after init, an absent key gives empty text instead.
     */
    private String sumNum;
    private String sumWorth;

    public ArrayList<CandyBoxListBean> getArrayList() {
        return arrayList;
    }

    public void setArrayList(ArrayList<CandyBoxListBean> arrayList) {
        this.arrayList = arrayList;
    }

    public String getSumWorth() {
        return sumWorth;
    }

    public void setSumWorth(String sumWorth) {
        this.sumWorth = sumWorth;
    }

    public String getSumNum() {
        return sumNum;
    }

    public void setSumNum(String sumNum) {
        this.sumNum = sumNum;
    }

    @Override
    protected void init(JSONObject object) throws JSONException {
        sumWorth = object.optString("sumWorth", "");
        sumNum = object.optString("sumNum","");
        arrayList = (ArrayList<CandyBoxListBean>) BaseBean.toModelList(object.optString("dataList", ""), CandyBoxListBean.class);
    }
}
