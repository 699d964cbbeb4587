/*
 * Response wrapper for reviewed evaluations: success flag, error text and a list of DataBean
 * entries holding ids, visionOrder as a string, house code, project name and createTime text, as
 * shown by EvaluateAduitAdapter.
 */
package com.valmedex.shanghai.newversion.bean;

import java.util.List;

/**
 * 已审核推荐单(评估)列表
 */
public class EvaluteAduitBean {
    public boolean success;
    public String error;
    public List<DataBean> data;

    public static class DataBean {
        public String evaluateId;
        public String estimateId;
        public String visionOrder;
        public String houseCode;
        public String projectName;
        public String createTime;
    }
}
