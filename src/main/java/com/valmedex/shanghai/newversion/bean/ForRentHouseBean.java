/*
 * Response wrapper for houses available to rent; ForRentHouseAdapter shows houseCode, projectName
 * and houseType, and uses isPublic to pick the 公盘 or 私盘 suffix.
 */
package com.valmedex.shanghai.newversion.bean;

import java.util.List;

/**
 * 待租房源列表
 */
public class ForRentHouseBean {
    public boolean success;
    public String error;
    public List<DataBean> data;

    public static class DataBean {
        public String houseId;
        public String houseCode;
        public String projectName;
        public String houseType;
        public boolean isPublic;
    }
}
