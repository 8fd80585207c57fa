/*
 * Mutable holder for the four request strings (SC, SV, UN, AccessToken) plus a Phone and an
 * IDNumber string. Each is stored and returned as given, and each reads as null until set.
 */
package com.elvetec.newcare.bean;

public class AddVirtualPeople
{
	String SC;
	String SV;
	String UN;
	String AccessToken;
	String Phone;
	String IDNumber;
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
	public String getPhone()
	{
		return Phone;
	}
	public void setPhone(String phone)
	{
		Phone = phone;
	}
	public String getIDNumber()
	{
		return IDNumber;
	}
	public void setIDNumber(String iDNumber)
	{
		IDNumber = iDNumber;
	}
	

}
