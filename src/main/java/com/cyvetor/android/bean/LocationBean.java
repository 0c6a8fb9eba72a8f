/*
 * Holds one location fix as address parts and a coordinate pair. Each field is written through its
 * own setter, and the class has no getters and does no checking, so whatever the caller sets is
 * kept as it is.
 */
package com.cyvetor.android.bean;

/**
 * The last location fix, filled in by the location service.
 */
public class LocationBean {
    private String address;
    private String country;
    private String province;
    private String city;
    private String district;
    private String street;
    private String streetNumber;
    /**
     * Latitude and longitude are primitives that start at 0.0, so a fix whose coordinates were
     * never set looks the same as one at 0.0, 0.0; only the String fields can be null.
     */
    private double latitude;
    private double longitude;

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
