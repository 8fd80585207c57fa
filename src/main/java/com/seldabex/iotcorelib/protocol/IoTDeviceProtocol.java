/*
 * Packs and unpacks a device byte frame: a two-byte version, the type text, a four-byte body
 * length, the body, then a two-byte CRC of the body. parseDeviceProtocol first asks
 * getPackageRealLength for the full frame size. It returns null if that size cannot be read or the
 * array is shorter, and otherwise reads fields at fixed offsets, ignoring any bytes past the
 * frame.
 */
package com.seldabex.iotcorelib.protocol;

import com.seldabex.iotcorelib.util.IoTProtocolUtil;

public class IoTDeviceProtocol {
    /**
     * 打包设备协议
     *
     * @param ver  版本
     * @param type 类型
     * @param body payload
     * @return 返回最终包
     */
    public static byte[] packDeviceProtocol(int ver, String type, byte[] body) {
        byte[] length = IoTProtocolUtil.intToByteArray(body.length);
        byte[] bver = IoTProtocolUtil.int16ToByteArray(ver);
        // The parser reads type from exactly four bytes at offsets 2 to 5, so length and body only
        // line up when type encodes to four bytes.
        byte[] btype = type.getBytes();
        byte[] commit = IoTProtocolUtil.concatAll(bver, btype, length, body, IoTProtocolUtil.setParamCRC(body));

        return commit;
    }

    //TODO:1、(当原始数据字节流长度小于 真实协议长度时，表明需要累加接收数据包)（目前未处理）
    //TODO:2、(当原始数据字节流长度大于 `完整协议长度时，表明需要进行截断数据包继续解包)（目前未处理）
    public static int getPackageRealLength(byte[] data) {
        int i = -1;
        if (data.length >= 10) {
            byte[] blen = new byte[]{data[6], data[7], data[8], data[9]};

            int len = IoTProtocolUtil.byteArrayToInt(blen);

            // Version 2, type 4, length 4 and CRC 2 bytes make 12, so a 3-byte body needs 15
            // bytes, with the CRC at 13 and 14.
            i = len + 12;
        }

        return i;
    }


    /**
     * 解析设备协议
     *
     * @param data 可能包含残包情况
     * @return 返回协议体
     */
    public static IoTDeviceProtocolBean parseDeviceProtocol(byte[] data) {
        int realLength = getPackageRealLength(data);
        if (realLength < 0 || data.length < realLength) {
            return null;
        }
        IoTDeviceProtocolBean bean = new IoTDeviceProtocolBean();
        //2
        byte[] bver = new byte[]{data[0], data[1]};
        int ver = IoTProtocolUtil.byteArrayToInt16(bver);
        bean.ver = ver;
        //4
        byte[] btype = new byte[]{data[2], data[3], data[4], data[5]};
        String type = new String(btype);
        bean.type = type;
        //6-10
        byte[] blen = new byte[]{data[6], data[7], data[8], data[9]};
        int len = IoTProtocolUtil.byteArrayToInt(blen);
        bean.len = len;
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
