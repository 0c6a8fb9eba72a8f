/*
 * Holds a room-detail result as plain nested holders. The outer class extends Res, implements
 * Imark and carries one DataBean. That DataBean groups a RoomBean, rent-continuation parameters,
 * contract status, a list of FeesBean, a list of MeterRecordsBean and a few text flags. Nothing
 * here computes or checks anything: each getter returns the field as last set, and a field never
 * set reads as null. A chain such as getData().getRoom().getRoomNo() throws NullPointerException
 * if data or room is missing. Nearly every value, including money, dates and meter readings, is a
 * String, so arithmetic or date handling needs parsing outside these classes.
 */
package com.cyvetor.android.bean;

import java.util.List;

public class RoomDetailRes extends Res implements Imark{

    /**
     * The only payload of the response. It stays null until setData is called, and getData hands
     * back the same DataBean object, so edits made through it change this response.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Groups everything this response reports about one room's rental state. Its object fields and
     * both lists start as null rather than empty, so each needs its own null check before use.
     */
    public static class DataBean {

        private RoomBean room;
        private ResultcontinueRentParamBean resultcontinueRentParam;
        private ResultModifyPlanRentParamBean resultModifyPlanRentParam;
        private EleContractStatusBean eleContractStatus;
        private String roomTypes;
        private RenterInfoBean renterInfo;
        /**
         * hasBank and roomBindingStatus are text, not booleans. No accepted values are checked
         * here, so any comparison against specific codes happens in the callers.
         */
        private String hasBank;
        private String roomBindingStatus;
        /**
         * Both lists are stored by reference. setFees and setMeterRecords keep the caller's list
         * object and the getters return that same object, so adding or removing entries through
         * either side changes what this bean holds.
         */
        private List<FeesBean> fees;
        private List<MeterRecordsBean> meterRecords;

        /**
         * Returns the nested EleContractStatusBean. That bean has its own getEleContractStatus,
         * which returns a String, so the same method name yields an object at this level and text
         * one level down.
         */
        public EleContractStatusBean getEleContractStatus() {
            return eleContractStatus;
        }

        public void setEleContractStatus(EleContractStatusBean eleContractStatus) {
            this.eleContractStatus = eleContractStatus;
        }

        public String getHasBank() {
            return hasBank;
        }

        public void setHasBank(String hasBank) {
            this.hasBank = hasBank;
        }

        public RenterInfoBean getRenterInfo() {
            return renterInfo;
        }

        public void setRenterInfo(RenterInfoBean renterInfo) {
            this.renterInfo = renterInfo;
        }

        public ResultModifyPlanRentParamBean getResultModifyPlanRentParam() {
            return resultModifyPlanRentParam;
        }

        public void setResultModifyPlanRentParam(ResultModifyPlanRentParamBean resultModifyPlanRentParam) {
            this.resultModifyPlanRentParam = resultModifyPlanRentParam;
        }

        public ResultcontinueRentParamBean getResultcontinueRentParam() {
            return resultcontinueRentParam;
        }

        public void setResultcontinueRentParam(ResultcontinueRentParamBean resultcontinueRentParam) {
            this.resultcontinueRentParam = resultcontinueRentParam;
        }

        public RoomBean getRoom() {
            return room;
        }

        public void setRoom(RoomBean room) {
            this.room = room;
        }

        public String getRoomBindingStatus() {
            return roomBindingStatus;
        }

        public void setRoomBindingStatus(String roomBindingStatus) {
            this.roomBindingStatus = roomBindingStatus;
        }

        public String getRoomTypes() {
            return roomTypes;
        }

        public void setRoomTypes(String roomTypes) {
            this.roomTypes = roomTypes;
        }

        /**
         * Returns null, not an empty list, when no fees were set, so guard before looping.
         */
        public List<FeesBean> getFees() {
            return fees;
        }

        public void setFees(List<FeesBean> fees) {
            this.fees = fees;
        }

        /**
         * Like getFees, this is null until set; an empty list from the sender and an absent list
         * are different cases here.
         */
        public List<MeterRecordsBean> getMeterRecords() {
            return meterRecords;
        }

        public void setMeterRecords(List<MeterRecordsBean> meterRecords) {
            this.meterRecords = meterRecords;
        }

        /**
         * Two text values for continuing a rent. continueRentMonth is a String, so using it as a
         * number means parsing it first; Integer.parseInt on null or on non-numeric text throws.
         */
        public static class ResultcontinueRentParamBean {

            private String continueRentMonth;
            private String startDate;

            public String getContinueRentMonth() {
                return continueRentMonth;
            }

            public void setContinueRentMonth(String continueRentMonth) {
                this.continueRentMonth = continueRentMonth;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }
        }

        public static class ResultModifyPlanRentParamBean {
        }

        /**
         * Contract details held as three Strings. The eleContractStatus field here is text, while
         * the DataBean field of the same name holds this whole bean.
         */
        public static class EleContractStatusBean {

            private String contractNo;
            /**
             * eleContractCheckTimes is text; treating it as a count needs parsing, and null means
             * it was never set.
             */
            private String eleContractCheckTimes;
            private String eleContractStatus;

            public String getContractNo() {
                return contractNo;
            }

            public void setContractNo(String contractNo) {
                this.contractNo = contractNo;
            }

            public String getEleContractCheckTimes() {
                return eleContractCheckTimes;
            }

            public void setEleContractCheckTimes(String eleContractCheckTimes) {
                this.eleContractCheckTimes = eleContractCheckTimes;
            }

            public String getEleContractStatus() {
                return eleContractStatus;
            }

            public void setEleContractStatus(String eleContractStatus) {
                this.eleContractStatus = eleContractStatus;
            }
        }

        public static class RenterInfoBean {
        }

        /**
         * Flat record of one room and its current rental: location, renter details, guarantee and
         * rent amounts, meter start readings and several dates. All are Strings, with null for
         * anything unset.
         */
        public static class RoomBean {

            /**
             * Amount fields such as startDateFeeTotal, guaranteeDeposit, planRentMoney and
             * receiveRentMoney are text. Comparing or adding them needs a decimal parse, because
             * string comparison puts "100" before "20".
             */
            private String startDateFeeTotal;
            /**
             * The start-reading fields for electricity, water, hot water and coal gas are separate
             * Strings. Nothing here links them to the MeterRecordsBean list or keeps the two in
             * step.
             */
            private String electricStart;
            private String rentId;
            private String floor;
            private String rentDate;
            private String receiveGuaranteeDeposit;
            private String roomUse;
            private String fileCount;
            /**
             * Dates such as expireDate, rentDate and startDate are raw text. Comparing them as
             * strings orders them correctly only if every value uses the same zero-padded,
             * year-first layout.
             */
            private String expireDate;
            private String roomStatus;
            private String guaranteeMonth;
            private String roomId;
            private String roomNo;
            private String roomType;
            private String startDateNo;
            private String renterPhone;
            private String startDate;
            private String startDateMoneyDetails;
            /**
             * isBindWechat is a String despite its is-prefix, so its getter returns text, or null
             * when unset, not a boolean.
             */
            private String isBindWechat;
            private String rentStatus;
            private String waterElectricGuarantee;
            private String coalgasStart;
            private String receiveWaterElectricGuarantee;
            private String waterStart;
            /**
             * idcard and renterPhone hold personal renter data next to the room fields; any code
             * that logs these getters' results exposes them.
             */
            private String idcard;
            private String guaranteeDeposit;
            private String renter;
            private String period;
            private String buildingName;
            private String produceFrequency;
            private String floorName;
            private String startDateMoney;

            /**
             * startDateMoney is declared above this getter, while hotWaterStart and later fields
             * follow it. Declaration order inside the class does not change behaviour.
             */
            public String getStartDateMoney() {
                return startDateMoney;
            }

            public void setStartDateMoney(String startDateMoney) {
                this.startDateMoney = startDateMoney;
            }

            private String hotWaterStart;
            private String thumbnail;
            private String lastEndDate;
            private String lastEndRent;
            private String lastStartRent;
            /**
             * planRent and planRentMoney are two independent Strings; nothing here derives one
             * from the other.
             */
            private String planRentMoney;
            private String planRent;
            private String receiveRentMoney;

            public String getHotWaterStart() {
                return hotWaterStart;
            }

            public void setHotWaterStart(String hotWaterStart) {
                this.hotWaterStart = hotWaterStart;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }

            public String getStartDateFeeTotal() {
                return startDateFeeTotal;
            }

            public void setStartDateFeeTotal(String startDateFeeTotal) {
                this.startDateFeeTotal = startDateFeeTotal;
            }

            public String getElectricStart() {
                return electricStart;
            }

            public void setElectricStart(String electricStart) {
                this.electricStart = electricStart;
            }

            public String getRentId() {
                return rentId;
            }

            public void setRentId(String rentId) {
                this.rentId = rentId;
            }

            public String getFloor() {
                return floor;
            }

            public void setFloor(String floor) {
                this.floor = floor;
            }

            public String getRentDate() {
                return rentDate;
            }

            public void setRentDate(String rentDate) {
                this.rentDate = rentDate;
            }

            public String getReceiveGuaranteeDeposit() {
                return receiveGuaranteeDeposit;
            }

            public void setReceiveGuaranteeDeposit(String receiveGuaranteeDeposit) {
                this.receiveGuaranteeDeposit = receiveGuaranteeDeposit;
            }

            public String getRoomUse() {
                return roomUse;
            }

            public void setRoomUse(String roomUse) {
                this.roomUse = roomUse;
            }

            public String getFileCount() {
                return fileCount;
            }

            public void setFileCount(String fileCount) {
                this.fileCount = fileCount;
            }

            public String getExpireDate() {
                return expireDate;
            }

            public void setExpireDate(String expireDate) {
                this.expireDate = expireDate;
            }

            public String getRoomStatus() {
                return roomStatus;
            }

            public void setRoomStatus(String roomStatus) {
                this.roomStatus = roomStatus;
            }

            public String getGuaranteeMonth() {
                return guaranteeMonth;
            }

            public void setGuaranteeMonth(String guaranteeMonth) {
                this.guaranteeMonth = guaranteeMonth;
            }

            public String getRoomId() {
                return roomId;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }

            public String getRoomNo() {
                return roomNo;
            }

            public void setRoomNo(String roomNo) {
                this.roomNo = roomNo;
            }

            public String getRoomType() {
                return roomType;
            }

            public void setRoomType(String roomType) {
                this.roomType = roomType;
            }

            public String getStartDateNo() {
                return startDateNo;
            }

            public void setStartDateNo(String startDateNo) {
                this.startDateNo = startDateNo;
            }

            public String getRenterPhone() {
                return renterPhone;
            }

            public void setRenterPhone(String renterPhone) {
                this.renterPhone = renterPhone;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getStartDateMoneyDetails() {
                return startDateMoneyDetails;
            }

            public void setStartDateMoneyDetails(String startDateMoneyDetails) {
                this.startDateMoneyDetails = startDateMoneyDetails;
            }

            public String getIsBindWechat() {
                return isBindWechat;
            }

            public void setIsBindWechat(String isBindWechat) {
                this.isBindWechat = isBindWechat;
            }

            public String getRentStatus() {
                return rentStatus;
            }

            public void setRentStatus(String rentStatus) {
                this.rentStatus = rentStatus;
            }

            public String getWaterElectricGuarantee() {
                return waterElectricGuarantee;
            }

            public void setWaterElectricGuarantee(String waterElectricGuarantee) {
                this.waterElectricGuarantee = waterElectricGuarantee;
            }

            public String getCoalgasStart() {
                return coalgasStart;
            }

            public void setCoalgasStart(String coalgasStart) {
                this.coalgasStart = coalgasStart;
            }

            public String getReceiveWaterElectricGuarantee() {
                return receiveWaterElectricGuarantee;
            }

            public void setReceiveWaterElectricGuarantee(String receiveWaterElectricGuarantee) {
                this.receiveWaterElectricGuarantee = receiveWaterElectricGuarantee;
            }

            public String getWaterStart() {
                return waterStart;
            }

            public void setWaterStart(String waterStart) {
                this.waterStart = waterStart;
            }

            public String getIdcard() {
                return idcard;
            }

            public void setIdcard(String idcard) {
                this.idcard = idcard;
            }

            public String getGuaranteeDeposit() {
                return guaranteeDeposit;
            }

            public void setGuaranteeDeposit(String guaranteeDeposit) {
                this.guaranteeDeposit = guaranteeDeposit;
            }

            public String getRenter() {
                return renter;
            }

            public void setRenter(String renter) {
                this.renter = renter;
            }

            public String getPeriod() {
                return period;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public String getBuildingName() {
                return buildingName;
            }

            public void setBuildingName(String buildingName) {
                this.buildingName = buildingName;
            }

            public String getProduceFrequency() {
                return produceFrequency;
            }

            public void setProduceFrequency(String produceFrequency) {
                this.produceFrequency = produceFrequency;
            }

            public String getFloorName() {
                return floorName;
            }

            public void setFloorName(String floorName) {
                this.floorName = floorName;
            }

            public String getLastEndDate() {
                return lastEndDate;
            }

            public void setLastEndDate(String lastEndDate) {
                this.lastEndDate = lastEndDate;
            }

            public String getLastEndRent() {
                return lastEndRent;
            }

            public void setLastEndRent(String lastEndRent) {
                this.lastEndRent = lastEndRent;
            }

            public String getLastStartRent() {
                return lastStartRent;
            }

            public void setLastStartRent(String lastStartRent) {
                this.lastStartRent = lastStartRent;
            }

            public String getPlanRent() {
                return planRent;
            }

            public void setPlanRent(String planRent) {
                this.planRent = planRent;
            }

            public String getPlanRentMoney() {
                return planRentMoney;
            }

            public void setPlanRentMoney(String planRentMoney) {
                this.planRentMoney = planRentMoney;
            }

            public String getReceiveRentMoney() {
                return receiveRentMoney;
            }

            public void setReceiveRentMoney(String receiveRentMoney) {
                this.receiveRentMoney = receiveRentMoney;
            }
        }

        /**
         * One entry of DataBean's fees list. It has both id and feeId as separate Strings, and
         * nothing ties them together. Code that looks up or deduplicates fees must choose which
         * one it keys on.
         */
        public static class FeesBean {

            /**
             * chargeFrequency and chargeFrequencyName are stored separately, so setting one never
             * updates the other.
             */
            private String chargeFrequency;
            private String feeCode;
            /**
             * isUsed and isDefault are text flags with no allowed values enforced, and they read
             * null when unset.
             */
            private String isUsed;
            private String feeId;
            private String isDefault;
            private String chargeFrequencyName;
            /**
             * feeAmt is text. For example, "12.50" must go through a decimal parse before it can
             * be summed with other fees.
             */
            private String feeAmt;
            private String id;
            private String feeName;
            private String createdDate;
            private String updatedDate;

            public String getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(String createdDate) {
                this.createdDate = createdDate;
            }

            public String getUpdatedDate() {
                return updatedDate;
            }

            public void setUpdatedDate(String updatedDate) {
                this.updatedDate = updatedDate;
            }

            public String getChargeFrequency() {
                return chargeFrequency;
            }

            public void setChargeFrequency(String chargeFrequency) {
                this.chargeFrequency = chargeFrequency;
            }

            public String getFeeCode() {
                return feeCode;
            }

            public void setFeeCode(String feeCode) {
                this.feeCode = feeCode;
            }

            public String getIsUsed() {
                return isUsed;
            }

            public void setIsUsed(String isUsed) {
                this.isUsed = isUsed;
            }

            public String getFeeId() {
                return feeId;
            }

            public void setFeeId(String feeId) {
                this.feeId = feeId;
            }

            public String getIsDefault() {
                return isDefault;
            }

            public void setIsDefault(String isDefault) {
                this.isDefault = isDefault;
            }

            public String getChargeFrequencyName() {
                return chargeFrequencyName;
            }

            public void setChargeFrequencyName(String chargeFrequencyName) {
                this.chargeFrequencyName = chargeFrequencyName;
            }

            public String getFeeAmt() {
                return feeAmt;
            }

            public void setFeeAmt(String feeAmt) {
                this.feeAmt = feeAmt;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getFeeName() {
                return feeName;
            }

            public void setFeeName(String feeName) {
                this.feeName = feeName;
            }

        }

        /**
         * One meter entry: type, previous and current readings, a fee amount and two billing
         * dates, all as Strings. No usage is computed here. As doubles, "135.0" minus "120.5"
         * gives 14.5, but as text the readings cannot be subtracted.
         */
        public static class MeterRecordsBean {
            private String nextFeeBillDate;
            /**
             * type is free text; no set of allowed values is enforced here.
             */
            private String type;
            private String preMeterRead;
            private String currMeterRead;
            /**
             * This feeAmt belongs to a meter record and has no link to FeesBean.feeAmt.
             */
            private String feeAmt;
            private String feeBillDate;

            public String getNextFeeBillDate() {
                return nextFeeBillDate;
            }

            public void setNextFeeBillDate(String nextFeeBillDate) {
                this.nextFeeBillDate = nextFeeBillDate;
            }

            public String getCurrMeterRead() {
                return currMeterRead;
            }

            public void setCurrMeterRead(String currMeterRead) {
                this.currMeterRead = currMeterRead;
            }

            public String getFeeAmt() {
                return feeAmt;
            }

            public void setFeeAmt(String feeAmt) {
                this.feeAmt = feeAmt;
            }

            public String getFeeBillDate() {
                return feeBillDate;
            }

            public void setFeeBillDate(String feeBillDate) {
                this.feeBillDate = feeBillDate;
            }

            public String getPreMeterRead() {
                return preMeterRead;
            }

            public void setPreMeterRead(String preMeterRead) {
                this.preMeterRead = preMeterRead;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
