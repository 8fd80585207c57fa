/*
 * Shows the user's photo and name above a set of menu rows, each of which opens another activity.
 * initList serialises a request carrying the stored user name and access token to JSON and posts
 * it as the "content" form field. On a "1000" reply the callback fills the image and name views
 * and stores the parsed return value in getLoginUserInfoReturnValue. That field gates the my_lin
 * row in onClick, which does nothing until such a reply has arrived.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetLoginUserInfo;
import com.elvetec.newcare.bean.GetLoginUserInfoReturnValue;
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

public class MainFragment5 extends Fragment implements View.OnClickListener{

    LinearLayout my,setup,Ys_lin,Dd_lin,Zh_lin,Bl_lin;
    TextView name;
    ImageView image;
    /**
     * One Gson instance serves both the request serialisation and the response parsing.
     */
    Gson gson= new Gson();
    /**
     * Null until the first reply whose ResultMessage is "1000", then replaced by each later such
     * reply.
     */
    GetLoginUserInfoReturnValue getLoginUserInfoReturnValue;
    /**
     * The field is static and public, so it outlives this fragment and is readable from other
     * classes. It holds the host activity from the last tap on the setup row and is null before
     * any such tap.
     */
    public static Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.main_my_fragment, null);
        initView(view);
        initClick();
        // initView must come first because the response callback writes into image and name.
        initList();
        return view;
    }

    private void initList() {
        // Config.OpenUrl supplies the base, and the fixed path and the App=Care query are appended
        // to it.
        String url = String.format("%s/api/GetLoginUserInfo?App=Care",Config.OpenUrl);
        final RequestParams request=new RequestParams();
        NeedDisposeAddRequest sort= new NeedDisposeAddRequest();
        sort.setSv("YOUR_SV_KEY");
        sort.setSc("YOUR_SC_KEY");
        // The stored name and token are read on every call, so a token saved later is picked up on
        // the next resume.
        sort.setUN(SharedPreference.readUn(getActivity()));
        sort.setAccessToken(SharedPreference.readToken(getActivity()));
        String re= gson.toJson(sort);
        request.add("content",re);
        // AsyncHttpResponseHandler delivers its callbacks by default on the thread that created
        // it, which here is the main thread, so onSuccess can set views directly.
        InnovationClient.getInstance().post(getActivity(),url,request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("0110",new String(responseBody));
                String returnvalue=new String(responseBody);
                JSONObject jsonObject= null;
                try {
                    jsonObject = new JSONObject(returnvalue);
                    // The raw JSON is checked first, so any other code is handled without mapping
                    // the body to GetLoginUserInfo. For "1000", Gson then parses the same string
                    // again into the typed bean.
                    if (jsonObject.getString("ResultMessage").equals("1000")){
                        GetLoginUserInfo getLoginUserInfo=gson.fromJson(returnvalue,GetLoginUserInfo.class);
                        if (getLoginUserInfo.getResultMessage().equals("1000")){
                            getLoginUserInfoReturnValue=getLoginUserInfo.getReturnValue();
                            if (getLoginUserInfo.getReturnValue().getLoginUserHeadPhoto()!=null){
                                utils.uploadimageview(image,getLoginUserInfo.getReturnValue().getLoginUserHeadPhoto(),"",getActivity());
                            }
                            // The real name is preferred, and when it is null the phone number is
                            // shown instead.
                            if (getLoginUserInfo.getReturnValue().getLoginUserRealName()!=null){
                                name.setText(getLoginUserInfo.getReturnValue().getLoginUserRealName());
                            }else{
                                name.setText(getLoginUserInfo.getReturnValue().getLoginUserPhone());
                            }
                        }
                    }else{
                        String resultmessage=jsonObject.getString("ResultMessage");
                        // Any other ResultMessage is parsed as a number and handed to
                        // ResultDealWith with the host activity. For example, "1002" is passed as
                        // 1002.0.
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage),getActivity());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", ""+statusCode);
                // Every failure, whatever its status, only logs the code and shows an alert. The
                // views and the stored return value keep what they had.
                utils.alert("网络不可用，请检查网络环境",getActivity());
            }
        });
    }

    private void initClick() {
        my.setOnClickListener(this);
        setup.setOnClickListener(this);
        Ys_lin.setOnClickListener(this);
        Dd_lin.setOnClickListener(this);
        Zh_lin.setOnClickListener(this);
        Bl_lin.setOnClickListener(this);
    }

    private void initView(View view) {
        my=view.findViewById(R.id.my_lin);
        setup=view.findViewById(R.id.my_setup);
        image=view.findViewById(R.id.my_image);
        name=view.findViewById(R.id.my_name);
        Ys_lin=view.findViewById(R.id.main5_yisheng_lin);
        Dd_lin=view.findViewById(R.id.main5_dingdan_lin);
        Zh_lin=view.findViewById(R.id.main5_zhanghu_lin);
        Bl_lin=view.findViewById(R.id.main5_bli_lin);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
    }

    @Override
    public void onClick(View v) {
        Intent in;
        switch (v.getId())
        {
            // The tap is ignored until getLoginUserInfoReturnValue is set. Passing the bean
            // through putExtra requires it to be Serializable or Parcelable.
            case R.id.my_lin:if (getLoginUserInfoReturnValue!=null){in=new Intent(getActivity(),personalActivity.class);
                in.putExtra("getLoginUserInfo",getLoginUserInfoReturnValue);
                in.putExtra("whointent",1);
                startActivity(in);}break;
            // activity is assigned in the same click, so it is already set by the time the new
            // activity is created.
            case R.id.my_setup:in=new Intent(getActivity(),SetUpActivity.class);startActivity(in);activity=getActivity();break;
            case R.id.main5_yisheng_lin: Intent is1 = new Intent(getActivity(),Main5YSActivity.class);startActivity(is1);break;
            case R.id.main5_bli_lin: Intent is4 = new Intent(getActivity(),MainCasesActivity.class);startActivity(is4);break;
            case R.id.main5_dingdan_lin: Intent is2 = new Intent(getActivity(),MainDdActivity.class);startActivity(is2);break;
            case R.id.main5_zhanghu_lin: Intent is3 = new Intent(getActivity(),MainZhActivity.class);startActivity(is3);break;
        }
    }

    /**
     * onResume follows onCreateView on first display, so the request is sent twice then and once
     * on each later resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        initList();
    }
}
