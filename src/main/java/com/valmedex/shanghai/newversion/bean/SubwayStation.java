/*
 * A subway station with id and name, built either empty or from both values.
 */
package com.valmedex.shanghai.newversion.bean;

/**
 * 地铁站
 */
public class SubwayStation {
    public String id;
    public String name;

    public SubwayStation() {
    }

    public SubwayStation(String id, String name) {
        this.id = id;
        this.name = name;
    }
}
