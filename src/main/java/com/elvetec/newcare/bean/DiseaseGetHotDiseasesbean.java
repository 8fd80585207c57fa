/*
 * Pairs a disease ID with a disease name, both Strings that stay null until set; it is the element
 * type of the list held by DiseaseGetHotDiseases.
 */
package com.elvetec.newcare.bean;

public class DiseaseGetHotDiseasesbean {
    String DiseaseID;
    String DiseaseName;

    public String getDiseaseID() {
        return DiseaseID;
    }

    public void setDiseaseID(String diseaseID) {
        DiseaseID = diseaseID;
    }

    public String getDiseaseName() {
        return DiseaseName;
    }

    public void setDiseaseName(String diseaseName) {
        DiseaseName = diseaseName;
    }
}
