/*
 * Wraps a reply to the disease-detail lookup: a result string, a long TS, a message and a list of
 * DiseaseGetDetailBean entries, all reached through plain getters and setters.
 */
package com.elvetec.newcare.bean.DiseaseGetDetail;

import java.util.ArrayList;

public class DiseaseGetDetailRequest {
    String Result;
    long TS;
    String ResultMessage;
    /**
     * Starts as an empty list, so getReturnValue gives an empty list rather than null unless
     * setReturnValue replaces it.
     */
    ArrayList<DiseaseGetDetailBean> ReturnValue = new ArrayList<>();

    public ArrayList<DiseaseGetDetailBean> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(ArrayList<DiseaseGetDetailBean> returnValue) {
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
