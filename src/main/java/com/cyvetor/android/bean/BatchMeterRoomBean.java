/*
 * Carries a building's per-room meter readings for one meter type together with the unit price,
 * all as text, in one list that the caller keeps and edits.
 */
package com.cyvetor.android.bean;

import java.util.List;

/**
 * The rooms of a building with their readings for one meter type (meterrecordlist). feeAmt is
 * the unit price shown in the hint.
 */
public class BatchMeterRoomBean {
    private String feeAmt;
    /**
     * roomList stays null unless filled, so check it before iterating.
     */
    private List<RoomListBean> roomList;

    public String getFeeAmt() {
        return feeAmt;
    }

    public List<RoomListBean> getRoomList() {
        return roomList;
    }

    /**
     * Readings are text; the input screens overwrite them in place before saving.
     */
    public static class RoomListBean {
        private String roomId;
        private String roomName;
        private String preMeterRead;
        private String currMeterRead;

        public String getRoomId() {
            return roomId;
        }

        public String getRoomName() {
            return roomName;
        }

        public String getPreMeterRead() {
            return preMeterRead;
        }

        /**
         * The setters store any text as given, including empty or non-numeric input; nothing here
         * compares the current reading with the previous one.
         */
        public void setPreMeterRead(String preMeterRead) {
            this.preMeterRead = preMeterRead;
        }

        public String getCurrMeterRead() {
            return currMeterRead;
        }

        public void setCurrMeterRead(String currMeterRead) {
            this.currMeterRead = currMeterRead;
        }
    }
}
