package com.elvetec.newcare.ui;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.HomeCareAdapter;
import com.elvetec.newcare.bean.GetMeUnReadMessage;
import com.elvetec.newcare.bean.GetMeUnReadMessages.GetMeUnReadMessageBean;
import com.elvetec.newcare.ui.NewHome.HomeFragmentNew;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * "关爱" side of the home tab: message groups about the people the user cares for
 * (GetCareUserUnReadMessage), shown with HomeCareAdapter. Reloads on the local broadcast
 * "HomeCareFlush".
 */
public class HomeCareFragment extends Fragment {

    /** Rows left in the list; HomeCareAdapter counts it down on delete. */
    public static int flag_num = 0;
    /** Unread count of this side (NoReadCount of the unread groups). */
    public static int numCare = 0;
    /** The fragment on screen, for showNullMessage. */
    private static HomeCareFragment current;

    ListView listView;
    TextView nullView;
    Gson gson = new Gson();
    private BroadcastReceiver flushReceiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_care, container, false);
        listView = (ListView) view.findViewById(R.id.home_care_list);
        nullView = (TextView) view.findViewById(R.id.home_care_null);
        current = this;
        flushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                initList();
            }
        };
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(flushReceiver, new IntentFilter("HomeCareFlush"));
        // Rows open screens that read the login user, so the list waits for it (HomeFragmentNew
        // sends HomeCareFlush once it is loaded).
        if (HomeFragmentNew.getLoginUserInfoReturnValue != null) {
            initList();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(flushReceiver);
        if (current == this) {
            current = null;
        }
    }

    /** Shows the empty placeholder instead of the list. */
    public static void showNullMessage() {
        if (current != null && current.listView != null) {
            current.listView.setVisibility(View.GONE);
            current.nullView.setVisibility(View.VISIBLE);
        }
    }

    private void initList() {
        String url = String.format("%s/api/GetCareUserUnReadMessage?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        GetMeUnReadMessage sort = new GetMeUnReadMessage();
        sort.setSc("YOUR_SC_KEY");
        sort.setSv("YOUR_SV_KEY_CARE_UNREAD_MESSAGE");
        sort.setUN(SharedPreference.readUn(getActivity()));
        sort.setAccessToken(SharedPreference.readToken(getActivity()));
        sort.setTS(0);
        request.add("content", gson.toJson(sort));
        InnovationClient.getInstance().post(getActivity(), url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("homecare", new String(responseBody));
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        // An empty ReturnValue may come as "" instead of [].
                        JSONArray array = jsonObject.optJSONArray("ReturnValue");
                        ArrayList<GetMeUnReadMessageBean> list = array == null
                                ? new ArrayList<GetMeUnReadMessageBean>()
                                : gson.<ArrayList<GetMeUnReadMessageBean>>fromJson(array.toString(),
                                new TypeToken<ArrayList<GetMeUnReadMessageBean>>() {
                                }.getType());
                        showList(list);
                    } else {
                        String resultmessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), getActivity());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", getActivity());
            }
        });
    }

    private void showList(ArrayList<GetMeUnReadMessageBean> list) {
        flag_num = list.size();
        numCare = 0;
        for (GetMeUnReadMessageBean bean : list) {
            if (bean.getIsRead() == 1) {
                numCare += bean.getNoReadCount();
            }
        }
        listView.setAdapter(new HomeCareAdapter(list, getActivity()));
        if (list.isEmpty()) {
            showNullMessage();
        } else {
            listView.setVisibility(View.VISIBLE);
            nullView.setVisibility(View.GONE);
        }
        HomeFragmentNew.sendBadge(getActivity());
    }
}
