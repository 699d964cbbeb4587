/*
 * Screen that only supplies its title; everything else is inherited.
 */
package com.valmedex.shanghai.newversion.activity;

import com.valmedex.shanghai.newversion.base.BaseTitleActivity;

/**
 * 添加带看
 */
public class OrderLookHouseActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return "添加带看";
    }
}
