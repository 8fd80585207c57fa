/*
 * Mutable holder for the four request strings (SC, SV, UN, AccessToken) plus a DeviceID, an int
 * CareUserID and a Named string. Each has a plain get/set pair.
 */
package com.elvetec.newcare.bean;

public class BandingDevice
{
	String SC;
	String SV;
	String UN;
	String AccessToken;
	String DeviceID;
	/**
	 * A primitive int, so it defaults to 0, while the String fields default to null.
	 */
	int CareUserID;
	String Named;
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
	public String getDeviceID()
	{
		return DeviceID;
	}
	public void setDeviceID(String deviceID)
	{
		DeviceID = deviceID;
	}
	public int getCareUserID()
	{
		return CareUserID;
	}
	public void setCareUserID(int careUserID)
	{
		CareUserID = careUserID;
	}
	public String getNamed()
	{
		return Named;
	}
	public void setNamed(String named)
	{
		Named = named;
	}
	

}
