/*
 * Builds a disease-browsing screen from separate POST requests: crowd tabs with the selected
 * crowd's disease tags, a body-part grid, a department grid, and a hot-disease list that is passed
 * on to search. onCreate binds the views, sends the four requests and then wires the listeners.
 * Each crowd, body and department reply fills its grid or tag layout and sets a 0/1 flag.
 * checkLinear then schedules a delayed UI-thread pass that hides failed sections or shows the
 * all-failed layout, while a failure with no connection shows the no-network layout instead. The
 * crowd reply puts up to three crowds in order-number order in crowd_list and loads the diseases
 * of the first one. Grid taps, horizontal swipes on the tag area and the static
 * CrowdGridAdapter.Flag index then move the selection, while a ViewPager with a sliding indicator
 * image sits below.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.CrowdGridAdapter;
import com.elvetec.newcare.adapater.MyPagerAdapter;
import com.elvetec.newcare.adapater.PartGridAdapater;
import com.elvetec.newcare.adapater.dePartGridAdapater;
import com.elvetec.newcare.bean.DiseaseGetCrowd;
import com.elvetec.newcare.bean.DiseaseGetCrowdBean;
import com.elvetec.newcare.bean.DiseaseGetCrowdRequest;
import com.elvetec.newcare.bean.DiseaseGetDiseases.DiseaseGetBody;
import com.elvetec.newcare.bean.DiseaseGetDiseases.DiseaseGetBodyBean;
import com.elvetec.newcare.bean.DiseaseGetDiseases.DiseaseGetDepartment;
import com.elvetec.newcare.bean.DiseaseGetDiseases.DiseaseGetDepartmentBean;
import com.elvetec.newcare.bean.DiseaseGetDiseases.DiseaseGetDiseasesByCrowd;
import com.elvetec.newcare.bean.DiseaseGetDiseases.DiseaseGetDiseasesByCrowdBean;
import com.elvetec.newcare.bean.DiseaseGetDiseases.DiseaseGetDiseasesByCrowdRequest;
import com.elvetec.newcare.bean.DiseaseGetHotDiseases;
import com.elvetec.newcare.bean.DiseaseGetHotDiseasesbean;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainJbActivity extends Activity  implements ViewPager.OnPageChangeListener,View.OnClickListener{
    /**
     * Containers that the failure handlers and showSections toggle: query_fail is the all-failed
     * layout and net_check the no-network layout, while onTouch, bodyLinear and department_linear
     * are shown or hidden by crowFlag, bodyFlag and departmentFlag respectively.
     */
    private LinearLayout query_fail,net_check,onTouch,bodyLinear,department_linear;
    private TextView back,btn_add_random,crowd,crowd_woman,crowd_man,crowd_elder;
    private ScrollView query_success;
    /**
     * flowLayout shows the selected crowd's disease tags and also receives the swipe gestures;
     * flowLayout2 and flowLayout3 are found inside the two pager pages that initView inflates.
     */
    private TagFlowLayout flowLayout,flowLayout2,flowLayout3;
    private ImageView refresh;
    ImageView seach;
    private ViewPager viewPager;
    private ImageView image_slide;
    public View view2;
    public View view3;
    /**
     * The two page views, view2 then view3, that showPager hands to MyPagerAdapter.
     */
    private ArrayList<View> listViews;
    GridView partsGrid,departGrid,crowdGrid;
    /**
     * X1/Y1 hold the ACTION_DOWN position and X2/Y2 the ACTION_UP position that the swipe listener
     * on flowLayout records.
     */
    private float X1 = 0;
    private float Y1 = 0;
    private float X2 = 0;
    private float Y2 = 0;
    /**
     * Sent as the type value only by queryCrowd; the other section requests pass 2 directly.
     */
    private int Type=2;
    private Gson gson=new Gson();
    private List<DiseaseGetCrowdBean> crowd_list;//显示人群，按orderNumber升序排列
    private List<DiseaseGetCrowdBean> crowd_list2;//接口返回的人群列表
    /**
     * crowdId_one holds the crowd whose diseases were last requested; queryCrowd, crowd grid taps
     * and swipes all overwrite it before calling showCrowdDisease.
     */
    private String crowdId_one,crowdId_two,crowdId_three;//保存人群的Id

    //第一的人群疾病
    private List<DiseaseGetDiseasesByCrowdBean> crowd_deial_one;//当前人群的疾病集合
    /**
     * Crowd_order_one and Crowd_num_one are parallel lists: the same index gives a tag's label and
     * its disease ID, and the last entry is always the 更多 label paired with "1".
     */
    private List<String> Crowd_order_one;
    private List<String> Crowd_num_one;
    private List<DiseaseGetDiseasesByCrowdBean> crowd_deial_two;//其他人群的疾病集合
    private List<String> Crowd_order_two;
    private List<String> Crowd_num_two;
    private List<DiseaseGetDiseasesByCrowdBean> crowd_deial_three;//其他人群的疾病集合
    private List<String> Crowd_order_three;
    private List<String> Crowd_num_three;
    private float mPosX;
    private float mPosY;
    private float mCurPosX;
    private float mCurPosY;
    /**
     * Each of these flags starts at 0, so a visibility pass that runs before a section's reply
     * arrives treats that section as loaded.
     */
    private int crowFlag = 0;//人群图标请求标志
    private int departmentFlag =0;//分部门请求标志
    private int bodyFlag = 0;//分部位请求标志。0表示成功，1表示失败
    /**
     * Crowd grid adapter, null until the first successful crowd reply; the swipe listener ignores
     * ACTION_UP while it is null.
     */
    CrowdGridAdapter ada ;
    /**
     * Last successful hot-disease reply from initList, read by the search button; it stays null
     * until then.
     */
    DiseaseGetHotDiseases res;
    /**
     * 1 means no network was detected. It suppresses the section toggling in showSections.
     */
    private int net_flag =0;
    private int length;

    /**
     * Horizontal and vertical displacement between ACTION_DOWN and ACTION_UP, in the event
     * coordinates of flowLayout.
     */
    private float ComparedX;
    private float ComparedY;
    /**
     * Minimum horizontal movement in pixels for a swipe on flowLayout to change the selected
     * crowd.
     */
    private static final int FLING_MIN_DISTANCE = 20;
    private static final int FLING_MIN_VELOCITY = 200;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main3_jibing);
        int a= FlowLayout.height_space;
        // Must run before any request, because every reply callback and initClick use the views
        // bound here and crowd_list is created here.
        initView();
        Log.e("MJBa??",a+"");
        initList();
        // The three section requests are sent together and their replies can arrive in any order;
        // each reply only writes its own flag, and the delayed passes read whatever state the
        // flags hold at that moment.
        queryCrowd();
        queryBody();
        queryDepartment();
        initClick();
    }

    //请求科室接口数据queryDepartment()
    private void queryDepartment() {
        // Each section request posts to its own endpoint under Config.OpenUrl.
        String url = String.format("%s/api/DiseaseGetDepartment?App=Care",Config.OpenUrl);
        RequestParams request = new RequestParams();
        // The department request reuses the DiseaseGetCrowd bean as its body, with the stored user
        // name, access token and type 2.
        DiseaseGetCrowd diseaseGetCrowd = new DiseaseGetCrowd();
        diseaseGetCrowd.setSc("YOUR_SC");
        diseaseGetCrowd.setSv("YOUR_SV_DEPARTMENT");
        diseaseGetCrowd.setUN(SharedPreference.readUn(this));
        diseaseGetCrowd.setAccessToken(SharedPreference.readToken(this));
        diseaseGetCrowd.setType(2);
        String re = gson.toJson(diseaseGetCrowd);
        // The whole bean goes as one JSON string in the single form field "content".
        request.add("content", re);
        Log.e("MJB0", url);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("3333",new String(responseBody));
                String result = new String(responseBody);

                try {
                    // The body is parsed twice: first as a JSONObject to read ResultMessage, then
                    // by Gson into the typed reply.
                    JSONObject jsonObject=new JSONObject(result);
                    if(jsonObject.getString("ResultMessage").equals("1000")) {//判断是否请求成功
                        DiseaseGetDepartment diseaseGetBody = gson.fromJson(new String(responseBody), DiseaseGetDepartment.class);

                        // Only the first department's ID is checked; a null there marks the whole
                        // section failed even though the grid below is still filled.
                        if(diseaseGetBody.getReturnValue().size()>0){//如果是请求到数据
                            //再去判断ID对应的值是不是有值
                            if(diseaseGetBody.getReturnValue().get(0).getDepartmentID()==null){//当其中一个Id为空时，视为加载数据失败
                                departmentFlag=1;
                                checkLinear();
                            }else{
                                departmentFlag=0;
                                checkLinear();
                            }
                            //这里继续添加一个“更多”
                            DiseaseGetDepartmentBean be = new DiseaseGetDepartmentBean();
                            // Appends a 更多 entry with an empty image URL as the last cell; the
                            // departGrid click handler recognises it by this name and opens the
                            // More screen.
                            be.setImageUrl("");
                            be.setDepartmentName("更多");
                            diseaseGetBody.getReturnValue().add(be);
                            dePartGridAdapater ada = new dePartGridAdapater(diseaseGetBody.getReturnValue(),MainJbActivity.this);
                            departGrid.setAdapter(ada);
                        }else{
                            // An empty list marks the section failed but schedules no visibility
                            // pass here, so the flag only takes effect when a pass started by
                            // another reply runs.
                            departmentFlag=1;
                        }
                    }
                    else {
                        // Any other ResultMessage is parsed as a number and handed to
                        // ResultDealWith; departmentFlag is left unchanged and no pass is
                        // scheduled.
                        String resultMessage=jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultMessage),MainJbActivity.this);
                    }
                } catch (JSONException e1) {
                    // A malformed body is only logged, and departmentFlag keeps whatever value it
                    // had before.
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                departmentFlag=1;
                checkLinear();
                // A failure only switches to the no-network layout when the device reports no
                // connection. Other failures mark the section as failed and schedule a visibility
                // pass.
                if(!NetWorkInfoHelper.isNetworkConnected(MainJbActivity.this) || !NetWorkInfoHelper.isNetworkAvailable(MainJbActivity.this)) {
                    net_flag=1;
                    net_check.setVisibility(View.VISIBLE);
                    query_fail.setVisibility(View.GONE);
                    query_success.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Maps each tab label to a pager page: woman to 1, man to 2 and elder to 0. setCurrentItem
        // triggers onPageSelected, which slides the indicator image.
        switch (view.getId()){
            case R.id.crowd_woman:
                viewPager.setCurrentItem(1);

                break;
            case R.id.crowd_man:
                viewPager.setCurrentItem(2);
                break;
            case R.id.crowd_elder:
                viewPager.setCurrentItem(0);
                break;
            default:
                break;
        }
    }
    //延时初始化底部ViewPager
    private void slideAndViewPager() {
        // Sleeps 2 s on a background thread. showPager then switches back to the UI thread,
        // because the pager may only be touched there.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    sleep(2000);
                    showPager();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }
    void showPager(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A new adapter is built on every call, so each call resets the pager to page 0.
                viewPager.setAdapter(new MyPagerAdapter(listViews));
                viewPager.setCurrentItem(0);

                LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) viewPager.getLayoutParams(); //取控件viewPager当前的布局参数
                // applyDimension with COMPLEX_UNIT_PX returns 125 unchanged, so the height is 125
                // px per FlowLayout.height_space; for example, a value of 3 gives 375 px.
                int size = (int) TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_PX, 125, getResources()
                                .getDisplayMetrics());
                int height = size*FlowLayout.height_space;
                linearParams.height = height;// 按框图行数设置控件的高
                viewPager.setLayoutParams(linearParams);

            }
        });


    }

    //底部查询人群图标
    private void queryCrowd() {
        // The crowd request differs from the others only in its endpoint, its Sv value and taking
        // the type from the Type field.
        String url = String.format("%s/api/DiseaseGetCrowd?App=Care",Config.OpenUrl);
        RequestParams request = new RequestParams();
        DiseaseGetCrowd diseaseGetCrowd = new DiseaseGetCrowd();
        diseaseGetCrowd.setSc("YOUR_SC");
        diseaseGetCrowd.setSv("YOUR_SV_CROWD");
        diseaseGetCrowd.setUN(SharedPreference.readUn(this));
        diseaseGetCrowd.setAccessToken(SharedPreference.readToken(this));
        diseaseGetCrowd.setType(Type);
        String re = gson.toJson(diseaseGetCrowd);

        request.add("content", re);
        Log.e("MJB0", url);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("MJB1", new String(responseBody));
                String result = new String(responseBody);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if(jsonObject.getString("ResultMessage").equals("1000")) {//判断是否请求成功
                        DiseaseGetCrowdRequest diseaseGetCrowdRequest = gson.fromJson(new String(responseBody), DiseaseGetCrowdRequest.class);
                        // An empty crowd list sets crowFlag to 1 further down without scheduling a
                        // pass, just as the department reply does.
                        if(diseaseGetCrowdRequest.getReturnValue().size()>0) {//如果是请求到数据   
                            //再去判断ID对应的值是不是有值
                            if(diseaseGetCrowdRequest.getReturnValue().get(0).getCrowdID()==null){//当其中一个Id为空时，视为加载数据失败
                                crowFlag=1;
                                checkLinear();
                            }else{
                                crowFlag=0;
                                checkLinear();
                            }


                            // crowd_list2 keeps the reply order, while crowd_list is rebuilt in
                            // ascending orderNumber order by addBean.
                            crowd_list2 = diseaseGetCrowdRequest.getReturnValue();
                            // Clearing is required because refresh calls queryCrowd again and
                            // addBean only appends.
                            crowd_list.clear();
                            //按orderNumber升序加入显示人群
                            if (crowd_list2.size() == 1) {//如果只有1个人群
                                // With one crowd, that crowd is displayed and its diseases are
                                // requested directly.
                                crowdId_one = crowd_list2.get(0).getCrowdID();
                                showCrowdDisease(crowdId_one,0);//查询第一个人群疾病
                                addBean(0);
                            } else if (crowd_list2.size() == 2) {//如果是2个人群
                                // With two crowds, the lower order number goes first; on a tie the
                                // reply order is kept, because the test uses a strict
                                // greater-than.
                                if(crowd_list2.get(0).getOrderNumber()>crowd_list2.get(1).getOrderNumber()){
                                    crowdId_one = crowd_list2.get(1).getCrowdID();
                                    showCrowdDisease(crowdId_one,1);
                                    addBean(1);
                                    addBean(0);
                                }else{
                                    crowdId_one = crowd_list2.get(0).getCrowdID();
                                    showCrowdDisease(crowdId_one,0);
                                    addBean(0);
                                    addBean(1);
                                }
                            } else if (crowd_list2.size() == 3) {//如果是3个人群           
                                // With three crowds, nested strict comparisons pick the order. For
                                // example, a1=3, a2=1 and a3=2 take the outer else branch, then
                                // 1<2 is true and 3<2 is false, giving indices 1, 2, 0. Equal
                                // values fall into the else branches, so three equal numbers give
                                // 2, 1, 0. Four or more crowds match no branch: crowd_list stays
                                // empty and no disease request is sent.
                                int a1 = crowd_list2.get(0).getOrderNumber();
                                int a2 = crowd_list2.get(1).getOrderNumber();
                                int a3 = crowd_list2.get(2).getOrderNumber();
                                if (a1 < a2) {
                                    if (a1 < a3) {
                                        if (a2 < a3) {
                                            // In every branch the crowd placed first in crowd_list
                                            // is the one whose diseases are requested.
                                            crowdId_one = crowd_list2.get(0).getCrowdID();                                    
                                            showCrowdDisease(crowdId_one,0);
                                            addBean(0);
                                            addBean(1);
                                            addBean(2);
                                        } else {
                                            crowdId_one = crowd_list2.get(0).getCrowdID();
                                            showCrowdDisease(crowdId_one,0);
                                            addBean(0);
                                            addBean(2);
                                            addBean(1);
                                        }
                                    } else {
                                        crowdId_one = crowd_list2.get(2).getCrowdID();
                                        showCrowdDisease(crowdId_one,2);
                                        addBean(2);
                                        addBean(0);
                                        addBean(1);
                                    }
                                } else {
                                    if (a2 < a3) {
                                        if (a1 < a3) {
                                            crowdId_one = crowd_list2.get(1).getCrowdID();
                                            showCrowdDisease(crowdId_one,1);
                                            addBean(1);
                                            addBean(0);
                                            addBean(2);
                                        }else {
                                            crowdId_one = crowd_list2.get(1).getCrowdID();
                                            showCrowdDisease(crowdId_one,1);
                                            addBean(1);
                                            addBean(2);
                                            addBean(0);
                                        }
                                    }else{
                                        crowdId_one = crowd_list2.get(2).getCrowdID();
                                        showCrowdDisease(crowdId_one,2);
                                        addBean(2);
                                        addBean(1);
                                        addBean(0);
                                    }
                                }
                            }
                            // Resets the static selection to index 0, the first crowd in
                            // crowd_list, which matches the disease request just sent; the grid
                            // gets one column per crowd so all crowds sit in a single row.
                            CrowdGridAdapter.Flag=0;
                            ada = new CrowdGridAdapter(crowd_list,MainJbActivity.this);
                            crowdGrid.setNumColumns(crowd_list.size());
                            crowdGrid.setAdapter(ada);

                        }else{
                            crowFlag=1;
                        }
                // Runs after the size check above, so it only affects the flag when that branch
                // has already completed.
                if(diseaseGetCrowdRequest.getReturnValue()==null){
                    crowFlag=1;
                }
                }else{
                        String resultMessage=jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultMessage),MainJbActivity.this);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                // Unlike the department and body handlers, this handler checks connectivity before
                // setting crowFlag, but it also schedules a pass.
                if(!NetWorkInfoHelper.isNetworkConnected(MainJbActivity.this) || !NetWorkInfoHelper.isNetworkAvailable(MainJbActivity.this)) {
                    net_flag=1;
                    net_check.setVisibility(View.VISIBLE);
                    query_fail.setVisibility(View.GONE);
                    query_success.setVisibility(View.GONE);

                }
                crowFlag=1;
                checkLinear();
            }
        });
    }


    //检测各加载布局的请求状况。
    private void checkLinear() {
        // Visibility is decided 3 s after a request completes, so the other requests have time to
        // set their flags. Each call schedules its own pass, and every pass reads the flags as
        // they are at that moment.
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    sleep(3000);
                    showSections();

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        }.start();
    }
    /**
     * Runs on the UI thread. While net_flag is 1 it changes nothing, so the no-network layout
     * stays until refresh succeeds. Otherwise each section is visible only while its flag is 0.
     * For example, crowFlag=1, bodyFlag=0 and departmentFlag=1 leave only the body section and the
     * success scroll view visible.
     */
    void showSections(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(net_flag==1){                    
                    Log.e("23456798","1");
                }else{                    
                    if(crowFlag==1){
                        onTouch.setVisibility(View.GONE);
                    }else{
                        onTouch.setVisibility(View.VISIBLE);
                    }
                    if(bodyFlag==1){
                        bodyLinear.setVisibility(View.GONE);
                    }else{
                        bodyLinear.setVisibility(View.VISIBLE);
                    }
                    if(departmentFlag==1){
                        department_linear.setVisibility(View.GONE);
                    }else{                        
                        department_linear.setVisibility(View.VISIBLE);
                    }
                    //如果底部数据全部加载失败，显示加载失败布局
                    if(crowFlag==1&&departmentFlag==1&&bodyFlag==1){
                        query_fail.setVisibility(View.VISIBLE);
                        query_success.setVisibility(View.GONE);
                    }else {
                        query_success.setVisibility(View.VISIBLE);
                        query_fail.setVisibility(View.GONE);
                    }
                }
            }

            
        });
    } 
    /**
     * Copies name, id and order of crowd_list2[i] into a new bean appended to crowd_list. The call
     * order alone sets the display order; queryCrowd empties crowd_list before each reply's crowds.
     */
    private void addBean(int i) {
        DiseaseGetCrowdBean b = new DiseaseGetCrowdBean();
        b.setCrowdName(crowd_list2.get(i).getCrowdName());
        b.setCrowdID(crowd_list2.get(i).getCrowdID());
        b.setOrderNumber(crowd_list2.get(i).getOrderNumber());
        crowd_list.add(b);
    }
    //展示对应人群疾病   调用flowClick();
    public void showCrowdDisease(final String CrowdId, final int num ) {
        // Requests the diseases of one crowd; the reply rebuilds the tag lists and then rebinds
        // flowLayout through flowClick.
        String url = String.format("%s/api/DiseaseGetDiseasesByCrowd?App=Care",Config.OpenUrl);
        RequestParams request = new RequestParams();
        DiseaseGetDiseasesByCrowd diseaseGetDiseasesByCrowd = new DiseaseGetDiseasesByCrowd();
        diseaseGetDiseasesByCrowd.setSc("YOUR_SC");
        diseaseGetDiseasesByCrowd.setSv("YOUR_SV_DISEASES_BY_CROWD");
        diseaseGetDiseasesByCrowd.setUN(SharedPreference.readUn(this));
        diseaseGetDiseasesByCrowd.setAccessToken(SharedPreference.readToken(this));
        diseaseGetDiseasesByCrowd.setType(2);
        // The crowd ID is the only field that differs between calls, and it selects which crowd's
        // diseases come back.
        diseaseGetDiseasesByCrowd.setCrowdID(CrowdId);
        String re = gson.toJson(diseaseGetDiseasesByCrowd);

        request.add("content", re);
        Log.e("0990", url);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("MJBde", new String(responseBody));
                String result = new String(responseBody);

                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if(jsonObject.getString("ResultMessage").equals("1000")) {//判断是否请求成功
                        DiseaseGetDiseasesByCrowdRequest diseaseGetDiseasesByCrowdRequest = gson.fromJson(new String(responseBody), DiseaseGetDiseasesByCrowdRequest.class);
                        if(diseaseGetDiseasesByCrowdRequest.getReturnValue().size()>0){
                            // Fresh lists are assigned rather than cleared, so an adapter bound
                            // earlier keeps its old list until flowClick binds the new one.
                            Crowd_order_one = new ArrayList<>();
                            Crowd_num_one =  new ArrayList<>();                        
                            crowd_deial_one = diseaseGetDiseasesByCrowdRequest.getReturnValue();                        
                            // Names and IDs are copied in reply order. For example, diseases A and
                            // B give the labels [A, B, 更多] and the IDs [idA, idB, "1"].
                            for(int i=0;i<crowd_deial_one.size();i++){
                                Crowd_order_one.add(crowd_deial_one.get(i).getDiseaseName());
                                Crowd_num_one.add(crowd_deial_one.get(i).getDiseaseID());

                            }
                            // The trailing pair lets the user open the More screen. flowClick
                            // tests the label first, so the "1" here is never read as a disease
                            // ID.
                            Crowd_order_one.add("更多");
                            Crowd_num_one.add("1");

                        }else{//如果没有加载到数据就添加一个“更多”   Crowd_order_one
                            // An empty reply still produces a single 更多 tag, so the layout always
                            // has at least one entry after a 1000 result.
                            Crowd_order_one = new ArrayList<>();
                            Crowd_num_one =  new ArrayList<>();
                            Crowd_order_one.add("更多");
                            Crowd_num_one.add("1");
                        }
                    }
                    else {
                        String resultMessage=jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultMessage),MainJbActivity.this);
                    }
                    // Runs on both the 1000 and the non-1000 path, so a non-1000 reply rebinds
                    // flowLayout to the lists left by the previous successful reply.
                    flowClick(CrowdId);
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                // A failure here neither touches crowFlag nor schedules a visibility pass; only
                // the no-network layout can change.
                if(!NetWorkInfoHelper.isNetworkConnected(MainJbActivity.this) || !NetWorkInfoHelper.isNetworkAvailable(MainJbActivity.this)) {
                    net_flag=1;
                    net_check.setVisibility(View.VISIBLE);
                    query_fail.setVisibility(View.GONE);
                    query_success.setVisibility(View.GONE);
                }
            }

            
        });
    }

    //加载框图布局eg：flowLayout etc.    
    private void flowClick(final String CrowdId) {
        // Binds flowLayout to the lists that showCrowdDisease just built and routes each tag tap
        // by its position.
        LayoutInflater inflater = LayoutInflater.from(this);
        // The adapter holds the list object current at bind time; later replies assign new lists,
        // which is why showCrowdDisease calls this method again each time.
        flowLayout.setAdapter(new TagAdapter<String>(Crowd_order_one){
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.tv,
                        flowLayout, false);
                tv.setText(s);
                int a = FlowLayout.height_space;
                Log.e("MJBa1",a+"");
                return tv;
            }

            @Override
            public boolean setSelected(int position, String s) {
                // Pre-selects only a tag whose text is exactly "Android".
                return s.equals("Android");

            }
        });
        flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // Any tag labelled 更多 opens the More screen with flag "1" and the crowd ID as
                // flag_id; every other tag opens the detail screen.
                if(Crowd_order_one.get(position).equals("更多")){                    
                    //更多
                    Intent intent = new Intent();
                    intent.putExtra("flag","1");
                    intent.putExtra("flag_id",CrowdId);
                    intent.setClass(MainJbActivity.this, MoreDiseaseActivity.class);
                    startActivity(intent);
                }else{
                    //疾病跳转
                    String DiseaseID = Crowd_num_one.get(position);
                    // The disease ID comes from the parallel list at the tapped position, so the
                    // two lists must stay the same length and order.
                    Intent intent = new Intent();
                    intent.putExtra("DiseaseID",DiseaseID);
                    intent.setClass(MainJbActivity.this, DiseaseDetailActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });
    }
    //加载底部布局中的第二个框图
    private void flowClickTwo() {
        LayoutInflater inflater = LayoutInflater.from(this);
        flowLayout2.setAdapter(new TagAdapter<String>(Crowd_order_two){
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.tv,flowLayout2, false);
                tv.setText(s);
                int a = FlowLayout.height_space;
                Log.e("MJBa2",a+"");
                return tv;
            }

            @Override
            public boolean setSelected(int position, String s) {
                return s.equals("Android");

            }
        });
        flowLayout2.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if(Crowd_order_two.get(position).equals("更多")){

                    //更多
                    Intent intent = new Intent();
                    intent.putExtra("flag","1");
                    intent.setClass(MainJbActivity.this, MoreDiseaseActivity.class);
                    startActivity(intent);
                }else{
                    //疾病跳转
                    String DiseaseID = Crowd_num_two.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("DiseaseID",DiseaseID);
                    intent.setClass(MainJbActivity.this, DiseaseDetailActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });
        slideAndViewPager();
    }
    //加载底部布局中的第三个框图
    private void flowClickThree() {
        LayoutInflater inflater = LayoutInflater.from(this);
        flowLayout3.setAdapter(new TagAdapter<String>(Crowd_order_three){
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.tv,flowLayout3, false);
                tv.setText(s);
                int a = FlowLayout.height_space;
                Log.e("MJBa3",a+"");
                return tv;
            }

            @Override
            public boolean setSelected(int position, String s) {
                return s.equals("Android");

            }
        });
        flowLayout3.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                if(Crowd_order_three.get(position).equals("更多")){

                    //更多
                    Intent intent = new Intent();
                    intent.putExtra("flag","1");
                    intent.setClass(MainJbActivity.this, MoreDiseaseActivity.class);
                    startActivity(intent);
                }else{
                    //疾病跳转
                    String DiseaseID = Crowd_num_three.get(position);
                    Intent intent = new Intent();
                    intent.putExtra("DiseaseID",DiseaseID);
                    intent.setClass(MainJbActivity.this, DiseaseDetailActivity.class);
                    startActivity(intent);
                }
                return true;
            }
        });
        slideAndViewPager();
    }

    //分部位疾病图标请求
    private void queryBody() {
        // The body request mirrors queryDepartment: same bean type, type 2, its own endpoint and
        // its own Sv value.
        String url = String.format("%s/api/DiseaseGetBody?App=Care",Config.OpenUrl);
        RequestParams request = new RequestParams();
        DiseaseGetCrowd diseaseGetCrowd = new DiseaseGetCrowd();
        diseaseGetCrowd.setSc("YOUR_SC");
        diseaseGetCrowd.setSv("YOUR_SV_BODY");
        diseaseGetCrowd.setUN(SharedPreference.readUn(this));
        diseaseGetCrowd.setAccessToken(SharedPreference.readToken(this));
        diseaseGetCrowd.setType(2);
        String re = gson.toJson(diseaseGetCrowd);
        request.add("content", re);
        Log.e("MJB0", url);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("3333",new String(responseBody));
                String result = new String(responseBody);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if(jsonObject.getString("ResultMessage").equals("1000")) {//判断是否请求成功
                        DiseaseGetBody diseaseGetBody = gson.fromJson(new String(responseBody), DiseaseGetBody.class);
                        // Only the first body's ID decides bodyFlag, and an empty list sets the
                        // flag without scheduling a pass.
                        if(diseaseGetBody.getReturnValue().size()>0){//如果是获取到数据
                            //再去判断ID对应的值是不是有值
                            if(diseaseGetBody.getReturnValue().get(0).getBodyID()==null){//当其中一个Id为空时，视为加载数据失败
                                bodyFlag=1;
                                checkLinear();
                            }else{
                                bodyFlag=0;
                                checkLinear();
                            }

                            // Appends a 更多 cell that the partsGrid click handler recognises by its
                            // name.
                            DiseaseGetBodyBean be = new DiseaseGetBodyBean();
                            be.setBodyName("更多");
                            be.setImageUrl("");

                            diseaseGetBody.getReturnValue().add(be);
                            PartGridAdapater ada = new PartGridAdapater(diseaseGetBody.getReturnValue(),MainJbActivity.this);
                            partsGrid.setAdapter(ada);
                        }else{
                            bodyFlag=1;
                        }

                    }
                    else {
                        // Any other ResultMessage goes to ResultDealWith without changing
                        // bodyFlag.
                        String resultMessage=jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultMessage),MainJbActivity.this);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                // Here too the connectivity check comes first, then bodyFlag is set and a pass is
                // scheduled.
                if(!NetWorkInfoHelper.isNetworkConnected(MainJbActivity.this) || !NetWorkInfoHelper.isNetworkAvailable(MainJbActivity.this)) {
                    net_flag=1;
                    net_check.setVisibility(View.VISIBLE);
                    query_fail.setVisibility(View.GONE);
                    query_success.setVisibility(View.GONE);
                }
                bodyFlag=1;
                checkLinear();
            }

            
        });
    } 
    
    //底部事件监听
    private void initClick() {
        // The three tab labels share the activity's onClick, which switches the pager page.
        crowd_elder.setOnClickListener(this);
        crowd_woman.setOnClickListener(this);
        crowd_man.setOnClickListener(this);
        //刷新按钮
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refresh();
            }
        });
        //搜索按钮
        seach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(MainJbActivity.this,DiseaseSeachActivity.class);
                // Passes the first three hot diseases loaded by initList, once that request has
                // returned at least three entries; until then res is null.
                if(res!=null && res.getReturnValue()!=null && res.getReturnValue().size()>=3) {
                    i.putExtra("rm1",res.getReturnValue().get(0).getDiseaseName());
                    i.putExtra("rm2",res.getReturnValue().get(1).getDiseaseName());
                    i.putExtra("rm3",res.getReturnValue().get(2).getDiseaseName());

                    i.putExtra("rmid1",res.getReturnValue().get(0).getDiseaseID());
                    i.putExtra("rmid2",res.getReturnValue().get(1).getDiseaseID());
                    i.putExtra("rmid3",res.getReturnValue().get(2).getDiseaseID());
                }

                startActivity(i);
            }
        });
        //部位跳转
        partsGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped item comes from the adapter built in queryBody. Its appended 更多 entry
                // opens the More screen with flag "2"; any other body opens
                // DepeartAndParetActivity with type 1, its bodyid and its name as title.
                DiseaseGetBodyBean bean = (DiseaseGetBodyBean)parent.getAdapter().getItem(position);
                if(bean.getBodyName().equals("更多")){
                    Intent in = new Intent(MainJbActivity.this,MoreDiseaseActivity.class);
                    in.putExtra("flag","2");
                    startActivity(in);
                } else {
                    Intent in = new Intent(MainJbActivity.this,DepeartAndParetActivity.class);
                    in.putExtra("type",1);
                    in.putExtra("bodyid",bean.getBodyID());
                    in.putExtra("title",bean.getBodyName());
                    startActivity(in);
                }
            }
        });
        //底部人群的队列跳转
        crowdGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The static Flag is the selected crowd index that CrowdGridAdapter and the swipe
                // handler share. It is set before notifyDataSetChanged so the redraw uses the new
                // index.
                CrowdGridAdapter.Flag=position;
                Log.e("flag1",""+position);
                ada.notifyDataSetChanged();
                // The grid position equals the index in crowd_list, so the tapped bean gives the
                // crowd whose diseases are loaded next.
                DiseaseGetCrowdBean bean = (DiseaseGetCrowdBean) parent.getAdapter().getItem(position);
                crowdId_one = bean.getCrowdID();
                showCrowdDisease(crowdId_one,position);
            }
        });
        //科室跳转
        departGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The department 更多 entry opens the More screen with flag "3"; any other
                // department opens DepeartAndParetActivity with type 2 and its ID under the key
                // "Diseaseid".
                DiseaseGetDepartmentBean bean = (DiseaseGetDepartmentBean)parent.getAdapter().getItem(position);
                if(bean.getDepartmentName().equals("更多")){
                    Intent in = new Intent(MainJbActivity.this,MoreDiseaseActivity.class);
                    in.putExtra("flag","3");
                    startActivity(in);
                } else {
                    Intent in = new Intent(MainJbActivity.this,DepeartAndParetActivity.class);
                    in.putExtra("type",2);
                    in.putExtra("Diseaseid",bean.getDepartmentID());
                    in.putExtra("title",bean.getDepartmentName());
                    startActivity(in);
                }
            }
        });
        // Page changes drive the indicator animation in onPageSelected.
        viewPager.addOnPageChangeListener(this);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainJbActivity.this.finish();
            }
        });
        // 点击热门病种 跳转更多界面
        crowd.setOnClickListener(new View.OnClickListener() {
            // Opens the More screen with flag "1" but, unlike the 更多 tag in flowClick, without a
            // crowd ID.
            @Override
            public void onClick(View view) {
                //更多
                Intent intent = new Intent();
                intent.putExtra("flag","1");
                intent.setClass(MainJbActivity.this, MoreDiseaseActivity.class);
                startActivity(intent);
            }
        });
    }

    private void initView() {
        // Created here so queryCrowd's reply can clear and refill it.
        crowd_list = new ArrayList<>();
        seach = (ImageView) findViewById(R.id.seach);//搜索按钮
        partsGrid = (GridView) findViewById(R.id.parts_gride);//部位布局
        departGrid = (GridView) findViewById(R.id.depart_gride);//科室布局

        crowdGrid = (GridView) findViewById(R.id.crowd_gride);//底部人群布局
        back = (TextView) findViewById(R.id.back);
        crowd = (TextView) findViewById(R.id.crowd);//更多按钮
        //保存加载失败pager布局
        query_fail= (LinearLayout) findViewById(R.id.query_fail);
        net_check = (LinearLayout)findViewById(R.id.net_check);
        onTouch = (LinearLayout)findViewById(R.id.onTouch);
        bodyLinear = (LinearLayout)findViewById(R.id.bodyLinear);
        department_linear = (LinearLayout)findViewById(R.id.department_linear);
        //保存加载成功页面布局
        query_success= (ScrollView) findViewById(R.id.query_success);
        // 三个标签
        crowd_woman = (TextView) findViewById(R.id.crowd_woman);
        crowd_man = (TextView) findViewById(R.id.crowd_man);
        crowd_elder = (TextView) findViewById(R.id.crowd_elder);
        image_slide = (ImageView)findViewById(R.id.imageView_slide);
        // 获取控件
        refresh = (ImageView) findViewById(R.id.refresh);
        //底部 首选框图
        flowLayout = (TagFlowLayout)findViewById(R.id.flowLayout_elder);
        // flowLayout must be bound before setGestureListener attaches the swipe handler to it.
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        //初始化底部横向手势监听器
        setGestureListener();
        //如果没有网络
       if(!NetWorkInfoHelper.isNetworkConnected(this) || !NetWorkInfoHelper.isNetworkAvailable(this)) {
            // Setting net_flag here makes every later visibility pass leave the no-network layout
            // in place until refresh finds a connection.
            net_flag=1;
            net_check.setVisibility(View.VISIBLE);
            query_fail.setVisibility(View.GONE);
           query_success.setVisibility(View.GONE);
        }


   

        // The indicator is taken as 250 px wide and centred in one third of the screen width. For
        // example, 1080 px gives (360 - 250) / 2 = 55; below 750 px the offset turns negative, as
        // with 720 px giving -5.
        bmpWidth = 250;
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;
        offset = ( screenW / 3-bmpWidth)/2;


        // Shifts the indicator image right by offset so it starts centred under the first third.
        Matrix matrix = new Matrix();
        matrix.postTranslate(offset, 0);
        image_slide.setImageMatrix(matrix);

        // 计算偏移量
        one = offset * 2 + bmpWidth;
        // With the 1080 px example, one = 55 * 2 + 250 = 360 and two = 720, which are the x
        // positions used for pages 1 and 2.
        two = one * 2;

         //底部轮播图ViewPager控制器
        listViews = new ArrayList<>();
        // The pages are inflated without a parent, and flowLayout2 and flowLayout3 are looked up
        // inside them before they are stored for showPager.
        LayoutInflater mInflater = getLayoutInflater();

        view2 = mInflater.inflate(R.layout.view_pager_woman, null, false);
        view3 = mInflater.inflate(R.layout.view_pager_man, null, false);

        flowLayout2 = (TagFlowLayout)view2.findViewById(R.id.flowLayout_woman);
        flowLayout3 = (TagFlowLayout)view3.findViewById(R.id.flowLayout_man);
        listViews.add(view2);
        listViews.add(view3);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int index) {

        // The indicator moves between x = 0 for page 0, one for page 1 and two for page 2,
        // starting at offset when leaving page 0. For example, going from page 1 to page 2
        // animates from one to two, which is 360 to 720 px on a 1080 px screen.
        Animation animation  = null;
        switch (index) {
            case 0:
                if (currIndex == 1) {
                    animation  = new TranslateAnimation(one, 0, 0, 0);
                }
                else if (currIndex == 2) {
                    animation  = new TranslateAnimation(two, 0, 0, 0);
                }
                break;
            case 1:
                if (currIndex == 0) {
                    animation  = new TranslateAnimation(offset, one, 0, 0);
                }
                else if (currIndex == 2) {
                    animation  = new TranslateAnimation(two, one, 0, 0);
                }
                break;
            case 2:
                if (currIndex == 0) {
                    animation  = new TranslateAnimation(offset, two, 0, 0);
                }
                else if (currIndex == 1) {
                    animation  = new TranslateAnimation(one, two, 0, 0);
                }
                break;
        }
        // currIndex is updated before the animation starts so the next selection knows where the
        // indicator came from.
        currIndex = index;
        animation.setFillAfter(true);// True:图片停在动画结束位置
        // Each move lasts 300 ms, and setFillAfter keeps the image at the end position afterwards.
        animation.setDuration(300);
        image_slide.startAnimation(animation);


    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public static int dip2px(Context context, float dpValue) {    
        // Multiplies by the display density and adds 0.5 so the int cast rounds positive values.
        // For example, 10 dp at density 2.0 gives 20.5, cast to 20 px.
        final float scale = context.getResources().getDisplayMetrics().density;    
        return (int) (dpValue * scale + 0.5f);    
    }    
      
   public static int px2dip(Context context, float pxValue) {    
        // The inverse conversion with the same rounding: 31 px at density 2.0 gives 16.0, cast to
        // 16 dp.
        final float scale = context.getResources().getDisplayMetrics().density;    
        return (int) (pxValue / scale + 0.5f);    
    }    

    /**
     * Set in initView and read by onPageSelected to build the indicator animations.
     */
    private int offset = 0;// 动画图片偏移量
    private int bmpWidth;
    private int currIndex = 0;// 当前页卡编号
    /**
     * one is offset * 2 + bmpWidth, which equals screenW / 3 whenever screenW / 3 - bmpWidth is
     * even; two is twice that.
     */
    private int one = 0;// 单个水平动画位移
    private int two = 0;
    private String[] texts = {"good", "bad", "understand", "it is a good day !",
            "how are you", "ok", "fine",
            "name", "momo", "lankton", "lan", "flowlayout demo", "soso"};

//刷新功能
    private void refresh() {        
         //如果是上次失败，那么这次就从新进行查询
        if(NetWorkInfoHelper.isNetworkConnected(this) && NetWorkInfoHelper.isNetworkAvailable(this)){
            // Clearing net_flag lets the passes scheduled by the new replies apply the section
            // flags again. The success layout is shown at once, before any reply arrives. initList
            // is not rerun, so res keeps its earlier value.
            net_flag=0;
            queryCrowd();
            queryBody();
            queryDepartment();
            net_check.setVisibility(View.GONE);
            query_fail.setVisibility(View.GONE);
            query_success.setVisibility(View.VISIBLE);            
        }else {
            // Without a connection nothing is requested, and the no-network layout replaces both
            // the success and the failure layouts.
            net_flag=1;
            net_check.setVisibility(View.VISIBLE);
            query_fail.setVisibility(View.GONE);
            query_success.setVisibility(View.GONE);
        }


    }

    //设置滑动监听
    private void setGestureListener() {
        flowLayout.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // ACTION_DOWN only records the start point; the swipe is judged entirely at
                // ACTION_UP.
                switch (event.getAction()) {

                    case MotionEvent.ACTION_DOWN:

                        X1 = event.getX();
                        Y1 = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        // Before the first successful crowd reply there is no adapter to refresh,
                        // so the gesture is ignored.
                        if (ada == null) {
                            break;
                        }
                        X2 = event.getX();
                        Y2 = event.getY();

                        ComparedX = X2 - X1;
                        ComparedY = Y2 - Y1;

                        // A rightward move of exactly 20 px passes the outer test but not the
                        // inner one, so it is consumed without changing the selection.
                        if (ComparedX > 0) { //往右边滑动
                            if (ComparedX >= FLING_MIN_DISTANCE) {
                                if (ComparedX > FLING_MIN_DISTANCE) {
                                    // Fling right
                                    if (CrowdGridAdapter.Flag == 0) {

                                    } else {
                                        // A right swipe selects the previous crowd. For example,
                                        // with Flag 1 a 50 px right swipe sets Flag to 0 and loads
                                        // crowd_list[0]; at index 0 only the redraw happens.
                                        int i = CrowdGridAdapter.Flag;
                                        CrowdGridAdapter.Flag = i - 1;
                                        i = CrowdGridAdapter.Flag;
                                        crowdId_one = crowd_list.get(i).getCrowdID();
                                        showCrowdDisease(crowdId_one, i);
                                    }
                                    ada.notifyDataSetChanged();
                                }
                                return true;
                            }
                        } else { //往左边滑动
                            // Moves between -20 and 0 px fall through to break and return false.
                            if (ComparedX < -FLING_MIN_DISTANCE) {
                                // Fling left
                                if (CrowdGridAdapter.Flag == crowd_list2.size()-1) {

                                } else {
                                    int i = CrowdGridAdapter.Flag;
                                    CrowdGridAdapter.Flag = i + 1;
                                    i = CrowdGridAdapter.Flag;
                                    crowdId_one = crowd_list.get(i).getCrowdID();
                                    showCrowdDisease(crowdId_one, i);
                                }
                                ada.notifyDataSetChanged();
                                return true;
                            }

                        }
                        break;

                }

                // Returning false for ACTION_DOWN and for short moves lets flowLayout's own touch
                // handling receive those events.
                return false;

            }
        });
    }


    private void initList() {

        // Loads the hot-disease list used by the search button; it sends no type value and sets no
        // section flag.
        String url = String.format("%s/api/DiseaseGetHotDiseases?App=Care",Config.OpenUrl);
        RequestParams request = new RequestParams();
        DiseaseGetCrowd diseaseGetCrowd = new DiseaseGetCrowd();
        diseaseGetCrowd.setSc("YOUR_SC");
        diseaseGetCrowd.setSv("YOUR_SV_HOT_DISEASES");
        diseaseGetCrowd.setUN(SharedPreference.readUn(this));
        diseaseGetCrowd.setAccessToken(SharedPreference.readToken(this));
        String re = gson.toJson(diseaseGetCrowd);

        request.add("content", re);
        Log.e("MJB0", url);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("MJB1", new String(responseBody));
                String result = new String(responseBody);

                try {
                    JSONObject jsonObject=new JSONObject(result);
                    if(jsonObject.getString("ResultMessage").equals("1000")) {//判断是否请求成功
                        // res is replaced only on a 1000 result, so an error reply leaves the
                        // previous list, or null, in place.
                        res = gson.fromJson(result, DiseaseGetHotDiseases.class);

                    }
                    else {
                        String resultMessage=jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultMessage),MainJbActivity.this);
                    }

                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                // A failure only shows an alert and leaves every layout and flag unchanged.
                utils.alert("网络不可用，请检查网络环境",MainJbActivity.this);

            }
        });

    }
















}
