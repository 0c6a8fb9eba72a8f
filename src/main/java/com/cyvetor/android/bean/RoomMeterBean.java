/*
 * Holds one room's meter-reading entry together with links to the previous and next rooms, each
 * given as an id and a name. All twelve values are Strings that start as null. The class only
 * stores and returns them, so amount is not derived from degrees and unitPrice here.
 */
package com.cyvetor.android.bean;

public class RoomMeterBean {

    private String curRoomName;
    private String nextRoomName;
    /**
     * The navigation values come in id/name pairs for the current, last and next rooms. Setting
     * one half does not update the other.
     */
    private String lastRoomId;
    private String lastMeterRead;
    private String nextRoomId;
    private String amount;
    private String curRoomId;
    private String degrees;
    private String lastRoomName;
    /**
     * meterRead and lastMeterRead are text, so their difference must be computed after parsing
     * both.
     */
    private String meterRead;
    private String unitPrice;
    /**
     * readState is free text with no allowed values enforced; null means it was never set.
     */
    private String readState;

    public String getReadState() {
        return readState;
    }

    public void setReadState(String readState) {
        this.readState = readState;
    }


    public String getLastMeterRead() {
        return lastMeterRead;
    }

    public void setLastMeterRead(String lastMeterRead) {
        this.lastMeterRead = lastMeterRead;
    }

    public String getNextRoomId() {
        return nextRoomId;
    }

    public void setNextRoomId(String nextRoomId) {
        this.nextRoomId = nextRoomId;
    }

    public String getNextRoomName() {
        return nextRoomName;
    }

    public void setNextRoomName(String nextRoomName) {
        this.nextRoomName = nextRoomName;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCurRoomId() {
        return curRoomId;
    }

    public void setCurRoomId(String curRoomId) {
        this.curRoomId = curRoomId;
    }

    public String getCurRoomName() {
        return curRoomName;
    }

    public void setCurRoomName(String curRoomName) {
        this.curRoomName = curRoomName;
    }

    public String getDegrees() {
        return degrees;
    }

    public void setDegrees(String degrees) {
        this.degrees = degrees;
    }

    public String getLastRoomId() {
        return lastRoomId;
    }

    public void setLastRoomId(String lastRoomId) {
        this.lastRoomId = lastRoomId;
    }

    public String getLastRoomName() {
        return lastRoomName;
    }

    public void setLastRoomName(String lastRoomName) {
        this.lastRoomName = lastRoomName;
    }

    public String getMeterRead() {
        return meterRead;
    }

    public void setMeterRead(String meterRead) {
        this.meterRead = meterRead;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }
}
