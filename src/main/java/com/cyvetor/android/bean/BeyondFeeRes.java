/*
 * Holds one page of a room's temporary fees. getData gives the room's next rent date and the list
 * of fees, each with its id, name, amount, dates, remark and two status flags. Every value is
 * text, and nothing here parses amounts or dates.
 */
package com.cyvetor.android.bean;

import java.util.List;

/**
 * One page of a room's temporary fees (listbeyondfee). The key "beyongFeeList" is spelled as the
 * server sends it.
 */
public class BeyondFeeRes extends Res implements Imark {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * nextRentDate belongs to the page, not to any single fee.
         */
        private String nextRentDate;
        /**
         * Null unless filled; check it before iterating.
         */
        private List<BeyongFeeListBean> beyongFeeList;

        public String getNextRentDate() {
            return nextRentDate;
        }

        public List<BeyongFeeListBean> getBeyongFeeList() {
            return beyongFeeList;
        }

        /**
         * payed "0" unpaid; effectived "0" not yet applied to a bill, "1" applied.
         */
        public static class BeyongFeeListBean {
            private String feeId;
            private String feeName;
            /**
             * feeAmt is text; parse it before summing.
             */
            private String feeAmt;
            private String createdDate;
            private String effectiveDate;
            /**
             * payed and effectived are separate flags, so a fee can be unpaid yet already applied;
             * compare both as strings.
             */
            private String payed;
            private String effectived;
            private String remark;

            public String getFeeId() {
                return feeId;
            }

            public String getFeeName() {
                return feeName;
            }

            public String getFeeAmt() {
                return feeAmt;
            }

            public String getCreatedDate() {
                return createdDate;
            }

            public String getEffectiveDate() {
                return effectiveDate;
            }

            public String getPayed() {
                return payed;
            }

            public String getEffectived() {
                return effectived;
            }

            public String getRemark() {
                return remark;
            }
        }
    }
}
