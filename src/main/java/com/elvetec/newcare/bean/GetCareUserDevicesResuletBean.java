/*
 * Holds one entry of a device list: ID, battery, state, display name, binding flag, type, brand,
 * hardware version, a camera SSID and password, and a wifi-set flag. Each method reads or writes
 * one field without checks, so unset strings are null, numbers 0 and flags false.
 */
package com.elvetec.newcare.bean;

import java.io.Serializable;

public class GetCareUserDevicesResuletBean implements Serializable {

	String DeviceID;
	int Battery;
	int DeviceState;
	String Named;
	/**
	 * Exposed through isBanding and setBanding, so accessor-based mapping sees the property as
	 * banding, not IsBanding.
	 */
	boolean IsBanding;
	int DeviceType;
	String Brand;
	long HardwareVersion;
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
	String CameraSSID;
	String CameraPassword;
	/**
	 * Its accessors are isSetWifiCompleted and setSetWifiCompleted; the repeated Set in the setter
	 * name comes from the field name.
	 */
	boolean SetWifiCompleted;
	
	public String getCameraSSID() {
		return CameraSSID;
	}

	public void setCameraSSID(String cameraSSID) {
		CameraSSID = cameraSSID;
	}

	public String getCameraPassword() {
		return CameraPassword;
	}

	public void setCameraPassword(String cameraPassword) {
		CameraPassword = cameraPassword;
	}

	public boolean isSetWifiCompleted() {
		return SetWifiCompleted;
	}

	public void setSetWifiCompleted(boolean setWifiCompleted) {
		SetWifiCompleted = setWifiCompleted;
	}

	public int getDeviceType() {
		return DeviceType;
	}

	public void setDeviceType(int deviceType) {
		DeviceType = deviceType;
	}

	public boolean isBanding() {
		return IsBanding;
	}

	public void setBanding(boolean isBanding) {
		IsBanding = isBanding;
	}

	public int getBattery() {
		return Battery;
	}

	public void setBattery(int battery) {
		Battery = battery;
	}

	public String getNamed() {
		return Named;
	}

	public void setNamed(String named) {
		Named = named;
	}

	public int getDeviceState() {
		return DeviceState;
	}

	public void setDeviceState(int deviceState) {
		DeviceState = deviceState;
	}

	public String getDeviceID() {
		return DeviceID;
	}

	public void setDeviceID(String deviceID) {
		DeviceID = deviceID;
	}

}
