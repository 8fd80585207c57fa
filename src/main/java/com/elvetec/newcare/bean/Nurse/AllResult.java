/*
 * Generic result envelope holding Result, TS and ResultMessage plus a payload of any type T, each
 * stored and returned exactly as given.
 */
package com.elvetec.newcare.bean.Nurse;

public class AllResult<T> {
    private String Result;
    private long TS;
    private String ResultMessage;
    /**
     * Typed by T, so with T as GetMessageCenterPasswordBean the getter returns that bean with no
     * cast; the field is null until set.
     */
    private T ReturnValue;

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

    public T getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(T returnValue) {
        ReturnValue = returnValue;
    }
}
