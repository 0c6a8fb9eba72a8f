/*
 * Holds the renters bound to a room, one Bean per binding with its nickname, binding date and
 * platform ids.
 */
package com.cyvetor.android.bean;

import java.util.List;

/**
 * The renters bound to a room through WeChat or Alipay (roombinding/bindingInfo).
 */
public class BindingInfo {
    /**
     * Despite its name, the list holds whole Bean entries rather than only nicknames, and it stays
     * null unless filled.
     */
    private List<Bean> userNickNameList;

    public List<Bean> getUserNickNameList() {
        return userNickNameList;
    }

    /**
     * aliId is empty for a WeChat binding, which is then identified by openId.
     */
    public static class Bean {
        private String nickname;
        private String createdDate;
        private String openId;
        private String aliId;

        public String getNickname() {
            return nickname;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getOpenId() {
            return openId;
        }

        /**
         * Test aliId for emptiness, not only for null, to tell which id applies.
         */
        public String getAliId() {
            return aliId;
        }
    }
}
