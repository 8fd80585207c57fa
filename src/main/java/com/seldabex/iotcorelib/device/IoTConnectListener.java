package com.seldabex.iotcorelib.device;

/**
 * CallBack Listener of WIFI and Device
 */
public interface IoTConnectListener {

  /**
   * WIFI Connect Success
   */
  void onWifiConnected();

  /**
   * Device Connect Success
   *
   * @param what Success Type
   */
  void onConnectSuccess(int what);

  /**
   * Device Connect Failed
   */
  void onConnectFail(int errorCode);

  /**
   * Device Disconnect
   */
  void onDisconnect();

  /**
   * Feedback Operation Timeout Tips
   */
  void onTimeout();

  /**
   * Feedback Error Tip When An Error Occurs In Some Operations
   */
  void onError(String message);

  /**
   * Receive Message Form Device
   */
  void onReceiveMessage(byte[] bytes);

}
