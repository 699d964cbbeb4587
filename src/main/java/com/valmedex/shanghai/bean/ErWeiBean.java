/*
 * Holds the phone-binding QR payload as three public strings.
 */
package com.valmedex.shanghai.bean;

/**
 * 绑定手机二维码内容
 */
public class ErWeiBean {
    public String userId;
    public String time;
    public String encrypted;
}
