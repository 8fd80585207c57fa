/*
 * Wraps a reply made of a String Result, a ResultMessage, a TS and a ReturnValue list of
 * ListReturnValue entries.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class ListResuletBean {

    /**
     * 结果
     */
    String Result;
    /**
     * 服务器时间戳
     */
    Long  TS;
    /**
     * 结果描述
     */
    String ResultMessage;

    ArrayList<ListReturnValue> ReturnValue;


    public ArrayList<ListReturnValue> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(ArrayList<ListReturnValue> returnValue) {
        ReturnValue = returnValue;
    }

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    /**
     * TS is a boxed Long, so it can be null; assigning a null value to a long throws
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
}
