package com.elvetec.newcare.bean;

/**
 * Request of HealthDiaryGetEatKindsAndEatTastes. It has no field beyond SC, SV, UN and
 * AccessToken; the reply is read as HealthGetEatKindsAndTastesResult.
 */
public class HealthGetEatKindsAndTastes extends NeedDisposeAddRequest {
}
