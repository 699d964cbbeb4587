/*
 * Response wrapper for the home banner: success flag, error text and a list of entries carrying
 * only an image address.
 */
package com.valmedex.shanghai.newversion.bean;

import java.util.List;

/**
 * 首页轮播图
 */
public class HomeUrlBean {
    public boolean success;
    public String errorMsg;
    public List<DataBean> data;

    public static class DataBean {
        public String imageUrl;
    }
}
