/*
 * Lists a care user's devices with two toggles each, one for heart sync and one for step sync, and
 * saves each toggle change to the server. A toggle listener first writes the new value into the
 * row's GetDeviceAutoInfoResuletbean in the caller's list, then hdorstep posts both flags
 * together, taking the other flag from the sibling toggle. The care user ID comes from
 * HealthRecordActivity's static value, or from its static values when value is null, so one of
 * them must be set before a toggle changes.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetDeviceAutoInfoResuletbean;
import com.elvetec.newcare.bean.SetDeviceAutoRecorded;
import com.elvetec.newcare.ui.HealthRecordActivity;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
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

public class DeviceRecordAdapater extends BaseAdapter{
	ArrayList<GetDeviceAutoInfoResuletbean> ReturnValue;
	Context c;
	Gson gson = new Gson();
	public DeviceRecordAdapater(
			ArrayList<GetDeviceAutoInfoResuletbean> ReturnValue, Context c) {
		super();
		this.ReturnValue = ReturnValue;
		this.c = c;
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
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call, so listeners bound to another position are never
		// left on it.
		convertView = View.inflate(c, R.layout.devicerecordlistitem, null);
		TextView named = (TextView)convertView.findViewById(R.id.devicerecorditemhd_named);
		final ToggleButton hd = (ToggleButton)convertView.findViewById(R.id.devicerecorditemhd_too);
		final ToggleButton step = (ToggleButton)convertView.findViewById(R.id.devicerecorditemset_too);
		named.setText(ReturnValue.get(position).getNamed());
		// Initial states come from the bean before any listener is attached, so filling the row
		// sends no request.
		hd.setChecked(ReturnValue.get(position).isSyncHeart());
		step.setChecked(ReturnValue.get(position).isSyncStep());
		hd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Both flags are sent on each change because the request carries both; for example
				// turning heart on while step is checked sends SyncHeart true and SyncStep true.
				ReturnValue.get(position).setSyncHeart(isChecked);
				hdorstep(isChecked,step.isChecked(),ReturnValue.get(position).getDeviceID());
			}
		});
		step.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ReturnValue.get(position).setSyncStep(isChecked);
				hdorstep(hd.isChecked(),isChecked,ReturnValue.get(position).getDeviceID());
			}
		});
		return convertView;
	}
	/**
	 * hard and step are the full desired state for deviceid, not a change. The request body is the
	 * serialized SetDeviceAutoRecorded bean in the content field, with credentials read from
	 * SharedPreference.
	 */
	private void hdorstep(boolean hard,boolean step,String deviceid) {
		String url = String.format("%s/api/SetDeviceAutoRecorded?App=Care",Config.OpenUrl);
		RequestParams request = new RequestParams();
		SetDeviceAutoRecorded setDeviceAutoRecorded = new SetDeviceAutoRecorded();
		setDeviceAutoRecorded.setSc("YOUR_SC_KEY");
		setDeviceAutoRecorded.setSv("YOUR_SV_KEY_AUTO_RECORDED");
		setDeviceAutoRecorded.setUN(SharedPreference.readUn(c));
		setDeviceAutoRecorded.setAccessToken(SharedPreference.readToken(c));
		if(HealthRecordActivity.value!=null){
			setDeviceAutoRecorded.setCareUserID(HealthRecordActivity.value.getCareUserID());
		}else{
			setDeviceAutoRecorded.setCareUserID(HealthRecordActivity.values.getLoginUserID());
		}
		
		setDeviceAutoRecorded.setSyncHeart(hard);
		setDeviceAutoRecorded.setSyncStep(step);
		setDeviceAutoRecorded.setDeviceID(deviceid);
		String res = gson.toJson(setDeviceAutoRecorded);
		request.add("content",res);
		InnovationClient.getInstance().post(c, url, request,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						String resulet = new String(responseBody);
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(resulet);
							Log.e("6556", resulet);
							// A Result other than 1 hands ResultMessage, parsed as a double, to
							// ResultDealWith with the context; a body that is not JSON only prints
							// a stack trace.
							if (jsonObject.getInt("Result") !=1) {
								String resultmessage = jsonObject.getString("ResultMessage");
								ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), c);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
						
					}
					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						Log.e("weather-result", "请求失败");
						// On network failure the user is alerted through utils.alert, while the
						// bean in the list keeps the toggled value.
						utils.alert("网络不可用，请检查网络环境", c);
					}
				});
		
	}

}
