/*
 * Shows a message as a short Toast on the given context.
 */
package com.elvetec.newcare.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toast helper.
 */
public class T {

    public static void showShort(Context context, CharSequence message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
