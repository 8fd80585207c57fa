/*
 * Holds a result string, a result message, a long TS and a list of FmBean entries, all with plain
 * accessors.
 */
package com.elvetec.newcare.bean.Nurse.MNurseGetFMList;

import java.util.ArrayList;

public class MNurseGetFMListRequest {
    /**
     * Package-private fields, so same-package code can reach them without going through the
     * getters and setters.
     */
    String Result;
    long TS;
    String ResultMessage;
    /**
     * Begins as an empty list, so getReturnValue is non-null until setReturnValue is given null.
     */
    ArrayList<FmBean> ReturnValue=new ArrayList<FmBean>();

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

    public ArrayList<FmBean> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(ArrayList<FmBean> returnValue) {
        ReturnValue = returnValue;
    }
}
