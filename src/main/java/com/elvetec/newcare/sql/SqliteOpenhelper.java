/*
 * Opens the local SQLite file User.db at schema version 2 through Android's SQLiteOpenHelper, and
 * hands out one shared helper held in a static field. On a fresh install, onCreate builds the
 * CareUser and HealthDiary tables. When an older file is opened, onUpgrade delegates to the static
 * update, which adds only HealthDiary and leaves CareUser as it is. The two static accessors fill
 * the same field, so whichever runs first fixes the Context the helper keeps.
 */
package com.elvetec.newcare.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SqliteOpenhelper  extends SQLiteOpenHelper{
	 private static final String SQL_NAME = "User.db";
	 /**
	  * Raising this number makes SQLiteOpenHelper call onUpgrade on the next open of an existing
	  * file, so keep the HealthDiary statement in update identical to the one in onCreate.
	  */
	 private static final int DATABASE_VERSION = 2;
	 /**
	  * Shared helper; it is null until the first call of either accessor, after which every call
	  * returns it and ignores its Context argument.
	  */
	 static  SqliteOpenhelper instance = null; 
	public SqliteOpenhelper(Context context){
	    super( context , SQL_NAME , null , DATABASE_VERSION);
	}
	public static SqliteOpenhelper sqliteOpenhelper(Context context)
	{
		// The unlocked test skips the lock once the helper exists, and the second test inside the
		// lock stops two threads that both saw null from creating two helpers.
		if(instance==null)
		{
			synchronized (SqliteOpenhelper.class)
			{
				if(instance==null)
				{
					instance = new SqliteOpenhelper(context);
				}
			}
		}
		return instance;
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		// Neither table declares a key or constraint, so repeated inserts add duplicate rows; by
		// SQLite type affinity the varchar columns hold text and the float columns hold real
		// numbers.
		String sql = "Create  TABLE [CareUser]("+
	            "[CareUserID] integer,[CareUserPhone] varchar,"+
	             "[CareUserRealName] varchar,"+
	             "[UnReadCount] integer,"+
	             "[CareUserHeadPhoto] varchar,"+
	             "[LastMessage] varchar,"+
	             "[IsReplacer] varchar"+
	        ")";
		String sqls = "Create  TABLE [HealthDiary]("+
	            "[DiaryID] varchar,[DiaryDate] varchar,"+
	             "[DiaryType] integer,"+
	             "[DiaryTypeHealthData] integer,"+
	             "[Content] varchar,"+
	             "[ImagePaths] varchar,"+
	             "[BPHighPressureValue] integer,"+
	             "[BPLowPressureValue] integer,"+
	             "[BPMeasureDate] varchar,"+
	             "[BGValue] float,"+
	             "[BGMeasureDate] varchar,"+
	             "[HRValue] integer,"+
	             "[HRMeasureDate] varchar,"+
	             "[StepValue] integer,"+
	             "[StepMeasureDate] varchar,"+
	             "[WeightValue] float,"+
	             "[WeigthMeasureDate] varchar,"+
	             "[EatKinds] varchar,"+
	             "[EatTastes] varchar,"+
	             "[YinshiTime] varchar,"+
	             "[DiagnosisHospital] varchar,"+
	             "[DiagnosisResult] varchar,"+
	             "[FuyaoTime] varchar,"+
	             "[RecorderNamed] varchar,"+
	             "[TS] long,"+
	             "[Weather] varchar,"+
	             "[DeviceNamed] varchar"+
	        ")";
	    db.execSQL(sql);
	    db.execSQL(sqls);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		update(db,oldVersion,newVersion);
	}
	/**
	 * Unlocked accessor for the same static field; the DAO obtains its database through this one.
	 */
	public static SqliteOpenhelper getinstance(Context c)
	{
		if(instance==null)
		{
			instance = new SqliteOpenhelper(c);
		}
		return instance;
	}
	
	/**
     * 跟版本号升级进来的时候
     *
     * @param db         数据库
     * @param oldVersion 旧版本
     * @param newVersion 新版本
     */
    public static void update(SQLiteDatabase db, int oldVersion, int newVersion) {
        // SQLiteOpenHelper calls onUpgrade only with a lower old version, so from there this
        // branch always runs; a direct call with equal or lower versions does nothing.
        if(oldVersion<newVersion) {
        	String sqls = "Create  TABLE [HealthDiary]("+
		            "[DiaryID] varchar,[DiaryDate] varchar,"+
		             "[DiaryType] integer,"+
		             "[DiaryTypeHealthData] integer,"+
		             "[Content] varchar,"+
		             "[ImagePaths] varchar,"+
		             "[BPHighPressureValue] integer,"+
		             "[BPLowPressureValue] integer,"+
		             "[BPMeasureDate] varchar,"+
		             "[BGValue] float,"+
		             "[BGMeasureDate] varchar,"+
		             "[HRValue] integer,"+
		             "[HRMeasureDate] varchar,"+
		             "[StepValue] integer,"+
		             "[StepMeasureDate] varchar,"+
		             "[WeightValue] float,"+
		             "[WeigthMeasureDate] varchar,"+
		             "[EatKinds] varchar,"+
		             "[EatTastes] varchar,"+
		             "[YinshiTime] varchar,"+
		             "[DiagnosisHospital] varchar,"+
		             "[DiagnosisResult] varchar,"+
		             "[FuyaoTime] varchar,"+
		             "[RecorderNamed] varchar,"+
		             "[TS] long,"+
		             "[Weather] varchar,"+
		             "[DeviceNamed] varchar"+
		        ")";
        	db.execSQL(sqls);
        }
    }

}
