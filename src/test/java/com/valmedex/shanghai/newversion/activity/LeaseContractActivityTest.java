/*
 * Tests LeaseContractActivity's pending and done tabs, LeaseContractDetailsActivity and
 * AuditPostilActivity against one dispatcher that logs each request path with its sorted body.
 * Replies are chosen by path suffix: task lists, details by taskId, address info by houseId, and
 * the approval result by flag. The controller is built in setUp and destroyed in tearDown. reqs
 * indexes follow the order of requests, so the tests assert positions in it.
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
import com.valmedex.shanghai.newversion.bean.LeaseContractDetailsBean;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;
import java.util.*;
import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class LeaseContractActivityTest {
    private final MockWebServer server = new MockWebServer();
    private final List<String> reqs = Collections.synchronizedList(new ArrayList<>());
    private ActivityController<LeaseContractActivity> ctl;
    private LeaseContractActivity act;

    @Before
    public void setUp() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String p = r.getPath();
                Map<String, Object> b = new TreeMap<>(new Gson().fromJson(r.getBody().readUtf8(), Map.class));
                reqs.add(p + b);
                // An Info request without houseId gets HTTP 500. Only the pending list ("D")
                // without a searchCode has tasks. Detail t0 has an empty cycle list and no
                // houseId. t1 gets pageType D, every other taskId gets Y, and houseId is "h" +
                // taskId, e.g. t2 gives "ht2". Only houseId "ht1" returns an address; others get
                // errorMsg. The approval reply's success is true only for flag "Y".
                return new MockResponse().setResponseCode(p.endsWith("Info") && b.get("houseId") == null ? 500 : 200).setBody(p.endsWith("List") ? "{success:true,data:[" + (b.get("requestType").equals("D")
                && b.getOrDefault("searchCode", "").equals("") ? "{taskId:t1,cfContractId:c1},{taskId:t2,cfContractId:c2,contractCode:HT2}" : "") + "]}"
                : p.endsWith("Detail") ? b.get("taskId").equals("t0") ? "{success:true,data:{cfCycleList:[]}}" : "{success:true,data:{pageType:" + (b.get("taskId").equals("t1") ? "D" : "Y") + ",houseId:h" + b.get("taskId")
                + ",serviceType:服务费,serviceTotal:300,contractProcess:p1,cfCycleList:[{netName:第1期,netPrice:900}]}}"
                : p.endsWith("Info") ? ("ht1".equals(b.get("houseId")) ? "{data:{info:中山路1号}}" : "{errorMsg:无权查看}")
                : "{success:" + b.get("flag").equals("Y") + ",error:已审过}");
            }
        });
        server.start();
        TestSupport.pointAt(server);
        TestSupport.loggedIn("1000400070003");
        ctl = Robolectric.buildActivity(LeaseContractActivity.class).setup();
        act = ctl.get();
    }

    @After
    public void tearDown() throws Exception {
        ctl.destroy();
        server.shutdown();
    }

    private View tab(int i) {
        // Index 0 is the pending tab and index 1 is the done tab, in the fragment manager's order.
        return act.getSupportFragmentManager().getFragments().get(i).getView();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private View row(RecyclerView rv, int i) throws Exception {
        // Waits until the list holds at least i + 1 items and a holder is bound at i, because
        // results arrive on background threads.
        TestSupport.waitFor(() -> rv.getLayoutManager().getItemCount() > i && rv.findViewHolderForAdapterPosition(i) != null);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void tabsSearchResetAndRowTap() throws Exception {
        View top = tab(0).getRootView();
        assertEquals("待审已审", text(top, R.id.tv_tab_left) + text(top, R.id.tv_tab_right));
        RecyclerView rv = tab(0).findViewById(R.id.xrv_audit_list);
        // Position 2 is the second task, the one with contractCode HT2. Position 1 is task t1,
        // which the next test opens.
        assertEquals("合同编号: HT2", text(row(rv, 2), R.id.tv_title));
        TestSupport.waitFor(() -> tab(1).findViewById(R.id.rl_no_audit).getVisibility() == 0);
        assertEquals("暂无已审合同", text(tab(1), R.id.tv_text_hint));
        String list = "/cfContract/cfContractWork/appWorkCfContractApprovalTaskList{pageNum=1, requestType=";
        // On start both tabs request page 1, D for pending and Y for done. containsAll is used
        // because the two requests may arrive in either order.
        assertTrue(reqs.containsAll(Arrays.asList(list + "D, token=test-token}", list + "Y, token=test-token}")));

        TextView kw = act.findViewById(R.id.et_keyword);
        kw.setText("zz");
        act.findViewById(R.id.tv_search).performClick();
        // The search sends searchCode to both lists (requests 3 and 4), and with a searchCode the
        // pending list comes back empty.
        TestSupport.waitFor(() -> reqs.size() == 4 && tab(0).findViewById(R.id.rl_no_audit).isShown());
        assertTrue(reqs.get(2).contains("searchCode=zz") && reqs.get(3).contains("searchCode=zz"));
        assertEquals("暂无待审合同", text(tab(0), R.id.tv_text_hint));

        // Reset clears the keyword and reloads both tabs without a searchCode (requests 5 and 6).
        // The pending list then shows its two tasks again, for an item count of 4.
        act.findViewById(R.id.tv_reset).performClick();
        assertEquals("", kw.getText().toString());
        row(rv, 2).performClick();
        assertEquals(4, rv.getAdapter().getItemCount());
        TestSupport.waitFor(() -> reqs.size() == 6);
        Intent next = shadowOf(act).getNextStartedActivity();
        assertEquals(LeaseContractDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t2c2", next.getStringExtra("taskId") + next.getStringExtra("cfContractId"));

        // Recreate must not duplicate the tab fragments, and the done tab must keep its empty
        // hint.
        act = ctl.recreate().get();
        assertEquals(2, act.getSupportFragmentManager().getFragments().size());
        assertEquals("暂无已审合同", text(tab(1), R.id.tv_text_hint));
    }

    @Test
    public void detailsRowsAddressServiceFeeAndAudit() throws Exception {
        // Row 1 is task t1, whose pageType D makes the audit buttons show.
        row(tab(0).findViewById(R.id.xrv_audit_list), 1).performClick();
        LeaseContractDetailsActivity d = Robolectric.buildActivity(LeaseContractDetailsActivity.class,
                shadowOf(act).getNextStartedActivity()).setup().get();
        RecyclerView rv = d.findViewById(R.id.rv_contract_info);
        int k = R.id.tv_key;
        // These are keys at positions 0, 6, 14, 17 and 18 of the details list. Position 18's key
        // comes from the first cfCycleList entry.
        assertEquals("房屋信息行政地址服务费折扣率承租价格是否递增第1期", text(row(rv, 0), k) + text(row(rv, 6), k) + text(row(rv, 14), k)
                + text(row(rv, 17), k) + text(row(rv, 18), k));
        assertTrue(d.findViewById(R.id.ll_button).isShown());

        TextView addr = row(rv, 6).findViewById(R.id.tv_value);
        // Tapping fetches the address (request index 3 with houseId ht1), replaces the text, and
        // makes the field unclickable.
        addr.performClick();
        TestSupport.waitFor(() -> addr.getText().toString().equals("中山路1号"));
        assertFalse(addr.isClickable());
        assertTrue(reqs.get(3).endsWith("getHouseSecretInfo{houseId=ht1, token=test-token, type=work_sf_view_adminAddress}"));

        row(rv, 14).findViewById(R.id.tv_value).performClick();
        Intent fee = shadowOf(d).getNextStartedActivity();
        assertEquals(ServiceFeeDetailsActivity.class.getName(), fee.getComponent().getClassName());
        // The whole detail bean travels as a Serializable extra, with serviceTotal read as the
        // string "300".
        assertEquals("300", ((LeaseContractDetailsBean.DataBean) fee.getSerializableExtra("data")).serviceTotal);

        // The fail button opens the postil screen with flag N and keeps the details open. The pass
        // button finishes the details screen.
        d.findViewById(R.id.bt_fail_audit).performClick();
        assertEquals("N", shadowOf(d).getNextStartedActivity().getStringExtra("flag"));
        d.findViewById(R.id.bt_pass_audit).performClick();
        assertTrue(d.isFinishing());
        Intent pass = shadowOf(d).getNextStartedActivity();
        assertEquals(AuditPostilActivity.class.getName(), pass.getComponent().getClassName());
        AuditPostilActivity a = Robolectric.buildActivity(AuditPostilActivity.class, pass).setup().get();
        ((TextView) a.findViewById(R.id.et_postil)).setText("同意");
        a.findViewById(R.id.bt_submit).performClick();
        // Submitting posts the approval as request index 4 with the remark and the detail's ids. A
        // TaskList request and one more follow, for 7 requests in all.
        TestSupport.waitFor(() -> a.isFinishing() && reqs.size() == 7);
        assertTrue(reqs.get(4).endsWith("Approval{cfContractId=c1, flag=Y, processType=p1, remark=同意, taskId=t1, token=test-token}"));
        assertTrue(reqs.get(5).contains("TaskList"));

        // The same intent is reused with flag N, so the server replies success false. The error
        // 已审过 shows as a toast and the screen stays open.
        AuditPostilActivity f = Robolectric.buildActivity(AuditPostilActivity.class, pass.putExtra("flag", "N")).setup().get();
        f.findViewById(R.id.bt_submit).performClick();
        TestSupport.waitFor(() -> "已审过".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(f.isFinishing());

        // Task t9 gets pageType Y, which hides the button bar. Its houseId ht9 gets errorMsg,
        // which is shown as a dialog message.
        LeaseContractDetailsActivity y = Robolectric.buildActivity(LeaseContractDetailsActivity.class, new Intent().putExtra("taskId", "t9")).setup().get();
        row(y.findViewById(R.id.rv_contract_info), 6).findViewById(R.id.tv_value).performClick();
        TestSupport.waitFor(() -> text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.message).equals("无权查看"));
        assertFalse(y.findViewById(R.id.ll_button).isShown());

        // Detail t0 has no houseId, so the Info request gets 500. That shows the network error
        // toast, and the loading dialog must be dismissed.
        LeaseContractDetailsActivity n = Robolectric.buildActivity(LeaseContractDetailsActivity.class, new Intent().putExtra("taskId", "t0")).setup().get();
        row(n.findViewById(R.id.rv_contract_info), 6).findViewById(R.id.tv_value).performClick();
        TestSupport.waitFor(() -> "亲,网络有问题,请检查网络!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
