/*
 * A subway line with id, name and its stations; the no-argument constructor leaves every field
 * null until it is assigned.
 */
package com.valmedex.shanghai.newversion.bean;

import java.util.List;

/**
 * 地铁线路
 */
public class SubwayLine {
    public String id;
    public List<SubwayStation> stationList;
    public String name;

    public SubwayLine() {
    }

    public SubwayLine(String id, List<SubwayStation> stationList, String name) {
        this.id = id;
        this.stationList = stationList;
        this.name = name;
    }
}
