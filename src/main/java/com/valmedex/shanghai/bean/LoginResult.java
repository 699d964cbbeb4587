/*
 * Login response: success flag, token, error fields, and a nested DataBean with mobile and role.
 */
package com.valmedex.shanghai.bean;

/**
 * 登录结果
 */
public class LoginResult {
    public boolean success;
    public String token;
    public String errorType;
    public String errorMsg;
    public DataBean data;

    public static class DataBean {
        public String mobile;
        public String userRole;
    }
}
