/*
 * Final confirmation screen for a user found in an earlier step. initview fills the name, the
 * phone and a greeting from Intent extras and the logged-in user's info. The button posts an
 * AddCareUser request for the phone taken from the "Phone" extra, with every permission flag true
 * and Named left null. Result 1 shows a confirmation whose OK button just closes this screen;
 * other results go to ResultDealWith, and an unparsable body shows a retry alert.
 */
package com.elvetec.newcare.ui;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.View.progress;
import com.elvetec.newcare.bean.AddCaringPeople;
import com.elvetec.newcare.ui.NewHome.HomeFragmentNew;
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

/**
 * Final step of adding a caring person from details passed in the Intent. It sends the same
 * AddCareUser request as the phone-entry screen.
 */
public class AddCaringPeopleFourActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * phone shows the username extra or, when non-empty, the phone extra; name shows RealName.
     */
    TextView name, phone, back;
    EditText tishi;
    Button btn;
    TextView phoneoridnum;
    /**
     * Phone extra from the Intent; it is the number sent in the request, whatever the phone label
     * shows.
     */
    String phones;
    Gson gson = new Gson();
    int IDNumbers;
    /**
     * Shown when the button is pressed and dismissed in both callbacks.
     */
    progress progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_caring_people_four);

        progressDialog = new progress(AddCaringPeopleFourActivity.this, "");
        initview();
    }

    private void initview() {
        btn = (Button) findViewById(R.id.AddCaringPeopleThree_btn);
        name = (TextView) findViewById(R.id.AddCaringPeopleThree_name);
        phone = (TextView) findViewById(R.id.AddCaringPeopleThree_phone);
        tishi = (EditText) findViewById(R.id.AddCaringPeopleThree_tishi);
        phoneoridnum = (TextView) findViewById(R.id.AddCaringPeopleThree_phoneoridcard);
        back = (TextView) findViewById(R.id.forget_back_three);

        btn.setOnClickListener(this);
        back.setOnClickListener(this);
        Intent intent = getIntent();
        // The int extra "IDNumber" (the carer's user ID) is stored but never sent; the request
        // names the person by phone.
        IDNumbers = intent.getIntExtra("IDNumber", 0);
        phones = intent.getStringExtra("Phone");
        String RealName = intent.getStringExtra("RealName");
        String username = intent.getStringExtra("username");

        // Only the empty string is skipped, and phones is applied second, so it replaces username
        // when both are present.
        if (!"".equals(username)) {
            phone.setText("" + username);
        }
        if (!"".equals(phones)) {
            phone.setText("" + phones);
        }
        // RealName is skipped both when the extra is missing and when it holds the literal text
        // "null".
        if (!(RealName == null) && !RealName.equals("null")) {
            name.setText(RealName);
        }
        // getLoginUserInfoReturnValue is read without a null check here. The real name is
        // preferred and the phone is the fallback.
        if (HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserRealName() != null) {
            tishi.setText("我是" + HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserRealName());
        } else {
            tishi.setText("我是" + HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserPhone());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forget_back_three:
                finish();
                break;
            case R.id.AddCaringPeopleThree_btn:
                // No length check here: phones comes from the earlier step and is sent as
                // received.
                progressDialog.show();
                String url = String.format("%s/api/AddCareUser?App=Care", Config.OpenUrl);
                RequestParams request = new RequestParams();
                AddCaringPeople AddCaringPeople = new AddCaringPeople();
                AddCaringPeople.setSc("YOUR_APP_SC");
                AddCaringPeople.setSv("YOUR_APP_SV");
                // Named is set to null explicitly; with a default Gson instance, null fields are
                // left out of the JSON.
                AddCaringPeople.setNamed(null);
                AddCaringPeople.setPhone(phones);
                AddCaringPeople.setAccessToken(SharedPreference.readToken(AddCaringPeopleFourActivity.this));
                AddCaringPeople.setUN(SharedPreference.readUn(AddCaringPeopleFourActivity.this));
                AddCaringPeople.setMessage(tishi.getText().toString().trim());
                AddCaringPeople.setAddVirtualUser(false);
                AddCaringPeople.setEditMyHealthData(true);
                AddCaringPeople.setEditMyInfo(true);
                AddCaringPeople.setViewMyDevice(true);
                AddCaringPeople.setViewMyHealthData(true);
                AddCaringPeople.setEditMyRemind(true);
                String re = gson.toJson(AddCaringPeople);
                request.add("content", re);
                // Asynchronous post; the spinner stays up until one of the two callbacks runs.
                InnovationClient.getInstance().post(AddCaringPeopleFourActivity.this, url, request, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                        Log.e("9889", new String(responseBody));
                        // Dismissed before parsing, so a malformed body still clears the spinner.
                        progressDialog.dismiss();
                        final String resulet = new String(responseBody);

                        try {
                            JSONObject jsonObject = new JSONObject(resulet);

                            Log.e("6556", resulet);

                            Integer keyi = jsonObject.getInt("Result");

                            // Result 1 means the request was accepted. Any other value is handed
                            // on as the numeric ResultMessage.
                            if (keyi == 1) {
                                final AlertDialog alert = new AlertDialog.Builder(AddCaringPeopleFourActivity.this).create();
                                alert.getWindow().setBackgroundDrawable(new BitmapDrawable());
                                View view = LayoutInflater.from(AddCaringPeopleFourActivity.this).inflate(R.layout.ysalert, null);
                                TextView content = (TextView) view.findViewById(R.id.msg_content_alertsys);
                                TextView hao = (TextView) view.findViewById(R.id.msg_positive_alertsys);

                                // OK only dismisses the dialog and finishes this activity,
                                // returning to whatever screen lies beneath it in the back stack.
                                hao.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alert.dismiss();
                                        finish();
                                    }
                                });
                                content.setText("申请已发出，等待对方验证");
                                alert.setView(view);
                                alert.show();

                                AddCaringPeopleFourActivity context = AddCaringPeopleFourActivity.this;
                                WindowManager wm = (WindowManager) context.getSystemService(context.WINDOW_SERVICE);

                                int width = wm.getDefaultDisplay().getWidth();
                                int heigh = wm.getDefaultDisplay().getHeight();

                                // Set after show(); on a 1080x1920 screen the dialog becomes
                                // 756x384 pixels.
                                WindowManager.LayoutParams params = alert.getWindow().getAttributes();

                                // 宽度为屏幕宽度的70%
                                params.width = (int) (width * 0.7);
                                //高度为屏幕高度的20%
                                params.height = (int) (heigh * 0.2);
                                alert.getWindow().setAttributes(params);

                            } else {
                                // ResultMessage is parsed as a double for ResultDealWith, which
                                // decides how to report the failure.
                                String resultmessage = jsonObject.getString("ResultMessage");
                                double a = Double.parseDouble(resultmessage);
                                ResultDealWith.resultDeailWith(a, AddCaringPeopleFourActivity.this);
                            }
                        } catch (JSONException e) {
                            // A body that is not the expected JSON shows a "request failed, try
                            // again later" alert instead of failing silently.
                            e.printStackTrace();
                            utils.alert("请求失败，请稍后重试", AddCaringPeopleFourActivity.this);
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Log.e("weather-result", "请求失败");
                        progressDialog.dismiss();
                        utils.alert("网络不可用，请检查网络环境", AddCaringPeopleFourActivity.this);
                    }
                });
                break;
            default:
                break;
        }
    }
}
