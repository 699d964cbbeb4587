/*
 * Screen that only supplies its title; everything else is inherited.
 */
package com.valmedex.shanghai.newversion.activity;

import com.valmedex.shanghai.newversion.base.BaseTitleActivity;

/**
 * 委托合同录入
 */
public class EntrustContractActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return "委托合同录入";
    }
}
