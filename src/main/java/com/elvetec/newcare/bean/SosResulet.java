/*
 * Holds the reply to an SOS query: a result, a long TS value, a message and a list of
 * SosResuletbean entries. Here Result is a String, whereas RemindResulet uses an int.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class SosResulet {
	String Result;
	long TS;
	ArrayList<SosResuletbean> ReturnValue;
	String  ResultMessage;

	/**
	 * Returns the stored list itself, not a copy; null until setReturnValue is called.
	 */
	public ArrayList<SosResuletbean> getReturnValue() {
		return ReturnValue;
	}

	public void setReturnValue(ArrayList<SosResuletbean> returnValue) {
		ReturnValue = returnValue;
	}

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
}
