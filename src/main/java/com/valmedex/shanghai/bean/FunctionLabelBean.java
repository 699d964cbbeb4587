/*
 * Data for one home grid cell. The icon and label are fixed at construction; the pending count
 * stays null until set.
 */
package com.valmedex.shanghai.bean;

/**
 * 首页功能格子: 图标, 名称, 待审数量
 */
public class FunctionLabelBean {
    public int icon;
    public String label;
    public String auditNumber;

    public FunctionLabelBean(int icon, String label) {
        this.icon = icon;
        this.label = label;
    }

    public void setAuditNumber(String auditNumber) {
        this.auditNumber = auditNumber;
    }
}
