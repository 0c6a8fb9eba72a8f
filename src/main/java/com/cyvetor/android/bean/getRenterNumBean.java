/*
 * Holds a remaining check count and a list of purchase options, all as text, with no Res base or
 * wrapper. Numbers such as leftCheckTimes must be parsed before use, and the list is null until
 * setBuyCheckTimesList runs.
 */
package com.cyvetor.android.bean;

import java.util.List;

public class getRenterNumBean {

    /**
     * leftCheckTimes : 2
     * buyCheckTimesList : [{"buyTimes":"4","buyType":"2","payAmount":"12"}]
     */

    private String leftCheckTimes;
    /**
     * Each entry is one BuyCheckTimesListBean, and the getter returns this list itself, not a
     * copy.
     */
    private List<BuyCheckTimesListBean> buyCheckTimesList;

    public String getLeftCheckTimes() {
        return leftCheckTimes;
    }

    public void setLeftCheckTimes(String leftCheckTimes) {
        this.leftCheckTimes = leftCheckTimes;
    }

    public List<BuyCheckTimesListBean> getBuyCheckTimesList() {
        return buyCheckTimesList;
    }

    public void setBuyCheckTimesList(List<BuyCheckTimesListBean> buyCheckTimesList) {
        this.buyCheckTimesList = buyCheckTimesList;
    }

    public static class BuyCheckTimesListBean {
        /**
         * buyTimes : 4
         * buyType : 2
         * payAmount : 12
         */

        private String buyTimes;
        /**
         * buyType is a code kept as text, so compare it with equals.
         */
        private String buyType;
        private String payAmount;

        public String getBuyTimes() {
            return buyTimes;
        }

        public void setBuyTimes(String buyTimes) {
            this.buyTimes = buyTimes;
        }

        public String getBuyType() {
            return buyType;
        }

        public void setBuyType(String buyType) {
            this.buyType = buyType;
        }

        public String getPayAmount() {
            return payAmount;
        }

        public void setPayAmount(String payAmount) {
            this.payAmount = payAmount;
        }
    }
}
