/*
 * Edits the display name ("Named") of a care user whose record arrives in the "value" intent
 * extra. onCreate reads that record and then builds the views, so initView can prefill the field
 * from it. On save, a SetCareUserNamed object is filled with the stored user name, the access
 * token, the care user's ID and the trimmed text. It is sent as JSON and posted asynchronously. A
 * "1000" reply tells other screens through a local broadcast, returns the new name to the caller
 * and closes the screen; other codes go to ResultDealWith.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetCareUserSetInfoRetuenValue;
import com.elvetec.newcare.bean.SetCareUserNamed;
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

public class ReailCwActivity extends Activity implements View.OnClickListener{
    TextView back,ok_save;
    EditText cw;
    /**
     * Care-user record from the "value" extra; it supplies the current name and the CareUserID
     * sent with the update.
     */
    GetCareUserSetInfoRetuenValue value;
    Gson gson=new Gson();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reailchengwei);
        // Must run before initView, which dereferences value without a null check.
        value = (GetCareUserSetInfoRetuenValue) getIntent().getSerializableExtra("value");
        initView();
        initClick();
    }
    private void initClick() {
        back.setOnClickListener(this);
        ok_save.setOnClickListener(this);
    }
    private void initView() {
        back=(TextView) findViewById(R.id.reailcw_back);
        ok_save=(TextView) findViewById(R.id.reailcw_ok);
        cw=(EditText) findViewById(R.id.reailcw_edit);
        // Only a non-null, non-empty name is copied in; otherwise the field keeps its layout
        // default.
        if (value.getNamed()!=null&&!value.getNamed().equals("")) {
        	cw.setText(value.getNamed());
		}
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.reailcw_back:
            ReailCwActivity.this.finish();
            break;
        case R.id.reailcw_ok:
        	String url = String.format("%s/api/SetCareUserNamed?App=Care", Config.OpenUrl);
    		final RequestParams request = new RequestParams();
    		SetCareUserNamed sort=new SetCareUserNamed();
    		sort.setSv("YOUR_SV_SET_CARE_USER_NAMED");
    		sort.setSc("YOUR_SC");
    		// User name and token are read from SharedPreference at click time, so they reflect
    		// the current login.
    		sort.setUN(SharedPreference.readUn(ReailCwActivity.this));
    		sort.setAccessToken(SharedPreference.readToken(ReailCwActivity.this));
    		sort.setCareUserID(value.getCareUserID());
    		// The trimmed text is sent here and read again at success time, so the name returned
    		// is whatever the field holds when the reply arrives.
    		sort.setNamed(cw.getText().toString().trim());
    		String re=gson.toJson(sort);
    		// The whole request travels as one form field, "content", holding the JSON.
    		request.add("content", re);
    		InnovationClient.getInstance().post(ReailCwActivity.this, url,
    				request, new AsyncHttpResponseHandler() {
    					@Override
    					public void onSuccess(int statusCode, Header[] headers,
    							byte[] responseBody) {
    						Log.e("4646", new String(responseBody));
    						String resulet=new String(responseBody);
    						try {
								JSONObject jsonObject=new JSONObject(resulet);
								if (jsonObject.getString("ResultMessage").equals("1000")) {
									// Local broadcast "setnotifylist" lets receivers in this app
									// refresh their lists after a successful rename.
									Intent intent = new Intent("setnotifylist");
									LocalBroadcastManager.getInstance(ReailCwActivity.this).sendBroadcast(intent);
									Intent mIntent = new Intent();
									mIntent.putExtra("names", cw.getText().toString().trim());
									ReailCwActivity.this.setResult(Activity.RESULT_OK,mIntent);
									ReailCwActivity.this.finish();
								}else {
									String resultmessage=	jsonObject.getString("ResultMessage");
								     // Non-success codes are parsed as numbers, for example "2003"
								     // becomes 2003.0, and passed to ResultDealWith.
								     ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), ReailCwActivity.this);
								}
							} catch (JSONException e1) {
								// Unparseable JSON or a missing ResultMessage is only printed; the
								// screen stays open.
								e1.printStackTrace();
							}
    						
    						
    					}
    					@Override
    					public void onFailure(int statusCode, Header[] headers,
    							byte[] responseBody, Throwable error) {
    						Log.e("weather-result", "请求失败");
    						// Transport failures only log and show an alert; nothing is retried.
    						utils.alert("网络不可用，请检查网络环境", ReailCwActivity.this);
    					}
    				});
            break;

        default:
            break;
        }

    }
}
