/*
 * Holds the flattened pending list: paging text plus one list that mixes header and contract rows.
 * It is filled through setters rather than by parsing.
 */
package com.cyvetor.android.bean;

import java.util.List;

/**
 * SigninPendingRes flattened by the Presenter into one list: each group's header row followed by
 * its contracts. pageSize and totalNum are copied unchanged.
 */
public class SinginPendingFlatRes extends Res {
    private String pageSize;
    private String totalNum;
    /**
     * Order matters: each header row (type 1) comes before its group's contracts (type 2). For
     * example: header "3", contract A, contract B, header "7", contract C.
     */
    private List<SigninPendingRes.DataBean.ItemlistBean.DataListBean> dataList;

    public String getPageSize() {
        return pageSize;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalNum(String totalNum) {
        this.totalNum = totalNum;
    }

    public List<SigninPendingRes.DataBean.ItemlistBean.DataListBean> getDataList() {
        return dataList;
    }

    /**
     * Stores the given list reference as it is, so later changes to that list show here.
     */
    public void setDataList(List<SigninPendingRes.DataBean.ItemlistBean.DataListBean> dataList) {
        this.dataList = dataList;
    }
}
