package com.elvetec.newcare.bean.DiseaseGetDiseases;

/**
 * Request for the diseases of one group: DiseaseGetDiseasesByCrowd (CrowdID),
 * DiseaseGetDiseasesByBody (BodyID) or DiseaseGetDiseasesByDepartment (DepartmentID). Type is
 * 2 for the encyclopedia's front page and 1 for the full lists. Items left unset are null and
 * are not sent.
 */
public class DiseaseGetDiseasesByCrowd {
    String SC;
    String SV;
    String UN;
    String AccessToken;
    Integer Type;
    String CrowdID;
    String BodyID;
    String DepartmentID;

    public void setSc(String SC) {
        this.SC = SC;
    }

    public void setSv(String SV) {
        this.SV = SV;
    }

    public void setUN(String UN) {
        this.UN = UN;
    }

    public void setAccessToken(String accessToken) {
        AccessToken = accessToken;
    }

    public void setType(int type) {
        Type = type;
    }

    public void setCrowdID(String crowdID) {
        CrowdID = crowdID;
    }

    public void setBodyID(String bodyID) {
        BodyID = bodyID;
    }

    public void setDepartmentID(String departmentID) {
        DepartmentID = departmentID;
    }
}
