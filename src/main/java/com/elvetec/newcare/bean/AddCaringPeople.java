/*
 * Mutable holder for a person record: four request strings (SC, SV, UN, AccessToken), contact and
 * identity strings (Phone, Named, Message, IDNumber), and six Boolean flags. Every field is read
 * and replaced through a plain get/set pair with no checking.
 */
package com.elvetec.newcare.bean;

public class AddCaringPeople
{
	String SC;
	String SV;
	String UN;
	String AccessToken;
	String Phone;
	String Named;
	String Message;
	String IDNumber;
	/**
	 * These six flags are Boolean wrappers, not primitives, so each starts as null rather than
	 * false. Any flag never set stays null, and assigning its getter result to a primitive boolean
	 * unboxes it and throws a NullPointerException.
	 */
	Boolean IsAddVirtualUser;
	Boolean EditMyInfo;
	Boolean ViewMyDevice;
	Boolean EditMyRemind;
	Boolean ViewMyHealthData;
	Boolean EditMyHealthData;
	
	
	/**
	 * The getters return the stored references unchanged, so an unset String field comes back as
	 * null.
	 */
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
	public String getPhone()
	{
		return Phone;
	}
	public void setPhone(String phone)
	{
		Phone = phone;
	}
	public String getNamed()
	{
		return Named;
	}
	public void setNamed(String named)
	{
		Named = named;
	}
	public String getMessage()
	{
		return Message;
	}
	public void setMessage(String message)
	{
		Message = message;
	}
	public String getIDNumber()
	{
		return IDNumber;
	}
	public void setIDNumber(String iDNumber)
	{
		IDNumber = iDNumber;
	}
	/**
	 * The accessor pair drops the Is prefix of the field IsAddVirtualUser, so code that looks the
	 * value up by name must use AddVirtualUser.
	 */
	public Boolean getAddVirtualUser()
	{
		return IsAddVirtualUser;
	}
	public void setAddVirtualUser(Boolean isAddVirtualUser)
	{
		IsAddVirtualUser = isAddVirtualUser;
	}
	public Boolean getEditMyInfo()
	{
		return EditMyInfo;
	}
	public void setEditMyInfo(Boolean editMyInfo)
	{
		EditMyInfo = editMyInfo;
	}
	public Boolean getViewMyDevice()
	{
		return ViewMyDevice;
	}
	public void setViewMyDevice(Boolean viewMyDevice)
	{
		ViewMyDevice = viewMyDevice;
	}
	public Boolean getEditMyRemind()
	{
		return EditMyRemind;
	}
	public void setEditMyRemind(Boolean editMyRemind)
	{
		EditMyRemind = editMyRemind;
	}
	public Boolean getViewMyHealthData()
	{
		return ViewMyHealthData;
	}
	public void setViewMyHealthData(Boolean viewMyHealthData)
	{
		ViewMyHealthData = viewMyHealthData;
	}
	
	public Boolean getEditMyHealthData()
	{
		return EditMyHealthData;
	}
	public void setEditMyHealthData(Boolean editMyHealthData)
	{
		EditMyHealthData = editMyHealthData;
	}
	
  
}
