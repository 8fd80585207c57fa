/*
 * Lists the users the logged-in user cares for, fetched from the server, and shows either the
 * ListView or an empty layout. initList posts the request; on success it fills the adapter and
 * keeps a copy in the static unlist, which a later failed request falls back to. The list is
 * reloaded on onRestart and whenever a local "flushcareuser" broadcast arrives, through a receiver
 * registered in onCreate and unregistered in onDestroy. The setting layout opens a popup offering
 * an add screen or a scan screen, and back either returns to MainActivity or finishes, depending
 * on the "carepergoto" extra.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.MailListAdapter;
import com.elvetec.newcare.bean.GetCareUsers.GetCareUser;
import com.elvetec.newcare.bean.GetCareUsers.GetCareUserBean;
import com.elvetec.newcare.bean.GetCareUsers.GetCareUserRequest;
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
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我关爱的人列表界面
 */

public class MailListActivity extends Activity implements View.OnClickListener {

    private ImageView add;//编辑的图标
    private LinearLayout back;//返回的布局
    private TextView flag;//在哪个页面的标志
    private ListView mail_details_list;//中间显示的listview
    private LinearLayout setting;//点击弹出添加菜单的布局
    private LinearLayout empty_mail;//列表为空时显示的布局
    private MailListAdapter adapter;
    // 获取到的数据
    private List<GetCareUserBean> list;
    /**
     * Static copy of the last non-empty result, shared across instances, so a failed request can
     * still show users from an earlier success, even in a new instance.
     */
    public static List<GetCareUserBean> unlist;
    private Gson gson = new Gson();
    /**
     * Action of the local broadcast that makes this screen reload its list.
     */
    private static final String FLUSHUSERLIST = "flushcareuser";
    HomeMeReceiver careuserflush;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mail);
        careuserflush = new HomeMeReceiver();
        IntentFilter careuser = new IntentFilter(FLUSHUSERLIST);
        // The receiver stays registered until onDestroy, so broadcasts sent while this activity is
        // in the background also trigger a reload.
        LocalBroadcastManager.getInstance(this).registerReceiver(careuserflush, careuser);
        initView();
        initList();
        initClick();
    }

    /**
     * 设置监听
     */
    private void initClick() {
        back.setOnClickListener(this);
        setting.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A new popup is built on every tap of setting; nothing from an earlier one is
                // reused.
                PopupWindow popupWindow = new PopupWindow(
                        MailListActivity.this);
                View layout = View.inflate(MailListActivity.this,
                        R.layout.add_pop, null);
                popupWindow
                        .setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow
                        .setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                // Focusable plus outside-touchable lets a tap outside the popup dismiss it; the
                // BitmapDrawable background set below is what older platform versions need for
                // that to work.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setContentView(layout);
                popupWindow.setBackgroundDrawable(new BitmapDrawable());
                LinearLayout add = (LinearLayout) layout
                        .findViewById(R.id.add_guanairen);
                LinearLayout sao = (LinearLayout) layout
                        .findViewById(R.id.add_saoyisao);
                add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MailListActivity.this, AddCaringPeopleActivity.class);
                        startActivity(intent);
                        // Each entry dismisses the popup after starting its screen.
                        popupWindow.dismiss();
                    }
                });
                sao.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(MailListActivity.this, CaptureActivity.class);
                        // The scanner is started with "type" set to 1.
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        popupWindow.dismiss();
                    }
                });
                int x = utils.voicestodp(MailListActivity.this, 15);
                // Drops the popup below flag, shifted left by what utils.voicestodp returns for
                // 15.
                popupWindow.showAsDropDown(flag, -x, 0);
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Starts empty so list is never null before the first response.
        list = new ArrayList<GetCareUserBean>();
        mail_details_list = (ListView) findViewById(R.id.mail_details_list);
        back = (LinearLayout) findViewById(R.id.back);
        setting = (LinearLayout) findViewById(R.id.setting);
        empty_mail = (LinearLayout) findViewById(R.id.empty_mail);
        flag = (TextView) findViewById(R.id.flag);
        add = (ImageView) findViewById(R.id.add);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                // carepergoto equal to 1 starts MainActivity with FLAG_ACTIVITY_CLEAR_TOP, which
                // removes the activities above an existing MainActivity in the task; any other
                // value, or no extra, just finishes this screen.
                if (getIntent().getIntExtra("carepergoto", 0) == 1) {
                    Intent in = new Intent(this, MainActivity.class);
                    in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(in);
                } else {
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posts the care-user request with the stored user name and token as JSON under "content"; the
     * callbacks below update the views.
     */
    private void initList() {
        String urls = String.format("%s/api/GetCareUser?App=Care", Config.OpenUrl);
        RequestParams requests = new RequestParams();
        GetCareUser sorts = new GetCareUser();
        sorts.setSv("2768dd69781f4b2699205dc32712a9e4");
        sorts.setSc("YOUR_SC_KEY");
        sorts.setUN(SharedPreference.readUn(this));
        sorts.setAccessToken(SharedPreference.readToken(this));
        String res = gson.toJson(sorts);
        requests.add("content", res);
        Log.e("9889", urls);
        InnovationClient.getInstance().post(this, urls, requests, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("7447", new String(responseBody));
                final String returnvalue = new String(responseBody);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(returnvalue);
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        // A "1000" reply with an empty ReturnValue string shows the empty layout;
                        // a code other than "1000" is ignored and the views stay as they were.
                        if (jsonObject.getString("ReturnValue").length() == 0) {
                            empty_mail.setVisibility(View.VISIBLE);
                            mail_details_list.setVisibility(View.GONE);
                        } else {
                            GetCareUserRequest getCareUserRequest = gson.fromJson(new String(responseBody), GetCareUserRequest.class);
                            if (getCareUserRequest.getReturnValue().size() > 0) {
                                empty_mail.setVisibility(View.GONE);
                                mail_details_list.setVisibility(View.VISIBLE);
                                list = getCareUserRequest.getReturnValue();
                                // unlist is a new list holding the same items, so it keeps this
                                // result even after list is replaced.
                                unlist = new ArrayList<GetCareUserBean>();
                                unlist.addAll(list);
                                // A new adapter is set on every successful load.
                                adapter = new MailListAdapter(list, MailListActivity.this);
                                mail_details_list.setAdapter(adapter);
                                adapter.notifyDataSetChanged();
                            } else {
                                empty_mail.setVisibility(View.VISIBLE);
                                mail_details_list.setVisibility(View.GONE);
                            }
                            // Reached on the success path whenever ReturnValue is not empty, so
                            // ResultDealWith always gets 1000 here.
                            String resultmessage = jsonObject.getString("ResultMessage");
                            ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), MailListActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                // Shows the cached unlist if it holds users; if it is null or empty, the views are
                // left unchanged.
                if (unlist != null && unlist.size() != 0) {
                    empty_mail.setVisibility(View.GONE);
                    mail_details_list.setVisibility(View.VISIBLE);
                    adapter = new MailListAdapter(unlist, MailListActivity.this);
                    mail_details_list.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 返回键：从主界面跳转而来时回到主界面，否则关闭当前页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back event of a press acts, so holding the key does not start
        // MainActivity repeatedly; the superclass result is returned in every case.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if (getIntent().getIntExtra("carepergoto", 0) == 1) {
                Intent in = new Intent(this, MainActivity.class);
                in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(in);
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this)
                .unregisterReceiver(careuserflush);
        super.onDestroy();
    }

    /**
     * Reloads each time the activity returns from the stopped state, e.g. after the add or scan
     * screen closes.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initList();
    }

    private class HomeMeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Only FLUSHUSERLIST is handled, which is also the only action the filter registers.
            switch (intent.getAction()) {
                case FLUSHUSERLIST:
                    initList();
                    break;
            }
        }
    }
}
