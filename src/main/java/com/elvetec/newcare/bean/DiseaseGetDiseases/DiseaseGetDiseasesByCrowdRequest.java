package com.elvetec.newcare.bean.DiseaseGetDiseases;

import java.util.ArrayList;

/**
 * Reply of the by-group disease queries (by crowd, body or department).
 */
public class DiseaseGetDiseasesByCrowdRequest {
    String Result;
    long TS;
    String ResultMessage;
    /**
     * Starts empty, so a reply without ReturnValue gives an empty list.
     */
    ArrayList<DiseaseGetDiseasesByCrowdBean> ReturnValue = new ArrayList<DiseaseGetDiseasesByCrowdBean>();

    public ArrayList<DiseaseGetDiseasesByCrowdBean> getReturnValue() {
        return ReturnValue;
    }
}
