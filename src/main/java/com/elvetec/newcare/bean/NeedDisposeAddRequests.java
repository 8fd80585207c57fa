/*
 * Wraps a reply made of a String Result, a boxed Long TS, a ResultMessage and a ReturnValue list
 * of NeedDisposereturnValue entries.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class NeedDisposeAddRequests {

    /**
     * 结果
     */
    String Result;

    /**
     * 服务器时间戳
     */
    Long TS;

    /**
     * 结果描述
     */
    String ResultMessage;

    ArrayList<NeedDisposereturnValue> ReturnValue;


    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    /**
     * May return null, because TS is a Long; unboxing it without a check throws
     * NullPointerException.
     */
    public Long getTS() {
        return TS;
    }

    public void setTS(Long TS) {
        this.TS = TS;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(String resultMessage) {
        ResultMessage = resultMessage;
    }

    /**
     * Returns the list itself, or null when none was set.
     */
    public ArrayList<NeedDisposereturnValue> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(ArrayList<NeedDisposereturnValue> returnValue) {
        ReturnValue = returnValue;
    }
}
