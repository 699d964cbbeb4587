/*
 * Screen that only supplies its title text to BaseTitleActivity.
 */
package com.valmedex.shanghai.newversion.activity;

import com.valmedex.shanghai.newversion.base.BaseTitleActivity;

/**
 * 约看
 */
public class AddSikeActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return "约看";
    }
}
