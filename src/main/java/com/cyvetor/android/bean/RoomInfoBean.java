/*
 * Maps a room's detail to its fee list. Unlike RentedRoomBean, each fee's amount and in-use flag
 * can be changed, so screens edit the fee objects directly rather than copying them.
 */
package com.cyvetor.android.bean;

import java.util.List;

/**
 * A room's detail from the legacy roomdetail call, of which only the fee list is used.
 */
public class RoomInfoBean {
    private List<FeesBean> fees;

    /**
     * isUsed "0" means the fee is not charged; the rent screens edit feeAmt and isUsed in place.
     */
    public static class FeesBean {
        private String feeName;
        /**
         * Text; an edited value is stored as typed and is not checked to be a number.
         */
        private String feeAmt;
        private String chargeFrequencyName;
        /**
         * Changed through setIsUsed. A fee that is switched off keeps its feeAmt, so the amount is
         * still there if it is switched back on.
         */
        private String isUsed;

        public String getFeeName() {
            return feeName;
        }

        public String getFeeAmt() {
            return feeAmt;
        }

        public void setFeeAmt(String feeAmt) {
            this.feeAmt = feeAmt;
        }

        public String getChargeFrequencyName() {
            return chargeFrequencyName;
        }

        public String getIsUsed() {
            return isUsed;
        }

        public void setIsUsed(String isUsed) {
            this.isUsed = isUsed;
        }
    }
}
