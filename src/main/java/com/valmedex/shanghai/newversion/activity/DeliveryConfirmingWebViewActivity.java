/*
 * Shows an orders web page in a WebView set up by BaseWebViewActivity, loaded with the stored
 * token as a query parameter. The page calls native code through the "webView" bridge. It can open
 * list screens, request a location fix, pick an image, log a click event or close the screen.
 * Results go back into the page by loading javascript: URLs. A location fix calls setLocation, and
 * a picked image path calls getImageUrl after onActivityResult matches both codes. The location
 * client is stopped after the first valid fix, and on destroy its listener is unregistered.
 */
package com.valmedex.shanghai.newversion.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.valmedex.shanghai.R;
import com.valmedex.shanghai.newversion.api.WebUrl;
import com.valmedex.shanghai.newversion.base.BaseActivity;
import com.valmedex.shanghai.newversion.base.BaseWebViewActivity;
import com.valmedex.shanghai.newversion.constant.Constants;
import com.valmedex.shanghai.newversion.utils.LocationUtils;
import com.valmedex.shanghai.newversion.utils.LogUtil;
import com.valmedex.shanghai.newversion.utils.SpUtils;
import com.valmedex.shanghai.newversion.utils.ToastUtil;

public class DeliveryConfirmingWebViewActivity extends BaseWebViewActivity {
    private LocationClient mLocClient;
    /**
     * One listener instance is passed to every client that getCurrentLocation creates. onDestroy
     * unregisters this same object.
     */
    private final MyLocationListenner mLocationListener = new MyLocationListenner();
    private double mLatitude;
    private double mLongitude;
    /**
     * Sent with the image picker request. onActivityResult acts only when this code comes back
     * together with the result code below.
     */
    private static final int REQUEST_UPLOAD_REQUESTCODE = 0x01;
    private static final int REQUEST_UPLOAD_RESULTCODE = 0x02;

    @Override
    protected void initView() {
        mWebView = findViewById(R.id.wv_webview);
        setWebViewStatus();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }

    @Override
    protected void initTitle() {
    }

    @Override
    protected void initData() {
        String token = SpUtils.getString("token", "");
        String urlHome = WebUrl.getAbsoluteWebUrl("/houseKeeper/houseManager/myAllOrders");
        String url = urlHome + "?token=" + token;

        showLoading();
        mWebView.loadUrl(url);
        setWebViewParam();
        mWebView.addJavascriptInterface(new MyJsInterface(mContext), "webView");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_UPLOAD_REQUESTCODE && resultCode == REQUEST_UPLOAD_RESULTCODE) {
            String path = data.getStringExtra("mData");
            // The path goes straight into the page through the getImageUrl script call.
            sendImagePath(mWebView, path);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * java调用js方法，给webview设置路径
     */
    private void sendImagePath(WebView webView, String path) {
        // The path is placed inside single quotes in a javascript: URL. Loading that URL runs the
        // page's getImageUrl function with the path.
        webView.loadUrl("javascript:getImageUrl('" + path + "')");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 把当前位置传给网页
     *
     * @param latitude  纬度
     * @param longitude 经度
     */
    private void sendLocation(double latitude, double longitude) {
        // The longitude comes first. For example, a latitude of 31.2 and a longitude of 121.4
        // produce "121.4,31.2".
        final String newLocation = longitude + "," + latitude;
        // post queues the script load on the WebView's UI thread, where WebView methods have to be
        // called, whatever thread delivered the location.
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                String webUrl = "javascript:setLocation('" + newLocation + "')";
                mWebView.loadUrl(webUrl);
            }
        });
    }

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                // If either coordinate prints as "4.9E-324", the smallest positive double, the fix
                // counts as failed. The user sees a toast and the client keeps running.
                if ("4.9E-324".equals(String.valueOf(location.getLatitude()))
                        || "4.9E-324".equals(String.valueOf(location.getLongitude()))) {
                    ToastUtil.showToast("定位失败,请查看手机是否开启定位权限!");
                } else {
                    mLatitude = location.getLatitude();
                    mLongitude = location.getLongitude();
                    LogUtil.e("纬度：", String.valueOf(mLatitude));
                    LogUtil.e("经度：", String.valueOf(mLongitude));
                    sendLocation(mLatitude, mLongitude);
                    // Stopping after the first valid fix means each page request yields one
                    // setLocation call.
                    if (mLocClient.isStarted()) {
                        mLocClient.stop();
                    }
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // This stays null if the page never asked for a location, so there is nothing to release.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(mLocationListener);
            mLocClient.stop();
        }
    }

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

        /**
         * 获取当前位置
         */
        @JavascriptInterface
        public void getCurrentLocation(String data) {
            // Each call builds a new client and stops the previous one. mContext must be an
            // Activity, or the cast throws ClassCastException.
            if (mLocClient != null) {
                mLocClient.stop();
            }
            mLocClient = LocationUtils.getLocation((Activity)mContext, null, mLocationListener);
        }

        /**
         * 上传图片
         */
        @JavascriptInterface
        public void upLoadImage(String data) {
            Intent intent = new Intent(mContext, ImageSelectActivity.class);
            intent.putExtra(Constants.ISDELIVERY, "50");
            // The result comes back in onActivityResult, which forwards the path to the page only
            // if the picker returns result code 2.
            startActivityForResult(intent, REQUEST_UPLOAD_REQUESTCODE);
        }
        @JavascriptInterface
        public void BackWebView(String data) {
            finish();
        }

        /**
         * 统计点击事件
         * @param data 事件id
         */
        @JavascriptInterface
        public void statisticClick(String data) {
            LogUtil.d("传送id",data);
            // The page supplies the event id, and it is passed unchanged to BaseActivity.onEvent
            // with this screen's context.
            BaseActivity.onEvent(mContext, data);
        }
    }
}
