/*
 * Holds a response envelope whose ReturnValue is a single GetLoginUserInfoReturnValue object
 * rather than a list, alongside Result, TS and ResultMessage.
 */
package com.elvetec.newcare.bean;

import java.io.Serializable;

/**
 * Java serialization also writes the nested ReturnValue, which is why GetLoginUserInfoReturnValue
 * implements Serializable as well; a non-serializable nested value would make writeObject throw
 * NotSerializableException.
 */
public class GetLoginUserInfo implements Serializable{
    String Result;
    long TS;
    String ResultMessage;
    GetLoginUserInfoReturnValue ReturnValue;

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

    public GetLoginUserInfoReturnValue getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(GetLoginUserInfoReturnValue returnValue) {
        ReturnValue = returnValue;
    }
}
