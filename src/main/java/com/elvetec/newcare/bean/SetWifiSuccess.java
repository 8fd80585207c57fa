/*
 * Carries a camera ID, a SetType code and a care user ID, together with the client fields SC, SV,
 * UN and AccessToken, each stored and returned unchanged by its getter and setter.
 */
package com.elvetec.newcare.bean;

public class SetWifiSuccess {
	String CameraID;
	/**
	 * Plain int with no range check here; an unset value reads as 0.
	 */
	int SetType;
	int CareUserID;
	String SC;//SC 客户端应用标识
	String SV;//SV 客户端版本号
	String UN;//UN 客户端用户名
	String AccessToken;

	public int getCareUserID() {
		return CareUserID;
	}
	public void setCareUserID(int careUserID) {
		CareUserID = careUserID;
	}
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

	public int getSetType() {
		return SetType;
	}
	public void setSetType(int setType) {
		SetType = setType;
	}

	public String getCameraID() {
		return CameraID;
	}
	public void setCameraID(String cameraID) {
		CameraID = cameraID;
	}
}
