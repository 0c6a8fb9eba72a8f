/*
 * Wraps NoticeListBean items. init replaces the initial empty list with the result of toModelList
 * on the returnList string, cast to ArrayList.
 */
package com.cyvetor.android.bean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeBean extends BaseBean{
	
	
	private ArrayList<NoticeListBean> dataList = new ArrayList<NoticeListBean>();


	public ArrayList<NoticeListBean> getDataList() {
		return dataList;
	}


	public void setDataList(ArrayList<NoticeListBean> dataList) {
		this.dataList = dataList;
	}


	@Override
	protected void init(JSONObject jSon) throws JSONException {
		dataList = (ArrayList<NoticeListBean>) toModelList(jSon.optString("returnList", ""),
				NoticeListBean.class);
		
		
	}

}
