/*
 * Holds one electronic contract's detail reply. getData gives the DataBean, whose flat string
 * fields describe the contract (number, status, dates, period, rent, building and room). Its two
 * nested beans carry each party's name, ID number and phone. Nothing is parsed or checked here:
 * every value, including status codes and money, stays text for callers to compare or convert.
 */
package com.cyvetor.android.bean;

/**
 * One e-contract's detail (elecontract/detailinfo). Unlike ContractInfoRes, which answers the
 * contract status query for a room, this carries the contract itself.
 */
public class ContractInfo extends Res implements Imark {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * status "0" signing, "1" in force, "2" terminating, "3" ended. effectiveDate is the signing
     * deadline.
     */
    public static class DataBean {
        private String contractNo;
        /**
         * contractNo and the ids are kept as text and returned unchanged, never parsed here.
         */
        private String rentId;
        private String roomId;
        private String templateId;
        /**
         * status is compared as a string against the codes above; any other value has no meaning
         * defined in this class.
         */
        private String status;
        private String effectiveDate;
        private String startDate;
        /**
         * period and rentMoney are text; parse them before arithmetic and expect null when they
         * are absent.
         */
        private String period;
        private String rentMoney;
        private String buildingName;
        private String roomNo;
        /**
         * Each party's status is its own string, apart from the contract status, and its codes are
         * not defined here.
         */
        private String firstPartyStatus;
        private String secondPartyStatus;
        /**
         * Both party beans stay null unless filled, so check them before reading a party's fields.
         */
        private FirstPartyInfoBean firstPartyInfo;
        private SecondPartyInfoBean secondPartyInfo;

        public String getContractNo() {
            return contractNo;
        }

        public String getRentId() {
            return rentId;
        }

        public String getRoomId() {
            return roomId;
        }

        public String getTemplateId() {
            return templateId;
        }

        public String getStatus() {
            return status;
        }

        public String getEffectiveDate() {
            return effectiveDate;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getPeriod() {
            return period;
        }

        public String getRentMoney() {
            return rentMoney;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public String getFirstPartyStatus() {
            return firstPartyStatus;
        }

        public String getSecondPartyStatus() {
            return secondPartyStatus;
        }

        public FirstPartyInfoBean getFirstPartyInfo() {
            return firstPartyInfo;
        }

        public SecondPartyInfoBean getSecondPartyInfo() {
            return secondPartyInfo;
        }

        public static class FirstPartyInfoBean {
            private String personName;
            private String idCard;
            private String phone;

            public String getPersonName() {
                return personName;
            }

            public String getIdCard() {
                return idCard;
            }

            public String getPhone() {
                return phone;
            }
        }

        public static class SecondPartyInfoBean {
            /**
             * The second party's name is read with getName, unlike the first party's
             * getPersonName, so code handling both parties cannot share one accessor.
             */
            private String name;
            private String idCard;
            private String phone;

            public String getName() {
                return name;
            }

            public String getIdCard() {
                return idCard;
            }

            public String getPhone() {
                return phone;
            }
        }
    }
}
