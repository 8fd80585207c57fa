package com.elvetec.newcare.bean;

/**
 * Request of HealthDiaryGetDiagnosisResult. It has no field beyond SC, SV, UN and AccessToken;
 * the reply is read as HealthDiaryGetDiagnosisResult.
 */
public class HealthDiaryGetDiagnosis extends NeedDisposeAddRequest {
}
