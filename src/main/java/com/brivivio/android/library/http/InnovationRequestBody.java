package com.brivivio.android.library.http;

/**
 * Base type of the request bodies that InnovationRequestImpl serializes to JSON with Gson;
 * subclasses declare the fields to send.
 */
public abstract class InnovationRequestBody {
}
