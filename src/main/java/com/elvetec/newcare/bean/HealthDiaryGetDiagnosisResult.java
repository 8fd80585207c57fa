/*
 * Wraps a list of diagnosis-result strings together with a selection flag, and can be written with
 * Java serialization.
 */
package com.elvetec.newcare.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class HealthDiaryGetDiagnosisResult implements Serializable {
    public ArrayList<String> getDiagnosisResult() {
        return DiagnosisResult;
    }

    public void setDiagnosisResult(ArrayList<String> diagnosisResult) {
        DiagnosisResult = diagnosisResult;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    ArrayList<String> DiagnosisResult;
    /**
     * Starts false and is private, unlike the package-access list, so other classes reach it only
     * through isSelected and setSelected.
     */
    private boolean isSelected = false;
}
