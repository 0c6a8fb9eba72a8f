/*
 * Maps the message list response. data holds the page count, the rows of one message type, and a
 * list of unread counts by category. The nested classes are read-only records filled from the
 * response, and the counts here are ints, so no parsing is needed before arithmetic.
 */
package com.cyvetor.android.bean;

import java.util.List;

/**
 * One page of messages of one type (getnewslist). pageTotal and the unread counts are JSON
 * numbers, not text; only the first unReadNewsCount entry is read.
 */
public class MsgRes extends Res implements Imark {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int field starts at 0, so a response that leaves it out reads as zero pages.
         */
        private int pageTotal;
        private List<ListBean> list;
        /**
         * A list rather than one object, so callers must check that it is non-empty before reading
         * its first entry.
         */
        private List<UnReadNewsCountBean> unReadNewsCount;

        public int getPageTotal() {
            return pageTotal;
        }

        public List<ListBean> getList() {
            return list;
        }

        public List<UnReadNewsCountBean> getUnReadNewsCount() {
            return unReadNewsCount;
        }

        /**
         * hadRead "0" unread, "1" read.
         */
        public static class ListBean {
            /**
             * Title, body and date are text as sent; the date is not parsed here.
             */
            private String newsTitle;
            private String content;
            private String createdDate;
            private String hadRead;

            public String getNewsTitle() {
                return newsTitle;
            }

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

        /**
         * Three separate category counts. The total unread is their sum; for example 2, 0 and 5
         * give 7.
         */
        public static class UnReadNewsCountBean {
            private int moneyNewsCount;
            private int operateNewsCount;
            private int stateNewsCount;

            public int getMoneyNewsCount() {
                return moneyNewsCount;
            }

            public int getOperateNewsCount() {
                return operateNewsCount;
            }

            public int getStateNewsCount() {
                return stateNewsCount;
            }
        }
    }
}
