/*
 * Response model for one lease contract's details: the wrapper carries success, error and a single
 * DataBean with contract, house, pricing, deposit, service-fee and tenant fields, almost all kept
 * as strings. The wrapper and both nested types implement Serializable, so the whole object can go
 * into an Intent or Bundle as one extra.
 */
package com.valmedex.shanghai.newversion.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 租赁合同详情
 */
public class LeaseContractDetailsBean implements Serializable {
    public boolean success;
    public String error;
    public DataBean data;

    public static class DataBean implements Serializable {
        public String pageType;
        public String sfContractCode;
        public String houseCode;
        public String houseType;
        public String projectName;
        public String signType;
        public String netPrice;
        public String contractStartDate;
        public String contractEndDate;
        public String signingCycleDay;
        public String depositType;
        public String payDeposit;
        public String serviceType;
        public String serviceFee;
        public String serviceDiscount;
        public String serviceTotal;
        public String financeProperty;
        public String rentUse;
        /**
         * The only boolean field in DataBean; prices, dates and counts stay as the server's
         * strings.
         */
        public boolean increase;
        /**
         * CfCycleListBean must be Serializable too, since serializing DataBean also writes every
         * item of this list.
         */
        public List<CfCycleListBean> cfCycleList;
        public String tenantName;
        public String tenantCredentialType;
        public String tenantCredentailNo;
        public String tenantPhone;
        public String houseId;
        public String adminAddress;
        public String contractProcess;

        public static class CfCycleListBean implements Serializable {
            public String netName;
            public String netPrice;
        }
    }
}
