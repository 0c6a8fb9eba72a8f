/*
 * Holds GetCountryListBean entries. init passes the JSON resultList string, not the returnList key
 * the other list beans here read, to toModelList, then stores the result cast to ArrayList in
 * place of the initial empty list.
 */
package com.cyvetor.android.bean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetCountryBean extends BaseBean{
	
	ArrayList<GetCountryListBean> arrayList = new ArrayList<GetCountryListBean>();






	public ArrayList<GetCountryListBean> getArrayList() {
		return arrayList;
	}

	public void setArrayList(ArrayList<GetCountryListBean> arrayList) {
		this.arrayList = arrayList;
	}

	@Override
	protected void init(JSONObject jSon) throws JSONException {
		arrayList = (ArrayList<GetCountryListBean>) toModelList(jSon.optString("resultList", ""),
				GetCountryListBean.class);
	}

}
