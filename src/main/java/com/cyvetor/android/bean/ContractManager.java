/*
 * Plain holder of five contract counts, each kept as a String with no default. A getter returns
 * null until its setter runs, and callers must parse the text before doing arithmetic. Each
 * accessor touches only its own field.
 */
package com.cyvetor.android.bean;

public class ContractManager {
    private String leftNum;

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

    private String firstPartyPendingNum;
    private String invalidNum;
    private String performNum;
    private String secondPartyPendingNum;
}
