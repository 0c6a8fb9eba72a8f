/*
 * Holds a contract-info response as one DataBean. The DataBean carries two text flags, a room id,
 * a list of room templates and one RentEleContractDtoBean with 41 string fields. Every value is
 * kept as a plain String or list, with no parsing, checking or defaults. Anything not yet assigned
 * by a setter reads as null. Each accessor touches only its own field, so no call depends on
 * another or on call order.
 */
package com.cyvetor.android.bean;

import java.util.List;

public class ContractInfoRes extends Res implements Imark {
    /**
     * Returns the held DataBean itself rather than a copy, so edits made through it show up in
     * this response; it is null until setData runs.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The only field this class adds on top of Res.
     */
    private DataBean data;

    /**
     * Groups the per-room values; each accessor reads or writes its field directly, with no
     * trimming, null check or conversion.
     */
    public static class DataBean {
        public String getFirstTimePresentFlag() {
            return firstTimePresentFlag;
        }

        public void setFirstTimePresentFlag(String firstTimePresentFlag) {
            this.firstTimePresentFlag = firstTimePresentFlag;
        }

        public String getEleContractCheckTimes() {
            return eleContractCheckTimes;
        }

        public void setEleContractCheckTimes(String eleContractCheckTimes) {
            this.eleContractCheckTimes = eleContractCheckTimes;
        }

        /**
         * Both values are text, so a caller that compares or counts them must parse them first; a
         * missing value stays null, not "0" or "".
         */
        private String firstTimePresentFlag;
        private String eleContractCheckTimes;
        /**
         * This is independent of the roomId below and of the roomId inside this DTO: nothing
         * copies or compares DataBean.roomId with RentEleContractDtoBean.roomId, so the two can
         * disagree.
         */
        private RentEleContractDtoBean rentEleContractDto;
        private String roomId;
        /**
         * The list reference is stored and returned exactly as given, so a caller that edits the
         * returned list edits the bean's own list.
         */
        private List<TemplateBean> roomTemplateList;

        public RentEleContractDtoBean getRentEleContractDto() {
            return rentEleContractDto;
        }

        public void setRentEleContractDto(RentEleContractDtoBean rentEleContractDto) {
            this.rentEleContractDto = rentEleContractDto;
        }

        public String getRoomId() {
            return roomId;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public List<TemplateBean> getRoomTemplateList() {
            return roomTemplateList;
        }

        public void setRoomTemplateList(List<TemplateBean> roomTemplateList) {
            this.roomTemplateList = roomTemplateList;
        }
        /**
         * A flat holder with one getter and setter per field; no field is computed from another,
         * so setting one value never updates a related one.
         */
        public static class RentEleContractDtoBean {
            private String changeCause;//变更原因
            private String contractNo;//合同编号
            /**
             * Every date field keeps the raw string it was given and no format is enforced, so
             * ordering or comparing dates needs parsing by the caller.
             */
            private String createdDate;
            private String effectiveDate;
            private String endDate;
            /**
             * The end-prefixed fields are separate values from their unprefixed counterparts such
             * as executeFirstUrl, flowId and signTimesType; writing one leaves the other
             * untouched.
             */
            private String endExecuteFirstUrl;
            private String endExecuteSecondUrl;
            /**
             * Account ids are only stored; nothing here checks that they are set or that the first
             * and second ids differ.
             */
            private String endFirstAccountId;
            private String endFirstSignDate;
            private String endFirstStartDate;
            private String endFirstStatus;
            private String endFlowId;
            private String endPartySignDate;
            private String endPartyStartDate;
            private String endSecondAccountId;
            private String endSecondStatus;
            /**
             * Kept as text like every other field here, so any check on its value must compare
             * exact strings.
             */
            private String endSignTimesType;
            private String endurl;
            private String executeFirstUrl;
            private String executeSecondUrl;
            private String fileUrl;
            private String firstAccountId;
            private String firstPartySignDate;
            private String firstPartyStartDate;
            private String firstPartyStatus;
            private String flowId;
            private String openId;
            /**
             * No value here is derived from rentDate and rentEndDate; period is stored as given
             * and does not change when the dates change.
             */
            private String period;
            private String rentDate;
            private String rentEndDate;
            private String rentId;
            private String roomId;
            private String secondAccountId;
            private String secondPartySignDate;
            private String secondPartyStartDate;
            private String secondPartyStatus;
            private String signTimesType;
            private String startDate;
            /**
             * status and the per-party status fields are free text with no allowed set checked
             * here, so callers must handle unexpected values and null themselves.
             */
            private String status;
            private String templateId;
            private String updatedDate;

            /**
             * Each accessor below reads or writes its field directly and returns the same String
             * reference it was given.
             */
            public String getChangeCause() {
                return changeCause;
            }

            public void setChangeCause(String changeCause) {
                this.changeCause = changeCause;
            }

            public String getContractNo() {
                return contractNo;
            }

            public void setContractNo(String contractNo) {
                this.contractNo = contractNo;
            }

            public String getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(String createdDate) {
                this.createdDate = createdDate;
            }

            public String getEffectiveDate() {
                return effectiveDate;
            }

            public void setEffectiveDate(String effectiveDate) {
                this.effectiveDate = effectiveDate;
            }

            public String getEndDate() {
                return endDate;
            }

            public void setEndDate(String endDate) {
                this.endDate = endDate;
            }

            public String getEndExecuteFirstUrl() {
                return endExecuteFirstUrl;
            }

            public void setEndExecuteFirstUrl(String endExecuteFirstUrl) {
                this.endExecuteFirstUrl = endExecuteFirstUrl;
            }

            public String getEndExecuteSecondUrl() {
                return endExecuteSecondUrl;
            }

            public void setEndExecuteSecondUrl(String endExecuteSecondUrl) {
                this.endExecuteSecondUrl = endExecuteSecondUrl;
            }

            public String getEndFirstAccountId() {
                return endFirstAccountId;
            }

            public void setEndFirstAccountId(String endFirstAccountId) {
                this.endFirstAccountId = endFirstAccountId;
            }

            public String getEndFirstSignDate() {
                return endFirstSignDate;
            }

            public void setEndFirstSignDate(String endFirstSignDate) {
                this.endFirstSignDate = endFirstSignDate;
            }

            public String getEndFirstStartDate() {
                return endFirstStartDate;
            }

            public void setEndFirstStartDate(String endFirstStartDate) {
                this.endFirstStartDate = endFirstStartDate;
            }

            public String getEndFirstStatus() {
                return endFirstStatus;
            }

            public void setEndFirstStatus(String endFirstStatus) {
                this.endFirstStatus = endFirstStatus;
            }

            public String getEndFlowId() {
                return endFlowId;
            }

            public void setEndFlowId(String endFlowId) {
                this.endFlowId = endFlowId;
            }

            public String getEndPartySignDate() {
                return endPartySignDate;
            }

            public void setEndPartySignDate(String endPartySignDate) {
                this.endPartySignDate = endPartySignDate;
            }

            public String getEndPartyStartDate() {
                return endPartyStartDate;
            }

            public void setEndPartyStartDate(String endPartyStartDate) {
                this.endPartyStartDate = endPartyStartDate;
            }

            public String getEndSecondAccountId() {
                return endSecondAccountId;
            }

            public void setEndSecondAccountId(String endSecondAccountId) {
                this.endSecondAccountId = endSecondAccountId;
            }

            public String getEndSecondStatus() {
                return endSecondStatus;
            }

            public void setEndSecondStatus(String endSecondStatus) {
                this.endSecondStatus = endSecondStatus;
            }

            public String getEndSignTimesType() {
                return endSignTimesType;
            }

            public void setEndSignTimesType(String endSignTimesType) {
                this.endSignTimesType = endSignTimesType;
            }

            /**
             * Spelled endurl in lower case, unlike fileUrl and the other Url fields, so callers
             * must use getEndurl and setEndurl with that exact spelling.
             */
            public String getEndurl() {
                return endurl;
            }

            public void setEndurl(String endurl) {
                this.endurl = endurl;
            }

            public String getExecuteFirstUrl() {
                return executeFirstUrl;
            }

            public void setExecuteFirstUrl(String executeFirstUrl) {
                this.executeFirstUrl = executeFirstUrl;
            }

            public String getExecuteSecondUrl() {
                return executeSecondUrl;
            }

            public void setExecuteSecondUrl(String executeSecondUrl) {
                this.executeSecondUrl = executeSecondUrl;
            }

            public String getFileUrl() {
                return fileUrl;
            }

            public void setFileUrl(String fileUrl) {
                this.fileUrl = fileUrl;
            }

            public String getFirstAccountId() {
                return firstAccountId;
            }

            public void setFirstAccountId(String firstAccountId) {
                this.firstAccountId = firstAccountId;
            }

            public String getFirstPartySignDate() {
                return firstPartySignDate;
            }

            public void setFirstPartySignDate(String firstPartySignDate) {
                this.firstPartySignDate = firstPartySignDate;
            }

            public String getFirstPartyStartDate() {
                return firstPartyStartDate;
            }

            public void setFirstPartyStartDate(String firstPartyStartDate) {
                this.firstPartyStartDate = firstPartyStartDate;
            }

            public String getFirstPartyStatus() {
                return firstPartyStatus;
            }

            public void setFirstPartyStatus(String firstPartyStatus) {
                this.firstPartyStatus = firstPartyStatus;
            }

            public String getFlowId() {
                return flowId;
            }

            public void setFlowId(String flowId) {
                this.flowId = flowId;
            }

            public String getOpenId() {
                return openId;
            }

            public void setOpenId(String openId) {
                this.openId = openId;
            }

            public String getPeriod() {
                return period;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public String getRentDate() {
                return rentDate;
            }

            public void setRentDate(String rentDate) {
                this.rentDate = rentDate;
            }

            public String getRentEndDate() {
                return rentEndDate;
            }

            public void setRentEndDate(String rentEndDate) {
                this.rentEndDate = rentEndDate;
            }

            public String getRentId() {
                return rentId;
            }

            public void setRentId(String rentId) {
                this.rentId = rentId;
            }

            public String getRoomId() {
                return roomId;
            }

            public void setRoomId(String roomId) {
                this.roomId = roomId;
            }

            public String getSecondAccountId() {
                return secondAccountId;
            }

            public void setSecondAccountId(String secondAccountId) {
                this.secondAccountId = secondAccountId;
            }

            public String getSecondPartySignDate() {
                return secondPartySignDate;
            }

            public void setSecondPartySignDate(String secondPartySignDate) {
                this.secondPartySignDate = secondPartySignDate;
            }

            public String getSecondPartyStartDate() {
                return secondPartyStartDate;
            }

            public void setSecondPartyStartDate(String secondPartyStartDate) {
                this.secondPartyStartDate = secondPartyStartDate;
            }

            public String getSecondPartyStatus() {
                return secondPartyStatus;
            }

            public void setSecondPartyStatus(String secondPartyStatus) {
                this.secondPartyStatus = secondPartyStatus;
            }

            public String getSignTimesType() {
                return signTimesType;
            }

            public void setSignTimesType(String signTimesType) {
                this.signTimesType = signTimesType;
            }

            public String getStartDate() {
                return startDate;
            }

            public void setStartDate(String startDate) {
                this.startDate = startDate;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getTemplateId() {
                return templateId;
            }

            public void setTemplateId(String templateId) {
                this.templateId = templateId;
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
