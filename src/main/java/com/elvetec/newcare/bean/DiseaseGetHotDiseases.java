package com.elvetec.newcare.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Holds an int result, a message, a long TS and a list of DiseaseGetHotDiseasesbean entries, and
 * implements Serializable so instances can go through Java serialization.
 */
public class DiseaseGetHotDiseases implements Serializable {
    String ResultMessage;
    /**
     * Unlike a list created up front, this one is null until setReturnValue is called, so callers
     * must check it before iterating.
     */
    ArrayList<DiseaseGetHotDiseasesbean> ReturnValue;
    int Result;
    long TS;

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

    public ArrayList<DiseaseGetHotDiseasesbean> getReturnValue() {
        return ReturnValue;
    }

    public void setReturnValue(ArrayList<DiseaseGetHotDiseasesbean> returnValue) {
        ReturnValue = returnValue;
    }
}
