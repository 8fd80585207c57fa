package com.elvetec.newcare.ui;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.LeavingMessageAdapater;
import com.elvetec.newcare.bean.GetDeviceVoices;
import com.elvetec.newcare.bean.GetDeviceVoicesResulet;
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

/**
 * 手表留言: the voice messages of one watch, played by LeavingMessageAdapater. The home message
 * rows (group 11) pass the watch as "deviceida"; PositioningActivty's 留言 button passes nothing,
 * and then the watch is the one on its map.
 */
public class LeavingAMessageActivity extends Activity {

    /**
     * The watch owner's user ID, sent as CareUserID with GetDeviceVoices here and with
     * MarkReadVoiceMessage by the adapter: the owner when PositioningActivty knows it, else the
     * logged-in user.
     */
    public static int ouwruserid;
    String deviceID;
    ListView list;
    Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leaving_a_message);
        if (HomeFragmentNew.getLoginUserInfoReturnValue != null) {
            ouwruserid = HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserID();
        }
        deviceID = getIntent().getStringExtra("deviceida");
        if (deviceID == null) {
            deviceID = PositioningActivty.getCareUserDevicesResuletBean.getDeviceID();
            if (PositioningActivty.getCareUserDeviceInfoResulet != null) {
                ouwruserid = PositioningActivty.getCareUserDeviceInfoResulet.getOwnerUserID();
            }
        }
        list = (ListView) findViewById(R.id.leaving_a_message_list);
        findViewById(R.id.leaving_a_message_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initList();
    }

    /**
     * GetDeviceVoices{CareUserID, DeviceID}; the reply's ReturnValue is shown in its order (the
     * adapter's date headers expect oldest first) and the list is scrolled to the last message.
     */
    private void initList() {
        String url = String.format("%s/api/GetDeviceVoices?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        GetDeviceVoices sort = new GetDeviceVoices();
        sort.setSv("YOUR_SV_KEY");
        sort.setSc("YOUR_SC_KEY");
        sort.setUN(SharedPreference.readUn(this));
        sort.setAccessToken(SharedPreference.readToken(this));
        sort.setCareUserID(ouwruserid);
        sort.setDeviceID(deviceID);
        request.add("content", gson.toJson(sort));
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String returnvalue = new String(responseBody);
                Log.e("GetDeviceVoices", returnvalue);
                try {
                    JSONObject jsonObject = new JSONObject(returnvalue);
                    String resultmessage = jsonObject.getString("ResultMessage");
                    if (resultmessage.equals("1000")) {
                        GetDeviceVoicesResulet resulet = gson.fromJson(returnvalue, GetDeviceVoicesResulet.class);
                        if (resulet.getReturnValue() != null) {
                            list.setAdapter(new LeavingMessageAdapater(resulet.getReturnValue(), LeavingAMessageActivity.this));
                            list.setSelection(resulet.getReturnValue().size() - 1);
                        }
                    } else {
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), LeavingAMessageActivity.this);
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", LeavingAMessageActivity.this);
            }
        });
    }

    /** A message still playing stops with the screen (the adapter keeps the player in a static). */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (LeavingMessageAdapater.mPlayer != null) {
            LeavingMessageAdapater.mPlayer.release();
            LeavingMessageAdapater.mPlayer = null;
        }
    }
}
