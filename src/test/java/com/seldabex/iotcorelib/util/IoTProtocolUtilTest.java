package com.seldabex.iotcorelib.util;

import com.seldabex.iotcorelib.protocol.IoTBleProtocol;
import com.seldabex.iotcorelib.protocol.IoTBleProtocolBean;
import com.seldabex.iotcorelib.protocol.IoTDeviceProtocol;
import com.seldabex.iotcorelib.protocol.IoTDeviceProtocolBean;

import org.junit.Test;

import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Frame rules of the BLE (ASCII hex + LRC) and device (binary + CRC-16) protocols, checked
 * through the library's own pack and parse methods.
 */
public class IoTProtocolUtilTest {

    @Test
    public void bleFrame_roundTripsAndLrcRejectsChangedOrBadFrames() {
        // Known frame: LEN = 10 + data length, LRC over MOD+VER+CMD+DATA, CRLF at the end.
        String frame = IoTBleProtocol.packBLEProtocol("01", "0A", "48656C6C6F");
        assertEquals(":1401010A48656C6C6F00\r\n", frame);

        IoTBleProtocolBean bean = IoTBleProtocol.parseBLEProtocol(frame);
        assertNotNull(bean);
        assertEquals("01", bean.moduleType);
        assertEquals("0A", bean.hex_cmdCode);
        assertEquals("48656C6C6F", bean.hex_dataArea);

        // LRC with letters must be 2 uppercase chars the parser slices back: 01+01+7F = 0x81 -> 7F.
        String upper = IoTBleProtocol.packBLEProtocol("01", "7F", "");
        assertEquals(":0A01017F7F\r\n", upper);
        assertNotNull(IoTBleProtocol.parseBLEProtocol(upper));
        assertNotNull(IoTBleProtocol.parseBLEProtocol(upper.toLowerCase()));

        // One changed data character, or a changed LRC, is rejected.
        assertNull(IoTBleProtocol.parseBLEProtocol(frame.replace("6C6C", "6C6D")));
        assertNull(IoTBleProtocol.parseBLEProtocol(frame.replace("6F00\r", "6F01\r")));
        // Non-hex data gives null (error 3), not an exception.
        assertNull(IoTBleProtocol.parseBLEProtocol(frame.replace("6C6C", "6C6G")));
    }

    @Test
    public void deviceFrame_roundTripsAndCrcRejectsChangedBody() {
        // A REPL body as a device sends it: IPv4, port 50000 (above 0x7FFF), device ID.
        byte[] body = IoTProtocolUtil.concatAll(new byte[]{(byte) 192, (byte) 168, 1, 20},
                IoTProtocolUtil.int16ToByteArray(50000), "dev-0001".getBytes(StandardCharsets.US_ASCII));
        byte[] packet = IoTDeviceProtocol.packDeviceProtocol(2, "REPL", body);

        // VER(2) + TYPE(4) + LEN(4) + BODY + CRC(2)
        assertEquals(body.length + 12, packet.length);
        assertEquals(packet.length, IoTDeviceProtocol.getPackageRealLength(packet));

        IoTDeviceProtocolBean bean = IoTDeviceProtocol.parseDeviceProtocol(packet);
        assertEquals(2, bean.ver);
        assertEquals("REPL", bean.type);
        assertEquals(body.length, bean.len);
        assertArrayEquals(body, bean.body);
        assertTrue(IoTProtocolUtil.checkCRC(bean.body, bean.crc));
        assertEquals(50000, IoTProtocolUtil.byteArrayToInt16(new byte[]{bean.body[4], bean.body[5]}));

        // A changed body byte or a changed CRC byte fails the check.
        byte[] badBody = packet.clone();
        badBody[12] ^= 0x01;
        IoTDeviceProtocolBean bad = IoTDeviceProtocol.parseDeviceProtocol(badBody);
        assertFalse(IoTProtocolUtil.checkCRC(bad.body, bad.crc));
        byte[] badCrc = packet.clone();
        badCrc[packet.length - 1] ^= 0x01;
        bad = IoTDeviceProtocol.parseDeviceProtocol(badCrc);
        assertFalse(IoTProtocolUtil.checkCRC(bad.body, bad.crc));

        // CRC-16/MODBUS check value: "123456789" -> 0x4B37, carried as lowercase unpadded hex.
        byte[] check = IoTDeviceProtocol.packDeviceProtocol(2, "DATA",
                "123456789".getBytes(StandardCharsets.US_ASCII));
        assertEquals("4b37", IoTDeviceProtocol.parseDeviceProtocol(check).crc);
    }

    @Test
    public void integers_areBigEndianAndInt16ReadsUnsigned() {
        assertArrayEquals(new byte[]{0x12, 0x34, 0x56, 0x78}, IoTProtocolUtil.intToByteArray(0x12345678));
        assertEquals(0x12345678, IoTProtocolUtil.byteArrayToInt(new byte[]{0x12, 0x34, 0x56, 0x78}));
        assertArrayEquals(new byte[]{0x27, 0x0E}, IoTProtocolUtil.int16ToByteArray(9998));
        assertEquals(0x8000, IoTProtocolUtil.byteArrayToInt16(new byte[]{(byte) 0x80, 0x00}));
        assertEquals(0xFFFF, IoTProtocolUtil.byteArrayToInt16(new byte[]{(byte) 0xFF, (byte) 0xFF}));
        assertEquals(0xC350, IoTProtocolUtil.byteArrayToInt16(IoTProtocolUtil.int16ToByteArray(0xC350)));
    }
}
