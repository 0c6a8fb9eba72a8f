/*
 * Maps the renter of a room's current rent. Only the nested DataBean is Serializable, so it is the
 * part that can be put in a Bundle. It holds both person and company fields, and renterType
 * decides which set applies.
 */
package com.cyvetor.android.bean;

import java.io.Serializable;

/**
 * The renter (second party) of a room's current rent (roomDetail/secondpartyinfo). data is
 * flat, and is passed on to the renter screen in a Bundle.
 */
public class SecondRentedInfoRes extends Res implements Imark {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * renterType null when no renter is saved, "0" person, "1" company.
     */
    public static class DataBean implements Serializable {
        private String renterType;
        /**
         * personName and idCard go with renterType "0", and companyName and socialCreditCode go
         * with "1". When renterType is null, none of them describe a saved renter.
         */
        private String personName;
        private String idCard;
        private String phone;
        private String companyName;
        private String socialCreditCode;

        public String getRenterType() {
            return renterType;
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
