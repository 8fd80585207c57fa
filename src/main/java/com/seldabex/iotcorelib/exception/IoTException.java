/*
 * Exception type for the library, built with or without a message.
 */
package com.seldabex.iotcorelib.exception;

import android.util.AndroidException;

public class IoTException extends AndroidException {

    public IoTException() {
    }

    public IoTException(String name) {
        super(name);
    }
}
