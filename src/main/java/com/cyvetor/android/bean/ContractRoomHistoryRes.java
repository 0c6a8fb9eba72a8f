/*
 * Holds one page of a room's contract history: getData gives the page count and the list of past
 * contracts, each with start and end dates, the person's name and the reason for the change.
 */
package com.cyvetor.android.bean;

import java.util.List;

/**
 * One page of a room's contract history (elecontract/roomhistory). totalNum is the number of
 * pages.
 */
public class ContractRoomHistoryRes extends Res implements Imark {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * totalNum is text; parse it before comparing it with the current page to decide whether
         * more pages remain.
         */
        private String totalNum;
        /**
         * Null unless filled; check it before appending to a shown list.
         */
        private List<EleContractListBean> eleContractList;

        public String getTotalNum() {
            return totalNum;
        }

        public List<EleContractListBean> getEleContractList() {
            return eleContractList;
        }

        public static class EleContractListBean {
            private String staDate;
            private String endDate;
            private String personName;
            private String changeCause;

            public String getStaDate() {
                return staDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public String getPersonName() {
                return personName;
            }

            public String getChangeCause() {
                return changeCause;
            }
        }
    }
}
