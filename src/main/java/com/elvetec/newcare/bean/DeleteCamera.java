/*
 * Mutable holder for the four request strings (SC, SV, UN, AccessToken) plus an int CareUserID and
 * a CameraID string, each stored and returned as given.
 */
package com.elvetec.newcare.bean;

public class DeleteCamera
{
	 String SC; 
	 String SV;;
	 String UN;
	 String AccessToken;
	 /**
	  * A primitive int defaulting to 0, while CameraID defaults to null until set.
	  */
	 int CareUserID;
	 String CameraID;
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
	public String getCameraID()
	{
		return CameraID;
	}
	public void setCameraID(String cameraID)
	{
		CameraID = cameraID;
	}
	
	
	
	

}
