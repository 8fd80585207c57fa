/*
 * Mutable holder for the four request strings (SC, SV, UN, AccessToken) plus a QRCode string. Each
 * field is set and read back unchanged through its get/set pair, and a field that is never set
 * reads as null.
 */
package com.elvetec.newcare.bean;

public class AddQrCodePeople
{
	String SC;
	String SV;
	String UN;
	String AccessToken;
	String QRCode;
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
	public String getQRCode()
	{
		return QRCode;
	}
	public void setQRCode(String qRCode)
	{
		QRCode = qRCode;
	}
	
	

	

}
