/*
 * Wraps NewsListBean items. init fills the list by passing the returnList string to toModelList
 * and casting the result to ArrayList, which replaces the initial empty list.
 */
package com.cyvetor.android.bean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsBean extends BaseBean{
	
	
	private ArrayList<NewsListBean> dataList = new ArrayList<NewsListBean>();


	public ArrayList<NewsListBean> getDataList() {
		return dataList;
	}


	public void setDataList(ArrayList<NewsListBean> dataList) {
		this.dataList = dataList;
	}


	@Override
	protected void init(JSONObject jSon) throws JSONException {
		dataList = (ArrayList<NewsListBean>) toModelList(jSon.optString("returnList", ""),
				NewsListBean.class);
		
		
	}

}
