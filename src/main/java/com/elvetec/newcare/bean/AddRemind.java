/*
 * Mutable holder for a reminder request. It keeps the four request strings (SC, SV, UN,
 * AccessToken), int codes for the user and reminder, text or voice content, a repeat flag with its
 * cycle, time strings, a long AppointedTime and a remark. Every value goes in and out through
 * plain get/set pairs that do no checking. The class does not check that the fields agree with one
 * another, for example that RepeatCycle is filled only when IsRepeat is true.
 */
package com.elvetec.newcare.bean;

public class AddRemind
{
	String SC; 
	String SV;
	String UN;
	String AccessToken;
	/**
	 * The int fields CareUserID, RemindType, RemindToUserID, RemindContentType and RemindVoiceMins
	 * all default to 0, so an unset code is indistinguishable from a code of 0.
	 */
	int CareUserID;
	int RemindType;
	int RemindToUserID;
	/**
	 * The array fields default to null, not to empty arrays, and the class imposes no length or
	 * element rule on them.
	 */
	String[] RemindDeviceArray;
	int RemindContentType;
	String RemindContent;
	String RemindVoicePath;
	int RemindVoiceMins;
	/**
	 * A primitive boolean, so it reads false until set. Its accessors are named isRepeat/setRepeat
	 * without the Is prefix of the field.
	 */
	boolean IsRepeat;
	int[] RepeatCycle;
	String[] RemindOriginalRemindTimes;
	/**
	 * A long that defaults to 0. No unit or epoch is fixed by this class.
	 */
	long AppointedTime;
	String RemindRemark;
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
	public int getRemindType()
	{
		return RemindType;
	}
	public void setRemindType(int remindType)
	{
		RemindType = remindType;
	}
	public int getRemindToUserID()
	{
		return RemindToUserID;
	}
	public void setRemindToUserID(int remindToUserID)
	{
		RemindToUserID = remindToUserID;
	}
	public String[] getRemindDeviceArray()
	{
		return RemindDeviceArray;
	}
	/**
	 * The array setters store the caller's array reference itself and the getters return that same
	 * reference. A later change to the array's elements by either side therefore shows through
	 * this object.
	 */
	public void setRemindDeviceArray(String[] remindDeviceArray)
	{
		RemindDeviceArray = remindDeviceArray;
	}
	public int getRemindContentType()
	{
		return RemindContentType;
	}
	public void setRemindContentType(int remindContentType)
	{
		RemindContentType = remindContentType;
	}
	public String getRemindContent()
	{
		return RemindContent;
	}
	public void setRemindContent(String remindContent)
	{
		RemindContent = remindContent;
	}
	public String getRemindVoicePath()
	{
		return RemindVoicePath;
	}
	public void setRemindVoicePath(String remindVoicePath)
	{
		RemindVoicePath = remindVoicePath;
	}
	public int getRemindVoiceMins()
	{
		return RemindVoiceMins;
	}
	public void setRemindVoiceMins(int remindVoiceMins)
	{
		RemindVoiceMins = remindVoiceMins;
	}
	public boolean isRepeat()
	{
		return IsRepeat;
	}
	public void setRepeat(boolean isRepeat)
	{
		IsRepeat = isRepeat;
	}
	public int[] getRepeatCycle()
	{
		return RepeatCycle;
	}
	public void setRepeatCycle(int[] repeatCycle)
	{
		RepeatCycle = repeatCycle;
	}
	public String[] getRemindOriginalRemindTimes()
	{
		return RemindOriginalRemindTimes;
	}
	public void setRemindOriginalRemindTimes(String[] remindOriginalRemindTimes)
	{
		RemindOriginalRemindTimes = remindOriginalRemindTimes;
	}
	public long getAppointedTime()
	{
		return AppointedTime;
	}
	public void setAppointedTime(long appointedTime)
	{
		AppointedTime = appointedTime;
	}
	public String getRemindRemark()
	{
		return RemindRemark;
	}
	public void setRemindRemark(String remindRemark)
	{
		RemindRemark = remindRemark;
	}
	 
	
	

}
