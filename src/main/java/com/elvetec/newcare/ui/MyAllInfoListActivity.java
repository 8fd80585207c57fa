/*
 * Shows the history of one message group as a list that grows page by page. When a row is tapped,
 * it opens a detail screen once the server confirms that the row's target still exists. The int
 * extra "GroupType", read in getIntents, sets messagetype, which picks the title in initView, the
 * loader a pull-up runs and what a tap does. Each loader posts its request bean as JSON in the
 * form field "content" and sends the TS of the last row it holds as a paging cursor; on a "1000"
 * reply it either builds that type's adapter from the first page or appends the rows to it. A tap
 * goes through iseffective, which asks the VerifyOperation endpoint about the row's ID and then
 * starts another activity, sometimes after one more lookup in startWithOwner, getCameraInfo or
 * getheanlthDeatils, or shows an alert. The first page comes from a refresh that onCreate starts
 * in code 200 ms after setup.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.CameraMessageAdapater;
import com.elvetec.newcare.adapater.CareMessageAdapater;
import com.elvetec.newcare.adapater.HealthRecordMessageAdapater;
import com.elvetec.newcare.adapater.NurseAdapter;
import com.elvetec.newcare.adapater.PermissionsMessageAdapater;
import com.elvetec.newcare.adapater.RemindAdapater;
import com.elvetec.newcare.adapater.RemindChangeAdapater;
import com.elvetec.newcare.adapater.SosAdapater;
import com.elvetec.newcare.adapater.WatchHeartAdapater;
import com.elvetec.newcare.adapater.WatchMessageAdapater;
import com.elvetec.newcare.adapater.WatchMovementAdapater;
import com.elvetec.newcare.bean.CameraMessageResulet;
import com.elvetec.newcare.bean.CameraMessageResuletbean;
import com.elvetec.newcare.bean.CareMessageResulet;
import com.elvetec.newcare.bean.CareMessageResuletbean;
import com.elvetec.newcare.bean.DiseaseGetDiseases.WatchMessageResulet;
import com.elvetec.newcare.bean.DiseaseGetDiseases.WatchmovementResulet;
import com.elvetec.newcare.bean.GetCameraInfo;
import com.elvetec.newcare.bean.GetCameraInfoResulet;
import com.elvetec.newcare.bean.GetCareUserDeviceInfo;
import com.elvetec.newcare.bean.GetCareUserDeviceInfoResulet;
import com.elvetec.newcare.bean.GetCareUserDevicesResuletBean;
import com.elvetec.newcare.bean.GetHealthDiaryRecord;
import com.elvetec.newcare.bean.GetMeUnReadMessage;
import com.elvetec.newcare.bean.GetNurseMessage.GetNurseMessageBean;
import com.elvetec.newcare.bean.GetNurseMessage.NurseResult;
import com.elvetec.newcare.bean.HealthDiaryGetRecordResulet;
import com.elvetec.newcare.bean.HealthRecordMessageResulet;
import com.elvetec.newcare.bean.HealthRecordMessageResuletbean;
import com.elvetec.newcare.bean.ListReturnValue;
import com.elvetec.newcare.bean.PermissionsMessageResulet;
import com.elvetec.newcare.bean.PermissionsMessageResuletbean;
import com.elvetec.newcare.bean.RemindChangeResulet;
import com.elvetec.newcare.bean.RemindChangeResuletBean;
import com.elvetec.newcare.bean.RemindResulet;
import com.elvetec.newcare.bean.RemindResuletbean;
import com.elvetec.newcare.bean.RequestUrl;
import com.elvetec.newcare.bean.SosResulet;
import com.elvetec.newcare.bean.SosResuletbean;
import com.elvetec.newcare.bean.VerifyOperation;
import com.elvetec.newcare.bean.WatchHeartResulet;
import com.elvetec.newcare.bean.WatchHeartResuletbean;
import com.elvetec.newcare.bean.WatchMessageResuletbean;
import com.elvetec.newcare.bean.WatchmovementResuletbean;
import com.elvetec.newcare.ui.NewHome.HomeFragmentNew;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one list-and-adapter pair per message type, but only the pair matching messagetype is ever
 * filled, because the pull-up listener and the tap listener both switch on that same value.
 */
public class MyAllInfoListActivity extends Activity {

    /**
     * The pull-to-refresh wrapper around the ListView; onCreate sets it to pull from the end only,
     * so pulling up at the bottom is the one user gesture that loads another page.
     */
    PullToRefreshListView list;
    /**
     * Read from the "GroupType" extra, defaulting to 0. Types 1 to 10 and 13 have a loader; 11
     * only gets a title; 0, 12 and any other value show the "title" extra and load no rows.
     */
    int messagetype;
    /**
     * These are static, so they are shared by every instance of this activity. messageId is set
     * again by getIntents in each onCreate and is sent as MessageID by every loader, so an
     * instance created later changes what an earlier one requests. titleContent holds the raw
     * "title" extra.
     */
    public static String from, messageId, titleContent;
    TextView title;
    /**
     * back closes the screen. backcolor is recolored to light grey (RGB 247,247,247) only when the
     * first step or heart-rate page arrives.
     */
    LinearLayout back, backcolor;
    /**
     * One Gson instance serializes every request bean and parses every paged response in this
     * activity.
     */
    Gson gson = new Gson();
    CareMessageAdapater careAdapater;
    CameraMessageAdapater CameraAdapater;
    WatchMessageAdapater WatchAdapater;
    WatchHeartAdapater watchHeartAdapater;
    WatchMovementAdapater watchMovementAdapater;
    PermissionsMessageAdapater permissionsAdapater;
    HealthRecordMessageAdapater healthrecordAdapater;
    RemindChangeAdapater remindChangeAdapater;
    RemindAdapater RemindAdapater;
    SosAdapater sosAdapater;
    /**
     * Each list stays null until its type's first successful page. Null means "no adapter yet" and
     * leads to a new adapter, while a non-null list, even an empty one, gets later pages appended.
     * The TS cursor treats null and empty alike and sends 0.
     */
    ArrayList<CareMessageResuletbean> caredarray;
    ArrayList<PermissionsMessageResuletbean> permissionarray;
    ArrayList<WatchMessageResuletbean> Watcharray;
    ArrayList<CameraMessageResuletbean> Cameraarray;
    ArrayList<HealthRecordMessageResuletbean> healthrecordarray;
    ArrayList<WatchHeartResuletbean> WatchHeartarray;
    ArrayList<WatchmovementResuletbean> Watchmovementarray;
    ArrayList<RemindChangeResuletBean> RemindChangearray;
    ArrayList<RemindResuletbean> Remindarray;
    ArrayList<SosResuletbean> Sosarray;
    /**
     * Set on each tap of a type-1 row from the tapped message text, and read by the alerts in both
     * branches of iseffective.
     */
    private String message;//用于判断申请关爱人直接提示语句
    /**
     * The nurse list (type 13) and its adapter follow the same null-until-first-page rule as the
     * other lists.
     */
    private NurseAdapter nurseAdapter;
    private ArrayList<GetNurseMessageBean> NurseArrayList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // getIntents must run before initView because initView picks the title from messagetype,
        // and setContentView must come first so the views exist to be found.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myalllist);
        getIntents();
        initView();
        initClick();
        // With PULL_FROM_END only the footer can be pulled, so onPullDownToRefresh below stays
        // empty and every page load goes through onPullUpToRefresh.
        list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        list.setSelected(true);
        // Lets the user keep scrolling the rows already shown while a page request is still in
        // flight.
        list.setScrollingWhileRefreshingEnabled(true);
        // OnRefreshListener2 splits the two pull directions into separate callbacks; only the
        // pull-up side does any work here.
        list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                //上拉加载下一页
                switch (messagetype) {
                    // Each case maps messagetype to its own loader, and types without a case load
                    // nothing. The same loader runs for the first page and for every later page;
                    // only the cursor it sends differs.
                    case 1:
                        getApplications();
                        break;
                    case 2:
                        getpermissions();
                        break;
                    case 3:
                        getWatchMessage();
                        break;
                    case 4:
                        getSosmessage();
                        break;
                    case 5:
                        getWatchmovement();
                        break;
                    case 6:
                        getWatchHeart();
                        break;
                    case 7:
                        getCameraMessage();
                        break;
                    case 8:
                        getRemindChange();
                        break;
                    case 9:
                        getRemind();
                        break;
                    case 10:
                        getHealthRecord();
                        break;
                    case 13:
                        getNurseMessage();
                        break;
                }
            }
        });
        // Created on the main thread in onCreate, so the Handler is bound to the main looper and
        // its callback runs there once, after the delay below. Returning false also lets the
        // Handler's own handleMessage run, which by default does nothing.
        Handler hander = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // In the pull-to-refresh library, setRefreshing(false) starts a refresh without
                // scrolling and calls the refresh listener at once. With PULL_FROM_END that
                // listener is onPullUpToRefresh, so this call loads the first page with TS 0.
                list.setRefreshing(false);
                return false;
            }
        });
        // Message 0 is posted with a 200 ms delay. The callback never reads msg.what, so the value
        // itself carries no meaning.
        hander.sendEmptyMessageDelayed(0,200);

    }

    /**
     * Loads one page of nurse messages (type 13) from the URL that RequestUrl supplies. Worked
     * example: the first call sends TS 0 and Count 15; if that page ends with a row whose TS is
     * 4821, the next pull-up sends TS 4821. Unlike most loaders here, a reply other than "1000" is
     * passed to ResultDealWith.
     */
    private void getNurseMessage() {
        String url = RequestUrl.getGetMeMessageHistory_Nurse();
        RequestParams request = new RequestParams();
        GetMeUnReadMessage sort = new GetMeUnReadMessage();
        sort.setSv("YOUR_SV_NURSE_MESSAGE");
        sort.setSc("YOUR_SC_KEY");
        // UN and AccessToken are read from SharedPreference on every request, so a token changed
        // elsewhere is used on the next page.
        sort.setUN(SharedPreference.readUn(this));
        sort.setAccessToken(SharedPreference.readToken(this));
        sort.setMessageID(messageId);
        // The page size is fixed at 15 rows per request; the same value appears in every loader.
        sort.setCount(15);
        // A null list and an empty list both send 0, so an empty first page makes the next pull-up
        // ask from 0 again.
        if (NurseArrayList == null || NurseArrayList.isEmpty()) {
            sort.setTS(0);
        } else {
            sort.setTS(NurseArrayList.get(NurseArrayList.size() - 1).getTS());
        }
        // The whole bean travels as one JSON string in the form field "content", not as separate
        // form fields.
        String re = gson.toJson(sort);
        request.add("content", re);
        Log.e("getNurseMessage", re);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("getNurseMessageS", new String(responseBody));
                // Stopping the footer spinner before parsing keeps it from staying on when the
                // body fails to parse or carries an error code.
                list.onRefreshComplete();
                try {
                    JSONObject jsonObject=new JSONObject(new String(responseBody));
                    // Only the exact text "1000" in ResultMessage leads to parsing the page. A
                    // missing key makes getString throw JSONException, which the catch below
                    // prints.
                    if(jsonObject.getString("ResultMessage").equals("1000")){
                        // The body is parsed twice: first as a JSONObject for the code, then whole
                        // by Gson into NurseResult, whose getReturnValue supplies the rows.
                        NurseResult res = gson.fromJson(new String(responseBody), NurseResult.class);
                        // The list and its adapter are created together here, so whenever
                        // NurseArrayList is non-null, nurseAdapter exists for the else branch.
                        if(NurseArrayList==null){
                            // This new empty list is replaced on the next line by the list from
                            // the reply.
                            NurseArrayList = new ArrayList<>();
                            NurseArrayList = res.getReturnValue();
                            nurseAdapter = new NurseAdapter(NurseArrayList, MyAllInfoListActivity.this);
                            list.setAdapter(nurseAdapter);
                        }else {
                            // Later pages are appended at the end, so the next cursor comes from
                            // the last row of the newest page.
                            NurseArrayList.addAll(res.getReturnValue());
                            nurseAdapter.notifyDataSetChanged();
                        }
                    }else {
                            // Any other code is parsed to a double, so "1002" becomes 1002.0, and
                            // is handed to ResultDealWith together with this activity.
                            String resultMessage = jsonObject.getString("ResultMessage");
                            double result = Double.parseDouble(resultMessage);
                            ResultDealWith.resultDeailWith(result, MyAllInfoListActivity.this);

                    }
                } catch (JSONException e) {
                    // A malformed body only prints a stack trace. The spinner has already stopped
                    // and no rows change.
                    e.printStackTrace();
                }
            }

            // On a network failure an alert is shown. No item is added, so the next pull-up
            // repeats the same request.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    list.onRefreshComplete();
                    utils.alert("网络连接不可用，请检查网络环境",MyAllInfoListActivity.this);
            }
        });

    }

    /**
     * Wires the back button and the row taps. It is called once from onCreate, after initView has
     * found the views.
     */
    private void initClick() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish closes this screen and returns to whichever activity started it.
                finish();
            }
        });
        // The listener goes on the inner ListView, and each row is read from parent.getAdapter()
        // rather than from the field lists, so the position maps correctly through any header
        // views the wrapper adds.
        list.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each case casts the row to its type's bean and passes iseffective a verify type
                // plus the row's ID as text. The verify types are 1 for devices (types 3, 5 and
                // 6), 2 for a care user, 3 for reminders, 4 for a camera, 5 for a health diary and
                // 6 for a nurse.
                switch (messagetype) {
                    case 1:
                        CareMessageResuletbean bean = (CareMessageResuletbean) parent.getAdapter().getItem(position);
                        // Strips the fixed phrases from the care message to leave the part that
                        // the alerts show. Example: "嗨，在吗，abc已同意和您成为关爱人啦～" does not match the
                        // regex, which needs one character from the first class, then ASCII word
                        // characters, then one character from the second class. Next, "嗨，在吗，" and
                        // "已同意和您成为关爱人啦～" each become a space, and trim leaves "abc".
                        String str = bean.getMessage().replaceAll("[已同意和您成为关爱人啦～]\\w+[嗨，在吗，]", " ").replace("嗨，在吗，", " ").replace("已同意和您成为关爱人啦～", " ").replace("嗨，", " ").replace("已成为您关爱的人", " ").trim();
                        // The split pieces only go to standard output with their indexes; message
                        // keeps the whole trimmed text.
                        String[] s = str.split(" ");
                        for (int i = 0; i < s.length; i++) {
                            System.out.println(s[i] + " " + i);
                        }

                        // Stored before iseffective starts its request, because the alerts in both
                        // of its branches read message.
                        message = str;
                        iseffective(2, bean.getCareUserID() + "");
                        break;
                    case 3:
                        WatchMessageResuletbean bean1 = (WatchMessageResuletbean) parent.getAdapter().getItem(position);
                        iseffective(1, bean1.getDeviceID() + "");
                        break;
                    // SOS rows (type 4) and type 11 rows do nothing on tap; types with no case at
                    // all, such as 2, do nothing either.
                    case 4:
                        break;
                    case 5:
                        WatchmovementResuletbean bean2 = (WatchmovementResuletbean) parent.getAdapter().getItem(position);
                        iseffective(1, bean2.getDeviceID() + "");
                        break;
                    case 6:
                        WatchHeartResuletbean bean3 = (WatchHeartResuletbean) parent.getAdapter().getItem(position);
                        iseffective(1, bean3.getDeviceID() + "");
                        break;
                    case 7:
                        CameraMessageResuletbean bean4 = (CameraMessageResuletbean) parent.getAdapter().getItem(position);
                        iseffective(4, bean4.getCameraID() + "");
                        break;
                    case 8:
                        RemindChangeResuletBean bean5 = (RemindChangeResuletBean) parent.getAdapter().getItem(position);
                        iseffective(3, bean5.getRemindID() + "");
                        break;
                    case 9:
                        RemindResuletbean bean7 = (RemindResuletbean) parent.getAdapter().getItem(position);
                        iseffective(3, bean7.getRemindID() + "");
                        break;
                    case 10:
                        HealthRecordMessageResuletbean bean6 = (HealthRecordMessageResuletbean) parent.getAdapter().getItem(position);
                        iseffective(5, bean6.getHealthDiaryID() + "");
                        break;
                    case 11:
                        break;
                    case 13:
                        // Nurse rows are checked with verify type 6 and the row's NurseID as text.
                        GetNurseMessageBean getNurseMessageBean= (GetNurseMessageBean) parent.getAdapter().getItem(position);
                        iseffective(6,getNurseMessageBean.getNurseID()+"");
                        break;
                }
            }
        });
    }

    /**
     * Loads one page of heart-rate messages, with the same paging rules as the nurse loader.
     */
    private void getWatchHeart() {
        // Type 6. Rows parse as WatchHeartResulet. A reply other than "1000" and a network failure
        // are only logged, with no alert, and the rows stay as they were.
        String url = String.format("%s/api/GetMeMessageHistory_Rate?App=Care", Config.OpenUrl);
        RequestParams requestParams = new RequestParams();
        GetMeUnReadMessage getNurseMessage = new GetMeUnReadMessage();
        getNurseMessage.setSv("YOUR_SV_WATCH_HEART");
        getNurseMessage.setSc("YOUR_SC_KEY");
        getNurseMessage.setUN(SharedPreference.readUn(this));
        getNurseMessage.setAccessToken(SharedPreference.readToken(this));
        getNurseMessage.setMessageID(messageId);
        getNurseMessage.setCount(15);
        // Same cursor rule as the nurse loader: 0 for a null or empty list, otherwise the TS of
        // the last heart row held.
        if (WatchHeartarray == null || WatchHeartarray.isEmpty()) {
            getNurseMessage.setTS(0);
        } else {
            getNurseMessage.setTS(WatchHeartarray.get(WatchHeartarray.size() - 1).getTS());
        }
        String re = gson.toJson(getNurseMessage);
        Log.e("5665", re);
        requestParams.add("content", re);
        InnovationClient.getInstance().post(this, url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("5665", new String(responseBody));
                list.onRefreshComplete();
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    String login_ResultMessage = jsonObject.getString("ResultMessage");
                    if (login_ResultMessage.equals("1000")) {
                        WatchHeartResulet res = gson.fromJson(new String(responseBody), WatchHeartResulet.class);
                        if (WatchHeartarray == null) {
                            WatchHeartarray = res.getReturnValue();
                            // The light grey background is set once, with the first page, and
                            // stays for later pages.
                            backcolor.setBackgroundColor(Color.rgb(247, 247, 247));
                            watchHeartAdapater = new WatchHeartAdapater(WatchHeartarray, MyAllInfoListActivity.this);
                            list.setAdapter(watchHeartAdapater);
                        } else {
                            WatchHeartarray.addAll(res.getReturnValue());
                            watchHeartAdapater.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failed heart page is only logged. The rows stay, so the next pull-up sends the
                // same cursor again.
                Log.e("weather-result", "请求失败");
                list.onRefreshComplete();
            }
        });
    }

    /**
     * Finds the views and sets the title from messagetype. Types 3, 7 and 13 share one title text.
     */
    private void initView() {
        back = (LinearLayout) findViewById(R.id.back);
        title = (TextView) findViewById(R.id.title);
        list = (PullToRefreshListView) findViewById(R.id.myalllist);
        switch (messagetype) {
            case 1:
                title.setText("申请关爱人");
                break;
            case 2:
                title.setText("权限转移");
                break;
            case 3:
                title.setText("添加与删除");
                break;
            case 4:
                title.setText("SOS");
                break;
            case 5:
                title.setText("计步");
                break;
            case 6:
                title.setText("心率");
                break;
            case 7:
                title.setText("添加与删除");
                break;
            case 8:
                title.setText("变更");
                break;
            case 9:
                title.setText("关爱提醒");
                break;
            case 10:
                title.setText("健康记录");
                break;
            case 11:
                title.setText("手表留言");
                break;
            case 13:
                title.setText("添加与删除");
                break;
            default:
                // For any type without its own case, including the default 0, the title comes from
                // the "title" extra. If that extra is missing, setText receives null and shows
                // nothing.
                title.setText(getIntent().getStringExtra("title"));
                break;
        }
        // Stored in the static titleContent for every type, not only in the default case.
        titleContent = getIntent().getStringExtra("title");
        // Looked up here so that the step and heart loaders can recolor it when their first page
        // arrives.
        backcolor = (LinearLayout) findViewById(R.id.backcolor);
    }

    /**
     * Must run before initView, which reads messagetype; onCreate calls the two in that order.
     */
    public void getIntents() {
        // A missing "GroupType" extra yields 0, which has no loader and no tap action.
        messagetype = getIntent().getIntExtra("GroupType", 0);
        // A missing "MessageID" extra leaves messageId null, and every loader then passes that
        // null to setMessageID.
        messageId = getIntent().getStringExtra("MessageID");

    }

    /**
     * Type 5 step history. It uses the same request shape as the heart loader but the Step
     * endpoint, and parses the reply as WatchmovementResulet. Only the first page also recolors
     * backcolor.
     */
    private void getWatchmovement() {
        String url = String.format("%s/api/GetMeMessageHistory_Step?App=Care", Config.OpenUrl);
        RequestParams requestParams = new RequestParams();
        GetMeUnReadMessage getNurseMessage = new GetMeUnReadMessage();
        getNurseMessage.setSv("YOUR_SV_WATCH_STEP");
        getNurseMessage.setSc("YOUR_SC_KEY");
        getNurseMessage.setUN(SharedPreference.readUn(this));
        getNurseMessage.setAccessToken(SharedPreference.readToken(this));
        getNurseMessage.setMessageID(messageId);
        getNurseMessage.setCount(15);
        if (Watchmovementarray == null || Watchmovementarray.isEmpty()) {
            getNurseMessage.setTS(0);
        } else {
            // The cursor is the TS of the last step row held, so the rows must stay in the order
            // the pages arrived.
            getNurseMessage.setTS(Watchmovementarray.get(Watchmovementarray.size() - 1).getTS());
        }
        String re = gson.toJson(getNurseMessage);
        Log.e("5665", re);
        requestParams.add("content", re);
        InnovationClient.getInstance().post(this, url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("5665", new String(responseBody));
                list.onRefreshComplete();
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    String login_ResultMessage = jsonObject.getString("ResultMessage");
                    if (login_ResultMessage.equals("1000")) {
                        WatchmovementResulet res = gson.fromJson(new String(responseBody), WatchmovementResulet.class);
                        if (Watchmovementarray == null) {
                            Watchmovementarray = res.getReturnValue();
                            // The same light grey as the heart list, applied once with the first
                            // step page.
                            backcolor.setBackgroundColor(Color.rgb(247, 247, 247));
                            watchMovementAdapater = new WatchMovementAdapater(Watchmovementarray, MyAllInfoListActivity.this);
                            list.setAdapter(watchMovementAdapater);
                        } else {
                            Watchmovementarray.addAll(res.getReturnValue());
                            watchMovementAdapater.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                list.onRefreshComplete();
            }
        });
    }

    /**
     * Type 8 reminder-change history from the Remind endpoint, parsed as RemindChangeResulet.
     * Failures and codes other than "1000" are only logged and leave the rows unchanged.
     */
    private void getRemindChange() {
        String url = String.format("%s/api/GetMeMessageHistory_Remind?App=Care", Config.OpenUrl);
        RequestParams requestParams = new RequestParams();
        GetMeUnReadMessage getNurseMessage = new GetMeUnReadMessage();
        getNurseMessage.setSv("YOUR_SV_REMIND_CHANGE");
        getNurseMessage.setSc("YOUR_SC_KEY");
        getNurseMessage.setUN(SharedPreference.readUn(this));
        getNurseMessage.setAccessToken(SharedPreference.readToken(this));
        getNurseMessage.setMessageID(messageId);
        getNurseMessage.setCount(15);
        if (RemindChangearray == null || RemindChangearray.isEmpty()) {
            getNurseMessage.setTS(0);
        } else {
            getNurseMessage.setTS(RemindChangearray.get(RemindChangearray.size() - 1).getTS());
        }
        String re = gson.toJson(getNurseMessage);
        Log.e("5665", re);
        requestParams.add("content", re);
        InnovationClient.getInstance().post(this, url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("getRemindChange5665", new String(responseBody));
                list.onRefreshComplete();
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    String login_ResultMessage = jsonObject.getString("ResultMessage");
                    if (login_ResultMessage.equals("1000")) {
                        RemindChangeResulet res = gson.fromJson(new String(responseBody), RemindChangeResulet.class);
                        // Unlike the step and heart lists, reminder lists keep the layout's own
                        // background.
                        if (RemindChangearray == null) {
                            RemindChangearray = res.getReturnValue();
                            remindChangeAdapater = new RemindChangeAdapater(RemindChangearray, MyAllInfoListActivity.this);
                            list.setAdapter(remindChangeAdapater);
                        } else {
                            RemindChangearray.addAll(res.getReturnValue());
                            remindChangeAdapater.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                list.onRefreshComplete();
            }
        });
    }

    /**
     * Type 9 reminder notifications from the RemindNotification endpoint, parsed as RemindResulet.
     * The field RemindAdapater shares its name with its class; where a bare name could mean
     * either, Java takes the field, so the calls below reach the field while "new" still names the
     * class.
     */
    private void getRemind() {
        String url = String.format("%s/api/GetMeMessageHistory_RemindNotification?App=Care", Config.OpenUrl);
        RequestParams requestParams = new RequestParams();
        GetMeUnReadMessage getNurseMessage = new GetMeUnReadMessage();
        getNurseMessage.setSv("YOUR_SV_REMIND");
        getNurseMessage.setSc("YOUR_SC_KEY");
        getNurseMessage.setUN(SharedPreference.readUn(this));
        getNurseMessage.setAccessToken(SharedPreference.readToken(this));
        getNurseMessage.setMessageID(messageId);
        getNurseMessage.setCount(15);
        if (Remindarray == null || Remindarray.isEmpty()) {
            getNurseMessage.setTS(0);
        } else {
            getNurseMessage.setTS(Remindarray.get(Remindarray.size() - 1).getTS());
        }
        String re = gson.toJson(getNurseMessage);
        Log.e("5665", re);
        requestParams.add("content", re);
        InnovationClient.getInstance().post(this, url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("getRemind5665", new String(responseBody));
                list.onRefreshComplete();
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    String login_ResultMessage = jsonObject.getString("ResultMessage");
                    if (login_ResultMessage.equals("1000")) {
                        RemindResulet res = gson.fromJson(new String(responseBody), RemindResulet.class);
                        if (Remindarray == null) {
                            Remindarray = res.getReturnValue();
                            RemindAdapater = new RemindAdapater(Remindarray, MyAllInfoListActivity.this);
                            list.setAdapter(RemindAdapater);
                        } else {
                            Remindarray.addAll(res.getReturnValue());
                            // Refers to the field named RemindAdapater, which was set with the
                            // first page.
                            RemindAdapater.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                list.onRefreshComplete();
            }
        });
    }

    /**
     * Type 7 camera add/remove history from the Camera endpoint, parsed as CameraMessageResulet. A
     * tapped row's CameraID is later looked up by getCameraInfo.
     */
    private void getCameraMessage() {
        String url = String.format("%s/api/GetMeMessageHistory_Camera?App=Care", Config.OpenUrl);
        RequestParams requestParams = new RequestParams();
        GetMeUnReadMessage getNurseMessage = new GetMeUnReadMessage();
        getNurseMessage.setSv("YOUR_SV_CAMERA_MESSAGE");
        getNurseMessage.setSc("YOUR_SC_KEY");
        getNurseMessage.setUN(SharedPreference.readUn(this));
        getNurseMessage.setAccessToken(SharedPreference.readToken(this));
        getNurseMessage.setMessageID(messageId);
        getNurseMessage.setCount(15);
        if (Cameraarray == null || Cameraarray.isEmpty()) {
            getNurseMessage.setTS(0);
        } else {
            getNurseMessage.setTS(Cameraarray.get(Cameraarray.size() - 1).getTS());
        }
        String re = gson.toJson(getNurseMessage);
        Log.e("5665", re);
        requestParams.add("content", re);
        InnovationClient.getInstance().post(this, url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("5665", new String(responseBody));
                list.onRefreshComplete();
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    String login_ResultMessage = jsonObject.getString("ResultMessage");
                    if (login_ResultMessage.equals("1000")) {
                        CameraMessageResulet res = gson.fromJson(new String(responseBody), CameraMessageResulet.class);
                        // The first camera page creates CameraAdapater; later pages reuse it, so
                        // the adapter is built only once per screen.
                        if (Cameraarray == null) {
                            Cameraarray = res.getReturnValue();
                            CameraAdapater = new CameraMessageAdapater(Cameraarray, MyAllInfoListActivity.this);
                            list.setAdapter(CameraAdapater);
                        } else {
                            Cameraarray.addAll(res.getReturnValue());
                            CameraAdapater.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                list.onRefreshComplete();
            }
        });
    }

    /**
     * Type 3 watch add/remove history from the Watch endpoint, parsed as WatchMessageResulet. A
     * verified tap on one of these rows opens PositioningActivty with the row's DeviceID.
     */
    private void getWatchMessage() {
        String url = String.format("%s/api/GetMeMessageHistory_Watch?App=Care", Config.OpenUrl);
        RequestParams requestParams = new RequestParams();
        GetMeUnReadMessage getNurseMessage = new GetMeUnReadMessage();
        getNurseMessage.setSv("YOUR_SV_WATCH_MESSAGE");
        getNurseMessage.setSc("YOUR_SC_KEY");
        getNurseMessage.setUN(SharedPreference.readUn(this));
        getNurseMessage.setAccessToken(SharedPreference.readToken(this));
        getNurseMessage.setMessageID(messageId);
        getNurseMessage.setCount(15);
        if (Watcharray == null || Watcharray.isEmpty()) {
            getNurseMessage.setTS(0);
        } else {
            getNurseMessage.setTS(Watcharray.get(Watcharray.size() - 1).getTS());
        }
        String re = gson.toJson(getNurseMessage);
        Log.e("5665", re);
        requestParams.add("content", re);
        InnovationClient.getInstance().post(this, url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("5665", new String(responseBody));
                list.onRefreshComplete();
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    String login_ResultMessage = jsonObject.getString("ResultMessage");
                    if (login_ResultMessage.equals("1000")) {
                        WatchMessageResulet res = gson.fromJson(new String(responseBody), WatchMessageResulet.class);
                        // As in the other loaders, a non-null Watcharray means WatchAdapater
                        // already exists.
                        if (Watcharray == null) {
                            Watcharray = res.getReturnValue();
                            WatchAdapater = new WatchMessageAdapater(Watcharray, MyAllInfoListActivity.this);
                            list.setAdapter(WatchAdapater);
                        } else {
                            Watcharray.addAll(res.getReturnValue());
                            WatchAdapater.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                list.onRefreshComplete();
            }
        });
    }

    /**
     * Type 2 permission-transfer history from the PurviewChange endpoint, parsed as
     * PermissionsMessageResulet. These rows have no tap action.
     */
    private void getpermissions() {
        String url = String.format("%s/api/GetMeMessageHistory_PurviewChange?App=Care", Config.OpenUrl);
        RequestParams requestParams = new RequestParams();
        GetMeUnReadMessage getNurseMessage = new GetMeUnReadMessage();
        getNurseMessage.setSv("YOUR_SV_PERMISSION");
        getNurseMessage.setSc("YOUR_SC_KEY");
        getNurseMessage.setUN(SharedPreference.readUn(this));
        getNurseMessage.setAccessToken(SharedPreference.readToken(this));
        getNurseMessage.setMessageID(messageId);
        getNurseMessage.setCount(15);
        if (permissionarray == null || permissionarray.isEmpty()) {
            getNurseMessage.setTS(0);
        } else {
            getNurseMessage.setTS(permissionarray.get(permissionarray.size() - 1).getTS());
        }
        String re = gson.toJson(getNurseMessage);
        Log.e("5665", re);
        requestParams.add("content", re);
        InnovationClient.getInstance().post(this, url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("5665", new String(responseBody));
                list.onRefreshComplete();
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    String login_ResultMessage = jsonObject.getString("ResultMessage");
                    if (login_ResultMessage.equals("1000")) {
                        PermissionsMessageResulet res = gson.fromJson(new String(responseBody), PermissionsMessageResulet.class);
                        if (permissionarray == null) {
                            permissionarray = res.getReturnValue();
                            permissionsAdapater = new PermissionsMessageAdapater(permissionarray, MyAllInfoListActivity.this);
                            list.setAdapter(permissionsAdapater);
                        } else {
                            permissionarray.addAll(res.getReturnValue());
                            permissionsAdapater.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                list.onRefreshComplete();
            }
        });
    }

    /**
     * Type 10 health-diary history from the HealthDiary endpoint, parsed as
     * HealthRecordMessageResulet. A tapped row's HealthDiaryID is later fetched by
     * getheanlthDeatils.
     */
    private void getHealthRecord() {
        String url = String.format("%s/api/GetMeMessageHistory_HealthDiary?App=Care", Config.OpenUrl);
        RequestParams requestParams = new RequestParams();
        GetMeUnReadMessage getNurseMessage = new GetMeUnReadMessage();
        getNurseMessage.setSv("YOUR_SV_HEALTH_RECORD");
        getNurseMessage.setSc("YOUR_SC_KEY");
        getNurseMessage.setUN(SharedPreference.readUn(this));
        getNurseMessage.setAccessToken(SharedPreference.readToken(this));
        getNurseMessage.setMessageID(messageId);
        getNurseMessage.setCount(15);
        if (healthrecordarray == null || healthrecordarray.isEmpty()) {
            getNurseMessage.setTS(0);
        } else {
            getNurseMessage.setTS(healthrecordarray.get(healthrecordarray.size() - 1).getTS());
        }
        String re = gson.toJson(getNurseMessage);
        Log.e("5665", re);
        requestParams.add("content", re);
        InnovationClient.getInstance().post(this, url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("5665", new String(responseBody));
                list.onRefreshComplete();
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    String login_ResultMessage = jsonObject.getString("ResultMessage");
                    if (login_ResultMessage.equals("1000")) {
                        HealthRecordMessageResulet res = gson.fromJson(new String(responseBody), HealthRecordMessageResulet.class);
                        if (healthrecordarray == null) {
                            healthrecordarray = res.getReturnValue();
                            healthrecordAdapater = new HealthRecordMessageAdapater(healthrecordarray, MyAllInfoListActivity.this);
                            list.setAdapter(healthrecordAdapater);
                        } else {
                            healthrecordarray.addAll(res.getReturnValue());
                            healthrecordAdapater.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                list.onRefreshComplete();
            }
        });
    }

    /**
     * Type 1 care-user applications from the CareUser endpoint, parsed as CareMessageResulet. A
     * verified tap opens CarePersonalMessageActivity for the row's CareUserID.
     */
    private void getApplications() {
        String url = String.format("%s/api/GetMeMessageHistory_CareUser?App=Care", Config.OpenUrl);
        RequestParams requestParams = new RequestParams();
        GetMeUnReadMessage getNurseMessage = new GetMeUnReadMessage();
        getNurseMessage.setSv("YOUR_SV_CARE_USER");
        getNurseMessage.setSc("YOUR_SC_KEY");
        getNurseMessage.setUN(SharedPreference.readUn(this));
        getNurseMessage.setAccessToken(SharedPreference.readToken(this));
        getNurseMessage.setMessageID(messageId);
        getNurseMessage.setCount(15);
        if (caredarray == null || caredarray.isEmpty()) {
            getNurseMessage.setTS(0);
        } else {
            getNurseMessage.setTS(caredarray.get(caredarray.size() - 1).getTS());
        }
        String re = gson.toJson(getNurseMessage);
        Log.e("5665", re);
        requestParams.add("content", re);
        InnovationClient.getInstance().post(this, url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("5665", new String(responseBody));
                list.onRefreshComplete();
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    String login_ResultMessage = jsonObject.getString("ResultMessage");
                    if (login_ResultMessage.equals("1000")) {
                        CareMessageResulet res = gson.fromJson(new String(responseBody), CareMessageResulet.class);
                        // The first page both fills caredarray and creates careAdapater; the tap
                        // handler reads its rows back through the list's adapter.
                        if (caredarray == null) {
                            caredarray = res.getReturnValue();
                            careAdapater = new CareMessageAdapater(caredarray, MyAllInfoListActivity.this);
                            list.setAdapter(careAdapater);
                        } else {
                            caredarray.addAll(res.getReturnValue());
                            careAdapater.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                list.onRefreshComplete();
            }
        });
    }

    /**
     * Checks that the object behind a tapped row still exists before opening it. type is the
     * VerifyType sent to the server and op is the row's ID as text. messagetype, not type, picks
     * the screen or alert, so types 3, 5 and 6 all send 1 yet open different screens.
     */
    private void iseffective(int type, String op) {
        // Null or "" means the row has no ID to check. The same "deleted" alert as for a false
        // ReturnValue is shown, with no network call. Type 13 has an alert here but none in the
        // false branch below.
        if (op == null || op.equals("")) {
            switch (messagetype) {
                case 1:
                    utils.alertOk("很遗憾，" + message + "已不是您的关爱人~", "哦，好吧", MyAllInfoListActivity.this);
                    break;
                case 3:
                    utils.alertOk("设备已被删除了~", "哦，知道了", MyAllInfoListActivity.this);
                    break;
                case 5:
                    utils.alertOk("设备已经删除，无法查看计步了~", "哦，好吧", MyAllInfoListActivity.this);
                    break;
                case 6:
                    utils.alertOk("设备已经删除，无法查看心率了~", "哦，好吧", MyAllInfoListActivity.this);
                    break;
                case 7:
                    utils.alertOk("设备已被删除了~", "哦，知道了", MyAllInfoListActivity.this);
                    break;
                case 8:
                    utils.alertOk("该条提醒已失效或删除，无法查看了~", "哦，好吧", MyAllInfoListActivity.this);
                    break;
                case 9:
                    utils.alertOk("该条提醒已失效或删除，无法查看了~", "哦，好吧", MyAllInfoListActivity.this);
                    break;
                case 10:
                    utils.alertOk("健康记录已被删除，无法查看了~", "哦，好吧", MyAllInfoListActivity.this);
                    break;
                case 13:
                    utils.alertOk("该条提醒已失效或删除，无法查看了~", "哦，好吧", MyAllInfoListActivity.this);
                    break;
            }
        } else {
            // The verify request carries the session fields UN and AccessToken like the loaders;
            // VerifyType and OperationValue carry the check itself.
            String url = String.format("%s/api/VerifyOperation?App=Care", Config.OpenUrl);
            RequestParams requestParams = new RequestParams();
            VerifyOperation sort = new VerifyOperation();
            sort.setSv("YOUR_SV_VERIFY_OPERATION");
            sort.setSc("YOUR_SC_KEY");
            sort.setUN(SharedPreference.readUn(this));
            sort.setAccessToken(SharedPreference.readToken(this));
            sort.setVerifyType(type);
            sort.setOperationValue(op);
            String re = gson.toJson(sort);
            Log.e("5665", re);
            requestParams.add("content", re);
            InnovationClient.getInstance().post(this, url, requestParams, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    Log.e("5665", new String(responseBody));
                    // Stops the footer spinner in case a page load was still showing it.
                    list.onRefreshComplete();
                    try {
                        JSONObject jsonObject = new JSONObject(new String(responseBody));
                        // The answer is read from ReturnValue, not from ResultMessage. getBoolean
                        // accepts true or false, or the strings "true" and "false"; any other
                        // value, or a missing key, throws JSONException and the tap ends with only
                        // a stack trace.
                        boolean login_ResultMessage = jsonObject.getBoolean("ReturnValue");
                        if (login_ResultMessage) {
                            // Only messagetype values with a case here open anything, so a
                            // verified type-13 row opens no screen.
                            switch (messagetype) {
                                case 1:
                                    // Passes flag "3" and, under "beans", a ListReturnValue that
                                    // holds only the care user's ID.
                                    Intent intent = new Intent();
                                    intent.putExtra("flag", "3");
                                    ListReturnValue li = new ListReturnValue();
                                    // op came from getCareUserID() plus "", so parseInt turns it
                                    // back into a number, for example "57" into 57.
                                    li.setCareUserID(Integer.parseInt(op));
                                    intent.putExtra("beans", li);
                                    intent.setClass(MyAllInfoListActivity.this, CarePersonalMessageActivity.class);
                                    startActivity(intent);
                                    break;
                                case 3:
                                    // The device ID goes inside a new
                                    // GetCareUserDevicesResuletBean under "value", with all its
                                    // other fields left at their defaults.
                                    Intent postion = new Intent(MyAllInfoListActivity.this, PositioningActivty.class);
                                    GetCareUserDevicesResuletBean beans = new GetCareUserDevicesResuletBean();
                                    beans.setDeviceID(op);
                                    postion.putExtra("value", beans);
                                    startActivity(postion);
                                    break;
                                case 5:
                                    Intent Motion = new Intent(MyAllInfoListActivity.this, MotionActivity.class);
                                    // Step and heart-rate details get from 2 and ismian 0, and
                                    // open once the watch's owner is known.
                                    Motion.putExtra("from", 2);
                                    Motion.putExtra("ismian", 0);
                                    // The device ID as text goes under "deviceid". startWithOwner
                                    // adds "oweruserid" and starts the screen only if its lookup
                                    // returns "1000".
                                    Motion.putExtra("deviceid", op);
                                    startWithOwner(Motion, op);
                                    break;
                                case 6:
                                    // Carries the same extras as the step case, but the target is
                                    // HeaterRateActivity.
                                    Intent Heater = new Intent(MyAllInfoListActivity.this, HeaterRateActivity.class);
                                    Heater.putExtra("from", 2);
                                    Heater.putExtra("ismian", 0);
                                    Heater.putExtra("deviceid", op);
                                    startWithOwner(Heater, op);
                                    break;
                                case 7:
                                    // Cameras need a second lookup, getCameraInfo, before
                                    // RealTimeActivity can open.
                                    getCameraInfo(op);
                                    break;
                                case 8:
                                    // Reminder details receive the reminder ID as text under
                                    // "bean", plus "mylistgoto" 1. Types 8 and 9 open the same
                                    // screen with the same extras.
                                    Intent ReminderDetails = new Intent(MyAllInfoListActivity.this, ReminderDetailsActivity.class);
                                    ReminderDetails.putExtra("bean", op);
                                    ReminderDetails.putExtra("mylistgoto", 1);
                                    startActivity(ReminderDetails);
                                    break;
                                case 9:
                                    Intent intent2 = new Intent(MyAllInfoListActivity.this, ReminderDetailsActivity.class);
                                    intent2.putExtra("bean", op);
                                    intent2.putExtra("mylistgoto", 1);
                                    startActivity(intent2);
                                    break;
                                case 10:
                                    // Health diaries need getheanlthDeatils to fetch the record
                                    // and to choose which extras to send.
                                    getheanlthDeatils(op);
                                    break;
                            }
                        } else {
                            // A false ReturnValue shows the same per-type alerts as an empty op,
                            // except that type 13 has no alert here.
                            switch (messagetype) {
                                case 1:
                                    // message was set from the tapped row just before this
                                    // request, so the alert repeats that row's trimmed text.
                                    String messages = "很遗憾，" + message + "已不是您的关爱人~";
                                    utils.alertOk(messages, "哦，好吧", MyAllInfoListActivity.this);
                                    break;
                                case 3:
                                    utils.alertOk("设备已被删除了~", "哦，知道了", MyAllInfoListActivity.this);
                                    break;
                                case 5:
                                    utils.alertOk("设备已经删除，无法查看计步了~", "哦，好吧", MyAllInfoListActivity.this);
                                    break;
                                case 6:
                                    utils.alertOk("设备已经删除，无法查看心率了~", "哦，好吧", MyAllInfoListActivity.this);
                                    break;
                                case 7:
                                    utils.alertOk("设备已被删除了~", "哦，知道了", MyAllInfoListActivity.this);
                                    break;
                                case 8:
                                    utils.alertOk("该条提醒已失效或删除，无法查看了~", "哦，好吧", MyAllInfoListActivity.this);
                                    break;
                                case 9:
                                    utils.alertOk("该条提醒已失效或删除，无法查看了~", "哦，好吧", MyAllInfoListActivity.this);
                                    break;
                                case 10:
                                    utils.alertOk("健康记录已被删除，无法查看了~", "哦，好吧", MyAllInfoListActivity.this);
                                    break;
                            }
                        }

                    } catch (JSONException e) {
                        // A body that is not JSON, or that lacks ReturnValue, ends here with no
                        // alert and no screen.
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A failed verify only logs and stops the spinner; the user sees no alert.
                    Log.e("weather-result", "请求失败");
                    list.onRefreshComplete();
                }
            });
        }
    }

    /**
     * Opens a watch's step or heart-rate screen with the watch's owner as "oweruserid", read with
     * GetCareUserDeviceInfo (the watch may be a cared-for person's, not the login user's).
     */
    private void startWithOwner(final Intent intent, String deviceId) {
        String url = String.format("%s/api/GetCareUserDeviceInfo?App=Care", Config.OpenUrl);
        RequestParams requestParams = new RequestParams();
        GetCareUserDeviceInfo info = new GetCareUserDeviceInfo();
        info.setSc("YOUR_SC_KEY");
        info.setSv("YOUR_SV_DEVICE_INFO");
        info.setUN(SharedPreference.readUn(this));
        info.setAccessToken(SharedPreference.readToken(this));
        // The device ID is the text that came from the verified row.
        info.setDeviceID(deviceId);
        requestParams.add("content", gson.toJson(info));
        InnovationClient.getInstance().post(this, url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    String ResultMessage = jsonObject.getString("ResultMessage");
                    if (ResultMessage.equals("1000")) {
                        // getString returns the nested ReturnValue object as JSON text, which Gson
                        // then parses into GetCareUserDeviceInfoResulet.
                        GetCareUserDeviceInfoResulet res = gson.fromJson(jsonObject.getString("ReturnValue"), GetCareUserDeviceInfoResulet.class);
                        intent.putExtra("oweruserid", res.getOwnerUserID());
                        // Both callers have already put from, ismian and deviceid on the intent,
                        // so only the owner is added here before it starts.
                        startActivity(intent);
                    } else {
                        // Any code other than "1000" goes to ResultDealWith, and the screen does
                        // not open.
                        ResultDealWith.resultDeailWith(Double.parseDouble(ResultMessage), MyAllInfoListActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A network failure shows an alert, and the screen does not open.
                utils.alert("网络不可用，请检查网络环境", MyAllInfoListActivity.this);
            }
        });
    }

    /**
     * Looks up a camera by ID for the login user and opens RealTimeActivity with its details. It
     * is reached from iseffective for verified type-7 rows. A code other than "1000" goes to
     * ResultDealWith, and a network failure shows an alert.
     */
    public void getCameraInfo(String id) {
        String url = String.format("%s/api/GetCameraInfo?App=Care", Config.OpenUrl);
        RequestParams requestParams = new RequestParams();
        GetCameraInfo getCameraInfo = new GetCameraInfo();
        getCameraInfo.setSc("YOUR_SC_KEY");
        getCameraInfo.setSv("YOUR_SV_CAMERA_INFO");
        getCameraInfo.setUN(SharedPreference.readUn(this));
        getCameraInfo.setAccessToken(SharedPreference.readToken(this));
        // CareUserID is the login user's ID, read from the static
        // HomeFragmentNew.getLoginUserInfoReturnValue, so that value must already be set when a
        // camera row is tapped.
        getCameraInfo.setCareUserID(HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserID());
        getCameraInfo.setCameraID(id);
        String re = gson.toJson(getCameraInfo);
        requestParams.add("content", re);
        Log.e("0000", re);
        InnovationClient.getInstance().post(this, url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                Log.e("6543", new String(responseBody));
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    String ResultMessage = jsonObject.getString("ResultMessage");
                    if (ResultMessage.equals("1000")) {
                        // As in startWithOwner, ReturnValue is read as JSON text and parsed on its
                        // own.
                        GetCameraInfoResulet getCameraInfoResulet = gson.fromJson(jsonObject.getString("ReturnValue"), GetCameraInfoResulet.class);
                        Intent intent = new Intent(MyAllInfoListActivity.this, RealTimeActivity.class);
                        // Marks the launch with "listgoto" 1, in the same way the reminder screens
                        // get "mylistgoto" 1.
                        intent.putExtra("listgoto",1);
                        //保存查询返回的结果
                        intent.putExtra("cameraid", getCameraInfoResulet.getCameraID());
                        // The whole GetCameraInfoResulet goes under "bean", and some of its fields
                        // are also copied into separate extras.
                        intent.putExtra("bean", getCameraInfoResulet);
                        intent.putExtra("goolinkID", getCameraInfoResulet.getGoolinkID());
                        intent.putExtra("goolinkPassword", getCameraInfoResulet.getGoolinkPassword());
                        intent.putExtra("messageKey", getCameraInfoResulet.getMessageKey());
                        // This key is spelled "owueruserid", while startWithOwner uses
                        // "oweruserid"; a receiving screen has to read each spelling exactly as
                        // written.
                        intent.putExtra("owueruserid", getCameraInfoResulet.getOwnerUserID());
                        startActivity(intent);
                    } else {
                        String resultmessage = jsonObject.getString("ResultMessage");
                        double result = Double.parseDouble(resultmessage);
                        ResultDealWith.resultDeailWith(result, MyAllInfoListActivity.this);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境",MyAllInfoListActivity.this);
            }
        });
    }

    /**
     * Fetches one health-diary record and opens RememberDetailActivity with extras chosen by
     * DiaryType, and for types 2 and 6 also by DiaryTypeHealthData. The "flag" extra records which
     * branch built the extras. It is either DiaryType alone ("1", "3", "4" or "5") or DiaryType
     * followed by the sub-type, such as "23" for type 2 with sub-type 3. A pair with no case opens
     * nothing.
     */
    public void getheanlthDeatils(String diaryid) {
        String url = String.format("%s/api/GetHealthDiaryRecord?App=Care", Config.OpenUrl);
        RequestParams requestParams = new RequestParams();
        GetHealthDiaryRecord getCameraInfo2 = new GetHealthDiaryRecord();
        getCameraInfo2.setSc("YOUR_SC_KEY");
        getCameraInfo2.setSv("YOUR_SV_HEALTH_DIARY");
        getCameraInfo2.setUN(SharedPreference.readUn(this));
        getCameraInfo2.setAccessToken(SharedPreference.readToken(this));
        // CareUserID is the login user's ID, read from HomeFragmentNew as in getCameraInfo.
        getCameraInfo2.setCareUserID(HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserID());
        getCameraInfo2.setHealthDiaryID(diaryid);
        String re = gson.toJson(getCameraInfo2);
        requestParams.add("content", re);
        Log.e("0000", re);
        InnovationClient.getInstance().post(this, url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

                Log.e("6543", new String(responseBody));
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    String ResultMessage = jsonObject.getString("ResultMessage");
                    if (ResultMessage.equals("1000")) {
                        // ReturnValue is parsed on its own into HealthDiaryGetRecordResulet. Every
                        // branch below calls getWeather() and getDiaryDate(), so the record must
                        // carry both.
                        HealthDiaryGetRecordResulet res = gson.fromJson(jsonObject.getString("ReturnValue"), HealthDiaryGetRecordResulet.class);
                        // DiaryType picks the branch; 1, 3, 4 and 5 are complete on their own,
                        // while 2 and 6 switch again on DiaryTypeHealthData.
                        switch (res.getDiaryType()) {
                            case 1:
                                // intValue cuts each bound to an int by dropping the fraction
                                // toward zero. A minimum of 12.7 and a maximum of 20.3 give
                                // "12/20℃", and a minimum of -3.6 becomes -3.
                                String Temperature = (new Double(res.getWeather().getTmpMin())).intValue() +
                                        "/" + (new Double(res.getWeather().getTmpMax())).intValue() + "℃";//气温
                                // StringToDate parses the diary date and getTime gives its
                                // milliseconds; utils.getDayByTimeStamp turns those into the value
                                // sent as Date_Diary, while DiaryDate keeps the raw date text.
                                String Date_Diary = String.valueOf(utils.getDayByTimeStamp(utils.StringToDate(res.getDiaryDate()).getTime()));//偏移时间(时间)
                                String DiaryDate = res.getDiaryDate();
                                String DiaryID = res.getDiaryID();//日志id
                                String Content = res.getContent();//内容
                                // Only DiaryType 1, 3, 4 and 5 send ImagePaths; the health-data
                                // branches send measured values instead.
                                String[] ImagePaths = res.getImagePaths();//添加的图片地址
                                String WetherInfo = res.getWeather().getWetherInfo();//天气状况
                                String Wind = res.getWeather().getWind();//风
                                // Type 1 sends the recorder's name under "User", while the other
                                // branches of types 2 to 5 send the same getRecorderNamed value
                                // under "CareUserID".
                                String User = res.getRecorderNamed();//用户
                                Intent intent = new Intent();
                                intent.putExtra("Date_Diary", Date_Diary);
                                intent.putExtra("DiaryDate", DiaryDate);
                                intent.putExtra("DiaryID", DiaryID);
                                intent.putExtra("Content", Content);
                                intent.putExtra("ImagePaths", ImagePaths);
                                intent.putExtra("WetherInfo", WetherInfo);
                                intent.putExtra("User", User);
                                intent.putExtra("Wind", Wind);
                                intent.putExtra("Temperature", Temperature);
                                // Flag "1" marks the plain diary branch, the only one that uses
                                // the "User" key.
                                intent.putExtra("flag","1");
                                intent.setClass(MyAllInfoListActivity.this, RememberDetailActivity.class);
                                startActivity(intent);
                                break;
                            case 2:
                                // Sub-types 1 to 5 each send their own value and measure date next
                                // to the shared weather and date extras; a sub-type outside 1 to 5
                                // opens nothing.
                                switch (res.getDiaryTypeHealthData()) {
                                    case 1:
                                        //血压
                                        int PressureValue_PVH = res.getBPHighPressureValue();//血压高压
                                        int PressureValue_PVL = res.getBPLowPressureValue();//血压低压
                                        String Temperature_PV = (new Double(res.getWeather().getTmpMin())).intValue() +
                                                "/" + (new Double(res.getWeather().getTmpMax())).intValue() + "℃";//气温
                                        String Date_Diary_PV = String.valueOf(utils.getDayByTimeStamp(utils.StringToDate(res.getDiaryDate()).getTime()));//偏移时间(时间)
                                        String DiaryDate_PV = res.getDiaryDate();//偏移时间(日期)
                                        String DiaryID_PV = res.getDiaryID();//日志id
                                        String Content_PV = res.getContent();//内容
                                        String WetherInfo_PV = res.getWeather().getWetherInfo();//天气状况
                                        String Wind_PV = res.getWeather().getWind();//风
                                        String BPMeasureDate_PV = res.getBPMeasureDate();//测量时间
                                        String CareUserID_PV = res.getRecorderNamed();// 人（谁添加）
                                        //带过去详情
                                        Intent intent_PV = new Intent();
                                        intent_PV.putExtra("Date_Diary", Date_Diary_PV);
                                        intent_PV.putExtra("DiaryDate", DiaryDate_PV);
                                        intent_PV.putExtra("DiaryID", DiaryID_PV);
                                        intent_PV.putExtra("Content", Content_PV);
                                        intent_PV.putExtra("CareUserID", CareUserID_PV);
                                        intent_PV.putExtra("WetherInfo", WetherInfo_PV);
                                        intent_PV.putExtra("Wind", Wind_PV);
                                        intent_PV.putExtra("Temperature", Temperature_PV);
                                        // The two pressure values go as int extras, while the
                                        // other sub-types send their values as strings.
                                        intent_PV.putExtra("PressureValue_PVH", PressureValue_PVH);
                                        intent_PV.putExtra("PressureValue_PVL", PressureValue_PVL);
                                        intent_PV.putExtra("BPMeasureDate", BPMeasureDate_PV);
                                        // Flag "21" is DiaryType 2 followed by sub-type 1; the
                                        // next cases give "22" to "25" in the same way.
                                        intent_PV.putExtra("flag","21");
                                        intent_PV.setClass(MyAllInfoListActivity.this, RememberDetailActivity.class);
                                        startActivity(intent_PV);
                                        break;
                                    case 2:
                                        //血糖
                                        String BGValue_BG = String.valueOf(res.getBGValue());//血糖值
                                        String Temperature_BG = (new Double(res.getWeather().getTmpMin())).intValue() +
                                                "/" + (new Double(res.getWeather().getTmpMax())).intValue() + "℃";//气温
                                        String Date_Diary_BG = String.valueOf(utils.getDayByTimeStamp(utils.StringToDate(res.getDiaryDate()).getTime()));//偏移时间(时间)
                                        String DiaryDate_BG = res.getDiaryDate();//偏移时间(日期)
                                        String DiaryID_BG = res.getDiaryID();//日志id
                                        String Content_BG = res.getContent();//内容
                                        String WetherInfo_BG = res.getWeather().getWetherInfo();//天气状况
                                        String Wind_BG = res.getWeather().getWind();//风
                                        String BGMeasureDate_BG = res.getBGMeasureDate();//测量时间
                                        String CareUserID_BG = res.getRecorderNamed();// 人（谁添加）
                                        //带过去详情
                                        Intent intent_BG = new Intent();
                                        intent_BG.putExtra("Date_Diary", Date_Diary_BG);
                                        intent_BG.putExtra("DiaryDate", DiaryDate_BG);
                                        intent_BG.putExtra("DiaryID", DiaryID_BG);
                                        intent_BG.putExtra("Content", Content_BG);
                                        intent_BG.putExtra("CareUserID", CareUserID_BG);
                                        intent_BG.putExtra("WetherInfo", WetherInfo_BG);
                                        intent_BG.putExtra("Wind", Wind_BG);
                                        intent_BG.putExtra("Temperature", Temperature_BG);
                                        intent_BG.putExtra("BGValue", BGValue_BG);
                                        intent_BG.putExtra("BGMeasureDate", BGMeasureDate_BG);
                                        // "22" is DiaryType 2 followed by sub-type 2.
                                        intent_BG.putExtra("flag","22");
                                        intent_BG.setClass(MyAllInfoListActivity.this, RememberDetailActivity.class);
                                        startActivity(intent_BG);
                                        break;
                                    case 3:
                                        //心率
                                        String HRValue_HV = String.valueOf(res.getHRValue());//心率值
                                        String Temperature_HV = (new Double(res.getWeather().getTmpMin())).intValue() +
                                                "/" + (new Double(res.getWeather().getTmpMax())).intValue() + "℃";//气温
                                        String Date_Diary_HV = String.valueOf(utils.getDayByTimeStamp(utils.StringToDate(res.getDiaryDate()).getTime()));//偏移时间(时间)
                                        String DiaryDate_HV = res.getDiaryDate();//偏移时间(日期)
                                        String DiaryID_HV = res.getDiaryID();//日志id
                                        String Content_HV = res.getContent();//内容
                                        String WetherInfo_HV = res.getWeather().getWetherInfo();//天气状况
                                        String Wind_HV = res.getWeather().getWind();//风
                                        String HRMeasureDate_HV = res.getHRMeasureDate();//测量时间
                                        String CareUserID_HV = res.getRecorderNamed();// 人（谁添加）
                                        //带过去详情
                                        Intent intent_HV = new Intent();
                                        intent_HV.putExtra("Date_Diary", Date_Diary_HV);
                                        intent_HV.putExtra("DiaryDate", DiaryDate_HV);
                                        intent_HV.putExtra("DiaryID", DiaryID_HV);
                                        intent_HV.putExtra("Content", Content_HV);
                                        intent_HV.putExtra("CareUserID", CareUserID_HV);
                                        intent_HV.putExtra("WetherInfo", WetherInfo_HV);
                                        intent_HV.putExtra("Wind", Wind_HV);
                                        intent_HV.putExtra("Temperature", Temperature_HV);
                                        intent_HV.putExtra("HRValue", HRValue_HV);
                                        intent_HV.putExtra("HRMeasureDate", HRMeasureDate_HV);
                                        // "23" is DiaryType 2 followed by sub-type 3.
                                        intent_HV.putExtra("flag","23");
                                        intent_HV.setClass(MyAllInfoListActivity.this, RememberDetailActivity.class);
                                        startActivity(intent_HV);
                                        break;
                                    case 4:
                                        //计步
                                        String StepValue_SV = String.valueOf(res.getStepValue());//计步值
                                        String Temperature_SV = (new Double(res.getWeather().getTmpMin())).intValue() +
                                                "/" + (new Double(res.getWeather().getTmpMax())).intValue() + "℃";//气温
                                        String Date_Diary_SV = String.valueOf(utils.getDayByTimeStamp(utils.StringToDate(res.getDiaryDate()).getTime()));//偏移时间(时间)
                                        String DiaryDate_SV = res.getDiaryDate();//偏移时间（日期）
                                        String DiaryID_SV = res.getDiaryID();//日志id
                                        String Content_SV = res.getContent();//内容
                                        String WetherInfo_SV = res.getWeather().getWetherInfo();//天气状况
                                        String Wind_SV = res.getWeather().getWind();//风
                                        String StepMeasureDate_SV = res.getStepMeasureDate();//测量时间
                                        String CareUserID_SV = res.getRecorderNamed();// 人（谁添加）
                                        //带过去详情
                                        Intent intent_SV = new Intent();
                                        intent_SV.putExtra("Date_Diary", Date_Diary_SV);
                                        intent_SV.putExtra("DiaryDate", DiaryDate_SV);
                                        intent_SV.putExtra("DiaryID", DiaryID_SV);
                                        intent_SV.putExtra("Content", Content_SV);
                                        intent_SV.putExtra("CareUserID", CareUserID_SV);
                                        intent_SV.putExtra("WetherInfo", WetherInfo_SV);
                                        intent_SV.putExtra("Wind", Wind_SV);
                                        intent_SV.putExtra("Temperature", Temperature_SV);
                                        intent_SV.putExtra("StepValue", StepValue_SV);
                                        intent_SV.putExtra("StepMeasureDate", StepMeasureDate_SV);
                                        // "24" is DiaryType 2 followed by sub-type 4.
                                        intent_SV.putExtra("flag","24");
                                        intent_SV.setClass(MyAllInfoListActivity.this, RememberDetailActivity.class);
                                        startActivity(intent_SV);
                                        break;
                                    case 5:
                                        //体重
                                        String WeightValue_WV = String.valueOf(res.getWeightValue());//测重值
                                        String Temperature_WV = (new Double(res.getWeather().getTmpMin())).intValue() +
                                                "/" + (new Double(res.getWeather().getTmpMax())).intValue() + "℃";//气温
                                        String Date_Diary_WV = String.valueOf(utils.getDayByTimeStamp(utils.StringToDate(res.getDiaryDate()).getTime()));//偏移时间(时间)
                                        String DiaryDate_WV = res.getDiaryDate();//偏移时间(日期)
                                        String DiaryID_WV = res.getDiaryID();//日志id
                                        String Content_WV = res.getContent();//内容
                                        String WetherInfo_WV = res.getWeather().getWetherInfo();//天气状况
                                        String Wind_WV = res.getWeather().getWind();//风
                                        String WeigthMeasureDate_WV = res.getWeigthMeasureDate();//测量时间
                                        String CareUserID_WV = res.getRecorderNamed();// 人（谁添加）
                                        //带过去详情
                                        Intent intent_WV = new Intent();
                                        intent_WV.putExtra("Date_Diary", Date_Diary_WV);
                                        intent_WV.putExtra("DiaryDate", DiaryDate_WV);
                                        intent_WV.putExtra("DiaryID", DiaryID_WV);
                                        intent_WV.putExtra("Content", Content_WV);
                                        intent_WV.putExtra("CareUserID", CareUserID_WV);
                                        intent_WV.putExtra("WetherInfo", WetherInfo_WV);
                                        intent_WV.putExtra("Wind", Wind_WV);
                                        intent_WV.putExtra("Temperature", Temperature_WV);
                                        intent_WV.putExtra("WeightValue", WeightValue_WV);
                                        // The key "WeigthMeasureDate" keeps the spelling of its
                                        // getter, so a reader must use it exactly as written.
                                        intent_WV.putExtra("WeigthMeasureDate", WeigthMeasureDate_WV);
                                        intent_WV.putExtra("flag","25");
                                        intent_WV.setClass(MyAllInfoListActivity.this, RememberDetailActivity.class);
                                        startActivity(intent_WV);
                                        break;
                                }
                                break;
                            // DiaryType 3 sends the eating time, tastes and kinds with the images,
                            // flagged "3".
                            case 3:
                                //饮食
                                String YinshiTime_YS = res.getYinshiTime();//饮食时间
                                String EatTastes_YS = res.getEatTastes();//口味
                                String EatKinds_YS = res.getEatKinds();
                                String Temperature_YS = (new Double(res.getWeather().getTmpMin())).intValue() +
                                        "/" + (new Double(res.getWeather().getTmpMax())).intValue() + "℃";//气温
                                String Date_Diary_YS = String.valueOf(utils.getDayByTimeStamp(utils.StringToDate(res.getDiaryDate()).getTime()));//偏移时间(时间)
                                String DiaryDate_YS = res.getDiaryDate();//偏移时间(日期)
                                String DiaryID_YS = res.getDiaryID();//日志id
                                String Content_YS = res.getContent();//内容
                                String WetherInfo_YS = res.getWeather().getWetherInfo();//天气状况
                                String Wind_YS = res.getWeather().getWind();//风
                                String[] ImagePaths_YS = res.getImagePaths();//添加的图片地址
                                String CareUserID_YS = res.getRecorderNamed();// 人（谁添加）
                                //带过去详情
                                Intent intent_YS = new Intent();
                                intent_YS.putExtra("ImagePaths", ImagePaths_YS);
                                intent_YS.putExtra("Date_Diary", Date_Diary_YS);
                                intent_YS.putExtra("DiaryDate", DiaryDate_YS);
                                intent_YS.putExtra("DiaryID", DiaryID_YS);
                                intent_YS.putExtra("Content", Content_YS);
                                intent_YS.putExtra("CareUserID", CareUserID_YS);
                                intent_YS.putExtra("WetherInfo", WetherInfo_YS);
                                intent_YS.putExtra("Wind", Wind_YS);
                                intent_YS.putExtra("Temperature", Temperature_YS);
                                intent_YS.putExtra("YinshiTime", YinshiTime_YS);
                                intent_YS.putExtra("EatTastes", EatTastes_YS);
                                intent_YS.putExtra("EatKinds", EatKinds_YS);
                                intent_YS.putExtra("flag","3");
                                intent_YS.setClass(MyAllInfoListActivity.this, RememberDetailActivity.class);
                                startActivity(intent_YS);
                                break;
                            // DiaryType 4 sends the hospital and the diagnosis with the images,
                            // flagged "4".
                            case 4:
                                //就医
                                String DiagnosisHospital_DH = res.getDiagnosisHospital();//就诊医院
                                String DiagnosisResult_DH = res.getDiagnosisResult();//诊断结果
                                String Temperature_DH = (new Double(res.getWeather().getTmpMin())).intValue() +
                                        "/" + (new Double(res.getWeather().getTmpMax())).intValue() + "℃";//气温
                                String Date_Diary_DH = String.valueOf(utils.getDayByTimeStamp(utils.StringToDate(res.getDiaryDate()).getTime()));//偏移时间(时间)
                                String DiaryDate_DH = res.getDiaryDate();//偏移时间（日期）
                                String DiaryID_DH = res.getDiaryID();//日志id
                                String Content_DH = res.getContent();//内容
                                String WetherInfo_DH = res.getWeather().getWetherInfo();//天气状况
                                String Wind_DH = res.getWeather().getWind();//风
                                String[] ImagePaths_DH = res.getImagePaths();//添加的图片地址
                                String CareUserID_DH = res.getRecorderNamed();// 人（谁添加）
                                //带过去详情
                                Intent intent_DH = new Intent();
                                intent_DH.putExtra("ImagePaths", ImagePaths_DH);
                                intent_DH.putExtra("Date_Diary", Date_Diary_DH);
                                intent_DH.putExtra("DiaryDate", DiaryDate_DH);
                                intent_DH.putExtra("DiaryID", DiaryID_DH);
                                intent_DH.putExtra("Content", Content_DH);
                                intent_DH.putExtra("CareUserID", CareUserID_DH);
                                intent_DH.putExtra("WetherInfo", WetherInfo_DH);
                                intent_DH.putExtra("Wind", Wind_DH);
                                intent_DH.putExtra("Temperature", Temperature_DH);
                                intent_DH.putExtra("DiagnosisHospital", DiagnosisHospital_DH);
                                intent_DH.putExtra("DiagnosisResult", DiagnosisResult_DH);
                                intent_DH.putExtra("flag","4");
                                intent_DH.setClass(MyAllInfoListActivity.this, RememberDetailActivity.class);
                                startActivity(intent_DH);
                                break;
                            // DiaryType 5 sends the medicine time with the images, flagged "5".
                            case 5:
                                //服药
                                String FuyaoTime_FY = res.getFuyaoTime();//服药时间
                                String Temperature_FY = (new Double(res.getWeather().getTmpMin())).intValue() +
                                        "/" + (new Double(res.getWeather().getTmpMax())).intValue() + "℃";//气温
                                String Date_Diary_FY = String.valueOf(utils.getDayByTimeStamp(utils.StringToDate(res.getDiaryDate()).getTime()));//偏移时间(时间)
                                String DiaryDate_FY = res.getDiaryDate();//偏移时间(日期)
                                String DiaryID_FY = res.getDiaryID();//日志id
                                String Content_FY = res.getContent();//内容
                                String WetherInfo_FY = res.getWeather().getWetherInfo();//天气状况
                                String Wind_FY = res.getWeather().getWind();//风
                                String[] ImagePaths_FY = res.getImagePaths();//添加的图片地址
                                String CareUserID_FY = res.getRecorderNamed();// 人（谁添加）
                                //带过去详情
                                Intent intent_FY = new Intent();
                                intent_FY.putExtra("ImagePaths", ImagePaths_FY);
                                intent_FY.putExtra("Date_Diary", Date_Diary_FY);
                                intent_FY.putExtra("DiaryDate", DiaryDate_FY);
                                intent_FY.putExtra("DiaryID", DiaryID_FY);
                                intent_FY.putExtra("Content", Content_FY);
                                intent_FY.putExtra("CareUserID", CareUserID_FY);
                                intent_FY.putExtra("WetherInfo", WetherInfo_FY);
                                intent_FY.putExtra("Wind", Wind_FY);
                                intent_FY.putExtra("Temperature", Temperature_FY);
                                intent_FY.putExtra("FuyaoTime", FuyaoTime_FY);
                                intent_FY.putExtra("flag","5");
                                intent_FY.setClass(MyAllInfoListActivity.this, RememberDetailActivity.class);
                                startActivity(intent_FY);
                                break;
                            // DiaryType 6 handles only heart rate (3) and steps (4). These
                            // branches send the device name under "devicenamed" instead of a
                            // recorder, and they send no Content.
                            case 6:
                                switch (res.getDiaryTypeHealthData()) {
                                    case 3:
                                        //心率
                                        String HRValue_EH = res.getHRValue() + "";//心率值
                                        String HRMeasureDate_EH = res.getHRMeasureDate();//测量时间
                                        String Temperature_EH = (new Double(res.getWeather().getTmpMin())).intValue() +
                                                "/" + (new Double(res.getWeather().getTmpMax())).intValue() + "℃";//气温
                                        String Date_Diary_EH = String.valueOf(utils.getDayByTimeStamp(utils.StringToDate(res.getDiaryDate()).getTime()));//偏移时间(时间)
                                        String DiaryDate_EH = res.getDiaryDate();//偏移时间（日期）
                                        String DiaryID_EH = res.getDiaryID();//日志id
                                        String WetherInfo_EH = res.getWeather().getWetherInfo();//天气状况
                                        String Wind_EH = res.getWeather().getWind();//风
                                        String Nmaed_EH=res.getDeviceNamed();

                                        Intent intent_EH = new Intent();
                                        intent_EH.putExtra("HRValue", HRValue_EH);
                                        intent_EH.putExtra("Date_Diary", Date_Diary_EH);
                                        intent_EH.putExtra("DiaryDate", DiaryDate_EH);
                                        intent_EH.putExtra("DiaryID", DiaryID_EH);
                                        intent_EH.putExtra("HRMeasureDate", HRMeasureDate_EH);
                                        intent_EH.putExtra("WetherInfo", WetherInfo_EH);
                                        intent_EH.putExtra("Wind", Wind_EH);
                                        intent_EH.putExtra("Temperature", Temperature_EH);
                                        // "63" is DiaryType 6 followed by sub-type 3.
                                        intent_EH.putExtra("flag","63");
                                        intent_EH.putExtra("devicenamed",Nmaed_EH);
                                        intent_EH.setClass(MyAllInfoListActivity.this, RememberDetailActivity.class);
                                        startActivity(intent_EH);
                                        break;
                                    case 4:
                                        //计步
                                        String StepValue_ES = res.getStepValue() + "";//计步值
                                        String Temperature_ES = (new Double(res.getWeather().getTmpMin())).intValue() +
                                                "/" + (new Double(res.getWeather().getTmpMax())).intValue() + "℃";//气温
                                        String Date_Diary_ES = String.valueOf(utils.getDayByTimeStamp(utils.StringToDate(res.getDiaryDate()).getTime()));//偏移时间(时间)
                                        String DiaryDate_ES = res.getDiaryDate();//偏移时间(日期)
                                        String DiaryID_ES = res.getDiaryID();//日志id
                                        String StepMeasureDate_ES = res.getStepMeasureDate();//测量时间
                                        String WetherInfo_ES = res.getWeather().getWetherInfo();//天气状况
                                        String Wind_ES = res.getWeather().getWind();//风
                                        String Nmaed_ES = res.getDeviceNamed();

                                        //带过去详情
                                        Intent intent_ES = new Intent();
                                        intent_ES.putExtra("Date_Diary", Date_Diary_ES);
                                        intent_ES.putExtra("DiaryDate", DiaryDate_ES);
                                        intent_ES.putExtra("DiaryID", DiaryID_ES);
                                        intent_ES.putExtra("StepMeasureDate", StepMeasureDate_ES);
                                        intent_ES.putExtra("WetherInfo", WetherInfo_ES);
                                        intent_ES.putExtra("Wind", Wind_ES);
                                        intent_ES.putExtra("Temperature", Temperature_ES);
                                        intent_ES.putExtra("StepValue", StepValue_ES);
                                        // "64" is DiaryType 6 followed by sub-type 4.
                                        intent_ES.putExtra("flag","64");
                                        intent_ES.putExtra("devicenamed",Nmaed_ES);
                                        intent_ES.setClass(MyAllInfoListActivity.this, RememberDetailActivity.class);
                                        startActivity(intent_ES);
                                        break;
                                }
                                break;
                        }
                    } else {
                        // Codes other than "1000" are parsed to a double and passed to
                        // ResultDealWith, and no screen opens.
                        String resultMessage = jsonObject.getString("ResultMessage");
                        double result = Double.parseDouble(resultMessage);
                        ResultDealWith.resultDeailWith(result, MyAllInfoListActivity.this);
                    }

                } catch (JSONException e) {
                    // A parse failure, including a missing ReturnValue, opens nothing and shows no
                    // alert.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                // A network failure shows an alert and nothing opens.
                utils.alert("网络不可用，请检查网络环境",MyAllInfoListActivity.this);
            }
        });
    }

    /**
     * Type 4 SOS history. It calls GetCareUserMessageHistory_SOS, while the other list loaders
     * call a GetMeMessageHistory_ endpoint. Rows parse as SosResulet and have no tap action.
     */
    private void getSosmessage() {
        String url = String.format("%s/api/GetCareUserMessageHistory_SOS?App=Care", Config.OpenUrl);
        RequestParams requestParams = new RequestParams();
        GetMeUnReadMessage getNurseMessage = new GetMeUnReadMessage();
        getNurseMessage.setSv("YOUR_SV_SOS");
        getNurseMessage.setSc("YOUR_SC_KEY");
        getNurseMessage.setUN(SharedPreference.readUn(this));
        getNurseMessage.setAccessToken(SharedPreference.readToken(this));
        getNurseMessage.setMessageID(messageId);
        getNurseMessage.setCount(15);
        // Same cursor rule as the other loaders: 0 until an SOS row is held, then the TS of the
        // last one.
        if (Sosarray == null || Sosarray.isEmpty()) {
            getNurseMessage.setTS(0);
        } else {
            getNurseMessage.setTS(Sosarray.get(Sosarray.size() - 1).getTS());
        }
        String re = gson.toJson(getNurseMessage);
        Log.e("5665", re);
        requestParams.add("content", re);
        InnovationClient.getInstance().post(this, url, requestParams, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("5665", new String(responseBody));
                list.onRefreshComplete();
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    String login_ResultMessage = jsonObject.getString("ResultMessage");
                    if (login_ResultMessage.equals("1000")) {
                        SosResulet res = gson.fromJson(new String(responseBody), SosResulet.class);
                        // The first SOS page creates sosAdapater and sets it on the list; later
                        // pages only append and notify.
                        if (Sosarray == null) {
                            Sosarray = res.getReturnValue();
                            sosAdapater = new SosAdapater(Sosarray, MyAllInfoListActivity.this);
                            list.setAdapter(sosAdapater);
                        } else {
                            Sosarray.addAll(res.getReturnValue());
                            sosAdapater.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                // A failed SOS page is only logged; the rows stay, so the next pull-up repeats the
                // same cursor.
                list.onRefreshComplete();

            }
        });
    }


}
