/*
 * Two-tab list of door-lock password applications on BaseTabActivity. ManagerAuditFragment gets
 * status "0" for pending and "1" for reviewed, matching the pending check in
 * PrivilegePwdAuditActivity.
 */
package com.valmedex.shanghai.newversion.activity;

import android.support.v4.app.Fragment;

import com.valmedex.shanghai.newversion.base.BaseTabActivity;
import com.valmedex.shanghai.newversion.fragment.ManagerAuditFragment;

/**
 * 区域评审: 门锁密码申请, 待审核和已审核
 */
public class RegionalReviewListActivity extends BaseTabActivity {

    @Override
    protected String getTitleText() {
        return "门锁密码申请";
    }

    @Override
    protected String[] getTabNames() {
        return new String[]{"待审核", "已审核"};
    }

    @Override
    protected Fragment[] createFragments() {
        return new Fragment[]{new ManagerAuditFragment("0"), new ManagerAuditFragment("1")};
    }
}
