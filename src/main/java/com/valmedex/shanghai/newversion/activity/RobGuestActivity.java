/*
 * Screen that only supplies its title; everything else is inherited.
 */
package com.valmedex.shanghai.newversion.activity;

import com.valmedex.shanghai.newversion.base.BaseTitleActivity;

/**
 * 抢客
 */
public class RobGuestActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return "抢客";
    }
}
