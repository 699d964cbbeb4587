/*
 * Screen that only supplies its title; everything else is inherited.
 */
package com.valmedex.shanghai.newversion.activity;

import com.valmedex.shanghai.newversion.base.BaseTitleActivity;

/**
 * 消息
 */
public class MessageWebViewActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return "消息";
    }
}
