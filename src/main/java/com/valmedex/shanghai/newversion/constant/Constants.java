package com.valmedex.shanghai.newversion.constant;

/**
 * 常量
 */
public class Constants {
    /**
     * 合同id
     */
    public static final String CFCONTRACTID = "cfContractId";
    /**
     * 确认送达上传图片标识
     */
    public static final String ISDELIVERY = "isDelivery";
}
