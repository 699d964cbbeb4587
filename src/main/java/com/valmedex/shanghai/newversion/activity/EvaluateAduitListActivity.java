/*
 * Titled screen whose only content is an EvaluateAduitFragment added to fl_content.
 */
package com.valmedex.shanghai.newversion.activity;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.newversion.base.BaseTitleActivity;
import com.valmedex.shanghai.newversion.fragment.EvaluateAduitFragment;

/**
 * 评估审核列表(已审核的推荐单)
 */
public class EvaluateAduitListActivity extends BaseTitleActivity {

    @Override
    protected String getTitleText() {
        return "评估审核";
    }

    @Override
    protected void initView() {
        // 界面重建时系统已恢复列表, 不再重复添加
        if (getSupportFragmentManager().findFragmentById(R.id.fl_content) == null) {
            // commit() is asynchronous, so the fragment is attached after this method returns.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new EvaluateAduitFragment()).commit();
        }
    }
}
