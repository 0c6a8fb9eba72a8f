/*
 * Maps the room base info response. data holds one base info record and four option lists: the
 * room's use and the counts of rooms, parlours and bathrooms. All nested classes are read-only
 * records. The lists are only choices, and only roomUses marks which choice is current.
 */
package com.cyvetor.android.bean;

import java.util.List;

/**
 * A room's base info with the choices for its use and layout (querybaseinfo).
 */
public class OneInfoRes extends Res implements Imark {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Describes the room itself; the option lists below are separate and do not refer to it by
         * any id.
         */
        private RoomBaseInfoBean roomBaseInfo;
        /**
         * Each use has both a display name and a code, unlike the three count lists, which carry
         * only a code.
         */
        private List<RoomUsesBean> roomUses;
        /**
         * These three lists carry no selected flag. Within this response, the current layout
         * appears only as the roomType text.
         */
        private List<RoomsBean> rooms;
        private List<ParloursBean> parlours;
        private List<BathRoomsBean> bathRooms;

        public RoomBaseInfoBean getRoomBaseInfo() {
            return roomBaseInfo;
        }

        public List<RoomUsesBean> getRoomUses() {
            return roomUses;
        }

        public List<RoomsBean> getRooms() {
            return rooms;
        }

        public List<ParloursBean> getParlours() {
            return parlours;
        }

        public List<BathRoomsBean> getBathRooms() {
            return bathRooms;
        }

        /**
         * roomType is text such as "3房2厅1卫", or empty.
         */
        public static class RoomBaseInfoBean {
            private String buildingName;
            private String floorName;
            private String roomNo;
            private String roomType;

            public String getBuildingName() {
                return buildingName;
            }

            public String getFloorName() {
                return floorName;
            }

            public String getRoomNo() {
                return roomNo;
            }

            public String getRoomType() {
                return roomType;
            }
        }

        /**
         * isSelected "1" marks the room's current use.
         */
        public static class RoomUsesBean {
            private String valueName;
            private String valueCode;
            /**
             * Text compared with "1"; any other value, including null, means not selected.
             */
            private String isSelected;

            public String getValueName() {
                return valueName;
            }

            public String getValueCode() {
                return valueCode;
            }

            public String getIsSelected() {
                return isSelected;
            }
        }

        /**
         * RoomsBean, ParloursBean and BathRoomsBean have the same single field but are separate
         * types, so a list of one cannot be assigned to a field of another.
         */
        public static class RoomsBean {
            private String valueCode;

            public String getValueCode() {
                return valueCode;
            }
        }

        public static class ParloursBean {
            private String valueCode;

            public String getValueCode() {
                return valueCode;
            }
        }

        public static class BathRoomsBean {
            private String valueCode;

            public String getValueCode() {
                return valueCode;
            }
        }
    }
}
