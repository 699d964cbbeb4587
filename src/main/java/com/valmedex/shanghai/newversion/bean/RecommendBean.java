/*
 * Response for a house's recommendation list: a success flag, error text and data wrapping
 * estimateVOList, whose entries carry id, visionOrder, createTime and an isLook flag.
 */
package com.valmedex.shanghai.newversion.bean;

import java.util.List;

/**
 * 房源的推荐单(评估)列表
 */
public class RecommendBean {
    public boolean success;
    public String error;
    public DataBean data;

    public static class DataBean {
        public List<EstimateVOListBean> estimateVOList;

        public static class EstimateVOListBean {
            public int id;
            public int visionOrder;
            public String createTime;
            public boolean isLook;
        }
    }
}
