/*
 * Gathers the constants of the local device protocol and the device REST calls, plus one
 * process-wide message id counter. Each REST path is appended to a base URL read once from a
 * system property when the class loads. The four-letter type codes tag TCP messages, and the
 * numeric codes report network and protocol errors to listeners. The TCP client calls
 * resetMessageId whenever a socket is opened or closed, so ids restart with each connection.
 */
package com.seldabex.iotcorelib.device;

public class IoTDeviceConstant {

  /**
   * Base URL of Device; the system property iotcorelib.device.url sets it.
   */
  private final static String BASE_DEVICE_URL = System.getProperty("iotcorelib.device.url", "");

  /**
   * device path
   */
  public final static String DEVICE_PATH_CMD = "/devices/cmd";
  public final static String DEVICE_PATH_GROUPS = "/groups";
  public final static String DEVICE_PATH_MODIFY_GROUPS = "/groups/modify";
  public final static String DEVICE_PATH_DELETE_GROUPS = "/groups/delete";
  /**
   * This path already carries a query string, so getDevicePath returns the base URL followed by
   * "/groups/search?profile=false".
   */
  public final static String DEVICE_PATH_SEARCH_GROUP = "/groups/search?profile=false";
  public final static String DEVICE_PATH_BIND_GROUP = "/groups/bind";
  public final static String DEVICE_PATH_UNBIND_GROUP = "/groups/unbind";
  public final static String DEVICE_PATH_SEARCH_DEVICE = "/devices/search";
  public final static String DEVICE_PATH_JOINLIST_GROUP = "/groups/joinlist";
  public final static String DEVICE_PATH_DEVICE_TOKEN = "/devices/token";

  /**
   * MESSAGE_TYPE
   */
  public static final String TYPE_SCAN = "SCAN";
  public static final String TYPE_LIST = "LIST";
  public static final String TYPE_BIND = "BIND";
  public static final String TYPE_SHOW = "SHOW";
  public static final String TYPE_AUTH = "AUTH";
  public static final String TYPE_KEEP = "KEEP";
  public static final String TYPE_FIND = "FIND";
  public static final String TYPE_CTRL = "CTRL";
  public static final String TYPE_DATA = "DATA";
  public static final String TYPE_SUCC = "SUCC";
  public static final String TYPE_FAIL = "FAIL";
  public static final String TYPE_AACK = "AACK";
  public static final String TYPE_KACK = "KACK";
  public static final String TYPE_REPL = "REPL";
  public static final String TYPE_DISC = "DISC";
  public static final String TYPE_ERRO = "ERRO";
  public static final String TYPE_CACK = "CACK";

  /**
   * Static, so every caller in the process draws from the same sequence.
   */
  private static int MESSAGE_ID = 0;

  /**
   * Network State Code
   */
  public static final int CODE_NETWORK_AUTH_FAILURE = 2;
  /**
   * Network codes run from 0 to 6, with -1 for unknown. CODE_NETWORK_FINDDEVICE_TIMEOUT is the
   * only one the device module checks on a UDP failure.
   */
  public static final int CODE_NETWORK_CONNECT_TIMEOUT = 1;
  public static final int CODE_NETWORK_NO_ERROR = 0;
  public static final int CODE_NETWORK_HEART_TIMEOUT = 3;
  public static final int CODE_NETWORK_INNER_ERROR = 4;
  public static final int CODE_NETWORK_OVERFLOW_ERROR = 5;
  public static final int CODE_NETWORK_FINDDEVICE_TIMEOUT = 6;
  public static final int CODE_NETWORK_UNKNOWN = -1;

  /**
   * Specified Response Code of Error Feedback In The Process of Device Connect
   */
  public static final int CODE_DATA_PARSE_ERROR = 101;
  public static final int CODE_PROTOCOL_VER_ERROR = 102;
  public static final int CODE_PACKAGE_TYPE_ERROR = 103;
  public static final int CODE_DATA_LENGTH_ERROR = 104;
  /**
   * IoTDeviceModule.onError answers this code by sending a SHOW message. No other code gets an
   * answer there.
   */
  public static final int CODE_WITHOUT_AUTH_ERROR = 201;
  public static final int CODE_AUTH_FAIL = 202;
  public static final int CODE_HEART_TIMEOUT = 301;
  /**
   * IoTDeviceModule passes this code to onConnectFail when the Wi-Fi result string is "fail".
   */
  public static final int CODE_WIFI_SET_FAIL = 302;

  /**
   * User-facing error texts, written in Chinese.
   */
  public static final String ERROR_MESSAGE_400 = "请求错误";
  public static final String ERROR_MESSAGE_400101 = "用户未授权";

  /**
   * SafeNumber
   */
  public static final String SAFE_NUMBER = "1";

  /**
   * Current Device Version
   */
  public static final int DEVICE_VERSION = 2;

  /**
   * Return Device Path
   */
  public static String getDevicePath(String path) {
    // With the property unset the base is empty, so getDevicePath("/groups") returns just
    // "/groups".
    return BASE_DEVICE_URL + path;
  }

  /**
   * Increments first, so the first id after a reset is 1.
   */
  public static int requestMessageId() {
    ++MESSAGE_ID;
    // Wraps before MAX_VALUE is returned: at MAX_VALUE - 1 the next call returns 0, and the call
    // after that returns 1.
    if (MESSAGE_ID == Integer.MAX_VALUE) resetMessageId();
    return MESSAGE_ID;
  }

  public static void resetMessageId() {
    MESSAGE_ID = 0;
  }
}
