/*
 * Builds OkHttp requests for GET, POST, PUT, DELETE and multipart file upload from maps of headers
 * and body fields, and reports results to an IoTNetListener. Each public method builds a Request,
 * rebuilds it through addReqHeader when headers are given, then hands it to sendRequest, which
 * enqueues it on one lazily created OkHttpClient shared by all instances. Body maps become
 * url-encoded form fields from each value's toString, or a JSON string from map2JsonStr. Callbacks
 * run on OkHttp's background dispatcher threads, not the Android main thread.
 */
package com.seldabex.iotcorelib.http;

import com.seldabex.iotcorelib.base.IoTBaseModule;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class IoTNetModule extends IoTBaseModule {
    private static OkHttpClient mClient;
    private String TAG = "IoTNetModule";

    /**
     * Created on first use and kept in a static field, so every instance reuses one client and its
     * connection pool.
     */
    private static OkHttpClient getInstance() {
        if (mClient == null) {
            mClient = new OkHttpClient();
        }
        return mClient;
    }

    public void reqGetMethod(String url, HashMap<String, Object> header, IoTNetListener listener) {
        Request.Builder builder = new Request.Builder();
        Request req = builder.url(url).method("GET", null).build();
        if (header != null) {
            req = addReqHeader(req.newBuilder(), header);
        }
        sendRequest(req, listener);
    }

    /**
     * With a null body an empty form body is posted. isJson picks a JSON
     * string body; otherwise the body is url-encoded form fields.
     */
    public void reqPostMethod(String url, HashMap<String, Object> header, HashMap<String, Object> body, IoTNetListener listener, boolean isJson) {
        Request req = null;
        if (body == null) {
            // OkHttp rejects POST without a body, so an empty form body stands in.
            req = new Request.Builder().url(url).method("POST", new FormBody.Builder().build()).build();
        } else {
            if (isJson) {
                String jsonStr = map2JsonStr(body);
                RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonStr);
                req = new Request.Builder().url(url).method("POST", requestBody).build();
            } else {
                FormBody.Builder builder = new FormBody.Builder();
                addReqBody(builder, body);
                RequestBody requestBody = builder.build();
                req = new Request.Builder().url(url).method("POST", requestBody).build();
            }
        }
        if (header != null && req != null) {
            req = addReqHeader(req.newBuilder(), header);
        }
        sendRequest(req, listener);
    }

    public void reqPutMethod(String url, HashMap<String, Object> header, HashMap<String, Object> body, IoTNetListener listener) {
        Request req = null;
        FormBody.Builder builder = new FormBody.Builder();
        if (body != null) {
            addReqBody(builder, body);
            RequestBody requestBody = builder.build();
            req = new Request.Builder().url(url).put(requestBody).build();
        } else {
            // OkHttp requires a body for PUT, so a null body map sends an empty form instead.
            req = new Request.Builder().url(url).put(builder.build()).build();
        }
        if (header != null && req != null) {
            req = addReqHeader(req.newBuilder(), header);
        }
        sendRequest(req, listener);
    }

    public void reqDeleteMethod(String url, HashMap<String, Object> header, HashMap<String, Object> body, IoTNetListener listener) {
        Request req = null;
        FormBody.Builder builder = new FormBody.Builder();
        if (body != null) {
            addReqBody(builder, body);
            RequestBody requestBody = builder.build();
            req = new Request.Builder().url(url).delete(requestBody).build();
        } else {
            // delete() with no argument lets OkHttp send an empty body.
            req = new Request.Builder().url(url).delete().build();
        }
        if (header != null && req != null) {
            req = addReqHeader(req.newBuilder(), header);
        }
        sendRequest(req, listener);
    }

    /**
     * The file at filePath/fileName becomes one part named formDataName, and each body entry
     * becomes a text part. A null body sends the file part alone.
     */
    public void postFile(String url, String filePath, String fileName, String formDataName, HashMap<String, Object> header, HashMap<String, Object> body, IoTNetListener listener) throws Exception {
        File file = new File(filePath, fileName);
        // The file is not read here; its bytes are streamed when OkHttp writes the request.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        Request req = null;
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM)
                .addFormDataPart(formDataName, fileName, fileBody);
        if (body != null) {
            for (Iterator<Map.Entry<String, Object>> iterator = body.entrySet().iterator(); iterator.hasNext(); ) {
                Map.Entry<String, Object> entry = iterator.next();
                String name = entry.getKey();
                // A null value throws NullPointerException here, as it does in addReqHeader and
                // addReqBody.
                String value = entry.getValue().toString();
                builder.addFormDataPart(name, value);
            }
        }
        RequestBody requestBody = builder.build();
        req = new Request.Builder().url(url).post(requestBody).build();

        if (header != null && req != null) {
            req = addReqHeader(req.newBuilder(), header);
        }
        sendRequest(req, listener);
    }

    /**
     * String values are written quoted and escaped, ArrayList values through list2String, and
     * any other value (a number, a boolean) as its text. An empty map makes substring(0, -1)
     * throw StringIndexOutOfBoundsException.
     */
    private String map2JsonStr(HashMap<String, Object> map) {
        StringBuilder sb = new StringBuilder();
        String value;
        for (Iterator<Map.Entry<String, Object>> iterator = map.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, Object> entry = iterator.next();
            String name = entry.getKey();
            if (entry.getValue() instanceof String) {
                value = "\"" + escapeJson((String) entry.getValue()) + "\"";
            } else if (entry.getValue() instanceof ArrayList) {

                // The cast is unchecked; elements that are not Strings still pass through
                // String.valueOf in list2String.
                ArrayList<String> list = (ArrayList<String>) entry.getValue();
                value = list2String(list);
            } else {
                // A null value becomes the JSON literal null through String.valueOf.
                value = String.valueOf(entry.getValue());
            }
            sb.append("\"").append(escapeJson(String.valueOf(name))).append("\"").append(":").append(value).append(",");
        }
        String tmp = sb.toString();
        // Drops the trailing comma, so {"a" -> "x", "n" -> 3} gives {"a":"x","n":3}, in HashMap
        // iteration order.
        tmp = tmp.substring(0, tmp.length() - 1);
        return "{" + tmp + "}";
    }

    private String list2String(ArrayList<String> list) {
        StringBuilder builder = new StringBuilder();
        for (String str : list) {
            builder.append("\"").append(escapeJson(String.valueOf(str))).append("\"").append(",");
        }
        String tmp = builder.toString();
        // An empty list leaves tmp empty, and substring(0, -1) then throws
        // StringIndexOutOfBoundsException.
        tmp = tmp.substring(0, tmp.length() - 1);
        return "[" + tmp + "]";
    }

    private static String escapeJson(String s) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                out.append('\\').append(c);
            } else if (c < 0x20) {
                out.append(String.format("\\u%04x", (int) c));
            } else {
                out.append(c);
            }
        }
        return out.toString();
    }

    /**
     * req.newBuilder() keeps the method, URL and body, and addHeader appends rather than replaces,
     * so a duplicate name yields two header lines.
     */
    private Request addReqHeader(Request.Builder builder, HashMap<String, Object> header) {
        for (Iterator<Map.Entry<String, Object>> iterator = header.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, Object> entry = iterator.next();
            String name = entry.getKey();
            String value = entry.getValue().toString();
            // OkHttp throws IllegalArgumentException for header names or values holding characters
            // it does not allow.
            builder.addHeader(name, value);
        }
        return builder.build();
    }

    private void addReqBody(FormBody.Builder builder, HashMap<String, Object> body) {
        for (Iterator<Map.Entry<String, Object>> iterator = body.entrySet().iterator(); iterator.hasNext(); ) {
            Map.Entry<String, Object> entry = iterator.next();
            String name = entry.getKey();
            String value = entry.getValue().toString();
            builder.add(name, value);
        }
    }

    /**
     * Only status 200 and 400 call the listener; any other code, such as 404 or 500, ends with no
     * callback.
     */
    private void sendRequest(Request req, IoTNetListener listener) {
        Call call = getInstance().newCall(req);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A connection failure, timeout or cancellation reaches the listener only as
                // onError, with no detail.
                listener.onError();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                int code = response.code();
                switch (code) {
                    case 200:
                        // string() reads the whole body into memory before onSuccess runs.
                        listener.onSuccess(response.body().string());
                        break;
                    case 400:
                        listener.onFail(code, "请求错误");
                        break;
                }
                // Closing releases the connection for reuse when the body was not read, as in the
                // 400 and unhandled cases.
                response.close();
            }
        });
    }

    private void print(String msg) {
        printLog(TAG, msg);
    }
}
