/*
 * Holds one news item, with the same six string fields and JSON keys as Informationlistbean,
 * filled by init.
 */
package com.cyvetor.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class NewsListBean extends BaseBean{
	

	private String infomationId;//信息ID
	
	private String key;
	private String title;//标题
	private String releaseTime;//发日期
	private String thumbnailFilePath;//图片
	
	
	
	/**
	 * The count is kept as the text that was read. Code that shows an incremented value must parse
	 * it first.
	 */
	private String newsNum;//新闻查阅次数
	

	
	
	
	public String getInfomationId() {
		return infomationId;
	}


	public void setInfomationId(String infomationId) {
		this.infomationId = infomationId;
	}


	public String getKey() {
		return key;
	}


	public void setKey(String key) {
		this.key = key;
	}


	public String getNewsNum() {
		return newsNum;
	}


	public void setNewsNum(String newsNum) {
		this.newsNum = newsNum;
	}


	public String getReleaseTime() {
		return releaseTime;
	}


	public void setReleaseTime(String releaseTime) {
		this.releaseTime = releaseTime;
	}


	public String getThumbnailFilePath() {
		return thumbnailFilePath;
	}


	public void setThumbnailFilePath(String thumbnailFilePath) {
		this.thumbnailFilePath = thumbnailFilePath;
	}


	public String getTitle() {
		return title;
	}


	public void setTitle(String title) {
		this.title = title;
	}


	@Override
	protected void init(JSONObject jSon) throws JSONException {
		
		// Each key is read with optString and a default of "", so an absent key leaves an empty
		// string rather than null. A later init call overwrites all six fields.
		this.infomationId=jSon.optString("infomationId", "");
		this.key=jSon.optString("key", "");
		this.newsNum=jSon.optString("newsNum", "");
		this.releaseTime=jSon.optString("releaseTime", "");
		this.thumbnailFilePath=jSon.optString("thumbnailFilePath", "");
		this.title=jSon.optString("title", "");
		
	}

}
