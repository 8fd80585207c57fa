/*
 * Holds a single NurseID string behind a getter and setter; it is null until set.
 */
package com.elvetec.newcare.bean.Nurse;

public class NurseBindRequest {
    private String NurseID;

    public String getNurseID() {
        return NurseID;
    }

    public void setNurseID(String nurseID) {
        NurseID = nurseID;
    }
}
