/*
 * Holds a result envelope: a Result string, a ResultMessage, a TS value and a list of
 * GetNurseMessageBean items, each reached through a plain getter and setter with no checks or
 * logic.
 */
package com.elvetec.newcare.bean.GetNurseMessage;

import java.util.ArrayList;

public class NurseResult {
    String Result;
    String ResultMessage;
    /**
     * Not initialised, so getReturnValue() returns null until setReturnValue is called.
     */
    ArrayList<GetNurseMessageBean> ReturnValue;
    long TS;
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

    public ArrayList<GetNurseMessageBean> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(ArrayList<GetNurseMessageBean> returnValue) {
        ReturnValue = returnValue;
    }
}
