/*
 * Holds the state of one device: activation, binding and online flags, NurseID, SN and a display
 * name, brand, and numeric and display forms of the firmware and hardware versions. It also holds
 * the device type, owner and binding user ids, an upgrade type and a list of WifiInfoBean entries.
 * Every field is private and reached only through its getter and setter, none of which validates
 * or derives anything.
 */
package com.elvetec.newcare.bean.Nurse.MNurseGetDeviceInfo;

import com.elvetec.newcare.bean.Nurse.WifiInfo.WifiInfoBean;

import java.util.ArrayList;

public class MNurseGetDeviceInfoBean {
    /**
     * The three flags use boxed Boolean, so each can be null when never set. Writing if
     * (bean.getOnline()) on such a bean throws NullPointerException on unboxing, while
     * Boolean.TRUE.equals(bean.getOnline()) treats null as false.
     */
    private Boolean IsActivated;

    private String NurseID;

    private String Named;

    private Boolean IsBanding;

    private String SN;

    private Boolean IsOnline;

    private String Brand;

    /**
     * The numeric version and FirmwareVersionDisplay are separate fields, and setting one never
     * updates the other, so a caller changing the version must set both; the same holds for
     * HardwareVersion and its display string.
     */
    private long FirmwareVersion;

    private String FirmwareVersionDisplay;

    private long HardwareVersion;

    private String HardwareVersionDisplay;

    private int DeviceType;

    private int OwnerUserID;

    private String OwnerUserName;

    private int UpGradeType;

    /**
     * Null until setWifiInfo is called; the getter returns the stored list itself, so changes made
     * through it show up in this bean.
     */
    private ArrayList<WifiInfoBean> WifiInfo;

    private int BandingUserID;

    public String getNurseID() {
        return NurseID;
    }

    public void setNurseID(String nurseID) {
        NurseID = nurseID;
    }

    public String getNamed() {
        return Named;
    }

    public void setNamed(String named) {
        Named = named;
    }

    /**
     * Getter and setter drop the Is prefix of the field name, so IsActivated is reached as
     * getActivated and setActivated; getBanding and getOnline follow the same pattern.
     */
    public Boolean getActivated() {
        return IsActivated;
    }

    public void setActivated(Boolean activated) {
        IsActivated = activated;
    }

    public ArrayList<WifiInfoBean> getWifiInfo() {
        return WifiInfo;
    }

    public void setWifiInfo(ArrayList<WifiInfoBean> wifiInfo) {
        WifiInfo = wifiInfo;
    }

    public Boolean getBanding() {
        return IsBanding;
    }

    public void setBanding(Boolean banding) {
        IsBanding = banding;
    }

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public Boolean getOnline() {
        return IsOnline;
    }

    public void setOnline(Boolean online) {
        IsOnline = online;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public long getFirmwareVersion() {
        return FirmwareVersion;
    }

    public void setFirmwareVersion(long firmwareVersion) {
        FirmwareVersion = firmwareVersion;
    }

    public String getFirmwareVersionDisplay() {
        return FirmwareVersionDisplay;
    }

    public void setFirmwareVersionDisplay(String firmwareVersionDisplay) {
        FirmwareVersionDisplay = firmwareVersionDisplay;
    }

    public long getHardwareVersion() {
        return HardwareVersion;
    }

    public void setHardwareVersion(long hardwareVersion) {
        HardwareVersion = hardwareVersion;
    }

    public String getHardwareVersionDisplay() {
        return HardwareVersionDisplay;
    }

    public void setHardwareVersionDisplay(String hardwareVersionDisplay) {
        HardwareVersionDisplay = hardwareVersionDisplay;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public String getOwnerUserName() {
        return OwnerUserName;
    }

    public void setOwnerUserName(String ownerUserName) {
        OwnerUserName = ownerUserName;
    }

    public int getUpGradeType() {
        return UpGradeType;
    }

    public void setUpGradeType(int upGradeType) {
        UpGradeType = upGradeType;
    }

    public int getBandingUserID() {
        return BandingUserID;
    }

    public void setBandingUserID(int bandingUserID) {
        BandingUserID = bandingUserID;
    }

    public int getOwnerUserID() {
        return OwnerUserID;
    }

    public void setOwnerUserID(int ownerUserID) {
        OwnerUserID = ownerUserID;
    }
}
