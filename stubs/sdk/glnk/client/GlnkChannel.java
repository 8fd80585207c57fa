// Stand-in for the GooLink P2P SDK channel (glnk.client.GlnkChannel).
package glnk.client;

import glnk.device.StandInCamera;

/**
 * One channel to a camera (type 3 = transparent command channel, 1 = audio/video). start() reports
 * connecting and then reaches the camera with that GooLink ID, the stand-in camera
 * (glnk.device.StandInCamera), which answers on its own thread: connected (to 127.0.0.1, always
 * before the authorisation, as the app needs the address there) and authorised, or disconnected
 * when it cannot be reached. Commands, pan/tilt, talk and its audio go to the camera; replies,
 * frames and talk responses come back through the listener.
 * Results: 0 = done, -1 = channel not open.
 */
public class GlnkChannel {
    private static final int TYPE_AUDIO_VIDEO = 1;

    private final DataSourceListener2 listener;
    private String gid;
    private String password;
    private int channelType;
    private volatile StandInCamera camera;
    private volatile boolean released;

    public GlnkChannel(DataSourceListener2 listener) {
        this.listener = listener;
    }

    /** Device id, user, password, channel number, channel type, stream type. */
    public int setMetaData(String gid, String user, String password, int channelNo, int channelType, int streamType) {
        if (released) {
            return -1;
        }
        this.gid = gid;
        this.password = password;
        this.channelType = channelType;
        return 0;
    }

    public int start() {
        if (released || gid == null) {
            return -1;
        }
        if (camera != null) {
            return 0;
        }
        camera = StandInCamera.of(gid);
        listener.onConnecting();
        camera.connect(listener, password == null ? "" : password, channelType == TYPE_AUDIO_VIDEO);
        return 0;
    }

    public void stop() {
        StandInCamera c = camera;
        camera = null;
        if (c != null) {
            c.disconnect(listener);
        }
    }

    public void release() {
        stop();
        released = true;
    }

    public int sendManuData(byte[] data) {
        StandInCamera c = camera;
        if (c == null || data == null) {
            return -1;
        }
        c.command(listener, data);
        return 0;
    }

    public int sendPTZCmd(int cmd, int value) {
        StandInCamera c = camera;
        if (c == null) {
            return -1;
        }
        c.ptz(cmd);
        return 0;
    }

    public int sendAudioData(int timestamp, byte[] data) {
        StandInCamera c = camera;
        if (c == null || data == null) {
            return -1;
        }
        c.talkAudio(data);
        return 0;
    }

    public int startTalking() {
        StandInCamera c = camera;
        if (c == null) {
            return -1;
        }
        c.talk(listener);
        return 0;
    }

    public void stopTalking() {
    }

    /** Heart beat; negative when the channel is not open. */
    public int keepliveReq() {
        return camera != null ? 0 : -1;
    }
}
