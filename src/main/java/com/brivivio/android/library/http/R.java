package com.brivivio.android.library.http;

public final class R {
}
