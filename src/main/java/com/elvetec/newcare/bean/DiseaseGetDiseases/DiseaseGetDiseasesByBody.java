package com.elvetec.newcare.bean.DiseaseGetDiseases;

/**
 * Request of DiseaseGetDiseasesByBody (BodyID): the same request as the other by-group queries.
 */
public class DiseaseGetDiseasesByBody extends DiseaseGetDiseasesByCrowd {
}
