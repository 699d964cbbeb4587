/*
 * Response for lock-password applications: a success flag, error text and one entry per
 * application with house, applicant, time, reason, status and audit result.
 */
package com.valmedex.shanghai.newversion.bean;

import java.util.List;

/**
 * 锁密码申请列表
 */
public class ManagerAuditBean {
    public boolean success;
    public String error;
    public List<DataBean> data;

    public static class DataBean {
        public int id;
        public String houseCode;
        public String projectName;
        public String applyName;
        public String applyTime;
        public String reason;
        public String status;
        public String auditResult;
    }
}
