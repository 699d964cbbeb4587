/*
 * Resolves the server base address: a non-empty test address saved under server_test_url wins,
 * otherwise the release_url string resource is used; getTestUrlArray reads the test_url array
 * resource on each call.
 */
package com.valmedex.shanghai.newversion.api;

import com.valmedex.shanghai.MyApplication;
import com.valmedex.shanghai.R;
import com.valmedex.shanghai.newversion.widght.timeselector.utils.TextUtil;
import com.valmedex.shanghai.utils.SPUtils;

/**
 * 服务器地址: 选过测试地址时用测试地址, 否则用正式地址
 */
public class HostManager {

    public static String getHost() {
        String testUrl = SPUtils.getString("server_test_url", "");
        // Both null and "" fall through to the release address.
        if (!TextUtil.isEmpty(testUrl)) {
            return testUrl;
        }
        return MyApplication.getContext().getString(R.string.release_url);
    }

    public static String[] getTestUrlArray() {
        return MyApplication.getContext().getResources().getStringArray(R.array.test_url);
    }
}
