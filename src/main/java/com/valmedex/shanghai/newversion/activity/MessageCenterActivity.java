/*
 * Screen that only supplies its title text to BaseTitleActivity.
 */
package com.valmedex.shanghai.newversion.activity;

import com.valmedex.shanghai.newversion.base.BaseTitleActivity;

/**
 * 消息中心
 */
public class MessageCenterActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return "消息中心";
    }
}
