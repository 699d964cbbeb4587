/*
 * Checks HttpHelper's form POST, JSON POST and GET against a MockWebServer with a logged-in token.
 * The three queued replies are served in call order, and parameters from getParamMap carry the
 * token. record() builds callbacks that append the body or "error" to mResults, and waitFor polls
 * its size because callbacks arrive asynchronously, letting the test read results by index.
 */
package com.valmedex.shanghai.newversion.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.valmedex.shanghai.TestSupport;
import com.valmedex.shanghai.net.callback.StringCallback;

import org.json.JSONException;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

@RunWith(RobolectricTestRunner.class)
public class HttpHelperTest {
    private MockWebServer mServer;
    private final List<String> mResults = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        mServer = new MockWebServer();
        mServer.start();
        TestSupport.pointAt(mServer);
        TestSupport.loggedIn("1000400070001");
    }

    @After
    public void tearDown() throws Exception {
        mServer.shutdown();
    }

    /**
     * With throwing set, onResponse throws JSONException; the GET case expects that exception to
     * end in onError too.
     */
    private StringCallback record(final boolean throwing) {
        return new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                mResults.add("error");
            }

            @Override
            public void onResponse(String response, int id) throws JSONException {
                if (throwing) {
                    throw new JSONException("bad");
                }
                mResults.add(response);
            }
        };
    }

    @Test
    public void requestsCarryTokenAndHost_failuresReachOnError() throws Exception {
        mServer.enqueue(new MockResponse().setBody("ok"));
        // Served in order: ok to the form post, 500 to the JSON post, not json to the GET.
        mServer.enqueue(new MockResponse().setResponseCode(500));
        mServer.enqueue(new MockResponse().setBody("not json"));
        Map<String, String> params = HttpHelper.getParamMap();
        assertEquals("test-token", params.get("token"));

        HttpHelper.postString("/form", params, record(false));
        RecordedRequest form = mServer.takeRequest();
        assertEquals("/form", form.getPath());
        // The form body holds only the token from getParamMap.
        assertEquals("token=test-token", form.getBody().readUtf8());
        waitFor(1);
        assertEquals("ok", mResults.get(0));

        HttpHelper.postJson("/json", "{}", record(false));
        assertTrue(mServer.takeRequest().getHeader("Content-Type").startsWith("application/json"));
        waitFor(2);
        // The 500 reply reaches onError, not onResponse.
        assertEquals("error", mResults.get(1));

        HttpHelper.get("/get", params, record(true));
        // For GET the parameters go into the query string instead of a body.
        assertEquals("/get?token=test-token", mServer.takeRequest().getPath());
        waitFor(3);
        assertEquals("error", mResults.get(2));
    }

    private void waitFor(final int count) throws Exception {
        TestSupport.waitFor(() -> mResults.size() >= count);
    }
}
