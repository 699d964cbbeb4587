/*
 * Tests the web pages for delivery confirmation, image picking and evaluation, using a fixed base
 * URL and token. It covers the page URL and loading dialog, link handling and the back key. It
 * also covers the JS bridge's location reply, the image upload round trip through
 * ImageSelectActivity, and query strings built from intent extras.
 */
package com.valmedex.shanghai.newversion.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.newversion.utils.SpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeliveryConfirmingWebViewActivityTest {
    /**
     * This is the common prefix of every page URL: the stored server_test_url followed by a fixed
     * path.
     */
    private static final String HOST = "http://web.test/houseKeeper/houseManager/";

    @Before
    public void setUp() {
        SpUtils.putString("server_test_url", "http://web.test");
        SpUtils.putString("token", "t1");
    }

    @Test
    public void pageBridgeLocationAndImage() {
        // A location request made on a destroyed activity must show no toast, even after its
        // queued work has run.
        ActivityController<DeliveryConfirmingWebViewActivity> gone = Robolectric.buildActivity(DeliveryConfirmingWebViewActivity.class).setup();
        js(gone.get()).getCurrentLocation("");
        gone.destroy();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
        DeliveryConfirmingWebViewActivity a = Robolectric.buildActivity(DeliveryConfirmingWebViewActivity.class).setup().get();
        WebView wv = a.findViewById(R.id.wv_webview);
        assertEquals(HOST + "myAllOrders?token=t1", shadowOf(wv).getLastLoadedUrl());
        // The loading dialog shows from creation until onPageFinished dismisses it.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        WebViewClient c = shadowOf(wv).getWebViewClient();
        c.onPageFinished(wv, "");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Unlike BacklogWebViewActivity, any URL loads in the same WebView, even one from a
        // foreign host.
        assertTrue(c.shouldOverrideUrlLoading(wv, "http://x.test/o"));
        assertEquals("http://x.test/o", shadowOf(wv).getLastLoadedUrl());
        shadowOf(wv).setCanGoBack(true);
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(wv).getGoBackInvocations());
        assertFalse(a.isFinishing());
        DeliveryConfirmingWebViewActivity.MyJsInterface js = js(a);
        // Two requests made while no location is known must produce exactly one toast.
        js.getCurrentLocation("");
        js.getCurrentLocation("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("定位失败,请查看手机是否开启定位权限!", ShadowToast.getTextOfLatestToast());
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(34.75);
        fix.setLongitude(113.66);
        // Once a GPS fix is known, the page receives setLocation with longitude first:
        // "113.66,34.75".
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        js.getCurrentLocation("");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:setLocation('113.66,34.75')", shadowOf(wv).getLastLoadedUrl());

        js.upLoadImage("");
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(ImageSelectActivity.class.getName(), pick.getComponent().getClassName());
        // A cancelled pick leaves the last URL unchanged. Only result code 2 with an "mData" extra
        // passes the path on to getImageUrl.
        shadowOf(a).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("javascript:setLocation('113.66,34.75')", shadowOf(wv).getLastLoadedUrl());
        shadowOf(a).receiveResult(pick, 2, new Intent().putExtra("mData", "/sdcard/a.jpg"));
        assertEquals("javascript:getImageUrl('/sdcard/a.jpg')", shadowOf(wv).getLastLoadedUrl());
        // statisticClick has no asserted effect here; the call just must not throw.
        js.statisticClick("e1");
        js.goEstimateList("");
        assertEquals(EvaluateAduitListActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    private static DeliveryConfirmingWebViewActivity.MyJsInterface js(Activity a) {
        // The bridge is fetched by its registered name "webView" and cast to the activity's
        // interface type.
        return (DeliveryConfirmingWebViewActivity.MyJsInterface) shadowOf((WebView) a.findViewById(R.id.wv_webview)).getJavascriptInterface("webView");
    }

    @Test
    public void imageSelectReturnsPickedPathOrNothing() {
        // ImageSelectActivity opens the image picker on create. A picked file Uri comes back as
        // its path under result code 2. A cancel returns RESULT_CANCELED with no data, and both
        // cases finish the activity.
        ImageSelectActivity a = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///sdcard/a.jpg")));
        assertEquals(2, shadowOf(a).getResultCode());
        assertEquals("/sdcard/a.jpg", shadowOf(a).getResultIntent().getStringExtra("mData"));
        assertTrue(a.isFinishing());
        ImageSelectActivity b = Robolectric.buildActivity(ImageSelectActivity.class).setup().get();
        shadowOf(b).receiveResult(shadowOf(b).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(b).getResultCode());
        assertNull(shadowOf(b).getResultIntent());
        assertTrue(b.isFinishing());
    }

    @Test
    public void evaluatePagesCarryTokenAndIds() {
        // Extras are appended as query parameters in a fixed order. The int 7 and the boolean
        // false appear as plain text.
        Activity a = Robolectric.buildActivity(EvaluateAduitWebViewActivity.class, new Intent()
                .putExtra("evaluateId", "e1").putExtra("estimateId", "s2").putExtra("visionOrder", "3")).setup().get();
        assertEquals(HOST + "evaluateAuditPage?token=t1&evaluateId=e1&estimateId=s2&visionOrder=3",
                shadowOf((WebView) a.findViewById(R.id.wv_webview)).getLastLoadedUrl());
        a = Robolectric.buildActivity(EvaluateWebViewActivity.class, new Intent()
                .putExtra("evaluateId", 7).putExtra("isPublic", false)).setup().get();
        assertEquals(HOST + "evaluatePage?token=t1&evaluateId=7&isPublic=false",
                shadowOf((WebView) a.findViewById(R.id.wv_webview)).getLastLoadedUrl());
    }
}
