package com.brivivio.android.library.http;

import android.content.Context;

import com.elvetec.newcare.util.Config;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.client.methods.HttpUriRequest;
import cz.msebera.android.httpclient.impl.client.DefaultHttpClient;
import cz.msebera.android.httpclient.protocol.BasicHttpContext;
import cz.msebera.android.httpclient.protocol.HttpContext;

/**
 * App-wide HTTP client: one shared loopj AsyncHttpClient whose POSTs are sent to the
 * configured server (Config.OpenUrl).
 */
public class InnovationClient {

    private static InnovationClient sInstance;

    private final AsyncHttpClient mClient = new AsyncHttpClient() {
        /**
         * Each request runs in its own context on top of the client's shared one: HttpClient keeps
         * the connection in use in the context, so requests running at once would otherwise read
         * each other's, already released, connection ("Connection has been shut down").
         */
        @Override
        protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient client, HttpContext httpContext,
                                                       HttpUriRequest uriRequest, String contentType,
                                                       ResponseHandlerInterface responseHandler, Context context) {
            return super.newAsyncHttpRequest(client, new BasicHttpContext(httpContext), uriRequest,
                    contentType, responseHandler, context);
        }
    };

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
