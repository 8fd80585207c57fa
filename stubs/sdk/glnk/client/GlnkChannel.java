// Stand-in for the GooLink P2P SDK channel (glnk.client.GlnkChannel).
package glnk.client;

/**
 * One channel to a camera (type 3 = transparent command channel, 1 = audio/video). There is no
 * camera behind the stand-in: start() reports connecting, connected (to 127.0.0.1, always before
 * the authorisation, as the app needs the address there) and authorised; sends are accepted
 * while the channel is open and go nowhere, so no reply, frame or talk response ever arrives.
 * Results: 0 = done, -1 = channel not open.
 */
public class GlnkChannel {
    /** Address reported to onConnected. */
    private static final String DEVICE_IP = "127.0.0.1";
    private static final int DEVICE_PORT = 1666;
    /** Connection mode reported to onConnected (the stand-in connects "directly"). */
    private static final int MODE_DIRECT = 1;

    private final DataSourceListener2 listener;
    private volatile boolean open;
    private volatile boolean released;

    public GlnkChannel(DataSourceListener2 listener) {
        this.listener = listener;
    }

    /** Device id, user, password, channel number, channel type, stream type. */
    public int setMetaData(String gid, String user, String password, int channelNo, int channelType, int streamType) {
        return released ? -1 : 0;
    }

    public int start() {
        if (released) {
            return -1;
        }
        if (open) {
            return 0;
        }
        open = true;
        if (listener != null) {
            listener.onConnecting();
            listener.onConnected(MODE_DIRECT, DEVICE_IP, DEVICE_PORT);
            listener.onAuthorized(0);
        }
        return 0;
    }

    public void stop() {
        open = false;
    }

    public void release() {
        open = false;
        released = true;
    }

    public int sendManuData(byte[] data) {
        return open && data != null ? 0 : -1;
    }

    public int sendPTZCmd(int cmd, int value) {
        return open ? 0 : -1;
    }

    public int sendAudioData(int timestamp, byte[] data) {
        return open && data != null ? 0 : -1;
    }

    public int startTalking() {
        return open ? 0 : -1;
    }

    public void stopTalking() {
    }

    /** Heart beat; negative when the channel is not open. */
    public int keepliveReq() {
        return open ? 0 : -1;
    }
}
