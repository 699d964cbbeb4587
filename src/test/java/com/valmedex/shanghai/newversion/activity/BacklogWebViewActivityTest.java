/*
 * Checks BacklogWebViewActivity with a fixed base URL and token. It covers the page URL it loads
 * and the JavaScript bridge named "webView", which starts list screens or finishes the activity.
 * It also covers per-host link routing, the JS confirm and alert dialogs, and the back key
 * stepping back through WebView history.
 */
package com.valmedex.shanghai.newversion.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v7.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.newversion.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BacklogWebViewActivityTest {
    private BacklogWebViewActivity mA;
    private WebView mWv;

    @Before
    public void setUp() {
        // Both values must be stored before the activity is built, because the URL asserted in the
        // first test is composed from the base and the token.
        SpUtils.putString("server_test_url", "http://web.test");
        SpUtils.putString("token", "t1");
        mA = Robolectric.buildActivity(BacklogWebViewActivity.class).setup().get();
        mWv = mA.findViewById(R.id.wv_webview);
    }

    @Test
    public void loadsPageWithTokenAndBridgeOpensListsAndCloses() {
        assertEquals("http://web.test/houseKeeper/houseManager/appBacklogPage?token=t1", shadowOf(mWv).getLastLoadedUrl());
        BacklogWebViewActivity.MyJsInterface js = (BacklogWebViewActivity.MyJsInterface) shadowOf(mWv).getJavascriptInterface("webView");
        js.goEstimateList("");
        assertEquals(EvaluateAduitListActivity.class.getName(), shadowOf(mA).getNextStartedActivity().getComponent().getClassName());
        js.goLockPasswordApplyList("");
        assertEquals(RegionalReviewListActivity.class.getName(), shadowOf(mA).getNextStartedActivity().getComponent().getClassName());
        js.BackWebView("");
        assertTrue(mA.isFinishing());
    }

    @Test
    public void sameHostLinksStayOthersGoOutAndJsDialogsAnswer() {
        WebViewClient c = shadowOf(mWv).getWebViewClient();
        // Host matching ignores case, so "WEB.test" counts as the stored "web.test". The link
        // loads in place and no outside activity starts.
        assertTrue(c.shouldOverrideUrlLoading(mWv, "http://WEB.test/a"));
        assertEquals("http://WEB.test/a", shadowOf(mWv).getLastLoadedUrl());
        assertNull(shadowOf(mA).getNextStartedActivity());
        // A different host is handed to an ACTION_VIEW intent, and the WebView keeps its previous
        // URL.
        assertTrue(c.shouldOverrideUrlLoading(mWv, "http://other.test/b"));
        Intent out = shadowOf(mA).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("http://other.test/b", out.getDataString());
        assertEquals("http://WEB.test/a", shadowOf(mWv).getLastLoadedUrl());

        final boolean[] ok = new boolean[1];
        WebChromeClient cc = shadowOf(mWv).getWebChromeClient();
        // Two results are answered in two ways: back is answered by cancelling the dialog, and
        // confirm by pressing the negative button. The final check expects both to end up
        // cancelled.
        JsResult back = new JsResult(r -> { }), confirm = new JsResult(r -> { });
        cc.onJsConfirm(mWv, "", "ok?", back);
        ShadowDialog.getLatestDialog().cancel();
        cc.onJsConfirm(mWv, "", "ok?", confirm);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // The alert has no visible negative button, and its callback sets ok[0] only once the
        // result is confirmed.
        cc.onJsAlert(mWv, "", "hi", new JsResult(r -> ok[0] = true));
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertFalse(alert.getButton(DialogInterface.BUTTON_NEGATIVE).isShown());
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // AlertDialog button clicks are delivered through a Handler message, so the looper is
        // idled before ok[0] is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ok[0]);
        assertTrue(shadowOf(back).wasCancelled() && shadowOf(confirm).wasCancelled());

        // With history available, back calls goBack once, reports the key as handled and leaves
        // the activity running.
        shadowOf(mWv).setCanGoBack(true);
        assertTrue(mA.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(mWv).getGoBackInvocations());
        assertFalse(mA.isFinishing());
    }
}
