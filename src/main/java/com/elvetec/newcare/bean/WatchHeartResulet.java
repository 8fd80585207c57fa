/*
 * Wraps a reply that carries an int Result, a long TS, a message and a list of
 * WatchHeartResuletbean heart-rate readings, all reached through plain accessors.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class WatchHeartResulet {
    int Result;
    long TS;
    String ResultMessage;
    /**
     * Has no initializer, so getReturnValue returns null until setReturnValue is called. Callers
     * must check for null before iterating.
     */
    ArrayList<WatchHeartResuletbean> ReturnValue;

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

    public ArrayList<WatchHeartResuletbean> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(ArrayList<WatchHeartResuletbean> returnValue) {
        ReturnValue = returnValue;
    }
}
