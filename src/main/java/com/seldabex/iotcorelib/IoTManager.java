/*
 * Holds one process-wide registry of lazily built SDK modules plus two global debug flags. init
 * must run first: it creates or empties the shared map, and every get...Module call throws
 * IoTException until it has. Each getter builds its module on first request and stores it under a
 * fixed key. Later calls return the stored instance and ignore the arguments passed then. Calling
 * init again clears the map, so the next getters build fresh modules.
 */
package com.seldabex.iotcorelib;

import android.app.Activity;
import android.content.Context;

import com.seldabex.iotcorelib.ble.IoTBleCentralModule;
import com.seldabex.iotcorelib.device.IoTDeviceModule;
import com.seldabex.iotcorelib.exception.IoTException;
import com.seldabex.iotcorelib.http.IoTNetModule;
import com.seldabex.iotcorelib.message.IoTMessageModule;
import com.seldabex.iotcorelib.rds.IoTRDSModule;

import java.util.HashMap;

public class IoTManager {

    /**
     * Map keys, one per module type; each key only ever maps to an instance of its matching module
     * class.
     */
    private static final String KEY_BLE_CENTRAL = "KEY_BLE_CENTRAL";
    private static final String KEY_DEVICE = "KEY_DEVICE";
    private static final String KEY_NET = "KEY_NET";
    private static final String KEY_MESSAGE = "KEY_MESSAGE";
    private static final String KEY_RDS = "KEY_RDS";
    /**
     * Read by IoTBaseModule.printLog through isDebugLogOpen; once turned on, nothing here turns it
     * back off.
     */
    private static boolean DEBUG_LOG = false;
    /**
     * Set by useDebugEnv and only exposed through isDebugEnvUsed; like the log flag, it has no
     * reset.
     */
    private static boolean DEBUG_ENV = false;

    private static IoTManager mManager = null;
    /**
     * Null until init; the null check in each init...Module method is what enforces calling init
     * first.
     */
    private static HashMap<String, Object> mModules = null;


    public static void init() {
        getInstance().initIoTSDK();
    }

    public static boolean isDebugLogOpen() {
        return DEBUG_LOG;
    }

    public static void openDebugLog() {
        DEBUG_LOG = true;
    }

    public static boolean isDebugEnvUsed() {
        return DEBUG_ENV;
    }

    public static void useDebugEnv() {
        DEBUG_ENV = true;
    }

    private static synchronized IoTManager getInstance() {
        if (null == mManager) {
            mManager = new IoTManager();
        }
        return mManager;
    }

    /**
     * Reusing the existing map through clear keeps the same object while dropping every cached
     * module, so later getters construct new ones.
     */
    private void initIoTSDK() {
        if (null == mModules) {
            mModules = new HashMap<>();
        } else {
            mModules.clear();
        }
    }


    public static IoTBleCentralModule getBLECentralModule(Activity activity, final String serviceUUID, final String readCharacteristicUUID, final String writeCharacteristicUUID) throws IoTException {
        return getInstance().initBLECentralModule(activity, serviceUUID, readCharacteristicUUID, writeCharacteristicUUID);
    }

    private IoTBleCentralModule initBLECentralModule(Activity activity, final String serviceUUID, final String readCharacteristicUUID, final String writeCharacteristicUUID) throws IoTException {
        final IoTBleCentralModule module;

        if (null == mModules) {
            throw new IoTException("Manager need init.");
        }

        // When a module is cached, activity and the three UUID strings are ignored, so a different
        // UUID set needs init to be called again first.
        if (mModules.containsKey(KEY_BLE_CENTRAL)) {
            module = (IoTBleCentralModule) mModules.get(KEY_BLE_CENTRAL);

        } else {

            module = new IoTBleCentralModule(activity,serviceUUID,readCharacteristicUUID,writeCharacteristicUUID);
            mModules.put(KEY_BLE_CENTRAL, module);
        }
        return module;
    }

    public static IoTDeviceModule getIoTDeviceModule(final Context context) throws IoTException {
        return getInstance().initIoTDeviceModule(context);
    }

    private IoTDeviceModule initIoTDeviceModule(final Context context) throws IoTException {
        final IoTDeviceModule module;
        if (null == mModules) {
            throw new IoTException("Manager need init.");
        }

        // A cached module keeps the context it was first built with; a later context argument has
        // no effect.
        if (mModules.containsKey(KEY_DEVICE)) {
            module = (IoTDeviceModule) mModules.get(KEY_DEVICE);
        } else {
            module = new IoTDeviceModule(context);
            mModules.put(KEY_DEVICE, module);
        }

        return module;

    }

    public static IoTMessageModule getIoTMessageModule(String serverURI, String appId, String uid, String password) throws IoTException {
        return getInstance().initIoTMessageModule(serverURI, appId, uid, password);
    }

    private IoTMessageModule initIoTMessageModule(final String serverURI, final String appId, final String uid, final String password) throws IoTException {
        final IoTMessageModule module;
        if (null == mModules) {
            throw new IoTException("Manager need init.");
        }

        // The server URI, app id, uid and password take effect only on the first call after init;
        // later calls return the module built with the first values.
        if (mModules.containsKey(KEY_MESSAGE)) {

            module = (IoTMessageModule) mModules.get(KEY_MESSAGE);
        } else {
            module = new IoTMessageModule(serverURI, appId, uid, password);
            mModules.put(KEY_MESSAGE, module);
        }
        return module;
    }


    /**
     * Net and RDS modules take no arguments, so repeated calls simply return the same instance
     * until init clears it.
     */
    public static IoTNetModule getIoTNetModule() throws IoTException {
        return getInstance().initIoTNetModule();
    }

    private IoTNetModule initIoTNetModule() throws IoTException {
        final IoTNetModule module;
        if (null == mModules) {
            throw new IoTException("Manager need init.");
        }

        if (mModules.containsKey(KEY_NET)) {
            module = (IoTNetModule) mModules.get(KEY_NET);
        } else {
            module = new IoTNetModule();
            mModules.put(KEY_NET, module);
        }

        return module;
    }


    public static IoTRDSModule getIoTRDSModule() throws IoTException {
        return getInstance().initIoTRDSModule();
    }

    private IoTRDSModule initIoTRDSModule() throws IoTException {
        final IoTRDSModule module;
        if (null == mModules) {
            throw new IoTException("Manager need init.");
        }

        if (mModules.containsKey(KEY_RDS)) {
            module = (IoTRDSModule) mModules.get(KEY_RDS);
        } else {
            module = new IoTRDSModule();
            mModules.put(KEY_RDS, module);
        }

        return module;
    }

}
