/*
 * Mutable holder for a camera request: an int CareUserID, a QRCode string and the SC, SV, UN and
 * AccessToken strings, each read and replaced through a plain get/set pair that does no checking.
 */
package com.elvetec.newcare.bean;

public class AddCamera
{
	/**
	 * Being a primitive int, this reads as 0 until setCareUserID is called.
	 */
	int CareUserID; 
	String QRCode;
	String SC;
	String SV;
	String UN;
	String AccessToken;
	public String getSc()
	{
		return SC;
	}
	public void setSc(String sc)
	{
		SC = sc;
	}
	public String getSv()
	{
		return SV;
	}
	public void setSv(String sv)
	{
		SV = sv;
	}
	public String getUN()
	{
		return UN;
	}
	public void setUN(String uN)
	{
		UN = uN;
	}
	public String getAccessToken()
	{
		return AccessToken;
	}
	public void setAccessToken(String accessToken)
	{
		AccessToken = accessToken;
	}
	public int getCareUserID()
	{
		return CareUserID;
	}
	public void setCareUserID(int careUserID)
	{
		CareUserID = careUserID;
	}
	public String getQRCode()
	{
		return QRCode;
	}
	public void setQRCode(String qRCode)
	{
		QRCode = qRCode;
	} 
}
