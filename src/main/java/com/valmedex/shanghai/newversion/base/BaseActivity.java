/*
 * Template base for screens: onCreate sets mContext, inflates getLayoutId, then runs initTitle,
 * initView and initData in that order, so views found in initView are ready for initData. It also
 * owns one lazily created loading dialog driven by showLoading and hideLoading, which fragments
 * reach through BaseFragment.
 */
package com.valmedex.shanghai.newversion.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valmedex.shanghai.newversion.utils.LogUtil;

/**
 * 界面基类: onCreate 依次调用 getLayoutId, initTitle, initView, initData
 */
public abstract class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayoutId());
        initTitle();
        initView();
        initData();
    }

    protected abstract int getLayoutId();

    protected abstract void initTitle();

    protected abstract void initView();

    protected abstract void initData();

    public void showLoading() {
        // No dialog is shown once the activity is finishing.
        if (isFinishing()) {
            return;
        }
        // Created once and reused, so repeated calls show the same dialog.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage("加载中...");
        }
        mLoadingDialog.show();
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before the window goes away, so the dialog is not left attached to a destroyed
        // activity.
        hideLoading();
        super.onDestroy();
    }

    /**
     * 统计事件: 记录事件id
     */
    public static void onEvent(Context context, String eventId) {
        // Only logs the id under the onEvent tag; context is not used.
        LogUtil.d("onEvent", eventId);
    }
}
