/*
 * Wraps a result string, a message, a long TS and a list of DiseaseGetCrowdBean entries.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class DiseaseGetCrowdRequest {

    String ResultMessage;
    long TS;
    /**
     * Result is held as a String here, not as an int.
     */
    String Result;

    /**
     * Starting as an empty list means getReturnValue returns a non-null list until setReturnValue
     * replaces it, possibly with null.
     */
    ArrayList<DiseaseGetCrowdBean> ReturnValue = new ArrayList<>();

    public ArrayList<DiseaseGetCrowdBean> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(ArrayList<DiseaseGetCrowdBean> ReturnValue) {
        this.ReturnValue = ReturnValue;
    }

    public String getResultMessage() {
        return ResultMessage;
    }

    public void setResultMessage(String ResultMessage) {
        this.ResultMessage = ResultMessage;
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

    public void setResult(String Result) {
        this.Result = Result;
    }


}
