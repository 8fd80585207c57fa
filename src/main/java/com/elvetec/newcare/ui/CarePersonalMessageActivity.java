/*
 * Shows a profile page for one cared-for person, or for the logged-in user when the flag extra is
 * "2", and links from it to the related settings, device, reminder and health-record screens.
 * onCreate unpacks the beans extra according to flag, initView binds views and applies the layout
 * for that flag, and initList posts the total-count request and then starts the per-flag loading
 * requests. Each asynchronous response handler fills views as it arrives and stores parsed data in
 * the static fields value and values, which onClick later forwards to other activities. The photo
 * dialog chains a check request into a request that hands the substitute-handling right to a phone
 * number, ending with a local "HomeCareFlush" broadcast. onRestart repeats the loading requests.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.View.XCRoundImageView;
import com.elvetec.newcare.bean.GetCareMyselfUserBean;
import com.elvetec.newcare.bean.GetCareUserSetInfo;
import com.elvetec.newcare.bean.GetCareUserSetInfoRetuenValue;
import com.elvetec.newcare.bean.GetCareUsers.GetCareUserBean;
import com.elvetec.newcare.bean.GetLoginUserInfo;
import com.elvetec.newcare.bean.GetLoginUserInfoReturnValue;
import com.elvetec.newcare.bean.GetTotalCount;
import com.elvetec.newcare.bean.ListReturnValue;
import com.elvetec.newcare.bean.RequestUrl;
import com.elvetec.newcare.bean.UpdateCareUserReplacer;
import com.elvetec.newcare.bean.VerIsIeMylifeUser;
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
 * Every server call here posts one form field, content, holding the Gson JSON of a request bean
 * whose Sc and Sv are fixed per call and whose UN and AccessToken come from SharedPreference. A
 * ResultMessage of "1000" is treated as success, and other codes are parsed as a double and handed
 * to ResultDealWith.
 */
public class CarePersonalMessageActivity extends Activity implements View.OnClickListener {
    /**
     * Care-user settings parsed by getuserinfo. Being static, it outlives this screen and is
     * overwritten by whichever instance's response arrives last; unless an earlier instance set
     * it, it is null until the first successful GetCareUserSetInfo response. The privilege click,
     * the whole photo-dialog transfer flow, the settings click and the non-"2" navigation branches
     * all read it.
     */
    public static GetCareUserSetInfoRetuenValue value;
    /**
     * Login-user info set by intuserinfo, which runs only for flag "2", and forwarded under the
     * extra key values by the device, reminder and health-record clicks in that case.
     */
    public static GetLoginUserInfoReturnValue values;
    private LinearLayout personal_back,privilege,personal_whocare_me, personal_setting, linear_privilege, linear_no_privilege, linear_intelligent_product, personal_care_reminder, personal_health_record, personal_call_service;
    private RelativeLayout photo;
    private LinearLayout user,anuser;
    XCRoundImageView head_n, head_y;
    TextView name_n, name_y,title_text;
   TextView DeviceCount,RemindCount;
    /**
     * Only one of these three beans is non-null, chosen by flag in onCreate; every place that
     * needs a CareUserID repeats the same three-way test on the flag extra to pick it.
     */
    ListReturnValue listReturnValue;
    GetCareUserBean getCareUserBean;
    GetCareMyselfUserBean getCareMyselfUserBean;
    TextView careme_count;
    /**
     * Shared by all requests here, both to serialize request beans and to parse responses into
     * beans.
     */
    Gson gson = new Gson();
    /**
     * Copy of the flag extra taken in initView; it is compared as "2".equals(flag1), so a null
     * value simply selects the non-"2" branches.
     */
    private String flag1;
    /**
     * Read in onCreate and passed through unchanged to CaringForPeopleActivity.
     */
    private String isfromhome;

    /**
     * Sent as the int extra named flag to CaringForPeopleActivity from the settings click.
     */
    private int iscareme;//是不是正在关爱我

    /**
     * After a successful intuserinfo this holds the same object as the static values;
     * personalActivity receives this instance field rather than the static one.
     */
    public GetLoginUserInfoReturnValue getLoginUserInfoReturnValue;
    /**
     * tequan is hidden after a successful transfer of the substitute-handling right.
     */
    private ImageView user_info,tequan,user_healthy,uer_run,anuser_dw,anuser_talk,anuser_video;
    /**
     * The flag extra must be present, since it is compared with equals directly. "4" reads the
     * beans extra as GetCareMyselfUserBean, "1" as GetCareUserBean and any other value as
     * ListReturnValue, so the sender must pair each flag with the matching serializable type or
     * the cast fails.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mypersonal_message);
        if (getIntent().getStringExtra("flag").equals("4")) {
            getCareMyselfUserBean = (GetCareMyselfUserBean) getIntent().getSerializableExtra("beans");
        } else if (getIntent().getStringExtra("flag").equals("1")) {
            getCareUserBean = (GetCareUserBean) getIntent().getSerializableExtra("beans");
        } else {
            listReturnValue = (ListReturnValue) getIntent().getSerializableExtra("beans");
        }
        // iscareme starts at 0. It is set to 1 when a GetCareUserSetInfo response reports
        // isCareMe, and back to 0 when a response does not.
        iscareme=0;
        isfromhome=getIntent().getStringExtra("isfromhome");
        // initView must run before initList because it sets flag1, which initList reads to choose
        // its follow-up requests; intiClick comes last and only needs the views to be bound.
        initView();
        initList();
        intiClick();
    }




    /**
     * Posts GetTotalCount for the current care user and fills the device and reminder counters,
     * then starts the per-flag loading requests. The post is asynchronous, so the follow-up
     * requests are sent without waiting for this response, and all the responses may arrive in any
     * order.
     */
    private void initList() {
        String url = String.format("%s/api/GetTotalCount?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        GetTotalCount getTotalCount=new GetTotalCount();
        getTotalCount.setSc("SC_PLACEHOLDER");
        getTotalCount.setSv("SV_GET_TOTAL_COUNT_PLACEHOLDER");
        getTotalCount.setUN(SharedPreference.readUn(CarePersonalMessageActivity.this));
        getTotalCount.setAccessToken(SharedPreference.readToken(CarePersonalMessageActivity.this));
        // The CareUserID comes from whichever bean onCreate stored. Flag "2" falls into the
        // ListReturnValue branch, so a flag-"2" caller must still supply a ListReturnValue as
        // beans.
        if(getIntent().getStringExtra("flag").equals("4")){
            getTotalCount.setCareUserID(getCareMyselfUserBean.getCareUserID());
        }else if (getIntent().getStringExtra("flag").equals("1")){
            getTotalCount.setCareUserID(getCareUserBean.getCareUserID());
        }else {
            getTotalCount.setCareUserID(listReturnValue.getCareUserID());
        }
        String re=gson.toJson(getTotalCount);
        request.add("content",re);
        InnovationClient.getInstance().post(CarePersonalMessageActivity.this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("0990", new String(responseBody));
                String result=new String(responseBody);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if(jsonObject.getString("ResultMessage").equals("1000")){
                        // getString coerces a nested object to its JSON text, so ReturnValue
                        // parses here whether the server sends it as an object or as a JSON
                        // string.
                        String res=jsonObject.getString("ReturnValue");
                        JSONObject obj=new JSONObject(res);
                            int RemindCounts=obj.getInt("RemindCount");
                            int DeviceCounts=obj.getInt("DeviceCount");
                            // Counts of zero or below blank the label instead of showing a zero;
                            // e.g. DeviceCount 3 and RemindCount 0 give "3个" and an empty reminder
                            // label.
                            if(DeviceCounts>0){
                                DeviceCount.setText(DeviceCounts+"个");
                            }else {
                                DeviceCount.setText("");
                            }
                            if(RemindCounts>0){
                                RemindCount.setText(RemindCounts+"个");
                            }else {
                                RemindCount.setText("");
                            }
                    }else {
                        // The code is parsed as a double for ResultDealWith, which decides how to
                        // react to it.
                        String resultMessage=jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultMessage),CarePersonalMessageActivity.this);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("initList-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", CarePersonalMessageActivity.this);
            }
        });


        // flag1 "2" means the page is about the logged-in user, so the care-me count and the
        // login-user info are fetched. Any other flag loads the care user's settings, which also
        // decide between the privilege and no-privilege layouts.
        if("2".equals(flag1)){
            initcount();
            intuserinfo();
        }else {
            getuserinfo();
        }
    }

    /**
     * Fetches the logged-in user's own profile. The request reuses the GetTotalCount bean with
     * only the credential fields and Sc/Sv set, so no CareUserID is sent.
     */
    private void intuserinfo() {
        String url= RequestUrl.getGetLoginUserInfo();
        RequestParams request = new RequestParams();
        GetTotalCount getTotalCount=new GetTotalCount();
        getTotalCount.setSc("SC_PLACEHOLDER");
        getTotalCount.setSv("SV_GET_LOGIN_USER_INFO_PLACEHOLDER");
        getTotalCount.setUN(SharedPreference.readUn(CarePersonalMessageActivity.this));
        getTotalCount.setAccessToken(SharedPreference.readToken(CarePersonalMessageActivity.this));
        String re=gson.toJson(getTotalCount);
        request.add("content",re);
        InnovationClient.getInstance().post(CarePersonalMessageActivity.this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("0990", new String(responseBody));
                String result=new String(responseBody);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if(jsonObject.getString("ResultMessage").equals("1000")){
                        // The whole response body is parsed as GetLoginUserInfo here, not only its
                        // ReturnValue.
                        GetLoginUserInfo getLoginUserInfo = gson.fromJson(result, GetLoginUserInfo.class);
                       getLoginUserInfoReturnValue = getLoginUserInfo.getReturnValue();
                       // The static copy is what the device, reminder and health-record clicks
                       // forward as values when flag1 is "2".
                       values=getLoginUserInfoReturnValue;
                        // The logged-in user always gets the no-privilege layout, so name_n and
                        // head_n are the views filled below.
                        linear_privilege.setVisibility(View.GONE);//拥有特权
                        linear_no_privilege.setVisibility(View.VISIBLE);//不拥有
                        //设置名字
                        if (getLoginUserInfoReturnValue.getLoginUserRealName()!=null&&!getLoginUserInfoReturnValue.getLoginUserRealName().equals("")){
                            name_n.setText(getLoginUserInfoReturnValue.getLoginUserRealName());
                        }else {
                            name_n.setText(getLoginUserInfoReturnValue.getLoginUserPhone());
                        }
                        //设置头像
                        if (getLoginUserInfoReturnValue.getLoginUserHeadPhoto()!=null&&getLoginUserInfoReturnValue.getLoginUserHeadPhoto().length()!=0){
                            utils.uploadimageview(head_n, getLoginUserInfoReturnValue.getLoginUserHeadPhoto(),"",CarePersonalMessageActivity.this);
                        }else {
                            head_n.setImageResource(R.mipmap.defaulthead);
                        }
                        

                    }else {
                        String resultmessage=jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage),CarePersonalMessageActivity.this);
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("intuserinfo-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", CarePersonalMessageActivity.this);
            }
        });
    }


    /**
     * Fetches how many users care for the logged-in user; it is only sent when flag1 is "2", from
     * initList or onRestart.
     */
    private void initcount() {
        String url=RequestUrl.getGetCareMyselfUserCount();
        RequestParams request = new RequestParams();
        GetTotalCount getTotalCount=new GetTotalCount();
        getTotalCount.setSc("SC_PLACEHOLDER");
        getTotalCount.setSv("SV_GET_CARE_MYSELF_USER_COUNT_PLACEHOLDER");
        getTotalCount.setUN(SharedPreference.readUn(CarePersonalMessageActivity.this));
        getTotalCount.setAccessToken(SharedPreference.readToken(CarePersonalMessageActivity.this));
        String re=gson.toJson(getTotalCount);
        request.add("content",re);
        InnovationClient.getInstance().post(CarePersonalMessageActivity.this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("0990", new String(responseBody));
                String result=new String(responseBody);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if(jsonObject.getString("ResultMessage").equals("1000")){
                           String res=jsonObject.getString("ReturnValue");
                           JSONObject obj=new JSONObject(res);
                           // CareMyselfUserCount is read from ReturnValue; e.g. 2 shows "2个".
                           int count=obj.getInt("CareMyselfUserCount");
                           // A count of 0 clears the label, and a failed ResultMessage
                           // is ignored here without calling ResultDealWith.
                           if(count!=0){
                               careme_count.setText(count+"个");
                           }else {
                               careme_count.setText("");
                           }
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("initcount-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", CarePersonalMessageActivity.this);
            }
        });
    }

    /**
     * Registers this activity as the click listener for ten sections, and onClick dispatches on
     * the view id. Calling it again from onRestart just sets the same listener once more.
     */
    private void intiClick() {

        personal_back.setOnClickListener(this);
        photo.setOnClickListener(this);
        personal_setting.setOnClickListener(this);
        privilege.setOnClickListener(this);
        linear_no_privilege.setOnClickListener(this);
        linear_intelligent_product.setOnClickListener(this);
        personal_care_reminder.setOnClickListener(this);
        personal_health_record.setOnClickListener(this);
        personal_call_service.setOnClickListener(this);
        personal_whocare_me.setOnClickListener(this);

    }

    /**
     * Binds views and applies the flag-driven visibility. user is shown first and swapped for
     * anuser for flags "3", "1" and "4", so flag "2" and any other value keep user.
     */
    private void initView() {
        personal_back = findViewById(R.id.personal_back);
        privilege = findViewById(R.id.privilege);
        personal_whocare_me=findViewById(R.id.personal_whocare_me);
        photo = findViewById(R.id.photo);

        tequan=findViewById(R.id.tequan);
        user_healthy=findViewById(R.id.user_healthy);
        uer_run=findViewById(R.id.uer_run);
        user_info=findViewById(R.id.user_info);
        anuser_dw=findViewById(R.id.anuser_dw);
        anuser_talk=findViewById(R.id.anuser_talk);
        anuser_video=findViewById(R.id.anuser_video);

        personal_setting = findViewById(R.id.personal_setting);  //关爱人设置
        user=findViewById(R.id.user);
        anuser=findViewById(R.id.anuser);
        linear_privilege = findViewById(R.id.linear_privilege); //拥有特权
        linear_no_privilege = findViewById(R.id.linear_no_privilege); //不拥有特权
        linear_intelligent_product = findViewById(R.id.linear_intelligent_product); //智能产品绑定
        personal_care_reminder = findViewById(R.id.personal_care_reminder); //关爱提醒
        personal_health_record = findViewById(R.id.personal_health_record); //健康记录
        personal_call_service = findViewById(R.id.personal_call_service); //呼叫中心
        head_y = (XCRoundImageView) findViewById(R.id.headphoto_yes);
        name_y = (TextView) findViewById(R.id.name_yes);
        careme_count=findViewById(R.id.careme_count);
        head_n = (XCRoundImageView) findViewById(R.id.headphoto_no);
        name_n = (TextView) findViewById(R.id.name_no);
        title_text = (TextView) findViewById(R.id.title_text);
        DeviceCount=(TextView) findViewById(R.id.DeviceCount);
        RemindCount=(TextView)findViewById(R.id.RemindCount);
        user.setVisibility(View.VISIBLE);
        Intent intent=getIntent();
        String flag=intent.getStringExtra("flag");
        flag1=intent.getStringExtra("flag");
        // These flags also hide personal_whocare_me, so its click case is reachable only for other
        // flags.
        if("3".equals(flag)||"1".equals(flag) || "4".equals(flag)){
            personal_whocare_me.setVisibility(View.GONE);
            user.setVisibility(View.GONE);
            anuser.setVisibility(View.VISIBLE);
        }
        if("1".equals(flag)){
           title_text.setText("返回");
        }
        // INVISIBLE rather than GONE keeps the settings entry's space in the layout for the
        // logged-in user's page.
        if ("2".equals(flag)){
            personal_setting.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Routes each section click to its screen. Targets that take the care user's data read the
     * static value, so a click before getuserinfo's response passes null or data left by another
     * instance.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.personal_back:
                finish();
                break;
            case R.id.privilege:
                // The care-user settings are forwarded under the key xinxi.
                Intent intent1=new Intent(this,PersonalInformationActivity.class);
                intent1.putExtra("xinxi",value);
                startActivity(intent1);
                break;
            // Opens an explanation of the substitute-handling privilege. Its positive button
            // starts the transfer flow, and the negative button only closes it.
            case R.id.photo:
                    AlertDialog dialog = new AlertDialog.Builder(this).create();
                    // An empty BitmapDrawable makes the window background transparent, so only the
                    // inflated layout's own background shows.
                    dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                    View view = LayoutInflater.from(this).inflate(R.layout.dialog_title_ok,null);
                    TextView fou=view.findViewById(R.id.tit_negative);
                    TextView shi=view.findViewById(R.id.tit_positive);
                    TextView title=view.findViewById(R.id.tit_title);
                    TextView message=view.findViewById(R.id.tit_message);
                    title.setText("您对关爱人的特权");
                    message.setText("由于您的关爱人不使用APP，由您来代替处理其他用户对该关爱人的关爱申请");
                    fou.setText("好的");
                    shi.setText("转移代处理权限");
                    shi.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The explanation dialog is closed before the first request, so later
                            // dialogs open on their own.
                            dialog.dismiss();
                            // First posts VerIsIeMylifeUser for this care user. Its boolean
                            // ReturnValue chooses between confirming the care user's own phone and
                            // asking for another phone number.
                            String url = String.format("%s/api/VerIsIeMylifeUser?App=Care", Config.OpenUrl);
                            RequestParams request = new RequestParams();
                            VerIsIeMylifeUser sort = new VerIsIeMylifeUser();
                            sort.setSv("SV_VER_IS_IE_MYLIFE_USER_PLACEHOLDER");
                            sort.setSc("SC_PLACEHOLDER");
                            sort.setUN(SharedPreference.readUn(CarePersonalMessageActivity.this));
                            sort.setAccessToken(SharedPreference.readToken(CarePersonalMessageActivity.this));
                            sort.setCareUserID(value.getCareUserID());
                            String re = gson.toJson(sort);
                            request.add("content", re);
                            InnovationClient.getInstance().post(CarePersonalMessageActivity.this, url, request, new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                    Log.e("9889", new String(responseBody));
                                    try {
                                        JSONObject jsonObject = new JSONObject(new String(responseBody));
                                        if (jsonObject.getString("ResultMessage").equals("1000")) {
                                            // True shows the care user's phone with the input row
                                            // hidden; false hides the phone row and shows the
                                            // EditText instead, both using the same dialog_edit
                                            // layout.
                                            if (jsonObject.getBoolean("ReturnValue")) {
                                                //展示关爱人电话的确认dialog
                                                AlertDialog dialog = new AlertDialog.Builder(CarePersonalMessageActivity.this).create();
                                                dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                                                View view = LayoutInflater.from(CarePersonalMessageActivity.this).inflate(R.layout.dialog_edit, null);
                                                LinearLayout edlin=(LinearLayout) view.findViewById(R.id.editText_lin);
                                                edlin.setVisibility(View.GONE);
                                                TextView phone = view.findViewById(R.id.text_phone);
                                                phone.setText(value.getCareUserPhone());
                                                TextView fou = view.findViewById(R.id.negative);
                                                TextView shi = view.findViewById(R.id.positive);
                                                fou.setText("取消");
                                                shi.setText("确认");
                                                shi.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                        String url = String.format("%s/api/UpdateCareUserReplacer?App=Care", Config.OpenUrl);
                                                        RequestParams request = new RequestParams();
                                                        UpdateCareUserReplacer sort = new UpdateCareUserReplacer();
                                                        sort.setSv("SV_UPDATE_CARE_USER_REPLACER_PLACEHOLDER");
                                                        sort.setSc("SC_PLACEHOLDER");
                                                        sort.setUN(SharedPreference.readUn(CarePersonalMessageActivity.this));
                                                        sort.setAccessToken(SharedPreference.readToken(CarePersonalMessageActivity.this));
                                                        sort.setCareUserID(value.getCareUserID());
                                                        // In this branch the replacer phone sent is the care
                                                        // user's own phone taken from value, not anything
                                                        // typed.
                                                        sort.setReplcerPhone(value.getCareUserPhone());
                                                        String re = gson.toJson(sort);
                                                        request.add("content", re);
                                                        InnovationClient.getInstance().post(CarePersonalMessageActivity.this, url, request, new AsyncHttpResponseHandler() {
                                                            @Override
                                                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                                Log.e("3234", new String(responseBody));
                                                                String returnValue = new String(responseBody);
                                                                try {
                                                                    JSONObject jsonObject=new JSONObject(returnValue);
                                                                    if (jsonObject.getString("ResultMessage").equals("1000")){
                                                                        utils.alert("操作成功",CarePersonalMessageActivity.this);
                                                                        
                                                                        // On success tequan is hidden and a local
                                                                        // "HomeCareFlush" broadcast is sent to receivers
                                                                        // registered with LocalBroadcastManager; the static
                                                                        // value itself is not reloaded here.
                                                                        tequan.setVisibility(View.GONE);
                                                                        Intent intent=new Intent("HomeCareFlush");
                                                                        LocalBroadcastManager.getInstance(CarePersonalMessageActivity.this).sendBroadcast(intent);
                                                                    }else {
                                                                        String resultmessage=jsonObject.getString("ResultMessage");
                                                                        // Non-success codes in the confirm branch go to
                                                                        // ResultDealWith, unlike the input branch below.
                                                                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage),CarePersonalMessageActivity.this);
                                                                    }

                                                                } catch (JSONException e1) {
                                                                    e1.printStackTrace();
                                                                }

                                                            }
                                                            @Override
                                                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                                                Log.e("VerIsyser-result", "请求失败");
                                                                utils.alert("网络不可用，请检查网络环境", CarePersonalMessageActivity.this);
                                                            }
                                                        });
                                                    }
                                                });
                                                fou.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                dialog.show();
                                                // show() comes first because AlertDialog installs
                                                // its own content when shown, so setContentView
                                                // afterwards is what puts the custom layout in
                                                // place. Clearing FLAG_NOT_FOCUSABLE and
                                                // FLAG_ALT_FOCUSABLE_IM lets views in that layout
                                                // take focus and the soft keyboard.
                                                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                                                dialog.setContentView(view);
                                                WindowManager wm = (WindowManager) CarePersonalMessageActivity.this.getSystemService(Context.WINDOW_SERVICE);
                                                int width = wm.getDefaultDisplay().getWidth();
                                                int height = wm.getDefaultDisplay().getHeight();
                                                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                                                // The size is a fraction of the default display;
                                                // e.g. on a 1080×1920 screen this confirm dialog
                                                // becomes 864×384, and the int cast truncates any
                                                // fraction.
                                                params.width = (int) (width * 0.8);
                                                params.height = (int) (height * 0.2);
                                                dialog.getWindow().setAttributes(params);
                                            } else {
                                                //展示填写电话的编辑框
                                                AlertDialog dialog = new AlertDialog.Builder(CarePersonalMessageActivity.this).create();
                                                dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                                                View view = LayoutInflater.from(CarePersonalMessageActivity.this).inflate(R.layout.dialog_edit, null);
                                                LinearLayout text_lin=(LinearLayout)view.findViewById(R.id.text_Lin);
                                                text_lin.setVisibility(View.GONE);
                                                EditText editText = view.findViewById(R.id.editText);
                                                TextView fou = view.findViewById(R.id.negative);
                                                TextView shi = view.findViewById(R.id.positive);
                                                fou.setText("取消");
                                                shi.setText("确认");
                                                shi.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        // Only the trimmed length is checked, so any 11
                                                        // characters pass; e.g. " 12345678901 " trims to 11
                                                        // and is sent, while 10 characters show the alert
                                                        // and keep the dialog open for another try.
                                                        if (editText.getText().toString().trim().length() != 11) {
                                                            utils.alert("请输入正确的手机号", CarePersonalMessageActivity.this);
                                                        } else {
                                                            dialog.dismiss();
                                                            String url = String.format("%s/api/UpdateCareUserReplacer?App=Care", Config.OpenUrl);
                                                            RequestParams request = new RequestParams();
                                                            UpdateCareUserReplacer sort = new UpdateCareUserReplacer();
                                                            sort.setSv("SV_UPDATE_CARE_USER_REPLACER_PLACEHOLDER");
                                                            sort.setSc("SC_PLACEHOLDER");
                                                            sort.setUN(SharedPreference.readUn(CarePersonalMessageActivity.this));
                                                            sort.setAccessToken(SharedPreference.readToken(CarePersonalMessageActivity.this));
                                                            sort.setCareUserID(value.getCareUserID());
                                                            // The trimmed input becomes the replacer phone, so
                                                            // the number typed decides who receives the right.
                                                            sort.setReplcerPhone(editText.getText().toString().trim());
                                                            String re = gson.toJson(sort);
                                                            request.add("content", re);
                                                            InnovationClient.getInstance().post(CarePersonalMessageActivity.this, url, request, new AsyncHttpResponseHandler() {

                                                                @Override
                                                                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                                                    Log.e("3234", new String(responseBody));
                                                                    String returnValue = new String(responseBody);
                                                                    try {
                                                                        JSONObject jsonObject=new JSONObject(returnValue);
                                                                        if (jsonObject.getString("ResultMessage").equals("1000")){
                                                                            utils.alert("操作成功",CarePersonalMessageActivity.this);
                                                                            // Same success handling as the confirm branch: hide
                                                                            // tequan and send the local "HomeCareFlush"
                                                                            // broadcast.
                                                                            tequan.setVisibility(View.GONE);
                                                                            Intent intent=new Intent("HomeCareFlush");
                                                                            LocalBroadcastManager.getInstance(CarePersonalMessageActivity.this).sendBroadcast(intent);
                                                                        }else {
                                                                            // 提示无法转移权限的可能原因
                                                                            AlertDialog dialog = new AlertDialog.Builder(CarePersonalMessageActivity.this).create();
                                                                            dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                                                                            View view = LayoutInflater.from(CarePersonalMessageActivity.this).inflate(R.layout.ysalert, null);
                                                                            TextView content = view.findViewById(R.id.msg_content_alertsys);
                                                                            TextView hao = view.findViewById(R.id.msg_positive_alertsys);
                                                                            hao.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View v) {
                                                                                    dialog.dismiss();
                                                                                }
                                                                            });
                                                                            // Smaller, left-aligned text fits the multi-line
                                                                            // reason list in the ysalert layout.
                                                                            content.setTextSize(14f);
                                                                            content.setGravity(Gravity.LEFT);
                                                                            content.setText("不能将权限转给该用户，可能是以下原因造成的\n1.账号不正确\n2.该成员没有添加该关爱人");
                                                                            // setView before show lets the AlertDialog place the
                                                                            // layout itself, unlike the other dialogs here,
                                                                            // which call setContentView after show.
                                                                            dialog.setView(view);
                                                                            dialog.show();
                                                                            WindowManager wm = (WindowManager) CarePersonalMessageActivity.this.getSystemService(Context.WINDOW_SERVICE);
                                                                            int width = wm.getDefaultDisplay().getWidth();
                                                                            int heigh = wm.getDefaultDisplay().getHeight();
                                                                            WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                                                                            params.width = (int) (width * 0.8);
                                                                            // 24% of the display height; e.g. 1920 gives 460
                                                                            // after truncating 460.8.
                                                                            params.height = (int) (heigh * 0.24);
                                                                            dialog.getWindow().setAttributes(params);
                                                                        }
                                                                    } catch (JSONException e5) {
                                                                        e5.printStackTrace();
                                                                    }

                                                                }
                                                                @Override
                                                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                                                    Log.e("UpdateCare-result", "请求失败");
                                                                    utils.alert("网络不可用，请检查网络环境", CarePersonalMessageActivity.this);
                                                                }
                                                            });
                                                        }
                                                    }
                                                });
                                                fou.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                dialog.show();
                                                // Only FLAG_ALT_FOCUSABLE_IM is cleared here, which
                                                // is what lets the EditText bring up the soft
                                                // keyboard.
                                                dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                                                dialog.setContentView(view);
                                                WindowManager wm = (WindowManager) CarePersonalMessageActivity.this.getSystemService(Context.WINDOW_SERVICE);
                                                int width = wm.getDefaultDisplay().getWidth();
                                                int height = wm.getDefaultDisplay().getHeight();
                                                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                                                params.width = (int) (width * 0.8);
                                                // 28% of the display height; e.g. 1920 gives 537
                                                // after truncating 537.6, taller than the confirm
                                                // dialog's 20%.
                                                params.height = (int) (height * 0.28);
                                                dialog.getWindow().setAttributes(params);
                                            }
                                        } else {
                                            String resultMessage = jsonObject.getString("ResultMessage");
                                            // Failure codes from the check request go to
                                            // ResultDealWith, and no transfer dialog is shown.
                                            ResultDealWith.resultDeailWith(Double.parseDouble(resultMessage), CarePersonalMessageActivity.this);
                                        }

                                    } catch (JSONException e3) {
                                        e3.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                    Log.e("weather-result", "请求失败");
                                    utils.alert("网络不可用，请检查网络环境", CarePersonalMessageActivity.this);
                                }
                            });
                        }
                    });
                    fou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    // Same order as the nested dialogs: show, clear the focus flags, then install
                    // the custom layout and resize.
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE|WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    dialog.setContentView(view);
                    WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
                    int width = wm.getDefaultDisplay().getWidth();
                    int height = wm.getDefaultDisplay().getHeight();
                    WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                    params.width = (int) (width * 0.8);
                    // Same 80% by 28% sizing as the input dialog; e.g. 1080×1920 gives 864×537.
                    params.height = (int) (height * 0.28);
                    dialog.getWindow().setAttributes(params);
                break;
            case R.id.personal_setting:
                // The extra named flag here is the int iscareme, not the String flag this activity
                // reads from its own intent.
                Intent in = new Intent(CarePersonalMessageActivity.this, CaringForPeopleActivity.class);
                in.putExtra("returnValue", value);
                in.putExtra("flag",iscareme);
                in.putExtra("isfromhome",isfromhome);
                startActivity(in);
                break;
            case R.id.linear_no_privilege:
                // For flag "2" the no-privilege section opens the logged-in user's own profile
                // with whointent 1; otherwise it shows the care user's information under xinxi.
                if("2".equals(flag1)){
                    Intent in1=new Intent(this,personalActivity.class);
                    in1.putExtra("getLoginUserInfo",getLoginUserInfoReturnValue);
                    in1.putExtra("whointent",1);
                    startActivity(in1);
                }else{
                    Intent intent2=new Intent(this,PersonalInformationActivity.class);
                    intent2.putExtra("xinxi",value);
                    startActivity(intent2);
                }

                break;
            case R.id.linear_intelligent_product:
                Intent intent3 = new Intent(this, DeviceBindingActivity.class); //智能绑定
                // Non-"2" flags forward the care-user settings under the key value, while flag "2"
                // forwards the login-user info under values; the two cases use different extra
                // keys.
                if(!"2".equals(flag1)){
                    intent3.putExtra("value", value);
                }else{
                    intent3.putExtra("values",values);
                }

                startActivity(intent3);
                break;
            case R.id.personal_care_reminder:
                Intent intent8 = new Intent(this, CareReminderActivity.class);
                if(!"2".equals(flag1)) {
                    intent8.putExtra("value", value);
                }else{
                    intent8.putExtra("values",values);
                }
                startActivity(intent8);
                break;
            case R.id.personal_health_record:
                Intent intent7 = new Intent(this, HealthRecordActivity.class);
                if(!"2".equals(flag1)) {
                    intent7.putExtra("value", value);
                    // myremind 99 is sent only alongside the care-user data, never with values.
                    intent7.putExtra("myremind",99);
                }else{
                    intent7.putExtra("values",values);
                }
                startActivity(intent7);
                break;
            case R.id.personal_whocare_me:
                // Opens with no extras; initView hides this section for flags "1", "3" and "4".
                startActivity(new Intent(this,CareformActivity.class));
                break;
        }
    }


    /**
     * Loads the care user's settings for the CareUserID chosen by flag and stores them in the
     * static value. isReplacer true shows linear_privilege and fills name_y and head_y; false
     * shows linear_no_privilege and fills name_n and head_n.
     */
    private void getuserinfo() {
        String url = String.format("%s/api/GetCareUserSetInfo?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        GetCareUserSetInfo sort = new GetCareUserSetInfo();
        sort.setSv("SV_GET_CARE_USER_SET_INFO_PLACEHOLDER");
        sort.setSc("SC_PLACEHOLDER");
        sort.setUN(SharedPreference.readUn(CarePersonalMessageActivity.this));
        sort.setAccessToken(SharedPreference.readToken(CarePersonalMessageActivity.this));
        if (getIntent().getStringExtra("flag").equals("4")){
            sort.setCareUserID(getCareMyselfUserBean.getCareUserID());
        }else if (getIntent().getStringExtra("flag").equals("1")){
            sort.setCareUserID(getCareUserBean.getCareUserID());
        }else {
            sort.setCareUserID(listReturnValue.getCareUserID());
        }
        String re = gson.toJson(sort);
        request.add("content", re);
        InnovationClient.getInstance().post(CarePersonalMessageActivity.this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("3993", new String(responseBody));
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        value = gson.fromJson(new String(jsonObject.getString("ReturnValue")), GetCareUserSetInfoRetuenValue.class);
                        // The same ReturnValue JSON is also parsed as a ListReturnValue and stored
                        // in ChatInterfaceActivity's static returnValue. Gson fills only the
                        // fields whose names match in each class.
                        ChatInterfaceActivity.returnValue = gson.fromJson(jsonObject.getString("ReturnValue"), ListReturnValue.class);
                        if (value.isReplacer()) {

                            linear_privilege.setVisibility(View.VISIBLE);
                            linear_no_privilege.setVisibility(View.GONE);
                            // Name priority is Named, then CareUserRealName, then CareUserPhone,
                            // each skipped when null or empty; e.g. Named null and
                            // CareUserRealName "A" displays "A".
                            if (value.getNamed()!=null && !value.getNamed().equals("")){
                                name_y.setText(value.getNamed());
                            }else if (value.getCareUserRealName()!=null && !value.getCareUserRealName().equals("")){
                                name_y.setText(value.getCareUserRealName());
                            }else {
                                name_y.setText(value.getCareUserPhone());
                            }

                            // A null or empty photo URL shows the default head; otherwise
                            // utils.uploadimageview loads the photo into head_y.
                            if (value.getCareUserHeadPhoto() != null && value.getCareUserHeadPhoto().length() != 0) {
                                utils.uploadimageview(head_y, value.getCareUserHeadPhoto(),"",CarePersonalMessageActivity.this);
                            } else {
                                head_y.setImageResource(R.mipmap.defaulthead);
                            }

                        } else {
                            linear_privilege.setVisibility(View.GONE);
                            linear_no_privilege.setVisibility(View.VISIBLE);
                            // Same name priority as the replacer branch, written into name_n
                            // instead.
                            if (value.getNamed()!=null && !value.getNamed().equals("")){
                                name_n.setText(value.getNamed());
                            }else if (value.getCareUserRealName()!=null && !value.getCareUserRealName().equals("")){
                                name_n.setText(value.getCareUserRealName());
                            }else {
                                name_n.setText(value.getCareUserPhone());
                            }

                            if (value.getCareUserHeadPhoto() != null && value.getCareUserHeadPhoto().length() != 0) {
                                utils.uploadimageview(head_n, value.getCareUserHeadPhoto(),"",CarePersonalMessageActivity.this);
                            } else {
                                head_n.setImageResource(R.mipmap.defaulthead);
                            }
                        }
                        // iscareme follows isCareMe: 1 when it is true, 0 when it is
                        // false.
                        if (value.isCareMe()){
                            iscareme=1;
                        }else {
                            iscareme=0;
                        }
                    } else {
                        String resultmessage = jsonObject.getString("ResultMessage");
                        // On a failure code value keeps its previous contents and neither layout
                        // is switched.
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), CarePersonalMessageActivity.this);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Only the status code is logged, and the user sees the generic network alert.
                Log.e("getuserinfo-result", statusCode + "");
                utils.alert("网络不可用，请检查网络环境", CarePersonalMessageActivity.this);
            }
        });
    }

    /**
     * Reloads the page data when the user returns to this screen. initList already sends the same
     * per-flag requests, so each of them is posted twice on a restart, and the views take
     * whichever response arrives last.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        initList();
        if("2".equals(flag1)){
            initcount();
            intuserinfo();
        }else {
            getuserinfo();
        }
        intiClick();
    }
}
