/*
 * Holds a list of user entries, each with a username and an int selection flag, and has no JSON
 * parsing of its own.
 */
package com.cyvetor.android.bean;

import java.util.List;

public class RentMonthsBean {

    /**
     * Null until setFdList runs; the setter stores the caller's list itself.
     */
    private List<RentMonthskListBean> fdList;

    public List<RentMonthskListBean> getFdList() {
        return fdList;
    }

    public void setFdList(List<RentMonthskListBean> fdList) {
        this.fdList = fdList;
    }

    /**
     * Static, so entries can be created without an outer RentMonthsBean.
     */
    public static class RentMonthskListBean {

        private int isSelect;
        private String username;

        public int getIsSelect() {
            return isSelect;
        }

        public void setIsSelect(int isSelect) {
            this.isSelect = isSelect;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }
    }
}
