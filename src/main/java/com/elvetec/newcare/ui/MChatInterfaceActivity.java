/*
 * Shows one cared-for user's screen: a row of icon tabs, the user's head photo and a ListView of
 * that user's latest messages fetched from the server. onCreate reads the user object from the
 * launching intent into the static field value, styles the tabs, then posts a request for the
 * messages. Without a network it only styles the tabs and sets up the clicks. Each tab tap starts
 * another activity and passes value along, and the geren tab opens a personal page. On restart, a
 * login-user request refreshes value and the photo, the message request runs again and a local
 * "setnotifylist" broadcast is sent.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.MessageListAdapater;
import com.elvetec.newcare.bean.GetLoginUserInfo;
import com.elvetec.newcare.bean.GetLoginUserInfoReturnValue;
import com.elvetec.newcare.bean.GetMessagelist;
import com.elvetec.newcare.bean.GetUserMessage;
import com.elvetec.newcare.bean.ListReturnValue;
import com.elvetec.newcare.bean.NeedDisposeAddRequest;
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
 * 个人聊天界面
 */
public class MChatInterfaceActivity extends Activity implements View.OnClickListener {
    ImageView touxaing;
    TextView tixing;
    TextView jilu;
    TextView chanpin;
    TextView back;
    TextView fuwu, geren;
    ListView list;
    /**
     * Static, so every instance of this activity reads and writes the same object. It is set from
     * the intent in onCreate, replaced by initList's response and set to null in onDestroy.
     */
    public static GetLoginUserInfoReturnValue value;
    ListReturnValue returnValue;
    /**
     * Screen density from the display metrics, used to turn the 30-unit tab icon size into pixels.
     */
    float density;
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mchat_interface);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        density = dm.density;
        // Uses this class's own network check. When it reports no network, value is not read from
        // the intent and no request is sent, so the list stays empty.
        if (!isNetworkAvailable(this)) {
            initView1();
            initClick();
        } else {
            Intent x = getIntent();
            // Must be set before initView and initlists, which both read value without a null
            // check.
            value = (GetLoginUserInfoReturnValue) x.getSerializableExtra("returnValue");
            initView();
            initClick();
            initlists();
        }
    }


    /**
     * Posts a request for up to 10 of the cared-for user's messages, with TS 0, as a JSON body
     * under the "content" parameter. The user ID comes from value, so value must be set first; the
     * callback fills the list.
     */
    private void initlists() {
        String url = String.format("%s/api/GetCareUserDynamicMessages?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        GetUserMessage sort = new GetUserMessage();
        sort.setSv("ad73f63cfd7e42a3926cf3b0d2808d13");
        sort.setSc("YOUR_SC_KEY");
        sort.setAccessToken(SharedPreference.readToken(this));
        sort.setUN(SharedPreference.readUn(this));
        sort.setCareUserID(value.getLoginUserID());
        sort.setCount(10);
        sort.setTS(0L);
        // The token and user name read from shared preferences travel inside this JSON body, not
        // as headers.
        String re = gson.toJson(sort);
        request.add("content", re);
        Log.e("4774", url);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("6666", new String(responseBody));
                final String returnvalue = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(returnvalue);
                    // "1000" is the code this handler treats as success; any other code goes to
                    // ResultDealWith.
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        String returnvaluse = jsonObject.getString("ReturnValue");
                        // An empty ReturnValue string leaves the list and its adapter unchanged.
                        if (returnvaluse.length() > 0) {
                            Log.e("2222", returnvaluse);
                            // The whole response text is parsed again with Gson into
                            // GetMessagelist, and its ReturnValue list feeds the adapter.
                            GetMessagelist getMessagelist = gson.fromJson(returnvalue, GetMessagelist.class);
                            MessageListAdapater ada = new MessageListAdapater(getMessagelist.getReturnValue(), MChatInterfaceActivity.this);
                            list.setAdapter(ada);
                            // Scrolls to the last item, e.g. with 10 messages to position 9.
                            list.setSelection(getMessagelist.getReturnValue().size() - 1);
                        }
                    } else {
                        String resultmessage = jsonObject.getString("ResultMessage");
                        // The code string is parsed as a double; a code that is not a number
                        // throws NumberFormatException, which the catch below, taking only
                        // JSONException, does not handle.
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), MChatInterfaceActivity.this);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed; the list keeps whatever it showed before.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                // Every HTTP failure, whatever its status code, is reported to the user as the
                // network being unavailable.
                utils.alert("网络不可用，请检查网络环境",MChatInterfaceActivity.this);
            }
        });
    }

    /**
     * geren and fuwu are not wired here; geren gets its own listener in initView and fuwu gets
     * none.
     */
    private void initClick() {
        back.setOnClickListener(this);
        chanpin.setOnClickListener(this);
        tixing.setOnClickListener(this);
        jilu.setOnClickListener(this);
    }

    /**
     * Binds the views, styles five tabs and loads the head photo; it reads value, so it may only
     * run after value is taken from the intent.
     */
    private void initView() {
        touxaing = (ImageView) findViewById(R.id.m_chat_interface_touxiang);
        tixing = (TextView) findViewById(R.id.mchat_interface_tixing);
        jilu = (TextView) findViewById(R.id.mchat_interface_jilu);
        chanpin = (TextView) findViewById(R.id.mchat_interface_chanpin);
        back = (TextView) findViewById(R.id.mchat_back);
        geren = (TextView) findViewById(R.id.mchat_interface_geren);
        fuwu = (TextView) findViewById(R.id.mchat_interface_fuwu);
        geren.setTextColor(Color.rgb(255, 255, 255));
        list = (ListView) findViewById(R.id.chat_interface_listview);
        // Removes the line the ListView would otherwise draw between messages.
        list.setDivider(null);
        Drawable drawable4 = getResources().getDrawable(R.mipmap.i_white);
        // setCompoundDrawables only draws a drawable whose bounds are already set, so each icon
        // gets a square of 30 times density pixels, e.g. 60 by 60 at density 2.0.
        drawable4.setBounds(0, 0, (int) (30 * density), (int) (30 * density));
        geren.setCompoundDrawables(null, drawable4, null, null);
        tixing.setTextColor(Color.rgb(255, 255, 255));
        Drawable drawable1 = getResources().getDrawable(R.mipmap.naoz_white);
        drawable1.setBounds(0, 0, (int) (30 * density), (int) (30 * density));
        tixing.setCompoundDrawables(null, drawable1, null, null);
        jilu.setTextColor(Color.rgb(255, 255, 255));
        Drawable drawable2 = getResources().getDrawable(R.mipmap.health_white);
        drawable2.setBounds(0, 0, (int) (30 * density), (int) (30 * density));
        jilu.setCompoundDrawables(null, drawable2, null, null);
        chanpin.setTextColor(Color.rgb(255, 255, 255));
        Drawable drawable3 = getResources().getDrawable(R.mipmap.yingjian_white);
        drawable3.setBounds(0, 0, (int) (30 * density), (int) (30 * density));
        chanpin.setCompoundDrawables(null, drawable3, null, null);
        // fuwu alone is grey (204, 204, 204) with a grey icon, while the other four tabs are
        // white.
        fuwu.setTextColor(Color.rgb(204, 204, 204));
        Drawable drawable5 = getResources().getDrawable(R.mipmap.phone_hui);
        drawable5.setBounds(0, 0, (int) (30 * density), (int) (30 * density));
        fuwu.setCompoundDrawables(null, drawable5, null, null);
        // Without a photo URL, the ImageView keeps what the layout gives it.
        if (value.getLoginUserHeadPhoto() != null) {
            utils.uploadimageview(touxaing, value.getLoginUserHeadPhoto(), "", this);
        }
        geren.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // value is static and set to null in onDestroy of any instance, so a tap while it
                // is null does nothing.
                if (value != null) {
                    Intent i = new Intent(MChatInterfaceActivity.this, personalActivity.class);
                    i.putExtra("getLoginUserInfo", value);
                    // The personal page receives the user under "getLoginUserInfo" along with a
                    // "whointent" value of 2.
                    i.putExtra("whointent", 2);
                    startActivity(i);
                }
            }
        });
    }

    /**
     * Same tab styling as initView, but no listener is set on geren.
     */
    private void initView1() {
        touxaing = (ImageView) findViewById(R.id.m_chat_interface_touxiang);
        tixing = (TextView) findViewById(R.id.mchat_interface_tixing);
        jilu = (TextView) findViewById(R.id.mchat_interface_jilu);
        chanpin = (TextView) findViewById(R.id.mchat_interface_chanpin);
        back = (TextView) findViewById(R.id.mchat_back);
        geren = (TextView) findViewById(R.id.mchat_interface_geren);
        fuwu = (TextView) findViewById(R.id.mchat_interface_fuwu);
        // Unlike initView, the list's divider is kept and no head photo is loaded, since value is
        // not read on this path.
        list = (ListView) findViewById(R.id.chat_interface_listview);
        geren.setTextColor(Color.rgb(255, 255, 255));
        Drawable drawable4 = getResources().getDrawable(R.mipmap.i_white);
        drawable4.setBounds(0, 0, (int) (30 * density), (int) (30 * density));
        geren.setCompoundDrawables(null, drawable4, null, null);
        tixing.setTextColor(Color.rgb(255, 255, 255));
        Drawable drawable1 = getResources().getDrawable(R.mipmap.naoz_white);
        drawable1.setBounds(0, 0, (int) (30 * density), (int) (30 * density));
        tixing.setCompoundDrawables(null, drawable1, null, null);
        jilu.setTextColor(Color.rgb(255, 255, 255));
        Drawable drawable2 = getResources().getDrawable(R.mipmap.health_white);
        drawable2.setBounds(0, 0, (int) (30 * density), (int) (30 * density));
        jilu.setCompoundDrawables(null, drawable2, null, null);
        chanpin.setTextColor(Color.rgb(255, 255, 255));
        Drawable drawable3 = getResources().getDrawable(R.mipmap.yingjian_white);
        drawable3.setBounds(0, 0, (int) (30 * density), (int) (30 * density));
        chanpin.setCompoundDrawables(null, drawable3, null, null);
        fuwu.setTextColor(Color.rgb(204, 204, 204));
        Drawable drawable5 = getResources().getDrawable(R.mipmap.phone_hui);
        drawable5.setBounds(0, 0, (int) (30 * density), (int) (30 * density));
        fuwu.setCompoundDrawables(null, drawable5, null, null);
    }


    /**
     * Each tab passes whatever value holds at the time of the tap under "values", which is null on
     * the no-network path; the reminder screen also gets "myremind" set to 99.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mchat_back:
                // Back only finishes this activity.
                finish();
                break;
            case R.id.mchat_interface_jilu:
                Intent intent3 = new Intent(this, HealthRecordActivity.class);
                intent3.putExtra("values", value);
                startActivity(intent3);
                break;
            case R.id.mchat_interface_chanpin:
                Intent intent2 = new Intent(this, DeviceBindingActivity.class);
                intent2.putExtra("values", value);
                startActivity(intent2);
                break;
            case R.id.mchat_interface_tixing:
                Intent intent1 = new Intent(this, CareReminderActivity.class);
                intent1.putExtra("values", value);
                intent1.putExtra("myremind", 99);
                startActivity(intent1);
                break;
        }
    }

    /**
     * Runs when the activity comes back from being stopped, and checks the network through utils
     * rather than this class's own method.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (!utils.isNetworkAvailable(this)) {
            utils.alert("网络不可用，请检查网络环境", this);
        } else {
            // initList and initlists are only started here, so initlists uses the value held now,
            // not the one initList's response may store later; the broadcast below is likewise
            // sent right after the requests start, not after they finish.
            initList();
            // Skips the messages request when value is null, e.g. after the no-network path in
            // onCreate.
            if (value != null) {
                initlists();
            }
            Intent x = new Intent("setnotifylist");
            LocalBroadcastManager.getInstance(this).sendBroadcast(x);
        }
    }

    /**
     * Posts the login-user request with the stored user name and token; on "1000" it replaces the
     * static value and reloads the head photo.
     */
    private void initList() {
        String url = String.format("%s/api/GetLoginUserInfo?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        NeedDisposeAddRequest sort = new NeedDisposeAddRequest();
        sort.setSv("5d561702e2a54c0f8e7f2555b8f239cd");
        sort.setSc("YOUR_SC_KEY");
        sort.setUN(SharedPreference.readUn(this));
        sort.setAccessToken(SharedPreference.readToken(this));
        String re = gson.toJson(sort);
        request.add("content", re);
        Log.e("9889", url);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                Log.e("0110", new String(responseBody));
                final String returnvalue = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(returnvalue);
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        GetLoginUserInfo getLoginUserInfo;
                        getLoginUserInfo = gson.fromJson(returnvalue, GetLoginUserInfo.class);
                        // The code is checked again on the Gson bean, and only when that also
                        // reads "1000" is value replaced.
                        if (getLoginUserInfo.getResultMessage().equals("1000")) {
                            value = getLoginUserInfo.getReturnValue();
                            if (getLoginUserInfo.getReturnValue().getLoginUserHeadPhoto() != null) {
                                // The photo loader gets null as its context here, whereas initView
                                // passes this.
                                utils.uploadimageview(touxaing, getLoginUserInfo.getReturnValue().getLoginUserHeadPhoto(), "", null);
                            }
                        }
                    } else {
                        String resultmessage = jsonObject.getString("ResultMessage");
                        // Same numeric parsing of the code as in initlists.
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), MChatInterfaceActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Logs the status code, then shows the same network message as initlists.
                Log.e("weather-result", statusCode + "");
                utils.alert("网络不可用，请检查网络环境",MChatInterfaceActivity.this);
            }
        });
    }

    /**
     * 检查网络是否可用
     */
    public boolean isNetworkAvailable(Activity context) {
        // Returns true only when a connectivity service exists, there is an active network and it
        // reports itself available; every other case returns false.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getApplicationContext().getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        } else {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static field affects every instance, since they all share it.
        value = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a player that is playing is paused, released and dropped from the shared field. One
        // that is stopped or paused stays in place.
        if (MessageListAdapater.mPlayer != null &&
                MessageListAdapater.mPlayer.isPlaying()) {
            MessageListAdapater.mPlayer.pause();
            MessageListAdapater.mPlayer.release();
            MessageListAdapater.mPlayer = null;
        }
    }

}
