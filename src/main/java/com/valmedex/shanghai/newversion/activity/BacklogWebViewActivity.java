/*
 * Shows a to-do web page in a WebView, loaded from a fixed path with the stored token appended as
 * a query parameter. Links on the same host as that page open inside the WebView, and links to any
 * other host go to an external app. JavaScript alert and confirm calls are shown as native dialogs
 * built from one shared builder. The page reaches native code through the "webView" bridge, which
 * can open two list screens or close this screen. initData runs again on every onRestart, so
 * coming back to this screen reloads the page with the current token.
 */
package com.valmedex.shanghai.newversion.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.newversion.api.WebUrl;
import com.valmedex.shanghai.newversion.base.BaseActivity;
import com.valmedex.shanghai.newversion.utils.SpUtils;

public class BacklogWebViewActivity extends BaseActivity {


    /**
     * Both dialog callbacks reuse this one builder, so each must reset whatever the other one set,
     * or old buttons and flags carry over to the next dialog.
     */
    private AlertDialog.Builder mBuilder;
    private WebView mWebview;

    @Override
    protected void initView() {
        mBuilder = new AlertDialog.Builder(mContext);
        mWebview = findViewById(R.id.wv_webview);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setBuiltInZoomControls(true);
        mWebview.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebview.setVerticalScrollBarEnabled(false); //垂直不显示
        mWebview.getSettings().setDisplayZoomControls(false);
        mWebview.getSettings().setUseWideViewPort(true);//设置此属性，可任意比例缩放
        // Every load goes to the network and skips the cache, so the page always reflects the
        // current server state.
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        initData();
    }

    @Override
    protected void initData() {
        String token = SpUtils.getString("token", "");
        String urlHome = WebUrl.getAbsoluteWebUrl("/houseKeeper/houseManager/appBacklogPage");
        // The token is added as the only query parameter. The host check below uses urlHome, not
        // this full url.
        String url = urlHome + "?token=" + token;
        // Final so the anonymous client can capture it. If it is null, the check fails for every
        // link, so every link goes to an external app.
        final String homeHost = Uri.parse(urlHome).getHost();
        showLoading();
        mWebview.loadUrl(url);
        mWebview.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // The hosts are compared ignoring case. A link with no host, such as one using a
                // scheme that has none, also falls to the external branch.
                if (homeHost != null && homeHost.equalsIgnoreCase(uri.getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        // If no app can handle the link, the exception is only printed and the
                        // click does nothing.
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                // Returning true in both branches means the WebView never navigates on its own.
                // The in-host case is loaded explicitly through view.loadUrl above.
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This closes the loading indicator shown before loadUrl.
                hideLoading();
            }
        });
        mWebview.setWebChromeClient(new WebChromeClient() {


            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // 构建一个Builder来显示网页中的对话框
                mBuilder.setMessage(message);
                mBuilder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // confirm() makes the page's confirm() call return true, and
                                // cancel() makes it return false.
                                result.confirm();
                            }
                        });
                mBuilder.setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                result.cancel();
                            }
                        });
                // 按返回键或点外部关闭也算取消, 网页脚本不会一直等待
                mBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        result.cancel();
                    }
                });
                // Each call creates a new dialog from the builder's current settings. The onCancel
                // handler above is what ends the JsResult when the dialog is dismissed without a
                // button.
                mBuilder.create().show();
                //表示dailog窗口已处理，不需要webview的默认处理
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // 构建一个Builder来显示网页中的对话框
                mBuilder.setMessage(message);
                mBuilder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                result.confirm();
                            }
                        });
                // 去掉之前确认框留下的取消按钮
                mBuilder.setNegativeButton(null, null);
                // 禁止响应按back键的事件
                mBuilder.setCancelable(false);
                mBuilder.create().show();
                //表示dailog窗口已处理，不需要webview的默认处理
                return true;
            }
        });
        // Only the methods marked @JavascriptInterface are reachable from page script, as
        // window.webView.
        mWebview.addJavascriptInterface(new MyJsInterface(mContext), "webView");
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With history, back steps back a page. Without history, the default back handling
        // applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebview.canGoBack()) {
            mWebview.goBack();
            return true;
        }
        // With no history, the key goes to the default handling, which closes the activity.
        return super.onKeyDown(keyCode, event);
    }



    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initTitle() {

    }



    /**
     * This is a non-static inner class, so its methods call the enclosing activity's startActivity
     * and finish.
     */
    public class MyJsInterface {

        private final Context mContext;

        public MyJsInterface(Context context) {
            mContext = context;
        }


        /**
         * 进入评估审核列表
         */

        @JavascriptInterface
        public void goEstimateList(String data) {
            Intent intent = new Intent(mContext, EvaluateAduitListActivity.class);
            startActivity(intent);
        }

        /**
         * 进入区域评审  区域人员
         */
        @JavascriptInterface
        public void goLockPasswordApplyList(String data) {
            Intent intent = new Intent(mContext, RegionalReviewListActivity.class);
            startActivity(intent);
        }

        @JavascriptInterface
        public void BackWebView(String data) {
            // This lets the page close the native screen itself, for example from its own back
            // button.
            finish();
        }
    }
}
