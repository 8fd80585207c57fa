package com.elvetec.newcare.bean.DiseaseGetDiseases;

import java.util.ArrayList;

/**
 * Reply of DiseaseGetBody (Type 2): the body parts with their tile images.
 */
public class DiseaseGetBody {
    String Result;
    long TS;
    String ResultMessage;
    /**
     * Starts empty, so a reply without ReturnValue gives an empty list.
     */
    ArrayList<DiseaseGetBodyBean> ReturnValue = new ArrayList<DiseaseGetBodyBean>();

    public ArrayList<DiseaseGetBodyBean> getReturnValue() {
        return ReturnValue;
    }
}
