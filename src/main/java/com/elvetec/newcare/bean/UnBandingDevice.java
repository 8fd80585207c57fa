/*
 * Carries a device ID and a care user ID, together with the client fields SC, SV, UN and
 * AccessToken; each field is stored and returned unchanged by its getter and setter.
 */
package com.elvetec.newcare.bean;

public class UnBandingDevice {
	String DeviceID;
	/**
	 * An unset CareUserID reads as 0, and an unset DeviceID reads as null.
	 */
	int CareUserID;
	String SC;//SC 客户端应用标识
	String SV;//SV 客户端版本号
	String UN;//UN 客户端用户名
	String AccessToken;
	public String getSc() {
		return SC;
	}
	public void setSc(String sC) {
		SC = sC;
	}
	public String getSv() {
		return SV;
	}
	public void setSv(String sV) {
		SV = sV;
	}
	public String getUN() {
		return UN;
	}
	public void setUN(String uN) {
		UN = uN;
	}
	public String getAccessToken() {
		return AccessToken;
	}
	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}
	public int getCareUserID() {
		return CareUserID;
	}
	public void setCareUserID(int careUserID) {
		CareUserID = careUserID;
	}
	public String getDeviceID() {
		return DeviceID;
	}
	public void setDeviceID(String deviceID) {
		DeviceID = deviceID;
	}

}
