/*
 * Loads the audited evaluation page through BaseWebViewActivity, passing evaluateId, estimateId
 * and visionOrder from the intent as name-value pairs.
 */
package com.valmedex.shanghai.newversion.activity;

import android.content.Intent;

import com.valmedex.shanghai.newversion.base.BaseWebViewActivity;

/**
 * 已审核推荐单(评估)详情网页
 */
public class EvaluateAduitWebViewActivity extends BaseWebViewActivity {

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Missing extras are passed as null values.
        loadWebPage("/houseKeeper/houseManager/evaluateAuditPage", "evaluateId", intent.getStringExtra("evaluateId"),
                "estimateId", intent.getStringExtra("estimateId"), "visionOrder", intent.getStringExtra("visionOrder"));
    }
}
