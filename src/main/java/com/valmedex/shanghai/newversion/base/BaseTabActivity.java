/*
 * Two-tab screen on top of BaseTitleActivity: initView pairs the left and right tab labels with
 * the fragments from createFragments, adds them to fl_content tagged by tab name, and shows the
 * first. selectTab shows one fragment, hides the other and marks the matching label selected.
 * getTabNames and createFragments must each supply at least two entries, indexed alongside the two
 * labels.
 */
package com.valmedex.shanghai.newversion.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.valmedex.shanghai.R;

/**
 * 标题栏下有两个标签的界面, 每个标签一个列表 Fragment
 */
public abstract class BaseTabActivity extends BaseTitleActivity {
    private TextView[] mTabs;
    private Fragment[] mFragments;

    /**
     * 两个标签的名称
     */
    protected abstract String[] getTabNames();

    /**
     * 两个标签的 Fragment
     */
    protected abstract Fragment[] createFragments();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_tab_list;
    }

    @Override
    protected void initView() {
        mTabs = new TextView[]{findViewById(R.id.tv_tab_left), findViewById(R.id.tv_tab_right)};
        mFragments = createFragments();
        String[] names = getTabNames();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mTabs.length; i++) {
            final int index = i;
            mTabs[i].setText(names[i]);
            mTabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(index);
                }
            });
            // 界面重建时用系统恢复的 Fragment, 不再重复添加
            Fragment restored = getSupportFragmentManager().findFragmentByTag(names[i]);
            // After recreation the fragment the system restored takes the slot, and the fresh one
            // from createFragments is dropped without being added.
            if (restored != null) {
                mFragments[i] = restored;
            } else {
                transaction.add(R.id.fl_content, mFragments[i], names[i]);
            }
        }
        // commitNow applies the adds synchronously, so the show and hide in selectTab find the
        // fragments already added.
        transaction.commitNow();
        // Always starts on the left tab, also after recreation.
        selectTab(0);
    }

    private void selectTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mTabs.length; i++) {
            mTabs[i].setSelected(i == index);
            if (i == index) {
                transaction.show(mFragments[i]);
            } else {
                transaction.hide(mFragments[i]);
            }
        }
        // Fragments are only hidden, never removed, so each keeps its state across tab switches.
        transaction.commit();
    }
}
