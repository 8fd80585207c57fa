/*
 * Holds a result envelope whose payload is a list of ListReturnValue entries, alongside Result, TS
 * and ResultMessage, all through plain getters and setters.
 */
package com.elvetec.newcare.bean.GetRelationShipUsers;

import com.elvetec.newcare.bean.ListReturnValue;

import java.util.ArrayList;

public class GetRelationShipUserRequest {
    String Result;
    long TS;
    String ResultMessage;
    /**
     * Starts as an empty list, so getReturnValue() is non-null on a fresh instance; it can still
     * become null through setReturnValue(null).
     */
    ArrayList<ListReturnValue> ReturnValue=new ArrayList<>();

    public ArrayList<ListReturnValue> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(ArrayList<ListReturnValue> returnValue) {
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
