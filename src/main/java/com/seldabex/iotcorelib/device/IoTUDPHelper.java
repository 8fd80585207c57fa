/*
 * Finds a device on the local network over UDP and reports its IP, port and ID through an
 * OnSearcherListener. startFind sends one FIND packet, while startDiscovery has a Timer send a
 * DISC packet every 5 seconds until a matching reply arrives or the duration runs out. Each
 * received packet goes through parsePack, which fills mDeviceIp, mDevicePort and mDeviceDid for
 * the receive callback to read, and onFind fires only when that ID equals the one given to the
 * constructor. The timer thread, UDPHandler and the receive callback share dur, isDisc and mTimer.
 * A start method must run before any packet arrives, since mListener is used without a null check.
 */
package com.seldabex.iotcorelib.device;

import android.os.Handler;
import android.os.Message;

import com.seldabex.iotcorelib.protocol.IoTDeviceProtocol;
import com.seldabex.iotcorelib.protocol.IoTDeviceProtocolBean;
import com.seldabex.iotcorelib.util.IoTProtocolUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

public class IoTUDPHelper extends IoTBaseConnector {
    private String TAG = "IoTUDPHelper";
    private IoTUDPClient udpClient;
    private String mDeviceIp;
    private int mDevicePort;
    private String mDeviceDid;
    private String mDeviceDid_Input;
    private OnSearcherListener mListener;
    private boolean isDisc = false;
    /**
     * Seconds of discovery elapsed, raised by 5 on each timer tick and compared with max_dur by
     * UDPHandler.
     */
    private int dur = 0;
    private int max_dur = 0;
    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so the helper must
     * be created on a thread that has one.
     */
    private UDPHandler mHandler = new UDPHandler(this);
    private Timer mTimer;

    public IoTUDPHelper(String deviceID) {
        mDeviceDid_Input = deviceID;
        udpClient = new IoTUDPClient(9999, 9998);
        udpClient.addCallback(new IoTUDPClient.Callback() {
            @Override
            public void onReceiveMessage(byte[] msg) {
                print("udp parsePack.");
                if (parsePack(msg)) {
                    // Replies from other devices are parsed but ignored, and the search keeps
                    // running.
                    if (mDeviceDid_Input.equals(mDeviceDid)) {
                        print("udp deviceId same.");
                        mListener.onFind(mDeviceIp, mDevicePort, mDeviceDid);
                        // In discovery mode the first match ends the search, so the timeout is
                        // never reported afterwards.
                        if (isDisc) {
                            isDisc = false;
                            mTimer.cancel();
                            dur = 0;
                            udpClient.close();
                        }
                    }
                }
            }

            @Override
            public void onFail() {
                udpClient.close();
            }
        });
    }

    public void startFind(OnSearcherListener listener) {
        print("startFind");
        isDisc = false;
        mListener = listener;
        udpClient.setTimeout(5000);
        udpClient.sendMessage(parseData("FIND"));
    }

    public void startDiscovery(int duration, OnSearcherListener listener) {
        mListener = listener;
        print("startDiscovery");
        max_dur = duration;
        isDisc = true;
        // duration is in seconds: the timer period is 5000 and each tick adds 5 to dur.
        udpClient.setTimeout(max_dur * 1000);
        dur = 0;
        mTimer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                udpClient.sendMessage(parseData("DISC"));
                dur += 5;
                // let the handler check whether the discovery time is used up
                mHandler.obtainMessage(2).sendToTarget();
            }
        };
        // With duration 12, ticks at 0, 5 and 10 seconds raise dur to 5, 10 and 15; the third tick
        // meets 15 >= 12, so three DISC packets go out before the timeout.
        mTimer.schedule(task, 0, 5000);
    }

    private boolean parsePack(byte[] data) {
        boolean isThisDevice = false;
        IoTDeviceProtocolBean bean = IoTDeviceProtocol.parseDeviceProtocol(data);
        if (bean != null && IoTProtocolUtil.checkCRC(bean.body, bean.crc)) {
            if (bean.type.equals("REPL") || bean.type.equals("SUCC")) {
                // The body must hold at least the 4-byte IP and 2-byte port, and len may not
                // exceed the bytes present.
                if (bean.body == null || bean.len < 6 || bean.len > bean.body.length) {
                    return false;
                }
                isThisDevice = true;
                byte[] bip = {bean.body[0], bean.body[1], bean.body[2], bean.body[3]};
                mDeviceIp = String.format("%d.%d.%d.%d", (bip[0] & 0xFF), (bip[1] & 0xFF), (bip[2] & 0xFF), (bip[3] & 0xFF));
                print("udp receive body ip : " + mDeviceIp);

                byte[] bport = {bean.body[4], bean.body[5]};
                mDevicePort = IoTProtocolUtil.byteArrayToInt16(bport);

                // The device ID fills the rest of len; a len of 14 gives an 8-byte ID starting at
                // body[6].
                int len = bean.len - 6;
                print("udp receive body port : " + mDevicePort);

                byte[] did = new byte[len];
                for (int i = 0; i < len; i++) {
                    did[i] = bean.body[i + 6];
                }
                mDeviceDid = new String(did);
                print("udp receive body deviceID : " + mDeviceDid);
            } else if (bean.type.equals("FAIL")) {
                if (bean.body == null || bean.body.length < 2) {
                    return false;
                }
                byte[] bcode = {bean.body[0], bean.body[1]};
                int errorCode = IoTProtocolUtil.byteArrayToInt16(bcode);
                mListener.onFail(errorCode);
            }
        } else {
            // A CRC mismatch, or a package shorter than its length field, is reported as error
            // code 4, whatever the packet type.
            mListener.onFail(4);
        }
        return isThisDevice;
    }

    private byte[] parseData(String type) {
        byte[] bbody;
        // The body starts with the same 9998 given to IoTUDPClient, then a tab-separated SDK tag
        // and version.
        byte[] bport = IoTProtocolUtil.int16ToByteArray(9998);
        String body = "\tAndroid_Iot_SDK\t1.0";
        bbody = IoTProtocolUtil.concatAll(bport, body.getBytes());
        return IoTDeviceProtocol.packDeviceProtocol(2, type, bbody);
    }

    private static class UDPHandler extends Handler {
        private IoTUDPHelper mUDPHelper;

        public UDPHandler(IoTUDPHelper searcher) {
            WeakReference<IoTUDPHelper> activity = new WeakReference<IoTUDPHelper>(searcher);
            mUDPHelper = activity.get();
        }


        @Override
        public void handleMessage(Message msg) {
            if (mUDPHelper != null) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 2:
                        if (mUDPHelper.dur >= mUDPHelper.max_dur) {
                            mUDPHelper.mTimer.cancel();
                            mUDPHelper.dur = 0;
                            mUDPHelper.isDisc = false;
                            mUDPHelper.mListener.onFail(IoTDeviceConstant.CODE_NETWORK_FINDDEVICE_TIMEOUT);
                        }
                        break;
                }
            }
        }
    }

    public interface OnSearcherListener {
        void onFind(String deviceIp, int devicePort, String deviceId);

        void onFail(int errorCode);
    }

    private void print(String msg) {
        printLog(TAG, msg);
    }
}
