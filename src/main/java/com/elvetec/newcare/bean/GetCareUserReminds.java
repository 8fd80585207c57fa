/*
 * Carries SC, SV, UN and AccessToken strings with an int CareUserID, the same five fields as
 * GetCareUserDevices; each getter and setter is a direct field read or write.
 */
package com.elvetec.newcare.bean;

public class GetCareUserReminds {
	String SC;
	String SV;
	String UN;
	String AccessToken;
	int CareUserID;
	public String getSc() {
		return SC;
	}
	public void setSc(String SC) {
		this.SC = SC;
	}
	public String getSv() {
		return SV;
	}
	public void setSv(String SV) {
		this.SV = SV;
	}
	public String getUN() {
		return UN;
	}
	public void setUN(String UN) {
		this.UN = UN;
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
}
