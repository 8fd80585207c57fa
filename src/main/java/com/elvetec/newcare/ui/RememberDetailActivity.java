/*
 * Shows one health record on a detail screen and lets the user delete it from the server. onCreate
 * reads the intent extras into fields, binds the views, fills them in, then wires the clicks, in
 * that order. A string flag chooses the record kind: a diary entry, a blood pressure, glucose,
 * heart-rate, step or weight reading, a diet, visit or medication entry, or a device heart-rate or
 * step upload. That kind decides which extras are read and which sections are shown. Diary, diet,
 * visit and medication records can carry up to nine image paths, shown in layouts that depend on
 * how many there are.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.HealthDiaryDelete;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 健康日记详细界面和测量数据结果界面
 */

public class RememberDetailActivity extends Activity implements OnClickListener {
	/**
	 * Header views for the date, weekday, weather, temperature and wind, which showMessage fills
	 * for every record kind, plus the diary text and its user.
	 */
	private TextView remember_detail_back, remember_detail_delete, remember_detail_date, remember_detail_week;
	private TextView remember_detail_weather, remember_detail_temperature, remember_detail_wind, remember_detail_content, remember_user;

	/**
	 * The measurement section's views; rate_user, rate_write and rate_content also show the user
	 * and note for the diet, visit and medication kinds.
	 */
	private TextView rate_one, rate_two, rate_three, rate_time, rate_user, rate_write, remember_write, rate_content;  //测试数据的详细界面
	private TextView equipment_time;    //设备使用轨迹的额测试时间
	private TextView treatment_hospital, treatment_conclusion; //就诊记录的数据
	private TextView medication_time;	//服药记录
	private TextView diet_time;	//饮食记录的时间
	private TextView diet_type, diet_flavor, device_named;  //饮食记录的数据以及设备名称
	/**
	 * Blood pressure uses rate_two_one for the high value and rate_two_three for the low one, with
	 * rate_two hidden in its place.
	 */
	private TextView rate_two_one, rate_two_two, rate_two_three;  //血压的两个数值

	/**
	 * Section containers; showMessage makes only the ones for the current flag visible and leaves
	 * the rest as the layout defines them.
	 */
	private LinearLayout remember_content_linear, measure_detail, equipment_detail, remember_detail, treatment_detail, diet_detail, medication_detail;  //整个的详细信息条
	/**
	 * Containers for one image, two images, and a three-row grid that holds three to nine images.
	 */
	private LinearLayout pic_one_to_two, pic_only_one, pic_one_to_nine, User_remember; //跟图片相关的布局
	private LinearLayout layout_one, layout_two, layout_three, type_linear, flavor_linear, UserID;  //图片的行布局以及饮食、用户信息布局

	/**
	 * Filled from intent extras by getIntentMessage; only the fields for the current flag are
	 * read, so the rest stay null.
	 */
	private String DiaryID, DiaryDate, Date_Diary, DiagnosisResult, DiagnosisHospital, WetherInfo, Wind, Temperature,YinshiTime;
	private String Content, User, FuyaoTime, EatKinds, EatTastes, CareUserID, WeigthMeasureDate, WeightValue, StepMeasureDate, StepValue, HRMeasureDate, HRValue;
	private String BGMeasureDate, BGValue, BPMeasureDate, PressureValue, flag_detail, DeviceNamed;  //健康数据
	/**
	 * Blood pressure values are read as ints and fall back to 1 when the extra is missing.
	 */
	private int PressureValue_PVH, PressureValue_PVL;
	/**
	 * Serializes the delete request bean to JSON in deleteDetail.
	 */
	private Gson gson = new Gson();
	/**
	 * Image paths in display order; the grid and viewer both use their 1-based position as the
	 * index.
	 */
	private String [] ImagePaths;  //图片的数组

	/**
	 * remember_detail_picOne is the single-image view, pic_two_first and pic_two_second the
	 * two-image views, and pic_one to pic_nine the grid cells.
	 */
	private ImageView remember_detail_picOne, pic_two_first, pic_two_second, pic_one, pic_two, pic_three, pic_four, pic_five, pic_six, pic_seven, pic_eight, pic_nine;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.remember_detail);
		// The order matters, because showMessage reads both the fields set by getIntentMessage and
		// the views bound by initView.
		getIntentMessage();
		initView();    //初始化控件
		showMessage();  //显示信息
		initClick();   //所有的点击事件的窗口
	}

	// 所有的点击事件的窗口
	private void initClick() {
		// Back and delete go through this activity's own onClick switch; the image views get their
		// own listeners below.
		remember_detail_back.setOnClickListener(this);
		remember_detail_delete.setOnClickListener(this);
		//当图片只有一张的时候的点击效果
		remember_detail_picOne.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(RememberDetailActivity.this, MaxpictureActivity.class);
				in.putExtra("index", "1");
				in.putExtra("imageid", ImagePaths);
				startActivity(in);
			}
		});

		//当图片有两张时候的点击
		pic_two_first.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(RememberDetailActivity.this, MaxpictureActivity.class);
				in.putExtra("index", "1");
				in.putExtra("imageid", ImagePaths);
				startActivity(in);
			}
		});
		pic_two_second.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(RememberDetailActivity.this, MaxpictureActivity.class);
				in.putExtra("index", "2");
				in.putExtra("imageid", ImagePaths);
				startActivity(in);
			}
		});

		//当图片是三到九张的时候的点击事件
		pic_one.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(RememberDetailActivity.this, MaxpictureActivity.class);
				in.putExtra("index", "1");
				in.putExtra("imageid", ImagePaths);
				startActivity(in);
			}
		});
		pic_two.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(RememberDetailActivity.this, MaxpictureActivity.class);
				in.putExtra("index", "2");
				in.putExtra("imageid", ImagePaths);
				startActivity(in);
			}
		});
		pic_three.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(RememberDetailActivity.this, MaxpictureActivity.class);
				in.putExtra("index", "3");
				in.putExtra("imageid", ImagePaths);
				startActivity(in);
			}
		});
		pic_four.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(RememberDetailActivity.this, MaxpictureActivity.class);
				in.putExtra("index", "4");
				in.putExtra("imageid", ImagePaths);
				startActivity(in);
			}
		});
		pic_five.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(RememberDetailActivity.this, MaxpictureActivity.class);
				in.putExtra("index", "5");
				in.putExtra("imageid", ImagePaths);
				startActivity(in);
			}
		});
		pic_six.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(RememberDetailActivity.this, MaxpictureActivity.class);
				in.putExtra("index", "6");
				in.putExtra("imageid", ImagePaths);
				startActivity(in);
			}
		});
		pic_seven.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(RememberDetailActivity.this, MaxpictureActivity.class);
				in.putExtra("index", "7");
				in.putExtra("imageid", ImagePaths);
				startActivity(in);
			}
		});
		pic_eight.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(RememberDetailActivity.this, MaxpictureActivity.class);
				in.putExtra("index", "8");
				in.putExtra("imageid", ImagePaths);
				startActivity(in);
			}
		});
		pic_nine.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent in = new Intent(RememberDetailActivity.this, MaxpictureActivity.class);
				in.putExtra("index", "9");
				in.putExtra("imageid", ImagePaths);
				startActivity(in);
			}
		});
	}


	@Override
	public void onClick(View v) {
		// Only back and delete are routed here; any other id does nothing.
		switch (v.getId()){
		case R.id.remember_detail_back:
			finish();
			break;
		case R.id.remember_detail_delete:
			// Builds a yes/no confirmation from a custom layout instead of the builder's own
			// buttons.
			final AlertDialog dialog = new AlertDialog.Builder(RememberDetailActivity.this).create();
			// An empty BitmapDrawable replaces the window background, so only the custom layout's
			// own drawing shows.
			dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
			View views = LayoutInflater.from(RememberDetailActivity.this).inflate(R.layout.dialogs, null);
			TextView content = (TextView) views.findViewById(R.id.msg);
			TextView fou = (TextView) views.findViewById(R.id.negative);
			TextView shi = (TextView) views.findViewById(R.id.positive);
			content.setText("您是否删除该条记录？");
			fou.setText("否");
			shi.setText("是");
			// "是" (yes) starts the server delete and closes the dialog. The request runs
			// asynchronously, so this screen closes later, only when the server reports success.
			shi.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					deleteDetail();
					dialog.dismiss();
				}
			});
			// "否" (no) only closes the dialog.
			fou.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			// setContentView runs after show(), because an AlertDialog installs its own content
			// when first shown and would replace a view set before that.
			dialog.show();
			dialog.setContentView(views);
			// Sizes the dialog from the default display's full size.
			WindowManager wm = ((WindowManager) getSystemService(Context.WINDOW_SERVICE));
			int width = wm.getDefaultDisplay().getWidth();
			int height = wm.getDefaultDisplay().getHeight();
			WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
			// For example, a 1080 by 1920 display gives a dialog 864 wide and 384 high, that is
			// 80% and 20%.
			params.width = (int) (width * 0.8);
			params.height = (int) (height * 0.2);
			dialog.getWindow().setAttributes(params);
			break;
		default:
			break;
		}
	}


	/**
	 * 删除详情的post请求
	 */
	private void deleteDetail()
	{
		// The endpoint is built from the configured base URL with the App=Care query string.
		final String url = String.format("%s/api/HealthDiaryDelete?App=Care", Config.OpenUrl);
		RequestParams request = new RequestParams();
		// The request bean carries the fixed sc and sv values, the stored user name and access
		// token, and the DiaryID taken from the intent.
		final HealthDiaryDelete healthDiaryDelete = new HealthDiaryDelete();
		healthDiaryDelete.setSc("YOUR_SC_KEY");
		healthDiaryDelete.setSv("YOUR_SV_KEY");
		healthDiaryDelete.setUN(SharedPreference.readUn(this));
		healthDiaryDelete.setAccessToken(SharedPreference.readToken(this));
		healthDiaryDelete.setDiaryID(DiaryID);
		Log.e("DiaryID", DiaryID);
		// The whole bean goes as one JSON string in the "content" form field rather than as
		// separate parameters.
		String re = gson.toJson(healthDiaryDelete);
		request.add("content", re);
		// The response arrives asynchronously through the handler below, with this activity as the
		// request's context.
		InnovationClient.getInstance().post(RememberDetailActivity.this, url, request, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				Log.e("9889", new String(responseBody));
				Log.e("statusCode_111", statusCode+"");
				// The body is decoded with the platform's default charset and parsed as a JSON
				// object holding an integer "Result".
				String resulet = new String(responseBody);
				try {
					JSONObject jsonObject = new JSONObject(resulet);
					Log.e("6556", resulet);
					int Result = jsonObject.getInt("Result");
					// Result 1 means the delete worked. Any other value goes to ResultDealWith,
					// and the screen stays open.
					if (Result == 1){
						Log.e("删除成功", "11111");
						// A local "HealthRecordReflsh" broadcast tells in-app listeners to reload
						// before this screen closes.
						Intent intent = new Intent("HealthRecordReflsh");
						LocalBroadcastManager.getInstance(RememberDetailActivity.this).sendBroadcast(intent);
						finish();
					} else {
						// ResultMessage is read as a string and parsed as a double before
						// ResultDealWith handles it.
						String resultmessage = jsonObject.getString("ResultMessage");
						ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), RememberDetailActivity.this);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
				Log.e("weather-result", "请求失败");
				utils.alert("网络不可用，请检查网络环境", RememberDetailActivity.this);
			}
		});
	}

	//获取意图传递过来的数据
	private void getIntentMessage() {
		Intent intent = getIntent();
		// The "flag" extra chooses which extras are read here and which branch showMessage takes;
		// both methods must use the same codes.
		flag_detail = intent.getStringExtra("flag");
		// Flag "1" is a diary entry, with images, text and a user name instead of a care-user id.
		if (flag_detail.equals("1")) {
			ImagePaths = intent.getStringArrayExtra("ImagePaths");
			Content = intent.getStringExtra("Content");
			User = intent.getStringExtra("User");
		} else if (flag_detail.equals("21")){
			// A missing value becomes 1, which is below both lower bounds in showMessage and so is
			// shown in red.
			PressureValue_PVL = intent.getIntExtra("PressureValue_PVL", 1);
			PressureValue_PVH = intent.getIntExtra("PressureValue_PVH", 1);
			BPMeasureDate = intent.getStringExtra("BPMeasureDate");
			Content = intent.getStringExtra("Content");
			CareUserID = intent.getStringExtra("CareUserID");
		} else if (flag_detail.equals("22")){
			BGMeasureDate = intent.getStringExtra("BGMeasureDate");
			BGValue = intent.getStringExtra("BGValue");
			Content = intent.getStringExtra("Content");
			CareUserID = intent.getStringExtra("CareUserID");
		} else if (flag_detail.equals("23")){
			HRMeasureDate = intent.getStringExtra("HRMeasureDate");
			HRValue = intent.getStringExtra("HRValue");
			Content = intent.getStringExtra("Content");
			CareUserID = intent.getStringExtra("CareUserID");
		} else if (flag_detail.equals("24")){
			StepMeasureDate = intent.getStringExtra("StepMeasureDate");
			StepValue = intent.getStringExtra("StepValue");
			CareUserID = intent.getStringExtra("CareUserID");
			Content = intent.getStringExtra("Content");
		} else if (flag_detail.equals("25")){
			WeigthMeasureDate = intent.getStringExtra("WeigthMeasureDate");
			WeightValue = intent.getStringExtra("WeightValue");
			CareUserID = intent.getStringExtra("CareUserID");
			Content = intent.getStringExtra("Content");
		} else if (flag_detail.equals("3")){
			YinshiTime = intent.getStringExtra("YinshiTime");
			EatTastes = intent.getStringExtra("EatTastes");
			EatKinds = intent.getStringExtra("EatKinds");
			CareUserID = intent.getStringExtra("CareUserID");
			ImagePaths = intent.getStringArrayExtra("ImagePaths");
			Content = intent.getStringExtra("Content");
		}  else if (flag_detail.equals("4")){
			DiagnosisResult = intent.getStringExtra("DiagnosisResult");
			DiagnosisHospital = intent.getStringExtra("DiagnosisHospital");
			CareUserID = intent.getStringExtra("CareUserID");
			ImagePaths = intent.getStringArrayExtra("ImagePaths");
			Content = intent.getStringExtra("Content");
		}  else if (flag_detail.equals("5")){
			FuyaoTime = intent.getStringExtra("FuyaoTime");
			CareUserID = intent.getStringExtra("CareUserID");
			ImagePaths = intent.getStringArrayExtra("ImagePaths");
			Content = intent.getStringExtra("Content");
		} else if (flag_detail.equals("63")){
			HRValue = intent.getStringExtra("HRValue");
			HRMeasureDate = intent.getStringExtra("HRMeasureDate");
			DeviceNamed = intent.getStringExtra("devicenamed");
		} else if (flag_detail.equals("64")){
			StepValue = intent.getStringExtra("StepValue");
			StepMeasureDate = intent.getStringExtra("StepMeasureDate");
			DeviceNamed = intent.getStringExtra("devicenamed");
		}
		// These extras are read for every flag: the day number, the date string, the id used by
		// deleteDetail, and the weather fields.
		Date_Diary = intent.getStringExtra("Date_Diary");
		DiaryDate = intent.getStringExtra("DiaryDate");
		DiaryID = intent.getStringExtra("DiaryID");
		WetherInfo = intent.getStringExtra("WetherInfo");
		Wind = intent.getStringExtra("Wind");
		Temperature = intent.getStringExtra("Temperature");
	}


	//初始化控件
	private void initView() {
		remember_detail_back = (TextView) findViewById(R.id.remember_detail_back);
		remember_detail_delete = (TextView) findViewById(R.id.remember_detail_delete);
		remember_detail_date = (TextView) findViewById(R.id.remember_detail_date);
		remember_detail_week = (TextView) findViewById(R.id.remember_detail_week);
		remember_detail_weather = (TextView) findViewById(R.id.remember_detail_weather);
		remember_detail_temperature = (TextView) findViewById(R.id.remember_detail_temperature);
		remember_detail_wind = (TextView) findViewById(R.id.remember_detail_wind);
		remember_detail_content = (TextView) findViewById(R.id.remember_detail_content);
		remember_user = (TextView) findViewById(R.id.remember_user);

		rate_one = (TextView) findViewById(R.id.rate_one);
		rate_two = (TextView) findViewById(R.id.rate_two);
		rate_two_one = (TextView) findViewById(R.id.rate_two_one);
		rate_two_two = (TextView) findViewById(R.id.rate_two_two);
		rate_two_three = (TextView) findViewById(R.id.rate_two_three);
		rate_three = (TextView) findViewById(R.id.rate_three);
		rate_time = (TextView) findViewById(R.id.rate_time);
		rate_user = (TextView) findViewById(R.id.rate_user);
		rate_write = (TextView) findViewById(R.id.rate_write);
		remember_write = (TextView) findViewById(R.id.remember_write);
		rate_content = (TextView) findViewById(R.id.rate_content);

		equipment_time = (TextView) findViewById(R.id.equipment_time);
		treatment_hospital = (TextView) findViewById(R.id.treatment_hospital);
		treatment_conclusion = (TextView) findViewById(R.id.treatment_conclusion);
		medication_time = (TextView) findViewById(R.id.medication_time);
		diet_time = (TextView) findViewById(R.id.diet_time);
		diet_type = (TextView) findViewById(R.id.diet_type);
		diet_flavor = (TextView) findViewById(R.id.diet_flavor);
		device_named = (TextView) findViewById(R.id.equipment);

		pic_only_one = (LinearLayout) findViewById(R.id.pic_only_one);
		pic_one_to_two = (LinearLayout) findViewById(R.id.pic_one_to_two);
		pic_one_to_nine = (LinearLayout) findViewById(R.id.pic_one_to_nine);
		type_linear = (LinearLayout) findViewById(R.id.type_linear);
		flavor_linear = (LinearLayout) findViewById(R.id.flavor_linear);
		User_remember = (LinearLayout) findViewById(R.id.User_remember);

		layout_one = (LinearLayout) findViewById(R.id.layout_one);
		layout_two = (LinearLayout) findViewById(R.id.layout_two);
		layout_three = (LinearLayout) findViewById(R.id.layout_three);

		measure_detail = (LinearLayout) findViewById(R.id.measure_detail);
		equipment_detail = (LinearLayout) findViewById(R.id.equipment_detail);
		remember_detail = (LinearLayout) findViewById(R.id.remember_detail);
		UserID = (LinearLayout) findViewById(R.id.UserID);
		diet_detail = (LinearLayout) findViewById(R.id.diet_detail);
		treatment_detail = (LinearLayout) findViewById(R.id.treatment_detail);
		medication_detail = (LinearLayout) findViewById(R.id.medication_detail);

		remember_detail_picOne = (ImageView) findViewById(R.id.remember_detail_picOne);
		pic_two_first = (ImageView) findViewById(R.id.pic_two_first);
		pic_two_second = (ImageView) findViewById(R.id.pic_two_second);

		pic_one = (ImageView) findViewById(R.id.pic_one);
		pic_two = (ImageView) findViewById(R.id.pic_two);
		pic_three = (ImageView) findViewById(R.id.pic_three);
		pic_four = (ImageView) findViewById(R.id.pic_four);
		pic_five = (ImageView) findViewById(R.id.pic_five);
		pic_six = (ImageView) findViewById(R.id.pic_six);
		pic_seven = (ImageView) findViewById(R.id.pic_seven);
		pic_eight = (ImageView) findViewById(R.id.pic_eight);
		pic_nine = (ImageView) findViewById(R.id.pic_nine);
		// "Delete" 1 hides the delete button and 2 shows it; a missing extra or any other value
		// leaves the layout's own setting.
		int delete = getIntent().getIntExtra("Delete", 0);
		if (delete == 1) {
			remember_detail_delete.setVisibility(View.GONE);
		} else if (delete == 2){
			remember_detail_delete.setVisibility(View.VISIBLE);
		}
	}


	//显示信息的操作
	private void showMessage() {
		// DiaryDate is parsed once for the weekday name and once for the year-and-month text shown
		// under it.
		String week = utils.toxingqi(utils.StringToDate(DiaryDate));
		String year_month = utils.DateToStringyearormonth(utils.StringToDate(DiaryDate));
		Calendar c = Calendar.getInstance();
		// Only the current day of the month is compared, as an unpadded string: on the 7th, "7"
		// equal to Date_Diary shows "今天" (today) instead of the number.
		String day = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
		if (day.equals(Date_Diary)) {
			remember_detail_date.setText("今天");
		} else {
			remember_detail_date.setText(Date_Diary);
		}
		remember_detail_week.setText(week + "\n" + year_month);
		remember_detail_weather.setText(WetherInfo);
		remember_detail_temperature.setText(Temperature);
		remember_detail_wind.setText(Wind);
		// Diary kind: shows the diary section with the user name and hides the measurement section
		// and user-id row.
		if (flag_detail.equals("1")) {
			User_remember.setVisibility(View.VISIBLE);
			UserID.setVisibility(View.GONE);
			remember_detail.setVisibility(View.VISIBLE);
			measure_detail.setVisibility(View.GONE);
			// Empty text shows the remember_write placeholder view in place of the content.
			if (Content.length() == 0) {
				remember_write.setVisibility(View.VISIBLE);
				remember_detail_content.setVisibility(View.GONE);
			} else {
				remember_write.setVisibility(View.GONE);
				remember_detail_content.setVisibility(View.VISIBLE);
				remember_detail_content.setText(Content);
			}
			remember_user.setText(User);
			// Images are laid out only when there is at least one path; an empty or null array
			// leaves every image layout untouched.
			if(ImagePaths!=null&&ImagePaths.length>0){
				ShowImage();
			}
		} else if (flag_detail.equals("21")) {
			UserID.setVisibility(View.VISIBLE);
			measure_detail.setVisibility(View.VISIBLE);
			remember_detail.setVisibility(View.GONE);
			rate_one.setText("血压：");
			rate_two_one.setVisibility(View.VISIBLE);
			rate_two_two.setVisibility(View.VISIBLE);
			rate_two_three.setVisibility(View.VISIBLE);
			// The ints are turned into text before display, because setText with an int would be
			// taken as a resource id.
			String PVH = String.valueOf(PressureValue_PVH);
			String PVL = String.valueOf(PressureValue_PVL);
			rate_two_one.setText(PVH);
			rate_two_three.setText(PVL);
			rate_two.setVisibility(View.GONE);
			// The high value turns red outside 90 to 140: 150 is red, 120 keeps the layout's
			// color.
			if (PressureValue_PVH<90||PressureValue_PVH>140) {
				rate_two_one.setTextColor(getResources().getColor(R.color.red));
			}
			// The low value turns red outside 60 to 90: 95 is red, 85 keeps the layout's color.
			if (PressureValue_PVL<60||PressureValue_PVL>90) {
				rate_two_three.setTextColor(getResources().getColor(R.color.red));
			}
			rate_three.setText("毫米汞柱");
			rate_time.setText(BPMeasureDate);

			rate_user.setText(CareUserID);
			if (Content.length() == 0) {
				rate_write.setVisibility(View.VISIBLE);
				rate_content.setVisibility(View.GONE);
			} else {
				rate_write.setVisibility(View.GONE);
				rate_content.setVisibility(View.VISIBLE);
				rate_content.setText(Content);
			}
		} else if (flag_detail.equals("22")) {
			UserID.setVisibility(View.VISIBLE);
			measure_detail.setVisibility(View.VISIBLE);
			remember_detail.setVisibility(View.GONE);
			rate_one.setText("血糖：");
			rate_two.setText(BGValue);
			// Before breakfast, lunch, dinner or bedtime, the normal range is 4 to 8; any other
			// label uses 4 to 10. So 9.0 is red before breakfast but black for other labels.
			if (BGMeasureDate.equals("早餐前")||BGMeasureDate.equals("午餐前")||BGMeasureDate.equals("晚餐前")||BGMeasureDate.equals("睡前")) {
				float BGV = Float.parseFloat(BGValue);
				if (BGV<4||BGV>8) {
					rate_two.setTextColor(getResources().getColor(R.color.red));
				} else {
					rate_two.setTextColor(getResources().getColor(R.color.black));
				}
			} else {
				float BGV = Float.parseFloat(BGValue);
				if (BGV<4||BGV>10) {
					rate_two.setTextColor(getResources().getColor(R.color.red));
				} else {
					rate_two.setTextColor(getResources().getColor(R.color.black));
				}
			}
			rate_three.setText("毫摩尔/升");
			rate_time.setText(BGMeasureDate);
			rate_user.setText(CareUserID);
			if (Content.length() == 0) {
				rate_write.setVisibility(View.VISIBLE);
				rate_content.setVisibility(View.GONE);
			} else {
				rate_write.setVisibility(View.GONE);
				rate_content.setVisibility(View.VISIBLE);
				rate_content.setText(Content);
			}
		} else if (flag_detail.equals("23")) {
			UserID.setVisibility(View.VISIBLE);
			measure_detail.setVisibility(View.VISIBLE);
			remember_detail.setVisibility(View.GONE);
			rate_one.setText("心率：");
			rate_two.setText(HRValue);
			// Integer.parseInt requires a plain integer string here; a value such as "72.5" would
			// throw.
			int h = Integer.parseInt(HRValue);
			if (h<60||h>100) {
				rate_two.setTextColor(getResources().getColor(R.color.red));
			} else {
				rate_two.setTextColor(getResources().getColor(R.color.black));
			}
			rate_three.setText("次/分");
			rate_time.setText(HRMeasureDate);
			rate_user.setText(CareUserID);
			if (Content.length() == 0) {
				rate_write.setVisibility(View.VISIBLE);
				rate_content.setVisibility(View.GONE);
			} else {
				rate_write.setVisibility(View.GONE);
				rate_content.setVisibility(View.VISIBLE);
				rate_content.setText(Content);
			}
		} else if (flag_detail.equals("24")) {
			UserID.setVisibility(View.VISIBLE);
			measure_detail.setVisibility(View.VISIBLE);
			remember_detail.setVisibility(View.GONE);
			rate_one.setText("运动：");
			rate_two.setText(StepValue);
			rate_three.setText("步");
			rate_time.setText(StepMeasureDate);
			rate_user.setText(CareUserID);
			if (Content.length() == 0) {
				rate_write.setVisibility(View.VISIBLE);
				rate_content.setVisibility(View.GONE);
			} else {
				rate_write.setVisibility(View.GONE);
				rate_content.setVisibility(View.VISIBLE);
				rate_content.setText(Content);
			}
		} else if (flag_detail.equals("25")) {
			UserID.setVisibility(View.VISIBLE);
			measure_detail.setVisibility(View.VISIBLE);
			remember_detail.setVisibility(View.GONE);
			rate_one.setText("体重：");
			rate_two.setText(WeightValue);
			rate_three.setText("千克");
			rate_time.setText(WeigthMeasureDate);
			rate_user.setText(CareUserID);
			if (Content.length() == 0) {
				rate_write.setVisibility(View.VISIBLE);
				rate_content.setVisibility(View.GONE);
			} else {
				rate_write.setVisibility(View.GONE);
				rate_content.setVisibility(View.VISIBLE);
				rate_content.setText(Content);
			}
		} else if (flag_detail.equals("3")) {
			diet_detail.setVisibility(View.VISIBLE);
			UserID.setVisibility(View.VISIBLE);
			diet_time.setText(YinshiTime);
			Log.e("EatKinds", "" + EatKinds);
			// A null value, or the literal text "null", hides that whole row; for example EatKinds
			// "null" removes type_linear.
			if (EatKinds != null && !EatKinds.equals("null")) {
				diet_type.setText(EatKinds);
			} else {
				type_linear.setVisibility(View.GONE);
			}
			Log.e("EatTastes", "" + EatTastes);
			if (EatTastes != null && !EatTastes.equals("null")) {
				diet_flavor.setText(EatTastes);
			} else {
				flavor_linear.setVisibility(View.GONE);
			}
			rate_user.setText(CareUserID);
			if (Content.length() == 0) {
				rate_write.setVisibility(View.VISIBLE);
				rate_content.setVisibility(View.GONE);
			} else {
				rate_write.setVisibility(View.GONE);
				rate_content.setVisibility(View.VISIBLE);
				rate_content.setText(Content);
			}
			if(ImagePaths!=null&&ImagePaths.length>0){
				ShowImage();
			}
		} else if (flag_detail.equals("4")) {
			treatment_detail.setVisibility(View.VISIBLE);
			UserID.setVisibility(View.VISIBLE);
			treatment_conclusion.setText(DiagnosisResult);
			treatment_hospital.setText(DiagnosisHospital);
			rate_user.setText(CareUserID);
			if (Content.length() == 0) {
				rate_write.setVisibility(View.VISIBLE);
				rate_content.setVisibility(View.GONE);
			} else {
				rate_write.setVisibility(View.GONE);
				rate_content.setVisibility(View.VISIBLE);
				rate_content.setText(Content);
			}
			if(ImagePaths!=null&&ImagePaths.length>0){
				ShowImage();
			}
		} else if (flag_detail.equals("5")) {
			medication_detail.setVisibility(View.VISIBLE);
			UserID.setVisibility(View.VISIBLE);
			medication_time.setText(FuyaoTime);
			rate_user.setText(CareUserID);
			if (Content.length() == 0) {
				rate_write.setVisibility(View.VISIBLE);
				rate_content.setVisibility(View.GONE);
			} else {
				rate_write.setVisibility(View.GONE);
				rate_content.setVisibility(View.VISIBLE);
				rate_content.setText(Content);
			}
			if(ImagePaths!=null&&ImagePaths.length>0){
				ShowImage();
			}
		} else if (flag_detail.equals("63")) {
			measure_detail.setVisibility(View.VISIBLE);
			equipment_detail.setVisibility(View.VISIBLE);
			rate_one.setText("心率：");
			rate_two.setText(HRValue);
			rate_three.setText("次/分");
			equipment_time.setText("测量时间:");
			rate_time.setText(HRMeasureDate);
			device_named.setText(DeviceNamed);
		} else if (flag_detail.equals("64")) {
			measure_detail.setVisibility(View.VISIBLE);
			equipment_detail.setVisibility(View.VISIBLE);
			rate_one.setText("运动：");
			rate_two.setText(StepValue);
			rate_three.setText("步");
			equipment_time.setText("上传时间:");
			rate_time.setText(StepMeasureDate);
			device_named.setText(DeviceNamed);
		}
	}

	//显示上传的图片的数据
	private void ShowImage() {
		// Chooses a layout by exact count. One or two images get their own layouts, three to nine
		// use the grid, and more than nine match no branch, so no image is shown.
		if(ImagePaths.length==1){  //当最后图片的个数只有一张的时候
			pic_only_one.setVisibility(View.VISIBLE);
			remember_detail_picOne.setVisibility(View.VISIBLE);
			utils.uploadimageview(remember_detail_picOne, ImagePaths[0], "200", RememberDetailActivity.this);
		}else if(ImagePaths.length==2){  //当最后的图片个数只有两张时候
			pic_one_to_two.setVisibility(View.VISIBLE);
			pic_two_first.setVisibility(View.VISIBLE);
			pic_two_second.setVisibility(View.VISIBLE);
			utils.uploadimageview(pic_two_first, ImagePaths[0], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_two_second, ImagePaths[1], "200", RememberDetailActivity.this);
		}else if(ImagePaths.length==3){  //当最后的图片个数只有三张时候
			pic_one_to_nine.setVisibility(View.VISIBLE);
			layout_one.setVisibility(View.VISIBLE);
			pic_one.setVisibility(View.VISIBLE);
			pic_two.setVisibility(View.VISIBLE);
			pic_three.setVisibility(View.VISIBLE);
			layout_two.setVisibility(View.GONE);
			pic_four.setVisibility(View.GONE);
			pic_five.setVisibility(View.GONE);
			pic_six.setVisibility(View.GONE);
			layout_three.setVisibility(View.GONE);
			pic_seven.setVisibility(View.GONE);
			pic_eight.setVisibility(View.GONE);
			pic_nine.setVisibility(View.GONE);
			utils.uploadimageview(pic_one, ImagePaths[0], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_two, ImagePaths[1], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_three, ImagePaths[2], "200", RememberDetailActivity.this);
		} else if (ImagePaths.length==4){
			pic_one_to_nine.setVisibility(View.VISIBLE);
			layout_one.setVisibility(View.VISIBLE);
			pic_one.setVisibility(View.VISIBLE);
			pic_two.setVisibility(View.VISIBLE);
			pic_three.setVisibility(View.VISIBLE);
			layout_two.setVisibility(View.VISIBLE);
			pic_four.setVisibility(View.VISIBLE);
			pic_five.setVisibility(View.INVISIBLE);
			pic_six.setVisibility(View.INVISIBLE);
			layout_three.setVisibility(View.GONE);
			pic_seven.setVisibility(View.GONE);
			pic_eight.setVisibility(View.GONE);
			pic_nine.setVisibility(View.GONE);
			utils.uploadimageview(pic_one, ImagePaths[0], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_two, ImagePaths[1], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_three, ImagePaths[2], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_four, ImagePaths[3], "200", RememberDetailActivity.this);
		} else if (ImagePaths.length==5){
			pic_one_to_nine.setVisibility(View.VISIBLE);
			layout_one.setVisibility(View.VISIBLE);
			pic_one.setVisibility(View.VISIBLE);
			pic_two.setVisibility(View.VISIBLE);
			pic_three.setVisibility(View.VISIBLE);
			layout_two.setVisibility(View.VISIBLE);
			pic_four.setVisibility(View.VISIBLE);
			pic_five.setVisibility(View.VISIBLE);
			pic_six.setVisibility(View.INVISIBLE);
			layout_three.setVisibility(View.GONE);
			pic_seven.setVisibility(View.GONE);
			pic_eight.setVisibility(View.GONE);
			pic_nine.setVisibility(View.GONE);
			utils.uploadimageview(pic_one, ImagePaths[0], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_two, ImagePaths[1], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_three, ImagePaths[2], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_four, ImagePaths[3], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_five, ImagePaths[4], "200", RememberDetailActivity.this);
		} else if (ImagePaths.length==6){
			pic_one_to_nine.setVisibility(View.VISIBLE);
			layout_one.setVisibility(View.VISIBLE);
			pic_one.setVisibility(View.VISIBLE);
			pic_two.setVisibility(View.VISIBLE);
			pic_three.setVisibility(View.VISIBLE);
			layout_two.setVisibility(View.VISIBLE);
			pic_four.setVisibility(View.VISIBLE);
			pic_five.setVisibility(View.VISIBLE);
			pic_six.setVisibility(View.VISIBLE);
			layout_three.setVisibility(View.GONE);
			pic_seven.setVisibility(View.GONE);
			pic_eight.setVisibility(View.GONE);
			pic_nine.setVisibility(View.GONE);
			utils.uploadimageview(pic_one, ImagePaths[0], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_two, ImagePaths[1], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_three, ImagePaths[2], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_four, ImagePaths[3], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_five, ImagePaths[4], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_six, ImagePaths[5], "200", RememberDetailActivity.this);
		} else if (ImagePaths.length==7){
			pic_one_to_nine.setVisibility(View.VISIBLE);
			layout_one.setVisibility(View.VISIBLE);
			pic_one.setVisibility(View.VISIBLE);
			pic_two.setVisibility(View.VISIBLE);
			pic_three.setVisibility(View.VISIBLE);
			layout_two.setVisibility(View.VISIBLE);
			pic_four.setVisibility(View.VISIBLE);
			pic_five.setVisibility(View.VISIBLE);
			pic_six.setVisibility(View.VISIBLE);
			layout_three.setVisibility(View.VISIBLE);
			pic_seven.setVisibility(View.VISIBLE);
			pic_eight.setVisibility(View.INVISIBLE);
			pic_nine.setVisibility(View.INVISIBLE);
			utils.uploadimageview(pic_one, ImagePaths[0], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_two, ImagePaths[1], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_three, ImagePaths[2], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_four, ImagePaths[3], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_five, ImagePaths[4], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_six, ImagePaths[5], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_seven, ImagePaths[6], "200", RememberDetailActivity.this);
		} else if (ImagePaths.length==8){
			pic_one_to_nine.setVisibility(View.VISIBLE);
			layout_one.setVisibility(View.VISIBLE);
			pic_one.setVisibility(View.VISIBLE);
			pic_two.setVisibility(View.VISIBLE);
			pic_three.setVisibility(View.VISIBLE);
			layout_two.setVisibility(View.VISIBLE);
			pic_four.setVisibility(View.VISIBLE);
			pic_five.setVisibility(View.VISIBLE);
			pic_six.setVisibility(View.VISIBLE);
			layout_three.setVisibility(View.VISIBLE);
			pic_seven.setVisibility(View.VISIBLE);
			pic_eight.setVisibility(View.VISIBLE);
			pic_nine.setVisibility(View.INVISIBLE);
			utils.uploadimageview(pic_one, ImagePaths[0], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_two, ImagePaths[1], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_three, ImagePaths[2], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_four, ImagePaths[3], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_five, ImagePaths[4], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_six, ImagePaths[5], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_seven, ImagePaths[6], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_eight, ImagePaths[7], "200", RememberDetailActivity.this);
		} else if (ImagePaths.length==9){
			pic_one_to_nine.setVisibility(View.VISIBLE);
			layout_one.setVisibility(View.VISIBLE);
			pic_one.setVisibility(View.VISIBLE);
			pic_two.setVisibility(View.VISIBLE);
			pic_three.setVisibility(View.VISIBLE);
			layout_two.setVisibility(View.VISIBLE);
			pic_four.setVisibility(View.VISIBLE);
			pic_five.setVisibility(View.VISIBLE);
			pic_six.setVisibility(View.VISIBLE);
			layout_three.setVisibility(View.VISIBLE);
			pic_seven.setVisibility(View.VISIBLE);
			pic_eight.setVisibility(View.VISIBLE);
			pic_nine.setVisibility(View.VISIBLE);
			utils.uploadimageview(pic_one, ImagePaths[0], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_two, ImagePaths[1], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_three, ImagePaths[2], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_four, ImagePaths[3], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_five, ImagePaths[4], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_six, ImagePaths[5], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_seven, ImagePaths[6], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_eight, ImagePaths[7], "200", RememberDetailActivity.this);
			utils.uploadimageview(pic_nine, ImagePaths[8], "200", RememberDetailActivity.this);
		}
	}
}
