/*
 * Mutable holder for an SOS-contact request: the four request strings (SC, SV, UN, AccessToken),
 * an int CareUserID, a DeviceID, and an SOS name and phone. Each field has a plain get/set pair
 * that does no checking.
 */
package com.elvetec.newcare.bean;

public class AddDeviceSOSUser
{

	String SC;
	String SV;
	String UN;
	String AccessToken;
	/**
	 * A primitive int, so it reads 0 until set.
	 */
	int CareUserID;
	String DeviceID;
	String SOSName;
	/**
	 * Stored as a String as given, with no format or length check.
	 */
	String SOSPhone;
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
	public String getDeviceID()
	{
		return DeviceID;
	}
	public void setDeviceID(String deviceID)
	{
		DeviceID = deviceID;
	}
	public String getSOSName()
	{
		return SOSName;
	}
	public void setSOSName(String sOSName)
	{
		SOSName = sOSName;
	}
	public String getSOSPhone()
	{
		return SOSPhone;
	}
	public void setSOSPhone(String sOSPhone)
	{
		SOSPhone = sOSPhone;
	}
	
	 
	
}
