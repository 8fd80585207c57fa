/*
 * Holds the details for one camera: its identity and type, the owner and the bound user, online
 * and Wi-Fi setup status, version numbers and text, power and storage readings, a Wi-Fi list and
 * the Goolink values. The class implements Serializable, so a whole instance can go through Java
 * serialization. Every field is plain state with a getter and setter that copy the value in or out
 * without checks.
 */
package com.elvetec.newcare.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * With no serialVersionUID declared, Java derives one from the class shape, so adding, removing or
 * retyping fields makes previously serialized instances unreadable.
 */
public class GetCameraInfoResulet implements Serializable {
    /**
     * DeviceType is a bare int with no mapping in this class; it reads 0 when unset.
     */
    int DeviceType;
    String SN;
    String APSSID;
    String APPassword;
    String Brand;
    /**
     * DisplayVersion is text, separate from the numeric Hversion and FVersion longs, so updating
     * one does not update the others.
     */
    String DisplayVersion;
    int OwnerUserID;
    String OwnerUserPhone;
    String OwnerUserHeadPhoto;
    String OwnerUserNamed;
    String OwnerUserRealName;
    /**
     * OwnerUserID and BandingUserID are distinct ints, so an owner and a separately bound user are
     * kept apart.
     */
    int BandingUserID;
    String CameraID;
    String Named;
    /**
     * IsOnline and SetWifiCompleted are booleans that read false until set.
     */
    boolean IsOnline;
    long Hversion;
    boolean SetWifiCompleted;
    String HInfo;
    long FVersion;
    int PowerStatus;
    String FInfo;
    int AvailPower;
    /**
     * StorgeCapacity and AvailableCapacity are doubles with no unit or bound here; nothing checks
     * that the available value stays at or below the total.
     */
    double StorgeCapacity;
    double AvailableCapacity;
    /**
     * Java serialization of this object also writes each WiFiBean in the list, so that type must
     * be Serializable for a non-empty list to be written; a null list is written as null.
     */
    ArrayList<WiFiBean> WifiArray;
    //Goolink 数据
    String GoolinkID;
    String GoolinkPassword;
    String MessageKey;

    public String getDisplayVersion() {
        return DisplayVersion;
    }

    public void setDisplayVersion(String displayVersion) {
        DisplayVersion = displayVersion;
    }

    public String getSN() {
        return SN;
    }

    public void setSN(String SN) {
        this.SN = SN;
    }

    public int getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(int deviceType) {
        DeviceType = deviceType;
    }

    public String getAPSSID() {
        return APSSID;
    }

    public void setAPSSID(String APSSID) {
        this.APSSID = APSSID;
    }

    public String getAPPassword() {
        return APPassword;
    }

    public void setAPPassword(String APPassword) {
        this.APPassword = APPassword;
    }

    public String getBrand() {
        return Brand;
    }

    public void setBrand(String brand) {
        Brand = brand;
    }

    public int getOwnerUserID() {
        return OwnerUserID;
    }

    public void setOwnerUserID(int ownerUserID) {
        OwnerUserID = ownerUserID;
    }

    public String getOwnerUserPhone() {
        return OwnerUserPhone;
    }

    public void setOwnerUserPhone(String ownerUserPhone) {
        OwnerUserPhone = ownerUserPhone;
    }

    public String getOwnerUserHeadPhoto() {
        return OwnerUserHeadPhoto;
    }

    public void setOwnerUserHeadPhoto(String ownerUserHeadPhoto) {
        OwnerUserHeadPhoto = ownerUserHeadPhoto;
    }

    public String getOwnerUserNamed() {
        return OwnerUserNamed;
    }

    public void setOwnerUserNamed(String ownerUserNamed) {
        OwnerUserNamed = ownerUserNamed;
    }

    public String getOwnerUserRealName() {
        return OwnerUserRealName;
    }

    public void setOwnerUserRealName(String ownerUserRealName) {
        OwnerUserRealName = ownerUserRealName;
    }

    public int getBandingUserID() {
        return BandingUserID;
    }

    public void setBandingUserID(int bandingUserID) {
        BandingUserID = bandingUserID;
    }

    public String getCameraID() {
        return CameraID;
    }

    public void setCameraID(String cameraID) {
        CameraID = cameraID;
    }

    public String getNamed() {
        return Named;
    }

    public void setNamed(String named) {
        Named = named;
    }

    /**
     * The accessor pair drops the Is prefix, so the property reads as online through isOnline and
     * setOnline.
     */
    public boolean isOnline() {
        return IsOnline;
    }

    public void setOnline(boolean online) {
        IsOnline = online;
    }

    public long getHversion() {
        return Hversion;
    }

    public void setHversion(long hversion) {
        Hversion = hversion;
    }

    public String getHInfo() {
        return HInfo;
    }

    public void setHInfo(String HInfo) {
        this.HInfo = HInfo;
    }

    public long getFVersion() {
        return FVersion;
    }

    public void setFVersion(long FVersion) {
        this.FVersion = FVersion;
    }

    public int getPowerStatus() {
        return PowerStatus;
    }

    public void setPowerStatus(int powerStatus) {
        PowerStatus = powerStatus;
    }

    public String getFInfo() {
        return FInfo;
    }

    public void setFInfo(String FInfo) {
        this.FInfo = FInfo;
    }

    public int getAvailPower() {
        return AvailPower;
    }

    public void setAvailPower(int availPower) {
        AvailPower = availPower;
    }

    public double getStorgeCapacity() {
        return StorgeCapacity;
    }

    public void setStorgeCapacity(double storgeCapacity) {
        StorgeCapacity = storgeCapacity;
    }

    public double getAvailableCapacity() {
        return AvailableCapacity;
    }

    public void setAvailableCapacity(double availableCapacity) {
        AvailableCapacity = availableCapacity;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it are seen by this object too.
     */
    public ArrayList<WiFiBean> getWifiArray() {
        return WifiArray;
    }

    public void setWifiArray(ArrayList<WiFiBean> wifiArray) {
        WifiArray = wifiArray;
    }

    public String getGoolinkID() {
        return GoolinkID;
    }

    public void setGoolinkID(String goolinkID) {
        GoolinkID = goolinkID;
    }

    public String getGoolinkPassword() {
        return GoolinkPassword;
    }

    public void setGoolinkPassword(String goolinkPassword) {
        GoolinkPassword = goolinkPassword;
    }

    public String getMessageKey() {
        return MessageKey;
    }

    public void setMessageKey(String messageKey) {
        MessageKey = messageKey;
    }

    /**
     * The getter isSetWifiCompleted and setter setSetWifiCompleted put the is and set prefixes on
     * the full field name.
     */
    public boolean isSetWifiCompleted() {
        return SetWifiCompleted;
    }

    public void setSetWifiCompleted(boolean setWifiCompleted) {
        SetWifiCompleted = setWifiCompleted;
    }
}
