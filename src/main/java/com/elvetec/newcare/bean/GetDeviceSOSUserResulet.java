/*
 * Holds a response envelope with a String Result, a long TS, a ResultMessage and a list of
 * GetDeviceSOSUserResuletBean entries.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class GetDeviceSOSUserResulet {
    /**
     * Result is a String here, unlike the int Result in GetDeviceAutoInfoResulet, so value checks
     * on it need equals rather than ==.
     */
    String Result;
    long TS;
    String ResultMessage;
    ArrayList<GetDeviceSOSUserResuletBean> ReturnValue;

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
     * Returns the stored list reference without copying it; the list is null until set.
     */
    public ArrayList<GetDeviceSOSUserResuletBean> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(ArrayList<GetDeviceSOSUserResuletBean> returnValue) {
        ReturnValue = returnValue;
    }
}
