/*
 * Wraps Informationlistbean items. init passes the returnList string to toModelList and stores the
 * result, cast to ArrayList, in place of the initial empty list.
 */
package com.cyvetor.android.bean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class InformationBean extends BaseBean{
	
	
	private ArrayList<Informationlistbean> dataList = new ArrayList<Informationlistbean>();


	public ArrayList<Informationlistbean> getDataList() {
		return dataList;
	}


	public void setDataList(ArrayList<Informationlistbean> dataList) {
		this.dataList = dataList;
	}


	@Override
	protected void init(JSONObject jSon) throws JSONException {
		dataList = (ArrayList<Informationlistbean>) toModelList(jSon.optString("returnList", ""),
				Informationlistbean.class);
		
		
	}

}
