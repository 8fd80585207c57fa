/*
 * Wraps a reply made of a String Result, a long TS, a ResultMessage and a ReturnValue list of
 * PermissionsMessageResuletbean entries.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class PermissionsMessageResulet {

    /**
     * 结果
     */
    String Result;
    /**
     * 服务器时间戳
     */
    long TS;
    /**
     * 结果描述
     */
    String ResultMessage;

    ArrayList<PermissionsMessageResuletbean> ReturnValue;

    public String getResult() {
        return Result;
    }

    public void setResult(String result) {
        Result = result;
    }

    /**
     * TS is a primitive long here, so it reads 0 when unset, rather than null as the Long TS in
     * ListResuletBean can.
     */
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
     * Returns the list itself, or null when none was set.
     */
    public ArrayList<PermissionsMessageResuletbean> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(ArrayList<PermissionsMessageResuletbean> returnValue) {
        ReturnValue = returnValue;
    }
}
