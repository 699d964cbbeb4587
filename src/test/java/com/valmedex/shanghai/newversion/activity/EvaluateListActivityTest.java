/*
 * Tests EvaluateListActivity with one queued response per launch. The request body must carry
 * houseId and isPublic from the intent, and each row shows its creation time. A tap opens
 * EvaluateWebViewActivity only for lookable entries, and a failure reply shows its error as a
 * toast.
 */
package com.valmedex.shanghai.newversion.activity;

import static org.junit.Assert.*;
import static android.view.View.MeasureSpec.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.TestSupport;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class EvaluateListActivityTest {
    private final MockWebServer mServer = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        mServer.start();
        TestSupport.pointAt(mServer);
        TestSupport.loggedIn("1000400070001");
    }

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
    }

    private EvaluateListActivity start(String body) {
        // Single quotes are turned into double quotes so the JSON bodies can be written without
        // escaping. Each launch consumes exactly one enqueued response.
        mServer.enqueue(new MockResponse().setBody(body.replace('\'', '"')));
        Intent intent = new Intent().putExtra("houseId", "7").putExtra("isPublic", false);
        return Robolectric.buildActivity(EvaluateListActivity.class, intent).setup().get();
    }

    @Test
    public void listsEvaluationsAndOpensOnlyLookable() throws Exception {
        EvaluateListActivity activity = start("{'success':true,'data':{'estimateVOList':[{'id':11,'visionOrder':1,"
                + "'createTime':'d1','isLook':true},{'id':12,'visionOrder':2,'createTime':'d2','isLook':false}]}}");
        // takeRequest blocks until the activity's request arrives. getString also accepts a JSON
        // boolean, so isPublic matches whether it is sent as false or "false".
        JSONObject req = new JSONObject(mServer.takeRequest().getBody().readUtf8());
        assertEquals("7", req.getString("houseId"));
        assertEquals("false", req.getString("isPublic"));
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.xrv_reclist);
        // Two entries give an item count of 4; the first entry's row sits at position 1 and the
        // second's at position 2.
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == 4);
        // Exact 480x800 measure specs give the list a size, so bound holders exist for the
        // positions read below.
        rv.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(800, EXACTLY));
        rv.layout(0, 0, 480, 800);
        View row = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("d1", ((TextView) row.findViewById(R.id.tv_subtitle)).getText().toString());
        row.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(EvaluateWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(11, started.getIntExtra("evaluateId", 0));
        assertFalse(started.getBooleanExtra("isPublic", true));
        // The second entry has isLook false, so tapping it starts nothing and toasts the order
        // warning instead.
        rv.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals("请按顺序查看推荐单!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void failureToastsError() throws Exception {
        start("{'success':false,'error':'房源不存在'}");
        TestSupport.waitFor(() -> "房源不存在".equals(ShadowToast.getTextOfLatestToast()));
    }
}
