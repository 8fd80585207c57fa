/*
 * Carries the string fields SC, SV, UN, AccessToken and DeviceID, each with a getter and setter
 * that store or return the value unchanged.
 */
package com.elvetec.newcare.bean;

public class GetCareUserDeviceInfo {
	
	String SC;
	String SV;
	String UN;
	String AccessToken;
	/**
	 * The accessors are named Sc and Sv while the fields are SC and SV, so accessor-based mapping
	 * sees other property names than field-based mapping.
	 */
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
	String DeviceID;
	public String getDeviceID() {
		return DeviceID;
	}
	public void setDeviceID(String deviceID) {
		DeviceID = deviceID;
	}

}
