/*
 * Wraps a String result, a message, a long TS and a list of GetCanRemindDevicesResuletBean
 * entries.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class GetCanRemindDevicesResulet {
    String Result;
    String ResultMessage;
    long TS;
    /**
     * The list has no initial value, so getReturnValue returns null until setReturnValue is
     * called, and it returns the stored list itself rather than a copy.
     */
    ArrayList<GetCanRemindDevicesResuletBean> ReturnValue ;

    public ArrayList<GetCanRemindDevicesResuletBean> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(ArrayList<GetCanRemindDevicesResuletBean> returnValue) {
        ReturnValue = returnValue;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(String resultMessage) {
        ResultMessage = resultMessage;
    }

    public long getTS() {
        return TS;
    }

    public void setTS(long TS) {
        this.TS = TS;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }
}
