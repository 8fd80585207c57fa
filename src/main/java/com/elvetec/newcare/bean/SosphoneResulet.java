/*
 * Holds a reply whose ReturnValue is a list of plain strings, along with a String result, a long
 * TS value and a message, each behind a getter and setter.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class SosphoneResulet {
	String Result;
	long TS;
	ArrayList<String> ReturnValue;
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
	/**
	 * Declared below the accessors that use it; field order inside a class doesn't matter to its
	 * methods.
	 */
	String ResultMessage;
	public ArrayList<String> getReturnValue() {
		return ReturnValue;
	}
	public void setReturnValue(ArrayList<String> returnValue) {
		ReturnValue = returnValue;
	}
}
