/*
 * Maps a room search response to a list of matching rooms. Each room carries its id, building
 * name, room number and rental status as read-only text.
 */
package com.cyvetor.android.bean;

import java.util.List;

/**
 * Rooms matching a search (searchroomlist).
 */
public class SearchBean {
    private List<RoomsBean> rooms;

    public List<RoomsBean> getRooms() {
        return rooms;
    }

    /**
     * rentStatus "0" is vacant; the other values are rented states.
     */
    public static class RoomsBean {
        private String roomId;
        private String buildingName;
        private String roomNo;
        /**
         * A check for equals("0") treats null or any unknown code as not vacant.
         */
        private String rentStatus;

        public String getRoomId() {
            return roomId;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getRoomNo() {
            return roomNo;
        }

        public String getRentStatus() {
            return rentStatus;
        }
    }
}
