package com.brivivio.android.library.http;

/**
 * A request whose content is the text sent to the server.
 */
public abstract class InnovationRequest {

    public abstract String getContent();

}
