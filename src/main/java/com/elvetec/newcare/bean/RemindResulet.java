/*
 * Holds the reply to a remind query: an int result code, a long TS value, a message and a list of
 * RemindResuletbean entries. The fields are package-private, so code outside this package reaches
 * them only through the getter and setter pairs.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class RemindResulet {
	int Result;
	long TS;
	ArrayList<RemindResuletbean> ReturnValue;
	String  ResultMessage;

	public int getResult() {
		return Result;
	}

	public void setResult(int result) {
		Result = result;
	}

	public long getTS() {
		return TS;
	}

	/**
	 * Returns the stored list itself, not a copy, so a caller's edits change this object; it stays
	 * null until setReturnValue is called.
	 */
	public ArrayList<RemindResuletbean> getReturnValue() {
		return ReturnValue;
	}

	public void setReturnValue(ArrayList<RemindResuletbean> returnValue) {
		ReturnValue = returnValue;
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
}
