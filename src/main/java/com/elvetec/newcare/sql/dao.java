/*
 * Contract for storing and reading two record lists: care-user entries and health diary records.
 * Each list has a bulk insert, a select-all and a delete-all.
 */
package com.elvetec.newcare.sql;

import com.elvetec.newcare.bean.HealthDiaryGetRecordResulet;
import com.elvetec.newcare.bean.ListReturnValue;

import java.util.List;

public interface dao {	
	public void  insert(List<ListReturnValue> list);
	/*
	 * 删除所有数据
	 * */
	public void deleteAll();
	/**
	 * 查询所有数据
	 * */
	public List<ListReturnValue> selecteAll();
	
	/*
	 * 插入数据
	 * */
	public void  Healthinsert(List<HealthDiaryGetRecordResulet> list);
	/**
	 * 查询所有数据
	 * */
	public List<HealthDiaryGetRecordResulet> HealthselecteAll();
	/*
	 * 删除所有数据
	 * */
	public void HealthdeleteAll();
}
