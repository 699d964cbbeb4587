/*
 * Subway response: a success flag, errorMsg text and data holding the list of lines.
 */
package com.valmedex.shanghai.newversion.bean;

import java.util.List;

/**
 * 地铁信息
 */
public class SubwayInfo {
    public boolean success;
    public String errorMsg;
    public DataBean data;

    public static class DataBean {
        public List<SubwayLine> lineList;
    }
}
