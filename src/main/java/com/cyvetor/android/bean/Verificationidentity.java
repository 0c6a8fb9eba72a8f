/*
 * Holds two boolean checks, one for renter info and one for first-party info. Both fields are
 * public and also have getters and setters, so either route reads and writes the same value, and
 * both start false.
 */
package com.cyvetor.android.bean;

public class Verificationidentity {

    public boolean checkRenterInfoIsFull;
    public boolean checkFirstPartyInfoIsFull;

    public boolean isCheckFirstPartyInfoIsFull() {
        return checkFirstPartyInfoIsFull;
    }

    public void setCheckFirstPartyInfoIsFull(boolean checkFirstPartyInfoIsFull) {
        this.checkFirstPartyInfoIsFull = checkFirstPartyInfoIsFull;
    }

    public boolean isCheckRenterInfoIsFull() {
        return checkRenterInfoIsFull;
    }

    public void setCheckRenterInfoIsFull(boolean checkRenterInfoIsFull) {
        this.checkRenterInfoIsFull = checkRenterInfoIsFull;
    }


}
