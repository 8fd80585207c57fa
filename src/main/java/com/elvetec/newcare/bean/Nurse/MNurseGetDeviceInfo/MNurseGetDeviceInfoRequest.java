/*
 * Holds a result envelope whose payload is a list of MNurseGetDeviceInfoBean entries, together
 * with Result, TS and ResultMessage, through plain getters and setters.
 */
package com.elvetec.newcare.bean.Nurse.MNurseGetDeviceInfo;

import java.util.ArrayList;

public class MNurseGetDeviceInfoRequest {
    private String Result;
    private long TS;
    private String ResultMessage;
    /**
     * Starts as an empty list, so a reader can iterate it on a fresh instance without a null
     * check, unless setReturnValue(null) replaces it.
     */
    private ArrayList<MNurseGetDeviceInfoBean> ReturnValue = new ArrayList<>();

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

    public ArrayList<MNurseGetDeviceInfoBean> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(ArrayList<MNurseGetDeviceInfoBean> returnValue) {
        ReturnValue = returnValue;
    }
}
