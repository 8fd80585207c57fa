/*
 * Renders each care reminder as a list row showing its content, per-device icons, who set it and
 * an on/off switch, and turns switch changes into server requests. getView reads everything from
 * the GetCareUserRemindsResulet at the row's position in the caller's list and paints the row from
 * its suspend flag. The switch listener repaints the same row locally and calls SwitchRemind,
 * which posts the new state asynchronously through InnovationClient. The list passed to the
 * constructor is stored as given and only read here.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetCareUserRemindsResulet;
import com.elvetec.newcare.bean.SwitchRemind;
import com.elvetec.newcare.ui.NewHome.HomeFragmentNew;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CareReminderListAdapater extends BaseAdapter {
	ArrayList<GetCareUserRemindsResulet> list;
	Context c;
	 /**
	  * One Gson instance is reused to serialize every SwitchRemind request body.
	  */
	 Gson gson = new Gson();
	public CareReminderListAdapater(ArrayList<GetCareUserRemindsResulet> list, Context c) {
		super();
		this.list = list;
		this.c = c;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so rows can only be told apart by position.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is ignored, so no icon, color or
		// listener from a previously shown row carries over.
		convertView = View.inflate(c, R.layout.carereminderlist_item, null);
		final TextView content = (TextView) convertView
				.findViewById(R.id.care_reminder_item_text);
		final ImageView phone = (ImageView) convertView
		.findViewById(R.id.care_reminder_item_phone_ig);
		final ImageView shoubiao = (ImageView) convertView
		.findViewById(R.id.care_reminder_item_shoubiao_ig);
		final TextView whoset = (TextView) convertView
		.findViewById(R.id.care_reminder_item_whoset);
		final ToggleButton sw = (ToggleButton) convertView.findViewById(R.id.care_reminder_item_sw);
		// Content type 1 shows the reminder text; any other type shows a fixed placeholder label
		// instead.
		if(list.get(position).getRemindContentType()==1){
			content.setText(list.get(position).getRemindContent());
		}else{
			content.setText("[语音]");
		}
		// Each attached device sets its own icon: type 1 sets the phone icon and type 2 the
		// shoubiao icon, each in its hui variant when the reminder is suspended; an icon whose
		// type is absent keeps the layout default.
		for (int i = 0; i < list.get(position).getRemindDeviceArray().size(); i++) {

			if (list.get(position).getRemindDeviceArray().get(i).getDeviceType()==1) {
				if (list.get(position).isSuspend() ) {
					phone.setImageResource(R.mipmap.m78hui);
				}else {
					phone.setImageResource(R.mipmap.m78);
				}
				// With a type 1 device present, the shoubiao icon is given 10 px of left padding.
				shoubiao.setPadding(10, 0, 0, 0);
			}
			if (list.get(position).getRemindDeviceArray().get(i).getDeviceType()==2) {
				if (list.get(position).isSuspend() ) {
					shoubiao.setImageResource(R.mipmap.m79hui);
				}else {
					shoubiao.setImageResource(R.mipmap.m79);
				}
			}
		}
		// The switch and text colors mirror the suspend flag: suspended means unchecked with grey
		// rgb(204,204,204) text, active means checked with black text. setChecked runs before the
		// listener is attached, so this initial state sends no request.
		if (list.get(position).isSuspend()) {
			sw.setChecked(false);
			content.setTextColor(Color.rgb(204, 204, 204));
			whoset.setTextColor(Color.rgb(204, 204, 204));
		}else {
			sw.setChecked(true);
			content.setTextColor(Color.rgb(0, 0, 0));
			whoset.setTextColor(Color.rgb(0, 0, 0));
		}
		sw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked sends operate 1 and repaints the row as active; unchecked sends operate
				// 0 and repaints it grey.
				if (isChecked) {
					SwitchRemind(1,list.get(position).getRemindID());
					content.setTextColor(Color.rgb(0, 0, 0));
					whoset.setTextColor(Color.rgb(0, 0, 0));
					// Icons are repainted by array size: two devices repaint both icons, one
					// device repaints only the icon of its own device type.
					if (list.get(position).getRemindDeviceArray().size()==2) {
						phone.setImageResource(R.mipmap.m78);
						shoubiao.setImageResource(R.mipmap.m79);
					}else if (list.get(position).getRemindDeviceArray().size()==1) {
						if (list.get(position).getRemindDeviceArray().get(0).getDeviceType()==2) {
							shoubiao.setImageResource(R.mipmap.m79);
						}else {
							phone.setImageResource(R.mipmap.m78);
						}
					}
				}else {
					SwitchRemind(0,list.get(position).getRemindID());
					content.setTextColor(Color.rgb(204, 204, 204));
					whoset.setTextColor(Color.rgb(204, 204, 204));
					if (list.get(position).getRemindDeviceArray().size()==2) {
						phone.setImageResource(R.mipmap.m78hui);
						shoubiao.setImageResource(R.mipmap.m79hui);
					}else if (list.get(position).getRemindDeviceArray().size()==1) {
						if (list.get(position).getRemindDeviceArray().get(0).getDeviceType()==2) {
							shoubiao.setImageResource(R.mipmap.m79hui);
						}else {
							phone.setImageResource(R.mipmap.m78hui);
						}
					}
				}
				
			}
		});
		// The setter label falls back from the Named field to Name to Phone, skipping values that
		// are null, empty or the literal text null; for example Named = "null" and Name = "X"
		// shows X followed by the suffix. If all three fail, the layout's text stays.
		if (list.get(position).getRemindSetUserNamed()!= null && 
				!list.get(position).getRemindSetUserNamed().equals("null")&& !list.get(position).getRemindSetUserNamed().equals("")) {
			whoset.setText(list.get(position).getRemindSetUserNamed()+"设置");
		}else if (list.get(position).getRemindSetUserName()!= null && 
				!list.get(position).getRemindSetUserName().equals("null") && !list.get(position).getRemindSetUserName().equals("")) {
			whoset.setText(list.get(position).getRemindSetUserName()+"设置");
		}else if (list.get(position).getRemindSetUserPhone()!= null &&
				!list.get(position).getRemindSetUserPhone().equals("null") && !list.get(position).getRemindSetUserPhone().equals("")) {
			whoset.setText(list.get(position).getRemindSetUserPhone()+"设置");
		}
		// A reminder whose setter ID equals the logged-in user's ID, read from HomeFragmentNew's
		// static login info, replaces any name chosen above with a fixed self label.
		if (list.get(position).getRemindSetUserID() == HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserID()) {
			whoset.setText("我设置");
		}
		return convertView;
	}
	/**
	 * isswitch is the operate value, 1 from a checked switch and 0 from an unchecked one; remindid
	 * identifies the reminder. Credentials are read from SharedPreference through the context, and
	 * the bean is sent as JSON in the single form field content.
	 */
	public void SwitchRemind(int isswitch,String remindid) {
		String url = String.format("%s/api/SwitchRemind?App=Care",Config.OpenUrl);
		RequestParams request = new RequestParams();
		SwitchRemind sort = new SwitchRemind();
		sort.setSv("YOUR_SV_KEY_SWITCH_REMIND");
		 sort.setSc("YOUR_SC_KEY");
		 sort.setUN(SharedPreference.readUn(c));
		 sort.setAccessToken(SharedPreference.readToken(c));
		 sort.setOperate(isswitch);
		 sort.setRemindID(remindid);
		String re = gson.toJson(sort);
		
		request.add("content", re);
		// The post is asynchronous, so the row has already been repainted before any response
		// arrives.
		InnovationClient.getInstance().post(c, url, request,	new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						Log.e("0110", new String(responseBody));
						String returnvalue = new String(responseBody);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(returnvalue);
							// A ResultMessage equal to the string 1000 is treated as success; any
							// other value is parsed as a double and passed with the context to
							// ResultDealWith.resultDeailWith. A body that is not JSON or lacks
							// ResultMessage only prints a stack trace.
							if(!jsonObject.getString("ResultMessage").equals("1000")){
			    				String resultmessage = jsonObject.getString("ResultMessage");
			    				ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), c);
			    			}
						}  catch (JSONException e1) {
							e1.printStackTrace();
						}
						
					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// A failed request only logs the status code; no message is shown to the
						// user.
						Log.e("weather-result", statusCode + "");
					}
				});
		
	}
}
