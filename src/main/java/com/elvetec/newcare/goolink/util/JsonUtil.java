/*
 * Two JSON and string helpers. get parses with Gson's UPPER_CAMEL_CASE policy, so a Java field
 * header matches the JSON key Header; on malformed JSON it logs and returns null. replaceBlank
 * removes every whitespace character and returns an empty string for null.
 */
package com.elvetec.newcare.goolink.util;

import android.util.Log;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsonUtil {
    public static <T> T get(String str, Class<T> classOfT) {
        T obj = null;
        try {
            Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
            obj = gson.fromJson(str, classOfT);
        } catch (JsonSyntaxException e) {
            Log.d("JsonSyntaxException", e.getMessage());
        }
        return obj;
    }

    public static String replaceBlank(String str) {
        String dest = "";
        if (str != null) {
            Pattern p = Pattern.compile("\\s*|\t|\r|\n");
            Matcher m = p.matcher(str);
            dest = m.replaceAll("");
        }
        return dest;
    }
}
