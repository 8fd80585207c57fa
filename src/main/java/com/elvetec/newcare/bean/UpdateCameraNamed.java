/*
 * Carries a camera ID, a care user ID and a new Named value, together with the client fields SC,
 * SV, UN and AccessToken, each through a plain getter and setter.
 */
package com.elvetec.newcare.bean;

public class UpdateCameraNamed {
	/**
	 * Both String fields start as null, and CareUserID starts at 0, until their setters are
	 * called.
	 */
	String CameraID;
	int CareUserID;
	String Named;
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
}
