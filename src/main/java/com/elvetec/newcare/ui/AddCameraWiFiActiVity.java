/*
 * Lets the user enter a wifi SSID and password to save on a camera, checks them locally, and sends
 * an ADDSAVEDWIFI message over the connection that BaseResultActivity holds. Pressing save
 * validates the input, shows a progress dialog and calls addWifiInfo. The device's answer arrives
 * later through addWIFICallBack, which closes the dialog and then either finishes with RESULT_OK
 * or shows an error.
 */
package com.elvetec.newcare.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.View.progress;
import com.elvetec.newcare.bean.SetWifiSend;
import com.elvetec.newcare.goolink.activity.BaseResultActivity;
import com.elvetec.newcare.goolink.model.ReceiveModel;
import com.elvetec.newcare.util.T;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;

public class AddCameraWiFiActiVity extends BaseResultActivity implements View.OnClickListener{
    TextView back,oksave;
    EditText SSID,Pass;
    progress dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.add_camera_wifi);
		initView();
		initClick();
	}
	private void initClick() {
		back.setOnClickListener(this);
		oksave.setOnClickListener(this);
	}
	private void initView() {
		back=(TextView) findViewById(R.id.add_camera_wifi_back);
		oksave=(TextView) findViewById(R.id.add_camera_wifi_oksave);
		SSID=(EditText) findViewById(R.id.add_camera_wifi_ssid);
		Pass=(EditText) findViewById(R.id.add_camera_wifi_pass);
	}
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.add_camera_wifi_back:
			finish();
			break;
		case R.id.add_camera_wifi_oksave:
				// An empty or whitespace-only SSID makes save do nothing at all; otherwise the
				// SSID must contain no Chinese text or emoji and be at most 32 characters after
				// trimming.
				if (SSID.getText().toString().trim().length()!=0) {
					if (utils.containsChinaText(SSID.getText().toString())) {
						utils.alert("wifi格式错误", this);
						return;
					}
					if (utils.containsEmoji2(SSID.getText().toString())) {
						utils.alert("wifi格式错误", this);
						return ;
					}
					if (SSID.getText().toString().trim().length()>32) {
						utils.alert("wifi名称过长", this);
						return ;
					}
				}else {
					return;
				}
				// An empty password is allowed; a non-empty one must be 8 to 63 characters after
				// trimming, so "abc1234" (7 characters) is rejected.
				if (Pass.getText().toString().trim().length()!=0) {
					if (Pass.getText().toString().trim().length()<8||Pass.getText().toString().trim().length()>63) {
						utils.alert("请输入8-63位字节", this);
						return;
					}
				}
				if (utils.containsChinaText(Pass.getText().toString())) {
					utils.alert("密码格式错误", this);
					return;
				}
				if (utils.containsEmoji2(Pass.getText().toString())) {
					utils.alert("密码格式错误", this);
					return ;
				}
				dialog = new progress(this, "");
				dialog.show();
				// The untrimmed texts are sent, so any leading or trailing spaces go out exactly
				// as typed.
				addWifiInfo(SSID.getText().toString(), Pass.getText().toString());
			break;
		default:
			break;
		}
	}
	protected void addWifiInfo(String ssid, String pass) {
		SetWifiSend setWifiSend = new SetWifiSend();
        // setBase, inherited from the base class, receives the command name before the wifi fields
        // are filled in.
        setBase(setWifiSend, "ADDSAVEDWIFI");
        setWifiSend.setSavedWifiSSID(ssid);
        setWifiSend.setSavedWifiPassword(pass);
        String message = new Gson().toJson(setWifiSend);
        // For connect types 0 and 1 the JSON is sent as bytes in the platform default charset; any
        // other connect type sends nothing, and the dialog stays open.
        if (connectType == 0 || connectType == 1) {
        	sendDataListener.sendManuData(message.getBytes(), true);
        } else if (connectType == 1) {
        	sendDataListener.sendManuData(message, true);
        }
	}

	@Override
	public void addWIFICallBack(ReceiveModel receiveModel) {
		// The base class handles the reply first, and the header is checked after that.
		super.addWIFICallBack(receiveModel);
		// Header "200" means the wifi was saved, so the caller receives RESULT_OK and this screen
		// closes.
		if (receiveModel.getHeader().equals("200")) {//保存成功
			setResult(RESULT_OK);
			if (dialog!=null) {
				dialog.dismiss();
			}
			AddCameraWiFiActiVity.this.finish();
		}else if (receiveModel.getHeader().equals("210")) {//保存失败
			if (dialog!=null) {
				dialog.dismiss();
			}
			T.showShort(this, "保存失败，请稍后重试");
		}else if (receiveModel.getHeader().equals("209")) {
			if (dialog!=null) {
				dialog.dismiss();
			}
		}

	}

}
