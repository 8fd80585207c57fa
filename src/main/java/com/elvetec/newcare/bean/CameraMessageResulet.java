/*
 * Wraps a Result string, a long TS, a ResultMessage string and a list of CameraMessageResuletbean
 * entries, each with a plain get/set pair.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class CameraMessageResulet
{
	String Result;
	long TS;
	String ResultMessage;
	/**
	 * Null until setReturnValue runs. The setter keeps the list passed to it rather than a copy.
	 */
	ArrayList<CameraMessageResuletbean> ReturnValue ;
	public String getResult()
	{
		return Result;
	}
	public void setResult(String result)
	{
		Result = result;
	}
	public long getTS()
	{
		return TS;
	}
	public void setTS(long tS)
	{
		TS = tS;
	}
	public String getResultMessage()
	{
		return ResultMessage;
	}
	public void setResultMessage(String resultMessage)
	{
		ResultMessage = resultMessage;
	}
	public ArrayList<CameraMessageResuletbean> getReturnValue()
	{
		return ReturnValue;
	}
	public void setReturnValue(ArrayList<CameraMessageResuletbean> returnValue)
	{
		ReturnValue = returnValue;
	}
	
	

}
