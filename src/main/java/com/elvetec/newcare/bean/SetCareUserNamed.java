/*
 * Carries a care user ID and a new Named value, together with the client fields SC, SV, UN and
 * AccessToken, each through a plain getter and setter.
 */
package com.elvetec.newcare.bean;

public class SetCareUserNamed {
	int CareUserID;
	String Named;
	String SC;//SC 客户端应用标识
	String SV;//SV 客户端版本号
	String UN;//UN 客户端用户名
	String AccessToken;

	/**
	 * The accessors for SC and SV are spelled Sc and Sv, while UN keeps its capitals, so anything
	 * matching accessor names sees that mixed case.
	 */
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
	public String getNamed() {
		return Named;
	}
	public void setNamed(String named) {
		Named = named;
	}
}
