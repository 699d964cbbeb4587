/*
 * Titled screen whose only content is an EvaluateFragment added to fl_content on first creation.
 */
package com.valmedex.shanghai.newversion.activity;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.newversion.base.BaseTitleActivity;
import com.valmedex.shanghai.newversion.fragment.EvaluateFragment;

/**
 * 房源的推荐单列表, 由 houseId 和 isPublic 指定房源
 */
public class EvaluateListActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return "推荐单";
    }

    @Override
    protected void initView() {
        // 界面重建时系统已恢复列表, 不再重复添加
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            // No arguments are set on the fragment here, so it must read any house details it
            // needs itself.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new EvaluateFragment()).commit();
        }
    }
}
