/*
 * Screen that only supplies its title text to BaseTitleActivity.
 */
package com.valmedex.shanghai.newversion.activity;

import com.valmedex.shanghai.newversion.base.BaseTitleActivity;

/**
 * 新客户
 */
public class YiRobGuestActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return "新客户";
    }
}
