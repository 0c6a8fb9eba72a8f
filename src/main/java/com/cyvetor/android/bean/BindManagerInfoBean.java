/*
 * Holds the pending invitations for a manager: a list of owners, each with user id, name and phone
 * as text.
 */
package com.cyvetor.android.bean;

import java.util.List;

/**
 * The owners who invited this manager and are not accepted yet (getbindinginfo).
 */
public class BindManagerInfoBean {
    /**
     * Null unless filled, so check it before showing the list.
     */
    private List<FdListBean> fdList;

    public List<FdListBean> getFdList() {
        return fdList;
    }

    public static class FdListBean {
        private String userId;
        private String username;
        private String phone;

        public String getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }
    }
}
