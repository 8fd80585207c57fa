/*
 * Serializes the body a subclass supplies into the JSON returned as request content, or returns
 * null when there is no body.
 */
package com.brivivio.android.library.http;

import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Modifier;

public abstract class InnovationRequestImpl extends InnovationRequest {

    @Override
    public String getContent() {

        InnovationRequestBody body = getInnovationRequestBody();
        if (null == body) {
            return null;
        }

        // Static fields are skipped and names get a capital first letter, so a field userName
        // appears as the key UserName.
        Gson gson = new GsonBuilder()
                .excludeFieldsWithModifiers(Modifier.STATIC)
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .create();
        String content = gson.toJson(body);

        Log.d("gson content", content);

        return gson.toJson(body);
    }

    protected abstract InnovationRequestBody getInnovationRequestBody();

}
