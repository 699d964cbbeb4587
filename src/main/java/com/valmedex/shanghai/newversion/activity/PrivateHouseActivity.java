/*
 * Titled screen with a static actionStart helper that launches it from a Context.
 */
package com.valmedex.shanghai.newversion.activity;

import android.content.Context;
import android.content.Intent;

import com.valmedex.shanghai.newversion.base.BaseTitleActivity;

/**
 * 私盘
 */
public class PrivateHouseActivity extends BaseTitleActivity {

    public static void actionStart(Context context) {
        // No new-task flag is added, so callers should pass an Activity context.
        context.startActivity(new Intent(context, PrivateHouseActivity.class));
    }

    @Override
    protected String getTitleText() {
        return "私盘";
    }
}
