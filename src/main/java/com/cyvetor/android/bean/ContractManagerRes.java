/*
 * Response wrapper whose DataBean carries the same five string counts as ContractManager. No
 * conversion between the two classes happens here, so values must be copied field by field.
 * getData returns the held object, which is null until setData runs.
 */
package com.cyvetor.android.bean;

public class ContractManagerRes extends Res implements Imark {


    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    private DataBean data;

    /**
     * Each count is text and stays null until set, so a value such as "3" must be parsed before
     * comparing or summing.
     */
    public static class DataBean {
        private String firstPartyPendingNum;

        public String getFirstPartyPendingNum() {
            return firstPartyPendingNum;
        }

        public void setFirstPartyPendingNum(String firstPartyPendingNum) {
            this.firstPartyPendingNum = firstPartyPendingNum;
        }

        public String getInvalidNum() {
            return invalidNum;
        }

        public void setInvalidNum(String invalidNum) {
            this.invalidNum = invalidNum;
        }

        public String getLeftNum() {
            return leftNum;
        }

        public void setLeftNum(String leftNum) {
            this.leftNum = leftNum;
        }

        public String getPerformNum() {
            return performNum;
        }

        public void setPerformNum(String performNum) {
            this.performNum = performNum;
        }

        public String getSecondPartyPendingNum() {
            return secondPartyPendingNum;
        }

        public void setSecondPartyPendingNum(String secondPartyPendingNum) {
            this.secondPartyPendingNum = secondPartyPendingNum;
        }

        private String invalidNum;
        private String leftNum;
        private String performNum;
        private String secondPartyPendingNum;
    }
}
