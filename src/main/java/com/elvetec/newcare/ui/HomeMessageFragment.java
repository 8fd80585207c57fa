/*
 * Loads, counts and shows the unread message groups for one side of the home tab. Each subclass
 * passes its layout ids, broadcast action, endpoint and keys through the constructor, and supplies
 * the adapter and the place to keep the counts. onCreateView registers the fragment in a per-class
 * map and registers a local-broadcast receiver, then starts a load once the login user is known.
 * initList posts the request, and a good reply goes to showList, which totals the unread count,
 * calls counted, sets the adapter, switches between list and placeholder, and refreshes the badge.
 * onDestroyView undoes both registrations.
 */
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elvetec.newcare.bean.GetMeUnReadMessage;
import com.elvetec.newcare.bean.GetMeUnReadMessages.GetMeUnReadMessageBean;
import com.elvetec.newcare.ui.NewHome.HomeFragmentNew;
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
import java.util.HashMap;
import java.util.Map;

/**
 * What the two message sides of the home tab share: a list of unread message groups
 * (GetMeUnReadMessageBean) loaded from one endpoint, with an empty placeholder, reloaded on a
 * local broadcast.
 */
abstract class HomeMessageFragment extends Fragment {

    /** The fragment on screen of each side, for showNullMessage. */
    private static final Map<Class<?>, HomeMessageFragment> current = new HashMap<Class<?>, HomeMessageFragment>();

    /**
     * These are fixed per side by the subclass constructor; sv is sent in every request and logTag
     * labels the logged reply.
     */
    private final int layout, listId, nullId;
    private final String action, url, sv, logTag;

    ListView listView;
    TextView nullView;
    Gson gson = new Gson();
    private BroadcastReceiver flushReceiver;

    HomeMessageFragment(int layout, int listId, int nullId, String action, String url, String sv, String logTag) {
        this.layout = layout;
        this.listId = listId;
        this.nullId = nullId;
        this.action = action;
        this.url = url;
        this.sv = sv;
        this.logTag = logTag;
    }

    /** The side's adapter over the loaded groups. */
    abstract ListAdapter adapter(ArrayList<GetMeUnReadMessageBean> list);

    /** Keeps the side's row count and unread count. */
    abstract void counted(int rows, int unread);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(layout, container, false);
        listView = (ListView) view.findViewById(listId);
        nullView = (TextView) view.findViewById(nullId);
        // This replaces any earlier fragment of the same class, so the static showNullMessage
        // reaches the fragment whose view was made last.
        current.put(getClass(), this);
        flushReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                initList();
            }
        };
        // The receiver is registered here and unregistered in onDestroyView, so a flush broadcast
        // reloads the list only while this view exists.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(flushReceiver, new IntentFilter(action));
        // Rows open screens that read the login user, so the list waits for it (HomeFragmentNew
        // sends the flush broadcast once it is loaded).
        if (HomeFragmentNew.getLoginUserInfoReturnValue != null) {
            initList();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(flushReceiver);
        // The entry is removed only if it is still this instance, because a newer fragment of the
        // same class may already have put itself in the map, and removing that one would leave
        // showNullMessage with nothing to act on.
        if (current.get(getClass()) == this) {
            current.remove(getClass());
        }
    }

    /** Shows the empty placeholder instead of the list of the side's fragment on screen. */
    static void showNullMessage(Class<? extends HomeMessageFragment> side) {
        HomeMessageFragment shown = current.get(side);
        // listView is null until onCreateView has run, and nullView is set in the same step, so
        // checking listView covers both.
        if (shown != null && shown.listView != null) {
            shown.listView.setVisibility(View.GONE);
            shown.nullView.setVisibility(View.VISIBLE);
        }
    }

    private void initList() {
        RequestParams request = new RequestParams();
        GetMeUnReadMessage sort = new GetMeUnReadMessage();
        sort.setSc("YOUR_SC_KEY");
        sort.setSv(sv);
        sort.setUN(SharedPreference.readUn(getActivity()));
        sort.setAccessToken(SharedPreference.readToken(getActivity()));
        sort.setTS(0);
        request.add("content", gson.toJson(sort));
        InnovationClient.getInstance().post(getActivity(), url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e(logTag, new String(responseBody));
                // The reply can arrive after the fragment has left its activity, when getActivity
                // returns null and the views are gone, so the reply is logged and then dropped.
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    // Only ResultMessage "1000" counts as success; any other code is parsed as a
                    // number and handed to ResultDealWith.
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        // An empty ReturnValue may come as "" instead of [].
                        JSONArray array = jsonObject.optJSONArray("ReturnValue");
                        // optJSONArray returns null for a value that is not an array, such as "",
                        // and that case becomes an empty list, which shows the placeholder.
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
        int unread = 0;
        // Only groups with IsRead 1 add their NoReadCount; for example, groups (IsRead 1,
        // NoReadCount 3), (0, 5) and (1, 2) give rows 3 and unread 5.
        for (GetMeUnReadMessageBean bean : list) {
            if (bean.getIsRead() == 1) {
                unread += bean.getNoReadCount();
            }
        }
        // The subclass keeps both counts in its statics, and the row count is the number its
        // adapter counts down on delete.
        counted(list.size(), unread);
        listView.setAdapter(adapter(list));
        if (list.isEmpty()) {
            showNullMessage(getClass());
        } else {
            listView.setVisibility(View.VISIBLE);
            nullView.setVisibility(View.GONE);
        }
        // This runs for both empty and non-empty results, after the counts have been updated.
        HomeFragmentNew.sendBadge(getActivity());
    }
}
