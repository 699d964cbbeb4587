/*
 * Request base whose token field is read from SpUtils when each instance is created, so it holds
 * the token saved at that moment.
 */
package com.valmedex.shanghai.newversion.bean;

import com.valmedex.shanghai.newversion.utils.SpUtils;

/**
 * 请求基类: 带上已保存的 token
 */
public class BaseRequestBean {
    public String token = SpUtils.getString("token", "");
}
