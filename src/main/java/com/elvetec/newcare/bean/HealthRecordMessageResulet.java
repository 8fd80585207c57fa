/*
 * Wraps a reply that carries a ReturnValue list of HealthRecordMessageResuletbean entries, along
 * with a String Result, a long TS and a ResultMessage.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class HealthRecordMessageResulet {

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

    ArrayList<HealthRecordMessageResuletbean> ReturnValue;

    /**
     * Result is a String here, not the int used by HealthDiaryGetRecordResulets, so callers
     * compare it as text.
     */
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

    public ArrayList<HealthRecordMessageResuletbean> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(ArrayList<HealthRecordMessageResuletbean> returnValue) {
        ReturnValue = returnValue;
    }
}
