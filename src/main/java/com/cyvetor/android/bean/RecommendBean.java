/*
 * Wraps the list of recommended items taken from the "returnList" entry of a JSON object.
 */
package com.cyvetor.android.bean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendBean extends BaseBean {

	private ArrayList<RecommendListBean> dataList = new ArrayList<RecommendListBean>();

	public ArrayList<RecommendListBean> getDataList() {
		return dataList;
	}

	public void setDataList(ArrayList<RecommendListBean> dataList) {
		this.dataList = dataList;
	}

	@Override
	protected void init(JSONObject jSon) throws JSONException {
		// The raw text under "returnList", or "" when it is absent, is passed with the item class
		// to the inherited toModelList, and the result is cast to ArrayList.
		dataList = (ArrayList<RecommendListBean>) toModelList(jSon.optString("returnList", ""), RecommendListBean.class);
	}

}
