package com.brivivio.android.library.http;

import android.content.Context;

import com.elvetec.newcare.util.Config;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;

/**
 * App-wide HTTP client: one shared loopj AsyncHttpClient whose POSTs are sent to the
 * configured server (Config.OpenUrl).
 */
public class InnovationClient {

    private static InnovationClient sInstance;

    private final AsyncHttpClient mClient = new AsyncHttpClient();

    private InnovationClient() {
    }

    public static synchronized InnovationClient getInstance() {
        if (sInstance == null) {
            sInstance = new InnovationClient();
        }
        return sInstance;
    }

    /**
     * Posts the params as a form body. A URL built on the release address is redirected to
     * Config.OpenUrl; the handler gets the result on the caller's looper.
     */
    public RequestHandle post(Context context, String url, RequestParams params,
                              AsyncHttpResponseHandler responseHandler) {
        // A null OpenUrl would make replace() throw, so the URL is then left as it is.
        if (url != null && Config.OpenUrl != null) {
            url = url.replace(Config.RELEASE_URL, Config.OpenUrl);
        }
        return mClient.post(context, url, params, responseHandler);
    }
}
