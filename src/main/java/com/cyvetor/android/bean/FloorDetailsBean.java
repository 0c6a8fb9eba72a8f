/*
 * Models a floor-detail response as a tree of plain value holders: a building summary in
 * FloorBean, a list of floor names in FloorNamesBean, and a list of FloorsBean entries that each
 * own a list of RoomsBean records. No method computes anything. Each getter returns the stored
 * reference and each setter replaces it, so a list handed out by a getter is the live list, and
 * changes made through it show up in this object. Every count, amount and date is kept as a
 * String, so callers parse values themselves and must handle null for any value that was never
 * set.
 */
package com.cyvetor.android.bean;

import java.util.ArrayList;

/**
 * 楼层详情
 *
 */

public class FloorDetailsBean {
    /**
     * Building-level summary. This field named floor holds an object, while the floor fields in
     * FloorNamesBean, FloorsBean and RoomsBean are plain Strings.
     */
    private FloorBean floor;
    /**
     * Page total kept as text, for example "3". A caller doing paging must parse it, and
     * Integer.parseInt throws NumberFormatException on null or on a non-numeric value.
     */
    private String pageTotal;

    public FloorBean getFloor() {
        return floor;
    }

    public void setFloor(FloorBean floor) {
        this.floor = floor;
    }

    public String getPageTotal() {
        return pageTotal;
    }

    public void setPageTotal(String pageTotal) {
        this.pageTotal = pageTotal;
    }

    /**
     * Room counts for one building, all as strings. Nothing here checks that roomCount equals
     * rentedRoomCount plus unRentRoomCount, or any other relation among them.
     */
    public static class FloorBean {

        private String buildingName;
        /**
         * buildingRoomCount and roomCount are held separately and neither is derived from the
         * other, so each one must be set on its own.
         */
        private String buildingRoomCount;
        private String expireRoomCount;
        private String rentedRoomCount;
        private String roomCount;
        private String unRentRoomCount;

        public String getBuildingName() {
            return buildingName;
        }

        public void setBuildingName(String buildingName) {
            this.buildingName = buildingName;
        }

        public String getBuildingRoomCount() {
            return buildingRoomCount;
        }

        public void setBuildingRoomCount(String buildingRoomCount) {
            this.buildingRoomCount = buildingRoomCount;
        }

        public String getExpireRoomCount() {
            return expireRoomCount;
        }

        public void setExpireRoomCount(String expireRoomCount) {
            this.expireRoomCount = expireRoomCount;
        }

        public String getRentedRoomCount() {
            return rentedRoomCount;
        }

        public void setRentedRoomCount(String rentedRoomCount) {
            this.rentedRoomCount = rentedRoomCount;
        }

        public String getRoomCount() {
            return roomCount;
        }

        public void setRoomCount(String roomCount) {
            this.roomCount = roomCount;
        }

        public String getUnRentRoomCount() {
            return unRentRoomCount;
        }

        public void setUnRentRoomCount(String unRentRoomCount) {
            this.unRentRoomCount = unRentRoomCount;
        }
    }

    /**
     * Null until setFloorNames is called. Unlike the list fields in this package that start as a
     * new ArrayList, it has no empty default, so check for null before iterating.
     */
    private ArrayList<FloorNamesBean> floorNames;

    public ArrayList<FloorNamesBean> getFloorNames() {
        return floorNames;
    }

    public void setFloorNames(ArrayList<FloorNamesBean> floorNames) {
        this.floorNames = floorNames;
    }

    /**
     * One selectable floor entry. isCheck starts false and changes only through setCheck.
     */
    public static class FloorNamesBean {

        private String floor;
        private String floor_name;
        /**
         * Starts false for every new entry. Because the accessors are named isCheck and setCheck,
         * bean introspection names this property check, not isCheck.
         */
        private boolean isCheck = false;

        public String getFloor() {
            return floor;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public String getFloor_name() {
            return floor_name;
        }

        public void setFloor_name(String floor_name) {
            this.floor_name = floor_name;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setCheck(boolean check) {
            isCheck = check;
        }
    }

    /**
     * Per-floor room lists. Like floorNames, it stays null until set, and its order is the order
     * of the list it was given.
     */
    private ArrayList<FloorsBean> floors;

    public ArrayList<FloorsBean> getFloors() {
        return floors;
    }

    public void setFloors(ArrayList<FloorsBean> floors) {
        this.floors = floors;
    }

    /**
     * One floor with its rooms. floorRoomCount is a separate string and is not computed from
     * rooms.size(), so the two can differ if only one is updated.
     */
    public static class FloorsBean {

        private String floor;
        private String floorName;
        private String floorRoomCount;
        /**
         * Null until setRooms is called. The getter hands back this same list, so adding or
         * removing rooms through it changes this floor.
         */
        private ArrayList<RoomsBean> rooms;

        public String getFloor() {
            return floor;
        }

        public void setFloor(String floor) {
            this.floor = floor;
        }

        public String getFloorName() {
            return floorName;
        }

        public void setFloorName(String floorName) {
            this.floorName = floorName;
        }

        public String getFloorRoomCount() {
            return floorRoomCount;
        }

        public void setFloorRoomCount(String floorRoomCount) {
            this.floorRoomCount = floorRoomCount;
        }

        public ArrayList<RoomsBean> getRooms() {
            return rooms;
        }

        public void setRooms(ArrayList<RoomsBean> rooms) {
            this.rooms = rooms;
        }

        /**
         * Record for one room, holding rent and deposit figures, dates, status strings, and the
         * electric, water, hot-water and coal-gas start values. All are stored as strings, with no
         * validation or parsing here.
         */
        public static class RoomsBean {

            private String buildingId;
            private String coalgasStart;
            /**
             * createdDate, expireDate, rentDate and updatedDate are unparsed strings whose format
             * is not fixed here. Comparing them as strings orders them correctly only when they
             * share a zero-padded year-month-day layout.
             */
            private String createdDate;
            private String electricStart;
            private String expireDate;
            /**
             * Each room carries its own floor and floorName, separate from those of the FloorsBean
             * that lists it. Nothing keeps the two in step, so a change to one is not seen in the
             * other.
             */
            private String floor;
            private String floorName;
            private String guaranteeDeposit;
            private String guaranteeMonth;
            private String ownerId;
            private String period;
            /**
             * planRent, guaranteeDeposit and waterElectricGuarantee are text. Parsing them with
             * new BigDecimal keeps decimal amounts exact, which Double.parseDouble does not.
             */
            private String planRent;
            private String rentDate;
            private String rentId;
            /**
             * rentStatus and roomStatus are two independent strings. No mapping between them, or
             * from a value to its meaning, is defined in this class.
             */
            private String rentStatus;
            private String roomId;
            private String roomNo;
            private String roomStatus;
            private String roomType;
            private String roomUse;
            private String showDefault;
            private String updatedDate;
            private String waterElectricGuarantee;
            private String waterStart;
            private String hotWaterStart;
            private String operationType;

            public String getOperationType() {
                return operationType;
            }

            public void setOperationType(String operationType) {
                this.operationType = operationType;
            }

            public String getBuildingId() {
                return buildingId;
            }

            public void setBuildingId(String buildingId) {
                this.buildingId = buildingId;
            }

            public String getCoalgasStart() {
                return coalgasStart;
            }

            public void setCoalgasStart(String coalgasStart) {
                this.coalgasStart = coalgasStart;
            }

            public String getCreatedDate() {
                return createdDate;
            }

            public void setCreatedDate(String createdDate) {
                this.createdDate = createdDate;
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

            public String getFloor() {
                return floor;
            }

            public void setFloor(String floor) {
                this.floor = floor;
            }

            public String getFloorName() {
                return floorName;
            }

            public void setFloorName(String floorName) {
                this.floorName = floorName;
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

            public String getOwnerId() {
                return ownerId;
            }

            public void setOwnerId(String ownerId) {
                this.ownerId = ownerId;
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

            public String getRentStatus() {
                return rentStatus;
            }

            public void setRentStatus(String rentStatus) {
                this.rentStatus = rentStatus;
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

            public String getRoomStatus() {
                return roomStatus;
            }

            public void setRoomStatus(String roomStatus) {
                this.roomStatus = roomStatus;
            }

            public String getRoomType() {
                return roomType;
            }

            public void setRoomType(String roomType) {
                this.roomType = roomType;
            }

            public String getRoomUse() {
                return roomUse;
            }

            public void setRoomUse(String roomUse) {
                this.roomUse = roomUse;
            }

            public String getShowDefault() {
                return showDefault;
            }

            public void setShowDefault(String showDefault) {
                this.showDefault = showDefault;
            }

            public String getUpdatedDate() {
                return updatedDate;
            }

            public void setUpdatedDate(String updatedDate) {
                this.updatedDate = updatedDate;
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
    }
}
