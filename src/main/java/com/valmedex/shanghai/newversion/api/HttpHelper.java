/*
 * Sends HTTP requests to HostManager.getHost() plus a path and hands the outcome back on the main
 * thread. postJson, postString and get each build an OkHttp Request and pass it to execute, which
 * enqueues it on the shared client. Network failures, non-2xx codes and exceptions thrown from the
 * callback's onResponse all end in callback.onError. The host is read again for every request, so
 * a changed test address applies from the next call. Callers usually start from getParamMap, which
 * seeds the token.
 */
package com.valmedex.shanghai.newversion.api;

import android.os.Handler;
import android.os.Looper;

import com.valmedex.shanghai.net.callback.StringCallback;
import com.valmedex.shanghai.newversion.utils.SpUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求: okhttp 在后台线程执行, 回调在主线程
 */
public class HttpHelper {
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * One client for all requests; connecting and reading each time out after 15 seconds, which
     * arrives as onFailure.
     */
    private static final OkHttpClient sClient = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .build();
    /**
     * Bound to the main looper so both onResponse and onError run on the UI thread, where callers
     * may touch views.
     */
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    /**
     * 新的参数表, 带上已保存的 token
     */
    public static Map<String, String> getParamMap() {
        Map<String, String> paramMap = new HashMap<>();
        // The token is read at call time; with none saved the parameter is "" rather than missing.
        paramMap.put("token", SpUtils.getString("token", ""));
        return paramMap;
    }

    public static void postJson(String path, String json, StringCallback callback) {
        Request request = new Request.Builder().url(HostManager.getHost() + path)
                .post(RequestBody.create(JSON, json)).build();
        execute(request, callback);
    }

    public static void postString(String path, Map<String, String> params, StringCallback callback) {
        FormBody.Builder body = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Null values are skipped so FormBody.add never receives one; empty strings are still
            // sent.
            if (entry.getValue() != null) {
                body.add(entry.getKey(), entry.getValue());
            }
        }
        Request request = new Request.Builder().url(HostManager.getHost() + path).post(body.build()).build();
        execute(request, callback);
    }

    public static void get(String path, Map<String, String> params, StringCallback callback) {
        HttpUrl.Builder url = HttpUrl.get(HostManager.getHost() + path).newBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // HttpUrl percent-encodes keys and values; HashMap iteration order decides parameter
            // order.
            url.addQueryParameter(entry.getKey(), entry.getValue());
        }
        execute(new Request.Builder().url(url.build()).get().build(), callback);
    }

    private static void execute(Request request, final StringCallback callback) {
        sClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(final Call call, final IOException e) {
                deliverError(call, e, callback);
            }

            @Override
            public void onResponse(final Call call, Response response) {
                try {
                    // A non-2xx code becomes an IOException such as "HTTP 500", so it takes the
                    // same error path as a network failure.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // The body is read here on the OkHttp thread, before the finally block closes
                    // the response.
                    final String body = response.body().string();
                    sHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The id argument is 0 on every path; a throw from the caller's
                                // handler, such as a JSONException from bad JSON, is rerouted to
                                // onError with the same call.
                                callback.onResponse(body, 0);
                            } catch (Exception e) {
                                callback.onError(call, e, 0);
                            }
                        }
                    });
                } catch (IOException e) {
                    deliverError(call, e, callback);
                } finally {
                    // Runs on success and error paths alike, releasing the connection.
                    response.close();
                }
            }
        });
    }

    /**
     * Posts the error to the main thread so onError runs on the same thread as onResponse.
     */
    private static void deliverError(final Call call, final Exception e, final StringCallback callback) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, 0);
            }
        });
    }
}
