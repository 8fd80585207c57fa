/*
 * Runs the local link to one device. startSearch uses UDP to find the device whose id matches,
 * then opens a TCP connection to the address it reports. Outgoing requests go to the TCP helper as
 * a type code plus a text body. The TCP helper reports back through this class's
 * IoTReceiveListener methods, and most of them are relayed to the app's IoTConnectListener on the
 * UI thread. The listener and the UDP helper are static, so they are shared by all instances.
 * setOnIoTConnectListener must be called before any event arrives.
 */
package com.seldabex.iotcorelib.device;

import android.app.Activity;
import android.content.Context;

import com.seldabex.iotcorelib.base.IoTBaseModule;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:Manager Device Connection Module
 */

public class IoTDeviceModule extends IoTBaseModule implements IoTReceiveListener {

  private String TAG = IoTDeviceModule.class.getSimpleName();
  private IoTTCPHelper mTCPHelper;
  private Context mContext;
  private Activity mActivity;
  /**
   * Static: the listener set last, by any instance, receives the events of every instance.
   */
  private static IoTConnectListener mConnListener;
  /**
   * Static and created only once, from the deviceID of the first startSearch call. Later searches
   * reuse it even if they pass a different id.
   */
  private static IoTUDPHelper mUDPHelper;

  /**
   * Constructor Method
   */
  public IoTDeviceModule(Context context) {
    mContext = context;
    // The cast requires an Activity context; any other Context throws ClassCastException here.
    // Every callback uses the Activity to reach the UI thread.
    mActivity = (Activity) mContext;
    mTCPHelper = new IoTTCPHelper(context);
    // Registers this module, so TCP events reach the onError, onSuccess and other callbacks below.
    mTCPHelper.addReceivedListener(this);
  }

  /**
   * Set Connect Callback Listener
   */
  public void setOnIoTConnectListener(IoTConnectListener listener) {
    mConnListener = listener;
  }

  /****************************************  Search Module  ****************************************/

  /**
   * Search Device And Auto Connect
   *
   * @param deviceID Device ID
   */
  public void startSearch(final String deviceID) {
    if (mUDPHelper == null){
      mUDPHelper = new IoTUDPHelper(deviceID);
    }
    mUDPHelper.startFind(new IoTUDPHelper.OnSearcherListener() {
      @Override
      public void onFind(String ipAddress, int portNumber, String id) {
        // Each device that answers is checked against the requested id. Only a match starts the
        // TCP connection; any other device is only logged.
        if (deviceID.equals(id)) {
          startConnect(ipAddress, portNumber);
          print("Device connect start.");
        } else {
          print("Device not found.");
        }
      }

      @Override
      public void onFail(final int errorCode) {
        // Only the find timeout reaches the app, as onConnectFail. Any other failure code is
        // dropped.
        if (errorCode == IoTDeviceConstant.CODE_NETWORK_FINDDEVICE_TIMEOUT) {
          mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              mConnListener.onConnectFail(errorCode);
            }
          });
        }
      }
    });
  }

  /**
   * Send UDP Broadcast For Device Finding
   *
   * @param max_duration Timeout Time
   */
  public void discoveryDevice(int max_duration) {
    // Must be called after startSearch, because only startSearch creates mUDPHelper.
    mUDPHelper.startDiscovery(max_duration, new IoTUDPHelper.OnSearcherListener() {
      @Override
      public void onFind(String ipAddress, int portNumber, String deviceId) {
        mActivity.runOnUiThread(new Runnable() {
          @Override
          public void run() {
            // A discovered device reports success code 0, while a completed TCP connection reports
            // 1 (see onSuccess).
            mConnListener.onConnectSuccess(0);
          }
        });
      }

      @Override
      public void onFail(int errorCode) {
        if (errorCode == IoTDeviceConstant.CODE_NETWORK_FINDDEVICE_TIMEOUT) {
          mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
              mConnListener.onTimeout();
            }
          });
        }
      }
    });
  }

  /**
   * Send WIFI Scan Request
   */
  private void scanWifi() {
    sendMessage(IoTDeviceConstant.TYPE_SCAN, "");
  }

  /*******************************************  Send Message  ******************************************************************/

  /**
   * Send Message Of WIFI Bind Request
   *
   * @param ssid     SSID
   * @param password PSW
   */
  public void bindWifi(String ssid, String password) {
    try {
      // The body is JSON with ssid, password and a millisecond ts field. If building it fails, the
      // exception is printed and nothing is sent.
      JSONObject obj = new JSONObject();
      obj.put("ssid", ssid);
      obj.put("password", password);
      obj.put("ts", System.currentTimeMillis());
      sendMessage(IoTDeviceConstant.TYPE_BIND, obj.toString());
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }

  /**
   * Send Message Of Auth Request
   */
  private void auth(String devicePassword) {
    // For example, a device password "abc" gives the AUTH body "1abc".
    StringBuffer body = new StringBuffer();
    // 安全验证码1个字节，后接密码
    body.append(IoTDeviceConstant.SAFE_NUMBER).append(devicePassword);
    // 发送身份认证请求
    sendMessage(IoTDeviceConstant.TYPE_AUTH, body.toString());
  }

  /**
   * Send Message Of CTRL Request
   *
   * @param command Ctrl Command
   */
  private void sendCTRLMessage(String command) {
    sendMessage(IoTDeviceConstant.TYPE_CTRL, command);
  }

  /**
   * Send Message
   *
   * @param type Message Type
   * @param body Message Body
   */
  private void sendMessage(String type, String body) {
    if (mTCPHelper != null) {
      mTCPHelper.sendMsg(type, body);
    } else {
      // Reports the failure on the UI thread, because IoTConnectListener callbacks are expected
      // there.
      mActivity.runOnUiThread(new Runnable() {
        public void run() {
          mConnListener.onError("Message send fail.");
        }
      });
    }
  }

  /******************************************  Connect Module  *******************************************************************/

  /**
   * Init Socket And Start
   *
   * @param ipAddress Device Local IP Address
   * @param portNumber Device Service Port Number
   */
  private void startConnect(String ipAddress, int portNumber) {
    // 初始化socket并启动
    mTCPHelper.connect(ipAddress, portNumber);
  }

  /**
   * Disconnect
   */
  public void disconnect() {
    mTCPHelper.disconnect();
  }

  /*****************************************  Receive Callback  **********************************************************************/

  @Override
  public void onError(int code) {
    // Only CODE_WITHOUT_AUTH_ERROR gets a reaction; every other code is ignored.
    switch (code) {
      case IoTDeviceConstant.CODE_WITHOUT_AUTH_ERROR:
        // 需要发送SHOW消息
        sendMessage(IoTDeviceConstant.TYPE_SHOW, "");
        break;
    }
  }

  @Override
  public void onReceiveWifiList(String result, ArrayList<HashMap<String, String>> wifi) {
    // Only the exact strings "succ" and "fail" are acted on; the wifi list is not forwarded. A
    // null result throws here.
    if (result.equals("succ")) {
      mActivity.runOnUiThread(new Runnable() {
        public void run() {
          mConnListener.onWifiConnected();
        }
      });

    } else if (result.equals("fail")) {
      mActivity.runOnUiThread(new Runnable() {
        public void run() {
          mConnListener.onConnectFail(IoTDeviceConstant.CODE_WIFI_SET_FAIL);
        }
      });
    }
  }

  @Override
  public void onSuccess() {
    mActivity.runOnUiThread(new Runnable() {
      public void run() {
        mConnListener.onConnectSuccess(1);
      }
    });
  }

  @Override
  public void onFail(final int code) {
    // The failure code from the TCP layer is passed on unchanged.
    mActivity.runOnUiThread(new Runnable() {
      public void run() {
        mConnListener.onConnectFail(code);
      }
    });
  }

  @Override
  public void onAuth(String key) {
  }

  @Override
  public void onMessage(final byte[] bytes) {
    mActivity.runOnUiThread(new Runnable() {
      public void run() {
        // The received bytes are handed on as the same array.
        mConnListener.onReceiveMessage(bytes);
      }
    });
  }

  @Override
  public void onTimeout() {
    mActivity.runOnUiThread(new Runnable() {
      public void run() {
        mConnListener.onTimeout();
      }
    });
  }

  /******************************************  Log Tips  ****************************************************************************/

  private void print(String msg) {
    printLog(TAG, msg);
  }
}
