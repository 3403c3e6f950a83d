/*
 * Holds one city's name and code from city.json, with getters and no setters.
 */
package com.sm.calendar.bean.calendar;

/**
 * One city of city.json.
 */
public class CityBean {
    private String city_name;
    private String city_code;

    public String getCity_name() {
        return city_name;
    }

    public String getCity_code() {
        return city_code;
    }
}
