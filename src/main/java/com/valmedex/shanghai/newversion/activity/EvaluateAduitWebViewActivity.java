package com.valmedex.shanghai.newversion.activity;

import android.content.Intent;
import android.net.Uri;

import com.valmedex.shanghai.newversion.api.WebUrl;
import com.valmedex.shanghai.newversion.base.BaseWebViewActivity;
import com.valmedex.shanghai.newversion.utils.SpUtils;

/**
 * 已审核推荐单(评估)详情网页
 */
public class EvaluateAduitWebViewActivity extends BaseWebViewActivity {

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String url = Uri.parse(WebUrl.getAbsoluteWebUrl("/houseKeeper/houseManager/evaluateAuditPage")).buildUpon()
                .appendQueryParameter("token", SpUtils.getString("token", ""))
                .appendQueryParameter("evaluateId", intent.getStringExtra("evaluateId"))
                .appendQueryParameter("estimateId", intent.getStringExtra("estimateId"))
                .appendQueryParameter("visionOrder", intent.getStringExtra("visionOrder"))
                .build().toString();
        showLoading();
        setWebViewParam();
        mWebView.loadUrl(url);
    }
}
