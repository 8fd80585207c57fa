/*
 * Acts as a BLE central that scans for peripherals, connects over GATT to one device, and
 * exchanges framed messages on a configured service that has one write characteristic and one
 * notify characteristic. Scans run through IoTScanCallback until a MAC match or a 12-second
 * handler timeout calls scanFinish, which hands the collected list to the scan listener on the UI
 * thread. After connection, IoTBluetoothGattCallback drives a fixed chain: service discovery, a
 * read of the receive characteristic, the notification descriptor write, an MTU request and then
 * onConnectSuccess. Outgoing payloads are cut into chunks, each packed into a frame and followed
 * by an "EOM" frame, and sent one GATT operation at a time through mIsWriting and mMessageQueue.
 * Incoming frames are CRC-checked and buffered until an "EOM" frame triggers reassembly.
 */
package com.seldabex.iotcorelib.ble;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.seldabex.iotcorelib.base.IoTBaseModule;
import com.seldabex.iotcorelib.protocol.IoTBleProtocolBean_backup;
import com.seldabex.iotcorelib.protocol.IoTBleProtocol_backup;
import com.seldabex.iotcorelib.util.IoTProtocolUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * 蓝牙中心设备
 */

@Deprecated
public class IoTBleCentralModule_backup extends IoTBaseModule {

    private final String TAG = "IoTBleCentralModule";
    /**
     * Passed to requestMtu in onDescriptorWrite once notifications have been enabled, as the last
     * setup step before the connection is reported as successful.
     */
    private final int IoT_MTU = 155;//定义请求的MTU
    /**
     * Chunk size used by sendMessage and splitMessage: 155 - 10 = 145 bytes, so a payload of 145
     * bytes or fewer goes out as a single frame.
     */
    private final int MAX_BODY_SIZE = IoT_MTU - 10;//定义一次最大承载多少长度有效信息
    private BluetoothAdapter mDefaultAdapter;
    private Activity mActivity;
    /**
     * Reassigned by executeConnect to the caller's context and set to null by doCut; mActivity is
     * not cleared there, so UI-thread listener calls keep working after a disconnect.
     */
    private Context mContext;
    private BluetoothDevice mDevice;
    /**
     * Non-null only between executeConnect and doCut; handleMsg, getGattService and the read and
     * notification helpers all treat null as not connected.
     */
    private BluetoothGatt mGATT;

    private UUID mServiceUUID;//服务UUID
    private UUID mSendUUID;//发送消息UUID
    private UUID mReceivedUUID;//接收消息UUID

    /**
     * Holds pending GATT operations of mixed types: packed byte[] frames from handleMsg and
     * BluetoothGattDescriptor objects from setCharacteristicNotification; doSend dispatches on the
     * runtime type.
     */
    private LinkedBlockingQueue<Object> mMessageQueue;//消息发送队列
    /**
     * True while one GATT read or write is outstanding; set by doSend and readCharacteristic, and
     * cleared in the read, write and descriptor-write callbacks or when the stack refuses a
     * request, so at most one operation is issued at a time.
     */
    private boolean mIsWriting = false;//消息发送状态
    /**
     * Results of the current scan only; cleared at each scan start and passed by reference to
     * onSearchFinished.
     */
    private ArrayList<BluetoothDevice> mDevices;//蓝牙扫描设备
    private ArrayList<BluetoothDevice> mPairedDevices;//已配对蓝牙设备

    private IoTBleScanListener mScanListener;
    private IoTScanCallback mScanCallback;

    private IoTBluetoothGattCallback mGattCallback;
    private IoTBleMessageListener mMsgListener;

    /**
     * Filled by splitMessage and then drained and cleared by cycleSend within one sendMessage
     * call.
     */
    private ArrayList<byte[]> mTempWriteList;//写端临时存储空间
    /**
     * Accumulates CRC-checked frame bodies in arrival order until an EOM frame; emptied by
     * handleReceivedMessage and by doCut.
     */
    private ArrayList<byte[]> mTempReadList;//读端临时存储空间

    private static final int SCAN_TYPE_DEFAULT = 0;
    private static final int SCAN_TYPE_ONLY_NAME = 1;
    private static final int SCAN_TYPE_ONLY_MAC = 2;
    private static final int SCAN_TYPE_GROUP = 3;
    /**
     * -1 means no scan is active; while it holds this value, onScanResult falls to the default
     * branch and adds nothing.
     */
    private int mScanType = -1;
    /**
     * Target of the exact-name, MAC or substring filter; all comparisons use equals or contains
     * and are case-sensitive.
     */
    private String mFilterCondition = "";

    /**
     * 初始化
     */
    public IoTBleCentralModule_backup(Activity activity, String serviceUUID, String readUUID, String writeUUID) {
        // The permission request only posts a dialog and returns, so initBluetooth runs whether or
        // not the permission is granted.
        requestBluetoothPermission(activity);
        initBluetooth(activity, serviceUUID, readUUID, writeUUID);
    }

    /**
     * 请求权限
     */
    private void requestBluetoothPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//判断是否是6.0及以上,权限系统与安卓版本
            // Android 6.0 需要判断权限是否授予
            int checkCallPhonePermission = ContextCompat.checkSelfPermission(activity.getApplicationContext(), Manifest.permission.ACCESS_COARSE_LOCATION);//判断是否授予权限
            // A request with request code 10 is raised only when coarse location is missing; the
            // rationale check just logs and does not change the flow.
            if (checkCallPhonePermission != PackageManager.PERMISSION_GRANTED) {// PackageManager.PERMISSION_GRANTED
                // 判断是否应该显示一个说明的申请请求
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    print("Need bluetooth permission.");
                }
                // 进行请求
                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 10);
            }
        }
    }

    /**
     * 初始化蓝牙适配器和回调
     */
    private void initBluetooth(Activity activity, String serviceUUID, String readUUID, String writeUUID) {
        BluetoothManager bluetoothManager = (BluetoothManager) activity.getSystemService(Context.BLUETOOTH_SERVICE);
        mActivity = activity;
        mContext = activity;//上下文
        mDefaultAdapter = bluetoothManager.getAdapter();

        mDevices = new ArrayList<>();
        mPairedDevices = new ArrayList<>();

        mScanCallback = new IoTScanCallback();
        mGattCallback = new IoTBluetoothGattCallback();

        // UUID.fromString throws IllegalArgumentException for a malformed string, which aborts
        // construction; the read UUID becomes mReceivedUUID and the write UUID becomes mSendUUID,
        // the reverse of the parameter order.
        mServiceUUID = UUID.fromString(serviceUUID);
        mSendUUID = UUID.fromString(writeUUID);
        mReceivedUUID = UUID.fromString(readUUID);

        mMessageQueue = new LinkedBlockingQueue<>();//消息发送队列

        mTempWriteList = new ArrayList<>();
        mTempReadList = new ArrayList<>();
    }

    /**
     * 设置搜索事件监听函数
     */
    public void setIoTBleScanListener(IoTBleScanListener listener) {
        mScanListener = listener;
    }

    /**
     * 设置连接事件监听函数
     */
    public void setIoTBleMessageListener(IoTBleMessageListener listener) {
        mMsgListener = listener;
    }

    /**
     * 打开蓝牙
     */
    public void openBluetooth() {
        // Acts only in STATE_OFF, so nothing happens while the adapter is turning on or off;
        // enable() returns before the adapter actually reaches STATE_ON.
        if (mDefaultAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            mDefaultAdapter.enable();
        }
    }

    /**
     * 关闭蓝牙
     */
    public void closeBluetooth() {
        // Stops any running scan before disabling the adapter, because the LE scanner is only
        // available while the adapter is on; in any other state nothing happens.
        if (mDefaultAdapter.getState() == BluetoothAdapter.STATE_ON) {
            BluetoothLeScanner scanner_close = mDefaultAdapter.getBluetoothLeScanner();
            scanner_close.stopScan(mScanCallback);
            mDefaultAdapter.disable();
        }
    }

    /**
     * 请求蓝牙可见
     */
    public void ensureDiscoverable(Context context) {
        if (mDefaultAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            // Requests 900 seconds of visibility; the system shows its own confirmation dialog
            // before the change takes effect.
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 900);
            context.startActivity(discoverableIntent);
        }
    }

    /**
     * 获取已配对设备列表
     */
    public ArrayList<BluetoothDevice> getPairedDeviceList() {
        // Refills the same mPairedDevices instance on every call, so a list returned earlier
        // changes when this method is called again.
        Set<BluetoothDevice> devices = mDefaultAdapter.getBondedDevices();
        mPairedDevices.clear();
        if (devices.size() > 0) {
            for (BluetoothDevice device : devices) {
                mPairedDevices.add(device);
            }
        }
        return mPairedDevices;
    }

    /**
     * 搜索蓝牙设备
     */
    public void scanBleDevice() {
        startScanBleDevice(SCAN_TYPE_DEFAULT, "");
    }

    /**
     * 根据名称搜索设备
     */
    public void scanBleDeviceByName(String dName) {
        // A null name throws NullPointerException here; an empty name reports BLE_ERROR_CONDITION
        // to the scan listener instead of starting a scan.
        if (!dName.equals(""))
            startScanBleDevice(SCAN_TYPE_ONLY_NAME, dName);
        else {
            searchError(IoTBleConstant.BLE_ERROR_CONDITION);
            print("Please input device name.");
        }
    }

    /**
     * 根据名称搜索设备 - 模糊查找
     */
    public void scanBleDeviceByFuzzyName(String fname) {
        // Matches any LE device whose advertised name contains fname, case-sensitively; for
        // example, "Lamp" matches "Lamp-01" but not "lamp-01".
        if (!fname.equals(""))
            startScanBleDevice(SCAN_TYPE_GROUP, fname);
        else {
            searchError(IoTBleConstant.BLE_ERROR_CONDITION);
            print("Please input fuzzy name.");
        }
    }

    /**
     * 根据MAC搜索设备
     */
    public void scanBleDeviceByMac(String dMac) {
        // The filter is compared with BluetoothDevice.getAddress(), which uses the upper-case
        // colon-separated form, and a match ends the scan at once.
        if (!dMac.equals(""))
            startScanBleDevice(SCAN_TYPE_ONLY_MAC, dMac);
        else {
            searchError(IoTBleConstant.BLE_ERROR_CONDITION);
            print("Bad MAC.");
        }
    }

    /**
     * 连接到设备
     */
    public void connectBleDevice(Context context, BluetoothDevice device) {
        // Any existing connection is torn down first, so the module holds at most one GATT client;
        // the context must be an Activity because executeConnect casts it.
        if (mDefaultAdapter.getState() == BluetoothAdapter.STATE_ON) {
            disconnectDevice();
            executeConnect(context, device);
        } else {
            msgError(IoTBleConstant.BLE_ERROR_INIT);
            print("You should open bluetooth first.");
        }
    }

    /**
     * 直接拔掉连接
     */
    public void disconnectDevice() {
        doCut();
    }

    /**
     * 发送消息
     */
    public void sendMessage(byte[] msg) {
        // Example: 300 bytes exceeds 145 and goes out as frames of 145, 145 and 10 bytes plus an
        // EOM frame; 145 bytes or fewer go out as one frame plus EOM, and an empty array still
        // sends an empty frame before EOM.
        if (mDefaultAdapter.getState() == BluetoothAdapter.STATE_ON) {
            if (msg.length > MAX_BODY_SIZE) {
                splitMessage(msg);
                cycleSend();
            } else {
                handleMsg(msg);
                handleMsg("EOM".getBytes());
            }
        } else {
            msgError(IoTBleConstant.BLE_ERROR_INIT);
            print("You should open bluetooth first.");
        }
    }

    /***********************BluetoothAdapter对象的操作****************************/

    /**
     * 开始搜索
     */
    private void startScanBleDevice(int scanType, String condiction) {
        if (mDefaultAdapter.getState() == BluetoothAdapter.STATE_ON) {
            if (isSupportBle()) {
                this.mScanType = scanType;
                this.mFilterCondition = condiction;
                // Clearing here means that restarting a scan part-way through discards the results
                // collected so far.
                mDevices.clear();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    BluetoothLeScanner scanner = mDefaultAdapter.getBluetoothLeScanner();
                    // Starts an unfiltered scan, and all filtering happens in IoTScanCallback; on
                    // API levels below Lollipop this branch is skipped and no listener event is
                    // sent.
                    scanner.startScan(mScanCallback);
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // mScanListener must be set before any scan method is called, or this
                            // posted runnable throws NullPointerException.
                            mScanListener.onStartSearch();
                        }
                    });
                    // Removing any pending timeout first restarts the 12-second window, so a
                    // second scan call cannot be ended early by the first call's timer.
                    mHandler.removeMessages(0);
                    mHandler.sendEmptyMessageDelayed(0, 12000);//最长扫描时间12秒
                }
            } else {
                searchError(IoTBleConstant.BLE_ERROR_INIT);
                print("Not support BLE Device.");
            }
        } else {
            searchError(IoTBleConstant.BLE_ERROR_INIT);
            print("You should open bluetooth first.");
        }
    }

    /**
     * 判断设备是否已在本次搜索结果中
     */
    private boolean isDeviceExist(BluetoothDevice device) {
        // Linear match by MAC address against this scan's results; an empty list returns false.
        String macNew = device.getAddress();
        if (mDevices.size() > 0) {
            for (BluetoothDevice bd : mDevices) {
                if (macNew.equals(bd.getAddress()))
                    return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 内部类,处理搜索结果
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private class IoTScanCallback extends ScanCallback {
        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (result != null) {
                BluetoothDevice device = result.getDevice();
                // Skips null devices, addresses already collected and devices not reported as
                // LE-only, so dual-mode devices are never listed.
                if (device != null && !isDeviceExist(device) && device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {//不重复且是低功耗设备
                    switch (mScanType) {
                        case SCAN_TYPE_DEFAULT:
                            mDevices.add(device);
                            break;
                        case SCAN_TYPE_ONLY_NAME:
                            if (device.getName() != null && device.getName().equals(mFilterCondition))
                                mDevices.add(device);
                            break;
                        case SCAN_TYPE_ONLY_MAC:
                            if ((device.getAddress() != null) && (device.getAddress().equals(mFilterCondition))) {
                                mDevices.add(device);
                                // A MAC address names one device, so the first match ends the scan
                                // immediately instead of waiting for the timeout.
                                scanFinish();
                            }
                            break;
                        case SCAN_TYPE_GROUP:
                            if (device.getName() != null && device.getName().contains(mFilterCondition))
                                mDevices.add(device);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * 判断设备是否支持BLE
     */
    private boolean isSupportBle() {
        return mActivity.getApplicationContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * 搜索完成
     */
    private void scanFinish() {
        // Cancels the pending timeout so that scanFinish does not run a second time for the same
        // scan.
        mHandler.removeMessages(0);
        if (mDefaultAdapter.getState() == BluetoothAdapter.STATE_ON) {
            BluetoothLeScanner scanner1 = mDefaultAdapter.getBluetoothLeScanner();
            scanner1.stopScan(mScanCallback);
            // Resetting the filter makes any late results, arriving before stopScan takes effect,
            // hit the default branch and be ignored.
            mScanType = -1;
            mFilterCondition = "";
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Receives the live mDevices list, which the next scan start clears.
                    mScanListener.onSearchFinished(mDevices);
                }
            });
        } else {
            searchError(IoTBleConstant.BLE_ERROR_INIT);
            print("You should open bluetooth first.");
        }
    }

    /***********************BluetoothDevice对象的操作****************************/

    /**
     * 连接到远程GATT服务
     */
    private void executeConnect(Context context, BluetoothDevice device) {
        // Overwrites the stored context and activity with the caller's; a context that is not an
        // Activity throws ClassCastException at the cast.
        mContext = context;
        mDevice = device;
        mActivity = (Activity) context;
        print(mDevice.getAddress());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMsgListener.onConnectStart();
                }
            });
            // autoConnect is false, so the stack makes one direct attempt with the LE transport;
            // results arrive in IoTBluetoothGattCallback.
            mGATT = mDevice.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mMsgListener.onConnectStart();
                }
            });
            // On Lollipop and Lollipop MR1 the same four-argument connectGatt is reached by
            // reflection; if the lookup or invocation fails, BLE_ERROR_INNER is reported and mGATT
            // stays null after connectBleDevice's disconnect. Below Lollipop neither branch runs.
            try {
                Class<?> clazz = mDevice.getClass();
                Method method = clazz.getDeclaredMethod("connectGatt", Context.class, boolean.class,
                        BluetoothGattCallback.class, int.class);
                mGATT = (BluetoothGatt) method.invoke(mDevice, mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
            } catch (Exception e) {
                e.printStackTrace();
                print("api version error.");
                msgError(IoTBleConstant.BLE_ERROR_INNER);
            }
        }
    }

    /**
     * 断开GATT
     */
    private void doCut() {
        // Does nothing when no client is held; otherwise it releases the GATT client and resets
        // all writer and reader state, so a later connection starts with an empty queue and empty
        // buffers.
        if (mGATT != null) {
            mGATT.close();
            mGATT.disconnect();
            mDevice = null;
            mGATT = null;
            mContext = null;
            mIsWriting = false;
            mMessageQueue.clear();
            mTempReadList.clear();//消息临时读取清空
            mTempWriteList.clear();//消息临时发送清空
        }
    }

    /**
     * 拆分消息
     */
    private synchronized void splitMessage(byte[] message) {
        int usedLength = 0;//已使用长度

        mTempWriteList.clear();

        // Cuts the message into consecutive MAX_BODY_SIZE pieces with a shorter tail; the loop
        // stops when usedLength equals the length exactly, which both branches guarantee. Example:
        // 300 bytes gives 145, 145 and 10; 290 bytes gives 145 and 145 with no empty tail.
        while (usedLength != message.length) {
            if ((message.length - usedLength) >= MAX_BODY_SIZE) {
                byte[] tmp = new byte[MAX_BODY_SIZE];
                System.arraycopy(message, usedLength, tmp, 0, MAX_BODY_SIZE);
                mTempWriteList.add(tmp);
                usedLength += MAX_BODY_SIZE;
            } else {
                int leftLen = message.length - usedLength;//剩余长度
                byte[] tmp = new byte[leftLen];
                System.arraycopy(message, usedLength, tmp, 0, leftLen);
                mTempWriteList.add(tmp);
                usedLength += leftLen;
            }
        }
    }

    /**
     * 循环发送数据
     */
    private synchronized void cycleSend() {
        // Each chunk goes through handleMsg, which either writes it now or queues it, so the
        // chunks and the trailing EOM frame keep their order.
        for (byte[] msg : mTempWriteList) {
            handleMsg(msg);
        }
        handleMsg("EOM".getBytes());
        mTempWriteList.clear();
    }

    /**
     * 处理消息
     */
    private synchronized void handleMsg(byte[] message) {
        if (mGATT != null) {
            // The characteristic is looked up for every frame, so it stays null until service
            // discovery has completed.
            BluetoothGattCharacteristic char_send = getGattCharacteristic(mServiceUUID, mSendUUID);
            if (char_send == null) {
                msgError(IoTBleConstant.BLE_ERROR_INNER);
                print("Bluetooth send message fail.");
            } else {
                // Framing happens before queuing, so the queue holds bytes that are ready to
                // write.
                byte[] msg = IoTBleProtocol_backup.packBleProtocol(message);
                // Only one GATT write may be in flight. While mIsWriting is set, the packed
                // frame is queued. onCharacteristicWrite and onDescriptorWrite clear the
                // flag and call nextSend to drain the queue in FIFO order.
                if (!mIsWriting) {//如果可发送
                    char_send.setValue(msg);
                    doSend(char_send);
                } else {
                    mMessageQueue.add(msg);
                }
            }
        } else {
            msgError(IoTBleConstant.BLE_ERROR_INIT);
            print("Bluetooth is not connected.");
        }
    }

    /**
     * 继续发送消息
     */
    private synchronized void nextSend() {
        // Issues at most one queued item, and only when no operation is outstanding; the
        // completion callbacks call this again to continue.
        if (!mMessageQueue.isEmpty() && !mIsWriting) {
            doSend(mMessageQueue.poll());
        }
    }

    /**
     * 执行发送操作
     */
    private synchronized void doSend(Object obj) {
        // Dispatches on the item's type. A refused write clears mIsWriting and moves on to the
        // next item so one failure does not stall the queue; these retries recurse through
        // nextSend, one level for each refused item.
        boolean b;
        if (obj instanceof BluetoothGattCharacteristic) {
            mIsWriting = true;
            b = mGATT.writeCharacteristic((BluetoothGattCharacteristic) obj);
            if (b)
                print("char message sending");
            else {
                msgError(IoTBleConstant.BLE_ERROR_INNER);
                print("char message fail");
                mIsWriting = false;
                nextSend();
            }
        } else if (obj instanceof BluetoothGattDescriptor) {
            mIsWriting = true;
            b = mGATT.writeDescriptor((BluetoothGattDescriptor) obj);
            if (b)
                print("desc message sending");
            else {
                msgError(IoTBleConstant.BLE_ERROR_INNER);
                print("desc message fail");
                mIsWriting = false;
                nextSend();
            }
        } else if (obj instanceof byte[]) {
            // A queued frame is copied into the send characteristic at send time; if the
            // characteristic is missing, the frame is dropped and the next item is tried.
            BluetoothGattCharacteristic char_send = getGattCharacteristic(mServiceUUID, mSendUUID);
            if (char_send != null) {
                char_send.setValue((byte[]) obj);
                doSend(char_send);
            } else {
                nextSend();
            }
        } else {
            // 不是发送对象，执行下一次发送
            nextSend();
        }
    }

    /**
     * 处理接收的消息
     */
    private byte[] handleReceivedMessage() {
        // Two passes: first total the lengths, then copy in arrival order. Example: bodies of 145
        // and 10 bytes give one 155-byte array, and an empty buffer gives a zero-length array.
        int totalLen = 0;
        for (byte[] msg : mTempReadList) {
            totalLen = totalLen + msg.length;
        }
        byte[] newByte = new byte[totalLen];
        int tmpLen = 0;
        for (byte[] msg : mTempReadList) {
            System.arraycopy(msg, 0, newByte, tmpLen, msg.length);
            tmpLen += msg.length;
        }
        mTempReadList.clear();
        return newByte;
    }

    /**
     * 根据UUID返回BLE设备上的服务。
     * 需在服务发现({@link IoTBluetoothGattCallback#onServicesDiscovered(BluetoothGatt, int)})之后调用
     */
    private BluetoothGattService getGattService(UUID uuid) {
        BluetoothGattService ret = null;
        if (mDefaultAdapter == null || mGATT == null)
            return ret;
        // Only meaningful after onServicesDiscovered; before that point no service is returned.
        ret = mGATT.getService(uuid);
        return ret;
    }

    /**
     * 返回一个特定的特征
     */
    private BluetoothGattCharacteristic getGattCharacteristic(UUID serviceUUID, UUID charUUID) {
        // Returns null when there is no GATT client, no matching service or no matching
        // characteristic.
        BluetoothGattCharacteristic ret = null;
        BluetoothGattService service = getGattService(serviceUUID);
        if (service == null) {
            ret = null;
        } else {
            ret = service.getCharacteristic(charUUID);
            if (ret == null)
                ret = null;
        }

        return ret;
    }

    /**
     * 请求读一个给定的 {@link BluetoothGattCharacteristic} 对象。
     * 读操作的结果通过 {@link BluetoothGattCallback#onCharacteristicRead(BluetoothGatt, BluetoothGattCharacteristic, int)} 回调函数报告。
     */
    private void readCharacteristic(BluetoothGattCharacteristic bchar) {
        if (mDefaultAdapter == null || mGATT == null)
            return;
        // Shares the in-flight flag with writes, so the descriptor write set up right after this
        // waits for onCharacteristicRead; if the stack refuses the read, the flag is cleared at
        // once.
        mIsWriting = true;
        if (!mGATT.readCharacteristic(bchar))
            mIsWriting = false;
    }

    /**
     * 启用或禁用给定特征的通知。
     */
    private void setCharacteristicNotification(BluetoothGattCharacteristic bchar, boolean enabled) {
        if (mDefaultAdapter == null || mGATT == null)
            return;
        // Enables only local delivery of notifications; the peer starts sending once
        // ENABLE_NOTIFICATION_VALUE is written to its descriptors.
        boolean isEnable = mGATT.setCharacteristicNotification(bchar, enabled);
        if (isEnable) {
            print("char notify.");
            List<BluetoothGattDescriptor> descriptorList = bchar.getDescriptors();
            if (descriptorList != null && descriptorList.size() > 0) {
                // Every descriptor of the characteristic gets the notification value; after
                // readCharacteristic they are normally all queued, and each descriptor-write
                // callback pulls the next one.
                for (BluetoothGattDescriptor descriptor : descriptorList) {
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    if (!mIsWriting)
                        doSend(descriptor);
                    else
                        mMessageQueue.add(descriptor);
                }
            }
        }
    }

    /**
     * 内部类,处理和BLE的连接
     */
    private class IoTBluetoothGattCallback extends BluetoothGattCallback {
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);
            // Service discovery starts from the connected state; a disconnected state, whether
            // from a failed attempt or a lost link, is reported as onConnectFail, and other states
            // are ignored.
            if (newState == BluetoothProfile.STATE_CONNECTED)
                mGATT.discoverServices();
            else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // GATT callbacks arrive on a binder thread, so listener calls are posted to the UI
                // thread through mActivity.
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMsgListener.onConnectFail();
                    }
                });
            }
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);
            // The read and notification setup run only when the receive characteristic exists;
            // without it no later setup step runs and the listener gets no success or failure
            // event.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                print("Device service is found.");
                BluetoothGattCharacteristic bch = getGattCharacteristic(mServiceUUID, mReceivedUUID);
                if (bch != null) {
                    readCharacteristic(bch);
                    setCharacteristicNotification(bch, true);
                }
            } else {
                msgError(IoTBleConstant.BLE_ERROR_INNER);
                print("Device service not be found.");
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            print("char read.");
            // Completion of the initial read frees the channel so the queued descriptor write can
            // go out; the value that was read is not used.
            mIsWriting = false;
            nextSend();
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);
            print("char message sent. " + status);
            // Status is only logged; a failed write still frees the channel, and the next queued
            // frame is sent.
            mIsWriting = false;
            nextSend();
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);
            print("receive msg");
            // Each notification carries one frame, and bodies are buffered until the EOM body
            // arrives.
            IoTBleProtocolBean_backup bean = IoTBleProtocol_backup.parseBleProtocol(characteristic.getValue());
            // Frames that fail the CRC check, or are shorter than their length field, are not
            // buffered, so they drop out of the reassembled message.
            boolean ret = bean.body != null && IoTProtocolUtil.checkCRC(bean.body, bean.crc);
            if (ret) {
                // Bodies are decoded with the platform default charset only to compare them with
                // the three-character end marker.
                String apartOrEnd = new String(bean.body);
                if (apartOrEnd.equals("EOM")) {//该消息体为结束标志
                    handleReceivedMessage();
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } else {
                    mTempReadList.add(bean.body);
                }
            } else {
                print("message check error.");
                msgError(IoTBleConstant.BLE_ERROR_INNER);
            }
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);
            print("desc message sent.");
            if (descriptor.getValue() == BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) {
                print("subscribe success.");
                // The MTU exchange follows the subscription, making it the last step before
                // onConnectSuccess.
                mGATT.requestMtu(IoT_MTU); // 请求 MTU 值
            }
            // Cleared after requestMtu is issued; the MTU request itself is not tracked by
            // mIsWriting.
            mIsWriting = false;
            nextSend();
        }


        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            print("desc read.");
        }

        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // Only a successful MTU exchange reaches onConnectSuccess; any other status is
                // reported as onConnectFail without disconnecting.
                mGATT.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH); // 请求高优先级连接
                print("BLE init success.");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMsgListener.onConnectSuccess();
                    }
                });
            } else {
                print("BLE init fail.");
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mMsgListener.onConnectFail();
                    }
                });
            }
        }
    }

    /**
     * 处理搜索超过时间
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what == 0 is the scan timeout posted by startScanBleDevice; the no-argument Handler
            // binds to the looper of the thread that constructs the module, so scanFinish runs on
            // that thread.
            int type = msg.what;
            switch (type) {
                case 0://最长搜索时长
                    scanFinish();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 打印信息
     */
    private void print(String msg) {
        // Delegates to the base module's logger with this class's fixed tag.
        printLog(TAG, msg);
    }

    /**
     * 消息错误函数
     */
    private void msgError(final int errorCode) {
        // Posted to the UI thread; mMsgListener must be set by the time it runs, or run() throws
        // NullPointerException.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMsgListener.onError(errorCode);
            }
        });

    }

    /**
     * 搜索错误函数
     */
    private void searchError(final int errorCode) {
        // Posted to the UI thread like msgError, but routed to the scan listener, which must be
        // set before any scan method is called.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mScanListener.onError(errorCode);
            }
        });
    }

}
