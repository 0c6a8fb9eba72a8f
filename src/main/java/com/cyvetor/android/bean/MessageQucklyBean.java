/*
 * Wraps MessageQucklyListBean entries. init takes the returnList string from the JSON object,
 * hands it to toModelList with that element class, and stores the result cast to ArrayList.
 */
package com.cyvetor.android.bean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageQucklyBean extends BaseBean{
	
	
	private ArrayList<MessageQucklyListBean> dataList = new ArrayList<MessageQucklyListBean>();


	public ArrayList<MessageQucklyListBean> getDataList() {
		return dataList;
	}


	public void setDataList(ArrayList<MessageQucklyListBean> dataList) {
		this.dataList = dataList;
	}


	@Override
	protected void init(JSONObject jSon) throws JSONException {
		dataList = (ArrayList<MessageQucklyListBean>) toModelList(jSon.optString("returnList", ""),
				MessageQucklyListBean.class);
		
		
	}

}
