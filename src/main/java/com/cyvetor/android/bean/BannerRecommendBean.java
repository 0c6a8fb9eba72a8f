/*
 * Parses a list of recommended banners: init passes the returnList text to BaseBean.toModelList,
 * which builds BannerRecommendListBean entries.
 */
package com.cyvetor.android.bean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerRecommendBean extends BaseBean {

    /**
     * Has no initial value, so getDataList returns null until init runs or setDataList is called.
     */
    private ArrayList<BannerRecommendListBean> dataList;

    public ArrayList<BannerRecommendListBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<BannerRecommendListBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    protected void init(JSONObject object) throws JSONException {
        dataList = (ArrayList<BannerRecommendListBean>) BaseBean.toModelList(object.optString("returnList", ""), BannerRecommendListBean.class);
    }
}
