/*
 * Pairs a building id with a building index, both as Strings. Sorting by index needs parsing,
 * because as text "10" sorts before "9".
 */
package com.cyvetor.android.bean;

public class SortBean {

    private String buildingId;
    private String buildingIndex;

    public String getBuildingId() {
        return buildingId;
    }

    public void setBuildingId(String buildingId) {
        this.buildingId = buildingId;
    }

    public String getBuildingIndex() {
        return buildingIndex;
    }

    public void setBuildingIndex(String buildingIndex) {
        this.buildingIndex = buildingIndex;
    }
}
