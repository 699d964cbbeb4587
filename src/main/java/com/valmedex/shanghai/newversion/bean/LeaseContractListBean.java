/*
 * Response shape for the lease-contract approval task list: a success flag, error text and a list
 * of tasks, each with task, contract, house, project and tenant fields.
 */
package com.valmedex.shanghai.newversion.bean;

import java.util.List;

/**
 * 租赁合同审批任务列表
 */
public class LeaseContractListBean {
    public boolean success;
    public String error;
    public List<DataBean> data;

    public static class DataBean {
        public String taskId;
        public String cfContractId;
        public String contractCode;
        public String houseCode;
        public String projectName;
        public String tenantName;
    }
}
