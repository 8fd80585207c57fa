/*
 * Holds a response envelope whose ReturnValue is a list of GetCareUserDynamicMessages, alongside a
 * String Result, a long TS and a ResultMessage.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class GetMessagelist {
    String Result;
    long TS;
    String ResultMessage;
    ArrayList<GetCareUserDynamicMessages> ReturnValue;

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
     * Returns the stored list reference, not a copy; it is null until set.
     */
    public ArrayList<GetCareUserDynamicMessages> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(ArrayList<GetCareUserDynamicMessages> returnValue) {
        ReturnValue = returnValue;
    }
}
