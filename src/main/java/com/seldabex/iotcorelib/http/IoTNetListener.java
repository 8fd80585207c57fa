/*
 * Callbacks for one HTTP request: response body, status code with message, or transport error.
 */
package com.seldabex.iotcorelib.http;

public interface IoTNetListener {
    void onSuccess(String resp);
    void onFail(int code,String message);
    void onError();
}
