/*
 * Pages through EvaluateAduitListActivity's audited list. A dispatcher logs each request path with
 * its sorted JSON body, answers by pageNum, and fails the second request. The test checks
 * load-more on idle scroll, the retry after that failure, the empty final page, and a row tap that
 * passes the record's ids.
 */
package com.valmedex.shanghai.newversion.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import com.google.gson.Gson;
import com.valmedex.shanghai.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import java.util.*;
import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class EvaluateAduitListActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> reqs = Collections.synchronizedList(new ArrayList<>());

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    @Test
    public void pagesLoadMoreAndRowTap() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                // The TreeMap sorts the body keys, so each logged entry has a stable order, as in
                // "{isAudit=audited, pageNum=1, token=test-token}".
                Map<String, Object> b = new TreeMap<>(new Gson().fromJson(r.getBody().readUtf8(), Map.class));
                reqs.add(r.getPath() + b);
                // Page 1 returns two empty entries, page 2 returns one filled entry, and page 3
                // returns none. The second request overall fails with 忙, whatever its page.
                return new MockResponse().setBody(reqs.size() == 2 ? "{success:false,error:忙}" : "{success:true,data:[" + new String[]{"{},{}", "{evaluateId:v3,estimateId:s3,visionOrder:3}", ""}
                        [Integer.parseInt((String) b.get("pageNum")) - 1] + "]}");
            }
        });
        server.start();
        TestSupport.pointAt(server);
        TestSupport.loggedIn("1000400070005");
        EvaluateAduitListActivity act = Robolectric.buildActivity(EvaluateAduitListActivity.class).setup().get();
        RecyclerView rv = act.findViewById(R.id.xrv_reclist);
        TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(3) != null);
        // Idle scrolls drive requests 2 to 4 in turn: page 2 fails and toasts 忙, the retried page
        // 2 adds a row (position 4 appears), and page 3 comes back empty. The fourth scroll must
        // send nothing more.
        rv.onScrollStateChanged(0); // SCROLL_STATE_IDLE with the footer shown
        TestSupport.waitFor(() -> "忙".equals(ShadowToast.getTextOfLatestToast()));
        rv.onScrollStateChanged(0);
        TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(4) != null);
        rv.onScrollStateChanged(0);
        TestSupport.waitFor(() -> rv.findViewHolderForAdapterPosition(4).itemView.isShown());
        rv.onScrollStateChanged(0);
        // The pause gives any extra request time to reach the server before the count of 4 is
        // asserted.
        Thread.sleep(300);
        assertEquals(4, reqs.size());
        assertEquals("/houseKeeper/houseManager/getListAuditEvaluate{isAudit=audited, pageNum=1, token=test-token}", reqs.get(0));
        assertEquals(5, rv.getAdapter().getItemCount());
        assertFalse(act.findViewById(R.id.rl_no_data).isShown());
        rv.findViewHolderForAdapterPosition(3).itemView.performClick();
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(EvaluateAduitWebViewActivity.class.getName(), next.getComponent().getClassName());
        // Position 3 holds the page-2 row, so the three extras concatenate to "v3" + "s3" + "3".
        assertEquals("v3s33", next.getStringExtra("evaluateId") + next.getStringExtra("estimateId") + next.getStringExtra("visionOrder"));
    }
}
