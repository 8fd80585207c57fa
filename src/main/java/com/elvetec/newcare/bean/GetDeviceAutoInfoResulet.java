/*
 * Holds a response envelope made of an int Result, a long TS, a ResultMessage string and a list of
 * GetDeviceAutoInfoResuletbean entries. Each field is read and written through one plain getter
 * and setter, with no checks.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class GetDeviceAutoInfoResulet {
    int Result;
    long TS;
    String ResultMessage;
    ArrayList<GetDeviceAutoInfoResuletbean> ReturnValue;

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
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
     * Returns the stored list itself rather than a copy, so a caller's edits are seen by every
     * holder; it stays null until setReturnValue is called.
     */
    public ArrayList<GetDeviceAutoInfoResuletbean> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(ArrayList<GetDeviceAutoInfoResuletbean> returnValue) {
        ReturnValue = returnValue;
    }
}
