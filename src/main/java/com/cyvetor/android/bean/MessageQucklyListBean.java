/*
 * Holds one message entry, with its text, score, star string, and endorse and disapproval counts
 * and flags, filled from a JSON object by init. isShareAll is separate local state that is not
 * read from JSON.
 */
package com.cyvetor.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageQucklyListBean extends BaseBean{
	
	
	

	
	private String dateTime;
	
	private String score;
	
	private String starStr;
	
	/**
	 * Counts are kept as the text that was read. Changing one locally means parsing it, adjusting
	 * it, and storing the new string.
	 */
	private String endorseNumber;
	private String disapprovalNumber;
	private String isEndorse;
	private String isDisapproval;
	private String id;
	private String content;
	
	
	
	public String getDateTime() {
		return dateTime;
	}


	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	
	

	public String getScore() {
		return score;
	}


	public void setScore(String score) {
		this.score = score;
	}


	public String getStarStr() {
		return starStr;
	}


	public void setStarStr(String starStr) {
		this.starStr = starStr;
	}
	
	


	public String getEndorseNumber() {
		return endorseNumber;
	}


	public void setEndorseNumber(String endorseNumber) {
		this.endorseNumber = endorseNumber;
	}


	public String getDisapprovalNumber() {
		return disapprovalNumber;
	}


	public void setDisapprovalNumber(String disapprovalNumber) {
		this.disapprovalNumber = disapprovalNumber;
	}


	public String getIsEndorse() {
		return isEndorse;
	}


	public void setIsEndorse(String isEndorse) {
		this.isEndorse = isEndorse;
	}


	public String getIsDisapproval() {
		return isDisapproval;
	}


	public void setIsDisapproval(String isDisapproval) {
		this.isDisapproval = isDisapproval;
	}


	public String getId() {
		return id;
	}


	public void setId(String id) {
		this.id = id;
	}


	public String getContent() {
		return content;
	}


	public void setContent(String content) {
		this.content = content;
	}
	

	@Override
	protected void init(JSONObject jSon) throws JSONException {
		
		// Reads nine keys with optString and a "" default, so absent keys become empty strings.
		// Flags such as isEndorse remain strings, so callers test them by string comparison, not
		// as booleans.
		this.dateTime = jSon.optString("dateTime", "");
		this.score = jSon.optString("score", "");
		this.starStr = jSon.optString("starStr", "");
		this.endorseNumber = jSon.optString("endorseNumber", "");
		this.disapprovalNumber = jSon.optString("disapprovalNumber", "");
		this.isEndorse = jSon.optString("isEndorse", "");
		this.isDisapproval = jSon.optString("isDisapproval", "");
		this.id = jSon.optString("id", "");
		this.content = jSon.optString("content", "");
		
		
		
	}
	

	
	/**
	 * init never touches this field, so it keeps its current value across a re-parse, and it is
	 * false for a new instance. Only setShareAll changes it.
	 */
	private boolean isShareAll = false;
	
	public boolean isShareAll() {
		return isShareAll;
	}


	public void setShareAll(boolean isShareAll) {
		this.isShareAll = isShareAll;
	}

}
