/*
 * Backs a ListView of health-diary entries. getView inflates one row per entry and chooses which
 * section layouts to show from the entry's diary type and from whether it has text and images. It
 * also wires each row's pop menu to two actions. Delete removes every entry of that row's date:
 * deleteone posts to the server and, on success, prunes the shared list and refreshes. Add opens a
 * full-screen chooser that starts one of five record screens preset to that date. Rows should
 * arrive grouped by diary date, because the date header is shown only on the first row of each
 * run.
 */
package com.elvetec.newcare.adapater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.View.progress;
import com.elvetec.newcare.bean.GetCareUserSetInfoRetuenValue;
import com.elvetec.newcare.bean.GetLoginUserInfoReturnValue;
import com.elvetec.newcare.bean.HealthDiaryDeleteOneDay;
import com.elvetec.newcare.bean.HealthDiaryGetRecordResulet;
import com.elvetec.newcare.ui.CarePersonalMessageActivity;
import com.elvetec.newcare.ui.DietRecordActivity;
import com.elvetec.newcare.ui.HealthRecordActivity;
import com.elvetec.newcare.ui.MeasureMentreCordActivity;
import com.elvetec.newcare.ui.MedicIneActivity;
import com.elvetec.newcare.ui.RemembeRatrandomActivity;
import com.elvetec.newcare.ui.TreatmentRecordActivity;
import com.elvetec.newcare.ui.weight.BadgeView;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthRecordListAdapater extends BaseAdapter {
	/**
	 * Entries to display, held by reference. getCount, getItem and getView index into this list
	 * directly, and deleteone removes items from the same ArrayList object, so whoever passed it
	 * in sees those removals too.
	 */
	ArrayList<HealthDiaryGetRecordResulet> ReturnValue;
	Context	c;
	/**
	 * Busy indicator shown once a delete is confirmed. It is dismissed by both the success and the
	 * failure callback of deleteone.
	 */
	progress progressDialog;
	public static GetLoginUserInfoReturnValue values;
	/**
	 * Turns the HealthDiaryDeleteOneDay request object into the JSON string sent as the content
	 * form parameter.
	 */
	Gson gson =new Gson();

	/**
	 * The context must be an Activity, because the delete and add click handlers cast it to
	 * Activity for the network check, the window decor view and runOnUiThread.
	 */
	public HealthRecordListAdapater(ArrayList<HealthDiaryGetRecordResulet> ReturnValue,Context c) {
		this.ReturnValue=ReturnValue;
		this.c=c;
		// One progress indicator is built per adapter, with an empty message, and reused for every
		// delete made from any row.
		progressDialog = new progress(c, "");

	}

	@Override
	public int getCount() {
		return ReturnValue.size();
	}

	@Override
	public Object getItem(int position) {
		return ReturnValue.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so item ids cannot tell rows apart.
		return 0;
	}
	public static GetCareUserSetInfoRetuenValue value;
	@Override
	public View getView(final int position, View convertView, ViewGroup paret) {
		// A new row is inflated on every call and convertView is never reused, so each row starts
		// from the layout's default visibilities. The branches below only switch sections on or
		// off and never reset them, which relies on that clean start.
		View view=View.inflate(c, R.layout.health_record_list_item, null);
		LinearLayout	noclic = (LinearLayout) view.findViewById(R.id.noclic);
		LinearLayout	titlenoclick = (LinearLayout) view.findViewById(R.id.title_noclick);
		LinearLayout title=(LinearLayout) view.findViewById(R.id.health_list_item_title);
		LinearLayout list_item_other= (LinearLayout) view.findViewById(R.id.list_item_other);
		TextView date=(TextView) view.findViewById(R.id.health_list_item_date);
		TextView xingqi=(TextView) view.findViewById(R.id.health_list_item_xingqi);
		TextView weather=(TextView) view.findViewById(R.id.health_list_item_tianqi);
		TextView tmp=(TextView) view.findViewById(R.id.health_list_item_wendu);
		TextView Wind=(TextView) view.findViewById(R.id.health_list_item_fengli);
		TextView lastX=(TextView) view.findViewById(R.id.health_list_item_lastX);
		ImageView other=(ImageView) view.findViewById(R.id.health_list_item_other);
		final LinearLayout pop=(LinearLayout) view.findViewById(R.id.healthrecordlistpop);
		LinearLayout yslin = (LinearLayout) view.findViewById(R.id.alldatelin1);//饮食隐藏时间
		View Buji=view.findViewById(R.id.buji);
		View DeleteOne=view.findViewById(R.id.deleteone);
		/**
		 * 只是文字和文字加图片
		 */
		FrameLayout onlywenziFramelayout=(FrameLayout) view.findViewById(R.id.health_listview_item_onlywenzi_framelayout);
		TextView onlywenziTextContent=(TextView) view.findViewById(R.id.health_listview_item_onlywenzi_textview);
		FrameLayout TxOrPicFramelayout=(FrameLayout) view.findViewById(R.id.health_listview_item_wenziorpic_framelayout);
		TextView TxOrPicTextContent=(TextView) view.findViewById(R.id.health_listview_item_wenziorpic_textview);
		ImageView TxOrPicIg=(ImageView) view.findViewById(R.id.health_listview_item_wenziorpic_ig);
		TextView TxOrPicAllNum=(TextView) view.findViewById(R.id.health_listview_item_wenziorpic_allnum);
		/**
		 * 小于4张图片显示全部
		 */
		LinearLayout allpic=(LinearLayout) view.findViewById(R.id.health_listview_item_allpic_framelayout);
		ImageView ig1=(ImageView) view.findViewById(R.id.allpic_ig1);
		ImageView ig2=(ImageView) view.findViewById(R.id.allpic_ig2);
		ImageView ig3=(ImageView) view.findViewById(R.id.allpic_ig3);
		ImageView ig4=(ImageView) view.findViewById(R.id.allpic_ig4);
		TextView allpic4num=(TextView) view.findViewById(R.id.health_listview_item_allpic4_allnum);

		/**
		 * 测量
		 */
		RelativeLayout clre=(RelativeLayout) view.findViewById(R.id.heanlth_list_clre);
		TextView cldw= (TextView) view.findViewById(R.id.item_cl_dw);
		TextView clname= (TextView) view.findViewById(R.id.item_cl_name);
		TextView High= (TextView) view.findViewById(R.id.item_cl_high);
		TextView low= (TextView) view.findViewById(R.id.item_cl_low);
		TextView isquick= (TextView) view.findViewById(R.id.item_cl_hdquiclk);
		TextView clcontent= (TextView) view.findViewById(R.id.item_cl_content);
		TextView cldate= (TextView) view.findViewById(R.id.item_cl_date);
		ImageView cldateig= (ImageView) view.findViewById(R.id.item_cl_image);
		ImageView isdevice= (ImageView) view.findViewById(R.id.item_cl_isdevice);
        /**
         * 饮食
         */
		RelativeLayout dietre=(RelativeLayout) view.findViewById(R.id.diet_re);
		View allone = view.findViewById(R.id.dietallone);
		TextView dietcontent=(TextView) view.findViewById(R.id.diet_content);
		TextView dietdatetx=(TextView) view.findViewById(R.id.diet_datetx);
		TextView diettypetx=(TextView) view.findViewById(R.id.diet_typetx);
		TextView diettastetx=(TextView) view.findViewById(R.id.diet_kouweitx);
		ImageView dietimage =(ImageView) view.findViewById(R.id.diet_wenorpicimage);
		ImageView dietdateig=(ImageView) view.findViewById(R.id.diet_date);
		ImageView diettype=(ImageView) view.findViewById(R.id.diet_type);
		ImageView diettaste=(ImageView) view.findViewById(R.id.diet_kouw);
		TextView dietimagenum=(TextView) view.findViewById(R.id.diet_wenorpicimagenum);
		/**
		 * 只有字
		 */
		RelativeLayout dietallconre=(RelativeLayout) view.findViewById(R.id.diet_allcon_re);
		LinearLayout allconlin=(LinearLayout) view.findViewById(R.id.allconlin);
		TextView dietallconcontent=(TextView) view.findViewById(R.id.diet_allcon_content);
		TextView dietallcondatetx=(TextView) view.findViewById(R.id.diet_allcon_datetx);
		TextView dietallcontypetx=(TextView) view.findViewById(R.id.diet_allcon_typetx);
		TextView dietallcontastetx=(TextView) view.findViewById(R.id.diet_allcon_kouweitx);
		ImageView dietallcondateig=(ImageView) view.findViewById(R.id.diet_allcon_date);
		ImageView dietallcontype=(ImageView) view.findViewById(R.id.diet_allcon_type);
		ImageView dietallcontaste=(ImageView) view.findViewById(R.id.diet_allcon_kouw);
		ImageView dietallcontaste1=(ImageView) view.findViewById(R.id.diet_allcon_kouw1);
		TextView dietallcontastetx1=(TextView) view.findViewById(R.id.diet_allcon_kouweitx1);
		/**
		 * 只有图片
		 */
		RelativeLayout dietallpicre=(RelativeLayout) view.findViewById(R.id.diet_allpic_re);
		LinearLayout dietallpiclin=(LinearLayout) view.findViewById(R.id.allpic_lins);
		TextView dietallpicdatetx=(TextView) view.findViewById(R.id.diet_allpic_datetx);
		TextView dietallpictypetx=(TextView) view.findViewById(R.id.diet_allpic_typetx);
		TextView dietallpictastetx=(TextView) view.findViewById(R.id.diet_allpic_kouweitx);
		ImageView dietallpicdateig=(ImageView) view.findViewById(R.id.diet_allpic_date);
		ImageView dietallpictype=(ImageView) view.findViewById(R.id.diet_allpic_type);
		ImageView dietallpictaste=(ImageView) view.findViewById(R.id.diet_allpic_kouw);
		ImageView dietallpictaste1=(ImageView) view.findViewById(R.id.diet_allpic_kouw1);
		TextView dietallpictastetx1=(TextView) view.findViewById(R.id.diet_allpic_kouweitx1);
		ImageView dietallpiig1=(ImageView) view.findViewById(R.id.diet_allpic_ig1);
		ImageView dietallpiig2=(ImageView) view.findViewById(R.id.diet_allpic_ig2);
		ImageView dietallpiig3=(ImageView) view.findViewById(R.id.diet_allpic_ig3);
		ImageView dietallpiig4=(ImageView) view.findViewById(R.id.diet_allpic_ig4);
		TextView dietallpiig4num=(TextView) view.findViewById(R.id.diet_allpic_ig4_num);
		TextView xie=(TextView) view.findViewById(R.id.xie);
		// Empty listeners make the header strip and this area clickable. Taps on them are then
		// consumed by the child view instead of reaching the ListView's item click handling.
		titlenoclick.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		noclic.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});
		// The edit menu depends on permissions only when HealthRecordActivity.value is set. In
		// that case the flag from CarePersonalMessageActivity.value decides whether the overflow
		// icon shows, and when editing is not allowed the larger tap area is disabled too. When
		// HealthRecordActivity.value is null, both stay at their layout defaults.
		if(HealthRecordActivity.value!=null){
			if(CarePersonalMessageActivity.value.isEditHisHealthData()){
				other.setVisibility(View.VISIBLE);
			}else{
				other.setVisibility(View.GONE);
				list_item_other.setEnabled(false);
			}
		}

		// Hides the date header when this row has the same diary date as the row above, so each
		// date gets one header only if its entries are adjacent. For dates [A, A, B], headers
		// appear on rows 0 and 2. The position != 0 test guards the position-1 lookup.
		if(position!=0&&ReturnValue.get(position).getDiaryDate().
				equals(ReturnValue.get(position-1).getDiaryDate())){
			title.setVisibility(View.GONE);
		}

		// Both strings come from the same parsed diary date: the weekday goes on the first line
		// and the year/month form on the line below.
		String zhou=utils.toxingqi(utils.StringToDate(ReturnValue.get(position).getDiaryDate()));
		String xingqis=utils.DateToStringyearormonth
				(utils.StringToDate(ReturnValue.get(position).getDiaryDate()));
		xingqi.setText(zhou+"\n"+xingqis);
		// Only the final row shows the lastX view.
		if(position==ReturnValue.size()-1){
			lastX.setVisibility(View.VISIBLE);
		}
		try {
			// A midnight time is appended because IsToday is given a date-and-time string. Any
			// exception here is only printed, and the date text stays at its layout default.
			String dates= ReturnValue.get(position).getDiaryDate()+" 00:00";
			if(utils.IsToday(dates)){
				date.setText("今天");
			}else{
				// Rows that are not today show whatever getDayByTimeStamp derives from the date's
				// epoch milliseconds, turned into a string.
				date.setText(utils.getDayByTimeStamp(utils.StringToDate
						(ReturnValue.get(position).getDiaryDate()).getTime())+"");
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		weather.setText(ReturnValue.get(position).getWeather().getWetherInfo());
		// Minimum and maximum temperatures are truncated toward zero by intValue, not rounded:
		// 12.7 and 25.3 display as 12/25℃.
		tmp.setText( new Double( ReturnValue.get(position).getWeather().getTmpMin()).intValue()+"/"+
				new Double( ReturnValue.get(position).getWeather().getTmpMax()).intValue()+"℃");
		Wind.setText(ReturnValue.get(position).getWeather().getWind());
		// Diary types 1 to 6 each choose their own sections. Any other type value leaves only the
		// header, weather and menu filled in.
		switch (ReturnValue.get(position).getDiaryType()) {
			// Type 1 tests three layouts in order. Text plus images shows the text with the first
			// image, and a count badge when there is more than one image. Images without text fill
			// up to four thumbnails. Anything else shows the text layout alone, including an entry
			// with neither text nor images.
			case 1:
				//文字
				if(ReturnValue.get(position).getImagePaths()!=null&&ReturnValue.get(position).
						getImagePaths().length>0&&ReturnValue.get(position).getContent()!=null&&ReturnValue.get(position).
						getContent().length()>0){
					TxOrPicFramelayout.setVisibility(View.VISIBLE);
					TxOrPicTextContent.setText(ReturnValue.get(position).getContent());
					utils.uploadimageview(TxOrPicIg, ReturnValue.get(position).
							getImagePaths()[0], "200", c);
					// The badge holds the total image count, for example 3 for three images, while
					// only the first image is drawn beside the text.
					if(ReturnValue.get(position).getImagePaths().length>1){
						BadgeView badge1 = new BadgeView(c, TxOrPicAllNum);
						badge1.setText(ReturnValue.get(position).getImagePaths().length+"");
						badge1.setTextSize(12);
						badge1.show();
					}
				}else

					//没有文字只有图片
					if(ReturnValue.get(position).getImagePaths()!=null&&ReturnValue.get(position).
							getImagePaths().length>0&&(ReturnValue.get(position).getContent()==null||ReturnValue.get(position).getContent().length()==0)){
						// Reached when there is at least one image and the content is null or
						// empty.
						allpic.setVisibility(View.VISIBLE);
						// Images go to ig1 to ig4 in order, one view per path. With more than
						// four, only the first four are drawn and the badge shows the full count:
						// seven images give four thumbnails and a badge of 7.
						if(ReturnValue.get(position).getImagePaths().length ==1){
							utils.uploadimageview(ig1, ReturnValue.get(position).
									getImagePaths()[0], "200", c);
						}
						else if(ReturnValue.get(position).getImagePaths().length ==2){
							utils.uploadimageview(ig1, ReturnValue.get(position).
									getImagePaths()[0], "200", c);
							utils.uploadimageview(ig2, ReturnValue.get(position).
									getImagePaths()[1], "200", c);
						}
						else if(ReturnValue.get(position).getImagePaths().length ==3){
							utils.uploadimageview(ig1, ReturnValue.get(position).
									getImagePaths()[0], "200", c);
							utils.uploadimageview(ig2, ReturnValue.get(position).
									getImagePaths()[1], "200", c);
							utils.uploadimageview(ig3, ReturnValue.get(position)
									.getImagePaths()[2], "200", c);
						}
						else if(ReturnValue.get(position).getImagePaths().length ==4){
							utils.uploadimageview(ig1, ReturnValue.get(position).
									getImagePaths()[0], "200", c);
							utils.uploadimageview(ig2, ReturnValue.get(position).
									getImagePaths()[1], "200", c);
							utils.uploadimageview(ig3, ReturnValue.get(position)
									.getImagePaths()[2], "200", c);
							utils.uploadimageview(ig4, ReturnValue.get(position).
									getImagePaths()[3], "200", c);
						}else if(ReturnValue.get(position).getImagePaths().length >4){
							utils.uploadimageview(ig1, ReturnValue.get(position).
									getImagePaths()[0], "200", c);
							utils.uploadimageview(ig2, ReturnValue.get(position).
									getImagePaths()[1], "200", c);
							utils.uploadimageview(ig3, ReturnValue.get(position)
									.getImagePaths()[2], "200", c);
							utils.uploadimageview(ig4, ReturnValue.get(position).
									getImagePaths()[3], "200", c);
							BadgeView badge1 = new BadgeView(c, allpic4num);
							badge1.setText(ReturnValue.get(position).getImagePaths().length+"");
							badge1.setTextSize(12);
							badge1.show();
						}
					}

					//没有图片有字
					else{
						// Reached when imagePaths is null or empty. Content may be null or empty
						// here too, and then the text view shows nothing.
						onlywenziTextContent.setText(ReturnValue.get(position).getContent());
						onlywenziFramelayout.setVisibility(View.VISIBLE);
					}
				break;
			// Type 2 fills the shared measurement layout according to getDiaryTypeHealthData: 1
			// blood pressure, 2 blood sugar, 3 heart rate, 4 steps, 5 weight. Any other subtype
			// leaves the layout visible with its defaults.
			case 2:
				//测量记录
				clre.setVisibility(View.VISIBLE);
				switch (ReturnValue.get(position).getDiaryTypeHealthData()) {
					case 1:
						//血压
						xie.setVisibility(View.VISIBLE);
						clname.setText("血压:");
						// Systolic outside 90–140 turns the high value red, and diastolic outside
						// 60–90 turns the low value red, each judged on its own. For example,
						// 150/85 colours only the high value and 120/95 only the low one. The
						// bounds 140, 90 and 60 themselves stay uncoloured.
						if(ReturnValue.get(position).getBPHighPressureValue()>140||
								ReturnValue.get(position).getBPHighPressureValue()<90){
							High.setTextColor(Color.rgb(255, 0, 0));
							High.setText(ReturnValue.get(position).getBPHighPressureValue() +"");
							low.setText(ReturnValue.get(position).getBPLowPressureValue() +"");
						}else{
							High.setText(ReturnValue.get(position).getBPHighPressureValue() +"");
							low.setText(ReturnValue.get(position).getBPLowPressureValue() +"");
						}
						if(ReturnValue.get(position).getBPLowPressureValue()>90||
								ReturnValue.get(position).getBPLowPressureValue()<60){
							low.setTextColor(Color.rgb(255, 0, 0));
							High.setText(ReturnValue.get(position).getBPHighPressureValue() +"");
							low.setText(ReturnValue.get(position).getBPLowPressureValue() +"");
						}else{
							High.setText(ReturnValue.get(position).getBPHighPressureValue() +"");
							low.setText(ReturnValue.get(position).getBPLowPressureValue() +"");
						}
						cldw.setText("毫米汞柱");
						// The note is shown only when it is non-empty; otherwise the note view is
						// removed entirely.
						if(ReturnValue.get(position).getContent()!=null&&ReturnValue.get(position).getContent().length()>0){
							clcontent.setText(ReturnValue.get(position).getContent());
						}else{
							clcontent.setVisibility(View.GONE);
						}
						cldate.setText(ReturnValue.get(position).getBPMeasureDate());
						// Manually entered measurements hide both the status badge and the device
						// marker; only type 6 rows show them.
						isquick.setVisibility(View.GONE);
						isdevice.setVisibility(View.GONE);
						break;
					case 2:
						//血糖
						clname.setText("血糖:");
						// Blood sugar uses only the high value view; the low view is removed
						// further down.
						High.setText(ReturnValue.get(position).getBGValue() +"");
						// The wider 4–10 range applies when BGMeasureDate is none of the four
						// labels for before breakfast, before lunch, before dinner and bedtime.
						// For those four labels the upper limit drops to 8. A value of 9 is
						// therefore red under one of those labels and uncoloured under any other.
						if(   !(ReturnValue.get(position).getBGMeasureDate().equals("早餐前"))
								&&!(ReturnValue.get(position).getBGMeasureDate()).equals("午餐前")
								&&!(ReturnValue.get(position).getBGMeasureDate().equals("晚餐前"))
								&&!(ReturnValue.get(position).getBGMeasureDate().equals("睡前"))){
							if(ReturnValue.get(position).getBGValue()<4
									||ReturnValue.get(position).getBGValue()>10
									){
								High.setTextColor(Color.rgb(255, 0, 0));
							}

						}else{
							if(ReturnValue.get(position).getBGValue()<4
									||ReturnValue.get(position).getBGValue()>8
									){
								High.setTextColor(Color.rgb(255, 0, 0));
							}
						}
						low.setVisibility(View.GONE);
						cldw.setText("毫摩尔/升");
						if(ReturnValue.get(position).getContent()!=null
								&&ReturnValue.get(position).getContent().length()>0){
							clcontent.setText(ReturnValue.get(position).getContent());
						}else{
							clcontent.setVisibility(View.GONE);
						}
						cldate.setText(ReturnValue.get(position).getBGMeasureDate());
						isquick.setVisibility(View.GONE);
						isdevice.setVisibility(View.GONE);
						break;
					case 3:
						//心率
						clname.setText("心率:");
						High.setText(ReturnValue.get(position).getHRValue() +"");
						// Heart rate outside 60–100 is shown in red; exactly 60 or 100 counts as
						// normal.
						if(ReturnValue.get(position).getHRValue()<60||ReturnValue.get(position).getHRValue()>100){
							High.setTextColor(Color.rgb(255, 0, 0));
						}
						low.setVisibility(View.GONE);
						cldw.setText("次/分");
						if(ReturnValue.get(position).getContent()!=null
								&&ReturnValue.get(position).getContent().length()>0){
							clcontent.setText(ReturnValue.get(position).getContent());
						}else{
							clcontent.setVisibility(View.GONE);
						}
						cldate.setText(ReturnValue.get(position).getHRMeasureDate());
						isquick.setVisibility(View.GONE);
						isdevice.setVisibility(View.GONE);
						break;
					case 4:
						//步数
						clname.setText("运动:");
						// Steps, like weight below, have no range check, so these values are never
						// coloured.
						High.setText(ReturnValue.get(position).getStepValue() +"");
						low.setVisibility(View.GONE);
						cldw.setText("步");
						if(ReturnValue.get(position).getContent()!=null
								&&ReturnValue.get(position).getContent().length()>0){
							clcontent.setText(ReturnValue.get(position).getContent());
						}else{
							clcontent.setVisibility(View.GONE);
						}

						cldate.setText(ReturnValue.get(position).getStepMeasureDate());
						isquick.setVisibility(View.GONE);
						isdevice.setVisibility(View.GONE);
						break;
					case 5:
						//体重
						clname.setText("体重:");
						High.setText(ReturnValue.get(position).getWeightValue() +"");
						low.setVisibility(View.GONE);
						cldw.setText("千克");
						if(ReturnValue.get(position).getContent()!=null
								&&ReturnValue.get(position).getContent().length()>0){
							clcontent.setText(ReturnValue.get(position).getContent());
						}else{
							clcontent.setVisibility(View.GONE);
						}

						cldate.setText(ReturnValue.get(position).getWeigthMeasureDate());
						isquick.setVisibility(View.GONE);
						isdevice.setVisibility(View.GONE);
						break;
				}
				break;
			// Type 3 shows one of three diet layouts: text with images, text only, or images only.
			// An optional field (YinshiTime, EatKinds, EatTastes) is treated as missing when it is
			// null, empty or the literal string "null". A missing field hides its text and its
			// icon together.
			case 3:
				//饮食
				if(ReturnValue.get(position).getContent()!=null&&
						ReturnValue.get(position).getContent().length()>0&&
						!ReturnValue.get(position).getContent().equals("null")&&
						ReturnValue.get(position).getImagePaths()!=null&&
						ReturnValue.get(position).getImagePaths().length>0){
					// The text-with-images layout needs non-empty text that is not "null" and at
					// least one image. It shows the first image, plus a count badge when there are
					// several.
					dietre.setVisibility(View.VISIBLE);
					dietcontent.setText(ReturnValue.get(position).getContent());
					utils.uploadimageview(dietimage, ReturnValue.get(position).
							getImagePaths()[0], "200", c);
					if(ReturnValue.get(position).getImagePaths().length>1){
						BadgeView	badge1 = new BadgeView(c, dietimagenum);
						badge1.setText(ReturnValue.get(position).getImagePaths().length+"");
						badge1.setTextSize(12);
						badge1.show();
					}
					if(ReturnValue.get(position).getYinshiTime()!=null&&
							!ReturnValue.get(position).getYinshiTime().equals("null")&&
							ReturnValue.get(position).getYinshiTime().length()>0){
						dietdatetx.setText(ReturnValue.get(position).getYinshiTime());
					}else{
						dietdatetx.setVisibility(View.GONE);
						dietdateig.setVisibility(View.GONE);
					}
					if(ReturnValue.get(position).getEatKinds()!=null&&
							!ReturnValue.get(position).getEatKinds().equals("null")&&
							ReturnValue.get(position).getEatKinds().length()>0){
						diettypetx.setText(ReturnValue.get(position).getEatKinds());
					}else{
						diettypetx.setVisibility(View.GONE);
						diettype.setVisibility(View.GONE);
					}
					if(ReturnValue.get(position).getEatTastes()!=null&&
							!ReturnValue.get(position).getEatTastes().equals("null")&&
							ReturnValue.get(position).getEatTastes().length()>0){
						diettastetx.setText(ReturnValue.get(position).getEatTastes());
					}else{
						diettastetx.setVisibility(View.GONE);
						diettaste.setVisibility(View.GONE);
					}
				}
				else if(ReturnValue.get(position).getContent()!=null&&
						!ReturnValue.get(position).getContent().equals("null")
						&&ReturnValue.get(position).getContent().length()>0
						&&ReturnValue.get(position).getImagePaths()==null||ReturnValue.get(position).getImagePaths()!=null&&ReturnValue.get(position).getImagePaths().length==0){
					// Because && binds tighter than ||, this branch runs in two cases. One is
					// non-empty, non-"null" text with a null imagePaths. The other is any entry
					// whose imagePaths is a non-null empty array, whatever its content; the
					// content is then written as it is.
					dietallconre.setVisibility(View.VISIBLE);
					dietallconcontent.setText(ReturnValue.get(position).getContent());
					if(ReturnValue.get(position).getYinshiTime()!=null&&
							!ReturnValue.get(position).getYinshiTime().equals("null")&&
							ReturnValue.get(position).getYinshiTime().length()>0){
						dietallcondatetx.setText(ReturnValue.get(position).getYinshiTime());
						// The yslin row is revealed only when a YinshiTime value is present in the
						// text-only layout.
						yslin.setVisibility(View.VISIBLE);
					}else{
						dietallcondatetx.setVisibility(View.GONE);
						dietallcondateig.setVisibility(View.GONE);
					}
					// When EatKinds is missing, the type row is hidden and the taste moves to the
					// alternate taste views suffixed 1. If EatTastes is also missing, the next
					// check hides both taste pairs.
					if(ReturnValue.get(position).getEatKinds()!=null&&
							!ReturnValue.get(position).getEatKinds().equals("null")&&
							ReturnValue.get(position).getEatKinds().length()>0){
						dietallcontypetx.setText(ReturnValue.get(position).getEatKinds());
					}else{
						dietallcontypetx.setVisibility(View.GONE);
						dietallcontype.setVisibility(View.GONE);
						dietallcontaste1.setVisibility(View.VISIBLE);
						dietallcontastetx1.setVisibility(View.VISIBLE);
						dietallcontastetx.setVisibility(View.GONE);
						dietallcontaste.setVisibility(View.GONE);
					}
					if(ReturnValue.get(position).getEatTastes()!=null&&
							!ReturnValue.get(position).getEatTastes().equals("null")&&
							ReturnValue.get(position).getEatTastes().length()>0){
						// The taste is written to both taste views because which pair is visible
						// depends on the EatKinds check above.
						dietallcontastetx.setText(ReturnValue.get(position).getEatTastes());
						dietallcontastetx1.setText(ReturnValue.get(position).getEatTastes());
					}else{
						dietallcontastetx.setVisibility(View.GONE);
						dietallcontaste.setVisibility(View.GONE);
						dietallcontaste1.setVisibility(View.GONE);
						dietallcontastetx1.setVisibility(View.GONE);
					}
				}
				else if((ReturnValue.get(position).getContent()==null||ReturnValue.get(position).getContent().length()==0
						&&!ReturnValue.get(position).getContent().equals("null"))
						&&ReturnValue.get(position).getImagePaths()!=null&&ReturnValue.get(position).getImagePaths().length>0){

					// Picture-only diet layout. Thumbnails follow the same pattern as type 1: one
					// view per image up to four, and a total-count badge when there are more than
					// four.
					dietallpicre.setVisibility(View.VISIBLE);
					if(ReturnValue.get(position).getImagePaths().length ==1){
						utils.uploadimageview(dietallpiig1, ReturnValue.get(position).
								getImagePaths()[0], "200", c);
					}else if(ReturnValue.get(position).getImagePaths().length ==2){
						utils.uploadimageview(dietallpiig1, ReturnValue.get(position).
								getImagePaths()[0], "200", c);
						utils.uploadimageview(dietallpiig2, ReturnValue.get(position).
								getImagePaths()[1], "200", c);
					}else if(ReturnValue.get(position).getImagePaths().length ==3){
						utils.uploadimageview(dietallpiig1, ReturnValue.get(position).
								getImagePaths()[0], "200", c);
						utils.uploadimageview(dietallpiig2, ReturnValue.get(position).
								getImagePaths()[1], "200", c);
						utils.uploadimageview(dietallpiig3, ReturnValue.get(position)
								.getImagePaths()[2], "200", c);
					}else if(ReturnValue.get(position).getImagePaths().length ==4){
						utils.uploadimageview(dietallpiig1, ReturnValue.get(position).
								getImagePaths()[0], "200", c);
						utils.uploadimageview(dietallpiig2, ReturnValue.get(position).
								getImagePaths()[1], "200", c);
						utils.uploadimageview(dietallpiig3, ReturnValue.get(position)
								.getImagePaths()[2], "200", c);
						utils.uploadimageview(dietallpiig4, ReturnValue.get(position).
								getImagePaths()[3], "200", c);
					}
					else if(ReturnValue.get(position).getImagePaths().length >4){
						utils.uploadimageview(dietallpiig1, ReturnValue.get(position).
								getImagePaths()[0], "200", c);
						utils.uploadimageview(dietallpiig2, ReturnValue.get(position).
								getImagePaths()[1], "200", c);
						utils.uploadimageview(dietallpiig3, ReturnValue.get(position)
								.getImagePaths()[2], "200", c);
						utils.uploadimageview(dietallpiig4, ReturnValue.get(position).
								getImagePaths()[3], "200", c);
						BadgeView badge1 = new BadgeView(c, dietallpiig4num);
						badge1.setText(ReturnValue.get(position).getImagePaths().length+"");
						badge1.setTextSize(12);
						badge1.show();
					}if(ReturnValue.get(position).getYinshiTime()!=null&&
							!ReturnValue.get(position).getYinshiTime().equals("null")&&
							ReturnValue.get(position).getYinshiTime().length()>0){
						dietallpicdatetx.setText(ReturnValue.get(position).getYinshiTime());
					}else{
						dietallpicdatetx.setVisibility(View.GONE);
						dietallpicdateig.setVisibility(View.GONE);
					}
					if(ReturnValue.get(position).getEatKinds()!=null&&
							!ReturnValue.get(position).getEatKinds().equals("null")&&
							ReturnValue.get(position).getEatKinds().length()>0){
						dietallpictypetx.setText(ReturnValue.get(position).getEatKinds());
					}else{
						// Same swap as in the text-only layout: a missing EatKinds moves the taste
						// onto the alternate views.
						dietallpictypetx.setVisibility(View.GONE);
						dietallpictype.setVisibility(View.GONE);
						dietallpictaste1.setVisibility(View.VISIBLE);
						dietallpictastetx1.setVisibility(View.VISIBLE);
						dietallpictaste.setVisibility(View.GONE);
						dietallpictastetx.setVisibility(View.GONE);
					}
					if(ReturnValue.get(position).getEatTastes()!=null&&
							!ReturnValue.get(position).getEatTastes().equals("null")&&
							ReturnValue.get(position).getEatTastes().length()>0){
						dietallpictastetx.setText(ReturnValue.get(position).getEatTastes());
						dietallpictastetx1.setText(ReturnValue.get(position).getEatTastes());
					}else{
						dietallpictastetx.setVisibility(View.GONE);
						dietallpictaste.setVisibility(View.GONE);
						dietallpictaste1.setVisibility(View.GONE);
						dietallpictastetx1.setVisibility(View.GONE);
					}
				}
				break;
			case 4:

				// Type 4 reuses the diet layouts with hospital and conclusion icons swapped in. It
				// fills the two rows from DiagnosisHospital and DiagnosisResult, and the taste row
				// is always hidden.
				if(ReturnValue.get(position).getContent()!=null&&
						ReturnValue.get(position).getContent().length()>0&&
						!ReturnValue.get(position).getContent().equals("null")
						&&ReturnValue.get(position).getImagePaths()!=null&&
								ReturnValue.get(position).getImagePaths().length>0){
					dietre.setVisibility(View.VISIBLE);
					dietcontent.setText(ReturnValue.get(position).getContent());
					dietdateig.setImageResource(R.mipmap.hospital);
					diettype.setImageResource(R.mipmap.conclusion);
					utils.uploadimageview(dietimage, ReturnValue.get(position).
							getImagePaths()[0], "200", c);
					if(ReturnValue.get(position).getImagePaths().length>1){
						BadgeView	badge1 = new BadgeView(c, dietimagenum);
						badge1.setText(ReturnValue.get(position).getImagePaths().length+"");
						badge1.setTextSize(12);
						badge1.show();
					}

					if(ReturnValue.get(position).getDiagnosisHospital()!=null&&
							!ReturnValue.get(position).getDiagnosisHospital().equals("null")&&
							ReturnValue.get(position).getDiagnosisHospital().length()>0){
						dietdatetx.setText(ReturnValue.get(position).getDiagnosisHospital());
					}else{
						dietdatetx.setVisibility(View.GONE);
						dietdateig.setVisibility(View.GONE);
					}
					if(ReturnValue.get(position).getDiagnosisResult()!=null&&
							!ReturnValue.get(position).getDiagnosisResult().equals("null")&&
							ReturnValue.get(position).getDiagnosisResult().length()>0){
						diettypetx.setText(ReturnValue.get(position).getDiagnosisResult());
					}else{
						diettypetx.setVisibility(View.GONE);
						diettype.setVisibility(View.GONE);
					}

					//no taste
					diettastetx.setVisibility(View.GONE);
					diettaste.setVisibility(View.GONE);
				}
				//只要字
				else if(ReturnValue.get(position).getContent()!=null&&
						!ReturnValue.get(position).getContent().equals("null")
						&&ReturnValue.get(position).getContent().length()>0
						&&ReturnValue.get(position).getImagePaths()==null){

					// Unlike type 3, this text-only branch needs imagePaths to be null. Text with
					// a non-null empty image array falls through to the last branch instead.
					dietallconre.setVisibility(View.VISIBLE);
					dietallconcontent.setText(ReturnValue.get(position).getContent());
					if(ReturnValue.get(position).getContent().length()==0||ReturnValue.get(position).getContent().equals("null")){
						dietallconcontent.setVisibility(View.INVISIBLE);
						dietallconcontent.setTextSize(0);
					}
					dietallcondateig.setImageResource(R.mipmap.hospital);
					dietallcontype.setImageResource(R.mipmap.conclusion);
					if(ReturnValue.get(position).getDiagnosisHospital()!=null&&
							!ReturnValue.get(position).getDiagnosisHospital().equals("null")&&
							ReturnValue.get(position).getDiagnosisHospital().length()>0){
						dietallcondatetx.setText(ReturnValue.get(position).getDiagnosisHospital());
					}else{
						dietallcondatetx.setVisibility(View.GONE);
						dietallcondateig.setVisibility(View.GONE);
					}
					if(ReturnValue.get(position).getDiagnosisResult()!=null&&
							!ReturnValue.get(position).getDiagnosisResult().equals("null")&&
							ReturnValue.get(position).getDiagnosisResult().length()>0){
						dietallcontypetx.setText(ReturnValue.get(position).getDiagnosisResult());
					}else{
						dietallcontypetx.setVisibility(View.GONE);
						dietallcontype.setVisibility(View.GONE);
					}

					//no taste
					dietallcontastetx.setVisibility(View.GONE);
					dietallcontaste.setVisibility(View.GONE);
				}
				//只要图片
				else if((ReturnValue.get(position).getContent()==null||ReturnValue.get(position).getContent().length()==0
						||ReturnValue.get(position).getContent().equals("null"))&&ReturnValue.get(position).getImagePaths()!=null&&ReturnValue.get(position).getImagePaths().length>0){
					// Here content counts as absent when it is null, empty or the literal "null",
					// because all three tests are joined by || inside the parentheses. At least
					// one image is still required.
					dietallpicre.setVisibility(View.VISIBLE);
					dietallpicdateig.setImageResource(R.mipmap.hospital);
					dietallpictype.setImageResource(R.mipmap.conclusion);
					if(ReturnValue.get(position).getImagePaths().length ==1){
						utils.uploadimageview(dietallpiig1, ReturnValue.get(position).
								getImagePaths()[0], "200", c);
					}else if(ReturnValue.get(position).getImagePaths().length ==2){
						utils.uploadimageview(dietallpiig1, ReturnValue.get(position).
								getImagePaths()[0], "200", c);
						utils.uploadimageview(dietallpiig2, ReturnValue.get(position).
								getImagePaths()[1], "200", c);
					}else if(ReturnValue.get(position).getImagePaths().length ==3){
						utils.uploadimageview(dietallpiig1, ReturnValue.get(position).
								getImagePaths()[0], "200", c);
						utils.uploadimageview(dietallpiig2, ReturnValue.get(position).
								getImagePaths()[1], "200", c);
						utils.uploadimageview(dietallpiig3, ReturnValue.get(position)
								.getImagePaths()[2], "200", c);
					}else if(ReturnValue.get(position).getImagePaths().length ==4){
						utils.uploadimageview(dietallpiig1, ReturnValue.get(position).
								getImagePaths()[0], "200", c);
						utils.uploadimageview(dietallpiig2, ReturnValue.get(position).
								getImagePaths()[1], "200", c);
						utils.uploadimageview(dietallpiig3, ReturnValue.get(position)
								.getImagePaths()[2], "200", c);
						utils.uploadimageview(dietallpiig4, ReturnValue.get(position).
								getImagePaths()[3], "200", c);
					}
					else if(ReturnValue.get(position).getImagePaths().length >4){
						utils.uploadimageview(dietallpiig1, ReturnValue.get(position).
								getImagePaths()[0], "200", c);
						utils.uploadimageview(dietallpiig2, ReturnValue.get(position).
								getImagePaths()[1], "200", c);
						utils.uploadimageview(dietallpiig3, ReturnValue.get(position)
								.getImagePaths()[2], "200", c);
						utils.uploadimageview(dietallpiig4, ReturnValue.get(position).
								getImagePaths()[3], "200", c);
						BadgeView badge1 = new BadgeView(c, dietallpiig4num);
						badge1.setText(ReturnValue.get(position).getImagePaths().length+"");
						badge1.setTextSize(12);
						badge1.show();
					}

					if(ReturnValue.get(position).getDiagnosisHospital()!=null&&
							!ReturnValue.get(position).getDiagnosisHospital().equals("null")&&
							ReturnValue.get(position).getDiagnosisHospital().length()>0){
						dietallpicdatetx.setText(ReturnValue.get(position).getDiagnosisHospital());
					}else{
						dietallpicdatetx.setVisibility(View.GONE);
						dietallpicdateig.setVisibility(View.GONE);
					}
					if(ReturnValue.get(position).getDiagnosisResult()!=null&&
							!ReturnValue.get(position).getDiagnosisResult().equals("null")&&
							ReturnValue.get(position).getDiagnosisResult().length()>0){
						dietallpictypetx.setText(ReturnValue.get(position).getDiagnosisResult());
					}else{
						dietallpictypetx.setVisibility(View.GONE);
						dietallpictype.setVisibility(View.GONE);
					}

					//no taste
					dietallpictastetx.setVisibility(View.GONE);
					dietallpictaste.setVisibility(View.GONE);
				}
				//没有图片，文字可为空
				else{
					// Last branch for type 4, reached only for entries without images that the
					// text-only branch rejected, such as empty or "null" content, or a non-null
					// empty image array. The inner test therefore holds for each such entry. The
					// content view is made invisible with zero text size when the content is empty
					// or "null", leaving only the hospital and result rows.
					if(ReturnValue.get(position).getContent()==null||ReturnValue.get(position).getContent().length()==0
							||ReturnValue.get(position).getImagePaths()==null||ReturnValue.get(position).getImagePaths().length==0){
						dietallconre.setVisibility(View.VISIBLE);
						dietallconcontent.setText(ReturnValue.get(position).getContent());
						if(ReturnValue.get(position).getContent()==null||ReturnValue.get(position).getContent().length()==0
								||ReturnValue.get(position).getContent().equals("null")){
							dietallconcontent.setVisibility(View.INVISIBLE);
							dietallconcontent.setTextSize(0);
						}
						dietallcondateig.setImageResource(R.mipmap.hospital);
						dietallcontype.setImageResource(R.mipmap.conclusion);
						if(ReturnValue.get(position).getDiagnosisHospital()!=null&&
								!ReturnValue.get(position).getDiagnosisHospital().equals("null")&&
								ReturnValue.get(position).getDiagnosisHospital().length()>0){
							dietallcondatetx.setText(ReturnValue.get(position).getDiagnosisHospital());
						}else{
							dietallcondatetx.setVisibility(View.GONE);
							dietallcondateig.setVisibility(View.GONE);
						}
						if(ReturnValue.get(position).getDiagnosisResult()!=null&&
								!ReturnValue.get(position).getDiagnosisResult().equals("null")&&
								ReturnValue.get(position).getDiagnosisResult().length()>0){
							dietallcontypetx.setText(ReturnValue.get(position).getDiagnosisResult());
						}else{
							dietallcontypetx.setVisibility(View.GONE);
							dietallcontype.setVisibility(View.GONE);
						}

						//no taste
						dietallcontastetx.setVisibility(View.GONE);
						dietallcontaste.setVisibility(View.GONE);
					}
				}

				break;
			case 5:
				// Type 5 uses the same three diet layouts but fills only the FuyaoTime row. The
				// type and taste rows are hidden, and allone is shown in the text-with-images
				// layout.
				if(ReturnValue.get(position).getContent()!=null&&
						ReturnValue.get(position).getContent().length()>0&&
						!ReturnValue.get(position).getContent().equals("null")&&
						ReturnValue.get(position).getImagePaths()!=null&&
						ReturnValue.get(position).getImagePaths().length>0){
					dietre.setVisibility(View.VISIBLE);
					dietcontent.setText(ReturnValue.get(position).getContent());
					utils.uploadimageview(dietimage, ReturnValue.get(position).
							getImagePaths()[0], "200", c);
					if(ReturnValue.get(position).getImagePaths().length>1){
						BadgeView	badge1 = new BadgeView(c, dietimagenum);
						badge1.setText(ReturnValue.get(position).getImagePaths().length+"");
						badge1.setTextSize(12);
						badge1.show();
					}
					if(ReturnValue.get(position).getFuyaoTime()!=null&&
							!ReturnValue.get(position).getFuyaoTime().equals("null")&&
							ReturnValue.get(position).getFuyaoTime().length()>0){
						dietdatetx.setText(ReturnValue.get(position).getFuyaoTime());
					}else{
						dietdatetx.setVisibility(View.GONE);
						dietdateig.setVisibility(View.GONE);
					}
					allone.setVisibility(View.VISIBLE);
					diettypetx.setVisibility(View.GONE);
					diettype.setVisibility(View.GONE);
					diettastetx.setVisibility(View.GONE);
					diettaste.setVisibility(View.GONE);
				}
				//只要字
				else if(ReturnValue.get(position).getContent()!=null&&
						!ReturnValue.get(position).getContent().equals("null")
						&&ReturnValue.get(position).getContent().length()>0
						&&ReturnValue.get(position).getImagePaths()==null||ReturnValue.get(position).getImagePaths()!=null&&ReturnValue.get(position).getImagePaths().length==0){

					// Grouped like the type 3 text branch: non-empty text with a null imagePaths,
					// or any entry whose imagePaths is a non-null empty array. allconlin is shown
					// in this layout only.
					dietallconre.setVisibility(View.VISIBLE);
					allconlin.setVisibility(View.VISIBLE);
					dietallconcontent.setText(ReturnValue.get(position).getContent());
					if(ReturnValue.get(position).getFuyaoTime()!=null&&
							!ReturnValue.get(position).getFuyaoTime().equals("null")&&
							ReturnValue.get(position).getFuyaoTime().length()>0){
						dietallcondatetx.setText(ReturnValue.get(position).getFuyaoTime());
					}else{
						dietallcondatetx.setVisibility(View.GONE);
						dietallcondateig.setVisibility(View.GONE);
					}
					dietallcontypetx.setVisibility(View.GONE);
					dietallcontype.setVisibility(View.GONE);
					dietallcontastetx.setVisibility(View.GONE);
					dietallcontaste.setVisibility(View.GONE);
				}
				//只要图片
				else if((ReturnValue.get(position).getContent()==null||ReturnValue.get(position).getContent().length()==0
						&&!ReturnValue.get(position).getContent().equals("null"))
						&&ReturnValue.get(position).getImagePaths()!=null&&ReturnValue.get(position).getImagePaths().length>0){

					// Picture-only branch for type 5: content null or empty, with at least one
					// image. dietallpiclin is revealed here, and the type and taste rows are
					// hidden.
					dietallpicre.setVisibility(View.VISIBLE);
					if(ReturnValue.get(position).getImagePaths().length ==1){
						utils.uploadimageview(dietallpiig1, ReturnValue.get(position).
								getImagePaths()[0], "200", c);
					}else if(ReturnValue.get(position).getImagePaths().length ==2){
						utils.uploadimageview(dietallpiig1, ReturnValue.get(position).
								getImagePaths()[0], "200", c);
						utils.uploadimageview(dietallpiig2, ReturnValue.get(position).
								getImagePaths()[1], "200", c);
					}else if(ReturnValue.get(position).getImagePaths().length ==3){
						utils.uploadimageview(dietallpiig1, ReturnValue.get(position).
								getImagePaths()[0], "200", c);
						utils.uploadimageview(dietallpiig2, ReturnValue.get(position).
								getImagePaths()[1], "200", c);
						utils.uploadimageview(dietallpiig3, ReturnValue.get(position)
								.getImagePaths()[2], "200", c);
					}else if(ReturnValue.get(position).getImagePaths().length ==4){
						utils.uploadimageview(dietallpiig1, ReturnValue.get(position).
								getImagePaths()[0], "200", c);
						utils.uploadimageview(dietallpiig2, ReturnValue.get(position).
								getImagePaths()[1], "200", c);
						utils.uploadimageview(dietallpiig3, ReturnValue.get(position)
								.getImagePaths()[2], "200", c);
						utils.uploadimageview(dietallpiig4, ReturnValue.get(position).
								getImagePaths()[3], "200", c);
					}
					else if(ReturnValue.get(position).getImagePaths().length >4){
						utils.uploadimageview(dietallpiig1, ReturnValue.get(position).
								getImagePaths()[0], "200", c);
						utils.uploadimageview(dietallpiig2, ReturnValue.get(position).
								getImagePaths()[1], "200", c);
						utils.uploadimageview(dietallpiig3, ReturnValue.get(position)
								.getImagePaths()[2], "200", c);
						utils.uploadimageview(dietallpiig4, ReturnValue.get(position).
								getImagePaths()[3], "200", c);
						BadgeView badge1 = new BadgeView(c, dietallpiig4num);
						badge1.setText(ReturnValue.get(position).getImagePaths().length+"");
						badge1.setTextSize(12);
						badge1.show();
					}
					if(ReturnValue.get(position).getFuyaoTime()!=null&&
							!ReturnValue.get(position).getFuyaoTime().equals("null")&&
							ReturnValue.get(position).getFuyaoTime().length()>0){
						dietallpicdatetx.setText(ReturnValue.get(position).getFuyaoTime());
					}else{
						dietallpicdatetx.setVisibility(View.GONE);
						dietallpicdateig.setVisibility(View.GONE);
					}
					dietallpiclin.setVisibility(View.VISIBLE);
					dietallpictypetx.setVisibility(View.GONE);
					dietallpictype.setVisibility(View.GONE);

					//no taste
					dietallpictastetx.setVisibility(View.GONE);
					dietallpictaste.setVisibility(View.GONE);
				}

				break;
			case 6:
				//测量记录
				clre.setVisibility(View.VISIBLE);
				// Type 6 rows hide the date row and show the isdevice marker. Only heart rate (3)
				// and steps (4) are filled; other subtypes leave the measurement layout visible
				// with its defaults.
				switch (ReturnValue.get(position).getDiaryTypeHealthData()) {
							case 3:
								//心率
								clname.setText("心率:");
								// The count unit goes onto the value and the per-minute part into
								// the unit view, unlike the type 2 heart rate row.
								High.setText(ReturnValue.get(position).getHRValue() +"次");
								low.setVisibility(View.GONE);
								cldw.setText("/分");
								cldate.setVisibility(View.GONE);
								cldateig.setVisibility(View.GONE);
								if(ReturnValue.get(position).getContent()!=null
										&&!ReturnValue.get(position).getContent().equals("null")
										&&ReturnValue.get(position).getContent().length()>0){
									clcontent.setText(ReturnValue.get(position).getContent());
								}else{
									clcontent.setVisibility(View.GONE);
								}
								cldate.setVisibility(View.GONE);
								// Heart rate status badge: above 100 is red, below 60 is yellow
								// with the slow label, and 60 to 100 inclusive is green with the
								// normal label. For example, 55 gives yellow. The red case keeps
								// whatever text the layout gives the badge.
								if(ReturnValue.get(position).getHRValue()>100){
									isquick.setVisibility(View.VISIBLE);
									isquick.setBackgroundResource(R.color.red);
								}else if(ReturnValue.get(position).getHRValue()<60){
									isquick.setVisibility(View.VISIBLE);
									isquick.setBackgroundResource(R.color.yellow);
									isquick.setText("心率过慢");
								}else{
									isquick.setBackgroundResource(R.color.green);
									isquick.setVisibility(View.VISIBLE);
									isquick.setText("心率正常");
								}
								isdevice.setVisibility(View.VISIBLE);
								break;
							case 4:
								//步数
								clname.setText("运动:");
								High.setText(ReturnValue.get(position).getStepValue() +"");
								low.setVisibility(View.GONE);
								cldw.setText("步");
								cldate.setVisibility(View.GONE);
								cldateig.setVisibility(View.GONE);
								if(ReturnValue.get(position).getContent()!=null&&
										!ReturnValue.get(position).getContent().equals("null")&&
										ReturnValue.get(position).getContent().length()>0){
									clcontent.setText(ReturnValue.get(position).getContent());
								}else{
									clcontent.setVisibility(View.GONE);
								}
								cldate.setVisibility(View.GONE);
								isquick.setVisibility(View.GONE);
								isdevice.setVisibility(View.VISIBLE);
								break;
						}
				break;
		}
		// The overflow icon and the wider tap area both toggle the same pop menu. The delete and
		// add handlers close it again when used.
		other.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pop.getVisibility()==View.VISIBLE){
					pop.setVisibility(View.GONE);
				}else{
					pop.setVisibility(View.VISIBLE);
				}

			}
		});
		list_item_other.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if(pop.getVisibility()==View.VISIBLE){
					pop.setVisibility(View.GONE);
				}else{
					pop.setVisibility(View.VISIBLE);
				}
			}
		});
		DeleteOne.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final Activity a = (Activity) c;// 判断网络
				// Without a network only an alert is shown, and the pop menu stays open.
				if (utils.isNetworkAvailable(a)) {
					final AlertDialog dialog = new AlertDialog.Builder(c)
							.create();
					// A BitmapDrawable with no bitmap draws nothing, so the dialog window has no
					// background of its own and only the custom layout's background shows.
					dialog.getWindow().setBackgroundDrawable(
							new BitmapDrawable());
					View views = LayoutInflater.from(c).inflate(
							R.layout.dialogs, null);
					TextView content = (TextView) views
							.findViewById(R.id.msg);
					TextView fou = (TextView) views
							.findViewById(R.id.negative);
					TextView shi = (TextView) views
							.findViewById(R.id.positive);
					content.setText("您是否删除该日记录？");
					fou.setText("否");
					shi.setText("是");
					shi.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							// Deletes every entry with this row's diary date, not only this row.
							// The request is asynchronous, so the progress indicator shown next
							// stays up until a deleteone callback dismisses it.
							deleteone(ReturnValue.get(position).getDiaryDate());
							dialog.dismiss();
							progressDialog.show();
						}
					});
					fou.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View arg0) {
							dialog.dismiss();
						}
					});
					dialog.show();
					// The custom view is set after show() because AlertDialog builds its own
					// content when first shown, which would replace a view set earlier.
					dialog.setContentView(views);
					WindowManager wm = (WindowManager) c
							.getSystemService(c.WINDOW_SERVICE);
					int width = wm.getDefaultDisplay().getWidth();
					int height = wm.getDefaultDisplay().getHeight();
					LayoutParams params = dialog.getWindow()
							.getAttributes();
					// The dialog is sized from the display: 80% of its width and 20% of its
					// height, truncated by the int casts. A 1080 by 1920 screen gives 864 by 384
					// pixels.
					params.width = (int) (width * 0.8);
					params.height = (int) (height * 0.2);
					dialog.getWindow().setAttributes(params);
					// The pop menu closes only once the confirmation dialog is up, not in the
					// no-network path.
					pop.setVisibility(View.GONE);
				} else {
					utils.alert("网络不可用，请检查网络环境", c);
				}
			}
		});

		Buji.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final Activity a = (Activity) c;// 判断网络
				// The pop menu is hidden before the network check, so it closes even when the
				// network is unavailable.
				pop.setVisibility(View.GONE);
				if (utils.isNetworkAvailable(a)) {
					a.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							final WindowManager systemService = (WindowManager) c.getSystemService(c.WINDOW_SERVICE);
							// The chooser is a focusable, outside-touchable popup filling the
							// whole window. It is anchored to the activity's decor view, so it
							// appears over the entire screen.
							final PopupWindow popupWindow = new PopupWindow(c);

							final View layout = View.inflate(c,
									R.layout.popuplayer, null);
							popupWindow.setWidth(LayoutParams.MATCH_PARENT);
							popupWindow.setHeight(LayoutParams.MATCH_PARENT);
							popupWindow.setFocusable(true);
							popupWindow.setOutsideTouchable(true);
							popupWindow.setBackgroundDrawable(new BitmapDrawable());
							popupWindow.setContentView(layout);
							// Alpha 200 out of 255 leaves the layout's background about 78%
							// opaque, so the screen behind shows through.
							layout.getBackground().setAlpha(200);
							popupWindow.showAtLocation(a.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
							TextView suiyiji = (TextView) layout.findViewById(R.id.poplayer_suiyiji_tx);
							TextView celiang = (TextView) layout.findViewById(R.id.poplayer_celiang_tx);
							TextView yinshi = (TextView) layout.findViewById(R.id.poplayer_yinshi_tx);
							TextView zhenliao = (TextView) layout.findViewById(R.id.poplayer_zhenliao_tx);
							TextView fuyao = (TextView) layout.findViewById(R.id.poplayer_fuyao_tx);
							ImageView diss=(ImageView) layout.findViewById(R.id.dismiss);
							// Each of the five entries does the same thing. It opens its screen
							// with a "downdate" extra holding this row's diary date parsed to a
							// Date, passed as a Serializable extra, and then closes the popup.
							suiyiji.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent in=new Intent(c, RemembeRatrandomActivity.class);
									in.putExtra("downdate", utils.StringToDate(ReturnValue.get(position).getDiaryDate()));
									c.startActivity(in);
									popupWindow.dismiss();
								}
							});
							yinshi.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent in=new Intent(c, DietRecordActivity.class);
									in.putExtra("downdate", utils.StringToDate(ReturnValue.get(position).getDiaryDate()));
									c.startActivity(in);
									popupWindow.dismiss();
								}
							});
							zhenliao.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent in=new Intent(c, TreatmentRecordActivity.class);
									in.putExtra("downdate", utils.StringToDate(ReturnValue.get(position).getDiaryDate()));
									c.startActivity(in);
									popupWindow.dismiss();
								}
							});
							fuyao.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent in=new Intent(c, MedicIneActivity.class);
									in.putExtra("downdate", utils.StringToDate(ReturnValue.get(position).getDiaryDate()));
									c.startActivity(in);
									popupWindow.dismiss();
								}
							});
							celiang.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									Intent in=new Intent(c, MeasureMentreCordActivity.class);
									in.putExtra("downdate",utils.StringToDate( ReturnValue.get(position).getDiaryDate()));
									c.startActivity(in);
									popupWindow.dismiss();
								}
							});
							// The close icon dismisses the popup without starting any screen.
							diss.setOnClickListener(new OnClickListener() {
								@Override
								public void onClick(View v) {
									popupWindow.dismiss();
								}
							});
							popupWindow.showAtLocation(a.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
						}
					});
				} else {
					utils.alert("网络不可用，请检查网络环境", c);
				}
			}
		});
		// Nothing is cached between calls, so each time a row is requested it is rebuilt and
		// utils.uploadimageview is called again for its images.
		return view;
	}

	/**
	 * 删除一天的日记
	 * @param date
	 */
	private void deleteone(final String date) {
		// The request goes to a fixed path with App=Care on the host from Config.OpenUrl. It
		// carries one form parameter, content, whose value is the Gson JSON of the
		// HealthDiaryDeleteOneDay object built below.
		String url = String.format(
				"%s/api/HealthDiaryDeleteOneDay?App=Care",
				Config.OpenUrl);
		RequestParams request = new RequestParams();
		HealthDiaryDeleteOneDay healthDiaryDeleteOneDay=new HealthDiaryDeleteOneDay();
		healthDiaryDeleteOneDay.setSc("YOUR_SC");
		healthDiaryDeleteOneDay.setSv("YOUR_SV");
		// The user name and access token are read from SharedPreference for this context on each
		// delete.
		healthDiaryDeleteOneDay.setUN(SharedPreference.readUn(c));
		healthDiaryDeleteOneDay.setAccessToken(SharedPreference.readToken(c));
		//照护人登录
		if(HealthRecordActivity.value!=null){
			// The target is the cared-for user from HealthRecordActivity.value when that is set,
			// otherwise the logged-in user's own id from HealthRecordActivity.values. If both are
			// null, no CareUserID is set on the request.
			healthDiaryDeleteOneDay.setCareUserID(HealthRecordActivity.value.getCareUserID());
		}else if(HealthRecordActivity.values!=null){
			healthDiaryDeleteOneDay.setCareUserID(HealthRecordActivity.values.getLoginUserID());
		}
		// The date is the row's diary date string as stored, so the server request and the local
		// pruning below match on the same text.
		healthDiaryDeleteOneDay.setDate(date);
		String re = gson.toJson(healthDiaryDeleteOneDay);
		request.add("content",re );
		// loopj delivers these callbacks on the thread that created the handler, here the UI
		// thread. The adapter and view updates in them require that thread.
		InnovationClient.getInstance().post(c, url, request,
				new AsyncHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers,
										  byte[] responseBody) {
						// The whole response body is logged and decoded with the platform default
						// charset.
						Log.e("0990",new String(responseBody));
						String resulet = new String(responseBody);
						// Dismissed before parsing, so the indicator closes even when the response
						// is not valid JSON.
						progressDialog.dismiss();
						try {
							JSONObject s=new JSONObject(resulet);
							// Only a Result of exactly 1 prunes the list. Any other value leaves
							// the list untouched. A missing Result key throws JSONException, which
							// is only printed.
							if(s.getInt("Result")==1){
								// Removing an item shifts the later ones down, so the scan
								// restarts at index 0 after each removal. With dates [A, A, B] and
								// date A, index 0 is removed twice, then B is kept and the loop
								// ends with [B].
								for(int a=0;a<ReturnValue.size();a++){
									if(ReturnValue.get(a).getDiaryDate().equals(date)){
										ReturnValue.remove(a);
										// 从头重新检查
										a=-1;
									}
								}
								// notifyDataSetChanged makes the ListView request its rows again.
								// When no entries remain, the activity's static listView is
								// hidden.
								notifyDataSetChanged();
								if(ReturnValue.size()==0){
									HealthRecordActivity.listView.setVisibility(View.GONE);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
										  byte[] responseBody, Throwable error) {
						// On failure only the progress indicator is dismissed; the list is
						// unchanged and the user sees no message.
						Log.e("weather-result", "请求失败");
						progressDialog.dismiss();
					}
				});
	}
}
