/*
 * Test helpers that point the app's server address at a MockWebServer through SpUtils, fake a
 * logged-in user, and pump the Robolectric main looper until an asynchronous result shows up.
 */
package com.valmedex.shanghai;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valmedex.shanghai.newversion.utils.SpUtils;

import java.util.concurrent.Callable;

import okhttp3.mockwebserver.MockWebServer;

/**
 * 测试辅助: 把应用指向 MockWebServer, 等待主线程回调
 */
public final class TestSupport {
    private TestSupport() {
    }

    /** 通过应用自己的测试地址设置(server_test_url)指向 server */
    public static void pointAt(MockWebServer server) {
        String url = server.url("/").toString();
        SpUtils.putString("server_test_url", url.substring(0, url.length() - 1));
    }

    /** 模拟已登录: 保存 token 和角色 */
    public static void loggedIn(String role) {
        SpUtils.putString("token", "test-token");
        SpUtils.putString("loginRole", role);
    }

    /** 反复执行主线程消息, 直到条件成立(最多5秒) */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            // Each pass first runs the queued main-thread messages, so that callbacks posted from
            // network threads land before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in 5 s");
            }
            Thread.sleep(10);
        }
    }
}
