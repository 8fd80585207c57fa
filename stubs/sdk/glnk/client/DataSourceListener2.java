// Stand-in for the GooLink P2P SDK channel callbacks (glnk.client.DataSourceListener2).
package glnk.client;

/**
 * Callbacks of one GlnkChannel. All are no-ops here; the app overrides the ones it needs (and
 * calls super for some).
 */
public class DataSourceListener2 {

    public void onConnecting() {
    }

    /** mode: how the channel reached the device; ip/port: the device address. */
    public void onConnected(int mode, String ip, int port) {
    }

    public void onDisconnected(int errCode) {
    }

    public void onModeChanged(int mode, String ip, int port) {
    }

    public void onReConnecting() {
    }

    public void onAuthorized(int result) {
    }

    public void onPermision(int permision) {
    }

    public void onDataRate(int bytesSecond) {
    }

    public void onKeepliveResp(int result) {
    }

    public void onAVStreamFormat(byte[] formatData) {
    }

    public void onVideoData(byte[] data, int frameIndex, int timestamp, boolean isIFrame) {
    }

    public void onAudioData(byte[] data, int timestamp) {
    }

    public void onIOCtrl(int ioctrlType, byte[] data) {
    }

    /** Vendor (transparent) data from the device. */
    public void onIOCtrlByManu(byte[] data) {
    }

    public void onTalkingResp(int status, int channelID, int channelNum, int samplingRate, int bitWidth) {
    }
}
