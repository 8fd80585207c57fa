/*
 * Carries two sync switches for one device ID and care user ID, together with the client fields
 * SC, SV, UN and AccessToken, each read and written through a plain getter and setter.
 */
package com.elvetec.newcare.bean;

public class SetDeviceAutoRecorded {
	/**
	 * SyncHeart and SyncStep are primitive booleans, so unlike Boolean wrapper flags they can
	 * never be null and read as false until set.
	 */
	boolean SyncHeart;
	boolean SyncStep;

	String DeviceID;
	int CareUserID;
	String SC;//SC 客户端应用标识
	String SV;//SV 客户端版本号
	String UN;//UN 客户端用户名
	String AccessToken;

	public String getSv() {
		return SV;
	}

	public void setSv(String sV) {
		SV = sV;
	}

	public String getSc() {
		return SC;
	}

	public void setSc(String sC) {
		SC = sC;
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


	public String getDeviceID() {
		return DeviceID;
	}

	public void setDeviceID(String deviceID) {
		DeviceID = deviceID;
	}

	public int getCareUserID() {
		return CareUserID;
	}

	public void setCareUserID(int careUserID) {
		CareUserID = careUserID;
	}

	/**
	 * The boolean getters use the "is" prefix instead of "get".
	 */
	public boolean isSyncHeart() {
		return SyncHeart;
	}

	public void setSyncHeart(boolean syncHeart) {
		SyncHeart = syncHeart;
	}

	public boolean isSyncStep() {
		return SyncStep;
	}

	public void setSyncStep(boolean syncStep) {
		SyncStep = syncStep;
	}

}
