/*
 * Stores and reads back the two lists behind dao in the CareUser and HealthDiary tables of the
 * shared User.db connection. Inserts write one row per list element with bound parameters, and
 * delete-all empties a table. Select-all walks a cursor over every row, turns each into a bean
 * with findModel or HealthfindModel, and closes the cursor before returning the list. Values that
 * are not plain columns are flattened on the way in and rebuilt on the way out: image paths
 * through utils, and weather as Gson JSON.
 */
package com.elvetec.newcare.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.elvetec.newcare.bean.HealthDiaryGetRecordResulet;
import com.elvetec.newcare.bean.ListReturnValue;
import com.elvetec.newcare.bean.Weathers;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class daoImplmes  implements dao{
	Context  c;
	/**
	 * Writable database from the shared helper; getWritableDatabase creates or upgrades the tables
	 * on the first open.
	 */
	SQLiteDatabase dao;
	Gson gson = new Gson();
	public daoImplmes(Context c) {
		this.c = c;
		dao = SqliteOpenhelper.getinstance(c).getWritableDatabase();
	}

	@Override
	public void insert(List<ListReturnValue> list) {
		// Each row is its own statement with no surrounding transaction, so a failure part way
		// leaves the earlier rows stored; an empty list writes nothing.
		for(int i=0;i<list.size();i++)
		{
				// string values are bound as text so that null is stored as "null", as before
				String sql = "INSERT INTO CareUser"+
						"(CareUserID,CareUserPhone,"+
								"CareUserRealName,"+
								"UnReadCount,"+
								"CareUserHeadPhoto,"+
								"LastMessage,"+
								"IsReplacer) VALUES(?,?,?,NULL,?,'',?)";
				Log.e("sqlyuju",sql);
				// The five values fill the five placeholders in order, while UnReadCount is stored
				// as NULL and LastMessage as an empty string. CareUserID is bound as returned, and
				// the replacer flag is stored as its text, e.g. "true".
				dao.execSQL(sql, new Object[]{
						list.get(i).getCareUserID(),
						String.valueOf(list.get(i).getCareUserPhone()),
						String.valueOf(list.get(i).getCareUserRealName()),
						String.valueOf(list.get(i).getCareUserHeadPhoto()),
						String.valueOf(list.get(i).getReplacer())});
		}
		
	}
	@Override
	public void deleteAll() {
		String sql = "delete from CareUser";
		dao.execSQL(sql);
		
	}

	@Override
	public List<ListReturnValue> selecteAll() {
		String sql = "select * from CareUser";
		// Rows come back in SQLite's scan order, since there is no ORDER BY.
		Cursor c = dao.rawQuery(sql, null);
		return cursorToList(c);
	}

	private List<ListReturnValue> cursorToList(Cursor c){ 
		List<ListReturnValue> list =new ArrayList<ListReturnValue>(); 
		while(c.moveToNext()){ 
		Object obj = findModel(c);
		list.add((ListReturnValue) obj); 
		} 
		// The cursor is closed here, so callers get a plain list; an empty table yields an empty
		// list.
		c.close(); 
		return list; 
	}
	
	
	@Override
	public void Healthinsert(List<HealthDiaryGetRecordResulet> list) {
		for(int i=0;i<list.size();i++)
		{
				// string values are bound as text so that null is stored as "null", as before
				String sql = "INSERT INTO HealthDiary"+
						"(DiaryID,"+
								"DiaryDate,"+
								"DiaryType,"+
								"DiaryTypeHealthData,"+
								"Content,"+
								"ImagePaths,"+
								"BPHighPressureValue,"+
								"BPLowPressureValue,"+
								"BPMeasureDate,"+
								"BGValue,"+
								"BGMeasureDate,"+
								"HRValue,"+
								"HRMeasureDate,"+
								"StepValue,"+
								"StepMeasureDate,"+
								"WeightValue,"+
								"WeigthMeasureDate,"+
								"EatKinds,"+
								"EatTastes,"+
								"YinshiTime,"+
								"DiagnosisHospital,"+
								"DiagnosisResult,"+
								"FuyaoTime,"+
								"RecorderNamed,"+
								"TS,"+
								"Weather,"+
								"DeviceNamed) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
				Log.e("sqlyuju",sql);
				// The 27 values must stay in the same order as the 27 columns and placeholders
				// above. Image paths are folded into one string by utils.StringbytetoString, and a
				// null weather becomes the JSON text null, which Gson reads back as null.
				dao.execSQL(sql, new Object[]{
						String.valueOf(list.get(i).getDiaryID()),
						String.valueOf(list.get(i).getDiaryDate()),
						list.get(i).getDiaryType(),
						list.get(i).getDiaryTypeHealthData(),
						String.valueOf(list.get(i).getContent()),
						String.valueOf(utils.StringbytetoString(list.get(i).getImagePaths())),
						list.get(i).getBPHighPressureValue(),
						list.get(i).getBPLowPressureValue(),
						String.valueOf(list.get(i).getBPMeasureDate()),
						list.get(i).getBGValue(),
						String.valueOf(list.get(i).getBGMeasureDate()),
						list.get(i).getHRValue(),
						String.valueOf(list.get(i).getHRMeasureDate()),
						list.get(i).getStepValue(),
						String.valueOf(list.get(i).getStepMeasureDate()),
						list.get(i).getWeightValue(),
						String.valueOf(list.get(i).getWeigthMeasureDate()),
						String.valueOf(list.get(i).getEatKinds()),
						String.valueOf(list.get(i).getEatTastes()),
						String.valueOf(list.get(i).getYinshiTime()),
						String.valueOf(list.get(i).getDiagnosisHospital()),
						String.valueOf(list.get(i).getDiagnosisResult()),
						String.valueOf(list.get(i).getFuyaoTime()),
						String.valueOf(list.get(i).getRecorderNamed()),
						list.get(i).getTS(),
						gson.toJson(list.get(i).getWeather()),
						String.valueOf(list.get(i).getDeviceNamed())});
		}
		
	}

	@Override
	public List<HealthDiaryGetRecordResulet> HealthselecteAll() {
		String sql = "select * from HealthDiary";
		Cursor c = dao.rawQuery(sql, null);
		return HealthcursorToList(c);
	}

	@Override
	public void HealthdeleteAll() {
		String sql = "delete from HealthDiary";
		// Removes every diary row but keeps the table, so a later Healthinsert can refill it.
		dao.execSQL(sql);
	}
	
	private List<HealthDiaryGetRecordResulet> HealthcursorToList(Cursor c){ 
		List<HealthDiaryGetRecordResulet> list =new ArrayList<HealthDiaryGetRecordResulet>(); 
		while(c.moveToNext()){ 
		Object obj = HealthfindModel(c);
		list.add((HealthDiaryGetRecordResulet) obj); 
		} 
		c.close(); 
		return list; 
	}

	protected Object findModel(Cursor cursor){ 
		ListReturnValue homePage = new ListReturnValue(); 
		// Boolean.valueOf is true only for the text "true" in any case, so a stored "null" or
		// "false" reads back as false. Only these five columns are copied; UnReadCount and
		// LastMessage are not read.
		homePage.setReplacer(Boolean.valueOf(cursor.getString(cursor.getColumnIndex("IsReplacer"))));
		homePage.setCareUserPhone(cursor.getString(cursor.getColumnIndex("CareUserPhone")));
		homePage.setCareUserHeadPhoto(cursor.getString(cursor.getColumnIndex("CareUserHeadPhoto")));
		homePage.setCareUserRealName((cursor.getString(cursor.getColumnIndex("CareUserRealName"))));
		homePage.setCareUserID(cursor.getInt(cursor.getColumnIndex("CareUserID")));
		return homePage; 
	} 
	
	protected Object HealthfindModel(Cursor cursor){ 
		HealthDiaryGetRecordResulet homePage = new HealthDiaryGetRecordResulet(); 
		homePage.setDiaryID(cursor.getString(cursor.getColumnIndex("DiaryID")));
		homePage.setDiaryDate(cursor.getString(cursor.getColumnIndex("DiaryDate")));
		homePage.setDiaryType(cursor.getInt(cursor.getColumnIndex("DiaryType")));
		homePage.setDiaryTypeHealthData(cursor.getInt(cursor.getColumnIndex("DiaryTypeHealthData")));
		homePage.setContent((cursor.getString(cursor.getColumnIndex("Content"))));
		String imagepa = cursor.getString(cursor.getColumnIndex("ImagePaths"));
		// Rebuilds the array that Healthinsert folded into one string.
		String[] imagepath = utils.Stringtobyte(imagepa);
		// A first element equal to the text "null" is treated as no paths, and an empty array is
		// set instead.
		if(imagepath!=null&&imagepath[0].equals("null"))
		{
			imagepath= new String[]{};
		}
		homePage.setImagePaths(imagepath);
		homePage.setBPHighPressureValue(cursor.getInt(cursor.getColumnIndex("BPHighPressureValue")));
		homePage.setBPLowPressureValue(cursor.getInt(cursor.getColumnIndex("BPLowPressureValue")));
		homePage.setBPMeasureDate(cursor.getString(cursor.getColumnIndex("BPMeasureDate")));
		homePage.setBGValue(cursor.getFloat(cursor.getColumnIndex("BGValue")));
		homePage.setBGMeasureDate(cursor.getString(cursor.getColumnIndex("BGMeasureDate")));
		homePage.setHRValue(cursor.getInt(cursor.getColumnIndex("HRValue")));
		homePage.setHRMeasureDate(cursor.getString(cursor.getColumnIndex("HRMeasureDate")));
		homePage.setStepValue(cursor.getInt(cursor.getColumnIndex("StepValue")));
		homePage.setStepMeasureDate(cursor.getString(cursor.getColumnIndex("StepMeasureDate")));
		homePage.setWeightValue(cursor.getFloat(cursor.getColumnIndex("WeightValue")));
		homePage.setWeigthMeasureDate(cursor.getString(cursor.getColumnIndex("WeigthMeasureDate")));
		homePage.setEatKinds(cursor.getString(cursor.getColumnIndex("EatKinds")));
		homePage.setEatTastes(cursor.getString(cursor.getColumnIndex("EatTastes")));
		homePage.setYinshiTime(cursor.getString(cursor.getColumnIndex("YinshiTime")));
		homePage.setDiagnosisHospital(cursor.getString(cursor.getColumnIndex("DiagnosisHospital")));
		homePage.setDiagnosisResult(cursor.getString(cursor.getColumnIndex("DiagnosisResult")));
		homePage.setFuyaoTime(cursor.getString(cursor.getColumnIndex("FuyaoTime")));
		homePage.setRecorderNamed(cursor.getString(cursor.getColumnIndex("RecorderNamed")));
		homePage.setTS(cursor.getLong(cursor.getColumnIndex("TS")));
		// Parses the JSON written by Healthinsert back into a Weathers object.
		homePage.setWeather(gson.fromJson(cursor.getString(cursor.getColumnIndex("Weather")), Weathers.class));
		homePage.setDeviceNamed(cursor.getString(cursor.getColumnIndex("DeviceNamed")));
		return homePage; 
	} 

}
