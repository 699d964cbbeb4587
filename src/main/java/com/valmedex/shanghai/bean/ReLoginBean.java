/*
 * Login request parameters as public strings, from device details to credentials.
 */
package com.valmedex.shanghai.bean;

/**
 * 登录请求参数
 */
public class ReLoginBean {
    public String registrationID;
    public String deviceType;
    public String deviceID;
    public String version;
    public String userId;
    public String password;
    public String sign;
}
