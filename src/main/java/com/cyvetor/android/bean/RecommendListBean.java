/*
 * Holds one recommended news item as six strings taken from a JSON object, and is the item type
 * that RecommendBean asks toModelList to build.
 */
package com.cyvetor.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendListBean extends BaseBean {

	private String infomationId;
	private String key;
	private String newsNum;
	private String releaseTime;
	private String thumbnailFilePath;
	private String title;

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

	/**
	 * Every field is read under a key of its own name with "" as the fallback, so a missing key
	 * leaves an empty string rather than null. newsNum and releaseTime stay text, e.g. a number 12
	 * becomes "12".
	 */
	@Override
	protected void init(JSONObject jSon) throws JSONException {
		infomationId = jSon.optString("infomationId", "");
		key = jSon.optString("key", "");
		newsNum = jSon.optString("newsNum", "");
		releaseTime = jSon.optString("releaseTime", "");
		thumbnailFilePath = jSon.optString("thumbnailFilePath", "");
		title = jSon.optString("title", "");
	}

}
