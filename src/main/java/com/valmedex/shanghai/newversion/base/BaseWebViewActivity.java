/*
 * Base for web screens: initView finds wv_webview and applies fixed settings, and loadWebPage
 * builds a host-relative address carrying the saved token and extra query pairs, shows the loading
 * dialog, installs the clients and loads it. The WebViewClient keeps navigation inside the view
 * and hides the dialog when a page finishes. The WebChromeClient turns page alert and confirm
 * calls into native dialogs that must be answered before the page script continues. initTitle is
 * empty, so a subclass mainly needs to call loadWebPage.
 */
package com.valmedex.shanghai.newversion.base;

import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.newversion.api.WebUrl;
import com.valmedex.shanghai.newversion.utils.SpUtils;

/**
 * 网页界面基类: 布局只有 wv_webview
 */
public abstract class BaseWebViewActivity extends BaseActivity {
    protected WebView mWebView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.wv_webview);
        setWebViewStatus();
    }

    /**
     * 网页设置: 支持 JavaScript 和缩放, 不用缓存
     */
    protected void setWebViewStatus() {
        WebSettings settings = mWebView.getSettings();
        // JavaScript is on; the pages' alert and confirm calls are routed to showJsDialog.
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        settings.setUseWideViewPort(true);
        // Every load goes to the network, ignoring cached copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        mWebView.setHorizontalScrollBarEnabled(false);
        mWebView.setVerticalScrollBarEnabled(false);
    }

    /**
     * 链接在本页面打开, 加载完隐藏加载框, 网页的 alert 和 confirm 用对话框显示
     */
    protected void setWebViewParam() {
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the url here and returning true keeps links inside this WebView instead
                // of handing them to another app.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Pairs with the showLoading in loadWebPage; hideLoading does nothing when no
                // dialog is showing.
                hideLoading();
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                // Returning true tells the WebView that the dialog will settle the JsResult; an
                // alert gets only the OK button.
                showJsDialog(message, result, false);
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
                // A confirm also gets a Cancel button, so the page receives false when it is
                // pressed.
                showJsDialog(message, result, true);
                return true;
            }
        });
    }

    /**
     * 加载本站网页, 带上 token 和查询参数(名, 值, 名, 值...)
     */
    protected void loadWebPage(String path, String... params) {
        Uri.Builder builder = Uri.parse(WebUrl.getAbsoluteWebUrl(path)).buildUpon()
                .appendQueryParameter("token", SpUtils.getString("token", ""));
        // Params are read as name-value pairs; for ("id", "5", "mode") the trailing name without a
        // value is skipped, and an odd count never reads past the array.
        for (int i = 0; i + 1 < params.length; i += 2) {
            builder.appendQueryParameter(params[i], params[i + 1]);
        }
        showLoading();
        // Clients are set again on every load, replacing the earlier ones.
        setWebViewParam();
        mWebView.loadUrl(builder.build().toString());
    }

    private void showJsDialog(String message, final JsResult result, boolean withCancel) {
        // Not cancelable, so the page script stays blocked until a button calls confirm or cancel
        // on the JsResult.
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                });
        if (withCancel) {
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    result.cancel();
                }
            });
        }
        builder.show();
    }
}
