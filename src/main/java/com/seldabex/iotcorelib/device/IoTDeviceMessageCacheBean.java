package com.seldabex.iotcorelib.device;

/**
 * Description:Cache Tcp Send Text Message-Desc
 */

public class IoTDeviceMessageCacheBean {

  /**
   * Pairs a pending timeout task with the ID and send time of the message it watches.
   */
  public IoTTCPHelper.DeviceMessageTimeoutTask cached_task;

  /**
   * Message ID
   */
  public int cached_messageID;

  /**
   * Current Send Time
   */
  public long cached_sendTime;

}
