/*
 * The same class serves as the response wrapper (success, errorMsg, data) and as each entry in
 * data (id, buscirName).
 */
package com.valmedex.shanghai.newversion.bean;

import java.util.List;

/**
 * 商圈列表, data 的每一项也是本类: id 与名称
 */
public class BusinessCircleListBean {
    public boolean success;
    public String errorMsg;
    public List<BusinessCircleListBean> data;
    public String id;
    public String buscirName;
}
