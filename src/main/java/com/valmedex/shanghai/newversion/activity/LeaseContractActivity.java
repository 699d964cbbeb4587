/*
 * Two-tab approval screen for lease contracts built on BaseTabActivity: the pending tab uses a
 * fragment with status "D" and the reviewed tab one with "Y". It shows the search bar. Search
 * passes the trimmed keyword to the static LeaseContractFragment.setSearchData and posts a "刷新"
 * event. Reset clears the box and posts "重置". The fragments therefore react through EventBus
 * rather than direct calls.
 */
package com.valmedex.shanghai.newversion.activity;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.newversion.base.BaseTabActivity;
import com.valmedex.shanghai.newversion.bean.MyEventBus;
import com.valmedex.shanghai.newversion.fragment.LeaseContractFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * 我的审批: 待审和已审的租赁合同, 可按关键字搜索
 */
public class LeaseContractActivity extends BaseTabActivity implements View.OnClickListener {
    private EditText mEtKeyword;

    @Override
    protected String getTitleText() {
        return "我的审批";
    }

    @Override
    protected String[] getTabNames() {
        return new String[]{"待审", "已审"};
    }

    @Override
    protected Fragment[] createFragments() {
        return new Fragment[]{new LeaseContractFragment("D"), new LeaseContractFragment("Y")};
    }

    @Override
    protected void initView() {
        // Keeps the base tab setup in place before the search views are wired.
        super.initView();
        findViewById(R.id.ll_search).setVisibility(View.VISIBLE);
        mEtKeyword = findViewById(R.id.et_keyword);
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_reset).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search://搜索
                LeaseContractFragment.setSearchData(mEtKeyword.getText().toString().trim());
                EventBus.getDefault().post(new MyEventBus("刷新"));
                break;
            case R.id.tv_reset://重置
                // Reset only empties the box and posts an event; it does not call setSearchData.
                mEtKeyword.setText("");
                EventBus.getDefault().post(new MyEventBus("重置"));
                break;
        }
    }
}
