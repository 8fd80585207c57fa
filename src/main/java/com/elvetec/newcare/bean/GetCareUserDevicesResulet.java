/*
 * Response wrapper holding a Result string, a TS value, a ResultMessage and a list of
 * GetCareUserDevicesResuletBean entries.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class GetCareUserDevicesResulet {

	String Result;
	/**
	 * TS is a boxed Long, so it stays null until set, and unboxing getTS() into a long while it is
	 * null throws NullPointerException; ReturnValue likewise starts null.
	 */
	Long TS;
	String ResultMessage;
	ArrayList<GetCareUserDevicesResuletBean> ReturnValue;
	
	public String getResult() {
		return Result;
	}
	public void setResult(String result) {
		Result = result;
	}
	public Long getTS() {
		return TS;
	}
	public void setTS(Long tS) {
		TS = tS;
	}
	public String getResultMessage() {
		return ResultMessage;
	}
	public void setResultMessage(String resultMessage) {
		ResultMessage = resultMessage;
	}
	public ArrayList<GetCareUserDevicesResuletBean> getReturnValue() {
		return ReturnValue;
	}
	public void setReturnValue(ArrayList<GetCareUserDevicesResuletBean> returnValue) {
		ReturnValue = returnValue;
	}
	
	
}
