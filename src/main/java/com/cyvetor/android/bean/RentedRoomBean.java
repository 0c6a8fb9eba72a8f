/*
 * Maps a rented room's detail to a list of fee records. Each record is a name, an amount and a
 * charge frequency name, all read-only text.
 */
package com.cyvetor.android.bean;

import java.util.List;

/**
 * A rented room's detail from the legacy roomdetail call, of which only the fee list is used.
 */
public class RentedRoomBean {
    private List<FeesBean> fees;

    public static class FeesBean {
        private String feeName;
        /**
         * The amount is text, so parse it before any arithmetic; for example "120.50" becomes
         * 120.5.
         */
        private String feeAmt;
        private String chargeFrequencyName;

        public String getFeeName() {
            return feeName;
        }

        public String getFeeAmt() {
            return feeAmt;
        }

        public String getChargeFrequencyName() {
            return chargeFrequencyName;
        }
    }
}
