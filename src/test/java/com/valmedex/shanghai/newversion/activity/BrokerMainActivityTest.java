/*
 * Drives BrokerMainActivity against a MockWebServer. Its dispatcher serves a two-image banner, a
 * list count that tests can swap, and a login reply; every other path gets 404. The tests cover
 * tab switching and the exit dialog, the home fragment and grid tiles each role code gets, banner
 * auto-advance, the message flag, push broadcasts, the approval badge and a plain sub-screen.
 * Helpers start the activity for a role, return the one visible fragment, lay out the grid to
 * reach a tile, and shorten the next started activity to its simple class name.
 */
package com.valmedex.shanghai.newversion.activity;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.TestSupport;
import com.valmedex.shanghai.newversion.utils.SpUtils;
import com.valmedex.shanghai.newversion.widght.FlyBanner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.jpush.android.api.JPushInterface;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class BrokerMainActivityTest {
    private final MockWebServer mServer = new MockWebServer();
    /**
     * The field is volatile because the dispatcher reads it on MockWebServer's thread, while tests
     * replace it between launches on the test thread.
     */
    private volatile String mCount = "{\"success\":true,\"data\":5}";

    @Before
    public void setUp() throws Exception {
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String p = r.getPath();
                if (p.endsWith("getHomeBanner")) {
                    // The banner image URLs point back at this same server, and those .png paths
                    // fall through to the 404 branch below.
                    return new MockResponse().setBody("{\"success\":true,\"data\":[{\"imageUrl\":\"" + mServer.url("/a.png")
                            + "\"},{\"imageUrl\":\"" + mServer.url("/b.png") + "\"}]}");
                }
                // Paths are matched by suffix. "login" answers with LoginActivityTest.OK, so the
                // push test can finish logging in.
                return p.endsWith("ListCount") ? new MockResponse().setBody(mCount)
                        : p.endsWith("login") ? new MockResponse().setBody(LoginActivityTest.OK) : new MockResponse().setResponseCode(404);
            }
        });
        mServer.start();
        TestSupport.pointAt(mServer);
    }

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
    }

    private BrokerMainActivity start(String role) {
        // The role code is appended to a fixed prefix to form the stored loginRole, e.g. "01"
        // becomes "1000400070001".
        TestSupport.loggedIn("10004000700" + role);
        return Robolectric.buildActivity(BrokerMainActivity.class).setup().get();
    }

    private Fragment shown(BrokerMainActivity a) {
        // The looper is idled so pending fragment transactions commit before visibility is read.
        // The assertion then requires exactly one fragment that is not hidden.
        shadowOf(Looper.getMainLooper()).idle();
        List<Fragment> v = new ArrayList<>();
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) v.add(f);
        }
        assertEquals(1, v.size());
        return v.get(0);
    }

    private View tile(Activity a, int i) {
        RecyclerView rv = a.findViewById(R.id.rv_gridview);
        // Measure and layout give the grid a size so holders get bound.
        // findViewHolderForAdapterPosition returns null for a position not laid out, which makes
        // .itemView throw.
        rv.measure(480, 800);
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    private String next(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // The regex strips everything up to the last dot, e.g. "com.x.RobGuestActivity" becomes
        // "RobGuestActivity". A null result means no activity was started.
        return i == null ? null : i.getComponent().getClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void tabsShowTheirFragments_backKeyAsksThenFinishes() {
        BrokerMainActivity a = start("01");
        View home = a.findViewById(R.id.rb_home_fragment), rent = a.findViewById(R.id.rb_rent_fragment),
                my = a.findViewById(R.id.rb_my_fragment);
        assertTrue(home.isSelected());
        rent.performClick();
        assertEquals("ForRentFragment", shown(a).getClass().getSimpleName());
        assertTrue(rent.isSelected() && !home.isSelected());
        my.performClick();
        assertEquals("MyFragment", shown(a).getClass().getSimpleName());
        assertTrue(my.isSelected() && !rent.isSelected());
        home.performClick();
        assertEquals("BrokerFragment", shown(a).getClass().getSimpleName());
        // A separate controller checks that the chosen tab survives recreate: after "my" is
        // selected, the recreated activity still shows MyFragment.
        ActivityController<BrokerMainActivity> c = Robolectric.buildActivity(BrokerMainActivity.class).setup();
        c.get().findViewById(R.id.rb_my_fragment).performClick();
        assertEquals("MyFragment", shown(c.recreate().get()).getClass().getSimpleName());

        // A null KeyEvent is enough here. Back returns true and shows the confirm dialog instead
        // of finishing right away.
        assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, null));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定退出相寓work吗?", ((TextView) d.findViewById(android.R.id.message)).getText().toString());
        assertFalse(a.isFinishing());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's click runs through a Handler message, so the looper is idled
        // before isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void roleRules_homeFragmentTilesAndTargets() {
        // Each row reads "roles|fragment prefix|label Target pairs". Roles separated by spaces
        // share the same fragment, labels and targets.
        String[] rows = {
                "01|Broker|待租地图 ForRentMap 抢客 RobGuest 私客 PrivateGuest 约看 AddSike 私盘 PrivateHouse 公盘 PublicHouse",
                "02|HouseDirector|确认送达 DeliveryConfirmingWebView",
                "04|HouseDirector|待租地图 ForRentMap 私盘 PrivateHouse 公盘 PublicHouse",
                "03|ShopManager|待租地图 ForRentMap 新客户 YiRobGuest 我的审批 LeaseContract",
                "05|RegionalManager|待租地图 ForRentMap 待办总览 BacklogWebView",
                "06 07 08 09 13|RegionalManager|待租地图 ForRentMap 我的审批 LeaseContract",
                "10|RegionalManager|待办总览 BacklogWebView"};
        for (String row : rows) {
            String[] c = row.split("\\|"), t = c[2].split(" ");
            // n is the number of labelled tiles, and cells rounds n up to a multiple of 4. For
            // example, 6 pairs give n=6 and cells=8, and 1 pair gives n=1 and cells=4. The padding
            // cells must show an empty label and start nothing.
            int n = t.length / 2, cells = (n + 3) / 4 * 4;
            for (String role : c[0].split(" ")) {
                BrokerMainActivity a = start(role);
                assertEquals(role, c[1] + "Fragment", shown(a).getClass().getSimpleName());
                assertEquals(role, cells, ((RecyclerView) a.findViewById(R.id.rv_gridview)).getAdapter().getItemCount());
                for (int i = 0; i < cells; i++) {
                    View v = tile(a, i);
                    // The tile is clicked first; next(a) then returns the target plus "Activity",
                    // or null for a padding cell.
                    v.performClick();
                    String label = ((TextView) v.findViewById(R.id.tv_label)).getText().toString();
                    assertEquals(role, i < n ? t[2 * i] : "", label);
                    assertEquals(role + label, i < n ? t[2 * i + 1] + "Activity" : null, next(a));
                }
            }
        }
    }

    @Test
    public void bannerShowsServedImagesAndMovesOnEvery3s() throws Exception {
        FlyBanner b = start("01").findViewById(R.id.fl_banner);
        // The adapter is set only after the getHomeBanner response arrives on a background thread,
        // so the test waits for it.
        TestSupport.waitFor(() -> b.getAdapter() != null);
        assertEquals(2, b.getAdapter().getCount());
        assertEquals(0, b.getCurrentItem());
        // Advancing the main looper clock by 3 s moves to the next image. With two images, the
        // second advance wraps back to 0.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(1, b.getCurrentItem());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(0, b.getCurrentItem());
    }

    @Test
    public void messageFlagAndTitleIcons() {
        for (String role : new String[]{"01", "02", "03", "05"}) {
            // The flag is set again before each launch so the news icon starts selected. Clicking
            // the icon must clear both its selection and the stored flag.
            SpUtils.putBoolean("isHasMessage", true);
            BrokerMainActivity a = start(role);
            View news = a.findViewById(R.id.iv_news);
            assertTrue(news.isSelected());
            news.performClick();
            assertEquals("MessageCenterActivity", next(a));
            assertFalse(news.isSelected() || SpUtils.getBoolean("isHasMessage", true));
            a.findViewById(R.id.iv_human).performClick();
            assertEquals("MineActivity", next(a));
        }
    }

    private Intent push(String action, String extra) {
        Application app = RuntimeEnvironment.getApplication();
        // The broadcast is limited to the app's package and carries the JPush extra. Idling
        // delivers it, and any activity started from the application context is returned.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()).putExtra(JPushInterface.EXTRA_EXTRA, extra));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void pushLightsNewsOnResume_openedNotificationLogsIntoItsScreen() throws Exception {
        TestSupport.loggedIn("1000400070001");
        ActivityController<BrokerMainActivity> c = Robolectric.buildActivity(BrokerMainActivity.class).setup();
        View news = c.get().findViewById(R.id.iv_news);
        assertFalse(news.isSelected());
        // A received message starts nothing, and the icon changes only after the activity goes
        // through pause and resume.
        assertNull(push(JPushInterface.ACTION_MESSAGE_RECEIVED, null));
        assertFalse(news.isSelected());
        c.pause().resume();
        assertTrue(news.isSelected());

        // Opening a notification must start LoginActivity in a new task, carrying "id" = "77"
        // taken from the extra JSON.
        Intent i = push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"msgId\":\"WORK_YK_0001\",\"id\":77}");
        assertEquals(LoginActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("77", i.getStringExtra("id"));
        assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // The permissions are granted so LoginActivity can go on to log in. With this msgId, the
        // login is expected to land on RobGuestActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_PHONE_STATE, CAMERA, WRITE_EXTERNAL_STORAGE,
                ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION, CALL_PHONE);
        LoginActivity l = LoginActivityTest.start(i);
        LoginActivityTest.type(l, "u1", "pw");
        TestSupport.waitFor(l::isFinishing);
        assertEquals("RobGuestActivity", next(l));
    }

    @Test
    public void approvalCountOnBadge_failureToastsError() throws Exception {
        for (String role : new String[]{"03", "08"}) {
            mCount = "{\"success\":true,\"data\":5}";
            BrokerMainActivity a = start(role);
            // The badge tile sits at index 2 for role 03 and at index 1 for role 08, matching
            // 我的审批's place in the roleRules rows.
            int pos = role.equals("03") ? 2 : 1;
            TestSupport.waitFor(() -> tile(a, pos).findViewById(R.id.tv_number).getVisibility() == View.VISIBLE);
            assertEquals("5", ((TextView) tile(a, pos).findViewById(R.id.tv_number)).getText().toString());
            // Swapping mCount makes the next launch receive a failure. ShadowToast.reset clears
            // earlier toasts, so the wait only matches the new error toast.
            mCount = "{\"success\":false,\"error\":\"没有权限\"}";
            ShadowToast.reset();
            start(role);
            TestSupport.waitFor(() -> "没有权限".equals(ShadowToast.getTextOfLatestToast()));
        }
    }

    @Test
    public void plainScreenShowsTitleAndClosesOnBackArrow() {
        BrokerMainActivity a = start("01");
        // actionStart records its intent on the main activity, and that intent is replayed to
        // build PublicHouseActivity.
        PublicHouseActivity.actionStart(a);
        Intent i = shadowOf(a).getNextStartedActivity();
        PublicHouseActivity p = Robolectric.buildActivity(PublicHouseActivity.class, i).setup().get();
        assertEquals("公盘", ((TextView) p.findViewById(R.id.tv_center)).getText().toString());
        // On this screen iv_human acts as the back arrow and finishes the activity, unlike on the
        // main screen, where it opens MineActivity.
        p.findViewById(R.id.iv_human).performClick();
        assertTrue(p.isFinishing());
    }
}
