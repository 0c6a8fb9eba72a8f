/*
 * Wraps one page of message rows that a screen receives through a Bundle. The page and each row
 * are read-only records.
 */
package com.cyvetor.android.bean;

import java.io.Serializable;
import java.util.List;

/**
 * One page of messages for the legacy message screen (getnewslist), passed to it in a Bundle.
 */
public class MessageBean implements Serializable {
    /**
     * Every type reachable from here must stay Serializable. Adding a field of a non-Serializable
     * type makes writing the Bundle fail with NotSerializableException.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    /**
     * hadRead "0" unread, "1" read.
     */
    public static class ListBean implements Serializable {
        private String content;
        private String createdDate;
        /**
         * Compared as text, so a row counts as read only when this equals "1" exactly.
         */
        private String hadRead;

        public String getContent() {
            return content;
        }

        public String getCreatedDate() {
            return createdDate;
        }

        public String getHadRead() {
            return hadRead;
        }
    }
}
