package com.elvetec.newcare.bean;

/**
 * A request that carries only the app keys and the login (SC, SV, UN, AccessToken). Sent as is to
 * GetLoginUserInfo, GetNeedDisposeAddRequest and Logout; the other requests with no field of their
 * own (GetCareUser, HealthDiaryGetEatKindsAndEatTastes, HealthDiaryGetDiagnosisResult) extend it.
 */
public class NeedDisposeAddRequest {
    String SC;
    String SV;
    String UN;
    String AccessToken;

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
}
