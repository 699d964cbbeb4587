/*
 * Screen that only supplies its title; all other behaviour comes from BaseTitleActivity.
 */
package com.valmedex.shanghai.newversion.activity;

import com.valmedex.shanghai.newversion.base.BaseTitleActivity;

/**
 * 关于密码
 */
public class AboutPasswordActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return "关于密码";
    }
}
