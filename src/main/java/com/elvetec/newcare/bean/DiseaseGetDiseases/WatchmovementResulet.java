package com.elvetec.newcare.bean.DiseaseGetDiseases;

import com.elvetec.newcare.bean.WatchmovementResuletbean;

import java.util.ArrayList;

/**
 * Reply of GetMeMessageHistory_Step (watch step counts): a page of WatchmovementResuletbean rows.
 */
public class WatchmovementResulet {
    int Result;
    long TS;
    String ResultMessage;
    /**
     * Starts empty, so a reply without ReturnValue gives an empty page rather than null.
     */
    ArrayList<WatchmovementResuletbean> ReturnValue = new ArrayList<WatchmovementResuletbean>();

    public ArrayList<WatchmovementResuletbean> getReturnValue() {
        return ReturnValue;
    }
}
