// Stand-in for the GooLink P2P SDK device status callback (glnk.io.OnDeviceStatusChangedListener).
package glnk.io;

public interface OnDeviceStatusChangedListener {

    /** status: -2 failure, 1 online in the LAN, 2 online over the internet. */
    void onChanged(String gid, int status);

    void onPushSvrInfo(String gid, String host, int port);
}
