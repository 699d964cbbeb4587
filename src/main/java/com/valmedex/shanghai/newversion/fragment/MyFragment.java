/*
 * Supplies the fragment_my layout id to BaseFragment; initView and initData are empty, so no views
 * are bound and no data is loaded.
 */
package com.valmedex.shanghai.newversion.fragment;

import android.view.View;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.newversion.base.BaseFragment;

/**
 * 我的
 */
public class MyFragment extends BaseFragment {

    @Override
    protected int getContentView() {
        return R.layout.fragment_my;
    }

    @Override
    protected void initView(View view) {
    }

    @Override
    protected void initData() {
    }
}
