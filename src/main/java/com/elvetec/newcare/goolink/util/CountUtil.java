package com.elvetec.newcare.goolink.util;

public class CountUtil {

    /**
     * True when the text is one or more ASCII digits: reply headers such as "200" and the 20-digit
     * frame header are numeric, push headers such as "FWDLFINISH" are not. Null and "" are not.
     */
    public static boolean isNumeric(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }
}
