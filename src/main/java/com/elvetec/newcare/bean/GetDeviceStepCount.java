/*
 * Holds a response envelope with a String Result, a long TS, a ResultMessage and a list of
 * GetDeviceStepCountbean entries.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class GetDeviceStepCount {
    String Result;
    long TS;
    String ResultMessage;
    ArrayList<GetDeviceStepCountbean> ReturnValue;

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
     * The list is shared by reference: setReturnValue stores the caller's list and getReturnValue
     * hands back that same object, so edits through either side are visible to both.
     */
    public ArrayList<GetDeviceStepCountbean> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(ArrayList<GetDeviceStepCountbean> returnValue) {
        ReturnValue = returnValue;
    }
}
