/*
 * Screen that only supplies its title text to BaseTitleActivity.
 */
package com.valmedex.shanghai.newversion.activity;

import com.valmedex.shanghai.newversion.base.BaseTitleActivity;

/**
 * 我的
 */
public class MineActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return "我的";
    }
}
