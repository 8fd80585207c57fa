/*
 * Holds a response envelope with a String Result, a long TS, a ResultMessage and a list of
 * GetDeviceVoicesResuletbean entries.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class GetDeviceVoicesResulet {
    String Result;
    long TS;
    String ResultMessage;
    ArrayList<GetDeviceVoicesResuletbean> ReturnValue;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    public long getTS() {
        return TS;
    }

    public void setTS(long TS) {
        this.TS = TS;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(String resultMessage) {
        ResultMessage = resultMessage;
    }

    /**
     * Returns the held list itself, or null if setReturnValue was never called, so code iterating
     * it must check for null first.
     */
    public ArrayList<GetDeviceVoicesResuletbean> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(ArrayList<GetDeviceVoicesResuletbean> returnValue) {
        ReturnValue = returnValue;
    }
}
