package com.valmedex.shanghai.newversion.activity;

import android.content.Intent;
import android.net.Uri;

import com.valmedex.shanghai.newversion.api.WebUrl;
import com.valmedex.shanghai.newversion.base.BaseWebViewActivity;
import com.valmedex.shanghai.newversion.utils.SpUtils;

/**
 * 房源的推荐单(评估)网页
 */
public class EvaluateWebViewActivity extends BaseWebViewActivity {

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String url = Uri.parse(WebUrl.getAbsoluteWebUrl("/houseKeeper/houseManager/evaluatePage")).buildUpon()
                .appendQueryParameter("token", SpUtils.getString("token", ""))
                .appendQueryParameter("evaluateId", String.valueOf(intent.getIntExtra("evaluateId", 0)))
                .appendQueryParameter("isPublic", String.valueOf(intent.getBooleanExtra("isPublic", true)))
                .build().toString();
        showLoading();
        setWebViewParam();
        mWebView.loadUrl(url);
    }
}
