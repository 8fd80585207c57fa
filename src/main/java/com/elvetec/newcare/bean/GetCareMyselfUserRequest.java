/*
 * Holds a response envelope: a Result string, a long TS, a ResultMessage and a list of
 * GetCareMyselfUserBean entries, each behind a plain getter and setter.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class GetCareMyselfUserRequest {

	String Result;
	long TS;
	String ResultMessage;
	/**
	 * Starts as an empty list, so getReturnValue returns a non-null list unless setReturnValue is
	 * given null; the getter hands back this same list, so changes a caller makes to it show in
	 * the bean.
	 */
	ArrayList<com.elvetec.newcare.bean.GetCareMyselfUserBean> ReturnValue = new ArrayList<com.elvetec.newcare.bean.GetCareMyselfUserBean>();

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

	public ArrayList<com.elvetec.newcare.bean.GetCareMyselfUserBean> getReturnValue() {
		return ReturnValue;
	}

	public void setReturnValue(ArrayList<com.elvetec.newcare.bean.GetCareMyselfUserBean> returnValue) {
		ReturnValue = returnValue;
	}
}
