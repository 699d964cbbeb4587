/*
 * Robolectric tests that drive LoginActivity against a MockWebServer. Each test starts the
 * activity with the listed permissions granted, fills the account and password fields and taps
 * login through the helpers. It then checks the recorded HTTP request, the values stored through
 * SpUtils, the next activity started, the toasts shown or the dialog opened. login() queues one
 * successful reply before tapping and waits for the activity to finish, so each call to it
 * consumes exactly one queued response.
 */
package com.valmedex.shanghai.newversion.activity;

import static android.Manifest.permission.*;
import static android.os.Looper.getMainLooper;
import static com.valmedex.shanghai.TestSupport.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valmedex.shanghai.R;
import com.valmedex.shanghai.TestSupport;
import com.valmedex.shanghai.bean.ReLoginBean;
import com.valmedex.shanghai.newversion.api.HostManager;
import com.valmedex.shanghai.newversion.utils.SpUtils;
import com.valmedex.shanghai.newversion.utils.SystemInfoUtils;
import com.zxing.activity.CaptureActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.time.Duration;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Canned successful reply; its token, mobile and userRole are asserted as stored under token,
     * phoneNumber and loginRole.
     */
    static final String OK = "{\"success\":true,\"token\":\"T\",\"data\":{\"mobile\":\"13800000000\",\"userRole\":\"1000400070001\"}}";
    final MockWebServer s = new MockWebServer();
    LoginActivity a;

    @Before
    public void setUp() throws Exception {
        s.start();
        // Done before the activity is built, since the tests expect the app's requests to be
        // recorded by s.
        TestSupport.pointAt(s);
        // Granted up front so login is not stopped by the permission check; one test later denies
        // CAMERA to reach that branch.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, CAMERA,
                WRITE_EXTERNAL_STORAGE, ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, CALL_PHONE);
        a = start(new Intent());
    }

    @After
    public void tearDown() throws Exception {
        s.shutdown();
    }

    static LoginActivity start(Intent i) {
        return Robolectric.buildActivity(LoginActivity.class, i).setup().get();
    }

    /**
     * Sets both fields and taps login in one step; performClick runs the listener at once, so a
     * validation toast can be read right after, while network results must be waited for.
     */
    static void type(Activity x, String u, String p) {
        ((TextView) x.findViewById(R.id.et_username)).setText(u);
        ((TextView) x.findViewById(R.id.et_psw)).setText(p);
        x.findViewById(R.id.tv_login).performClick();
    }

    static String text(Activity x, int id) {
        return ((TextView) x.findViewById(id)).getText().toString();
    }

    /**
     * Queues one OK reply, logs in with password pw, waits until the activity finishes and returns
     * the intent it started, which is the screen chosen after login.
     */
    Intent login(LoginActivity x, String u) throws Exception {
        s.enqueue(new MockResponse().setBody(OK));
        type(x, u, "pw");
        waitFor(x::isFinishing);
        return shadowOf(x).getNextStartedActivity();
    }

    /**
     * Lowercase hex MD5; signum 1 keeps the BigInteger non-negative and %032x keeps leading zeros,
     * so a digest starting with byte 0x0f still gives 32 digits.
     */
    static String md5(String t) throws Exception {
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(t.getBytes())));
    }

    @Test
    public void j1_loginPostsSignedFormStoresUserAndOpensHome() throws Exception {
        assertEquals(BrokerMainActivity.class.getName(), login(a, "u1").getComponent().getClassName());
        RecordedRequest r = s.takeRequest();
        assertEquals("/houseKeeper/v1/login", r.getPath());
        assertTrue(r.getHeader("Content-Type").startsWith("application/x-www-form-urlencoded"));
        // The form body is read as a query string so HttpUrl percent-decodes the data field, which
        // holds the login bean as JSON.
        ReLoginBean b = JSON.parseObject(HttpUrl.get("http://h/?" + r.getBody().readUtf8()).queryParameter("data"), ReLoginBean.class);
        assertEquals("u1", b.userId);
        assertEquals(md5("pw"), b.password);
        // Sign is md5 of (md5 of deviceType&deviceID&version&userId&hashedPassword) followed by
        // &houseKeeper; with userId u1 the inner string ends in &u1& and then md5("pw").
        assertEquals(md5(md5(b.deviceType + "&" + b.deviceID + "&" + b.version + "&u1&" + b.password) + "&houseKeeper"), b.sign);
        assertEquals("T", SpUtils.getString("token", ""));
        assertEquals("1000400070001", SpUtils.getString("loginRole", ""));
        assertEquals("13800000000", SpUtils.getString("phoneNumber", ""));
        assertEquals("u1", SpUtils.getString("houseKeepId", ""));
    }

    Intent push(String msgId) throws Exception {
        return login(start(new Intent().putExtra("msgId", msgId).putExtra("id", "I").putExtra("tenantId", "TN")), "u1");
    }

    @Test
    public void j1_pushMsgIdOpensItsScreen() throws Exception {
        // Each msgId opens a different screen; 0002 also passes tenantId and the isfolag flag, and
        // 0003 passes id.
        assertEquals(RobGuestActivity.class.getName(), push("WORK_YK_0001").getComponent().getClassName());
        Intent i = push("WORK_YK_0002");
        assertEquals(AddSikeActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("TN", i.getStringExtra("tenantId"));
        assertTrue(i.getBooleanExtra("isfolag", false));
        i = push("WORK_YK_0003");
        assertEquals(OrderLookHouseActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("I", i.getStringExtra("id"));
    }

    @Test
    public void j1_emptyFieldsFailureAndMissingPermissions() throws Exception {
        // A username of one space is rejected like an empty one.
        type(a, " ", "pw");
        assertEquals("请输入账号", getTextOfLatestToast());
        type(a, "u1", "");
        assertEquals("请输入密码", getTextOfLatestToast());
        // Neither validation failure reaches the network.
        assertEquals(0, s.getRequestCount());
        // On a failure reply the server's errorMsg is toasted, the activity stays open and no
        // token is stored.
        s.enqueue(new MockResponse().setBody("{\"success\":false,\"errorType\":\"1000100010003\",\"errorMsg\":\"账号或密码错误\"}"));
        type(a, "u1", "bad");
        waitFor(() -> "账号或密码错误".equals(getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals("", SpUtils.getString("token", ""));
        // Kept to show that the next tap makes a new permission request rather than leaving this
        // one as the latest.
        ShadowActivity.PermissionsRequest first = shadowOf(a).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(CAMERA);
        type(a, "u1", "pw");
        // With CAMERA denied the tap shows this toast and asks again with request code 1; the
        // request count staying at 1 shows no login was sent.
        assertEquals("请打开相应功能权限,否则无法正常使用", getTextOfLatestToast());
        assertNotSame(first, shadowOf(a).getLastRequestedPermission());
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        assertEquals(1, s.getRequestCount());
    }

    @Test
    public void j2_rememberSwitchKeepsPasswordOrOnlyAccount() throws Exception {
        // This first tap turns remember-password on, as the next start shows the switch selected.
        a.findViewById(R.id.rl_remember_psw).performClick();
        login(a, "u1");
        // A new activity instance fills the saved account and password on start.
        LoginActivity b = start(new Intent());
        assertEquals("u1", text(b, R.id.et_username));
        assertEquals("pw", text(b, R.id.et_psw));
        assertTrue(b.findViewById(R.id.iv_remember_psw).isSelected());
        // Turning the switch off keeps only the account: the next start fills u2 and leaves the
        // password blank.
        b.findViewById(R.id.rl_remember_psw).performClick();
        login(b, "u2");
        LoginActivity c = start(new Intent());
        assertEquals("u2", text(c, R.id.et_username));
        assertEquals("", text(c, R.id.et_psw));
        assertFalse(c.findViewById(R.id.iv_remember_psw).isSelected());
    }

    @Test
    public void j3_fiveLogoTapsWithin2sChooseTestServer() {
        View logo = a.findViewById(R.id.iv_logo);
        // Four taps, 3 s of idle time, then one tap: five taps spread over more than 2 s open no
        // dialog.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        for (int i = 0; i < 4; i++) logo.performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        logo.performClick();
        assertNull(ShadowDialog.getLatestDialog());
        // These four plus the previous tap make five inside 2 s, which opens the server chooser.
        for (int i = 0; i < 4; i++) logo.performClick();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        ListView lv = d.getListView();
        // Selects row 1 of the list and confirms with the positive button; idle() runs posted work
        // before the checks.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        // The chosen entry is saved as server_test_url, shown in tv_test_name and returned as the
        // current host.
        String url = HostManager.getTestUrlArray()[1];
        assertEquals(url, SpUtils.getString("server_test_url", ""));
        assertEquals(url, text(a, R.id.tv_test_name));
        assertEquals(url, HostManager.getHost());
    }

    @Test
    public void j4_qrCodeBindsPhone() throws Exception {
        // The QR icon starts CaptureActivity for a result; scan() feeds codes back through that
        // same request.
        a.findViewById(R.id.erweima_iv).performClick();
        Intent cam = shadowOf(a).getNextStartedActivityForResult().intent;
        assertEquals(CaptureActivity.class.getName(), cam.getComponent().getClassName());
        // Served in order: the first scan gets success, the second a failure with errorMsg E.
        s.enqueue(new MockResponse().setBody("{\"success\":true}"));
        s.enqueue(new MockResponse().setBody("{\"success\":false,\"errorMsg\":\"E\"}"));
        String code = "{\"userId\":\"u\",\"time\":\"1\",\"encrypted\":\"x\"}";
        scan(cam, code);
        waitFor(() -> "绑定成功".equals(getTextOfLatestToast()));
        RecordedRequest r = s.takeRequest();
        assertEquals("/houseKeeper/my/v1/bindingPhoneEquipment", r.getPath());
        JSONObject j = new JSONObject(r.getBody().readUtf8());
        // The bind body copies userId, time and encrypted from the code and adds the device id as
        // imei, so u+1+x+deviceId concatenates to u1x followed by the device id.
        assertEquals("u1x" + SystemInfoUtils.getDeviceId(), j.getString("userId") + j.getString("time")
                + j.getString("encrypted") + j.getString("imei"));
        scan(cam, code);
        waitFor(() -> "E".equals(getTextOfLatestToast()));
        // Non-JSON text, JSON missing time and encrypted, and an empty string each show the same
        // toast; reset() clears the last toast so every pass must produce its own.
        for (String bad : new String[]{"userId time encrypted", "{\"userId\":\"u\"}", ""}) {
            ShadowToast.reset();
            scan(cam, bad);
            assertEquals("请扫描正确二维码", getTextOfLatestToast());
        }
        // Only the two well-formed scans sent a request.
        assertEquals(2, s.getRequestCount());
    }

    /**
     * Delivers code as the result extra with RESULT_OK, as if the scanner had returned it.
     */
    void scan(Intent cam, String code) {
        shadowOf(a).receiveResult(cam, Activity.RESULT_OK, new Intent().putExtra("result", code));
    }
}
