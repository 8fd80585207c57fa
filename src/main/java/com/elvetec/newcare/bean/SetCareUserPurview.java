/*
 * Carries five permission flags for one care user ID, together with the client fields SC, SV, UN
 * and AccessToken. Each field has a plain getter and setter with no checks; an unset CareUserID
 * reads as 0.
 */
package com.elvetec.newcare.bean;

public class SetCareUserPurview {
	int CareUserID;
	/**
	 * These five flags use the Boolean wrapper, so each starts as null rather than false; unboxing
	 * an unset flag into a boolean throws a NullPointerException.
	 */
	Boolean EditMyInfo;
	Boolean ViewMyDevice;
	Boolean EditMyRemind;
	Boolean ViewMyHealthData;
	Boolean EditMyHealthData;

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
	/**
	 * Returns the wrapper as stored, which may be null; callers should test for null before using
	 * it in a condition.
	 */
	public Boolean getEditMyInfo() {
		return EditMyInfo;
	}
	public void setEditMyInfo(Boolean editMyInfo) {
		EditMyInfo = editMyInfo;
	}
	public Boolean getViewMyDevice() {
		return ViewMyDevice;
	}
	public void setViewMyDevice(Boolean viewMyDevice) {
		ViewMyDevice = viewMyDevice;
	}
	public Boolean getEditMyRemind() {
		return EditMyRemind;
	}
	public void setEditMyRemind(Boolean editMyRemind) {
		EditMyRemind = editMyRemind;
	}
	public Boolean getViewMyHealthData() {
		return ViewMyHealthData;
	}
	public void setViewMyHealthData(Boolean viewMyHealthData) {
		ViewMyHealthData = viewMyHealthData;
	}
	public Boolean getEditMyHealthData() {
		return EditMyHealthData;
	}
	public void setEditMyHealthData(Boolean editMyHealthData) {
		EditMyHealthData = editMyHealthData;
	}
}
