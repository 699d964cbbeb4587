/*
 * Request callback with separate error and response methods; onResponse may throw JSONException
 * while parsing.
 */
package com.valmedex.shanghai.net.callback;

import org.json.JSONException;

import okhttp3.Call;

/**
 * 网络请求回调, 在主线程调用
 */
public abstract class StringCallback {
    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(String response, int id) throws JSONException;
}
