/*
 * Holds the detail record of one coin project as thirteen string fields. The fields are filled
 * from a JSON object by init, or read and changed one at a time through plain getters and setters.
 * init reads each field under a JSON key spelled exactly like the field. Renaming a field
 * therefore leaves its JSON key unchanged unless the matching optString call is edited too.
 */
package com.cyvetor.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目详情
 */
public class ProjectDetailsListBean extends BaseBean {

	/**
	 * Every field below stays null until init or its setter runs; after init none of them is null.
	 */
	private String coinChineseName;
	private String coinEnglishName;
	private String officialWebsiteUrl;
	private String teamIntroduction;
	private String projectIntroduction;
	private String whiteBookFilePath;
	private String coinLogoFilePath;
	private String title;
	private String key;
	private String whiteBookFileName;
	/**
	 * totalCirculation and turnover are kept as the text the JSON value turns into, e.g. a number
	 * 1000000 arrives as "1000000", so callers must parse them before doing arithmetic.
	 */
	private String totalCirculation;
	private String turnover;
	private String createdDate;

	public String getCoinChineseName() {
		return coinChineseName;
	}

	public void setCoinChineseName(String coinChineseName) {
		this.coinChineseName = coinChineseName;
	}

	public String getCoinEnglishName() {
		return coinEnglishName;
	}

	public void setCoinEnglishName(String coinEnglishName) {
		this.coinEnglishName = coinEnglishName;
	}

	public String getOfficialWebsiteUrl() {
		return officialWebsiteUrl;
	}

	public void setOfficialWebsiteUrl(String officialWebsiteUrl) {
		this.officialWebsiteUrl = officialWebsiteUrl;
	}

	public String getTeamIntroduction() {
		return teamIntroduction;
	}

	public void setTeamIntroduction(String teamIntroduction) {
		this.teamIntroduction = teamIntroduction;
	}

	public String getProjectIntroduction() {
		return projectIntroduction;
	}

	public void setProjectIntroduction(String projectIntroduction) {
		this.projectIntroduction = projectIntroduction;
	}

	public String getWhiteBookFilePath() {
		return whiteBookFilePath;
	}

	public void setWhiteBookFilePath(String whiteBookFilePath) {
		this.whiteBookFilePath = whiteBookFilePath;
	}

	public String getCoinLogoFilePath() {
		return coinLogoFilePath;
	}

	public void setCoinLogoFilePath(String coinLogoFilePath) {
		this.coinLogoFilePath = coinLogoFilePath;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getWhiteBookFileName() {
		return whiteBookFileName;
	}

	public void setWhiteBookFileName(String whiteBookFileName) {
		this.whiteBookFileName = whiteBookFileName;
	}

	public String getTotalCirculation() {
		return totalCirculation;
	}

	public void setTotalCirculation(String totalCirculation) {
		this.totalCirculation = totalCirculation;
	}

	public String getTurnover() {
		return turnover;
	}

	public void setTurnover(String turnover) {
		this.turnover = turnover;
	}

	public String getCreatedDate() {
		return createdDate;
	}

	public void setCreatedDate(String createdDate) {
		this.createdDate = createdDate;
	}

	/**
	 * Each optString call gives "" when its key is absent, and with Android's org.json a key
	 * present with JSON null gives the text "null" instead. The assignment order has no effect
	 * because every line reads its own key. None of these calls throws, so the declared
	 * JSONException never comes from this body.
	 */
	@Override
	protected void init(JSONObject jSon) throws JSONException {
		coinChineseName = jSon.optString("coinChineseName", "");
		coinEnglishName = jSon.optString("coinEnglishName", "");
		totalCirculation = jSon.optString("totalCirculation", "");
		turnover = jSon.optString("turnover", "");
		officialWebsiteUrl = jSon.optString("officialWebsiteUrl", "");
		teamIntroduction = jSon.optString("teamIntroduction", "");
		projectIntroduction = jSon.optString("projectIntroduction", "");
		whiteBookFilePath = jSon.optString("whiteBookFilePath", "");
		coinLogoFilePath = jSon.optString("coinLogoFilePath", "");
		title = jSon.optString("title", "");
		key = jSon.optString("key", "");
		createdDate = jSon.optString("createdDate", "");
		whiteBookFileName = jSon.optString("whiteBookFileName", "");
	}

}
