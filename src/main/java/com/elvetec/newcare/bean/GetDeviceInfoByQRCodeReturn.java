/*
 * Holds a device description: identity strings, a DeviceType code, hardware and firmware versions,
 * a binding flag and a DeviceState code. It implements Serializable, so an instance can be written
 * with Java serialization, and every field is a primitive or a String, both of which serialize
 * without extra work.
 */
package com.elvetec.newcare.bean;

import java.io.Serializable;

public class GetDeviceInfoByQRCodeReturn implements Serializable{
    String DeviceID;
    /**
     * DeviceType and DeviceState are raw int codes with no range check here, and both read 0 when
     * unset.
     */
    int DeviceType;
    String Name;
    String SN;
    String Brand;
    /**
     * HardwareVersion is a long while FirmwareVersion is a String, so the two cannot be compared
     * directly.
     */
    long HardwareVersion;
    String FirmwareVersion;
    boolean IsBanding;
    int DeviceState;

    public String getDeviceID() {
        return DeviceID;
    }

    public void setDeviceID(String deviceID) {
        DeviceID = deviceID;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public long getHardwareVersion() {
        return HardwareVersion;
    }

    public void setHardwareVersion(long hardwareVersion) {
        HardwareVersion = hardwareVersion;
    }

    public String getFirmwareVersion() {
        return FirmwareVersion;
    }

    public void setFirmwareVersion(String firmwareVersion) {
        FirmwareVersion = firmwareVersion;
    }

    /**
     * The isBanding/setBanding pair forms a JavaBeans property named banding, while the field is
     * IsBanding.
     */
    public boolean isBanding() {
        return IsBanding;
    }

    public void setBanding(boolean banding) {
        IsBanding = banding;
    }

    public int getDeviceState() {
        return DeviceState;
    }

    public void setDeviceState(int deviceState) {
        DeviceState = deviceState;
    }
}
