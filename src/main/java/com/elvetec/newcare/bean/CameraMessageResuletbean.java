/*
 * Mutable holder for one camera message: a CameraID, a long CreateTime, a Message string and a
 * long TS, all through plain get/set pairs.
 */
package com.elvetec.newcare.bean;

public class CameraMessageResuletbean
{
	String CameraID;
	/**
	 * CreateTime and TS are primitive longs defaulting to 0. The class fixes no unit for either.
	 */
	long CreateTime;
	String Message;
	long TS;
	public long getTS()
	{
		return TS;
	}
	public void setTS(long tS)
	{
		TS = tS;
	}
	public String getCameraID()
	{
		return CameraID;
	}
	public void setCameraID(String cameraID)
	{
		CameraID = cameraID;
	}
	public long getCreateTime()
	{
		return CreateTime;
	}
	public void setCreateTime(long createTime)
	{
		CreateTime = createTime;
	}
	public String getMessage()
	{
		return Message;
	}
	public void setMessage(String message)
	{
		Message = message;
	}
	

}
