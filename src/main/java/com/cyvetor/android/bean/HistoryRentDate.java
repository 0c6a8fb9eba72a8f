/*
 * Holds a room's rents as a list, each with its rent id, start and end dates and a current-rent
 * flag, all as text.
 */
package com.cyvetor.android.bean;

import java.util.List;

/**
 * The rents of a room, past and current (getRentContractItemList).
 */
public class HistoryRentDate {
    /**
     * Null unless filled. The current rent is found by comparing each currFlag with "1", and
     * nothing here guarantees exactly one match.
     */
    private List<RentContractItemBean> rentContractItem;

    public List<RentContractItemBean> getRentContractItem() {
        return rentContractItem;
    }

    /**
     * currFlag "1" marks the current rent.
     */
    public static class RentContractItemBean {
        private String rentId;
        private String startDate;
        private String endDate;
        private String currFlag;

        public String getRentId() {
            return rentId;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getCurrFlag() {
            return currFlag;
        }
    }
}
