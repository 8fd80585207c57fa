/*
 * Renames a camera. The screen shows the name from the "name" extra, and the remove icon clears
 * the field. On save, the trimmed text must be 1 to 10 characters before saveCameraName runs.
 * saveCameraName posts UpdateCameraNamed, taking the user ID from static fields of
 * DeviceBindingActivity and the camera ID from static state in CFLConfig, so those must be set
 * before this screen saves. A "1000" reply closes the screen; other codes go to ResultDealWith.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.CFLConfig;
import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.UpdateCameraNamed;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONException;
import org.json.JSONObject;

public class RealCameraNameActivity extends Activity implements View.OnClickListener{
    TextView back,oksvae;
    ImageView remove;
    EditText named;
    /**
     * Initial camera name from the "name" extra, shown once in initView.
     */
    String name;
    Gson gson=new Gson();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.real_camera_name);
        name=getIntent().getStringExtra("name");
        initView();
        initClick();
    }
    private void initClick() {
        back.setOnClickListener(this);
        oksvae.setOnClickListener(this);
        remove.setOnClickListener(this);
    }
    private void initView() {
        back=(TextView) findViewById(R.id.realcamera_back);
        oksvae=(TextView) findViewById(R.id.realcamera_save);
        named=(EditText) findViewById(R.id.realcamera_edit);
        named.setText(name);
        remove=(ImageView) findViewById(R.id.realcamera_remove);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.realcamera_back:
            this.finish();
            break;
        case R.id.realcamera_save:
        	// Both checks use the trimmed text: "   " trims to length 0 and is rejected, 11
        	// characters are rejected, and break skips the save.
        	if (named.getText().toString().trim().length()==0) {
				utils.alert("名称不能为空", this);
				break;
			}
            if (named.getText().toString().trim().length()>10) {
				utils.alert("不得超过10个字", this);
				break;
			}
            saveCameraName();
            break;
        case R.id.realcamera_remove:
            // The remove icon only clears the field; nothing is sent until Save.
            named.setText("");
            break;

        default:
            break;
        }
    }
	public void saveCameraName() {
		String url = String.format("%s/api/UpdateCameraNamed?App=Care", Config.OpenUrl);
		final RequestParams request = new RequestParams();
		UpdateCameraNamed updateCameraNamed=new UpdateCameraNamed();
		updateCameraNamed.setSv("YOUR_SV_UPDATE_CAMERA_NAMED");
		updateCameraNamed.setSc("YOUR_SC");
		updateCameraNamed.setUN(SharedPreference.readUn(this));
		updateCameraNamed.setAccessToken(SharedPreference.readToken(this));
		updateCameraNamed.setNamed(named.getText().toString().trim());
		// The ID comes from DeviceBindingActivity.value when it is set, otherwise from the static
		// values, which must then be non-null.
		if (DeviceBindingActivity.value!=null) {
			updateCameraNamed.setCareUserID(DeviceBindingActivity.value.getCareUserID());
		}else {
			updateCameraNamed.setCareUserID(DeviceBindingActivity.values.getLoginUserID());
		}
		// Without cached camera info, CameraID is left at the bean's default and the request is
		// still sent.
		if (CFLConfig.getCameraInfoResulet!=null) {
			updateCameraNamed.setCameraID(CFLConfig.getCameraInfoResulet.getCameraID());

		}
		String re=gson.toJson(updateCameraNamed);
		// As elsewhere, the JSON goes in the single "content" form field.
		request.add("content", re);
		InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					byte[] responseBody) {
				Log.e("9889", new String(responseBody));
				try {
					JSONObject jso=new JSONObject(new String(responseBody));
					if (jso.getString("ResultMessage").equals("1000")) {
						// Success finishes without calling setResult, so a caller waiting for a
						// result receives RESULT_CANCELED.
						RealCameraNameActivity.this.finish();
					}else {
					
						String resultmessage=	jso.getString("ResultMessage");
						// The code string is parsed as a double, for example "2003" becomes
						// 2003.0, and ResultDealWith handles it.
						ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), RealCameraNameActivity.this);
					}
				} catch (JSONException e) {
					// Malformed replies are only printed, and the screen stays open.
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					byte[] responseBody, Throwable error) {
				Log.e("weather-result", "请求失败");
				// Request failures only log and alert; the typed name remains for another attempt.
				utils.alert("网络不可用，请检查网络环境", RealCameraNameActivity.this);
			}
		});
		
	}
}
