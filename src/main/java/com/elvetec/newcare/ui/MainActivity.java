/*
 * Runs the app's main tabbed screen, where five bottom text tabs switch among five fragments that
 * share one content container. Each fragment is added the first time its tab is tapped and is only
 * shown or hidden after that. At creation the activity registers a local receiver for badge and
 * refresh broadcasts, starts a location lookup whose result a Handler stores in shared
 * preferences, and checks the login state. It also posts a version check whose answer may raise an
 * update dialog; tapping upgrade requests version info and opens the returned link. The field
 * UpdateDisplayNum carries the version number from the check to that follow-up request.
 */
package com.elvetec.newcare.ui;

import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.elvetec.newcare.CFLConfig;
import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.Locations;
import com.elvetec.newcare.bean.UploadDevicePushID;
import com.elvetec.newcare.modle.update;
import com.elvetec.newcare.modle.ver_info;
import com.elvetec.newcare.ui.NewHome.HomeFragmentNew;
import com.elvetec.newcare.ui.weight.BadgeView;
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
 * The activity is the click listener for all five tab views, and onClick picks the tab by view id,
 * so any new tab needs both a listener in onCreate and a case in onClick.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    public static int isfragment = 0;
    /**
     * Only CheckIsLogin assigns this, from substrings of the package name, and it assigns only 1,
     * 2 or 3; this class never sets it back to 0. Because the field is static, the value outlives
     * the activity instance.
     */
    public static int EnvironmentalScience = 0;//0发布环境 1开发测试环境 2内部测试环境 3vip环境
    /**
     * These are the tab buttons. The selected one is drawn red with its "select" icon, and
     * defaultText turns all of them gray with their "default" icons.
     */
    private TextView textView1;
    private TextView textView2;
    private TextView textView3;
    private TextView textView4;
    private TextView textView5;
    /**
     * Each badge is attached to the second-row view of its tab. Only badge1 is ever updated in
     * this class.
     */
    private BadgeView badge1;
    private BadgeView badge2;
    private BadgeView badge3;
    private BadgeView badge4;
    private BadgeView badge5;
    /**
     * Holds the "UpdateVerNum" value, not the "UpdateDisplayNum" text, from the last update check.
     * getVersionInfo sends it, so it is meaningful only after CheckUpdate has received a response
     * with a new version.
     */
    long UpdateDisplayNum;
    /**
     * UploadPushToken uses this shared instance, while CheckUpdate and getVersionInfo each make
     * their own local Gson.
     */
    Gson gson = new Gson();
    /**
     * Each fragment field stays null until its tab first needs it. onClick uses that null check to
     * choose between adding the fragment and showing it again.
     */
    HomeFragmentNew fragment1;
    MainFragment2 fragment2;
    MainFragment3 fragment3;
    MainFragment4 fragment4;
    MainFragment5 fragment5;
    /**
     * Holds only the transaction last made by an initFragmentN method; showFragment and
     * hideFragment use their own local transactions.
     */
    FragmentTransaction ft;
    /**
     * The most recent update dialog, kept so onDestroy can dismiss it.
     */
    private AlertDialog dialog;

    private SetTabbarBadgeReceiver setTabbarBadgeReceiver;
    private static final String ACTION_SET_TABBAR_BADGE = "setTabbarBadgeNotificationKey";
    /**
     * A broadcast with this action makes the receiver act as if the home tab had been tapped.
     */
    private static final String ACTION_SET_FRESH = "freshfragmen1";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stores this activity in a static field of CFLConfig before anything else in onCreate
        // runs.
        CFLConfig.context = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setTabbarBadgeReceiver = new SetTabbarBadgeReceiver();
        IntentFilter setTabbarBadgeFilter = new IntentFilter(ACTION_SET_TABBAR_BADGE);
        setTabbarBadgeFilter.addAction(ACTION_SET_FRESH);
        // Registered here and unregistered in onDestroy. LocalBroadcastManager delivers on the
        // main thread after onCreate returns, so the badge fields assigned below are set before
        // any delivery.
        LocalBroadcastManager.getInstance(this).registerReceiver(setTabbarBadgeReceiver, setTabbarBadgeFilter);
        setContentView(R.layout.activity_main);
        utils.quan(this);

        // The location result comes back through hand as a message with what == 1.
        utils.getLocation(this, hand);

        textView1 = (TextView) findViewById(R.id.text_1);
        textView2 = (TextView) findViewById(R.id.text_2);
        textView3 = (TextView) findViewById(R.id.text_3);
        textView4 = (TextView) findViewById(R.id.text_4);
        textView5 = (TextView) findViewById(R.id.text_5);

        textView1.setOnClickListener(this);
        textView2.setOnClickListener(this);
        textView3.setOnClickListener(this);
        textView4.setOnClickListener(this);
        textView5.setOnClickListener(this);

        // These second-row views are used only as anchors for the badges.
        TextView textView1_2 = (TextView) findViewById(R.id.text_1_2);
        TextView textView2_2 = (TextView) findViewById(R.id.text_2_2);
        TextView textView3_2 = (TextView) findViewById(R.id.text_3_2);
        TextView textView4_2 = (TextView) findViewById(R.id.text_4_2);
        TextView textView5_2 = (TextView) findViewById(R.id.text_5_2);

        badge1 = new BadgeView(this, textView1_2);
        badge2 = new BadgeView(this, textView2_2);
        badge3 = new BadgeView(this, textView3_2);
        badge4 = new BadgeView(this, textView4_2);
        badge5 = new BadgeView(this, textView5_2);

        // Must run after the tab views are found, because both branches of CheckIsLogin style
        // textView1. CheckUpdate still runs when CheckIsLogin has sent the user to login and
        // called finish.
        CheckIsLogin();
        CheckUpdate();
    }

    /**
     * Created as a field while the activity is being constructed on the main thread, so it handles
     * messages on the main looper. Only what == 1 is handled, and its obj must be a Locations.
     * Latitude and longitude are saved as strings: 31.2 becomes "31.2".
     */
    Handler hand = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Locations loca = (Locations) msg.obj;
                    SharedPreference.writelat(MainActivity.this, loca.getLat() + "");
                    SharedPreference.writelng(MainActivity.this, loca.getLng() + "");
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * 将服务端的推送映射令牌上传
     */
    public void UploadPushToken() {
        // The target is Config.OpenUrl plus a fixed path with the query App=Care.
        String url = String.format("%s/api/UploadDevicePushID?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        // The request body is this object serialized to JSON and sent as the single form field
        // "content". OSType 1 is sent together with the stored user name, token and device
        // registration id.
        UploadDevicePushID sort = new UploadDevicePushID();
        sort.setSv("YOUR_PUSH_SV");
        sort.setSc("YOUR_PUSH_SC");
        sort.setUN(SharedPreference.readUn(this));
        sort.setAccessToken(SharedPreference.readToken(this));
        sort.setDeviceToken(SharedPreference.readrigid(this));
        sort.setOSType(1);
        String re = gson.toJson(sort);
        request.add("content", re);
        // The response is only logged, and a failure is logged without telling the user.
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("5665", new String(responseBody));
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");


            }

        });
    }

    @Override
    protected void onResume() {
        super.onResume();

          // Checked on every resume, first start included. Without a network the user gets an
          // alert and nothing is retried.
          if (!utils.isNetworkAvailable(this)){
                    utils.alert("网络连接不可用，请检查网络环境", this);
                    return;
                }else {
                    Log.e("www", "onResume");
                }

    }

    /**
     * Posts the installed versionCode with the configured keys, and reads a response whose
     * "ReturnValue" is parsed again as its own JSON object. Only HasNewVersion == 1 shows a
     * dialog. IsForce == 1 gives a dialog with one upgrade button; any other value adds a "暂不"
     * button that just closes it.
     */
    private void CheckUpdate() {

        String url = CFLConfig.config.getConfig().getCheck_ver();
        RequestParams request = new RequestParams();
        String  uniqueKey_android = CFLConfig.config.getConfig().getUniqueKeyandroid();
        String subKey_android = CFLConfig.config.getConfig().getSubKeyandroid();
        // versionCode is an int and is widened to long for the request.
        long  VersionNum = getAPPVersion(this).versionCode;
        Gson gson = new Gson();
        update u = new update();
        u.setSubKey(subKey_android);
        u.setUniqueKey(uniqueKey_android);
        u.setVersionNum(VersionNum);
        u.setSc("YOUR_UPDATE_SC");
        u.setSv("YOUR_UPDATE_SV");
        String re = gson.toJson(u);
        request.add("content", re);
        Log.e("3234", re);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("3234", new String(responseBody));
                String returnValue = new String(responseBody);

                try {
                    //获取ReturnValue
                    String ReturnValue = new JSONObject(returnValue).getString("ReturnValue");

                    //获取HasNewVersion
                    JSONObject jsons = new JSONObject(ReturnValue);
                    int HasNewVersion = jsons.getInt("HasNewVersion");
                    //为1则提示用户需要更新
                    if (HasNewVersion == 1) {
                        //获取更新remark
                        String updateRemark = jsons.getString("Remark");
                        int IsForce = jsons.getInt("IsForce");
                        if (IsForce == 1) {
                            // The field gets the numeric "UpdateVerNum", while the title shows the
                            // separate "UpdateDisplayNum" text. For example, UpdateVerNum 25 is
                            // stored for getVersionInfo, and the title shows whatever display
                            // string came with it.
                            UpdateDisplayNum = jsons.getLong("UpdateVerNum");
                            dialog = new AlertDialog.Builder(MainActivity.this)
                                    .setTitle("有更新! " + jsons.getString("UpdateDisplayNum"))
                                    .setMessage(updateRemark)
                                    .setPositiveButton("马上升级", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getVersionInfo();
                                        }
                                    }).create();
                            // With cancel turned off, back presses and outside taps do nothing. In
                            // the forced case the only exit is the upgrade button, which closes
                            // the dialog as an AlertDialog button does and then calls
                            // getVersionInfo.
                            dialog.setCancelable(false);
                            // The response can arrive after the activity has started finishing,
                            // for example after CheckIsLogin sent the user to login. In that case
                            // the dialog is not shown.
                            if (!isFinishing()) //判断activity 是否在执行
                                dialog.show();
                            else
                                dialog.dismiss();
                            Log.e("gengxin", "Dialog");
                        } else {
                            //获取更新的版本号
                            UpdateDisplayNum = jsons.getLong("UpdateVerNum");
                            dialog = new AlertDialog.Builder(MainActivity.this)
                                    .setTitle("有更新! " + jsons.getString("UpdateDisplayNum"))
                                    .setMessage(updateRemark)
                                    .setPositiveButton("升级", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            getVersionInfo();
                                        }
                                    }).setNegativeButton("暂不", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                            dialog.setCancelable(false);
                            if (!isFinishing()) //判断activity 是否在执行
                                dialog.show();
                            else
                                dialog.dismiss();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                // Any failed request, whatever its status code, ends in a network alert.
                utils.alert("网络不可用，请检查网络环境", MainActivity.this);

            }

        });


    }

    /**
     * Sends the UpdateDisplayNum saved by CheckUpdate with the same keys. A "ResultMessage" of
     * "1000" means success, and then the "Goto" link inside the re-parsed "ReturnValue" is opened.
     */
    private void getVersionInfo() {
        String uniqueKey_android = CFLConfig.config.getConfig().getUniqueKeyandroid();
        String subKey_android = CFLConfig.config.getConfig().getSubKeyandroid();
        String url = CFLConfig.config.getConfig().getVer_info();
        RequestParams request = new RequestParams();
        ver_info sort = new ver_info();
        sort.setSv("YOUR_VER_INFO_SV");
        sort.setSc("YOUR_UPDATE_SC");
        sort.setUpdateVerNum(UpdateDisplayNum);
        sort.setUniqueKey(uniqueKey_android);
        sort.setSubKey(subKey_android);
        Gson gson = new Gson();
        String re = gson.toJson(sort);
        request.add("content", re);
        Log.e("5885", re);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("5885", new String(responseBody));
                String returnValue = new String(responseBody);
                try {
                    JSONObject json = new JSONObject(returnValue);
                    String resultmessage = json.getString("ResultMessage");
                    // This is a string comparison, so only the exact text "1000" counts as
                    // success. Any other code is converted to a double and passed to
                    // ResultDealWith.
                    if (json.getString("ResultMessage").equals("1000")) {

                        String res = json.getString("ReturnValue");
                        String urls = new JSONObject(res)
                                .getString("Goto");
                        startDownload(urls);
                    } else {
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), MainActivity.this);
                        return;
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }


            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", MainActivity.this);

            }

        });
    }

    /**
     * Cuts the versionName at its first hyphen: "2.3.1-beta" becomes "2.3.1". A name without a
     * hyphen, or with the hyphen at position 0, is returned unchanged.
     */
    private String getAppUpdateTitle(Context context) {
        PackageInfo packageInfo = getAPPVersion(context);
        String appUpdateTitle = packageInfo.versionName;
        int barSymbolPosition = appUpdateTitle.indexOf("-");
        if (barSymbolPosition > 0) {
            appUpdateTitle = appUpdateTitle.substring(0, barSymbolPosition);
        }
        return appUpdateTitle;
    }

    /**
     * Looks up this package's own info with no extra flags. If the name is not found it logs the
     * exception and returns null.
     */
    private PackageInfo getAPPVersion(Context context) {
        String pn = context.getPackageName();
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = null;
        try {
            pi = pm.getPackageInfo(pn, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pi;
    }

    /**
     * Sets the environment flag and then routes by login state. "dev" is checked before "test",
     * which is checked before "vip", so a package name containing both "dev" and "test" gives 1. A
     * missing token or user name sends the user to LoginActivity and finishes this activity.
     * Otherwise the home fragment is added.
     */
    private void CheckIsLogin() {
        String pkName = this.getPackageName();

        if (pkName.indexOf("dev") != -1) {
            EnvironmentalScience = 1;
        } else if (pkName.indexOf("test") != -1) {
            EnvironmentalScience = 2;
        } else if (pkName.indexOf("vip") != -1) {
            EnvironmentalScience = 3;
        }

        String Token = SharedPreference.readToken(MainActivity.this);
        String Un = SharedPreference.readUn(MainActivity.this);
        if (Token.equals("") || Un.equals("")) {
            // Tab one is highlighted even on this path, just before the activity finishes.
            setupDefaultFragment();
            Intent in = new Intent(MainActivity.this, LoginActivity.class);
            // CLEAR_TOP removes activities above an existing LoginActivity in the task instead of
            // stacking a new one on top.
            in.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(in);
            this.finish();
        } else {
            // Adds the home fragment, which also reports the push token, before tab one is
            // highlighted.
            initFragment1();
            setupDefaultFragment();
        }
    }

    /**
     * 点击下载，参数为下载的url
     *
     * @param url
     */
    private void startDownload(String url) {
        // Hands the download link to the system as a VIEW intent, so whichever app handles the URL
        // does the download.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri downloadUrl = Uri.parse(url);
        intent.setData(downloadUrl);
        startActivity(intent);
    }

    /**
     * Only styles tab one as selected. It adds no fragment and does not reset the other tabs.
     */
    private void setupDefaultFragment() {

        textView1.setTextColor(Color.RED);
        Drawable drawable1 = getResources().getDrawable(R.mipmap.tab_lingdang_select);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                drawable1.getMinimumHeight());// 这一步必须要做,否则不会显示.
        textView1.setCompoundDrawables(null, drawable1, null, null);

    }

    /**
     * Reports the push registration only when the static CFLConfig value is non-empty and equals
     * the id saved in shared preferences.
     */
    void upload() {
        // 上报小米推送Token值
        String regid = CFLConfig.MI_PUSH_REGID;
        if (!regid.equals("")) {
            String rigid = SharedPreference.readrigid(this);
            if (regid.equals(rigid)) {
                UploadPushToken();// 将服务端的推送映射令牌上传
            }
        }

    }

    /**
     * Every call adds a new home fragment and runs upload() first. This happens both at a
     * logged-in start and on a home-tab tap while fragment1 is null.
     */
    private void initFragment1() {
        upload();
        // All fragment work here goes through the framework getFragmentManager, so the add, show
        // and hide calls act on the same manager.
        ft = getFragmentManager().beginTransaction();
        fragment1 = new HomeFragmentNew();
        ft.add(R.id.layout_content, fragment1);
        // commit runs the add later on the main thread. The field already holds the new fragment,
        // so a later tap shows or hides it rather than adding it again.
        ft.commit();
    }

    private void initFragment2() {
        ft = getFragmentManager().beginTransaction();
        fragment2 = new MainFragment2();
        ft.add(R.id.layout_content, fragment2);
        ft.commit();
    }

    private void initFragment3() {
        ft = getFragmentManager().beginTransaction();
        fragment3 = new MainFragment3();
        ft.add(R.id.layout_content, fragment3);
        ft.commit();
    }

    private void initFragment4() {
        ft = getFragmentManager().beginTransaction();
        fragment4 = new MainFragment4();
        ft.add(R.id.layout_content, fragment4);
        ft.commit();
    }

    private void initFragment5() {
        ft = getFragmentManager().beginTransaction();
        fragment5 = new MainFragment5();
        ft.add(R.id.layout_content, fragment5);
        ft.commit();
    }

    /**
     * Resets all five tabs to gray with their default icons. onClick calls it first, so only the
     * tapped tab ends up red.
     */
    private void defaultText() {
        textView1.setTextColor(Color.GRAY);
        textView2.setTextColor(Color.GRAY);
        textView3.setTextColor(Color.GRAY);
        textView4.setTextColor(Color.GRAY);
        textView5.setTextColor(Color.GRAY);
        Drawable drawable1 = getResources().getDrawable(R.mipmap.tab_lingdang_default);
        drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                drawable1.getMinimumHeight());// 这一步必须要做,否则不会显示.
        Drawable drawable2 = getResources().getDrawable(R.mipmap.tab_shenghuofuwu_default);
        drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                drawable2.getMinimumHeight());// 这一步必须要做,否则不会显示.
        Drawable drawable3 = getResources().getDrawable(R.mipmap.tab_jiankangzhongxin_default);
        drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
                drawable3.getMinimumHeight());// 这一步必须要做,否则不会显示.
        Drawable drawable4 = getResources().getDrawable(R.mipmap.tab_faxian_default);
        drawable4.setBounds(0, 0, drawable4.getMinimumWidth(),
                drawable4.getMinimumHeight());// 这一步必须要做,否则不会显示.
        Drawable drawable5 = getResources().getDrawable(R.mipmap.tab_wode_default);
        drawable5.setBounds(0, 0, drawable5.getMinimumWidth(),
                drawable5.getMinimumHeight());// 这一步必须要做,否则不会显示.
        textView1.setCompoundDrawables(null, drawable1, null, null);
        textView2.setCompoundDrawables(null, drawable2, null, null);
        textView3.setCompoundDrawables(null, drawable3, null, null);
        textView4.setCompoundDrawables(null, drawable4, null, null);
        textView5.setCompoundDrawables(null, drawable5, null, null);

    }

    /**
     * Each show or hide is its own committed transaction. A tab switch commits several of them,
     * and they run in the order they were committed.
     */
    private void showFragment(Fragment fragment) {
        FragmentManager fm2 = getFragmentManager();
        FragmentTransaction ft = fm2.beginTransaction();
        ft.show(fragment);//显示
        ft.commit();
    }

    private void hideFragment(Fragment fragment) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.hide(fragment);//隐藏
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        // Every case shows or creates the chosen fragment and hides the others that exist. For
        // example, a first tap on tab 3 when only fragment1 exists hides fragment1 and adds
        // fragment3; tabs 2, 4 and 5 are still null and are skipped.
        defaultText();
        switch (v.getId()) {
            case R.id.text_1:
                // Before the home fragment is shown again, the two home sub-pages are told to
                // refresh.
                if (fragment1 != null) {

                    Intent intent = new Intent("HomeMeFlush");
                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent);
                    Intent intent1 = new Intent("HomeCareFlush");
                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent1);
                    showFragment(fragment1);
                } else {
                    // This path also runs upload(), because initFragment1 calls it.
                    initFragment1();
                }
                if (fragment2 != null) {
                    hideFragment(fragment2);
                }
                if (fragment3 != null) {
                    hideFragment(fragment3);
                }
                if (fragment4 != null) {
                    hideFragment(fragment4);
                }

                if (fragment5 != null) {
                    hideFragment(fragment5);
                }
                textView1.setTextColor(Color.RED);
                Drawable drawable1 = getResources().getDrawable(R.mipmap.tab_lingdang_select);
                drawable1.setBounds(0, 0, drawable1.getMinimumWidth(),
                        drawable1.getMinimumHeight());// 这一步必须要做,否则不会显示.
                textView1.setCompoundDrawables(null, drawable1, null, null);
                break;
            case R.id.text_2:
                if (fragment1 != null) {
                    hideFragment(fragment1);
                }
                if (fragment2 != null) {
                    showFragment(fragment2);
                } else {
                    initFragment2();
                }
                if (fragment3 != null) {
                    hideFragment(fragment3);
                }
                if (fragment4 != null) {
                    hideFragment(fragment4);
                }
                if (fragment5 != null) {
                    hideFragment(fragment5);
                }
                textView2.setTextColor(Color.RED);
                Drawable drawable2 = getResources().getDrawable(R.mipmap.tab_shenghuofuwu_select);
                drawable2.setBounds(0, 0, drawable2.getMinimumWidth(),
                        drawable2.getMinimumHeight());// 这一步必须要做,否则不会显示.
                textView2.setCompoundDrawables(null, drawable2, null, null);
                break;
            case R.id.text_3:
                if (fragment1 != null) {
                    hideFragment(fragment1);
                }
                if (fragment2 != null) {
                    hideFragment(fragment2);
                }
                if (fragment3 != null) {
                    showFragment(fragment3);
                } else {
                    initFragment3();
                }
                if (fragment4 != null) {
                    hideFragment(fragment4);
                }
                if (fragment5 != null) {
                    hideFragment(fragment5);
                }
                textView3.setTextColor(Color.RED);
                Drawable drawable3 = getResources().getDrawable(R.mipmap.tab_jiankangzhongxin_select);
                drawable3.setBounds(0, 0, drawable3.getMinimumWidth(),
                        drawable3.getMinimumHeight());// 这一步必须要做,否则不会显示.
                textView3.setCompoundDrawables(null, drawable3, null, null);
                break;
            case R.id.text_4:
                if (fragment1 != null) {
                    hideFragment(fragment1);
                }
                if (fragment2 != null) {
                    hideFragment(fragment2);
                }
                if (fragment3 != null) {
                    hideFragment(fragment3);
                }
                if (fragment4 != null) {
                    showFragment(fragment4);
                } else {
                    initFragment4();
                }
                if (fragment5 != null) {
                    hideFragment(fragment5);
                }

                textView4.setTextColor(Color.RED);
                Drawable drawable4 = getResources().getDrawable(R.mipmap.tab_faxian_select);
                drawable4.setBounds(0, 0, drawable4.getMinimumWidth(),
                        drawable4.getMinimumHeight());// 这一步必须要做,否则不会显示.
                textView4.setCompoundDrawables(null, drawable4, null, null);
                break;
            case R.id.text_5:
                if (fragment1 != null) {
                    hideFragment(fragment1);
                }
                if (fragment2 != null) {
                    hideFragment(fragment2);
                }
                if (fragment3 != null) {
                    hideFragment(fragment3);
                }
                if (fragment4 != null) {
                    hideFragment(fragment4);
                }

                if (fragment5 != null) {
                    showFragment(fragment5);
                } else {
                    initFragment5();
                }
                textView5.setTextColor(Color.RED);
                Drawable drawable6 = getResources().getDrawable(R.mipmap.tab_wode_select);
                drawable6.setBounds(0, 0, drawable6.getMinimumWidth(),
                        drawable6.getMinimumHeight());// 这一步必须要做,否则不会显示.
                textView5.setCompoundDrawables(null, drawable6, null, null);
                break;

        }
    }

    /**
     * Rebuilds badge one from the static counters each time the activity comes back from stopped.
     * With numMe 2, numCare 1 and Me_add 2, num is 3 and the badge shows "2 " at size 10. With
     * Me_add 0 it shows an empty dot at size 8, and with num 0 it is hidden.
     */
    @Override
    protected void onRestart() {
        int num = HomeMeFragment.numMe + HomeCareFragment.numCare;

        if (num > 0) {
            if (HomeFragmentNew.Me_add != 0) {
                int num2 = HomeFragmentNew.Me_add;
                badge1.setText(num2 + " ");
                badge1.setTextSize(10);
            } else {
                badge1.setText("");
                badge1.setTextSize(8F);
            }
            badge1.show();
            badge1.setVisibility(View.VISIBLE);
        } else {
            badge1.setText(" ");
            badge1.setTextSize(10);
            badge1.show();
            // show() runs before GONE, so the badge view is set up but takes no space when there
            // is nothing to count.
            badge1.setVisibility(View.GONE);
        }
        //更新标题和网络通知
        Intent intent4 = new Intent("setHomeTitle");
        // Home fragments listening for "setHomeTitle" get the combined count in the "param" extra.
        intent4.putExtra("param", num);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent4);
        super.onRestart();
    }

    /**
     * 返回键监听
     */
    private long mExitTime;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Repeat count 0 ignores the auto-repeat events produced by holding the key, so only
        // separate presses count.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mExitTime = System.currentTimeMillis();
                // Returning here skips super, so this first press does not close or go back from
                // the activity.
                return false;
            } else {
                // A second press within 2000 ms finishes the activity, and the event then also
                // reaches super.
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissed so the dialog window is not left attached to a destroyed activity.
        if (dialog != null) {
            dialog.dismiss();
        }

        // This pairs with the registration in onCreate, so the receiver cannot touch badges after
        // destruction.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(setTabbarBadgeReceiver);
    }

    /**
     * Handles the two actions registered in onCreate. Both work on this activity's views, so they
     * depend on the receiver staying registered only between onCreate and onDestroy.
     */
    private class SetTabbarBadgeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case ACTION_SET_TABBAR_BADGE:
                    // A missing "nums" extra defaults to 0, which hides the badge. The badge logic
                    // matches onRestart, except that the count comes from the broadcast instead of
                    // the static counters.
                    int num = intent.getIntExtra("nums", 0);
                    //第一个tab显示红点
                    if (num > 0) {
                        if (HomeFragmentNew.Me_add != 0) {
                            int num2 = HomeFragmentNew.Me_add;
                            badge1.setText(num2 + " ");
                            badge1.setTextSize(10);
                        } else {
                            badge1.setText("");
                            badge1.setTextSize(8F);
                        }
                        badge1.show();
                        badge1.setVisibility(View.VISIBLE);
                    } else {
                        badge1.setText(" ");
                        badge1.setTextSize(10);
                        badge1.show();
                        badge1.setVisibility(View.GONE);
                    }
                    //更新标题和网络通知
                    Intent intent4 = new Intent("setHomeTitle");
                    intent4.putExtra("param", num);
                    // Passes on the same count received in "nums" as "param", so the home title
                    // matches the badge.
                    LocalBroadcastManager.getInstance(MainActivity.this).sendBroadcast(intent4);
                    break;
                case ACTION_SET_FRESH:
                    // As a tap on the home tab: the home fragment is shown and its sub-pages reload.
                    onClick(textView1);
                    break;
            }
        }
    }
}
