/*
 * Builds and reads a text frame of hex characters: a colon, a two-character length, module type,
 * version 01, command code, data area, a two-character LRC and CRLF. packBLEProtocol computes the
 * LRC over the module, version, command and data text. parseBLEProtocol cuts those same pieces out
 * at fixed offsets, rechecks the LRC and returns null on a mismatch. Both sides assume that module
 * type and command code are two characters each.
 */
package com.seldabex.iotcorelib.protocol;

import com.seldabex.iotcorelib.util.IoTProtocolUtil;

public class IoTBleProtocol {
    /**
     * +---+----+---+------+---+------+---+
     * | : |len |mod|ver   |cmd |data |LRC|\r\n
     * +---+----+---+------+---+------+---+
     */
    public static String packBLEProtocol(String moduleType,String hex_cmdCode,String hex_dataArea){
        StringBuffer sb=new StringBuffer();
        // The 10 counts length, module, version, command and LRC at two characters each, so data
        // "ABCD" gives 14, sent as "0E".
        int len= hex_dataArea.length()+10;
        String hex_len=int2HexString(len);
        //协议版本
        String hex_version=int2HexString(1);
        //计算校验和LRC
        String hex_lrc= IoTProtocolUtil.setLRC(moduleType +hex_version+hex_cmdCode+hex_dataArea);

        sb.append(":").append(hex_len)
                .append(moduleType).append(hex_version)
                .append(hex_cmdCode).append(hex_dataArea)
                .append(hex_lrc).append("\r").append("\n");

        return sb.toString();
    }


    public static IoTBleProtocolBean parseBLEProtocol(String hexProtocol){
        IoTBleProtocolBean bean=new IoTBleProtocolBean();
        int length=Integer.parseInt(hexProtocol.substring(1,3),16);
        String moduleType=hexProtocol.substring(3,5);
        String hex_version=hexProtocol.substring(5,7);
        String hex_cmdCode=hexProtocol.substring(7,9);
        // With length 14, data runs from index 9 to 13 and the LRC sits at 13 and 14; a string
        // shorter than that makes substring throw.
        int dataArea_len=length-10;
        int dataArea_index=dataArea_len+9;
        String hex_dataArea=hexProtocol.substring(9,dataArea_index);
        String hex_lrc=hexProtocol.substring(dataArea_index,dataArea_index+2);
        //开始校验LRC//
        String hex_checkLRC_body=moduleType+hex_version+hex_cmdCode+hex_dataArea;
        boolean isRight= IoTProtocolUtil.checkLRC(hex_checkLRC_body,hex_lrc);

        if(isRight){
            bean.moduleType=moduleType;
            bean.hex_cmdCode=hex_cmdCode;
            bean.hex_dataArea=hex_dataArea;
        }else{
            bean=null;
        }

        return  bean;
    }


    public static String int2HexString(int data){
        String hex = Integer.toHexString(data).toUpperCase();
        if (hex.length() == 1)
            hex = '0' + hex;
        return hex;
    }
}
