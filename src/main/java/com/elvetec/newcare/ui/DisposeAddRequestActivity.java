/*
 * Shows one pending add request passed in as a serialized extra and lets the user reject or accept
 * it while choosing four permissions to grant. onCreate reads the extra and the screen density,
 * initView fills the views and marks all four permissions granted, and initClick routes every
 * button to the single onClick. onClick either flips one permission flag together with its icon
 * and text colour, or calls post0 to reject or post1 to accept. Both send the same JSON body,
 * carrying the current flags, to the DisposeAddRequest endpoint. On a "1000" result they send
 * local broadcasts so other screens refresh, and the activity closes: directly after a rejection,
 * through a dialog after an acceptance.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.DisposeAddRequest;
import com.elvetec.newcare.bean.NeedDisposereturnValue;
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

public class DisposeAddRequestActivity extends Activity implements View.OnClickListener{
      /**
       * Shared by both post methods to turn the DisposeAddRequest bean into the JSON string that
       * is sent.
       */
      Gson gson=new Gson();
    /**
     * The request being handled. onCreate sets it before initView runs, and initView reads it at
     * once.
     */
    NeedDisposereturnValue needDisposereturnValue;
   TextView shebei;
    TextView tixing;
    Button no;
    Button ok;
    TextView who;
    TextView message;
    TextView weihu;
    TextView chakan;
    TextView back;
    ImageView touxiang;
    /**
     * Pixels per dp, used to size every icon to 40 dp square; for example, a density of 2.5 gives
     * (int)(2.5*40) = 100 px.
     */
    float density;
   // Permission toggles: 1 = edit info, 2 = view health data, 3 = view device, 4 = edit reminders
   boolean isture1;
   boolean isture2;
   boolean isture3;
   boolean isture4;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.disposeaddrequest);
        // The extra under key "obj" must hold a serialized NeedDisposereturnValue, because the
        // cast expects that type.
        needDisposereturnValue= (NeedDisposereturnValue) this.getIntent().getSerializableExtra("obj");
         density = getResources().getDisplayMetrics().density;
        // initView has to run before initClick, since initClick attaches listeners to the fields
        // that initView assigns.
        initView();
        initClick();

    }

    private void initClick() {

        no.setOnClickListener(this);
        ok.setOnClickListener(this);
        weihu.setOnClickListener(this);
        chakan.setOnClickListener(this);
        shebei.setOnClickListener(this);
        tixing.setOnClickListener(this);
        back.setOnClickListener(this);
    }

    /**
     * Binds the views, sets the starting permission state, and fills the requester's name,
     * message, photo and the four icons from needDisposereturnValue.
     */
    private void initView() {
         no= (Button) this.findViewById(R.id.disposeaddrequest_no);
         ok= (Button) this.findViewById(R.id.disposeaddrequest_ok);
         message= (TextView) this.findViewById(R.id.authentication_item_message);
         weihu= (TextView) this.findViewById(R.id.disposeaddrequest_weihu);
         chakan= (TextView) this.findViewById(R.id.disposeaddrequest_chakan);
         shebei= (TextView) this.findViewById(R.id.disposeaddrequest_shebei);
         tixing= (TextView) this.findViewById(R.id.disposeaddrequest_tixing);
        back= (TextView) this.findViewById(R.id.dis_forget_back);
        who= (TextView) this.findViewById(R.id.disposeaddrequest_name);
        touxiang= (ImageView) this.findViewById(R.id.disposeaddrequest_image);
        // Every permission starts granted, which matches the coloured icons set below; onClick
        // flips these flags and both post methods send them.
        isture1=true;
       isture2=true;
       isture3=true;
       isture4=true;
        // When the request's care user differs from the logged-in user, the accept button is
        // relabelled to say the user agrees on that person's behalf.
        if(needDisposereturnValue.getCareUserID()!=HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserID()){
            ok.setText("代替同意");
        }
        message.setText(needDisposereturnValue.getAddMessage());
        // setCompoundDrawables draws a drawable using the bounds it already has, so each icon gets
        // its 40 dp bounds first; without them it would have no size.
        Drawable drawable=getResources().getDrawable(R.mipmap.my_lan);
        drawable.setBounds(0, 0, (int)(density*40), (int)(density*40));
        weihu.setCompoundDrawables(null, drawable, null, null);
        Drawable drawable2=getResources().getDrawable(R.mipmap.my_red);
        drawable2.setBounds(0, 0, (int)(density*40), (int)(density*40));
        chakan.setCompoundDrawables(null, drawable2, null, null);
        Drawable drawable3=getResources().getDrawable(R.mipmap.my_lv);
        drawable3.setBounds(0, 0, (int)(density*40), (int)(density*40));
        shebei.setCompoundDrawables(null, drawable3, null, null);
        Drawable drawable4=getResources().getDrawable(R.mipmap.my_fen);
        drawable4.setBounds(0, 0, (int)(density*40), (int)(density*40));
        tixing.setCompoundDrawables(null, drawable4, null, null);
        // The name falls back to the phone number when the real name is null; when both are null,
        // the text from the layout stays.
        if(needDisposereturnValue!=null){
            if(needDisposereturnValue.getAddUserRealName()!=null){
                who.setText(needDisposereturnValue.getAddUserRealName());
            }else if(needDisposereturnValue.getAddUserPhone()!=null){
                who.setText(needDisposereturnValue.getAddUserPhone());
            }
            // The photo is loaded only when the request carries a head photo value, so otherwise
            // touxiang keeps its layout image.
            if(needDisposereturnValue.getAddUserHeadPhoto()!=null){
                utils.uploadimageview(touxiang,needDisposereturnValue.getAddUserHeadPhoto(),"",this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.disposeaddrequest_no:
                // Reject sends DisResult 0, together with whatever permission flags are currently
                // set.
                post0(0);
                break;
            case R.id.disposeaddrequest_ok:
                // Accept sends DisResult 1, so the server receives the four flags as toggled at
                // this moment.
                post1(1);
                break;
            case R.id.disposeaddrequest_weihu:
                // Toggle pattern shared by all four permissions: if granted, show the grey icon
                // with light text (238) and clear the flag; otherwise restore the icon initView
                // set, with dark text (16), and set the flag again.
                if(isture1){
                    Drawable drawable=getResources().getDrawable(R.mipmap.weihu_hui);
                    drawable.setBounds(0, 0, (int)(density*40), (int)(density*40));
                    weihu.setCompoundDrawables(null, drawable, null, null);
                    weihu.setTextColor(Color.rgb(238, 238, 238));
                    isture1=false;
                }else{
                    Drawable drawable=getResources().getDrawable(R.mipmap.my_lan);
                    drawable.setBounds(0, 0, (int)(density*40), (int)(density*40));
                    weihu.setCompoundDrawables(null, drawable, null, null);
                    weihu.setTextColor(Color.rgb(16, 16, 16));
                    isture1=true;
                }
                break;
            case R.id.disposeaddrequest_chakan:
                // Same toggle for the flag sent as ViewMyHealthData.
                if(isture2){
                    Drawable drawable=getResources().getDrawable(R.mipmap.chakan_hui);
                    drawable.setBounds(0, 0, (int)(density*40), (int)(density*40));
                    chakan.setCompoundDrawables(null, drawable, null, null);
                    chakan.setTextColor(Color.rgb(238, 238, 238));
                    isture2=false;
                }else{
                    Drawable drawable2=getResources().getDrawable(R.mipmap.my_red);
                    drawable2.setBounds(0, 0, (int)(density*40), (int)(density*40));
                    chakan.setCompoundDrawables(null, drawable2, null, null);
                    chakan.setTextColor(Color.rgb(16, 16, 16));
                    isture2=true;
                }
                break;
            case R.id.disposeaddrequest_shebei:
                // Same toggle for the flag sent as ViewMyDevice.
                if(isture3){
                    Drawable drawable=getResources().getDrawable(R.mipmap.shebei_hui);
                    drawable.setBounds(0, 0, (int)(density*40), (int)(density*40));
                    shebei.setCompoundDrawables(null, drawable, null, null);
                    shebei.setTextColor(Color.rgb(238, 238, 238));
                    isture3=false;
                }else{
                    Drawable drawable3=getResources().getDrawable(R.mipmap.my_lv);
                    drawable3.setBounds(0, 0, (int)(density*40), (int)(density*40));
                    shebei.setCompoundDrawables(null, drawable3, null, null);
                    shebei.setTextColor(Color.rgb(16, 16, 16));
                    isture3=true;
                }
                break;
            case R.id.disposeaddrequest_tixing:
                // Same toggle for the flag sent as EditMyRemind.
                if(isture4){
                    Drawable drawable=getResources().getDrawable(R.mipmap.tixing_hui);
                    drawable.setBounds(0, 0, (int)(density*40), (int)(density*40));
                    tixing.setCompoundDrawables(null, drawable, null, null);
                    tixing.setTextColor(Color.rgb(238, 238, 238));
                    isture4=false;
                }else{
                    Drawable drawable4=getResources().getDrawable(R.mipmap.my_fen);
                    drawable4.setBounds(0, 0, (int)(density*40), (int)(density*40));
                    tixing.setCompoundDrawables(null, drawable4, null, null);
                    tixing.setTextColor(Color.rgb(16, 16, 16));
                    isture4=true;
                }
                break;
            case R.id.dis_forget_back:
                // Closes the screen without sending any decision.
                this.finish();
                break;
        }
    }

    // Rejects the request
    private void post0(int isok) {
        // The endpoint is built from Config.OpenUrl; post1 uses the same URL, so the two methods
        // differ only in DisResult and in how they handle the response.
        String url=String.format("%s/api/DisposeAddRequest?App=Care",Config.OpenUrl);
        RequestParams request=new RequestParams();
        DisposeAddRequest disposeAddRequest=new DisposeAddRequest();
        disposeAddRequest.setSc("YOUR_SC");
        disposeAddRequest.setSv("YOUR_SV");
        // The stored user name and access token identify the caller to the server.
        disposeAddRequest.setUN(SharedPreference.readUn(this));
        disposeAddRequest.setAccessToken(SharedPreference.readToken(this));
        // Both IDs come from the request being handled, so the server can tell which add request
        // this decision answers.
        disposeAddRequest.setAddUserID(needDisposereturnValue.getAddUserID());
        disposeAddRequest.setCareUserID(needDisposereturnValue.getCareUserID());
        disposeAddRequest.setDisResult(isok);
        // The permission flags are sent even with a rejection.
        disposeAddRequest.setEditMyInfo(isture1);
        disposeAddRequest.setViewMyDevice(isture3);
        disposeAddRequest.setEditMyRemind(isture4);
        disposeAddRequest.setViewMyHealthData(isture2);
        // The whole bean is serialized into one JSON string and posted as the single form field
        // "content".
        String res=gson.toJson(disposeAddRequest);
        request.add("content",res);
        InnovationClient.getInstance().post(this,url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                Log.e("5555", new String(responseBody));
                // HomeMeFlush is broadcast for every successful HTTP response, before the body is
                // parsed, so it fires even when the JSON is malformed.
                Intent intent2 = new Intent("HomeMeFlush");
                LocalBroadcastManager.getInstance(DisposeAddRequestActivity.this).sendBroadcast(intent2);
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    // The result code is compared as a string, and "1000" is the only value
                    // treated as success here.
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        // After success, listeners of setnotifylist are told to refresh, and the
                        // screen closes without a dialog.
                        Intent intent = new Intent("setnotifylist");
                        LocalBroadcastManager.getInstance(DisposeAddRequestActivity.this).sendBroadcast(intent);
                            finish();
                    } else {
                        String resultmessage = jsonObject.getString("ResultMessage");
                        // Any other code is parsed as a number and passed to ResultDealWith; for
                        // example, "1002" becomes 1002.0.
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), DisposeAddRequestActivity.this);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // Reached on connection errors and on non-2xx statuses. The user gets a
                // network-unavailable alert and the screen stays open, so they can try again.
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", DisposeAddRequestActivity.this);
            }
        });
    }

    // Accepts the request and shows a confirmation dialog
    private void post1(int isok) {
        // Builds the same body and uses the same URL as post0; only the DisResult value passed in
        // differs.
        String url=String.format("%s/api/DisposeAddRequest?App=Care",Config.OpenUrl);
        RequestParams request=new RequestParams();
        DisposeAddRequest disposeAddRequest=new DisposeAddRequest();
        disposeAddRequest.setSc("YOUR_SC");
        disposeAddRequest.setSv("YOUR_SV");
        disposeAddRequest.setUN(SharedPreference.readUn(this));
        disposeAddRequest.setAccessToken(SharedPreference.readToken(this));
        disposeAddRequest.setAddUserID(needDisposereturnValue.getAddUserID());
        disposeAddRequest.setCareUserID(needDisposereturnValue.getCareUserID());
        disposeAddRequest.setDisResult(isok);
        disposeAddRequest.setEditMyInfo(isture1);
        disposeAddRequest.setViewMyDevice(isture3);
        disposeAddRequest.setEditMyRemind(isture4);
        disposeAddRequest.setViewMyHealthData(isture2);
        String res=gson.toJson(disposeAddRequest);
        request.add("content",res);
        InnovationClient.getInstance().post(DisposeAddRequestActivity.this,url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  byte[] responseBody) {
                Log.e("5555", new String(responseBody));
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    // Unlike post0, HomeMeFlush is sent only after the body parses as JSON, so a
                    // malformed response skips this broadcast.
                    Intent intent2 = new Intent("HomeMeFlush");
                    LocalBroadcastManager.getInstance(DisposeAddRequestActivity.this).sendBroadcast(intent2);
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        // On acceptance, flushcareuser is broadcast instead of setnotifylist, so
                        // the list of caring users can reload.
                        Intent intent = new Intent("flushcareuser");
                        LocalBroadcastManager.getInstance(DisposeAddRequestActivity.this).sendBroadcast(intent);
                        // Closed meanwhile by back: no window left for the dialog.
                        if (DisposeAddRequestActivity.this.isFinishing()) {
                            return;
                        }
                        // The dialog uses this activity as its context, which is why the
                        // isFinishing check above has to come first.
                        final android.support.v7.app.AlertDialog alert = new android.support.v7.app.AlertDialog.Builder(DisposeAddRequestActivity.this).create();
                        // An empty BitmapDrawable makes the window background transparent, so only
                        // the inflated ysalert layout is visible.
                        alert.getWindow().setBackgroundDrawable(new BitmapDrawable());
                        View view = LayoutInflater.from(DisposeAddRequestActivity.this).inflate(R.layout.ysalert, null);
                        TextView content = (TextView) view.findViewById(R.id.msg_content_alertsys);
                        TextView hao = (TextView) view.findViewById(R.id.msg_positive_alertsys);
                        hao.setText("好，我知道了");
                        // Dismissing the dialog also finishes the activity, so the screen stays
                        // open behind the dialog until the user taps this button.
                        hao.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                alert.dismiss();
                                finish();
                            }
                        });
                        content.setText("您已同意此申请，可以在关爱我的人中找到TA哦~");
                        alert.setView(view);
                        // The size is applied after show, so the new width and height take effect
                        // on the window that is actually displayed.
                        alert.show();
                        WindowManager wm = (WindowManager) DisposeAddRequestActivity.this.getSystemService(Context.WINDOW_SERVICE);
                        int width = wm.getDefaultDisplay().getWidth();
                        int heigh = wm.getDefaultDisplay().getHeight();
                        android.view.WindowManager.LayoutParams params = alert.getWindow().getAttributes();
                        // The dialog takes 70% of the screen width and 20% of its height; for
                        // example, a 1080x1920 screen gives 756x384 px.
                        params.width = (int) (width * 0.7);
                        params.height = (int) (heigh * 0.2);
                        alert.getWindow().setAttributes(params);

                    } else {
                        String resultmessage = jsonObject.getString("ResultMessage");
                        // As in post0, a result other than "1000" is passed to ResultDealWith as a
                        // number, and the activity stays open.
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), DisposeAddRequestActivity.this);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  byte[] responseBody, Throwable error) {
                // Same failure handling as post0: an alert is shown, and the screen stays open for
                // another attempt.
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", DisposeAddRequestActivity.this);
            }
        });

    }

}
