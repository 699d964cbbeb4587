package com.valmedex.shanghai.newversion.base;

import android.view.View;
import android.widget.TextView;

import com.valmedex.shanghai.R;

/**
 * 只有标题栏(返回箭头和标题)的界面
 */
public abstract class BaseTitleActivity extends BaseActivity {

    protected abstract String getTitleText();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plain;
    }

    @Override
    protected void initTitle() {
        ((TextView) findViewById(R.id.tv_center)).setText(getTitleText());
        findViewById(R.id.iv_human).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
    }
}
