/*
 * Carries the home screen payload: a page count, a list of buildings with their monthly rent
 * figures and room counts, and a list of owners. Every field has a getter but no setter, so values
 * enter only through the response mapping. The two nested classes are plain read-only records.
 */
package com.cyvetor.android.bean;

import java.util.List;

/**
 * One page of the user's buildings with this month's rent totals (buildinglist), and the owners
 * a manager serves. pageTotal "0" means there are no buildings; owners is empty, not null, when
 * there are none.
 */
public class MainFragmentBean {
    /**
     * Kept as text rather than a number, so the check for "0" must be a string comparison.
     */
    private String pageTotal;
    private List<BuildingsBean> buildings;
    private List<OwnersBean> owners;

    public String getPageTotal() {
        return pageTotal;
    }

    public List<BuildingsBean> getBuildings() {
        return buildings;
    }

    public List<OwnersBean> getOwners() {
        return owners;
    }

    /**
     * planTotalAmt, factTotalAmt and unTotalAmt are this month's planned, received and
     * outstanding rent of the building.
     */
    public static class BuildingsBean {
        private String buildingId;
        private String buildingName;
        /**
         * All three amounts are strings, and nothing here checks that received plus outstanding
         * equals planned. A caller that does arithmetic must parse them first; for example "3000"
         * minus "1000" only becomes 2000 after parsing.
         */
        private String planTotalAmt;
        private String factTotalAmt;
        private String unTotalAmt;
        /**
         * Both counts are text. The number of rented rooms is not stored; after parsing it is
         * roomCount minus unRentRoomCount, so "10" and "3" give 7.
         */
        private String roomCount;
        private String unRentRoomCount;

        public String getBuildingId() {
            return buildingId;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getPlanTotalAmt() {
            return planTotalAmt;
        }

        public String getFactTotalAmt() {
            return factTotalAmt;
        }

        public String getUnTotalAmt() {
            return unTotalAmt;
        }

        public String getRoomCount() {
            return roomCount;
        }

        public String getUnRentRoomCount() {
            return unRentRoomCount;
        }
    }

    /**
     * One owner record with an id, a display name and a phone number, all text and read-only.
     */
    public static class OwnersBean {
        private String userId;
        private String username;
        private String phone;

        public String getUserId() {
            return userId;
        }

        public String getUsername() {
            return username;
        }

        public String getPhone() {
            return phone;
        }
    }
}
