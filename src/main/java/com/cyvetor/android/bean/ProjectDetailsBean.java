/*
 * Project detail bean extending BaseBean, holding a package-visible list of ProjectDetailsListBean
 * entries that starts empty.
 */
package com.cyvetor.android.bean;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 项目详情
 *
 */

public class ProjectDetailsBean extends BaseBean {
    ArrayList<ProjectDetailsListBean> arrayList = new ArrayList<>();
    @Override
    protected void init(JSONObject jSon) throws JSONException {

    }
}
