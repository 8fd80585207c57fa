/*
 * Wraps a Result string, a long TS, a ResultMessage string and a list of CareMessageResuletbean
 * entries, each through a plain get/set pair.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class CareMessageResulet
{
	String Result;
	long TS;
	String ResultMessage;
	/**
	 * Null until setReturnValue runs. The setter stores the caller's list reference, not a copy.
	 */
	ArrayList<CareMessageResuletbean> ReturnValue ;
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
	public ArrayList<CareMessageResuletbean> getReturnValue()
	{
		return ReturnValue;
	}
	public void setReturnValue(ArrayList<CareMessageResuletbean> returnValue)
	{
		ReturnValue = returnValue;
	}
	
	

}
