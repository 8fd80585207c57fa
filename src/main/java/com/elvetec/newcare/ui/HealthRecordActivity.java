/*
 * Shows a care user's health diary as a pull-to-refresh list, loaded from the server in pages and
 * mirrored into a local table so it can still be shown when there is no network. A first page (20
 * entries, TS 0) replaces both the list and the local copy, and each pull-up asks for 10 more
 * entries after the TS and date of the last loaded entry, appending them to the same ArrayList
 * behind the adapter. Tapping an entry copies its fields into an Intent whose "flag" encodes the
 * diary type and opens RememberDetailActivity. Long-pressing offers deletion through a context
 * menu when editing is allowed. A popup opens the screens for adding new records, and a local
 * broadcast reloads the first page.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnCreateContextMenuListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.View.progress;
import com.elvetec.newcare.adapater.HealthRecordListAdapater;
import com.elvetec.newcare.bean.GetCareUserSetInfoRetuenValue;
import com.elvetec.newcare.bean.GetLoginUserInfoReturnValue;
import com.elvetec.newcare.bean.HealthDiaryDelete;
import com.elvetec.newcare.bean.HealthDiaryGetRecord;
import com.elvetec.newcare.bean.HealthDiaryGetRecordResulet;
import com.elvetec.newcare.bean.HealthDiaryGetRecordResulets;
import com.elvetec.newcare.sql.daoImplmes;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks on the back and record title buttons itself. List taps, pull gestures, popup
 * options and dialog buttons use anonymous listeners.
 */
public class HealthRecordActivity extends Activity implements OnClickListener {
	TextView back;
	TextView record;
	Gson gson = new Gson();
	LinearLayout title_right_lin;
	/**
	 * Static, so the list view reached through it is the one found in the most recently created
	 * instance's onCreate.
	 */
	public static PullToRefreshListView listView;
	HealthRecordListAdapater adapater;
	/**
	 * The list behind the adapter. The first page or the offline load replaces it, pull-up appends
	 * to it, and deletion removes from it. Pull-up and delete index into it, so it must match the
	 * rows on screen.
	 */
	ArrayList<HealthDiaryGetRecordResulet>ReturnValue;
	daoImplmes dao;
	/**
	 * The last parsed list response. It is only read inside the same callback that sets it.
	 */
	HealthDiaryGetRecordResulets res;
	progress pro;
	/**
	 * Set by the long-click listener, then read when the delete confirmation is accepted. The
	 * value is a position in the inner ListView, so it counts the header row that the
	 * pull-to-refresh list places before the data rows.
	 */
	int removepostion;
	public static GetCareUserSetInfoRetuenValue value; //被关注人
	public static GetLoginUserInfoReturnValue values; //关注人
	/**
	 * Action string for the local broadcast that makes this screen reload its first page.
	 */
	private static final String ACTION_HEALTH_RECORD_REFRESH = "HealthRecordReflsh";
    HealthRecordRefreshReceiver healthRecordRefreshReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered before the layout is set and unregistered in onDestroy. The pair keeps the
		// receiver from outliving the activity.
		healthRecordRefreshReceiver = new HealthRecordRefreshReceiver();
		IntentFilter healthRecordRefreshFilter = new IntentFilter(ACTION_HEALTH_RECORD_REFRESH);
		LocalBroadcastManager.getInstance(this).registerReceiver(healthRecordRefreshReceiver, healthRecordRefreshFilter);
		setContentView(R.layout.health_records);
		dao = new daoImplmes(this);
		pro = new progress(this, "");
		 // Only one of the two static user objects is taken from the Intent. When "value" is
		 // present, "values" is not read or reset here. Every later permission check and the
		 // CareUserID choice in initList look at value first.
		 value=(GetCareUserSetInfoRetuenValue) getIntent().getSerializableExtra("value");
		 if(value==null){
			 values =(GetLoginUserInfoReturnValue) getIntent().getSerializableExtra("values"); 
		 }
		 // intiView must run first, because it finds listView and the buttons that initClick and
		 // the refresh setup below use.
		 intiView(); 
		 initClick();
		  // BOTH enables pull-down (reload from the start) and pull-up (load more). The two
		  // callbacks below choose between them.
		  listView.setMode(Mode.BOTH);
          listView.setSelected(true);
          // Lets the user keep scrolling while a request is still running. The list is only
          // replaced or appended to when the response arrives.
          listView.setScrollingWhileRefreshingEnabled(true);
          listView.setOnRefreshListener(new OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// Online, pull-down reloads the first page. Offline, it stops the indicator and
				// rebuilds the list from the rows that the last successful first-page load stored
				// in the local table.
				if (utils.isNetworkAvailable(HealthRecordActivity.this)) {
					initList(0,0);
				} else {
					listView.onRefreshComplete();
					// The offline list becomes ReturnValue and gets a new adapter, so later
					// pull-ups and deletes index into the cached rows.
					ArrayList<HealthDiaryGetRecordResulet> list = (ArrayList<HealthDiaryGetRecordResulet>) dao.HealthselecteAll();
					ReturnValue = list;
					adapater = new HealthRecordListAdapater(list, HealthRecordActivity.this);
					listView.setAdapter(adapater);
				}
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (utils.isNetworkAvailable(HealthRecordActivity.this)) {
				
					
					// Pull-up continues from the TS of the last entry loaded so far; with none
					// loaded it loads the first page.
					if (ReturnValue == null || ReturnValue.isEmpty()) {
						initList(0, 0);
					} else {
						initList(1,ReturnValue.get(ReturnValue.size()-1).getTS());
					}
					
					
				} else {
					listView.onRefreshComplete();
					ArrayList<HealthDiaryGetRecordResulet> list = (ArrayList<HealthDiaryGetRecordResulet>) dao.HealthselecteAll();
					ReturnValue = list;
					adapater = new HealthRecordListAdapater(list, HealthRecordActivity.this);
					listView.setAdapter(adapater);
				}
				
			}
		});
          // Fires once, about 200 ms after onCreate posts it. Putting the list into the refreshing
          // state makes the library call the registered refresh listener, which performs the
          // initial load.
          Handler mHandler = new Handler(new Handler.Callback() {
              @Override
              public boolean handleMessage(Message msg) {
                  listView.setRefreshing(true);
                  return false;
              }
          });
          mHandler.sendEmptyMessageDelayed(0, 200);
	}

	private void initClick() {
		back.setOnClickListener(this);
		record.setOnClickListener(this);
		// Only records the pressed position. Deletion itself goes through the context menu built
		// further on.
		listView.getRefreshableView().setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				removepostion=position;
				// Returning false leaves the long press unconsumed, so the list goes on to build
				// the context menu that holds the delete item.
				return false;
			}
		});
		listView.getRefreshableView().setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
				// The item is read through the adapter handed to this callback, which accounts for
				// the header row. This path therefore needs no position offset, unlike deletion.
				final HealthDiaryGetRecordResulet res=(HealthDiaryGetRecordResulet) adapterView.getAdapter().getItem(position);
			
				// DiaryType selects which fields are copied. Types 2 and 6 branch again on
				// DiaryTypeHealthData, and the "flag" extra joins the two numbers: type 2 with
				// subtype 3 gives "23", and type 6 with subtype 4 gives "64". A value not listed
				// in a switch opens nothing.
				switch(res.getDiaryType()){
				case 1:
					// The weather minimum and maximum are truncated toward zero, not rounded. For
					// example, 12.7 and 20.3 give "12/20℃". Each branch below repeats this string.
					String Temperature= new Double(res.getWeather().getTmpMin()).intValue()+"/"+new Double(res.getWeather().getTmpMax()).intValue()+"℃";
					// A day value taken from the DiaryDate string's timestamp through the utils
					// helpers. DiaryDate is also passed unchanged in its own extra.
					String Date_Diary=String.valueOf(utils.getDayByTimeStamp(utils.StringToDate(res.getDiaryDate()).getTime()));
					String DiaryDate=res.getDiaryDate();
					String DiaryID=res.getDiaryID();
					String Content=res.getContent();
					String[] ImagePaths = res.getImagePaths();
					String WetherInfo=res.getWeather().getWetherInfo();
					String Wind=res.getWeather().getWind();
					String User=res.getRecorderNamed();
					Intent intent=new Intent();
					intent.putExtra("Date_Diary", Date_Diary);
					intent.putExtra("DiaryDate", DiaryDate);
					intent.putExtra("DiaryID", DiaryID);
					intent.putExtra("Content", Content);
					intent.putExtra("ImagePaths",ImagePaths);
					intent.putExtra("WetherInfo", WetherInfo);
					intent.putExtra("User", User);
					intent.putExtra("Wind", Wind);
					intent.putExtra("Temperature", Temperature);
					intent.putExtra("flag", "1");
					// "Delete" is 1 only when a followed user was passed in and
					// isEditHisHealthData is false. In every other case, including when value is
					// null, it is 2. Each branch below applies the same rule.
					if(value!=null){
							if(!value.isEditHisHealthData()){  
								intent.putExtra("Delete",1);
							}else{
					intent.putExtra("Delete",2);
							}
					}else{
						intent.putExtra("Delete",2);
					}
					intent.setClass(HealthRecordActivity.this, RememberDetailActivity.class);
					startActivity(intent);
					break;
				case 2:
					// For measurements, the subtype picks which value and measure date go into the
					// extras. Values 1 to 5 lead to flags "21" through "25".
					switch(res.getDiaryTypeHealthData()){
					case 1:
						// Blood pressure passes high and low readings as int extras. The other
						// measurement branches pass their value as a String.
						int PressureValue_PVH=res.getBPHighPressureValue();
						int PressureValue_PVL=res.getBPLowPressureValue();
						String Temperature_PV= new Double(res.getWeather().getTmpMin()).intValue()+"/"+new Double(res.getWeather().getTmpMax()).intValue()+"℃";
						String Date_Diary_PV=String.valueOf(utils.getDayByTimeStamp(utils.StringToDate(res.getDiaryDate()).getTime()));
						String DiaryDate_PV=res.getDiaryDate();
						String DiaryID_PV=res.getDiaryID();
						String Content_PV=res.getContent();
						String WetherInfo_PV=res.getWeather().getWetherInfo();
						String Wind_PV=res.getWeather().getWind();
						String BPMeasureDate_PV=res.getBPMeasureDate();
						String CareUserID_PV=res.getRecorderNamed();
						Intent intent_PV=new Intent();
						intent_PV.putExtra("Date_Diary", Date_Diary_PV);
						intent_PV.putExtra("DiaryDate", DiaryDate_PV);
						intent_PV.putExtra("DiaryID", DiaryID_PV);
						intent_PV.putExtra("Content", Content_PV);
						intent_PV.putExtra("CareUserID", CareUserID_PV);
						intent_PV.putExtra("WetherInfo", WetherInfo_PV);
						intent_PV.putExtra("Wind", Wind_PV);
						intent_PV.putExtra("Temperature", Temperature_PV);
						intent_PV.putExtra("PressureValue_PVH", PressureValue_PVH);
						intent_PV.putExtra("PressureValue_PVL", PressureValue_PVL);
						intent_PV.putExtra("BPMeasureDate", BPMeasureDate_PV);
						intent_PV.putExtra("flag", "21");
						if(value!=null){
							if(!value.isEditHisHealthData()){  
								intent_PV.putExtra("Delete",1);
							}else{
								intent_PV.putExtra("Delete",2);
							}
					}else{
						intent_PV.putExtra("Delete",2);
					} 
						intent_PV.setClass(HealthRecordActivity.this, RememberDetailActivity.class);
						startActivity(intent_PV);
						break;
					case 2:
						String BGValue_BG=String.valueOf(res.getBGValue());
						String Temperature_BG= new Double(res.getWeather().getTmpMin()).intValue()+"/"+new Double(res.getWeather().getTmpMax()).intValue()+"℃";
						String Date_Diary_BG=String.valueOf(utils.getDayByTimeStamp(utils.StringToDate(res.getDiaryDate()).getTime()));
						String DiaryDate_BG=res.getDiaryDate();
						String DiaryID_BG=res.getDiaryID();
						String Content_BG=res.getContent();
						String WetherInfo_BG=res.getWeather().getWetherInfo();
						String Wind_BG=res.getWeather().getWind();
						String BGMeasureDate_BG=res.getBGMeasureDate();
						String CareUserID_BG=res.getRecorderNamed();
						Intent intent_BG=new Intent();
						intent_BG.putExtra("Date_Diary", Date_Diary_BG);
						intent_BG.putExtra("DiaryDate", DiaryDate_BG);
						intent_BG.putExtra("DiaryID", DiaryID_BG);
						intent_BG.putExtra("Content", Content_BG);
						intent_BG.putExtra("CareUserID", CareUserID_BG);
						intent_BG.putExtra("WetherInfo", WetherInfo_BG);
						intent_BG.putExtra("Wind", Wind_BG);
						intent_BG.putExtra("Temperature", Temperature_BG);
						intent_BG.putExtra("BGValue", BGValue_BG);
						intent_BG.putExtra("BGMeasureDate", BGMeasureDate_BG);
						intent_BG.putExtra("flag","22");
						if(value!=null){
							if(!value.isEditHisHealthData()){  
								intent_BG.putExtra("Delete",1);
							}else{
								intent_BG.putExtra("Delete",2);
							}
					}else{
						intent_BG.putExtra("Delete",2);
					}
						intent_BG.setClass(HealthRecordActivity.this, RememberDetailActivity.class);
						startActivity(intent_BG);
						break;
					case 3:
						String HRValue_HV=String.valueOf(res.getHRValue());
						String Temperature_HV= new Double(res.getWeather().getTmpMin()).intValue()+"/"+new Double(res.getWeather().getTmpMax()).intValue()+"℃";
						String Date_Diary_HV=String.valueOf(utils.getDayByTimeStamp(utils.StringToDate(res.getDiaryDate()).getTime()));
						String DiaryDate_HV=res.getDiaryDate();
						String DiaryID_HV=res.getDiaryID();
						String Content_HV=res.getContent();
						String WetherInfo_HV=res.getWeather().getWetherInfo();
						String Wind_HV=res.getWeather().getWind();
						String HRMeasureDate_HV=res.getHRMeasureDate();
						String CareUserID_HV=res.getRecorderNamed();
						Intent intent_HV=new Intent();
						intent_HV.putExtra("Date_Diary", Date_Diary_HV);
						intent_HV.putExtra("DiaryDate", DiaryDate_HV);
						intent_HV.putExtra("DiaryID", DiaryID_HV);
						intent_HV.putExtra("Content", Content_HV);
						intent_HV.putExtra("CareUserID", CareUserID_HV);
						intent_HV.putExtra("WetherInfo", WetherInfo_HV);
						intent_HV.putExtra("Wind", Wind_HV);
						intent_HV.putExtra("Temperature", Temperature_HV);
						intent_HV.putExtra("HRValue", HRValue_HV);
						intent_HV.putExtra("HRMeasureDate", HRMeasureDate_HV);
						intent_HV.putExtra("flag","23");
						if(value!=null){
							if(!value.isEditHisHealthData()){  
								intent_HV.putExtra("Delete",1);
							}else{
								intent_HV.putExtra("Delete",2);
							}
					}else{
						intent_HV.putExtra("Delete",2);
					}
						intent_HV.setClass(HealthRecordActivity.this, RememberDetailActivity.class);
						startActivity(intent_HV);
						break;
					case 4:
						String StepValue_SV=String.valueOf(res.getStepValue());
						String Temperature_SV= new Double(res.getWeather().getTmpMin()).intValue()+"/"+new Double(res.getWeather().getTmpMax()).intValue()+"℃";
						String Date_Diary_SV=String.valueOf(utils.getDayByTimeStamp(utils.StringToDate(res.getDiaryDate()).getTime()));
						String DiaryDate_SV=res.getDiaryDate();
						String DiaryID_SV=res.getDiaryID();
						String Content_SV=res.getContent();
						String WetherInfo_SV=res.getWeather().getWetherInfo();
						String Wind_SV=res.getWeather().getWind();
						String StepMeasureDate_SV=res.getStepMeasureDate();
						String CareUserID_SV=res.getRecorderNamed();
						Intent intent_SV=new Intent();
						intent_SV.putExtra("Date_Diary", Date_Diary_SV);
						intent_SV.putExtra("DiaryDate", DiaryDate_SV);
						intent_SV.putExtra("DiaryID", DiaryID_SV);
						intent_SV.putExtra("Content", Content_SV);
						intent_SV.putExtra("CareUserID", CareUserID_SV);
						intent_SV.putExtra("WetherInfo", WetherInfo_SV);
						intent_SV.putExtra("Wind", Wind_SV);
						intent_SV.putExtra("Temperature", Temperature_SV);
						intent_SV.putExtra("StepValue", StepValue_SV);
						intent_SV.putExtra("StepMeasureDate", StepMeasureDate_SV);
						intent_SV.putExtra("flag", "24");
						if(value!=null){
							if(!value.isEditHisHealthData()){  
								intent_SV.putExtra("Delete",1);
							}else{
								intent_SV.putExtra("Delete",2);
							}
					}else{
						intent_SV.putExtra("Delete",2);
					}
						intent_SV.setClass(HealthRecordActivity.this, RememberDetailActivity.class);
						startActivity(intent_SV);
						break;
					case 5:
						String WeightValue_WV=String.valueOf(res.getWeightValue());
						String Temperature_WV= new Double(res.getWeather().getTmpMin()).intValue()+"/"+new Double(res.getWeather().getTmpMax()).intValue()+"℃";
						String Date_Diary_WV=String.valueOf(utils.getDayByTimeStamp(utils.StringToDate(res.getDiaryDate()).getTime()));
						String DiaryDate_WV=res.getDiaryDate();
						String DiaryID_WV=res.getDiaryID();
						String Content_WV=res.getContent();
						String WetherInfo_WV=res.getWeather().getWetherInfo();
						String Wind_WV=res.getWeather().getWind();
						String WeigthMeasureDate_WV=res.getWeigthMeasureDate();
						String CareUserID_WV=res.getRecorderNamed();
						Intent intent_WV=new Intent();
						intent_WV.putExtra("Date_Diary", Date_Diary_WV);
						intent_WV.putExtra("DiaryDate", DiaryDate_WV);
						intent_WV.putExtra("DiaryID", DiaryID_WV);
						intent_WV.putExtra("Content", Content_WV);
						intent_WV.putExtra("CareUserID", CareUserID_WV);
						intent_WV.putExtra("WetherInfo", WetherInfo_WV);
						intent_WV.putExtra("Wind", Wind_WV);
						intent_WV.putExtra("Temperature", Temperature_WV);
						intent_WV.putExtra("WeightValue", WeightValue_WV);
						intent_WV.putExtra("WeigthMeasureDate", WeigthMeasureDate_WV);
						intent_WV.putExtra("flag", "25");
						if(value!=null){
							if(!value.isEditHisHealthData()){  
								intent_WV.putExtra("Delete",1);
							}else{
								intent_WV.putExtra("Delete",2);
							}
					}else{
						intent_WV.putExtra("Delete",2);
					}
						intent_WV.setClass(HealthRecordActivity.this, RememberDetailActivity.class);
						startActivity(intent_WV);
						break;
					}
					// Ends the outer type-2 case, so an unmatched subtype does not fall through
					// into the diet branch.
					break;
				case 3:
					// Types 3, 4 and 5 also pass ImagePaths and their own fields: meal time,
					// tastes and kinds here, then hospital and result, then medication time.
					String YinshiTime_YS=res.getYinshiTime();
					String EatTastes_YS=res.getEatTastes();
					String EatKinds_YS=res.getEatKinds();
					String Temperature_YS= new Double(res.getWeather().getTmpMin()).intValue()+"/"+new Double(res.getWeather().getTmpMax()).intValue()+"℃";
					String Date_Diary_YS=String.valueOf(utils.getDayByTimeStamp(utils.StringToDate(res.getDiaryDate()).getTime()));
					String DiaryDate_YS=res.getDiaryDate();
					String DiaryID_YS=res.getDiaryID();
					String Content_YS=res.getContent();
					String WetherInfo_YS=res.getWeather().getWetherInfo();
					String Wind_YS=res.getWeather().getWind();
					String[] ImagePaths_YS=res.getImagePaths();
					String CareUserID_YS=res.getRecorderNamed();
					Intent intent_YS=new Intent();
					intent_YS.putExtra("ImagePaths", ImagePaths_YS);
					intent_YS.putExtra("Date_Diary", Date_Diary_YS);
					intent_YS.putExtra("DiaryDate", DiaryDate_YS);
					intent_YS.putExtra("DiaryID", DiaryID_YS);
					intent_YS.putExtra("Content", Content_YS);
					intent_YS.putExtra("CareUserID", CareUserID_YS);
					intent_YS.putExtra("WetherInfo", WetherInfo_YS);
					intent_YS.putExtra("Wind", Wind_YS);
					intent_YS.putExtra("Temperature", Temperature_YS);
					intent_YS.putExtra("YinshiTime", YinshiTime_YS);
					intent_YS.putExtra("EatTastes", EatTastes_YS);
					intent_YS.putExtra("EatKinds", EatKinds_YS);
					intent_YS.putExtra("flag", "3");
					if(value!=null){
						if(!value.isEditHisHealthData()){  
							intent_YS.putExtra("Delete",1);
						}else{
							intent_YS.putExtra("Delete",2);
						}
				}else{
					intent_YS.putExtra("Delete",2);
				}
					intent_YS.setClass(HealthRecordActivity.this, RememberDetailActivity.class);
					startActivity(intent_YS);
					break;
				case 4:
					String DiagnosisHospital_DH=res.getDiagnosisHospital();
					String DiagnosisResult_DH=res.getDiagnosisResult();
					String Temperature_DH= new Double(res.getWeather().getTmpMin()).intValue()+"/"+new Double(res.getWeather().getTmpMax()).intValue()+"℃";
					String Date_Diary_DH=String.valueOf(utils.getDayByTimeStamp(utils.StringToDate(res.getDiaryDate()).getTime()));
					String DiaryDate_DH=res.getDiaryDate();
					String DiaryID_DH=res.getDiaryID();
					String Content_DH=res.getContent();
					String WetherInfo_DH=res.getWeather().getWetherInfo();
					String Wind_DH=res.getWeather().getWind();
					String[] ImagePaths_DH=res.getImagePaths();
					String CareUserID_DH=res.getRecorderNamed();
					Intent intent_DH=new Intent();
					intent_DH.putExtra("ImagePaths", ImagePaths_DH);
					intent_DH.putExtra("Date_Diary", Date_Diary_DH);
					intent_DH.putExtra("DiaryDate", DiaryDate_DH);
					intent_DH.putExtra("DiaryID", DiaryID_DH);
					intent_DH.putExtra("Content", Content_DH);
					intent_DH.putExtra("CareUserID", CareUserID_DH);
					intent_DH.putExtra("WetherInfo", WetherInfo_DH);
					intent_DH.putExtra("Wind", Wind_DH);
					intent_DH.putExtra("Temperature", Temperature_DH);
					intent_DH.putExtra("DiagnosisHospital", DiagnosisHospital_DH);
					intent_DH.putExtra("DiagnosisResult", DiagnosisResult_DH);
					intent_DH.putExtra("flag", "4");
					if(value!=null){
						if(!value.isEditHisHealthData()){  
							intent_DH.putExtra("Delete",1);
						}else{
							intent_DH.putExtra("Delete",2);
						}
				} else{
					intent_DH.putExtra("Delete",2);
				}
					intent_DH.setClass(HealthRecordActivity.this, RememberDetailActivity.class);
					startActivity(intent_DH);
					break;
				case 5:
					String FuyaoTime_FY=res.getFuyaoTime();
					String Temperature_FY= new Double(res.getWeather().getTmpMin()).intValue()+"/"+new Double(res.getWeather().getTmpMax()).intValue()+"℃";
					String Date_Diary_FY=String.valueOf(utils.getDayByTimeStamp(utils.StringToDate(res.getDiaryDate()).getTime()));
					String DiaryDate_FY=res.getDiaryDate();
					String DiaryID_FY=res.getDiaryID();
					String Content_FY=res.getContent();
					String WetherInfo_FY=res.getWeather().getWetherInfo();
					String Wind_FY=res.getWeather().getWind();
					String[] ImagePaths_FY=res.getImagePaths();
					String CareUserID_FY=res.getRecorderNamed();
					Intent intent_FY=new Intent();
					intent_FY.putExtra("ImagePaths", ImagePaths_FY);
					intent_FY.putExtra("Date_Diary", Date_Diary_FY);
					intent_FY.putExtra("DiaryDate", DiaryDate_FY);
					intent_FY.putExtra("DiaryID", DiaryID_FY);
					intent_FY.putExtra("Content", Content_FY);
					intent_FY.putExtra("CareUserID", CareUserID_FY);
					intent_FY.putExtra("WetherInfo", WetherInfo_FY);
					intent_FY.putExtra("Wind", Wind_FY);
					intent_FY.putExtra("Temperature", Temperature_FY);
					intent_FY.putExtra("FuyaoTime", FuyaoTime_FY);
					intent_FY.putExtra("flag", "5");
					if(value!=null){
						if(!value.isEditHisHealthData()){  
							intent_FY.putExtra("Delete",1);
						}else{
							intent_FY.putExtra("Delete",2);
						}
				}else{
					intent_FY.putExtra("Delete",2);
				}
					intent_FY.setClass(HealthRecordActivity.this, RememberDetailActivity.class);
					startActivity(intent_FY);
					break;
				// Type 6 handles only subtypes 3 (heart rate) and 4 (steps). These pass
				// "devicenamed" and omit Content and CareUserID.
				case 6:
					switch(res.getDiaryTypeHealthData()){
					case 3:
						String HRValue_EH=""+res.getHRValue();
						String HRMeasureDate_EH=res.getHRMeasureDate();
					String Temperature_EH= new Double(res.getWeather().getTmpMin()).intValue()+"/"+new Double(res.getWeather().getTmpMax()).intValue()+"℃";
						String Date_Diary_EH=String.valueOf(utils.getDayByTimeStamp(utils.StringToDate(res.getDiaryDate()).getTime()));
						String DiaryDate_EH=res.getDiaryDate();
						String DiaryID_EH=res.getDiaryID();
						String WetherInfo_EH=res.getWeather().getWetherInfo();
						String Wind_EH=res.getWeather().getWind();
						String Nmaed_EH=res.getDeviceNamed();
						Intent intent_EH=new Intent();
						intent_EH.putExtra("HRValue", HRValue_EH);
						intent_EH.putExtra("Date_Diary", Date_Diary_EH);
						intent_EH.putExtra("DiaryDate", DiaryDate_EH);
						intent_EH.putExtra("DiaryID", DiaryID_EH);
						intent_EH.putExtra("HRMeasureDate", HRMeasureDate_EH);
						intent_EH.putExtra("WetherInfo", WetherInfo_EH);
						intent_EH.putExtra("Wind", Wind_EH);
						intent_EH.putExtra("Temperature", Temperature_EH);
						intent_EH.putExtra("flag", "63");
						intent_EH.putExtra("devicenamed", Nmaed_EH);
						if(value!=null){
							if(!value.isEditHisHealthData()){  
								intent_EH.putExtra("Delete",1);
							}else{
						intent_EH.putExtra("Delete",2);
							}
						}else{
							intent_EH.putExtra("Delete",2);
						}
						intent_EH.setClass(HealthRecordActivity.this, RememberDetailActivity.class);
						startActivity(intent_EH);
						break;
					case 4:
						
						String StepValue_ES=""+res.getStepValue();
						String Temperature_ES= new Double(res.getWeather().getTmpMin()).intValue()+"/"+new Double(res.getWeather().getTmpMax()).intValue()+"℃";
						String Date_Diary_ES=String.valueOf(utils.getDayByTimeStamp(utils.StringToDate(res.getDiaryDate()).getTime()));
						String DiaryDate_ES=res.getDiaryDate();
						String DiaryID_ES=res.getDiaryID();
						String StepMeasureDate_ES=res.getStepMeasureDate();
						String WetherInfo_ES=res.getWeather().getWetherInfo();
						String Wind_ES=res.getWeather().getWind();
						String Nmaed_ES=res.getDeviceNamed();
						Intent intent_ES=new Intent();
						intent_ES.putExtra("Date_Diary", Date_Diary_ES);
						intent_ES.putExtra("DiaryDate", DiaryDate_ES);
						intent_ES.putExtra("DiaryID", DiaryID_ES);
						intent_ES.putExtra("StepMeasureDate", StepMeasureDate_ES);
						intent_ES.putExtra("WetherInfo", WetherInfo_ES);
						intent_ES.putExtra("Wind", Wind_ES);
						intent_ES.putExtra("Temperature", Temperature_ES);
						intent_ES.putExtra("StepValue",StepValue_ES);
						intent_ES.putExtra("flag", "64");
						intent_ES.putExtra("devicenamed", Nmaed_ES);
						if(value!=null){
							if(!value.isEditHisHealthData()){  
								intent_ES.putExtra("Delete",1);
							}else{
						intent_ES.putExtra("Delete",2);
							}
						}else{
							intent_ES.putExtra("Delete",2);
						}
						intent_ES.setClass(HealthRecordActivity.this, RememberDetailActivity.class);
						startActivity(intent_ES);
						break;
					}
				}
					
			
			}
		});
		
		
	}

	/**
	 * Finds the views and applies the edit permission. It must run before ItemOnLongClick1, which
	 * needs listView to be set.
	 */
	private void intiView() {
		back=(TextView) findViewById(R.id.health_records_back_textview);
		record=(TextView) findViewById(R.id.health_records_jilu_textview);
		title_right_lin=(LinearLayout) findViewById(R.id.health_records_right_lin);
		listView = (PullToRefreshListView) findViewById(R.id.pulltorefresh_listview);
		// When a followed user without edit rights is being viewed, the add button is disabled and
		// no delete menu is registered. With rights, or when no followed user is set, deletion is
		// enabled.
		if(value!=null){
			if(!value.isEditHisHealthData()){  
				record.setEnabled(false);
				// Alpha 123 out of 255 shows the disabled button as roughly half-transparent
				// white.
				record.setTextColor(Color.argb(123, 255, 255, 255));
			}else{
				ItemOnLongClick1();
			}
		}else{
			ItemOnLongClick1();
		}
		
	}

	@Override
	public void onClick(View v) {
		// A tap on the record button opens a popup of six add-record options. A tap on back closes
		// the screen.
		switch(v.getId()){
		case R.id.health_records_jilu_textview:
			final PopupWindow popupWindow = new PopupWindow(this);
		  	
		  	View layout = View.inflate(this, R.layout.add_health_record_pop, null);
		  	popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.setContentView(layout);
			// Gives the popup a background, which PopupWindow needs for outside touches to dismiss
			// it on older platform releases.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());   
			final  LinearLayout suiyi=(LinearLayout) layout.findViewById(R.id.add_health_record_pop_suiyi);
			LinearLayout celiang=(LinearLayout) layout.findViewById(R.id.add_health_record_pop_celiang);
			LinearLayout yinshi=(LinearLayout) layout.findViewById(R.id.add_health_record_pop_yinshi);
			LinearLayout fuyao=(LinearLayout) layout.findViewById(R.id.add_health_record_pop_fuyao);
			LinearLayout zhenliao=(LinearLayout) layout.findViewById(R.id.add_health_record_pop_zhenliao);
			LinearLayout shebei=(LinearLayout) layout.findViewById(R.id.add_health_record_pop_shebei);
			// Each option first dismisses the popup. With network it opens its recording screen;
			// without network it shows an alert and stays here.
			suiyi.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					if (utils.isNetworkAvailable(HealthRecordActivity.this)) {
						Intent intent = new Intent(HealthRecordActivity.this, 
								RemembeRatrandomActivity.class);
						startActivity(intent);
					} else {
						utils.alert("网络不可用，请检查网络环境", HealthRecordActivity.this);
					}
				}
			});
			celiang.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					if (utils.isNetworkAvailable(HealthRecordActivity.this)) {
						Intent intent = new Intent(HealthRecordActivity.this, 
								MeasureMentreCordActivity.class);
						startActivity(intent);
					} else {
						utils.alert("网络不可用，请检查网络环境", HealthRecordActivity.this);
					}
				}
			});
			yinshi.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					if (utils.isNetworkAvailable(HealthRecordActivity.this)) {
						Intent intent = new Intent(HealthRecordActivity.this, 
								DietRecordActivity.class);
						startActivity(intent);
					} else {
						utils.alert("网络不可用，请检查网络环境", HealthRecordActivity.this);
					}
				}
			});
			fuyao.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					if (utils.isNetworkAvailable(HealthRecordActivity.this)) {
						Intent intent = new Intent(HealthRecordActivity.this, 
								MedicIneActivity.class);
						startActivity(intent);
					} else {
						utils.alert("网络不可用，请检查网络环境", HealthRecordActivity.this);
					}
				}
			});
			zhenliao.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					if (utils.isNetworkAvailable(HealthRecordActivity.this)) {
						Intent intent = new Intent(HealthRecordActivity.this, 
								TreatmentRecordActivity.class);
						startActivity(intent);
					} else {
						utils.alert("网络不可用，请检查网络环境", HealthRecordActivity.this);
					}
				}
			});
			shebei.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					if (utils.isNetworkAvailable(HealthRecordActivity.this)) {
						Intent intent = new Intent(HealthRecordActivity.this, 
								DeviceRecordActivity.class);
						startActivity(intent);
					} else {
						utils.alert("网络不可用，请检查网络环境", HealthRecordActivity.this);
					}
				}
			});
		
		
			// Pulls the popup left by half the anchor width minus 20 px, and up by 20 px. A 200 px
			// wide anchor gives an x offset of -80.
			popupWindow.showAsDropDown(title_right_lin, -(title_right_lin.getWidth()/2-20), -20);
			break;
		case R.id.health_records_back_textview:
			finish();
			break;
		}
		
	}
	 /**功能: 初始化列表
	 */
	public void initList(int downorup,long ts) {
		// downorup 0 asks for the first 20 entries and replaces everything. downorup 1 asks for 10
		// entries after the given TS and appends them. The list indicator is stopped on every
		// response.
		String url = String.format("%s/api/HealthDiaryGetRecord?App=Care",
				Config.OpenUrl);
		RequestParams request = new RequestParams();
		HealthDiaryGetRecord sort = new HealthDiaryGetRecord();
		sort.setSv("YOUR_SV_HEALTH_DIARY_GET_RECORD");
		sort.setSc("YOUR_SC");
		sort.setUN(SharedPreference.readUn(this));
		sort.setAccessToken(SharedPreference.readToken(this));
		// The followed user's CareUserID takes priority. Otherwise the logged-in user's ID is
		// used. If both are null, no CareUserID is set.
		if(value!=null){
			sort.setCareUserID(value.getCareUserID());
		}else{
			if(values!=null){
				sort.setCareUserID(values.getLoginUserID());
			}
		}
		if(downorup==0){ 
			sort.setPageSize(20);
			sort.setTS(0);
			sort.setDiaryDate(null);
		}else if(downorup==1){
			sort.setPageSize(10);
			sort.setTS(ts);
			sort.setDiaryDate(utils.StringToDate(ReturnValue.get(ReturnValue.size()-1).getDiaryDate()));
		}
		// The whole request object is sent as JSON in a single "content" form field.
		final String re = gson.toJson(sort);
		request.add("content", re);
		InnovationClient.getInstance().post(this, url, request,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Log.e("5665", new String(responseBody));
						// Stops the refresh indicator before parsing. This way a response that
						// fails the checks below does not leave the list spinning.
						listView.onRefreshComplete();
						try {
							JSONObject jsonObject = new JSONObject(new String(responseBody));
							// Only a ResultMessage of "1000" is parsed and applied. Any other
							// message leaves the list unchanged.
							if(jsonObject.getString("ResultMessage").equals("1000")){
								res=gson.fromJson(new String(responseBody), HealthDiaryGetRecordResulets.class);
								if(res.getReturnValue()!=null&&res.getReturnValue().size()>0){
									if(downorup==0){
										ReturnValue=res.getReturnValue();
										// The worker thread gets its own copy, so later appends or
										// deletions on ReturnValue in the UI thread cannot change
										// the list while it is being written. The local table is
										// cleared and then filled with the first page only.
										final ArrayList<HealthDiaryGetRecordResulet> cache = new ArrayList<HealthDiaryGetRecordResulet>(ReturnValue);
										new Thread(){
											@Override
											public void run() {
												super.run();
												dao.HealthdeleteAll();
												dao.Healthinsert(cache);
											}
										}.start();
											// A new adapter is created on each first page. The
											// pull-up path relies on it existing when it calls
											// notifyDataSetChanged.
											adapater = new HealthRecordListAdapater(ReturnValue, HealthRecordActivity.this);
											listView.setAdapter(adapater);
											listView.setVisibility(View.VISIBLE);
									}else{
										int pos=ReturnValue.size();
										// Appending into the same list instance lets the existing
										// adapter show the new rows after notifyDataSetChanged,
										// with no new adapter.
										ReturnValue.addAll(res.getReturnValue());
										if(ReturnValue.size()==0){
											listView.setVisibility(View.GONE);
										}
										adapater.notifyDataSetChanged();
									}
								}else{
									// An empty first page hides the list only when nothing has
									// been loaded yet or the current list is empty. Otherwise the
									// rows already shown stay.
									if((downorup==0&&ReturnValue==null)||ReturnValue.size()==0){
										listView.setVisibility(View.GONE);
									}
								}
							}
				
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// On failure only the indicator is stopped. The list and the local copy
						// keep their previous contents.
						Log.e("weather-result", "请求失败");
						listView.onRefreshComplete();
					}
				});
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration in onCreate.
		LocalBroadcastManager.getInstance(this).unregisterReceiver(healthRecordRefreshReceiver);
	}
	/**
	 * 功能: 监听列表长按事件
	 */
	private void ItemOnLongClick1() {
		// The listener is set on the pull-to-refresh wrapper. Menu creation from the inner
		// ListView's long press reaches it through the view hierarchy.
		listView.setOnCreateContextMenuListener(new OnCreateContextMenuListener() {
			
			@Override
			public void onCreateContextMenu(ContextMenu menu, View v, ContextMenuInfo menuInfo) {
				// Item id 0 is the one that onContextItemSelected checks for.
				menu.add(0, 0, 0, "删除");
			}
		});
		
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch(item.getItemId()){
		case 0: 
			// Builds a yes/no confirmation from a custom layout. Only "yes" with network available
			// sends the delete request.
			final	AlertDialog dialog = new AlertDialog.Builder(this).create();
		      dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
			View views = LayoutInflater.from(this).inflate(R.layout.dialogs, null);
		    TextView content=(TextView) views.findViewById(R.id.msg);
		    TextView fou = (TextView) views.findViewById(R.id.negative);
			TextView shi = (TextView) views.findViewById(R.id.positive);
			content.setText("您是否删除该条记录？");
			fou.setText("否");
			shi.setText("是");
			shi.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				if (utils.isNetworkAvailable(HealthRecordActivity.this)) {
                 // Subtracting one turns the stored list position, which counts the header row,
                 // into an index in ReturnValue. For example, the first data row is position 1 and
                 // index 0.
                 deleteonelin(ReturnValue.get(removepostion-1).getDiaryID());
                 dialog.dismiss();
					// The progress view stays up until the delete request succeeds or fails, and
					// each callback dismisses it.
					pro.show();
				} else {
					dialog.dismiss();
					utils.alert("网络不可用，请检查网络环境", HealthRecordActivity.this);
				}
			}
		});
		 fou.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
		  
		    dialog.show();
		    // The content is set after show() because an AlertDialog installs its own layout when
		    // first shown. Setting it afterward replaces that layout.
		    dialog.setContentView(views);
		    WindowManager wm = (WindowManager)getSystemService(Context.WINDOW_SERVICE);
	        int width = wm.getDefaultDisplay().getWidth();
	        int height = wm.getDefaultDisplay().getHeight();
	        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();  
	        // The dialog takes 80% of the screen width and 20% of its height. A 1080x1920 display
	        // gives 864x384.
	        params.width = (int) (width*0.8);  
	        params.height = (int) (height*0.2);  
	        dialog.getWindow().setAttributes(params);
			break;
		}
		// Falls through to the base handler after the dialog is shown, and returns its result.
		return super.onContextItemSelected(item);  
	}
	
	/**
	 * 功能: 删除单条数据
	 */
	private void deleteonelin(final String dairyid) {
		// Sends a delete request for one DiaryID. On success it removes the matching entry from
		// ReturnValue and refreshes the adapter. The local cache is left as it was until the next
		// first-page load.
		String url = String.format("%s/api/HealthDiaryDelete?App=Care",
				Config.OpenUrl);
		RequestParams request = new RequestParams();
		HealthDiaryDelete healthDiaryDelete=new HealthDiaryDelete();
		healthDiaryDelete.setSc("YOUR_SC");
		healthDiaryDelete.setSv("YOUR_SV_HEALTH_DIARY_DELETE");
		healthDiaryDelete.setUN(SharedPreference.readUn(HealthRecordActivity.this));
		healthDiaryDelete.setAccessToken(SharedPreference.readToken(HealthRecordActivity.this));
		healthDiaryDelete.setDiaryID(dairyid);
		String re = gson.toJson(healthDiaryDelete);
		request.add("content",re);
		InnovationClient.getInstance().post(this, url, request,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Log.e("0990", new String(responseBody));
						String  resulet=new String(responseBody);
						// Dismissed before parsing, so malformed JSON still clears the progress
						// view.
						pro.dismiss();
						try {
							JSONObject jsonObject=new JSONObject(resulet);
							// Only a Result of 1 changes the list. Any other result leaves the
							// rows as they were.
							if(jsonObject.getInt("Result")==1){
								for(int a=0;a<ReturnValue.size();a++){
									if(ReturnValue.get(a).getDiaryID().equals(dairyid)){
										ReturnValue.remove(a);
									}
								}
								// Requires an adapter from an earlier load. Deletion is only
								// reachable by long-pressing a row that such a load displayed.
								adapater.notifyDataSetChanged();
								if(ReturnValue.size()==0){
									listView.setVisibility(View.GONE);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("weather-result", "请求失败");
						pro.dismiss();
					}
				});
		
	}
	/**
	 * Reacts only to the refresh action it was registered for.
	 */
	private class HealthRecordRefreshReceiver extends
    BroadcastReceiver {
@Override
public void onReceive(Context context,
    Intent intent) {
	switch(intent.getAction()){
	case ACTION_HEALTH_RECORD_REFRESH:
		// Reloads the first page, which replaces the list, its adapter and the local copy in the
		// same way as a pull-down.
		initList(0,0);	
		break;
	}
	
	
}}
	
}
