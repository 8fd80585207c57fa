package com.elvetec.newcare.bean.DiseaseGetDiseases;

import java.util.ArrayList;

/**
 * Reply of DiseaseGetDepartment (Type 2): the departments with their tile images.
 */
public class DiseaseGetDepartment {
    String Result;
    long TS;
    String ResultMessage;
    /**
     * Starts empty, so a reply without ReturnValue gives an empty list.
     */
    ArrayList<DiseaseGetDepartmentBean> ReturnValue = new ArrayList<DiseaseGetDepartmentBean>();

    public ArrayList<DiseaseGetDepartmentBean> getReturnValue() {
        return ReturnValue;
    }
}
