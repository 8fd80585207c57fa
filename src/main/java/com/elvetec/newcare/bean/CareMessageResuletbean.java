/*
 * Mutable holder for one care message: Message text, an int CareUserID and two longs, CreateTime
 * and TS.
 */
package com.elvetec.newcare.bean;

public class CareMessageResuletbean
{
	String Message;
	/**
	 * The int and long fields default to 0, and the Message string defaults to null.
	 */
	int CareUserID;
	long CreateTime;
	long TS;
	
	public String getMessage()
	{
		return Message;
	}
	public void setMessage(String message)
	{
		Message = message;
	}
	public int getCareUserID()
	{
		return CareUserID;
	}
	public void setCareUserID(int careUserID)
	{
		CareUserID = careUserID;
	}
	public long getCreateTime()
	{
		return CreateTime;
	}
	public void setCreateTime(long createTime)
	{
		CreateTime = createTime;
	}
	public long getTS()
	{
		return TS;
	}
	public void setTS(long tS)
	{
		TS = tS;
	}
}
