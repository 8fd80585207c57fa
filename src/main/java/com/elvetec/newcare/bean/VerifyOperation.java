/*
 * Bundles SC, SV, UN and an access token with a verification type and an operation value. They are
 * set through setters and read through getters, and nothing is checked or derived here.
 */
package com.elvetec.newcare.bean;

public class VerifyOperation {
    String SC;
    String SV;
    String UN;
    String AccessToken;
    /**
     * This is an int, so a VerifyType that was never set reads as 0. This class does not define
     * what any of the numbers mean.
     */
    int VerifyType;
    String OperationValue;
    public String getSc() {
        return SC;
    }

    public void setSc(String scs) {
        this.SC = scs;
    }

    public String getSv() {
        return SV;
    }

    public void setSv(String svs) {
        this.SV = svs;
    }

    public String getUN() {
        return UN;
    }

    public void setUN(String UN) {
        this.UN = UN;
    }

    public String getAccessToken() {
        return AccessToken;
    }

    public void setAccessToken(String accessToken) {
        this.AccessToken = accessToken;
    }
    public int getVerifyType() {
        return VerifyType;
    }

    public void setVerifyType(int verifyType) {
        this.VerifyType = verifyType;
    }
    public String getOperationValue() {
        return OperationValue;
    }

    public void setOperationValue(String operationValue) {
        this.OperationValue = operationValue;
    }
}
