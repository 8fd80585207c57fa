/*
 * Wraps a diary query reply: an int Result, a long TS, a ResultMessage and a ReturnValue list of
 * HealthDiaryGetRecordResulet records. Unlike the similar wrappers that use a String Result, this
 * one holds Result as an int.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class HealthDiaryGetRecordResulets {

    /**
     * 结果
     */
    int Result;
    /**
     * 服务器时间戳
     */
    long TS;
    /**
     * 结果描述
     */
    String ResultMessage;

    ArrayList<HealthDiaryGetRecordResulet> ReturnValue;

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

    /**
     * Returns the list itself, or null when none was set, so an empty list and a missing one
     * differ.
     */
    public ArrayList<HealthDiaryGetRecordResulet> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(ArrayList<HealthDiaryGetRecordResulet> returnValue) {
        ReturnValue = returnValue;
    }
}
