/*
 * Drives the two-tab review list for a logged-in user, the audit detail opened from it, and the
 * reload after passing an audit. A dispatcher answers each request from its path and JSON body:
 * list calls return one order with id 7, status 1 calls fail with HTTP 500, and other calls return
 * status 0. Every request key is recorded in order in reqs, which the test checks by index.
 */
package com.valmedex.shanghai.newversion.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;
import com.google.gson.Gson;
import com.valmedex.shanghai.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import java.util.*;
import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class RegionalReviewListActivityTest {
    private final MockWebServer server = new MockWebServer();
    /**
     * Synchronized because the dispatcher appends from the server thread while the test reads on
     * the main thread.
     */
    private final List<String> reqs = Collections.synchronizedList(new ArrayList<>());
    private ActivityController<RegionalReviewListActivity> ctl;

    @After
    public void tearDown() throws Exception {
        ctl.destroy();
        server.shutdown();
    }

    @Test
    public void tabsTapAndAuditReloads() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // Key is the path plus the body fields in TreeMap order, e.g.
                // /work/applyLockPwdAction/applyorders{pageNum=1, status=0, token=test-token}, so
                // comparisons do not depend on field order.
                String b = r.getPath() + new TreeMap<>(new Gson().fromJson(r.getBody().readUtf8(), Map.class));
                reqs.add(b);
                return b.contains("status=1") ? new MockResponse().setResponseCode(500)
                        : new MockResponse().setBody("{success:true,data:" + (b.contains("orders") ? "[{id:7}]}" : "{status:0}}"));
            }
        });
        server.start();
        TestSupport.pointAt(server);
        TestSupport.loggedIn("1000400070005");
        ctl = Robolectric.buildActivity(RegionalReviewListActivity.class).setup();
        RegionalReviewListActivity act = ctl.get();
        assertEquals("待审核已审核", ((TextView) act.findViewById(R.id.tv_tab_left)).getText() + "" + ((TextView) act.findViewById(R.id.tv_tab_right)).getText());
        View tab1 = act.getSupportFragmentManager().getFragments().get(1).getView();
        // The status 1 request gets a 500, so the second tab shows its empty view.
        TestSupport.waitFor(() -> tab1.findViewById(R.id.rl_no_audit).getVisibility() == 0);
        RecyclerView rv = act.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.xrv_audit_list);
        // Waits until position 2 is bound; the single returned order sits at position 1.
        TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(2) != null);
        String list = "/work/applyLockPwdAction/applyorders{pageNum=1, status=";
        assertTrue(reqs.containsAll(Arrays.asList(list + "0, token=test-token}", list + "1, token=test-token}")));
        rv.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals("7", next.getStringExtra("orderId"));

        PrivilegePwdAuditActivity p = Robolectric.buildActivity(PrivilegePwdAuditActivity.class, next).setup().get();
        TestSupport.waitFor(() -> p.findViewById(R.id.ll_button).isShown());
        // Requests 0 and 1 are the two tab lists, so index 2 is the detail load for order 7.
        assertTrue(reqs.get(2).endsWith("applyorderDetail{orderId=7, token=test-token}"));
        p.findViewById(R.id.bt_pass_audit).performClick();
        // Passing sends the audit with result Y as request 3, finishes the screen and triggers
        // more list requests, for six in all.
        TestSupport.waitFor(() -> p.isFinishing() && reqs.size() == 6);
        assertTrue(reqs.get(3).endsWith("auditApplyorder{orderId=7, result=Y, token=test-token}"));
        assertTrue(reqs.get(4).startsWith(list));
        // Recreating restores the two tab fragments without adding more.
        assertEquals(2, ctl.recreate().get().getSupportFragmentManager().getFragments().size());
    }
}
