/*
 * Carries a care user ID and a ReplcerPhone string, together with the client fields SC, SV, UN and
 * AccessToken, each stored unchanged by its setter.
 */
package com.elvetec.newcare.bean;

public class UpdateCareUserReplacer {
	int CareUserID;
	/**
	 * The accessors follow this field's spelling exactly, so renaming it means renaming
	 * getReplcerPhone and setReplcerPhone too.
	 */
	String ReplcerPhone;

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

	public int getCareUserID() {
		return CareUserID;
	}

	public void setCareUserID(int careUserID) {
		CareUserID = careUserID;
	}

	public String getAccessToken() {
		return AccessToken;
	}

	public void setAccessToken(String accessToken) {
		AccessToken = accessToken;
	}

	public String getReplcerPhone() {
		return ReplcerPhone;
	}

	public void setReplcerPhone(String replcerPhone) {
		ReplcerPhone = replcerPhone;
	}


}
