/*
 * Screen that only supplies its title text to BaseTitleActivity.
 */
package com.valmedex.shanghai.newversion.activity;

import com.valmedex.shanghai.newversion.base.BaseTitleActivity;

/**
 * 私客
 */
public class PrivateGuestActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return "私客";
    }
}
