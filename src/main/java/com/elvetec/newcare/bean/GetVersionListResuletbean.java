/*
 * Wraps a response made of a Result string, a TS long, a ResultMessage and a ReturnValue list of
 * GetVersionListResulet entries.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class GetVersionListResuletbean {

    String Result;
    long TS;
    String ResultMessage;
    /**
     * Null until set. The getter returns the stored list itself, so a caller iterating it must
     * check for null, and any change the caller makes alters this object.
     */
    ArrayList<GetVersionListResulet> ReturnValue;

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

    public ArrayList<GetVersionListResulet> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(ArrayList<GetVersionListResulet> returnValue) {
        ReturnValue = returnValue;
    }
}
