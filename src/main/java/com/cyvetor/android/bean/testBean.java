/*
 * Maps a three-level tree of buildings, floors and rooms. Each level is a read-only record with
 * its own confirm flag and a list of the level below, so a caller walks buildingList, then
 * floorList, then roomList.
 */
package com.cyvetor.android.bean;

import java.util.List;

/**
 * The owner's buildings, floors and rooms as a tree (userdetail), each node flagged with
 * confirm "1" when the manager being edited is already authorised for it.
 */
public class testBean {
    private List<BuildingListBean> buildingList;

    public List<BuildingListBean> getBuildingList() {
        return buildingList;
    }

    public static class BuildingListBean {
        private String buildingId;
        private String buildingName;
        /**
         * Text flag. A building's confirm is separate from its floors' and rooms' flags, so
         * nothing here makes a confirmed building imply confirmed rooms.
         */
        private String confirm;
        private List<FloorListBean> floorList;

        public String getBuildingId() {
            return buildingId;
        }

        public String getBuildingName() {
            return buildingName;
        }

        public String getConfirm() {
            return confirm;
        }

        public List<FloorListBean> getFloorList() {
            return floorList;
        }

        public static class FloorListBean {
            /**
             * Both floor and floorName are kept; neither is derived from the other here.
             */
            private String floor;
            private String floorName;
            /**
             * Checked against "1" like the building flag; a null value reads as not authorised.
             */
            private String confirm;
            private List<RoomListBean> roomList;

            public String getFloor() {
                return floor;
            }

            public String getFloorName() {
                return floorName;
            }

            public String getConfirm() {
                return confirm;
            }

            public List<RoomListBean> getRoomList() {
                return roomList;
            }

            public static class RoomListBean {
                private String roomId;
                private String roomNo;
                /**
                 * Leaf of the tree. A building with 2 floors of 3 rooms each has 1 building flag,
                 * 2 floor flags and 6 room flags, each read on its own.
                 */
                private String confirm;

                public String getRoomId() {
                    return roomId;
                }

                public String getRoomNo() {
                    return roomNo;
                }

                public String getConfirm() {
                    return confirm;
                }
            }
        }
    }
}
