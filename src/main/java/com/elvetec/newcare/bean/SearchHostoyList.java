/*
 * Wraps one list of DiseaseGetHotDiseasesbean items; the getter returns the stored list itself,
 * which is null until set.
 */
package com.elvetec.newcare.bean;

import java.util.ArrayList;

public class SearchHostoyList {
	ArrayList<DiseaseGetHotDiseasesbean> list;
	public ArrayList<DiseaseGetHotDiseasesbean> getList() {
		return list;
	}

	public void setList(ArrayList<DiseaseGetHotDiseasesbean> list) {
		this.list = list;
	}

}
