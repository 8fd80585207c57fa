package com.elvetec.newcare.bean.DiseaseGetDiseases;

/**
 * One hospital department of the DiseaseGetDepartment reply, with the URL of its tile image.
 */
public class DiseaseGetDepartmentBean {
    String DepartmentID;
    String DepartmentName;
    String ImageUrl;

    public String getDepartmentID() {
        return DepartmentID;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }
}
