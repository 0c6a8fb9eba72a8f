/*
 * Models a response whose payload holds one rent record and two fee lists. TwoInfoRes adds a
 * single data field to its Res base. DataBean joins a RentInfoBean with meterFees and otherFees,
 * and both lists use the same FeesBean type, so code that handles one list also handles the other.
 * Every leaf value is a String, dates and amounts included, so callers must parse them. Nothing
 * here fills the fields: each stays null until its setter runs, and each getter returns the stored
 * object itself.
 */
package com.cyvetor.android.bean;

import java.util.List;

public class TwoInfoRes extends Res implements Imark {
    /**
     * Null until setData runs, so a chain such as getData().getRentInfo() throws
     * NullPointerException on a response that never received data.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Payload container whose field names match the keys in the sample below; a field renamed on
     * one side no longer matches its key.
     */
    public static class DataBean {
        /**
         * rentInfo : {"coalgasStart":"","draftDate":"","electricStart":"","expireDate":"","guaranteeDeposit":"","guaranteeMonth":"","period":"","planRent":"","produceFrequency":"","rentDate":"","rentId":"","startDate":"","waterElectricGuarantee":"","waterStart":""}
         * meterFees : [{"chargeFrequency":"","chargeFrequencyName":"","createdDate":"","feeAmt":"","feeCode":"","feeId":"","feeName":"","id":"","isDefault":"","isUsed":"","updatedDate":""}]
         * otherFees : [{"chargeFrequency":"","chargeFrequencyName":"","createdDate":"","feeAmt":"","feeCode":"","feeId":"","feeName":"","id":"","isDefault":"","isUsed":"","updatedDate":""}]
         */

        private RentInfoBean rentInfo;
        /**
         * Null and empty are different states here: an unset list is null, so loops must check for
         * null before iterating. The getter returns this same list, so changes a caller makes to
         * it show up in the bean.
         */
        private List<FeesBean> meterFees;
        /**
         * Same element type as meterFees but a separate list, so an entry can move between the two
         * lists without conversion.
         */
        private List<FeesBean> otherFees;

        public RentInfoBean getRentInfo() {
            return rentInfo;
        }

        public void setRentInfo(RentInfoBean rentInfo) {
            this.rentInfo = rentInfo;
        }

        public List<FeesBean> getMeterFees() {
            return meterFees;
        }

        public void setMeterFees(List<FeesBean> meterFees) {
            this.meterFees = meterFees;
        }

        public List<FeesBean> getOtherFees() {
            return otherFees;
        }

        public void setOtherFees(List<FeesBean> otherFees) {
            this.otherFees = otherFees;
        }

        /**
         * Fifteen String fields: the fourteen in the sample plus hotWaterStart. None is typed as a
         * date or a number, so ordering dates or adding amounts needs a parse that also copes with
         * null and empty text.
         */
        public static class RentInfoBean {
            /**
             * coalgasStart :
             * draftDate :
             * electricStart :
             * expireDate :
             * guaranteeDeposit :
             * guaranteeMonth :
             * period :
             * planRent :
             * produceFrequency :
             * rentDate :
             * rentId :
             * startDate :
             * waterElectricGuarantee :
             * waterStart :
             */

            private String coalgasStart;
            /**
             * This field, expireDate, rentDate and startDate carry no format rule in this class,
             * so any comparison depends on the format the text arrives in.
             */
            private String draftDate;
            /**
             * The ...Start values for electric, water, coal gas and hot water are plain text too,
             * so arithmetic needs a parse first: "150" and "120" give 30 only after both are
             * parsed.
             */
            private String electricStart;
            private String expireDate;
            /**
             * guaranteeDeposit and planRent are amounts held as text. Parsing them with BigDecimal
             * keeps the decimal digits as written, so "1200.50" stays 1200.50 rather than becoming
             * a rounded binary double.
             */
            private String guaranteeDeposit;
            private String guaranteeMonth;
            private String period;
            private String planRent;
            private String produceFrequency;
            private String rentDate;
            private String rentId;
            private String startDate;
            private String waterElectricGuarantee;
            private String waterStart;
            /**
             * Not listed in the sample above; if nothing sets it, it keeps its default of null.
             */
            private String hotWaterStart;

            public String getCoalgasStart() {
                return coalgasStart;
            }

            public void setCoalgasStart(String coalgasStart) {
                this.coalgasStart = coalgasStart;
            }

            public String getDraftDate() {
                return draftDate;
            }

            public void setDraftDate(String draftDate) {
                this.draftDate = draftDate;
            }

            public String getElectricStart() {
                return electricStart;
            }

            public void setElectricStart(String electricStart) {
                this.electricStart = electricStart;
            }

            public String getExpireDate() {
                return expireDate;
            }

            public void setExpireDate(String expireDate) {
                this.expireDate = expireDate;
            }

            public String getGuaranteeDeposit() {
                return guaranteeDeposit;
            }

            public void setGuaranteeDeposit(String guaranteeDeposit) {
                this.guaranteeDeposit = guaranteeDeposit;
            }

            public String getGuaranteeMonth() {
                return guaranteeMonth;
            }

            public void setGuaranteeMonth(String guaranteeMonth) {
                this.guaranteeMonth = guaranteeMonth;
            }

            public String getPeriod() {
                return period;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public String getPlanRent() {
                return planRent;
            }

            public void setPlanRent(String planRent) {
                this.planRent = planRent;
            }

            public String getProduceFrequency() {
                return produceFrequency;
            }

            public void setProduceFrequency(String produceFrequency) {
                this.produceFrequency = produceFrequency;
            }

            public String getRentDate() {
                return rentDate;
            }

            public void setRentDate(String rentDate) {
                this.rentDate = rentDate;
            }

            public String getRentId() {
                return rentId;
            }

            public void setRentId(String rentId) {
                this.rentId = rentId;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getWaterElectricGuarantee() {
                return waterElectricGuarantee;
            }

            public void setWaterElectricGuarantee(String waterElectricGuarantee) {
                this.waterElectricGuarantee = waterElectricGuarantee;
            }

            public String getWaterStart() {
                return waterStart;
            }

            public void setWaterStart(String waterStart) {
                this.waterStart = waterStart;
            }

            public String getHotWaterStart() {
                return hotWaterStart;
            }

            public void setHotWaterStart(String hotWaterStart) {
                this.hotWaterStart = hotWaterStart;
            }
        }

        /**
         * One fee entry, used for both meterFees and otherFees. All eleven fields are text,
         * including the flags and the amount.
         */
        public static class FeesBean {
            /**
             * chargeFrequency :
             * chargeFrequencyName :
             * createdDate :
             * feeAmt :
             * feeCode :
             * feeId :
             * feeName :
             * id :
             * isDefault :
             * isUsed :
             * updatedDate :
             */

            private String chargeFrequency;
            /**
             * chargeFrequency and chargeFrequencyName are two separate fields, and setting one
             * does not update the other, so keep them in step when editing.
             */
            private String chargeFrequencyName;
            private String createdDate;
            /**
             * Amount as text. To total a list, parse each entry and skip or reject null ones; for
             * example, "10" and "2.5" sum to 12.5.
             */
            private String feeAmt;
            private String feeCode;
            private String feeId;
            private String feeName;
            /**
             * id and feeId are independent fields, and nothing in this class ties one to the
             * other.
             */
            private String id;
            /**
             * isDefault and isUsed are strings, not booleans, so tests must compare text with
             * equals and treat null as a separate case.
             */
            private String isDefault;
            private String isUsed;
            private String updatedDate;

            public String getChargeFrequency() {
                return chargeFrequency;
            }

            public void setChargeFrequency(String chargeFrequency) {
                this.chargeFrequency = chargeFrequency;
            }

            public String getChargeFrequencyName() {
                return chargeFrequencyName;
            }

            public void setChargeFrequencyName(String chargeFrequencyName) {
                this.chargeFrequencyName = chargeFrequencyName;
            }

            public String getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(String createdDate) {
                this.createdDate = createdDate;
            }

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

            public String getFeeId() {
                return feeId;
            }

            public void setFeeId(String feeId) {
                this.feeId = feeId;
            }

            public String getFeeName() {
                return feeName;
            }

            public void setFeeName(String feeName) {
                this.feeName = feeName;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }

            public String getIsUsed() {
                return isUsed;
            }

            public void setIsUsed(String isUsed) {
                this.isUsed = isUsed;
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
