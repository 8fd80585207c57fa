package com.elvetec.newcare.bean.DiseaseGetDiseases;

import com.elvetec.newcare.bean.WatchMessageResuletbean;

import java.util.ArrayList;

/**
 * Reply of GetMeMessageHistory_Watch (watch messages): a page of WatchMessageResuletbean rows.
 */
public class WatchMessageResulet {
    int Result;
    long TS;
    String ResultMessage;
    /**
     * Starts empty, so a reply without ReturnValue gives an empty page rather than null.
     */
    ArrayList<WatchMessageResuletbean> ReturnValue = new ArrayList<WatchMessageResuletbean>();

    public ArrayList<WatchMessageResuletbean> getReturnValue() {
        return ReturnValue;
    }
}
