/*
 * Personal-center screen that shows the logged-in user's photo and name from the "beans" extra. It
 * fetches device and reminder counts from the GetTotalCount API and sends taps on its rows to
 * other activities, passing the same user bean along. initView must bind the views before
 * initList, because the async response writes into DeviceCount and RemindCount. onRestart repeats
 * the count request so the counts reflect changes made on screens opened from here.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.View.XCRoundImageView;
import com.elvetec.newcare.bean.GetLoginUserInfoReturnValue;
import com.elvetec.newcare.bean.GetTotalCount;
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

public class PersonalMessageActivity extends Activity implements View.OnClickListener {
    private LinearLayout personal_back;//返回
    private LinearLayout personal_setting;//设置
    private LinearLayout linear_privilege;//有权限
    private LinearLayout linear_no_privilege;//无权限
    private LinearLayout linear_intelligent_product;//关联智能设备
    private LinearLayout personal_care_reminder;//护理提醒
    private LinearLayout personal_health_record;//健康档案
    private LinearLayout personal_call_service;//呼叫服务
    /**
     * head_y/name_y and head_n/name_n sit in the privilege and no-privilege panels; initView fills
     * both pairs with the same data.
     */
    XCRoundImageView head_y;
    TextView name_y;
    XCRoundImageView head_n;
    TextView name_n;
    /**
     * Taken from the "beans" extra in onCreate and read in initView without a null check, so the
     * extra is required.
     */
    GetLoginUserInfoReturnValue getLoginUserInfoReturnValue;
    TextView DeviceCount;
    TextView RemindCount;
    Gson gson=new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_message);
        getLoginUserInfoReturnValue= (GetLoginUserInfoReturnValue) getIntent().getSerializableExtra("beans");
        initView();
        initList();
        intiClick();
    }

    private void initList(){
        String urls = String.format("%s/api/GetTotalCount?App=Care",
                Config.OpenUrl);
        RequestParams request = new RequestParams();
        GetTotalCount getTotalCount=new GetTotalCount();
        getTotalCount.setSc("YOUR_SC_PLACEHOLDER");
        getTotalCount.setSv("YOUR_SV_GET_TOTAL_COUNT_PLACEHOLDER");
        getTotalCount.setUN(SharedPreference.readUn(this));
        getTotalCount.setAccessToken(SharedPreference.readToken(this));
        // CareUserID comes from the static HomeFragmentNew.getLoginUserInfoReturnValue, not from
        // the bean passed here, so HomeFragmentNew must have set it before this screen opens.
        getTotalCount.setCareUserID(HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserID());//用户ID
        String re = gson.toJson(getTotalCount);
        request.add("content", re);
        InnovationClient.getInstance().post(this, urls,
                request, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers,
                                          byte[] responseBody) {
                        // Logs the raw response body before parsing it.
                        Log.e("0990", new String(responseBody));
                        String result = new String(responseBody);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(result);
                            // Success here is ResultMessage "1000"; ReturnValue holds JSON as a
                            // string and is parsed again to reach the two counts.
                            if(jsonObject.getString("ResultMessage").equals("1000")){
                                String res=jsonObject.getString("ReturnValue");
                                JSONObject obj=new JSONObject(res);
                                int RemindCounts=obj.getInt("RemindCount");//提醒条数
                                int DeviceCounts=obj.getInt("DeviceCount");//设备个数
                                // A count of zero or below clears the label instead of showing a
                                // number: DeviceCount 3 shows "3个", while 0 shows an empty label;
                                // reminders work the same way with "条".
                                if(DeviceCounts>0){
                                    DeviceCount.setText(DeviceCounts+"个");
                                }else{
                                    DeviceCount.setText("");
                                }
                                if(RemindCounts>0){
                                    RemindCount.setText(RemindCounts+"条");
                                }else{
                                    RemindCount.setText("");
                                }
                            }else{
                                // Any other code is parsed as a number and handed to
                                // ResultDealWith.
                                String resultMessage=jsonObject.getString("ResultMessage");
                                ResultDealWith.resultDeailWith(Double.parseDouble(resultMessage),PersonalMessageActivity.this);
                            }
                        } catch (JSONException e1) {
                            // Malformed JSON is only logged; the count labels keep their previous
                            // text.
                            e1.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers,
                                          byte[] responseBody, Throwable error) {
                        Log.e("weather-result", "请求失败");
                        utils.alert("网络不可用，请检查网络环境", PersonalMessageActivity.this);
                    }
                });
    }

    private void intiClick() {
        personal_back.setOnClickListener(this);//返回
        personal_setting.setOnClickListener(this);//设置
        linear_privilege.setOnClickListener(this);//有权限
        linear_no_privilege.setOnClickListener(this);//无权限
        linear_intelligent_product.setOnClickListener(this);//关联智能设备
        personal_care_reminder.setOnClickListener(this);//护理提醒
        personal_health_record.setOnClickListener(this);//健康档案
        personal_call_service.setOnClickListener(this);//呼叫服务
    }

    private void initView() {
        personal_back = (LinearLayout) findViewById(R.id.personal_back);//返回
        personal_setting= (LinearLayout) findViewById(R.id.personal_setting);//设置
        linear_privilege= (LinearLayout) findViewById(R.id.linear_privilege);//有权限
        linear_no_privilege= (LinearLayout) findViewById(R.id.linear_no_privilege);//无权限
        linear_intelligent_product = (LinearLayout) findViewById(R.id.linear_intelligent_product);//关联智能设备
        personal_care_reminder= (LinearLayout) findViewById(R.id.personal_care_reminder);//护理提醒
        personal_health_record= (LinearLayout) findViewById(R.id.personal_health_record);//健康档案
        personal_call_service= (LinearLayout) findViewById(R.id.personal_call_service);//呼叫服务
        head_y= (XCRoundImageView) findViewById(R.id.headphoto_yes);
        name_y= (TextView) findViewById(R.id.name_yes);
        head_n= (XCRoundImageView) findViewById(R.id.headphoto_no);
        name_n= (TextView) findViewById(R.id.name_no);
        DeviceCount= (TextView) findViewById(R.id.DeviceCount);
        RemindCount= (TextView) findViewById(R.id.RemindCount);
        // The photo goes into both image views only when a photo value is present; otherwise the
        // layout's default image stays.
        if (getLoginUserInfoReturnValue.getLoginUserHeadPhoto()!=null){
            utils.uploadimageview(head_y, getLoginUserInfoReturnValue.getLoginUserHeadPhoto(), "", this);
            utils.uploadimageview(head_n, getLoginUserInfoReturnValue.getLoginUserHeadPhoto(), "", this);

        }
        // The phone number is shown only when the real name is null; an empty name string still
        // takes its place.
        if(getLoginUserInfoReturnValue.getLoginUserRealName()!=null){
            name_y.setText(getLoginUserInfoReturnValue.getLoginUserRealName());
            name_n.setText(getLoginUserInfoReturnValue.getLoginUserRealName());
        }else{
            name_y.setText(getLoginUserInfoReturnValue.getLoginUserPhone());
            name_n.setText(getLoginUserInfoReturnValue.getLoginUserPhone());
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.personal_back://返回
                finish();
                break;
            // Both privilege panels open personalActivity with the same extras: the user bean
            // under "getLoginUserInfo" and whointent 2.
            case R.id.linear_privilege: {//有权限
                //跳转个人信息
                Intent in=new Intent(PersonalMessageActivity.this,personalActivity.class);
                in.putExtra("getLoginUserInfo",getLoginUserInfoReturnValue);
                in.putExtra("whointent",2);
                startActivity(in);
                break;
            }
            case R.id.personal_setting: {//设置
                Intent intent = new Intent(PersonalMessageActivity.this, SetUpActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.linear_no_privilege: {//无权限
                //跳转个人信息
                Intent in2=new Intent(PersonalMessageActivity.this,personalActivity.class);
                in2.putExtra("getLoginUserInfo",getLoginUserInfoReturnValue);
                in2.putExtra("whointent",2);
                startActivity(in2);
                break;
            }
            // This screen and the next two receive the bean under "values", the same key
            // PeoSetWFiSucessActivity uses when DeviceBindingActivity.value is null.
            case R.id.linear_intelligent_product: {//关联智能设备
                Intent intent2 = new Intent(PersonalMessageActivity.this, DeviceBindingActivity.class);
                intent2.putExtra("values",getLoginUserInfoReturnValue);
                startActivity(intent2);
                break;
            }
            case R.id.personal_care_reminder: {//护理提醒
                Intent intent1 = new Intent(PersonalMessageActivity.this, CareReminderActivity.class);
                intent1.putExtra("values",getLoginUserInfoReturnValue);
                startActivity(intent1);
                break;
            }
            case R.id.personal_health_record:{//健康档案
                Intent intent7 = new Intent(PersonalMessageActivity.this, HealthRecordActivity.class);
                intent7.putExtra("values",getLoginUserInfoReturnValue);
                startActivity(intent7);
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-fetches the counts whenever the activity comes back after being stopped, for example
        // after returning from device binding or care reminders.
        initList();
        intiClick();
    }
}
