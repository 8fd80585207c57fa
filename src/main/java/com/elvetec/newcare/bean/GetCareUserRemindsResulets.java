/*
 * Response wrapper for remind lists: a Result string, a long TS, a ResultMessage and a ReturnValue
 * list of GetCareUserRemindsResulet records, all behind plain getters and setters.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class GetCareUserRemindsResulets {

	String Result;
	long TS;
	String ResultMessage;
	/**
	 * Not initialized, so getReturnValue returns null until a list is set.
	 */
	ArrayList<GetCareUserRemindsResulet> ReturnValue;
	
	public String getResult() {
		return Result;
	}
	public void setResult(String result) {
		Result = result;
	}
	public long getTS() {
		return TS;
	}
	public void setTS(long tS) {
		TS = tS;
	}
	public String getResultMessage() {
		return ResultMessage;
	}
	public void setResultMessage(String resultMessage) {
		ResultMessage = resultMessage;
	}
	public ArrayList<GetCareUserRemindsResulet> getReturnValue() {
		return ReturnValue;
	}
	public void setReturnValue(
			ArrayList<GetCareUserRemindsResulet> returnValue) {
		ReturnValue = returnValue;
	}
}
