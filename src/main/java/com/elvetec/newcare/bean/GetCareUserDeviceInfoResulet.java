/*
 * Holds one device record as a flat bean: SIM, binding-user and owner-user details, state,
 * battery, binding flag and marks, display name, type, brand, hardware version and device ID.
 * Every method reads or writes one field with no checks or conversions. Fields left unset keep
 * Java defaults: null for strings and the array, 0 for numbers, false for the flag. Because it is
 * Serializable, instances can be written to object streams or passed where a Serializable is
 * required.
 */
package com.elvetec.newcare.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape; adding, removing
 * or retyping a field changes it and stops older serialized copies from being read back.
 */
public class GetCareUserDeviceInfoResulet implements Serializable{
	
	String SIM;
	String BandingUserPhone;
	int BandingUserID;
	String BandingUserName;
	/**
	 * OwnerUserNamed and OwnerUserName are separate fields with separate accessors; setting one
	 * leaves the other unchanged.
	 */
	String OwnerUserNamed;
	String OwnerUserName;
	int OwnerUserID;
	String OwnerUserPhone;
	String OwnerUserHeadPhoto;
	int DeviceState;
	int Battery;
	/**
	 * getBandingMark and setBandingMark pass the array reference itself, so writing into the
	 * returned array changes this bean's contents.
	 */
	String[] BandingMark;
	boolean IsBanding;
	int BandingModel;
	String Named;
	int DeviceType;
	String Brand;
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
	long HardwareVersion;
	public String getDeviceID() {
		return DeviceID;
	}
	public void setDeviceID(String deviceID) {
		DeviceID = deviceID;
	}
	String DeviceID;
	public int getDeviceType() {
		return DeviceType;
	}
	public void setDeviceType(int deviceType) {
		DeviceType = deviceType;
	}
	public String getNamed() {
		return Named;
	}
	public void setNamed(String named) {
		Named = named;
	}
	public int getBandingModel() {
		return BandingModel;
	}
	public void setBandingModel(int bandingModel) {
		BandingModel = bandingModel;
	}
	public boolean isBanding() {
		return IsBanding;
	}
	public void setBanding(boolean isBanding) {
		IsBanding = isBanding;
	}
	public String[] getBandingMark() {
		return BandingMark;
	}
	public void setBandingMark(String[] bandingMark) {
		BandingMark = bandingMark;
	}
	public int getBattery() {
		return Battery;
	}
	public void setBattery(int battery) {
		Battery = battery;
	}
	public int getDeviceState() {
		return DeviceState;
	}
	public void setDeviceState(int deviceState) {
		DeviceState = deviceState;
	}
	public String getOwnerUserName() {
		return OwnerUserName;
	}
	public void setOwnerUserName(String ownerUserName) {
		OwnerUserName = ownerUserName;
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
	public String getBandingUserName() {
		return BandingUserName;
	}
	public void setBandingUserName(String bandingUserName) {
		BandingUserName = bandingUserName;
	}
	public int getBandingUserID() {
		return BandingUserID;
	}
	public void setBandingUserID(int bandingUserID) {
		BandingUserID = bandingUserID;
	}
	public String getBandingUserPhone() {
		return BandingUserPhone;
	}
	public void setBandingUserPhone(String bandingUserPhone) {
		BandingUserPhone = bandingUserPhone;
	}
	public String getSIM() {
		return SIM;
	}
	public void setSIM(String sIM) {
		SIM = sIM;
	}
	public String getOwnerUserNamed() {
		return OwnerUserNamed;
	}
	public void setOwnerUserNamed(String ownerUserNamed) {
		OwnerUserNamed = ownerUserNamed;
	}
	
	
}
