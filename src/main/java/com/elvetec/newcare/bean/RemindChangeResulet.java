/*
 * Wraps a reply made of an int Result, a long TS, a ResultMessage and a ReturnValue list of
 * RemindChangeResuletBean entries.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class RemindChangeResulet {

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

    ArrayList<RemindChangeResuletBean> ReturnValue;

    /**
     * An int result, as in HealthDiaryGetRecordResulets; it reads 0 when unset.
     */
    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }

    public long getTS() {
        return TS;
    }

    /**
     * Returns the list itself, or null when none was set.
     */
    public ArrayList<RemindChangeResuletBean> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(ArrayList<RemindChangeResuletBean> returnValue) {
        ReturnValue = returnValue;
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
}
