/*
 * Turns the app into a Bluetooth LE central. It scans for LE devices, with an optional exact-name,
 * exact-MAC or name-substring filter. It connects one GATT client, subscribes to a notifying
 * characteristic, asks for a larger MTU, and writes byte messages one at a time. A scan runs from
 * a public scan method through startScanBleDevice; IoTScanCallback fills mDevices until a filtered
 * match or a 12-second Handler timeout calls scanFinish. A connection runs as a chain of GATT
 * callbacks: connect, discover services, write the notification descriptor, change the MTU, then
 * report onConnectSuccess. mMessageQueue and mIsWriting keep at most one write in flight, and
 * every listener call is posted to mActivity's UI thread.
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
import com.seldabex.iotcorelib.protocol.IoTBleProtocol;
import com.seldabex.iotcorelib.protocol.IoTBleProtocolBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.LinkedBlockingQueue;

public class IoTBleCentralModule extends IoTBaseModule {

    private final String TAG = "IoTBleCentralModule";
    /**
     * Sent by requestMtu once the notification descriptor write completes; a successful
     * onMtuChanged is the last step before onConnectSuccess is reported.
     */
    private final int IoT_MTU = 155;
    private final int MAX_BODY_SIZE = 145; //155 - 10

    /**
     * Chosen by the public scan methods, stored in mScanType and read in onScanResult: name and
     * MAC scans stop at the first match, while default and group scans collect devices until the
     * timeout.
     */
    private static final int SCAN_TYPE_DEFAULT = 0;
    private static final int SCAN_TYPE_ONLY_NAME = 1;
    private static final int SCAN_TYPE_ONLY_MAC = 2;
    private static final int SCAN_TYPE_GROUP = 3;

    private Activity mActivity;
    private Context mContext;

    private BluetoothAdapter mDefaultAdapter;          //蓝牙适配器对象

    private IoTScanCallback mScanCallback;             //搜索回调对象
    private IoTBleScanListener mScanListener;          //搜索设备的监听者

    private IoTBluetoothGattCallback mGattCallback;    //通讯回调对象
    private IoTBleMessageListener mMsgListener;        //收发消息的监听者

    private ArrayList<BluetoothDevice> mDevices;       //发现的设备
    private ArrayList<BluetoothDevice> mPairedDevices; //已经完成过绑定操作的设备

    private BluetoothDevice mDevice;                   //需要进行通讯的设备
    private BluetoothGatt mGATT;                       //GATT通道
    private UUID mServiceUUID;                         //固定的服务器ServiceUUID
    private UUID mSendUUID;                            //写数据的UUID
    private UUID mReceivedUUID;                        //读数据的UUID

    /**
     * Holds BluetoothGattDescriptor entries and byte[] messages. nextSend takes them
     * one at a time, only when no write is in flight.
     */
    private LinkedBlockingQueue<Object> mMessageQueue; //向蓝牙写数据的队列
    /**
     * Set by doSend just before a characteristic or descriptor write and cleared by the matching
     * write callback, by a rejected write, or by doCut; while it is true, new writes wait in
     * mMessageQueue.
     */
    private boolean mIsWriting = false;                //锁一样使用

    /******************************
     *
     * Init ----start----
     *
     ******************************/

    public IoTBleCentralModule(Activity activity, String serviceUUID, String readUUID, String writeUUID) {
        //申请定位权限
        requestBluetoothPermission(activity);
        //初始化蓝牙
        initBluetooth(activity, serviceUUID, readUUID, writeUUID);
    }

    //申请定位权限
    private void requestBluetoothPermission(Activity activity) {
        // Android M Permission check
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Location permission is needed for BLE scan results on Android M and later; the
            // request is asynchronous, so construction goes on before the user answers.
            int permissionCheckLocation = ContextCompat.checkSelfPermission(
                    activity.getApplicationContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION);
            if (permissionCheckLocation != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(activity,
                        Manifest.permission.ACCESS_COARSE_LOCATION)) {
                    print("Need bluetooth permission.");
                }

                // The answer arrives in the activity's onRequestPermissionsResult with request
                // code 10; this module does not wait for it or read it.
                ActivityCompat.requestPermissions(activity,
                        new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                        10);
            }
        }
    }

    //初始化蓝牙
    private void initBluetooth(Activity activity, String serviceUUID, String readUUID, String writeUUID) {

        // mContext and mActivity both start as the constructing activity; the scan and connect
        // methods later replace them with the context the caller passes.
        final BluetoothManager manager = (BluetoothManager)activity.getSystemService(Context.BLUETOOTH_SERVICE);
        mActivity = activity;
        mContext = activity;
        mDefaultAdapter = manager.getAdapter();
        mDevices = new ArrayList<>();
        mPairedDevices = new ArrayList<>();
        mScanCallback = new IoTScanCallback();
        mGattCallback = new IoTBluetoothGattCallback();
        // UUID.fromString throws IllegalArgumentException on a malformed string, so bad UUID
        // arguments make the constructor fail.
        mServiceUUID = UUID.fromString(serviceUUID);
        mSendUUID = UUID.fromString(writeUUID);
        mReceivedUUID = UUID.fromString(readUUID);
        mMessageQueue = new LinkedBlockingQueue<>();
    }

    /******************************
     *
     * Init ----end----
     *
     ******************************/

    /******************************
     *
     * listener ----start----
     *
     ******************************/

    public void setIoTBleScanListener(IoTBleScanListener listener) {
        mScanListener = listener;
    }

    public void setIoTBleMessageListener(IoTBleMessageListener listener) {
        mMsgListener = listener;
    }

    /******************************
     *
     * listener ----end----
     *
     ******************************/

    /******************************
     *
     * bluetooth control ----start----
     *
     ******************************/

    /**
     * 打开蓝牙
     */
    public void openBluetooth() {

        // Only an adapter that is fully off is enabled; in the turning-on or turning-off states
        // nothing happens, and enable() itself finishes asynchronously.
        if (mDefaultAdapter.getState() == BluetoothAdapter.STATE_OFF) {
            mDefaultAdapter.enable();
        }
    }

    /**
     * 关闭蓝牙
     */
    public void closeBluetooth() {

        if (mDefaultAdapter.getState() == BluetoothAdapter.STATE_ON) {
            // The LE scan is stopped before the adapter is disabled, so mScanCallback gets no
            // further results.
            BluetoothLeScanner scanner = mDefaultAdapter.getBluetoothLeScanner();
            scanner.stopScan(mScanCallback);
            mDefaultAdapter.disable();
        }
    }

    /**
     * 让设备可以被别人发现
     * Enabling Discoverability (need phone support)
     *
     * @param context
     */
    public void ensureDiscoverable(Context context) {

        if (mDefaultAdapter.getScanMode() != BluetoothAdapter.SCAN_MODE_CONNECTABLE_DISCOVERABLE) {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            // Asks the system to keep the adapter discoverable for 900 seconds; the user may still
            // refuse in the system dialog.
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 900);
            context.startActivity(discoverableIntent);
        }
    }

    /**
     * 获取已经绑定的设备
     * @return
     */
    public ArrayList<BluetoothDevice> getPairedDeviceList() {

        Set<BluetoothDevice> pairedDevices = mDefaultAdapter.getBondedDevices();
        // The same list instance is cleared and refilled on every call, so a list returned earlier
        // changes along with it.
        mPairedDevices.clear();
        if (pairedDevices.size() > 0) {
            // There are paired devices. Add each of them to the list.
            for (BluetoothDevice device : pairedDevices) {
                mPairedDevices.add(device);
            }
        }

        return mPairedDevices;
    }

    /**
     * 连接蓝牙，进行通讯
     *
     * @param context
     * @param device
     */
    public void connectBleDevice(Context context, BluetoothDevice device) {

        if (mDefaultAdapter.getState() == BluetoothAdapter.STATE_ON) {

            // Any existing GATT connection is closed first, so this module holds at most one
            // connection at a time.
            disconnectDevice();
            executeConnect(context, device);
        }
        else {
            msgError(IoTBleConstant.BLE_ERROR_INIT);
            print("You should open bluetooth first.");
        }
    }

    /**
     * 断开连接
     */
    public void disconnectDevice() {
        doCut();
    }

    /******************************
     *
     * bluetooth control ----end----
     *
     ******************************/

    /******************************
     *
     * scan ----start----
     *
     ******************************/

    /**
     * 开启搜索
     */
    public void scanBleDevice(Context context) {
        mContext = context;
        // The cast throws ClassCastException if the context is not an Activity; the same applies
        // to every scan method and to executeConnect.
        mActivity = (Activity)context;
        startScanBleDevice(SCAN_TYPE_DEFAULT, "");
    }

    /**
     * 开启搜索，只返回目标设备
     * @param context
     * @param deviceName
     */
    public void scanBleDeviceByName(Context context, String deviceName) {
        // An empty name is rejected with BLE_ERROR_CONDITION and no scan is started.
        if (!deviceName.equals("")) {
            mContext = context;
            mActivity = (Activity)context;
            startScanBleDevice(SCAN_TYPE_ONLY_NAME, deviceName);
        }
        else {
            searchError(IoTBleConstant.BLE_ERROR_CONDITION);
            print("Please input device name.");
        }
    }

    /**
     * 开启搜索，模糊包含搜索
     * @param context
     * @param fuzzyName
     */
    public void scanBleDeviceByFuzzyName(Context context, String fuzzyName) {
        // An empty fuzzy name is rejected with BLE_ERROR_CONDITION; String.contains with an empty
        // string is true for every named device.
        if (!fuzzyName.equals("")) {
            mContext = context;
            mActivity = (Activity)context;
            startScanBleDevice(SCAN_TYPE_GROUP, fuzzyName);
        }
        else {
            searchError(IoTBleConstant.BLE_ERROR_CONDITION);
            print("Please input fuzzy name.");
        }
    }

    /**
     * 开启搜索，只返回目标设备
     * @param context
     * @param mac
     */
    public void scanBleDeviceByMac(Context context, String mac) {
        // An empty MAC is rejected with BLE_ERROR_CONDITION and no scan is started.
        if (!mac.equals("")) {
            mContext = context;
            mActivity = (Activity)context;
            startScanBleDevice(SCAN_TYPE_ONLY_MAC, mac);
        }
        else {
            searchError(IoTBleConstant.BLE_ERROR_CONDITION);
            print("Bad MAC.");
        }
    }

    /******************************
     *
     * scan ----end----
     *
     ******************************/

    /******************************
     *
     * communication ----start----
     *
     ******************************/

    /**
     * 发送消息
     *
     * @param msg
     */
    public void sendMessage(byte[] msg) {
        // Only the adapter state is checked here; handleMsg separately reports BLE_ERROR_INIT when
        // no GATT connection exists.
        if (mDefaultAdapter.getState() == BluetoothAdapter.STATE_ON) {
            //准备数据
            handleMsg(msg);
        }
        else {
            msgError(IoTBleConstant.BLE_ERROR_INIT);
            print("You should open bluetooth first.");
        }
    }

    /******************************
     *
     * communication ----end----
     *
     ******************************/



    /******************************
     *
     * private mothod ----start----
     *
     ******************************/

    private int mScanType = -1;
    /**
     * Holds the name, MAC or substring for the active scan; scanFinish resets it to empty and
     * mScanType to -1, so the default branch drops results that arrive after a scan ends.
     */
    private String mFilterCondition = "";

    /**
     * Receives results from BluetoothLeScanner. Each device is added at most once, by MAC address,
     * and only when its type is DEVICE_TYPE_LE, so dual-mode devices are left out.
     */
    @TargetApi(21)
    private class IoTScanCallback extends ScanCallback {

        @Override
        public void onScanResult(int callbackType, ScanResult result) {
            if (result != null) {
                BluetoothDevice device = result.getDevice();
                if (device != null) {
                    if (!isDeviceExist(device) && device.getType() == BluetoothDevice.DEVICE_TYPE_LE) {
                        switch (mScanType) {
                            case SCAN_TYPE_DEFAULT:
                                mDevices.add(device);
                                break;
                            case SCAN_TYPE_ONLY_NAME:
                                // Exact, case-sensitive match; for example, the filter "Lamp" does
                                // not match a device named "lamp".
                                if (device.getName() != null && device.getName().equals(mFilterCondition)) {
                                    mDevices.add(device);
                                    // Stops the scan and cancels the pending timeout, so the
                                    // listener receives a list with exactly this one device.
                                    scanFinish();
                                }
                                break;
                            case SCAN_TYPE_ONLY_MAC:
                                // Compared as plain strings, so the filter must match getAddress()
                                // character for character, including letter case and colons.
                                if (device.getAddress() != null && device.getAddress().equals(mFilterCondition)) {
                                    mDevices.add(device);
                                    scanFinish();
                                }
                                break;
                            case SCAN_TYPE_GROUP:
                                // Substring match with no early stop; for example, the filter
                                // "Lamp" collects both "Lamp-01" and "DeskLamp" until the
                                // 12-second timeout ends the scan.
                                if (device.getName() != null && device.getName().contains(mFilterCondition)) {
                                    mDevices.add(device);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Drives the connection setup chain and the write queue. These callbacks run off the UI
     * thread, which is why every listener call here is wrapped in runOnUiThread.
     */
    private class IoTBluetoothGattCallback extends BluetoothGattCallback {
        //连接状态改变的回调
        @Override
        public void onConnectionStateChange(BluetoothGatt gatt, int status, int newState) {
            super.onConnectionStateChange(gatt, status, newState);

            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Service discovery runs on mGATT, not the gatt parameter; its result arrives in
                // onServicesDiscovered.
                mGATT.discoverServices();
            }
            else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // A disconnect is reported as onConnectFail whatever status carries, both when a
                // connect attempt fails and when an open link drops.
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        mMsgListener.onConnectFail();
                    }
                });
            }
        }

        //ServiceServer的回调
        @Override
        public void onServicesDiscovered(BluetoothGatt gatt, int status) {
            super.onServicesDiscovered(gatt, status);

            if (status == BluetoothGatt.GATT_SUCCESS) {
                print("Device service is found.");

                // Only when the read characteristic exists does setup continue to the descriptor
                // write; otherwise the chain stops here without a listener call.
                BluetoothGattCharacteristic characteristic = getGattCharacteristic(mServiceUUID, mReceivedUUID);
                if (characteristic != null) {
                    //打开 Notification
                    setCharacteristicNotification(characteristic, true);
                }
            }
            else {
                msgError(IoTBleConstant.BLE_ERROR_INNER);
                print("Device service not be found.");
            }
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicRead(gatt, characteristic, status);
            print("char read.");
        }

        //写characteristic及output类型
        @Override
        public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
            super.onCharacteristicWrite(gatt, characteristic, status);

            // The write status is only logged. The lock is cleared and the next queued item is
            // sent whatever the status.
            print("char message sent. " + status);
            mIsWriting = false;
            nextSend();
        }

        //订阅及接收的消息
        @Override
        public void onCharacteristicChanged(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            super.onCharacteristicChanged(gatt, characteristic);

            print("receive msg");
            // The notified bytes are decoded with the platform default charset and passed as text
            // to parseBLEProtocol.
            String hex_protocol = new String(characteristic.getValue());
            print(hex_protocol);

            //剥离协议
            final IoTBleProtocolBean bean = IoTBleProtocol.parseBLEProtocol(hex_protocol);
            // A null bean means the payload failed the protocol check; it is reported as
            // BLE_ERROR_INNER instead of being delivered.
            if (bean != null) {
                //要求返回UI线程
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        mMsgListener.onReceivedMessage(bean);
                    }
                });
            }
            else {
                print("message check error.");
                msgError(IoTBleConstant.BLE_ERROR_INNER);
            }
        }

        //写notification类型
        @Override
        public void onDescriptorWrite(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorWrite(gatt, descriptor, status);

            print("desc message sent.");
            // Only the enable-notification write moves setup on to the MTU request; other
            // descriptor writes just release the lock.
            if (descriptor.getValue() == BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) {
                print("subscribe success.");
                //让固件返回MTU大小
                mGATT.requestMtu(IoT_MTU);
            }
            // The lock is released after each descriptor write, success or not, so a queued
            // message or another descriptor can go out next.
            mIsWriting = false;
            nextSend();
        }

        @Override
        public void onDescriptorRead(BluetoothGatt gatt, BluetoothGattDescriptor descriptor, int status) {
            super.onDescriptorRead(gatt, descriptor, status);
            print("desc read.");
        }

        //协商MTU
        @Override
        public void onMtuChanged(BluetoothGatt gatt, int mtu, int status) {
            super.onMtuChanged(gatt, mtu, status);

            // Success asks for high connection priority and then tells the listener the link is
            // ready, which ends the setup chain.
            if (status == BluetoothGatt.GATT_SUCCESS) {
                mGATT.requestConnectionPriority(BluetoothGatt.CONNECTION_PRIORITY_HIGH);
                print("BLE init success.");
                //通知可以通讯了
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        mMsgListener.onConnectSuccess();
                    }
                });
            }
            else {
                // A failed MTU change reports onConnectFail but does not close mGATT;
                // disconnectDevice or a new connectBleDevice does that.
                print("BLE init fail.");
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                        mMsgListener.onConnectFail();
                    }
                });
            }
        }
    }

    private boolean isDeviceExist(BluetoothDevice device) {
        boolean isSame = false;
        // Linear search by MAC address; the scanner reports the same device many times, and this
        // check keeps mDevices free of repeats.
        String macAddress = device.getAddress();
        if (mDevices.size() > 0) {
            for (BluetoothDevice bd: mDevices) {
                if (macAddress.equals(bd.getAddress())) {
                    isSame = true;
                    break;
                }
            }
        }

        return isSame;
    }

    /**
     * 判断是否支持ble
     * @return
     */
    private boolean isSupportBle() {

        // Reads mContext, which doCut sets to null; every scan method assigns mContext before
        // startScanBleDevice runs this.
        return mContext.getApplicationContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * A Handler made with the no-argument constructor uses the Looper of the thread that builds
     * this module, so the module must be built on a Looper thread such as the main thread. Message
     * 0 is the scan timeout.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            int what = msg.what;
            switch (what) {
                case 0:
                    scanFinish();
                    break;
            }
        }
    };

    /**
     * start scan
     */
    private void startScanBleDevice(int type, String filterCondition) {
        if (mDefaultAdapter.getState() == BluetoothAdapter.STATE_ON) {
            if (isSupportBle()) {

                // The filter and type are stored and mDevices is emptied before scanning starts,
                // so results from a previous scan never mix with the new one.
                mScanType = type;
                mFilterCondition = filterCondition;
                mDevices.clear();
                // Below Lollipop nothing is started, and neither the scan listener nor an error is
                // called.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    BluetoothLeScanner scanner = mDefaultAdapter.getBluetoothLeScanner();
                    scanner.startScan(mScanCallback);

                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            mScanListener.onStartSearch();
                        }
                    });

                    // Any older timeout is removed first, so starting a new scan restarts the full
                    // 12000 ms window instead of letting an earlier timer end it early.
                    mHandler.removeMessages(0);
                    mHandler.sendEmptyMessageDelayed(0, 12000);
                }
            }
            else {
                searchError(IoTBleConstant.BLE_ERROR_INIT);
                print("Not support BLE Device.");
            }
        }
        else {
            searchError(IoTBleConstant.BLE_ERROR_INIT);
            print("You should open bluetooth first.");
        }
    }

    /**
     * finish scan
     */
    private void scanFinish() {
        // When the adapter is off, scanFinish reports BLE_ERROR_INIT and does not deliver results.
        if (mDefaultAdapter.getState() == BluetoothAdapter.STATE_ON) {
            BluetoothLeScanner scanner = mDefaultAdapter.getBluetoothLeScanner();
            scanner.stopScan(mScanCallback);
            mHandler.removeMessages(0);

            // Resetting the type makes onScanResult ignore late results the scanner may still
            // deliver after stopScan.
            mScanType = -1;
            mFilterCondition = "";

            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    // Passes mDevices itself, which the next startScanBleDevice clears, so callers
                    // that keep it need their own copy.
                    mScanListener.onSearchFinished(mDevices);
                }
            });
        }
        else {
            searchError(IoTBleConstant.BLE_ERROR_INIT);
            print("You should open bluetooth first.");
        }
    }

    /*
      开始连接
     */
    private void executeConnect(Context context, BluetoothDevice device) {

        mContext = context;
        mDevice = device;
        mActivity = (Activity)context;

        print(mDevice.getAddress());

        // On M and later TRANSPORT_LE forces an LE connection; autoConnect is false in both
        // branches, so this is a direct connection attempt. Below Lollipop nothing happens and no
        // listener call is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    mMsgListener.onConnectStart();
                }
            });

            // The setup chain continues in IoTBluetoothGattCallback.onConnectionStateChange.
            mGATT = mDevice.connectGatt(mContext, false, mGattCallback, BluetoothDevice.TRANSPORT_LE);
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    mMsgListener.onConnectStart();
                }
            });

            try {
                mGATT = mDevice.connectGatt(mContext, false, mGattCallback);
            }
            catch (Exception e) {
                e.printStackTrace();
                print("api version error.");
                msgError(IoTBleConstant.BLE_ERROR_INNER);
            }
        }
    }

    //close gatt
    private void doCut() {

        // Does nothing without an open GATT. Otherwise it drops the device, context, write lock
        // and queued items, so a new connection starts with an empty queue.
        if (mGATT != null) {
            mGATT.close();
            mGATT.disconnect();
            mDevice = null;
            mGATT = null;
            mContext = null;
            mIsWriting = false;
            mMessageQueue.clear();
        }
    }

    //按队列发送消息
    private synchronized void handleMsg(byte[] message) {

        // Synchronized together with nextSend and doSend, so checking mIsWriting and starting a
        // write happen as one step.
        if (mGATT != null) {

            BluetoothGattCharacteristic characteristic = getGattCharacteristic(mServiceUUID, mSendUUID);
            if (characteristic == null) {
                msgError(IoTBleConstant.BLE_ERROR_INNER);
                print("Bluetooth send message fail.");
            }
            else {
                // The raw bytes are queued, not the characteristic; doSend sets the characteristic
                // value only when an entry is sent. Example: A is written at once, B and C queue
                // up, A's write callback sends B, and B's sends C.
                if (!mIsWriting) {
                    characteristic.setValue(message);
                    doSend(characteristic);
                }
                else {
                    mMessageQueue.add(message);
                }
            }
        }
        else {
            msgError(IoTBleConstant.BLE_ERROR_INIT);
            print("Bluetooth is not connected.");
        }
    }

    //send the next data
    private synchronized void nextSend() {

        // Takes one entry only when no write is in flight; each write callback calls this again,
        // so the queue drains one write per callback.
        if (!mMessageQueue.isEmpty() && !mIsWriting) {
            Object obj = mMessageQueue.poll();
            doSend(obj);
        }
    }

    //send data
    private synchronized void doSend(Object obj) {

        // A write that is rejected at once reports BLE_ERROR_INNER, clears the lock and moves on
        // to the next entry, so one failure does not stall the queue.
        if (obj instanceof BluetoothGattCharacteristic) {

            mIsWriting = true;
            boolean result = mGATT.writeCharacteristic((BluetoothGattCharacteristic)obj);

            if (result) {
                print("char message sending");
            }
            else {
                msgError(IoTBleConstant.BLE_ERROR_INNER);
                print("char message fail");
                mIsWriting = false;
                nextSend();
            }
        }
        else if (obj instanceof BluetoothGattDescriptor) {

            mIsWriting = true;
            boolean result = mGATT.writeDescriptor((BluetoothGattDescriptor)obj);

            if (result) {
                print("desc message sending");
            }
            else {
                msgError(IoTBleConstant.BLE_ERROR_INNER);
                print("desc message fail");
                mIsWriting = false;
                nextSend();
            }
        }
        else if (obj instanceof byte[]) {
            // The characteristic is looked up again for each queued message; if it is gone, the
            // message is dropped and the queue moves on.
            BluetoothGattCharacteristic characteristic = getGattCharacteristic(mServiceUUID, mSendUUID);
            if (characteristic != null) {
                characteristic.setValue((byte[]) obj);
                doSend(characteristic);
            }
            else {
                nextSend();
            }
        }
        else {
            //skip unknown entries
            nextSend();
        }
    }

    //get service
    private BluetoothGattService getGattService(UUID uuid) {
        // Returns null when there is no GATT connection, which getGattCharacteristic passes on as
        // null.
        if (mDefaultAdapter == null || mGATT == null)  {
            return null;
        }

        return mGATT.getService(uuid);
    }

    //get characteristic
    private BluetoothGattCharacteristic getGattCharacteristic(UUID service_uuid, UUID characteristic_uuid) {
        BluetoothGattService service = getGattService(service_uuid);
        if (service == null) {
            return null;
        }

        BluetoothGattCharacteristic characteristic = service.getCharacteristic(characteristic_uuid);
        if (characteristic == null)  {
            return null;
        }

        return characteristic;
    }

    //read
    private void readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (mDefaultAdapter == null || mGATT == null) {
            return;
        }

        mGATT.readCharacteristic(characteristic);
    }

    //enable notifications
    private void setCharacteristicNotification(BluetoothGattCharacteristic characteristic, boolean subscrible){
        // Does nothing when mGATT is null, so it only takes effect during an open connection.
        if (mDefaultAdapter == null || mGATT == null) {
            return;
        }

        // Enabling the notification locally happens first; the device only starts sending after
        // the descriptor write below succeeds.
        boolean isEnable = mGATT.setCharacteristicNotification(characteristic, subscrible);
        if (isEnable) {
            print("char notify.");
            List<BluetoothGattDescriptor> descriptorList = characteristic.getDescriptors();
            if (descriptorList != null && descriptorList.size() > 0) {
                for (BluetoothGattDescriptor descriptor: descriptorList) {
                    // Only the descriptor with this fixed UUID gets the enable value; all other
                    // descriptors of the characteristic are skipped.
                    if (!UUID.fromString("00002902-0000-1000-8000-00805f9b34fb").equals(descriptor.getUuid())) {
                        continue;
                    }
                    // The client configuration descriptor gets ENABLE_NOTIFICATION_VALUE. The
                    // writes go out one at a time through the same queue as messages.
                    descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                    // The descriptor goes through the same idle check and queue as messages, so it
                    // never overlaps a characteristic write.
                    if (!mIsWriting) {
                        doSend(descriptor);
                    }
                    else {
                        mMessageQueue.add(descriptor);
                    }
                }
            }
        }
    }

    private void print(String msg) {
        // Logs through the base module's printLog under this class's TAG.
        printLog(TAG, msg);
    }

    private void msgError(final int code) {

        // Posts to the UI thread, so mActivity and mMsgListener must be set before any connect or
        // send path can report an error.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                mMsgListener.onError(code);
            }
        });
    }

    private void searchError(final int code) {

        // Same pattern for scan errors; mActivity and mScanListener must be set before a scan
        // method is called.
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                mScanListener.onError(code);
            }
        });
    }

    /******************************
     *
     * private mothod ----end----
     *
     ******************************/

}
