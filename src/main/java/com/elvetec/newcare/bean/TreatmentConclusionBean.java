package com.elvetec.newcare.bean;

/**
 * One choice of the diagnosis, diet-kind and taste pickers.
 */
public class TreatmentConclusionBean {
    String Conclusion;

    public String getConclusion() {
        return Conclusion;
    }

    public void setConclusion(String conclusion) {
        Conclusion = conclusion;
    }
}
