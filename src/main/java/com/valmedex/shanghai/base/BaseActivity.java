/*
 * Base for older screens. onCreate stores the activity as mContext and the application as app,
 * then calls the addToList hook, which does nothing unless a subclass overrides it. The class also
 * owns one progress dialog and forwards toasts to ToastUtil.
 */
package com.valmedex.shanghai.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valmedex.shanghai.MyApplication;
import com.valmedex.shanghai.newversion.utils.ToastUtil;

/**
 * 旧版界面基类
 */
public class BaseActivity extends AppCompatActivity {
    protected Context mContext;
    protected MyApplication app;
    private ProgressDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        app = (MyApplication) getApplication();
        // Runs after mContext and app are set, so an override can pass this activity to
        // app.addActivity.
        addToList();
    }

    /**
     * 加入界面列表, 子类按需覆盖
     */
    protected void addToList() {
    }

    protected void showLoading(String message) {
        // Built once and reused; later calls only change the message.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setCancelable(false);
        }
        mLoadingDialog.setMessage(message);
        mLoadingDialog.show();
    }

    protected void dismissLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    protected void showToast(String message) {
        ToastUtil.showToast(message);
    }
}
