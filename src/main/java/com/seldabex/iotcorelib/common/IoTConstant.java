/*
 * Holds the SDK version twice: as a float value and as display text.
 */
package com.seldabex.iotcorelib.common;

public class IoTConstant {

  public static final float SDK_VERSION = 0.11f;

  //版本号显示
  public static final String SDK_VERSION_SHOW = "0.1.1";

}
