/*
 * Calls the device and group REST endpoints on behalf of one app and one device. Each method
 * builds a HashMap body, adds the credentials stored by the constructor, and posts it through a
 * new IoTNetModule to the base URL plus a path. Results come back only through the caller's
 * IoTNetListener. The methods share no state beyond the four fields, so they can be called in any
 * order.
 */
package com.seldabex.iotcorelib.device;

import com.seldabex.iotcorelib.http.IoTNetListener;
import com.seldabex.iotcorelib.http.IoTNetModule;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Description:Device Operations
 */

public class IoTDeviceOperator {

  private String mAppId;
  private String mAppSecret;
  private String mAppToken;
  private String mDeviceId;

  /**
   * AppId And AppSecret Or AppToken Required
   */
  public IoTDeviceOperator(String deviceId, String appId, String appSecret, String appToken) {
    // The device id is used only by postCmd; the other methods take their ids as arguments.
    mDeviceId = deviceId;
    mAppId = appId;
    mAppSecret = appSecret;
    mAppToken = appToken;
  }

  /**
   * Send Cmd To Device
   *
   * @param cmdContent Post Cmd Content
   * @param dtype Device Type
   */
  public void postCmd(String cmdContent, String dtype, IoTNetListener listener) {
    HashMap<String, Object> body = new HashMap<>();

    body.put("appId", mAppId);
    // Chooses one credential: appSecret when it is non-empty, otherwise appToken when it is
    // non-empty, otherwise neither. With secret "s" and token "t", only appSecret is sent.
    if (mAppSecret != null && !mAppSecret.equals("")) {
      body.put("appSecret", mAppSecret);
    } else if (mAppToken != null && !mAppToken.equals("")) {
      body.put("appToken", mAppToken);
      // dtype is sent only on the token branch. When an appSecret is present, the dtype argument
      // is dropped.
      body.put("dtype", dtype);
    }
    body.put("type", "cmd");
    body.put("did", mDeviceId);
    body.put("cmdcontent", cmdContent);
    // Millisecond timestamp taken when the request is built.
    body.put("ts", System.currentTimeMillis());

    // Posts to the base URL plus "/devices/cmd". The other post methods differ only in path and
    // body fields.
    new IoTNetModule().reqPostMethod(
        IoTDeviceConstant.getDevicePath(IoTDeviceConstant.DEVICE_PATH_CMD),
        null,
        body,
        listener,
        true);
  }

  /**
   * Add Groups
   *
   * @param name Groups Name
   * @param description Groups Description
   */
  public void postGroups(String name, String description, IoTNetListener listener) {
    // Creates a group from name and description; the body carries no group id.
    HashMap<String, Object> body = new HashMap<>();

    body.put("appId", mAppId);
    if (mAppSecret != null && !mAppSecret.equals("")) {
      body.put("appSecret", mAppSecret);
    } else if (mAppToken != null && !mAppToken.equals("")) {
      body.put("appToken", mAppToken);
    }
    body.put("name", name);
    body.put("description", description);

    new IoTNetModule().reqPostMethod(
        IoTDeviceConstant.getDevicePath(IoTDeviceConstant.DEVICE_PATH_GROUPS),
        null,
        body,
        listener,
        true);
  }

  /**
   * Modify Groups Information
   *
   * @param gid Groups ID
   * @param name Groups Name
   * @param description Groups Description
   */
  public void postModifyGroup(
      String gid,
      String name,
      String description,
      IoTNetListener listener) {
    HashMap<String, Object> body = new HashMap<>();

    body.put("appId", mAppId);
    if (mAppSecret != null && !mAppSecret.equals("")) {
      body.put("appSecret", mAppSecret);
    } else if (mAppToken != null && !mAppToken.equals("")) {
      body.put("appToken", mAppToken);
    }
    // gid selects the group, and name and description replace its current values.
    body.put("gid", gid);
    body.put("name", name);
    body.put("description", description);

    new IoTNetModule().reqPostMethod(
        IoTDeviceConstant.getDevicePath(IoTDeviceConstant.DEVICE_PATH_MODIFY_GROUPS),
        null,
        body,
        listener,
        true);
  }

  /**
   * Delete Groups
   *
   * @param gid Groups ID
   */
  public void postDeleteGroup(String gid, IoTNetListener listener){
    HashMap<String, Object> body = new HashMap<>();

    body.put("appId", mAppId);
    if (mAppSecret != null && !mAppSecret.equals("")) {
      body.put("appSecret", mAppSecret);
    } else if (mAppToken != null && !mAppToken.equals("")) {
      body.put("appToken", mAppToken);
    }
    // Only the group id and the credentials are sent.
    body.put("gid", gid);

    new IoTNetModule().reqPostMethod(
        IoTDeviceConstant.getDevicePath(IoTDeviceConstant.DEVICE_PATH_DELETE_GROUPS),
        null,
        body,
        listener,
        true);
  }

  /**
   * Search Groups
   *
   * @param gid Groups ID
   */
  public void postSearchGroup(String gid, IoTNetListener listener){
    HashMap<String, Object> body = new HashMap<>();

    body.put("appId", mAppId);
    if (mAppSecret != null && !mAppSecret.equals("")) {
      body.put("appSecret", mAppSecret);
    } else if (mAppToken != null && !mAppToken.equals("")) {
      body.put("appToken", mAppToken);
    }
    body.put("gid", gid);

    // The path includes "?profile=false", so this POST carries that query parameter in its URL.
    new IoTNetModule().reqPostMethod(
        IoTDeviceConstant.getDevicePath(IoTDeviceConstant.DEVICE_PATH_SEARCH_GROUP),
        null, body, listener, true);
  }

  /**
   * Bind Groups
   *
   * @param gid Groups ID
   * @param dids List Of Bound Devices
   */
  public void postBindGroup(String gid, ArrayList<String> dids, IoTNetListener listener){
    HashMap<String, Object> body = new HashMap<>();

    body.put("appId", mAppId);
    if (mAppSecret != null && !mAppSecret.equals("")) {
      body.put("appSecret", mAppSecret);
    } else if (mAppToken != null && !mAppToken.equals("")) {
      body.put("appToken", mAppToken);
    }
    body.put("gid", gid);
    // The list object goes into the map as is. How it is serialized depends on IoTNetModule.
    body.put("dids", dids);

    new IoTNetModule().reqPostMethod(
        IoTDeviceConstant.getDevicePath(IoTDeviceConstant.DEVICE_PATH_BIND_GROUP),
        null,
        body,
        listener,
        true);
  }

  /**
   * UnBind Groups
   *
   * @param gid Groups ID
   * @param dids List Of Unbound Devices
   */
  public void postUnbindGroup(String gid, ArrayList<String> dids, IoTNetListener listener){
    HashMap<String, Object> body = new HashMap<>();

    body.put("appId", mAppId);
    if (mAppSecret != null && !mAppSecret.equals("")) {
      body.put("appSecret", mAppSecret);
    } else if (mAppToken != null && !mAppToken.equals("")) {
      body.put("appToken", mAppToken);
    }
    body.put("gid", gid);
    // Same body shape as postBindGroup; only the path differs.
    body.put("dids", dids);

    new IoTNetModule().reqPostMethod(
        IoTDeviceConstant.getDevicePath(IoTDeviceConstant.DEVICE_PATH_UNBIND_GROUP),
        null,
        body,
        listener,
        true);
  }

  /**
   * Search Devices Information
   *
   * @param dids List Of Devices
   */
  public void postSearchDevice(ArrayList<String> dids, IoTNetListener listener){
    HashMap<String, Object> body = new HashMap<>();

    body.put("appId", mAppId);
    if (mAppSecret != null && !mAppSecret.equals("")) {
      body.put("appSecret", mAppSecret);
    } else if (mAppToken != null && !mAppToken.equals("")) {
      body.put("appToken", mAppToken);
    }
    // Takes several device ids at once; no group id is sent.
    body.put("dids", dids);

    new IoTNetModule().reqPostMethod(
        IoTDeviceConstant.getDevicePath(IoTDeviceConstant.DEVICE_PATH_SEARCH_DEVICE),
        null,
        body,
        listener,
        true);
  }

  /**
   * Get Join List Of Groups
   *
   * @param gid Groups Id
   */
  public void postJoinlist(ArrayList<String> gid, IoTNetListener listener){
    HashMap<String, Object> body = new HashMap<>();

    body.put("appId", mAppId);
    if (mAppSecret != null && !mAppSecret.equals("")) {
      body.put("appSecret", mAppSecret);
    } else if (mAppToken != null && !mAppToken.equals("")) {
      body.put("appToken", mAppToken);
    }
    // This method puts a list of group ids under the key "gid", while the group methods above put
    // a single string there.
    body.put("gid", gid);

    new IoTNetModule().reqPostMethod(
        IoTDeviceConstant.getDevicePath(IoTDeviceConstant.DEVICE_PATH_JOINLIST_GROUP),
        null,
        body,
        listener,
        true);
  }

  /**
   * Get Device Token
   *
   * @param dids List Of Device Ids
   */
  public void postDeviceToken(ArrayList<String> dids, IoTNetListener listener){
    HashMap<String, Object> body = new HashMap<>();

    body.put("appId", mAppId);
    if (mAppSecret != null && !mAppSecret.equals("")) {
      body.put("appSecret", mAppSecret);
    } else if (mAppToken != null && !mAppToken.equals("")) {
      body.put("appToken", mAppToken);
    }
    // Requests tokens for a list of devices, using the same credential choice as every other
    // method.
    body.put("dids", dids);

    new IoTNetModule().reqPostMethod(
        IoTDeviceConstant.getDevicePath(IoTDeviceConstant.DEVICE_PATH_DEVICE_TOKEN),
        null,
        body,
        listener,
        true);
  }

}
