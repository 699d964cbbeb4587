/*
 * Base for screens with a back arrow and a centered title: initTitle writes getTitleText into
 * tv_center and makes iv_human finish the activity, while initView and initData default to
 * nothing. post sends the params as JSON through HttpHelper.postJson with the loading dialog up,
 * and hands the parsed reply to a PostResult when its success flag is true; every other outcome
 * ends in a toast.
 */
package com.valmedex.shanghai.newversion.base;

import android.view.View;
import android.widget.TextView;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.net.callback.StringCallback;
import com.valmedex.shanghai.newversion.api.HttpHelper;
import com.valmedex.shanghai.newversion.utils.GsonUtils;
import com.valmedex.shanghai.newversion.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

import okhttp3.Call;

/**
 * 只有标题栏(返回箭头和标题)的界面
 */
public abstract class BaseTitleActivity extends BaseActivity {

    protected abstract String getTitleText();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initTitle() {
        ((TextView) findViewById(R.id.tv_center)).setText(getTitleText());
        findViewById(R.id.iv_human).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }

    /**
     * 提交请求: 成功时回调 result, 失败时提示 error
     */
    protected void post(String path, Map<String, String> params, final PostResult result) {
        showLoading();
        // Params go as a JSON body, not a form, serialized with GsonUtils.
        HttpHelper.postJson(path, GsonUtils.toJsonString(params), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                // Any failure, including a JSONException thrown by the parsing below, hides the
                // dialog and shows the same network message.
                hideLoading();
                ToastUtil.showToast("亲,网络有问题,请检查网络!");
            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                hideLoading();
                JSONObject object = new JSONObject(response);
                // A missing success field counts as false.
                if (object.optBoolean("success")) {
                    result.onSuccess(object);
                } else {
                    // Shows the server's error text; optString gives "" when it is absent.
                    ToastUtil.showToast(object.optString("error"));
                }
            }
        });
    }

    /**
     * Receives the whole response object, not just its data field.
     */
    protected abstract static class PostResult {
        protected abstract void onSuccess(JSONObject object);
    }
}
