/*
 * Loads the evaluation page with evaluateId and isPublic taken from the intent.
 */
package com.valmedex.shanghai.newversion.activity;

import android.content.Intent;

import com.valmedex.shanghai.newversion.base.BaseWebViewActivity;

/**
 * 房源的推荐单(评估)网页
 */
public class EvaluateWebViewActivity extends BaseWebViewActivity {

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // evaluateId is read as an int with default 0, and isPublic defaults to true, so a bare
        // intent loads id "0" as public.
        loadWebPage("/houseKeeper/houseManager/evaluatePage", "evaluateId", String.valueOf(intent.getIntExtra("evaluateId", 0)),
                "isPublic", String.valueOf(intent.getBooleanExtra("isPublic", true)));
    }
}
