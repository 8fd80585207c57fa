package com.elvetec.newcare.bean.DiseaseGetDiseases;

/**
 * One disease of a by-group list. DiseaseName is public: MoreDiseaseActivity writes its
 * "暂无内容" placeholder row into it directly.
 */
public class DiseaseGetDiseasesByCrowdBean {
    public String DiseaseName;
    String DiseaseID;

    public String getDiseaseName() {
        return DiseaseName;
    }

    public String getDiseaseID() {
        return DiseaseID;
    }
}
