/*
 * Checks that InnovationClient sends a form post to the local test server and hands the body to
 * the caller's handler. The post helper builds a DiseaseGetCrowd bean, sends its Gson JSON as the
 * single field "content", and then drives the main looper until a callback fills in the reply. The
 * test reads a valid token from the server's account store, then posts again with a token the
 * server refuses.
 */
package com.brivivio.android.library.http;

import android.content.Context;
import android.os.Looper;

import com.elvetec.newcare.StandInServer;
import com.elvetec.newcare.bean.DiseaseGetCrowd;
import com.elvetec.newcare.bean.GetLoginUserInfo;
import com.elvetec.newcare.bean.RequestUrl;
import com.elvetec.newcare.util.Config;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cz.msebera.android.httpclient.Header;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InnovationClientTest {

    private final Gson gson = new Gson();

    /** Posts a request bean as the app does (one form field "content") and waits for the handler. */
    private String post(String url, String token) throws InterruptedException {
        DiseaseGetCrowd bean = new DiseaseGetCrowd();
        bean.setSc("YOUR_SC_KEY");
        bean.setSv("YOUR_SV_KEY");
        bean.setUN("u1001");
        bean.setAccessToken(token);
        RequestParams params = new RequestParams();
        params.add("content", gson.toJson(bean));
        // The anonymous handler can only write to an effectively final variable, so the reply goes
        // into a one-element array.
        final String[] reply = new String[1];
        Context context = RuntimeEnvironment.getApplication();
        InnovationClient.getInstance().post(context, url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] body) {
                reply[0] = new String(body);
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                // Failures are returned as text too, so a failed request shows up in the assertion
                // rather than as a timeout.
                reply[0] = "failure " + status;
            }
        });
        // Polls up to 500 times at 10 ms each (about 5 seconds), idling the main looper so that
        // callbacks posted to it can run.
        for (int i = 0; i < 500 && reply[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertNotNull("no reply", reply[0]);
        return reply[0];
    }

    @Test
    public void postsToTheStandInServerAndTheHandlerGetsTheReply() throws Exception {
        // start() launches the server only on its first call in the JVM; later calls return the
        // same instance and its stored accounts.
        String token = StandInServer.start().store().byUN("u1001").AccessToken;
        GetLoginUserInfo info = gson.fromJson(post(RequestUrl.getGetLoginUserInfo(), token), GetLoginUserInfo.class);
        assertEquals("1000", info.getResultMessage());
        assertEquals("13800000001", info.getReturnValue().getLoginUserPhone());

        // A URL on the release address (as a string resource gives it) reaches the same server; a wrong token is refused.
        String releaseUrl = Config.RELEASE_URL + "/api/GetLoginUserInfo?App=Care";
        // The account store has no token "stale", so the server answers with result "1001" instead
        // of "1000".
        assertEquals("1001", gson.fromJson(post(releaseUrl, "stale"), GetLoginUserInfo.class).getResultMessage());
    }
}
