/*
 * Collects a name, phone number and ID number for a new caring person, enables the confirm button
 * only while the inputs satisfy a fill-in rule, and on confirm runs a two-step server exchange.
 * The first POST asks whether the phone or ID is already tied to an account. If the reply's
 * ReturnValue is longer than one character, a dialog offers to go to AddCaringPeopleThreeActivity
 * with that value. Otherwise a second POST creates a virtual caring person, then broadcasts a
 * refresh and closes both this screen and the AddCaringPeopleActivity before it. Both requests use
 * the same JSON envelope sent as the "content" form field.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.View.progress;
import com.elvetec.newcare.bean.AddCaringPeople;
import com.elvetec.newcare.bean.AddVirtualPeople;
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
 * Handles its own click events through onClick, so both the back text and the confirm button must
 * be registered in initClick for taps to reach it.
 */
public class AddCaringPeopleTwoActivity extends Activity implements View.OnClickListener {
    Button to;
    TextView back;
    CheckBox checkBox;
    TextView text;
    EditText name, phone, idcard;              //姓名，手机号，思份证 的输入框
    Boolean IsAddVirtualUser, EditMyHealthData, EditMyInfo, EditMyRemind, ViewMyHealthData,
            ViewMyDevice;
    Gson gson = new Gson();
    /**
     * Shown just before the first request and dismissed in either callback of that request, so it
     * is no longer visible while the second request runs.
     */
    progress progressDialog;    //加载弹框
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.add_caring_people_two);
        // initView must run before initClick, because initClick attaches listeners to the views
        // that initView looks up.
        progressDialog=new progress(this, "");
        initView();
        initClick();
    }

    /**
     * Wires four inputs to one enabling rule for the confirm button: the checkbox listener and the
     * three text watchers each recompute it from the current state of every field, so the result
     * is the same whichever control changed last.
     */
    private void initClick() {
        to.setOnClickListener(this);
        back.setOnClickListener(this);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Grouped as (checked AND name AND phone) OR ID, so a non-blank ID alone enables
                // the button even with the box unchecked; e.g. a blank name and phone with ID "x"
                // still gives button_istrue and clickable.
                if ((isChecked &&
                        name.getText().toString().trim().length() > 0 &&
                        phone.getText().toString().trim().length() > 0)
                        ||
                        idcard.getText().toString().trim().length() > 0) {            //如果 姓名，手机号 全都输入完毕 同时  不绑定手机下面的勾 也勾选了的话   才能点击确定
                    // The drawable swap is only the visual cue; clickability is what actually lets
                    // onClick receive the tap.
                    to.setBackgroundResource(R.drawable.button_istrue);
                    to.setClickable(true);
                } else {                                //否则 就不能点击确定
                    to.setClickable(false);
                    to.setBackgroundResource(R.drawable.button_cheng);
                }
            }
        });
        // Uses onTextChanged, which fires on every edit, so the button state tracks each keystroke
        // rather than waiting for focus to leave the field.
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the field contents directly instead of the CharSequence argument, so the
                // same expression works unchanged in all three watchers.
                if ((name.getText().toString().trim().length() > 0 &&                              // 只要名字输入不为空 并且 勾选了不绑定手机 并且手机号输入也不为空 就能让确定按钮点击
                        checkBox.isChecked() &&
                        phone.getText().toString().trim().length() > 0)
                        ||
                        idcard.getText().toString().trim().length() > 0) {
                    to.setClickable(true);
                    to.setBackgroundResource(R.drawable.button_istrue);
                } else {
                    to.setBackgroundResource(R.drawable.button_cheng);
                    to.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same rule as the name watcher, re-run whenever the phone text changes.
        phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ((name.getText().toString().trim().length() > 0 &&                          // 只要名字输入不为空 并且 勾选了不绑定手机 并且手机号输入也不为空 就能让确定按钮点击
                        checkBox.isChecked() &&
                        phone.getText().toString().trim().length() > 0)
                        ||
                        idcard.getText().toString().trim().length() > 0) {
                    to.setClickable(true);
                    to.setBackgroundResource(R.drawable.button_istrue);
                } else {
                    to.setBackgroundResource(R.drawable.button_cheng);
                    to.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same rule again for the ID field; because of the OR, typing the first non-space
        // character here enables the button by itself.
        idcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ((name.getText().toString().trim().length() > 0 &&                             // 只要名字输入不为空 并且 勾选了不绑定手机 并且手机号输入也不为空 就能让确定按钮点击
                        checkBox.isChecked() &&
                        phone.getText().toString().trim().length() > 0)
                        ||
                        idcard.getText().toString().trim().length() > 0) {
                    to.setClickable(true);
                    to.setBackgroundResource(R.drawable.button_istrue);
                } else {
                    to.setBackgroundResource(R.drawable.button_cheng);
                    to.setClickable(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Looks up every view the listeners and onClick read; a missing id in the layout would leave a
     * field null and fail on first use.
     */
    private void initView() {
        to = (Button) findViewById(R.id.add_two_btn);                            //确定 按钮
        name = (EditText) findViewById(R.id.AddCaringPeopleTwo_name);            //姓名
        phone = (EditText) findViewById(R.id.AddCaringPeopleTwo_phone);          //电话
        idcard=(EditText) findViewById(R.id.AddCaringPeopleTwo_idcard);          //思份证
        checkBox = (CheckBox) findViewById(R.id.AddCaringPeopleTwo_check);       //不绑定手机CheckBox
        text = (TextView) findViewById(R.id.AddCaringPeopleTwo_text);
        back=(TextView) findViewById(R.id.forget_back_two);
    }

    /**
     * Dispatches on the view id; only the back text and the confirm button are registered with
     * this listener.
     */
    @Override
    public void onClick(View v) {                              //点击事件
        switch (v.getId()) {
            case R.id.forget_back_two:                            //返回按钮
                finish();
                break;
            case R.id.add_two_btn:                                //确定按钮
                // These checks use the untrimmed lengths, while the requests below send trimmed
                // text, so leading or trailing spaces count toward the 11 and 18 limits here.
                if(phone.getText().length()<1 && idcard.getText().length()<1){        //如果电话和思份证都为空
                    utils.alert("身份证和手机号不能同时为空",this);                    //给出提示
                }else if(phone.getText().length()>0 && phone.getText().length()!=11){       //如果手机号不为空且不是11位数
                    utils.alert("请输入正确的手机号",this);                   //给出提示
                }else if(idcard.getText().length()>0 && idcard.getText().length()!=18){          //如果思份证号不为空且长度不是18位
                    utils.alert("请输入正确的身份证号",this);                 //给出提示
                }else{
                    //判断虚拟关爱人是否已经存在                                                      //否则
                    progressDialog.show();
                    // First step: ask the server whether the entered phone or ID number already
                    // belongs to an account.
                    String url = String.format("%s/api/GetAddVirtualCareUserInfo?App=Care", Config.OpenUrl);
                    RequestParams request = new RequestParams();                                  //进行查询虚拟关爱人的请求
                    AddVirtualPeople addVirtualUser = new AddVirtualPeople();                     //得到一个关爱人实体类
                    addVirtualUser.setSc("YOUR_SC");
                    addVirtualUser.setSv("YOUR_SV_CHECK");
                    addVirtualUser.setPhone(phone.getText().toString().trim());
                    addVirtualUser.setIDNumber(idcard.getText().toString().trim());
                    // The user name and access token stored in SharedPreference identify the
                    // signed-in user to the server.
                    addVirtualUser.setUN(SharedPreference.readUn(this));
                    addVirtualUser.setAccessToken(SharedPreference.readToken(this));
                    // The whole bean is serialized to one JSON string and sent as the single
                    // "content" form parameter, the same envelope used by the second request.
                    String re = gson.toJson(addVirtualUser);            //把其实体类转换为String类型
                    request.add("content", re);
                    InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            progressDialog.dismiss();
                            Log.e("2332", new String(responseBody));
                            final String resulet = new String(responseBody);
                            try {
                                JSONObject jsonObject = new JSONObject(resulet);
                                Log.e("6556", resulet);
                                // The reply must be a JSON object with an integer Result; a
                                // missing key or a non-JSON body throws JSONException and lands in
                                // the parse-failure alert below.
                                if (jsonObject.getInt("Result") == 1) {                   //如果返回结果等于1 说明请求成功
                                    final String ReturnValue = jsonObject.getString("ReturnValue");
                                    // The branch depends only on string length: "0" or "" (length
                                    // 0 or 1) goes on to creation, while any value of two or more
                                    // characters is treated as an existing account and passed on
                                    // unchanged.
                                    if (ReturnValue.length() > 1) {                       //返回值ReturnValue 为一个UserID  说明已经开通了账号但去还没有与该关爱人建立关系 弹框提示
                                        // The dialog is built inside runOnUiThread so that the
                                        // view and window calls happen on the UI thread.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                final AlertDialog dialog = new AlertDialog.Builder(AddCaringPeopleTwoActivity.this).create();
                                                // An empty BitmapDrawable replaces the dialog's
                                                // default window background, so only the inflated
                                                // layout is visible.
                                                dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                                                View view = LayoutInflater.from(AddCaringPeopleTwoActivity.this).inflate(R.layout.dialogs, null);
                                                TextView content = (TextView) view.findViewById(R.id.msg);
                                                TextView fou = (TextView) view.findViewById(R.id.negative);
                                                TextView shi = (TextView) view.findViewById(R.id.positive);
                                                content.setText("您添加的关爱人已开通账号，请您发送添加申请添加关爱人");
                                                fou.setText("暂不申请");
                                                shi.setText("去添加");
                                                shi.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // type 2 and the returned value under the key
                                                        // "Retren" are what AddCaringPeopleThreeActivity
                                                        // receives; this screen stays open underneath.
                                                        Intent intent = new Intent(AddCaringPeopleTwoActivity.this, AddCaringPeopleThreeActivity.class);
                                                        intent.putExtra("type", 2);
                                                        intent.putExtra("Retren", ReturnValue);
                                                        startActivity(intent);
                                                        dialog.dismiss();
                                                    }
                                                });
                                                fou.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                // The layout is set after show() because the
                                                // AlertDialog sets up its own content when first
                                                // shown, which would otherwise cover a view set
                                                // earlier.
                                                dialog.show();
                                                dialog.setContentView(view);
                                                WindowManager wm = (WindowManager) AddCaringPeopleTwoActivity.this.getSystemService(Context.WINDOW_SERVICE);
                                                int width = wm.getDefaultDisplay().getWidth();
                                                int height = wm.getDefaultDisplay().getHeight();
                                                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

                                                // Sized from the screen: on a 1080×1920 display the
                                                // dialog becomes 864×384 pixels (80% of the width,
                                                // 20% of the height).
                                                params.width = (int) (width * 0.8);
                                                params.height = (int) (height * 0.2);
                                                dialog.getWindow().setAttributes(params);
                                            }
                                        });
                                    } else {                                          //如果得到的ReturnValue 小于1  说明 该号码或者身份证没有人使用 直接再调用接口 添加关爱人
                                        // Second step, reached only when the lookup found no
                                        // existing account: create the caring person directly.
                                        String url = String.format("%s/api/AddCareUser?App=Care", Config.OpenUrl);  // 则进行添加关爱人的请求
                                        RequestParams request = new RequestParams();
                                        AddCaringPeople AddCaringPeople = new AddCaringPeople();   //得到一个关爱人实体类
                                        AddCaringPeople.setSc("YOUR_SC");
                                        AddCaringPeople.setSv("YOUR_SV_ADD");
                                        // Only this request carries the name; the lookup request
                                        // sends phone and ID number alone.
                                        AddCaringPeople.setNamed(name.getEditableText().toString().trim());
                                        AddCaringPeople.setPhone(phone.getText().toString().trim());
                                        AddCaringPeople.setIDNumber(idcard.getText().toString().trim());
                                        AddCaringPeople.setAccessToken(SharedPreference.readToken(AddCaringPeopleTwoActivity.this));
                                        AddCaringPeople.setUN(SharedPreference.readUn(AddCaringPeopleTwoActivity.this));
                                        // All six permission flags are sent as true, so the new
                                        // virtual person gets every flag the bean offers, with no
                                        // choice on this screen.
                                        AddCaringPeople.setAddVirtualUser(true);
                                        AddCaringPeople.setEditMyHealthData(true);
                                        AddCaringPeople.setEditMyInfo(true);
                                        AddCaringPeople.setViewMyDevice(true);
                                        AddCaringPeople.setViewMyHealthData(true);
                                        AddCaringPeople.setEditMyRemind(true);
                                        String re = gson.toJson(AddCaringPeople);   // 将其实体类转换为String
                                        request.add("content", re);
                                        // No progress dialog covers this request, because the
                                        // first callback already dismissed it.
                                        InnovationClient.getInstance().post(AddCaringPeopleTwoActivity.this, url, request, new AsyncHttpResponseHandler() {
                                            @Override
                                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                Log.e("9889", new String(responseBody));
                                                String resulet = new String(responseBody);
                                                try {
                                                    JSONObject jsonObject = new JSONObject(resulet);
                                                    Log.e("6556", resulet);
                                                    if (jsonObject.getInt("Result") == 1) {
                                                        // Any receiver registered with the local broadcast
                                                        // manager for the "setnotifylist" action in this
                                                        // process is notified that the list has changed.
                                                        Intent intent = new Intent("setnotifylist");
                                                        LocalBroadcastManager.getInstance(AddCaringPeopleTwoActivity.this).sendBroadcast(intent);
                                                        final AlertDialog alert = new AlertDialog.Builder(AddCaringPeopleTwoActivity.this).create();
                                                        alert.getWindow().setBackgroundDrawable(new BitmapDrawable());
                                                        View view = LayoutInflater.from(AddCaringPeopleTwoActivity.this).inflate(R.layout.ysalert, null);
                                                        TextView content = (TextView) view.findViewById(R.id.msg_content_alertsys);
                                                        TextView hao = (TextView) view.findViewById(R.id.msg_positive_alertsys);
                                                        hao.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                alert.dismiss();
                                                                // Goes through a static reference to finish the
                                                                // earlier AddCaringPeopleActivity and then this one,
                                                                // so the user returns past both screens.
                                                                AddCaringPeopleActivity.addCaringPeopleActivity.finish();
                                                                AddCaringPeopleTwoActivity.this.finish();
                                                            }
                                                        });
                                                        content.setText("成功添加一个虚拟关爱人");
                                                        // Unlike the first dialog, this one is given its
                                                        // view through setView before show().
                                                        alert.setView(view);
                                                        alert.show();
                                                        WindowManager wm = (WindowManager) AddCaringPeopleTwoActivity.this.getSystemService(Context.WINDOW_SERVICE);
                                                        int width = wm.getDefaultDisplay().getWidth();
                                                        int heigh = wm.getDefaultDisplay().getHeight();
                                                        WindowManager.LayoutParams params = alert.getWindow().getAttributes();
                                                        // On a 1080×1920 display this gives 756×384 pixels
                                                        // (70% of the width, 20% of the height).
                                                        params.width = (int) (width * 0.7);
                                                        params.height = (int) (heigh * 0.2);

                                                        alert.getWindow().setAttributes(params);

                                                    } else {
                                                        // The server sends an error code as text in
                                                        // ResultMessage; it is parsed to a double and handed
                                                        // to ResultDealWith, which decides what to show. A
                                                        // non-numeric message throws NumberFormatException,
                                                        // which the JSONException catch does not handle.
                                                        String resultmessage = jsonObject.getString("ResultMessage");                      // 不成功 弹出提示信息
                                                        double errorID = Double.parseDouble(resultmessage);
                                                        ResultDealWith.resultDeailWith(errorID, AddCaringPeopleTwoActivity.this);
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                    utils.alert("数据解析失败，请稍后重试",AddCaringPeopleTwoActivity.this);
                                                }

                                            }

                                            @Override
                                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                                Log.e("weather-result", "请求失败");
                                                utils.alert("网络不可用，请检查网络环境",AddCaringPeopleTwoActivity.this);
                                            }

                                        });
                                    }
                                } else {
                                    // A Result other than 1 on the lookup is reported the same way
                                    // as on creation: ResultMessage is parsed as a numeric code
                                    // for ResultDealWith.
                                    String resultmessage = jsonObject.getString("ResultMessage");
                                    double errorID = Double.parseDouble(resultmessage);
                                    ResultDealWith.resultDeailWith(errorID, AddCaringPeopleTwoActivity.this);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                utils.alert("数据解析失败，请稍后重试",AddCaringPeopleTwoActivity.this);
                            }

                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            progressDialog.dismiss();
                            utils.alert("网络不可用，请检查网络环境",AddCaringPeopleTwoActivity.this);
                            Log.e("weather-result", "请求失败");
                        }

                    });
                }
                break;
        }
    }
}
