// Stand-in for the Xiaomi push SDK's MiPushMessage (com.xiaomi.mipush.sdk); the real SDK is not on Maven Central.
package com.xiaomi.mipush.sdk;

/** A message pushed to the app; its content is the payload the server sent. */
public class MiPushMessage {
    private final String content;

    public MiPushMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
