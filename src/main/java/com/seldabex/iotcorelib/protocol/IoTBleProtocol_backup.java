/*
 * Packs and unpacks a byte frame: the six bytes IOTBLE, a four-byte body length, the body, then a
 * two-byte CRC of the body. getPackageRealLength reads the length at bytes 6 to 9 to size a whole
 * frame. parseBleProtocol reads the same fixed offsets into an IoTBleProtocolBean_backup.
 */
package com.seldabex.iotcorelib.protocol;

import com.seldabex.iotcorelib.util.IoTProtocolUtil;

public class IoTBleProtocol_backup {
    /**
     * 协议头
     */
    private static final String BLE_HEAD = "IOTBLE";

    /**
     * 打包Ble协议
     * 方案：
     * head(IOTBLE) | len | body（payload） | crc16
     *
     * @param body payload
     * @return 返回最终包
     */
    public static byte[] packBleProtocol(byte[] body) {
        byte[] length = IoTProtocolUtil.intToByteArray(body.length);
        byte[] bhead = BLE_HEAD.getBytes();
        byte[] bcrc = IoTProtocolUtil.setParamCRC(body);
        byte[] commit = IoTProtocolUtil.concatAll(bhead, length, body, bcrc);

        return commit;
    }

    //TODO:1、(当原始数据字节流长度小于 真实协议长度时，表明需要累加接收数据包)（目前未处理）
    //TODO:2、(当原始数据字节流长度大于 `完整协议长度时，表明需要进行截断数据包继续解包)（目前未处理）
    public static int getPackageRealLength(byte[] data) {
        int i = -1;
        if (data.length >= 10) {
            byte[] blen = new byte[]{data[6], data[7], data[8], data[9]};

            int len = IoTProtocolUtil.byteArrayToInt(blen);
            // 12 is six head, four length and two CRC bytes, so a 5-byte body gives a 17-byte
            // frame; with under 10 bytes the length cannot be read and -1 is returned.
            i = len + 12;
        }

        return i;
    }


    /**
     * 解析Ble协议
     *
     * @param data 可能包含残包情况
     * @return 返回协议体
     */
    public static IoTBleProtocolBean_backup parseBleProtocol(byte[] data) {
        IoTBleProtocolBean_backup bean = new IoTBleProtocolBean_backup();
        //6
        byte[] bhead = new byte[]{data[0], data[1], data[2], data[3], data[4], data[5]};
        String head = new String(bhead);
        bean.head = head;
        //4字节 payload长度
        byte[] blen = new byte[]{data[6], data[7], data[8], data[9]};
        int len = IoTProtocolUtil.byteArrayToInt(blen);
        bean.len = len;
        // A partial frame comes back with only head and len set, leaving body and crc null; fewer
        // than 10 bytes throws before reaching this check.
        if (data.length - 12 < len) {
            return bean;
        }
        //10
        byte[] body = new byte[len];
        for (int i = 0; i < len; i++) {
            body[i] = data[i + 10];
        }
        bean.body = body;
        //2
        byte[] bcrc = new byte[]{data[10 + len], data[10 + len + 1]};
        int icrc = IoTProtocolUtil.byteArrayToInt16(bcrc);
        bean.crc = Integer.toHexString(icrc);
        return bean;
    }
}
