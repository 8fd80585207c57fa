/*
 * Shows the details of one device passed in the "value" intent extra and lets the user give it a
 * name and bind it to the current care user. onCreate reads the extra, builds the progress dialog
 * and a 10-second TimeCount, fills the views, then wires the listeners. A bind click shows the
 * progress dialog, starts the timer and posts the request. The HTTP callback and the timer tick
 * share isbanding and ticked, and whichever runs second dismisses the progress and, on success,
 * returns to DeviceBindingActivity. The back button and back key both ask first, through show(),
 * before leaving.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.View.progress;
import com.elvetec.newcare.bean.BandingDevice;
import com.elvetec.newcare.bean.GetDeviceInfoByQRCodeReturn;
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
 * Handles its own clicks; only the back text view and the bind button are registered, so onClick
 * switches on their two ids.
 */
public class DeviceInfoActivity extends Activity implements View.OnClickListener {

    /**
     * Read-only detail fields filled once from val in initView; deviceid's shown text is also what
     * the bind request sends as the device ID.
     */
    TextView back ,pinpai,named ,devicetype,deviceid,SN ,
    yingjian ,gujian ,zhuangtai ;
    EditText name ;
    Button banding ;
    progress progressDialog ;
    GetDeviceInfoByQRCodeReturn val ;
    Gson gson = new Gson() ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_info);
        // May be null; initView then leaves every detail field as laid out.
        val = (GetDeviceInfoByQRCodeReturn) getIntent().getSerializableExtra("value") ;
        progressDialog = new progress(this, "");
        // 10000 ms total with 1000 ms ticks; one instance is kept and restarted on each bind
        // click.
        time = new TimeCount(10000, 1000) ;
        initView();
        initClick() ;
    }

    private void initClick() {
        banding.setOnClickListener(this);
        back.setOnClickListener(this);
        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only the button's look changes here; the click handler re-checks the length
                // itself, so an empty name is still ignored there.
                if (s.toString().length() > 0){
                    banding.setBackgroundResource(R.drawable.button_istrue);
                }else {
                    banding.setBackgroundResource(R.drawable.button_cheng);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void initView() {
        back = (TextView) findViewById(R.id.device_binding_back);
        name = (EditText) findViewById(R.id.device_info_mingc);
        pinpai = (TextView) findViewById(R.id.device_info_pinpai);
        named = (TextView) findViewById(R.id.device_info_named);
        devicetype = (TextView) findViewById(R.id.device_info_device_type);
        deviceid = (TextView) findViewById(R.id.device_info_deviceid);
        SN = (TextView) findViewById(R.id.device_info_SN);
        yingjian = (TextView) findViewById(R.id.device_info_yingjian);
        gujian = (TextView) findViewById(R.id.device_info_gujian);
        zhuangtai = (TextView) findViewById(R.id.device_info_zhuangtai);
        banding = (Button) findViewById(R.id.device_info_banding);
        // Each field is set only when its value is present, so a missing value keeps the layout's
        // default text.
        if (val != null){
            if (val.getName() != null){
                named.setText(val.getName());
                // Pre-fills the editable name with a fixed prefix plus the device name, which the
                // user can edit before binding.
                name.setText("老人" + val.getName());
            }
            if (val.getBrand() != null){
                pinpai.setText(val.getBrand());
            }
            // Type 1 is shown as App and 2 as Smartwatch; any other code leaves the field
            // untouched.
            if (val.getDeviceType() == 1){
                devicetype.setText("App");
            }else if (val.getDeviceType() == 2){
                devicetype.setText("Smartwatch");
            }
            if (val.getDeviceID() != null){
                deviceid.setText(val.getDeviceID());
            }
            if (val.getSN() != null){
                SN.setText(val.getSN());
            }
            // A hardware version of zero or below is not shown; the concatenation turns the number
            // into text for setText.
            if (val.getHardwareVersion() > 0 ){
                yingjian.setText(""+val.getHardwareVersion()+"");
            }
            if (val.getFirmwareVersion() != null){
                gujian.setText(val.getFirmwareVersion());
            }
            if (val.isBanding()){
                zhuangtai.setText("手表已被用户添加");
            }else {
                zhuangtai.setText("手表未被用户添加");
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.device_binding_back:
                show();
                break;
            case R.id.device_info_banding:
                // An empty name does nothing at all; the length rule counts the untrimmed text,
                // while the trimmed text is what gets sent.
                if (name.getText().toString().length() != 0){
                    if (name.getText().toString().length() > 8){
                        utils.alert("最多8个字", DeviceInfoActivity.this);
                    }else {
                        progressDialog.show();
                        // About 9 s from now the timer's tick dismisses the progress dialog and,
                        // if isbanding is set by then, returns to DeviceBindingActivity. A success
                        // arriving after that tick runs the same tick handling itself.
                        ticked = false ;
                        time.start() ;
                        // The request goes to Config.OpenUrl with the bean serialized as JSON in
                        // the single form field "content".
                        String url = String.format("%s/api/BandingDevice?App=Care", Config.OpenUrl);
                        RequestParams request = new RequestParams();
                        BandingDevice bandingDevice = new BandingDevice() ;
                        bandingDevice.setSc("YOUR_SC_KEY");
                        bandingDevice.setSv("YOUR_SV_KEY_BANDING");
                        bandingDevice.setUN(SharedPreference.readUn(DeviceInfoActivity.this));
                        bandingDevice.setAccessToken(SharedPreference.readToken(DeviceInfoActivity.this));
                        bandingDevice.setNamed(name.getText().toString().trim());
                        bandingDevice.setDeviceID(deviceid.getText().toString().trim());
                        // The care user comes from DeviceBindingActivity's static value when set,
                        // else from the login user in its values.
                        if (DeviceBindingActivity.value != null){
                            bandingDevice.setCareUserID(DeviceBindingActivity.value.getCareUserID());
                        }else {
                            bandingDevice.setCareUserID(DeviceBindingActivity.values.getLoginUserID());
                        }
                        String re = gson.toJson(bandingDevice) ;
                        request.add("content", re);
                        InnovationClient.getInstance().post(DeviceInfoActivity.this, url, request, new AsyncHttpResponseHandler() {
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                Log.e("0000", new String(responseBody));
                                JSONObject jsonObject = null;
                                try {
                                    jsonObject = new JSONObject(new String(responseBody));
                                    // Only a ResultMessage of exactly "1000" counts as bound; any
                                    // other code is parsed as a number and handed to
                                    // ResultDealWith.
                                    boolean istrue = jsonObject.getString("ResultMessage").equals("1000");
                                    if(istrue) {
                                        isbanding = true ;
                                        if (ticked) {
                                            // 1000 / 1000 = 1, so this call takes the tick branch,
                                            // dismissing the progress and navigating since
                                            // isbanding is now true.
                                            time.onTick(1000);
                                        }
                                    }else {
                                        isbanding = false ;
                                        String resultmessage = jsonObject.getString("ResultMessage");
                                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), DeviceInfoActivity.this);
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                    // An unparsable body only alerts; the progress dialog is still
                                    // dismissed by the timer tick.
                                    utils.alert("添加失败", DeviceInfoActivity.this);
                                }

                            }
                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                // The progress dialog stays up until the tick with one second left
                                // dismisses it.
                                Log.e("weather-result", "请求失败");
                                utils.alert("网络不可用，请检查网络环境",DeviceInfoActivity.this);
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Shared between the HTTP callback and the timer; both are created on the main thread and run
     * there, so no locking is used.
     */
    boolean isbanding = false ;
    boolean ticked = false ;

    /**
     * Builds the abandon prompt; Yes returns to DeviceBindingActivity with the same extra choice
     * as the bind success path, No only closes the prompt.
     */
    public void show() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        View view = LayoutInflater.from(this).inflate(R.layout.dialogs, null);
        TextView content = (TextView) view.findViewById(R.id.msg);
        TextView fou = (TextView) view.findViewById(R.id.negative);
        TextView shi = (TextView) view.findViewById(R.id.positive);
        content.setText("是否放弃添加");
        fou.setText("否");
        shi.setText("是");
        shi.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                Intent in = new Intent(DeviceInfoActivity.this,DeviceBindingActivity.class);
                if (DeviceBindingActivity.value != null){
                    in.putExtra("value",DeviceBindingActivity.value);
                }else {
                    in.putExtra("values",DeviceBindingActivity.values);
                }
                // Clears the activities above an existing DeviceBindingActivity so this screen is
                // removed from the back stack.
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            }
        });
        fou.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
        // Set after show() because the dialog builds its own content when first shown, which would
        // replace a view set earlier.
        dialog.setContentView(view);

        WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        int width = windowManager.getDefaultDisplay().getWidth();
        int heigh = windowManager.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // Sizes the prompt from the display, e.g. a 1080 by 1920 screen gives 864 by 384 pixels.
        layoutParams.width = (int)( width *0.8);
        layoutParams.height = (int)(heigh * 0.2);
        dialog.getWindow().setAttributes(layoutParams);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press shows the prompt instead of the default handling, since super is
        // not called; held-key repeats go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            show();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    TimeCount time ;
    /**
     * Drives the timeout for the bind request; all work happens in onTick, and onFinish does
     * nothing.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发

        }

        @Override
        public void onTick(long millisUntilFinished) {
            // 计时过程显示
            Log.e("78998", millisUntilFinished / 1000 + "");
            // Integer division makes this true only while 1000 to 1999 ms remain, e.g. 1500 / 1000
            // = 1, so it fires once per run plus the manual call from the callback.
            if (millisUntilFinished / 1000 == 1) {
                ticked = true ;
                progressDialog.dismiss();
                // If the success has not arrived yet, ticked is left true so the later callback
                // repeats this branch.
                if (isbanding){
                    Intent intent = new Intent(DeviceInfoActivity.this, DeviceBindingActivity.class);
                    if (DeviceBindingActivity.value != null){
                        intent.putExtra("value",DeviceBindingActivity.value);
                    }else {
                        intent.putExtra("values",DeviceBindingActivity.values);
                    }
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }

            }
        }

    }

}
