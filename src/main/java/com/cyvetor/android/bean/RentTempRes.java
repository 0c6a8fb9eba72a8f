/*
 * Response type that adds a rent template payload to the code and msg inherited from Res. The
 * payload holds deposit and rent amounts plus two lists, one of billing periods and one of fee
 * lines. No parsing appears here; every value gets in only through setters. Amounts and dates are
 * all strings, so callers must convert them before comparing or adding.
 */
package com.cyvetor.android.bean;

import java.util.List;

public class RentTempRes extends Res implements Imark {

    /**
     * Null until setData runs, so readers must check it before going into the payload.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested classes, so DataBean and its list item types can be created on their own
     * without an enclosing response.
     */
    public static class DataBean {

        /**
         * Money amounts are kept as text, e.g. "1500.00" stays the string it was set to; adding
         * two of them with + concatenates rather than sums.
         */
        private String guaranteeDeposit;
        private String produceFrequency;
        private String receiveGuaranteeDeposit;
        private String receiveWaterElectricGuarantee;
        private String rentMoney;
        private String waterElectricGuarantee;
        /**
         * Both lists are null until set; the setters store the list passed in, not a copy made
         * here.
         */
        private List<BillPeriodListBean> billPeriodList;
        private List<FeeBillTempListBean> feeBillTempList;

        public String getGuaranteeDeposit() {
            return guaranteeDeposit;
        }

        public void setGuaranteeDeposit(String guaranteeDeposit) {
            this.guaranteeDeposit = guaranteeDeposit;
        }

        public String getProduceFrequency() {
            return produceFrequency;
        }

        public void setProduceFrequency(String produceFrequency) {
            this.produceFrequency = produceFrequency;
        }

        public String getReceiveGuaranteeDeposit() {
            return receiveGuaranteeDeposit;
        }

        public void setReceiveGuaranteeDeposit(String receiveGuaranteeDeposit) {
            this.receiveGuaranteeDeposit = receiveGuaranteeDeposit;
        }

        public String getReceiveWaterElectricGuarantee() {
            return receiveWaterElectricGuarantee;
        }

        public void setReceiveWaterElectricGuarantee(String receiveWaterElectricGuarantee) {
            this.receiveWaterElectricGuarantee = receiveWaterElectricGuarantee;
        }

        public String getRentMoney() {
            return rentMoney;
        }

        public void setRentMoney(String rentMoney) {
            this.rentMoney = rentMoney;
        }

        public String getWaterElectricGuarantee() {
            return waterElectricGuarantee;
        }

        public void setWaterElectricGuarantee(String waterElectricGuarantee) {
            this.waterElectricGuarantee = waterElectricGuarantee;
        }

        public List<BillPeriodListBean> getBillPeriodList() {
            return billPeriodList;
        }

        public void setBillPeriodList(List<BillPeriodListBean> billPeriodList) {
            this.billPeriodList = billPeriodList;
        }

        public List<FeeBillTempListBean> getFeeBillTempList() {
            return feeBillTempList;
        }

        public void setFeeBillTempList(List<FeeBillTempListBean> feeBillTempList) {
            this.feeBillTempList = feeBillTempList;
        }

        /**
         * One billing window given by start and end date strings, plus a boolean selection flag.
         */
        public static class BillPeriodListBean {

            private String billEndDate;
            private String billStartDate;
            /**
             * Starts false for every new instance.
             */
            private boolean isSelect;

            /**
             * Under JavaBean naming, the pair isSelect()/setSelect() describes a property called
             * select, not isSelect.
             */
            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getBillEndDate() {
                return billEndDate;
            }

            public void setBillEndDate(String billEndDate) {
                this.billEndDate = billEndDate;
            }

            public String getBillStartDate() {
                return billStartDate;
            }

            public void setBillStartDate(String billStartDate) {
                this.billStartDate = billStartDate;
            }
        }

        /**
         * One fee line: the amount, a code and display name, the room it belongs to, and creation
         * and update date strings.
         */
        public static class FeeBillTempListBean {

            /**
             * Kept as a string; parse it before any sum across the fee list.
             */
            private String feeAmt;
            private String feeCode;
            private String feeName;
            private String createdDate;
            private String roomId;
            private String updatedDate;

            public String getFeeAmt() {
                return feeAmt;
            }

            public void setFeeAmt(String feeAmt) {
                this.feeAmt = feeAmt;
            }

            public String getFeeCode() {
                return feeCode;
            }

            public void setFeeCode(String feeCode) {
                this.feeCode = feeCode;
            }

            public String getFeeName() {
                return feeName;
            }

            public void setFeeName(String feeName) {
                this.feeName = feeName;
            }

            public String getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(String createdDate) {
                this.createdDate = createdDate;
            }

            public String getRoomId() {
                return roomId;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }

            public String getUpdatedDate() {
                return updatedDate;
            }

            public void setUpdatedDate(String updatedDate) {
                this.updatedDate = updatedDate;
            }
        }
    }
}
