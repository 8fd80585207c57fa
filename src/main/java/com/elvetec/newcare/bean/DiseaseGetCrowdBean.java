/*
 * Describes one entry that pairs a department, a body and a crowd, each as an ID and a name
 * string, plus an int OrderNumber; the accessors only copy values in and out.
 */
package com.elvetec.newcare.bean;

public class DiseaseGetCrowdBean {
    private String DepartmentID;
    private String DepartmentName;
    private String BodyID;
    private String BodyName;
    private String CrowdID;
    private String CrowdName;
    /**
     * OrderNumber is the only numeric field and reads 0 until set; nothing here sorts entries by
     * it, so any ordering is up to the code holding a list of these.
     */
    private int OrderNumber;

    public int getOrderNumber() {
        return OrderNumber;
    }

    public void setOrderNumber(int orderNumber) {
        OrderNumber = orderNumber;
    }

    public String getDepartmentID() {
        return DepartmentID;
    }

    public void setDepartmentID(String departmentID) {
        DepartmentID = departmentID;
    }

    public String getDepartmentName() {
        return DepartmentName;
    }

    public void setDepartmentName(String departmentName) {
        DepartmentName = departmentName;
    }

    public String getBodyID() {
        return BodyID;
    }

    public void setBodyID(String bodyID) {
        BodyID = bodyID;
    }

    public String getBodyName() {
        return BodyName;
    }

    public void setBodyName(String bodyName) {
        BodyName = bodyName;
    }

    public String getCrowdID() {
        return CrowdID;
    }

    public void setCrowdID(String crowdID) {
        CrowdID = crowdID;
    }

    public String getCrowdName() {
        return CrowdName;
    }

    public void setCrowdName(String crowdName) {
        CrowdName = crowdName;
    }
}
