/*
 * Response wrapper for a balance, a remaining count and a list of purchase options. Every value is
 * a String, and the list is stored and returned by reference. Nothing is parsed or checked, so
 * each getter returns null until its setter runs.
 */
package com.cyvetor.android.bean;

import java.util.List;

public class ContractPriceRes extends Res implements Imark {
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    private DataBean data;

    public static class DataBean {

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getLeftNum() {
            return leftNum;
        }

        public void setLeftNum(String leftNum) {
            this.leftNum = leftNum;
        }

        public List<BuyListBean> getBuyList() {
            return buyList;
        }

        public void setBuyList(List<BuyListBean> buyList) {
            this.buyList = buyList;
        }

        private String balance;
        private String leftNum;
        private List<BuyListBean> buyList;

        /**
         * One purchase option made of buyNum, buyType and payAmt, all kept as the text given. A
         * caller that shows or uses them must parse buyNum and payAmt itself and handle null.
         */
        public static class BuyListBean {
            public String getBuyNum() {
                return buyNum;
            }

            public void setBuyNum(String buyNum) {
                this.buyNum = buyNum;
            }

            public String getBuyType() {
                return buyType;
            }

            public void setBuyType(String buyType) {
                this.buyType = buyType;
            }

            public String getPayAmt() {
                return payAmt;
            }

            public void setPayAmt(String payAmt) {
                this.payAmt = payAmt;
            }

            private String buyNum;
            private String buyType;
            private String payAmt;
        }
    }
}
