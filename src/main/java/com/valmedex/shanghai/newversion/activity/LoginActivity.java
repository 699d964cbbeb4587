/*
 * Shows the login screen, fills the account and any remembered password from preferences, and
 * posts a signed login request. On success it stores the session data and opens a screen chosen by
 * the push message id in the launch intent. onCreate reads the intent extras and preferences
 * before initWidget wires the click handlers, so mMsgId, id and tenantId are set before any login
 * response is handled. A QR path (camera permission code 2, then CaptureActivity, then
 * onActivityResult, then bind) posts the scanned userId, time and encrypted fields with the device
 * id to bind this phone. Five quick taps on the logo open a dialog that saves a chosen test server
 * address.
 */
package com.valmedex.shanghai.newversion.activity;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.valmedex.shanghai.R;
import com.valmedex.shanghai.base.BaseActivity;
import com.valmedex.shanghai.bean.ErWeiBean;
import com.valmedex.shanghai.bean.LoginResult;
import com.valmedex.shanghai.bean.ReLoginBean;
import com.valmedex.shanghai.bean.UpResult;
import com.valmedex.shanghai.net.callback.StringCallback;
import com.valmedex.shanghai.newversion.api.HostManager;
import com.valmedex.shanghai.newversion.api.HttpHelper;
import com.valmedex.shanghai.newversion.utils.DialogUtils;
import com.valmedex.shanghai.newversion.utils.JsonUtil;
import com.valmedex.shanghai.newversion.utils.PermissionUtils;
import com.valmedex.shanghai.newversion.utils.SpUtils;
import com.valmedex.shanghai.newversion.utils.SystemInfoUtils;
import com.valmedex.shanghai.newversion.utils.ToastUtil;
import com.valmedex.shanghai.newversion.widght.timeselector.utils.TextUtil;
import com.valmedex.shanghai.utils.CommonUtils;
import com.valmedex.shanghai.utils.LogUtil;
import com.valmedex.shanghai.utils.SPUtils;
import com.pgyersdk.update.PgyUpdateManager;
import com.zxing.activity.CaptureActivity;

import java.net.SocketException;
import java.util.Map;

import okhttp3.Call;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements
        View.OnClickListener {
    private EditText et_username;//用户名密码输入框
    private EditText et_psw;
    private ImageView iv_remember_psw;//记住密码开关;
    /**
     * Preference key for whether the remember-password toggle was on at the last successful login.
     */
    private static final String IS_REMEMBER_PWD = "iselect";
    private boolean mIsSelect;
    /**
     * Kept non-null because handleLoginData switches on it, and a Java switch on a null String
     * throws NullPointerException.
     */
    private String mMsgId = "";
    private String id;//推送带来的id
    private String tenantId;//跳转地址所带的id
    /**
     * Uptime timestamps of the last five logo taps, oldest first. All slots start at zero.
     */
    private long[] mClicks = new long[5];
    private TextView mTvTestName;
    private AlertDialog mTestDialog;
    /**
     * Index picked in the test-address dialog. It is kept across shows because the dialog is built
     * only once.
     */
    private int mSelectPosition = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // Request code 1 matches the first branch of onRequestPermissionsResult, which only warns
        // when access is denied.
        PermissionUtils.requestPermissions(this, 1, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission
                .WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
        update();
        // Read before initWidget, which uses it to set the toggle's initial state.
        mIsSelect = SPUtils.getBoolean(IS_REMEMBER_PWD, false);
        Intent intent = getIntent();
        String msgId = intent.getStringExtra("msgId");// 推送跳转登录界面
        id = intent.getStringExtra("id");// 推送跳转登录界面
        tenantId = intent.getStringExtra("tenantId");// 推送跳转登录界面
        // A null extra becomes "", which handleLoginData treats as the plain main-screen case.
        mMsgId = msgId == null ? "" : msgId;
        String username = SpUtils.getString("houseKeepId", "");
        String psw = SpUtils.getString("psw", "");
        // The view fields are null until initWidget runs, so the prefill below must come after it.
        initWidget();
        if (!CommonUtils.isNull(username)) {
            et_username.setText(username);//设置用户名
            et_username.setSelection(et_username.length());//用户名输入框光标的移动
        }
        if (!CommonUtils.isNull(psw)) {
            et_psw.setText(psw);//设置密码
            et_psw.setSelection(et_psw.length());//密码输入框光标的移动
        }

    }

    /**
     * 蒲公英升级
     */
    private void update() {
        // Registers a non-forced update check that deletes old downloaded APKs first.
        // handleLoginData calls it again for one specific login error type.
        new PgyUpdateManager.Builder().setForced(false)    //不强制更新
                .setUserCanRetry(false)         //失败后不提示重新下载
                .setDeleteHistroyApk(true)      //检查更新前删除本地历史 Apk
                .register();
    }

    @SuppressWarnings("deprecation")
    private void initWidget() {
        ImageView iv_logo = findViewById(R.id.iv_logo);
        mTvTestName = findViewById(R.id.tv_test_name);
        et_username = findViewById(R.id.et_username); //用户名输入框设置
        et_psw = findViewById(R.id.et_psw);//密码输入框设置
        TextView tv_login = findViewById(R.id.tv_login);//登录按钮设置
        RelativeLayout rl_remember_psw = findViewById(R.id.rl_remember_psw);//记住密码按钮
        iv_remember_psw = findViewById(R.id.iv_remember_psw);
        if (mIsSelect) {
            iv_remember_psw.setSelected(true);
        } else {
            iv_remember_psw.setSelected(false);
        }
        rl_remember_psw.setOnClickListener(this);
        tv_login.setOnClickListener(this);
        TextView tv_erwei = findViewById(R.id.tv_erwei);
        ImageView erweima_iv = findViewById(R.id.erweima_iv);
        erweima_iv.setOnClickListener(this);
        tv_erwei.setOnClickListener(this);
        iv_logo.setOnClickListener(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Computed once for the whole result and used by both request codes below.
        boolean isPermissionGranted = PermissionUtils.isPermissionGranted(grantResults);
        switch (requestCode) {
            case 1:
                if (!isPermissionGranted)
                    ToastUtil.showToast("请打开相应功能权限,否则无法正常使用");

                break;
            // Code 2 comes from the scan buttons in onClick. When the camera is granted, the scan
            // starts right away.
            case 2:
                if (!isPermissionGranted)
                    ToastUtil.showToast("您没有打开相机权限,不能扫码!");
                else
                    scan();
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                // Login runs only when every listed permission is held. Otherwise it asks again
                // with code 1 and drops this tap, so the user must tap again after granting.
                if (PermissionUtils.isHasPermissions(Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE)) {
                    if (checkInput())
                        login();
                } else {
                    ToastUtil.showToast("请打开相应功能权限,否则无法正常使用");
                    PermissionUtils.requestPermissions(this, 1, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA, Manifest.permission
                            .WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.CALL_PHONE);
                }
                break;
            case R.id.iv_logo:
                changeTestUrl();
                break;
            case R.id.rl_remember_psw:
                // Only flips the visual state. The choice is saved in saveUserInfo after a
                // successful login.
                iv_remember_psw.setSelected(!iv_remember_psw.isSelected());
                break;
            case R.id.erweima_iv:
            case R.id.tv_erwei:
                if (!PermissionUtils.isHasPermissions(Manifest.permission.CAMERA)) {
                    PermissionUtils.requestPermissions(this, 2, Manifest.permission.CAMERA);
                } else {
                    scan();
                }
                break;
        }
    }

    private void changeTestUrl() {
        // Shifts the five timestamps left and puts the newest in the last slot. Example: taps at
        // 1000, 1300, 1600, 1900 and 2200 ms leave mClicks[0] at 1000, which is at least 2200 -
        // 2000 = 200, so the dialog opens. If the first of the five taps was at 100, the check
        // fails.
        System.arraycopy(mClicks, 1, mClicks, 0, mClicks.length - 1);
        //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间相差不超过2000毫秒，即连续5次点击
        mClicks[mClicks.length - 1] = SystemClock.uptimeMillis();
        if (mClicks[0] >= (SystemClock.uptimeMillis() - 2000)) {
            ToastUtil.showToast("点了5下");
            // Avoids reopening the dialog while it is already on screen.
            if (mTestDialog == null || !mTestDialog.isShowing())
                showTestUrl();
        }
    }

    private void showTestUrl() {
        final String[] testUrlArray = HostManager.getTestUrlArray();
        // Built on first use and reused after that, so the URL array captured here stays the one
        // shown.
        if (mTestDialog == null)
            mTestDialog = DialogUtils.getSingleChoiceDialog(mContext, "测试地址", testUrlArray, 0, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Tapping an item only records the index. The confirm button applies it.
                    mSelectPosition = which;
                }
            }, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // mSelectPosition starts at 0, matching the initially checked item 0 passed to
                    // the dialog, so confirming without a tap picks the first address.
                    String testUrl = testUrlArray[mSelectPosition];
                    LogUtil.e("xy", "存储Url地址= " + testUrl);
                    SPUtils.putString("server_test_url", testUrl);
                    mTvTestName.setText(testUrl);
                }
            }).create();
        mTestDialog.show();
    }

    private void scan() {
        Intent intent_search = new Intent(LoginActivity.this, CaptureActivity.class);
        // onActivityResult does not check the request code, so any RESULT_OK result is read as a
        // scan.
        startActivityForResult(intent_search, 1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            // The scanner returns its decoded text under the "result" key.
            bind(bundle.getString("result"));
        }
    }

    /**
     * 绑定手机
     */
    private void bind(String content) {
        if (TextUtil.isEmpty(content)) {
            ToastUtil.showToast("请扫描正确二维码");
            return;
        }
        // A substring pre-check: the text must mention all three keys before JSON parsing is
        // attempted.
        if (!content.contains("userId") || !content.contains("time") || !content.contains("encrypted")) {
            ToastUtil.showToast("请扫描正确二维码");
            return;
        }
        ErWeiBean erWeiBean;
        try {
            erWeiBean = JSONObject.parseObject(content, ErWeiBean.class);
        } catch (Exception e) {
            ToastUtil.showToast("请扫描正确二维码");
            return;
        }
        String userId = erWeiBean.userId;
        String time = erWeiBean.time;
        String encrypted = erWeiBean.encrypted;
        Map<String, String> paramMap = HttpHelper.getParamMap();
        paramMap.put("userId", userId);
        paramMap.put("time", time);
        paramMap.put("encrypted", encrypted);
        paramMap.put("imei", SystemInfoUtils.getDeviceId());
        // The scan fields plus the device id are posted as a JSON body, unlike login, which posts
        // a form map.
        HttpHelper.postJson("/houseKeeper/my/v1/bindingPhoneEquipment", JsonUtil.toJsonString(paramMap), new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                ToastUtil.showToast("绑定失败");
            }

            @Override
            public void onResponse(String response, int id) {
                try {
                    // A parse failure is only printed, so no toast appears in that case.
                    UpResult upResult = JSONObject.parseObject(response, UpResult.class);
                    if (upResult.success) {
                        ToastUtil.showToast("绑定成功");
                    } else {
                        ToastUtil.showToast(upResult.errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void login() {
        // Both callbacks below dismiss this loading indicator before doing anything else.
        showLoading("正在登录,请稍后!");
        ReLoginBean relogin = new ReLoginBean();
        relogin.registrationID = JPushInterface.getRegistrationID(mContext);
        relogin.deviceType = SystemInfoUtils.getDeviceType();
        relogin.deviceID = SystemInfoUtils.getDeviceId();
        relogin.version = SystemInfoUtils.getVersionName();
        relogin.userId = et_username.getText().toString().trim();
        // The server receives the MD5 of the trimmed password, never the raw text.
        relogin.password = CommonUtils.toMd5(et_psw.getText().toString().trim().getBytes());
        // sign = MD5(MD5(deviceType&deviceID&version&userId&passwordMd5) + "&houseKeeper"). For
        // example, fields a, b, 1.0, u and p give the inner source "a&b&1.0&u&p". Changing the
        // field order or separator changes the sign.
        String signSource = relogin.deviceType + "&" + relogin.deviceID + "&" + relogin.version + "&" + relogin.userId + "&" + relogin.password;
        String md5SignSource = CommonUtils.toMd5(signSource.getBytes());
        String md5Source = md5SignSource + "&houseKeeper";
        relogin.sign = CommonUtils.toMd5(md5Source.getBytes());
        Map<String, String> paramMap = HttpHelper.getParamMap();
        // The whole bean, including the sign, is sent as one JSON string in the "data" parameter.
        paramMap.put("data", JSONObject.toJSONString(relogin));
        HttpHelper.postString("/houseKeeper/v1/login", paramMap, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissLoading();
                // A SocketException is reported as a timeout. Any other error is shown as a
                // generic connection failure.
                if (e instanceof SocketException) {
                    ToastUtil.showToast("连接超时");
                } else
                    ToastUtil.showToast("连接失败");
            }

            @Override
            public void onResponse(String response, int id) {
                dismissLoading();
                handleLoginData(response);
            }
        });
    }

    protected void handleLoginData(String response) {
        try {
            // Any parse or field-access exception below lands in the catch block, which shows a
            // generic login failure.
            LoginResult loginResult = JSONObject.parseObject(response, LoginResult.class);
            if (loginResult.success) {
                // A success with null data stores nothing and does not navigate, leaving the user
                // on this screen.
                if (loginResult.data != null) {
                    saveUserInfo();
                    SpUtils.putString("phoneNumber", loginResult.data.mobile);
                    SpUtils.putString("token", loginResult.token);
                    // The screen opened next depends on mMsgId. Every matched case finishes this
                    // activity so Back does not return to login.
                    SpUtils.putString("login", "true");
                    SpUtils.putString("loginRole", loginResult.data.userRole);
                    // 界面跳转
                    switch (mMsgId) {
                        case ""://主界面
                            startActivity(new Intent(mContext,
                                    BrokerMainActivity.class));
                            finish();
                            break;
                        case "WORK_YK_0001"://抢客界面
                            Intent intent = new Intent(mContext,
                                    RobGuestActivity.class);
                            startActivity(intent);
                            finish();
                            break;
                        case "WORK_YK_0002"://跳转添加客户界面
                            Intent intent2 = new Intent(mContext,
                                    AddSikeActivity.class);
                            // tenantId comes straight from the launch intent and may be null.
                            intent2.putExtra("tenantId", tenantId);
                            intent2.putExtra("isfolag", true);
                            startActivity(intent2);
                            finish();
                            break;
                        case "WORK_YK_0003"://跳转添加带看界面
                            Intent i3 = new Intent(mContext,
                                    OrderLookHouseActivity.class);
                            i3.putExtra("id", id);
                            startActivity(i3);
                            finish();
                            break;

                        // An unrecognised message id still saves the session but stays on the
                        // login screen.
                        default:
                            break;
                    }
                }
            } else {
                // One specific error type triggers another update check before the server's
                // message is shown.
                if (loginResult.errorType.equals("1000100010011")) {
                    update();
                }
                ToastUtil.showToast(loginResult.errorMsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast("登录失败");
        }
    }

    /**
     * 用户信息保存
     */
    private void saveUserInfo() {
        // The account is always saved. The password is saved only when the toggle is on, and is
        // otherwise cleared so the next onCreate does not prefill it.
        SpUtils.putString("houseKeepId", et_username.getText().toString().trim());
        if (iv_remember_psw.isSelected()) {
            SpUtils.putString("psw", et_psw.getText().toString().trim());
            iv_remember_psw.setSelected(true);
        } else {
            SpUtils.putString("psw", "");
            iv_remember_psw.setSelected(false);
        }
        // Persists the toggle so the next onCreate restores it.
        SpUtils.putBoolean(IS_REMEMBER_PWD, iv_remember_psw
                .isSelected());
    }

    /**
     * 检查登录属性
     */
    private boolean checkInput() {
        // Both fields are checked after trimming, the same trimmed values that login() sends.
        if (CommonUtils.isNull(et_username.getText().toString().trim())) {
            showToast("请输入账号");
            return false;
        }
        if (CommonUtils.isNull(et_psw.getText().toString().trim())) {
            showToast("请输入密码");
            return false;
        }
        return true;
    }

    @Override
    protected void addToList() {
        // Adds this activity to the application's activity list only when app is set.
        if (app != null)
            app.addActivity(this);
    }

}
