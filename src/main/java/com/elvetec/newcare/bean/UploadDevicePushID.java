/*
 * Carries a DeviceToken string and an OSType code, together with the client fields SC, SV, UN and
 * AccessToken, each stored and returned unchanged by a plain getter and setter.
 */
package com.elvetec.newcare.bean;

public class UploadDevicePushID {
	String DeviceToken;
	/**
	 * Plain int with no range check here; an unset value reads as 0.
	 */
	int OSType;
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

	public String getDeviceToken() {
		return DeviceToken;
	}

	public void setDeviceToken(String deviceToken) {
		DeviceToken = deviceToken;
	}

	public int getOSType() {
		return OSType;
	}

	public void setOSType(int oSType) {
		OSType = oSType;
	}

}
