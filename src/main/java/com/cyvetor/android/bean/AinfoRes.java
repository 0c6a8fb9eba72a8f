/*
 * Holds the landlord's contract details reply: getData gives one bean with the party type plus
 * both the person fields and the company fields, all as text.
 */
package com.cyvetor.android.bean;

/**
 * The landlord's (first party's) contract details. data may be null when none are saved.
 */
public class AinfoRes extends Res implements Imark {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * "0" person, "1" company.
         */
        private String firstPartyType;
        /**
         * Nothing here ties fields to firstPartyType, so both field groups can be read whatever
         * the type; callers choose which group to show.
         */
        private String personName;
        private String idCard;
        private String phone;
        private String companyName;
        private String socialCreditCode;

        public String getFirstPartyType() {
            return firstPartyType;
        }

        public String getPersonName() {
            return personName;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getPhone() {
            return phone;
        }

        public String getCompanyName() {
            return companyName;
        }

        public String getSocialCreditCode() {
            return socialCreditCode;
        }
    }
}
