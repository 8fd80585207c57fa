package com.elvetec.newcare.bean.DiseaseGetDiseases;

/**
 * Request of DiseaseGetDiseasesByDepartment (DepartmentID): the same request as the other
 * by-group queries.
 */
public class DiseaseGetDiseasesByDepartment extends DiseaseGetDiseasesByCrowd {
}
