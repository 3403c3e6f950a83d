package com.amap.api.location;

/**
 * Stand-in for AMap's location fix (stubs/): a city, or an error code other than 0.
 */
public class AMapLocation {
    private final int errorCode;
    private final String city;

    public AMapLocation(int errorCode, String city) {
        this.errorCode = errorCode;
        this.city = city;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        // Always empty, unlike AMap, which gives the district.
        return "";
    }
}
