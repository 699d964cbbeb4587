/*
 * Loads the home-page banner. It posts the common parameter map to the banner endpoint. On success
 * it refills the caller's list with the returned entries and gives their image URLs, in the same
 * order, to the FlyBanner. A server-side failure shows a toast.
 */
package com.valmedex.shanghai.newversion.utils;

import com.valmedex.shanghai.net.callback.StringCallback;
import com.valmedex.shanghai.newversion.api.HttpHelper;
import com.valmedex.shanghai.newversion.bean.HomeUrlBean;
import com.valmedex.shanghai.newversion.widght.FlyBanner;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 首页请求
 */
public class HomeHttpUtils {

    /**
     * 取轮播图列表, 填入 data 并交给轮播控件显示
     */
    public static void getHttpImageUrl(final FlyBanner banner, final List<HomeUrlBean.DataBean> data) {
        HttpHelper.postJson("/houseKeeper/getHomeBanner", GsonUtils.toJsonString(HttpHelper.getParamMap()), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Network errors are only logged; the banner and the list keep what they had.
                LogUtil.e("HomeHttpUtils", String.valueOf(e));
            }

            @Override
            public void onResponse(String response, int id) {
                HomeUrlBean homeUrlBean = GsonUtils.toObject(response, HomeUrlBean.class);
                if (homeUrlBean.success && homeUrlBean.data != null) {
                    // The caller's list is refilled in place, so index i in it matches banner page
                    // i.
                    data.clear();
                    data.addAll(homeUrlBean.data);
                    List<String> imageUrls = new ArrayList<>();
                    for (HomeUrlBean.DataBean bean : data) {
                        imageUrls.add(bean.imageUrl);
                    }
                    banner.setImagesUrl(imageUrls);
                } else {
                    ToastUtil.showToast(homeUrlBean.errorMsg);
                }
            }
        });
    }
}
