/*
 * Generic submit response: a success flag and an error message.
 */
package com.valmedex.shanghai.bean;

/**
 * 通用提交结果
 */
public class UpResult {
    public boolean success;
    public String errorMsg;
}
