/*
 * Wraps a bound IoTTCPClient service into a device link with package reassembly, heartbeats and
 * ack tracking. connect binds the service, and the connection callback registers the receive
 * callback and starts a one-second poll that reports success or a ten-tick timeout to the
 * listener. Stream reads are cut into whole packages in an 8 KB buffer, CRC-checked, and posted to
 * a Handler that dispatches by four-letter type to the IoTReceiveListener. Outgoing messages get a
 * numeric ID prefix, and all but heartbeats are cached with their send time so that AACK and CACK
 * replies can be checked against a 20-second limit.
 */
package com.seldabex.iotcorelib.device;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.seldabex.iotcorelib.IoTManager;
import com.seldabex.iotcorelib.protocol.IoTDeviceProtocol;
import com.seldabex.iotcorelib.protocol.IoTDeviceProtocolBean;
import com.seldabex.iotcorelib.util.IoTProtocolUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * TCP连接类，包装IoTTCPClient所需的更多功能
 */
public class IoTTCPHelper {

    /**
     * Replaced by the bound service instance in onServiceConnected and set to null by disconnect;
     * sendMsg returns early while it is null.
     */
    public IoTTCPClient mTCPClient;       // TCP长链接
    /**
     * Binding and unbinding both go through its application context, so the same context is used
     * for both calls.
     */
    private Context mContext;

    private IoTReceiveListener mReceivedListener; // 数据接收监听
    private IoTServiceConnection conn;      // 服务连接器
    private TCPHandler mHandler;            // 异步消息处理
    private Timer mHeartTimer;              // 心跳定时器
    private Timer mConnectTimer;            // 连接定时器
    private Timer mMessageTimer;            // 消息发送定时器

    private final long HEART_TIMEOUT = 25000; // 心跳超时时间
    private final long MESSAGE_TIMEOUT = 20000;   // 消息发送超时时间

    /**
     * Holds the bindService result; disconnect does nothing unless it is true, and it sets it
     * false, so a second disconnect is a no-op.
     */
    private boolean isBinding = false;

    /**
     * Number of bytes of an incomplete package held at the start of tmpBuffer; 0 means no partial
     * package is pending.
     */
    private int lastLen = 0;
    /**
     * Counts malformed reads and leftover fragments, and each completed buffered package takes one
     * off; reaching exactly 5 reports CODE_DATA_LENGTH_ERROR and closes the socket.
     */
    private int cacheTime = 0;
    /**
     * Raised once per second by the connect timer and reset to 0 on success, on timeout and in
     * disconnect.
     */
    private int dur = 0;                            // 连接所用总时间
    private boolean isWaitHeartACK = false;     // 是否正在等心跳响应
    private long mHeartSendTime = 0;            // 上一个心跳的发送时间
    /**
     * 8 KB reassembly buffer allocated in onServiceConnected; also used as scratch space when
     * several whole packages arrive in one read.
     */
    private byte[] tmpBuffer;

    // 消息缓存表，KEY为messageID，根据收到消息 ack 的messageID可以取出cached_sendTime
    private LinkedHashMap<Integer, IoTDeviceMessageCacheBean> mMessageCache;

    /**
     * The no-argument Handler created here binds to the calling thread's Looper, so the
     * constructor must run on a thread that has one.
     */
    public IoTTCPHelper(Context context) {
        mContext = context;
        mTCPClient = new IoTTCPClient();
        mHandler = new TCPHandler(this);
        mHeartTimer = new Timer();
        mMessageTimer = new Timer();
        mMessageCache = new LinkedHashMap<>();
    }

    /**
     * TCP 连接
     *
     * @param ip_address 传入的IP地址
     * @param tcp_port   传入的TCP端口
     */
    public void connect(String ip_address, int tcp_port) {
        // 断开时已取消的Timer不能再调度任务
        mHeartTimer.cancel();
        mHeartTimer = new Timer();
        mMessageTimer.cancel();
        mMessageTimer = new Timer();
        // The service receives the IP and port only through these Intent extras.
        Intent intent = new Intent(mContext, IoTTCPClient.class);
        intent.putExtra("IoT_AP_IP", ip_address);
        intent.putExtra("IoT_AP_PORT", tcp_port);
        // A fresh connection object for each connect; disconnect unbinds exactly this instance.
        conn = new IoTServiceConnection(this);
        // BIND_AUTO_CREATE creates the service if needed; a false result leaves isBinding false,
        // so disconnect will not try to unbind.
        isBinding = mContext.getApplicationContext().bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * 断开TCP连接
     */
    public synchronized void disconnect() {
        // Because mTCPClient, conn and mMessageCache become null and isBinding false inside, the
        // guard also turns a repeated call into a no-op.
        if (mContext != null && mTCPClient != null && conn != null && mMessageCache != null && isBinding) {
            mContext.getApplicationContext().unbindService(conn);
            isBinding = false;
            mHeartTimer.cancel();
            mMessageTimer.cancel();
            if (mConnectTimer != null) {
                mConnectTimer.cancel();
            }
            dur = 0;
            mMessageCache.clear();
            mMessageCache = null;
            mTCPClient = null;
            conn = null;
            lastLen = 0;
            tmpBuffer = null;
        }
    }

    /**
     * 添加数据接收监听类
     *
     * @param listener 接收数据监听类
     */
    public void addReceivedListener(IoTReceiveListener listener) {
        mReceivedListener = listener;
    }

    /**
     * 发送心跳并开始计时，若心跳包没能及时收到则断开连接
     */
    public void sendHeart() {
        // Fires at once and then every 10 seconds. Each tick sends a KEEP, but only the first
        // unanswered tick records the send time and starts a HeartTimeoutTask, so the 25-second
        // limit counts from the first KEEP that got no KACK.
        mHeartTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                sendMsg("KEEP", "");
                if (!isWaitHeartACK) {
                    isWaitHeartACK = true;
                    mHeartSendTime = System.currentTimeMillis();
                    mHeartTimer.schedule(new HeartTimeoutTask(), 0, 5000);
                }
            }
        }, 0, 10000);
    }

    /**
     * 发送消息
     *
     * @param type 消息类型
     * @param text 消息内容
     */
    public synchronized void sendMsg(String type, String text) {
        if (mTCPClient == null) {
            return;
        }
        // 1.取得消息ID
        int msgId = IoTDeviceConstant.requestMessageId();
        // The message ID is written as leading ASCII digits. An ack body is read back with
        // Integer.parseInt, so only an ack that carries just the ID digits is matched to it.
        String temp = msgId + text; //拼上标识号+内容
        // Packed with protocol value 2, the type and the ID-prefixed text as bytes in the platform
        // default charset.
        byte[] commit = IoTDeviceProtocol.packDeviceProtocol(2, type, temp.getBytes());
        mTCPClient.sendMsg(commit);
        // 非心跳消息需要等待 ack，启动定时器并记录发送时间
        if (!type.equals("KEEP")) {
            // This task only counts to 20 in 4-second steps and then cancels itself; whether an
            // ack is late is decided from cached_sendTime.
            DeviceMessageTimeoutTask mHeartTimeoutTask = new DeviceMessageTimeoutTask();
            mMessageTimer.schedule(mHeartTimeoutTask, 0, 4000);
            IoTDeviceMessageCacheBean bean = new IoTDeviceMessageCacheBean();
            bean.cached_task = mHeartTimeoutTask;
            bean.cached_messageID = msgId;
            bean.cached_sendTime = System.currentTimeMillis();
            // Entries stay in the map until disconnect clears it; isMessageAckTimeout looks them
            // up but does not remove them.
            mMessageCache.put(msgId, bean);
        }
    }

    /**
     * 启动连接任务
     */
    private void startConnectTask() {
        // 每秒轮询一次连接状态
        mConnectTimer = new Timer();
        // Runs on the Timer thread, so it only advances dur and posts message 2; the connection
        // check happens on the Handler's thread.
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                dur++;
                mHandler.obtainMessage(2).sendToTarget();
            }
        };
        // The first tick is immediate, so the first check sees dur 1 and the poll gives up on the
        // tenth tick.
        mConnectTimer.schedule(task, 0, 1000);
    }

    /**
     * 服务连接类
     */
    private static class IoTServiceConnection implements ServiceConnection {

        /**
         * Bridges bind callbacks to the helper: on connect it installs the bound service and
         * starts polling, and on service loss it runs disconnect.
         */
        private IoTTCPHelper mHelper;

        public IoTServiceConnection(IoTTCPHelper helper) {
            WeakReference<IoTTCPHelper> mWeakReference = new WeakReference<>(helper);
            this.mHelper = mWeakReference.get();
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (mHelper != null) {
                mHelper.mTCPClient = ((IoTTCPClient.IoTTCPBinder) service).getService();
                // Blocks the callback's thread for 500 ms before the connect poll starts.
                SystemClock.sleep(500);
                mHelper.startConnectTask();
                // From here every socket read reaches mCallback's reassembly code.
                mHelper.mTCPClient.addCallback(mHelper.mCallback);
                // Resetting reassembly state here keeps a new connection from continuing a partial
                // package left from an earlier one.
                mHelper.lastLen = 0;
                mHelper.tmpBuffer = new byte[1024 * 8];
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            if (mHelper != null) {
                mHelper.disconnect();
            }
        }
    }

    /**
     * TCP长连接数据接收回调
     */
    private IoTTCPClient.Callback mCallback = new IoTTCPClient.Callback() {
        // getPackageRealLength gives the total length declared in a buffer's header, or -1 when it
        // cannot be read. With a pending partial package the read is appended until the declared
        // length is reached; otherwise the read is scanned from its start. Whole packages go to
        // parsePack, a trailing fragment is kept in tmpBuffer, and bad lengths raise cacheTime.
        @Override
        public void onReceiveMessage(int len, byte[] data) {
            if (lastLen > 0) {      //  曾经接收过一个不完整包
                int realLen = IoTDeviceProtocol.getPackageRealLength(tmpBuffer);    // 曾经的包总长度
                if (realLen != -1) {
                    int temp = realLen - lastLen; // 此包占用原始buffer的长度
                    // A buffered partial package is completed when its total length fits the
                    // 8 KB buffer and the missing bytes lie inside this read; if more bytes are
                    // still missing, this read is appended and kept. A length that does not fit
                    // drops the partial data and counts as an error.
                    if (realLen > tmpBuffer.length || temp < 0 || len < 0) {
                        discardPackage();
                        return;
                    }
                    if (temp > len) {  // 仍未收完，追加到缓存
                        System.arraycopy(data, 0, tmpBuffer, lastLen, len);
                        lastLen += len;
                        return;
                    }
                    // Example: realLen 100, lastLen 60 and len 70 give temp 40, so the first 40
                    // bytes finish the package and the other 30 become the tail.
                    System.arraycopy(data, 0, tmpBuffer, lastLen, temp);   // 拷贝完成
                    parsePack(tmpBuffer);
                    int tempLast = len - temp;
                    byte[] tempBuffer = new byte[tempLast];     // collect tail
                    System.arraycopy(data, temp, tempBuffer, 0, tempLast);
                    lastLen = 0;
                    // A completed buffered package takes one off the error count.
                    if (cacheTime > 0){
                        cacheTime--;
                    }
                    if (tempLast == 0) {  // 此次数据正好补完
                        return;
                    }
                    // The tail is treated like a fresh read: exactly one package, several packages
                    // with a fragment left over, or the start of a longer package.
                    realLen = IoTDeviceProtocol.getPackageRealLength(tempBuffer);
                    if (realLen != -1) {
                        if (realLen == tempLast) {
                            parsePack(tempBuffer);
                        } else if (realLen > 0 && realLen < tempLast && realLen <= tmpBuffer.length) {
                            int tmpCount = 0;
                            lastLen = tempLast - tmpCount;
                            // Each pass copies one package to the front of tmpBuffer, parses it
                            // and reads the next header from the rest; the loop stops when the
                            // rest is shorter than that length, or the length is unreadable, 0 or
                            // larger than 8 KB.
                            while (realLen > 0 && realLen <= tmpBuffer.length && lastLen >= realLen) {
                                System.arraycopy(tempBuffer, tmpCount, tmpBuffer, 0, realLen);
                                parsePack(tmpBuffer);
                                tmpCount += realLen;
                                lastLen = tempLast - tmpCount;
                                realLen = IoTDeviceProtocol.getPackageRealLength(Arrays.copyOfRange(tempBuffer, tmpCount, tempLast));
                            }
                            if (lastLen > 0) {  // 有残留未完整数据包
                                System.arraycopy(tempBuffer, tmpCount, tmpBuffer, 0, lastLen);
                                // A kept fragment also counts toward the limit of 5.
                                cacheTime++;
                                if (cacheTime == 5) {
                                    mReceivedListener.onError(IoTDeviceConstant.CODE_DATA_LENGTH_ERROR);
                                    mTCPClient.doClose();
                                }
                            }
                        } else if (realLen > tempLast && realLen <= tmpBuffer.length) {  // 包被拆分，先缓存前半段
                            System.arraycopy(tempBuffer, 0, tmpBuffer, 0, tempLast);
                            lastLen = tempLast;
                        }
                    } else { // 数据错误包
                        cacheTime++;
                        if (cacheTime == 5) {
                            mReceivedListener.onError(IoTDeviceConstant.CODE_DATA_LENGTH_ERROR);
                            mTCPClient.doClose();
                        }
                    }
                } else {  // 这个包还写不出长度
                    // The read must fit behind the buffered bytes before the header is read again;
                    // otherwise the partial package is dropped.
                    if (len < 0 || len > tmpBuffer.length - lastLen) {
                        discardPackage();
                        return;
                    }
                    // Appending first lets a header that was split across reads become readable.
                    System.arraycopy(data, 0, tmpBuffer, lastLen, len);
                    realLen = IoTDeviceProtocol.getPackageRealLength(tmpBuffer);    // 曾经的包总长度
                    if (realLen != -1) {
                        int temp = realLen - lastLen; // 此包占用原始buffer的长度
                        if (realLen > tmpBuffer.length || temp < 0) {
                            discardPackage();
                            return;
                        }
                        if (temp > len) {  // 仍未收完，已追加到缓存
                            // The read is already copied into tmpBuffer, so only lastLen advances.
                            lastLen += len;
                            return;
                        }
                        System.arraycopy(data, 0, tmpBuffer, lastLen, temp);   // 拷贝完成
                        parsePack(tmpBuffer);
                        int tempLast = len - temp;
                        byte[] tempBuffer = new byte[tempLast];     // collect tail
                        System.arraycopy(data, temp, tempBuffer, 0, tempLast);
                        lastLen = 0;
                        if (cacheTime > 0){
                            cacheTime--;
                        }
                        if (tempLast == 0) {  // 此次数据正好补完
                            return;
                        }
                        realLen = IoTDeviceProtocol.getPackageRealLength(tempBuffer);
                        if (realLen != -1) {
                            if (realLen == tempLast) {
                                parsePack(tempBuffer);
                            } else if (realLen > 0 && realLen < tempLast && realLen <= tmpBuffer.length) {
                                int tmpCount = 0;
                                lastLen = tempLast - tmpCount;
                                while (realLen > 0 && realLen <= tmpBuffer.length && lastLen >= realLen) {
                                    System.arraycopy(tempBuffer, tmpCount, tmpBuffer, 0, realLen);
                                    parsePack(tmpBuffer);
                                    tmpCount += realLen;
                                    lastLen = tempLast - tmpCount;
                                    realLen = IoTDeviceProtocol.getPackageRealLength(Arrays.copyOfRange(tempBuffer, tmpCount, tempLast));
                                }
                                if (lastLen > 0) {  // 有残留未完整数据包
                                    System.arraycopy(tempBuffer, tmpCount, tmpBuffer, 0, lastLen);
                                    cacheTime++;
                                    if (cacheTime == 5) {
                                        mReceivedListener.onError(IoTDeviceConstant.CODE_DATA_LENGTH_ERROR);
                                        mTCPClient.doClose();
                                    }
                                }
                            } else if (realLen > tempLast && realLen <= tmpBuffer.length) {  // 包被拆分，先缓存前半段
                                System.arraycopy(tempBuffer, 0, tmpBuffer, 0, tempLast);
                                lastLen = tempLast;
                            }
                        } else { // 数据错误包
                            cacheTime++;
                            if (cacheTime == 5) {
                                mReceivedListener.onError(IoTDeviceConstant.CODE_DATA_LENGTH_ERROR);
                                mTCPClient.doClose();
                            }
                        }
                    } else {  // 仍写不出长度，保留已追加的数据
                        lastLen += len;
                    }
                }
            } else if (lastLen == 0) {  //上次没有接收到不完整的包
                // The header is read from this read's own data.
                int realLen = IoTDeviceProtocol.getPackageRealLength(data);
                if (realLen != -1) {
                    if (realLen == len) {    // 长度正好
                        parsePack(data);
                    } else if (realLen > 0 && realLen < len && realLen <= tmpBuffer.length) {
                        // Cuts complete packages off the front, reading each package's own length.
                        // Example: len 250 and realLen 100 give two parsed packages and 50 bytes
                        // kept in tmpBuffer as lastLen when both packages are 100 bytes long.
                        int tmpCount = 0;
                        lastLen = len - tmpCount;
                        while (realLen > 0 && realLen <= tmpBuffer.length && lastLen >= realLen) {
                            System.arraycopy(data, tmpCount, tmpBuffer, 0, realLen);
                            parsePack(tmpBuffer);
                            tmpCount += realLen;
                            lastLen = len - tmpCount;
                            realLen = IoTDeviceProtocol.getPackageRealLength(Arrays.copyOfRange(data, tmpCount, len));
                        }
                        // Keeps the copy below within the 8 KB buffer; a larger remainder is
                        // thrown away and counted.
                        if (lastLen > tmpBuffer.length) {
                            discardPackage();
                            return;
                        }
                        if (lastLen > 0) {  // 有残留未完整数据包
                            System.arraycopy(data, tmpCount, tmpBuffer, 0, lastLen);
                            // Leftover bytes count toward the limit of 5 even though they are kept
                            // as a partial package.
                            cacheTime++;
                            if (cacheTime == 5) {
                                mReceivedListener.onError(IoTDeviceConstant.CODE_DATA_LENGTH_ERROR);
                                mTCPClient.doClose();
                            }
                        }
                    } else if (len > 0 && realLen > len && realLen <= tmpBuffer.length) {  // 包被拆分，先缓存前半段
                        System.arraycopy(data, 0, tmpBuffer, 0, len);
                        lastLen = len;
                    }
                } else { // 错误包
                    // An unreadable header in a fresh read drops the whole read and counts one
                    // error.
                    cacheTime++;
                    if (cacheTime == 5) {
                        mReceivedListener.onError(IoTDeviceConstant.CODE_DATA_LENGTH_ERROR);
                        mTCPClient.doClose();
                    }
                }
            }
        }
        // Failure reports from the client are ignored here.
        @Override
        public void onFail() {

        }
    };

    /**
     * 丢弃长度无效的数据包，按错误包计数
     */
    private void discardPackage() {
        // Shared drop path for lengths that cannot fit the buffer. Because the test is equality,
        // the report and close happen once, when the count reaches 5, and not again at 6 or more.
        lastLen = 0;
        cacheTime++;
        if (cacheTime == 5) {
            mReceivedListener.onError(IoTDeviceConstant.CODE_DATA_LENGTH_ERROR);
            mTCPClient.doClose();
        }
    }

    private void parsePack(byte[] data) {
        // Packages that fail the CRC check are dropped with no error count; valid ones go to the
        // Handler as message 1, so listener calls run on the Handler's thread.
        IoTDeviceProtocolBean bean = IoTDeviceProtocol.parseDeviceProtocol(data);
        // 判断数据包是否完整，不完整则扔掉，但不知道不完整的是前半段还是后半段
        if (checkPack(bean)) {
            // 设备过来的包都是 ASCII 故皆可识别，若是多字节类型在此处需要进行解码
            IoTReceiveBean temp = new IoTReceiveBean();
            temp.body = bean.body;
            temp.type = bean.type;
            mHandler.obtainMessage(1, temp).sendToTarget();
        }
    }

    /**
     * 监测AP发送过来的包是否数据完整
     *
     * @param bean 收到的TCP包
     * @return 是否完整
     */
    private boolean checkPack(IoTDeviceProtocolBean bean) {
        // Recomputes the CRC over the body, reads it as a 16-bit int and compares its
        // Integer.toHexString form, which is lowercase with no leading zeros, to the package's crc
        // string, so both must use that same form to match.
        byte[] temp = bean.body;
        String crc = bean.crc;
        byte[] buf = IoTProtocolUtil.setParamCRC(temp);
        int tmp = IoTProtocolUtil.byteArrayToInt16(buf);
        String check_crc = Integer.toHexString(tmp);
        return check_crc.equals(crc);
    }

    /**
     * TCP消息主线程处理
     */
    private static class TCPHandler extends Handler {

        private final IoTTCPHelper mHleper;

        public TCPHandler(IoTTCPHelper ioTTCPHelper) {
            WeakReference<IoTTCPHelper> mWeakReference = new WeakReference<>(ioTTCPHelper);
            mHleper = mWeakReference.get();
        }

        /**
         * what 1 carries a parsed IoTReceiveBean to dispatch by type; what 2 is the one-second
         * connect poll.
         */
        @Override
        public void handleMessage(Message msg) {
            if (mHleper == null) {
                return;
            }
            switch (msg.what) {
                case 1: // 接收到了设备消息
                    IoTReceiveBean bean = (IoTReceiveBean) msg.obj;
                    mHleper.printMsg("recMsg ");
                    // A KACK counts only while a heartbeat is pending; it cancels the heart timer
                    // and starts a new heartbeat cycle.
                    if (bean.type.equals("KACK")) {  // 处理心跳包
                        if (mHleper.isWaitHeartACK) {
                            mHleper.clearHeart();
                            mHleper.sendHeart();
                        }
                    } else if (bean.type.equals("LIST")) { // 接收到了 WI-FI 列表
                        mHleper.printMsg("TYPE_LIST");
                        try {
                            String temp = new String(bean.body);
                            String state = "";
                            ArrayList<HashMap<String, String>> data = new ArrayList<>();
                            // The body is JSON; each aps entry becomes a map of ssid and password,
                            // with optString giving an empty string for a missing field.
                            JSONObject object = new JSONObject(temp);
                            if (object.has("aps")) {
                                JSONArray aps_array = object.optJSONArray("aps");
                                for (int i = 0; i < aps_array.length(); i++) {
                                    JSONObject obj = aps_array.optJSONObject(i);
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("ssid", obj.optString("ssid"));
                                    map.put("password", obj.optString("password"));
                                    data.add(map);
                                }
                            }
                            if (object.has("result")) {
                                state = object.optString("result");
                                // A result of succ closes the socket before the list reaches the
                                // listener; with no result field the state stays empty.
                                if (state.equals("succ")) {
                                    mHleper.mTCPClient.doClose();
                                }
                            }
                            mHleper.mReceivedListener.onReceiveWifiList(state, data);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (bean.type.equals("ERRO")) { // 接收到了各种错误包
                        mHleper.printMsg("TYPE_ERRO");
                        //******* ERROR ********
                        //    0:  TCP/UDP正确断开
                        //    101:  心跳包错误
                        //    102:  消息体校验错误
                        //    104:  数据包错误，无对应
                        //    -1:  未知错误
                        //    201:  TCP被应用挤下线
                        //    202:  TCP身份二次校验失败，或未校验
                        //    301:  一次心跳包超时
                        //    302:  TCP心跳超时，多次未响应心跳
                        //    *************************
                        int code = Integer.parseInt(new String(bean.body));
                        // Codes 101 and 102 both reach the listener as 4; 0 and 201 close the
                        // socket and unbind, and only 201 also reports. -1, 104, 202, 301 and 302
                        // are passed on as they are, and other codes are ignored.
                        switch (code) {
                            case -1:  // -1:  未知错误
                                mHleper.mReceivedListener.onError(code);
                                break;
                            case 0: // 断开连接
                                mHleper.mTCPClient.doClose();
                                mHleper.disconnect();
                                break;
                            case 101:
                                mHleper.mReceivedListener.onError(4);
                                break;
                            case 102:
                                mHleper.mReceivedListener.onError(4);
                                break;
                            case 104:
                                mHleper.mReceivedListener.onError(code);
                                break;
                            case 201: // 被挤下线实际上和断开连接同理
                                mHleper.mTCPClient.doClose();
                                mHleper.disconnect();
                                mHleper.mReceivedListener.onError(code);
                                break;
                            case 202:
                                mHleper.mReceivedListener.onError(code);
                                break;
                            case 301:
                                mHleper.mReceivedListener.onError(code);
                                break;
                            case 302:
                                mHleper.mReceivedListener.onError(code);
                                break;
                            default:
                                break;
                        }
                    } else if (bean.type.equals("FAIL")) {  // 连接失败
                        mHleper.printMsg("TYPE_FAIL ");
                        // AP出现故障时会给一个错误码
                        try {
                            JSONObject object = new JSONObject(new String(bean.body));
                            // optInt yields 0 when the code field is missing.
                            int code = object.optInt("code");
                            mHleper.mReceivedListener.onFail(code);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if (bean.type.equals("AACK")) { // 接收到鉴权回复
                        // A numeric body must be a cached ID that arrived within 20 seconds. A
                        // non-numeric body passes and becomes the cookie. A stale or unknown ID
                        // sends CODE_AUTH_FAIL while the client is still set, then tears the link
                        // down.
                        if (!mHleper.isMessageAckTimeout(bean.body)) {
                            String cookie = new String(bean.body);
                            mHleper.mReceivedListener.onAuth(cookie);
                        } else {
                            mHleper.sendMsg("ERRO", String.valueOf(IoTDeviceConstant.CODE_AUTH_FAIL));
                            mHleper.clearHeart();
                            mHleper.mTCPClient.doClose();
                            mHleper.disconnect();
                        }
                    } else if (bean.type.equals("CACK")) {  // 接收到控制信息回复
                        // Stale or unknown CACK replies are dropped without notice; a reply that
                        // passes hands its raw body bytes to the listener.
                        if (!mHleper.isMessageAckTimeout(bean.body)) {
                            String status = new String(bean.body);
                            mHleper.mReceivedListener.onMessage(bean.body);
                        }
                    } else if (bean.type.equals("DATA")) {  // 接收到数据
                        // DATA messages are passed on without any ack check.
                        String status = new String(bean.body);
                        mHleper.mReceivedListener.onMessage(bean.body);
                    }
                    break;
                case 2: // 主线程轮询
                    // While dur is 1 to 9, success is reported as soon as the socket reports
                    // connected; at 10 the poll gives up. A tick that arrives after dur was reset
                    // to 0 does nothing.
                    if (mHleper.dur > 0 && mHleper.dur < 10) {
                        boolean connected = mHleper.mTCPClient.isSocketConnected();
                        if (connected) {   // TCP连接成功
                            mHleper.dur = 0;
                            mHleper.mConnectTimer.cancel(); // 结束该Timer
                            mHleper.mReceivedListener.onSuccess();   //通知连接成功了
                            mHleper.isWaitHeartACK = false; // 此处应该重置
                        }
                    } else if (mHleper.dur >= 10) {  // 超出TCP连接时间
                        mHleper.dur = 0;
                        mHleper.mConnectTimer.cancel(); // 结束该Timer
                        mHleper.mReceivedListener.onFail(IoTDeviceConstant.CODE_NETWORK_CONNECT_TIMEOUT);  //通知连接失败
                    }
                    break;
            }
        }
    }

    /**
     * 检查消息体中的 messageID 是否已经超时
     *
     * @param body 消息ID，或者要刷新的Json文本
     */
    private boolean isMessageAckTimeout(byte[] body) {
        // A body that is not all digits, such as JSON text, carries no ID to check and is not
        // treated as timed out. An ID missing from the cache is treated as timed out.
        int messageID;
        try {
            messageID = Integer.parseInt(new String(body)); //ASCII读messageID
        } catch (NumberFormatException e) {
            return false;
        }
        if (mMessageCache.containsKey(messageID)) {
            IoTDeviceMessageCacheBean temp = mMessageCache.get(messageID);
            long nowSystemTime = System.currentTimeMillis();
            // Example: a message sent at t and acked at t+19999 passes and cancels its task; an
            // ack at t+20000 counts as timed out.
            if (nowSystemTime - temp.cached_sendTime >= MESSAGE_TIMEOUT) {
                return true;
            } else {
                // The cache entry stays, so a repeated ack with the same ID within 20 seconds also
                // passes.
                temp.cached_task.cancel();
                return false;
            }
        }
        return true;
    }

    /**
     * 清除心跳标志
     */
    private synchronized void clearHeart() {
        // Cancelling drops both the 10-second sender and any HeartTimeoutTask, since both run on
        // this Timer.
        mHeartTimer.cancel();
        // 已取消的Timer不能再调度任务
        mHeartTimer = new Timer();
        isWaitHeartACK = false;
        mHeartSendTime = 0;
    }

    /**
     * 一个心跳包的超时任务,判断等待心跳响应是否超过 HEART_TIMEOUT,若是则断开TCP
     */
    private class HeartTimeoutTask extends TimerTask {
        /**
         * Runs every 5 seconds on the heart Timer's thread; with the 25-second limit, teardown
         * happens at about the sixth check after the first unanswered KEEP.
         */
        @Override
        public void run() {
            if (isWaitHeartACK) {    // 如果还在等心跳响应
                long nowSystemTime = System.currentTimeMillis();
                if (nowSystemTime - mHeartSendTime >= HEART_TIMEOUT) {  // 如果上一个心跳包发送时间到目前为止超出了 HEART_TIMEOUT
                    // The ERRO is sent before disconnect, because disconnect nulls mTCPClient and
                    // sendMsg would then return early.
                    sendMsg("ERRO", String.valueOf(IoTDeviceConstant.CODE_HEART_TIMEOUT));
                    clearHeart();
                    mTCPClient.doClose();   // 关闭连接
                    disconnect();           // 切断TCP连接
                    mReceivedListener.onError(IoTDeviceConstant.CODE_HEART_TIMEOUT);
                }
            }
        }
    }

    /**
     * 消息发送定时器检查线程
     */
    class DeviceMessageTimeoutTask extends TimerTask {

        /**
         * Seconds counted so far, in steps of 4 that match the schedule period.
         */
        private int mMessageDuration = 0;

        @Override
        public void run() {
            // Example: runs at 0, 4, 8, 12 and 16 seconds bring it to 20, and the run at 20
            // seconds cancels the task; it reports nothing.
            if (mMessageDuration < MESSAGE_TIMEOUT / 1000) { //尚未达到消息超时
                mMessageDuration += 4;  // 这个循环将要经过的时间
            } else if (mMessageDuration >= MESSAGE_TIMEOUT / 1000) {
                cancel();
            }
        }
    }

    /**
     * 加打印信息
     */
    private void printMsg(String msg) {
        // Writes only when IoTManager has debug logging on.
        if (IoTManager.isDebugLogOpen()) {
            Log.d("IoTTCP", msg);
        }
    }
}
