/*
 * A single banner entry with a name, a detail id and an image path, filled from a JSON object by
 * init.
 */
package com.cyvetor.android.bean;

import org.json.JSONException;
import org.json.JSONObject;

public class BannerRecommendListBean extends BaseBean {

    /**
     * All three fields are null until init runs; init reads each one from the key of the same name
     * and uses empty text when that key is absent.
     */
    private String bannerName;
    private String detailId;
    private String imsPath;

    public String getBannerName() {
        return bannerName;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public String getImsPath() {
        return imsPath;
    }

    public void setImsPath(String imsPath) {
        this.imsPath = imsPath;
    }

    @Override
    protected void init(JSONObject object) throws JSONException {
        bannerName = object.optString("bannerName","");
        detailId = object.optString("detailId","");
        // imsPath is copied as text, with no check that it forms a usable path.
        imsPath = object.optString("imsPath","");
    }


}
