/*
 * Robolectric tests for the rent list tab of BrokerMainActivity and its four filter panels. A
 * dispatcher answers by path: house list requests have their body queued in mHouseReqs and return
 * one house, the business circle call returns one circle, and the subway GET returns one line with
 * two stations unless mNoLine is set. Any other request gets 404. req() takes house requests one
 * at a time, so each test checks which filters and page number every reload sent after a tap.
 * tab(), list() and row() tap, wait for and lay out the views involved.
 */
package com.valmedex.shanghai.newversion.fragment;

import static org.junit.Assert.*;
import static android.view.View.MeasureSpec.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valmedex.shanghai.R;
import com.valmedex.shanghai.TestSupport;
import com.valmedex.shanghai.newversion.activity.BrokerMainActivity;
import com.valmedex.shanghai.newversion.activity.EvaluateListActivity;

import org.json.JSONObject;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.*;

@RunWith(RobolectricTestRunner.class)
public class ForRentFragmentTest {
    private final MockWebServer mServer = new MockWebServer();
    private final LinkedBlockingQueue<String> mHouseReqs = new LinkedBlockingQueue<>();
    /**
     * Volatile because the dispatcher reads it on the server thread after the test sets it.
     */
    private volatile boolean mNoLine;
    private BrokerMainActivity mActivity;
    private ForRentFragment mFragment;
    private View mView, mPanel;

    @Before
    public void setUp() throws Exception {
        mServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest r) {
                String p = r.getRequestUrl().encodedPath(), b = null;
                if (p.equals("/houseKeeper/houseManager/getForRentHouseList")) {
                    mHouseReqs.add(r.getBody().readUtf8());
                    b = "{'success':true,'data':[{'houseId':'7','houseCode':'Z7','projectName':'P','houseType':'2室','isPublic':true}]}";
                } else if (p.equals("/common/businessCircle/getBusinessCircleForHousekeeper")) {
                    b = "{'success':true,'data':[{'id':'b1','buscirName':'二七商圈'}]}";
                } else if (p.equals("/subway/getSubWayInfo") && r.getMethod().equals("GET")) {
                    b = "{'success':true,'data':{'lineList':[" + (mNoLine ? "" : "{'id':'L1','name':'1号线','stationList':"
                            + "[{'id':'S1','name':'二七广场'},{'id':'S2','name':'紫荆山'}]}") + "]}}";
                }
                // Single quotes keep the literals short and are turned into double quotes before
                // sending.
                return b == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(b.replace('\'', '"'));
            }
        });
        mServer.start();
        TestSupport.pointAt(mServer);
        TestSupport.loggedIn("1000400070001");
        mActivity = Robolectric.buildActivity(BrokerMainActivity.class).setup().get();
        mActivity.findViewById(R.id.rb_rent_fragment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Found by tag after the tab click and idle have added it.
        mFragment = (ForRentFragment) mActivity.getSupportFragmentManager().findFragmentByTag("ForRentFragment");
        mView = mFragment.getView();
        mPanel = mView.findViewById(R.id.fl_filter);
    }

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
    }

    /**
     * Waits up to 5 s for the next house-list body, then idles the main looper so the reply is
     * applied before the test continues.
     */
    private JSONObject req() throws Exception {
        String body = mHouseReqs.poll(5, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return new JSONObject(body);
    }

    private TextView tab(int id) {
        TextView tab = (TextView) mView.findViewById(id);
        tab.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return tab;
    }

    private RecyclerView list(int id, final int rows) throws Exception {
        // The list lives in whichever child fragment currently fills fl_filter; waiting on the row
        // count ensures its data, including any fetched from the server, has loaded.
        final RecyclerView rv = (RecyclerView) mFragment.getChildFragmentManager().findFragmentById(R.id.fl_filter).getView().findViewById(id);
        TestSupport.waitFor(() -> rv.getAdapter().getItemCount() == rows);
        return rv;
    }

    private static View row(RecyclerView rv, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        // Exact 480x800 measure and layout so findViewHolderForAdapterPosition finds the row,
        // which it cannot do before layout.
        rv.measure(makeMeasureSpec(480, EXACTLY), makeMeasureSpec(800, EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void listTabsAndRow() throws Exception {
        // Opening the tab sends the first page.
        assertEquals("1", req().getString("pageNum"));
        int[] tabs = {R.id.tv_business_circle, R.id.tv_house_type, R.id.tv_state, R.id.tv_subway};
        Class<?>[] types = {BusinessCircleFragment.class, HouseTypeFragment.class, CanBeStateFragment.class, SubwayFragment.class};
        for (int i = 0; i < 4; i++) {
            tab(tabs[i]);
            assertEquals(View.VISIBLE, mPanel.getVisibility());
            assertSame(types[i], mFragment.getChildFragmentManager().findFragmentById(R.id.fl_filter).getClass());
            // Tapping the same tab again hides the panel.
            tab(tabs[i]);
            assertEquals(View.GONE, mPanel.getVisibility());
        }
        // Row 1 holds the one returned house; clicking it opens EvaluateListActivity with its id
        // and isPublic flag.
        row((RecyclerView) mView.findViewById(R.id.xrv_house_list), 1).performClick();
        Intent started = shadowOf(mActivity).getNextStartedActivity();
        assertEquals(EvaluateListActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("7", started.getStringExtra("houseId"));
        assertTrue(started.getBooleanExtra("isPublic", false));
    }

    @Test
    public void choicesReachRequestAndAreMarked() throws Exception {
        req();
        RecyclerView houses = (RecyclerView) mView.findViewById(R.id.xrv_house_list);
        row(houses, 1);
        // Settling the scroll after the rows are laid out loads the next page, so pageNum becomes
        // 2.
        houses.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("2", req().getString("pageNum"));
        // Each case: tab id, request field, row to pick, value expected in that field, tab label
        // after the pick, and label after clearing.
        Object[][] cases = {{R.id.tv_business_circle, "businessCircle", 1, "b1", "二七商圈", "商圈"},
                {R.id.tv_house_type, "fewRoom", 2, "2", "2居", "户型"},
                {R.id.tv_state, "surveyStatus", 2, "2", "已实勘(待审核)", "状态"}};
        for (Object[] c : cases) {
            int pos = (Integer) c[2];
            // The business circle list holds a leading no-filter row plus the one circle served;
            // the other two lists have five rows.
            int rows = c[1].equals("businessCircle") ? 2 : 5;
            TextView tab = tab((Integer) c[0]);
            RecyclerView rv = list(R.id.rv_filter, rows);
            // Row 0 is the no-filter choice and starts selected.
            assertTrue(row(rv, 0).isSelected());
            row(rv, pos).performClick();
            JSONObject r = req();
            // A choice reloads from page 1 with the field set, closes the panel and shows the
            // choice on the tab.
            assertEquals(c[3], r.getString((String) c[1]));
            assertEquals("1", r.getString("pageNum"));
            assertEquals(View.GONE, mPanel.getVisibility());
            assertEquals(c[4], tab.getText().toString());
            tab(tab.getId());
            rv = list(R.id.rv_filter, rows);
            assertTrue(row(rv, pos).isSelected());
            assertFalse(row(rv, 0).isSelected());
            // Picking row 0 again drops the field from the request and restores the tab's default
            // label.
            row(rv, 0).performClick();
            assertFalse(req().has((String) c[1]));
            assertEquals(c[5], tab.getText().toString());
        }
    }

    @Test
    public void subwayLineAndStationSet() throws Exception {
        req();
        TextView sub = tab(R.id.tv_subway);
        // Row 1 is line L1; choosing a line sends it without a station and keeps the panel open
        // for a station pick.
        row(list(R.id.rv_subway_line, 2), 1).performClick();
        JSONObject r = req();
        assertEquals("L1", r.getString("subwayLine"));
        assertFalse(r.has("subwayStation"));
        assertEquals(View.VISIBLE, mPanel.getVisibility());
        RecyclerView stations = list(R.id.rv_subway_station, 3);
        // Stations toggle: S1 gives S1, adding S2 gives S1,S2, tapping S1 again leaves S2, and row
        // 0 clears the field; S1's row stays selected only after the first two taps.
        String[] expected = {"S1", "S1,S2", "S2", null};
        int[] taps = {1, 2, 1, 0};
        for (int i = 0; i < 4; i++) {
            row(stations, taps[i]).performClick();
            r = req();
            assertEquals(expected[i], r.optString("subwayStation", null));
            assertEquals("L1", r.getString("subwayLine"));
            assertEquals(View.GONE, mPanel.getVisibility());
            tab(sub.getId());
            stations = list(R.id.rv_subway_station, 3);
            assertEquals(i < 2, row(stations, 1).isSelected());
        }
        assertTrue(row(list(R.id.rv_subway_line, 2), 1).isSelected());
        // Selects S1 again so the next steps can show a line tap clearing it.
        row(stations, 1).performClick();
        req();
        tab(sub.getId());
        // Re-choosing the line drops the station from the request and its selection, while the tab
        // keeps the selected-subway label.
        row(list(R.id.rv_subway_line, 2), 1).performClick();
        assertFalse(req().has("subwayStation"));
        assertFalse(row(list(R.id.rv_subway_station, 3), 1).isSelected());
        assertEquals("地铁(已选)", sub.getText().toString());
        // With no lines served, toggling the tab twice reopens the panel with only the leading
        // station row and no toast.
        mNoLine = true;
        tab(sub.getId());
        tab(sub.getId());
        list(R.id.rv_subway_station, 1);
        assertNull(ShadowToast.getTextOfLatestToast());
    }
}
