/*
 * Drives the home tab from three chained requests. onCreateView builds the views, registers a
 * local receiver and calls initList. initList posts GetLoginUserInfo and, on its success branch,
 * stores the static login user, starts initCareUsers and initAddRequests side by side, and
 * broadcasts HomeCareFlush and HomeMeFlush to the two child fragments. The care-user grid is
 * written to the local dao on each successful load and read back from it when a request fails.
 * initList runs again from the receiver's refresh actions and from onResume when
 * MainActivity.isfragment is 1.
 */
package com.elvetec.newcare.ui.NewHome;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.CareMailListAdapter;
import com.elvetec.newcare.bean.GetLoginUserInfo;
import com.elvetec.newcare.bean.GetLoginUserInfoReturnValue;
import com.elvetec.newcare.bean.GetRelationShipUsers.GetRelationShipUserRequest;
import com.elvetec.newcare.bean.ListReturnValue;
import com.elvetec.newcare.bean.NeedDisposeAddRequest;
import com.elvetec.newcare.bean.NeedDisposeAddRequests;
import com.elvetec.newcare.bean.RequestUrl;
import com.elvetec.newcare.sql.dao;
import com.elvetec.newcare.sql.daoImplmes;
import com.elvetec.newcare.ui.AuthenticationMessageActivity;
import com.elvetec.newcare.ui.HomeCareFragment;
import com.elvetec.newcare.ui.HomeMeFragment;
import com.elvetec.newcare.ui.MainActivity;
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

import java.util.ArrayList;
import java.util.List;

/**
 * Home tab: the logged-in user and the people they care for (grid), the bar of care requests
 * waiting for an answer, and the two message sides ("关爱" HomeCareFragment, "我的"
 * HomeMeFragment). The login user is loaded first; the rest only after it, because the screens
 * opened from here read getLoginUserInfoReturnValue.
 */
public class HomeFragmentNew extends Fragment implements View.OnClickListener {

    /** The logged-in user (GetLoginUserInfo); null until the first reply. */
    public static GetLoginUserInfoReturnValue getLoginUserInfoReturnValue;
    /** Unread messages of both sides; the adapters count it down as groups are read. */
    public static int nums = 0;
    /** Care requests waiting for the user (GetNeedDisposeAddRequest). */
    public static int Me_add = 0;

    /** Name of the grid entry that opens the list of cared-for people (CareMailListAdapter). */
    private static final String CARE_LIST_ENTRY = "我关爱的人";

    TextView title, addRequestText, tabCare, tabMe;
    GridView grid;
    LinearLayout addRequest;
    HomeCareFragment careFragment;
    HomeMeFragment meFragment;
    /** Raw GetNeedDisposeAddRequest reply, handed to AuthenticationMessageActivity as "addlist". */
    String addlist;
    Gson gson = new Gson();
    dao dao;
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so it lives as long as the
     * view it updates.
     */
    private HomeReceiver receiver;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home_new, container, false);
        // The helper behind it is a process-wide singleton, so it gets the application context.
        dao = new daoImplmes(getActivity().getApplicationContext());
        // initView must run before initClick, which attaches listeners to the views that initView
        // finds.
        initView(view);
        initClick();
        receiver = new HomeReceiver();
        // setHomeTitle only rewrites the title; setnotifylist and notifymessagekey both rerun
        // initList.
        IntentFilter filter = new IntentFilter("setHomeTitle");
        filter.addAction("setnotifylist");
        filter.addAction("notifymessagekey");
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(receiver, filter);
        // Every new view starts a full reload, beginning with the login user.
        initList();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set by the screens opened from here; reload what they may have changed.
        if (MainActivity.isfragment == 1) {
            // Cleared before reloading, so one flag set causes one reload rather than one per
            // resume.
            MainActivity.isfragment = 0;
            initList();
        }
    }

    private void initView(View view) {
        title = (TextView) view.findViewById(R.id.home_title);
        grid = (GridView) view.findViewById(R.id.home_care_grid);
        addRequest = (LinearLayout) view.findViewById(R.id.home_add_request);
        addRequestText = (TextView) view.findViewById(R.id.home_add_request_text);
        tabCare = (TextView) view.findViewById(R.id.home_tab_care);
        tabMe = (TextView) view.findViewById(R.id.home_tab_me);
        // After the fragment is recreated, the child manager already holds both children by tag.
        // Reusing them keeps a second pair out of home_message_content, and their shown or hidden
        // state stays as restored.
        careFragment = (HomeCareFragment) getChildFragmentManager().findFragmentByTag("homeCare");
        meFragment = (HomeMeFragment) getChildFragmentManager().findFragmentByTag("homeMe");
        if (careFragment != null && meFragment != null) {
            return;
        }
        careFragment = new HomeCareFragment();
        meFragment = new HomeMeFragment();
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // Both sides share one container and stay added; showing and hiding switches between them,
        // with the care side visible first.
        ft.add(R.id.home_message_content, careFragment, "homeCare");
        ft.add(R.id.home_message_content, meFragment, "homeMe");
        ft.hide(meFragment);
        ft.commit();
    }

    private void initClick() {
        addRequest.setOnClickListener(this);
        tabCare.setOnClickListener(this);
        tabMe.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.home_add_request:
                Intent intent = new Intent(getActivity(), AuthenticationMessageActivity.class);
                // addlist is set only when initAddRequests counts at least one waiting request,
                // the same case that makes this bar visible.
                intent.putExtra("addlist", addlist);
                startActivity(intent);
                break;
            case R.id.home_tab_care:
                showTab(true);
                break;
            case R.id.home_tab_me:
                showTab(false);
                break;
            default:
                break;
        }
    }

    /**
     * Uses show and hide rather than replace, so each side keeps its loaded state; the selected
     * tab turns red and the other gray.
     */
    private void showTab(boolean care) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.show(care ? careFragment : meFragment);
        ft.hide(care ? meFragment : careFragment);
        ft.commit();
        tabCare.setTextColor(care ? Color.RED : Color.GRAY);
        tabMe.setTextColor(care ? Color.GRAY : Color.RED);
    }

    /** nums = both sides' unread counts, sent to MainActivity's tab badge. */
    public static void sendBadge(Context context) {
        // Callers pass getActivity(), which is null once the fragment is detached.
        if (context == null) {
            return;
        }
        // Recomputed from both sides' static counts on each call: numCare 3 and numMe 2 broadcast
        // nums 5. Me_add is not part of the sum.
        nums = HomeCareFragment.numCare + HomeMeFragment.numMe;
        Intent intent = new Intent("setTabbarBadgeNotificationKey");
        intent.putExtra("nums", nums);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /** GetLoginUserInfo first; on success the grid, the care requests and both message sides. */
    private void initList() {
        // Built from Config.OpenUrl with App=Care; the other two requests take their URLs from
        // RequestUrl.
        String url = String.format("%s/api/GetLoginUserInfo?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        // Every request here sends one form field, content, holding the JSON of a fresh
        // loginRequest().
        request.add("content", gson.toJson(loginRequest()));
        InnovationClient.getInstance().post(getActivity(), url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("homelogin", new String(responseBody));
                // The reply can arrive after the fragment is detached; without this guard
                // getActivity() would be null and the views stale.
                if (!isAdded()) {
                    return;
                }
                String returnvalue = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(returnvalue);
                    // Only ResultMessage "1000" takes the data branch; any other value is parsed
                    // as a number and handed to ResultDealWith.
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        GetLoginUserInfo getLoginUserInfo = gson.fromJson(returnvalue, GetLoginUserInfo.class);
                        // Stored before the follow-up requests start, because selfEntry reads it
                        // when initCareUsers gets its reply.
                        getLoginUserInfoReturnValue = getLoginUserInfo.getReturnValue();
                        // The two follow-up requests run independently; either can fail without
                        // affecting the other.
                        initCareUsers();
                        initAddRequests();
                        // The message sides load now that the login user is known.
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("HomeCareFlush"));
                        LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(new Intent("HomeMeFlush"));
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
                if (!isAdded()) {
                    return;
                }
                // A failed login lookup still shows the last stored grid, if there is one.
                showCachedCareUsers();
                utils.alert("网络不可用，请检查网络环境", getActivity());
            }
        });
    }

    /** Grid: the user first, then the cared-for people (GetRelationShipUser), then the list entry. */
    private void initCareUsers() {
        RequestParams request = new RequestParams();
        request.add("content", gson.toJson(loginRequest()));
        InnovationClient.getInstance().post(getActivity(), RequestUrl.getGetRelationShipUser(), request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("homecareusers", new String(responseBody));
                if (!isAdded()) {
                    return;
                }
                String returnvalue = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(returnvalue);
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        // Grid order is the user at position 0, then the cared-for people, then
                        // the list entry. With two people cared for, the list has four items and
                        // the entry sits at index 3.
                        List<ListReturnValue> list = new ArrayList<ListReturnValue>();
                        list.add(selfEntry());
                        // When ReturnValue is missing or not an array, only the user and the list
                        // entry are shown.
                        if (jsonObject.optJSONArray("ReturnValue") != null) {
                            GetRelationShipUserRequest users = gson.fromJson(returnvalue, GetRelationShipUserRequest.class);
                            list.addAll(users.getReturnValue());
                        }
                        ListReturnValue more = new ListReturnValue();
                        more.setCareUserRealName(CARE_LIST_ENTRY);
                        more.setReplacer(false);
                        list.add(more);
                        // The last list shown is kept for when the network is down.
                        dao.deleteAll();
                        dao.insert(list);
                        // The grid is filled only on this success branch; a result error leaves
                        // the previous adapter in place.
                        grid.setAdapter(new CareMailListAdapter(list, getActivity()));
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
                if (!isAdded()) {
                    return;
                }
                // Same fallback as initList's failure: the cached grid, then the network alert.
                showCachedCareUsers();
                utils.alert("网络不可用，请检查网络环境", getActivity());
            }
        });
    }

    /** The bar "N 条新的关爱申请" when care requests wait (GetNeedDisposeAddRequest). */
    private void initAddRequests() {
        RequestParams request = new RequestParams();
        request.add("content", gson.toJson(loginRequest()));
        InnovationClient.getInstance().post(getActivity(), RequestUrl.getGetNeedDisposeAddRequest(), request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("homeaddrequest", new String(responseBody));
                if (!isAdded()) {
                    return;
                }
                String returnvalue = new String(responseBody);
                try {
                    JSONObject jsonObject = new JSONObject(returnvalue);
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        // A missing or non-array ReturnValue counts as zero waiting requests;
                        // three requests set the bar to "3 条新的关爱申请".
                        NeedDisposeAddRequests requests = jsonObject.optJSONArray("ReturnValue") == null
                                ? null : gson.fromJson(returnvalue, NeedDisposeAddRequests.class);
                        Me_add = requests == null ? 0 : requests.getReturnValue().size();
                        if (Me_add > 0) {
                            // The whole reply string is kept, not just the array, and
                            // AuthenticationMessageActivity receives it as is.
                            addlist = returnvalue;
                            addRequestText.setText(Me_add + " 条新的关爱申请");
                            addRequest.setVisibility(View.VISIBLE);
                        } else {
                            addRequest.setVisibility(View.GONE);
                        }
                        // Broadcasts the badge after Me_add is updated; the count itself comes
                        // from the two message sides.
                        sendBadge(getActivity());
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
                // On failure the bar, Me_add and addlist keep their previous values.
                Log.e("weather-result", "请求失败");
            }
        });
    }

    /** The user's own grid entry; CareMailListAdapter opens position 0 as the user's own page. */
    private ListReturnValue selfEntry() {
        // Reads the static login user, so it must run only after initList's success branch has set
        // it, as initCareUsers' reply does.
        ListReturnValue self = new ListReturnValue();
        self.setCareUserID(getLoginUserInfoReturnValue.getLoginUserID());
        self.setCareUserRealName(getLoginUserInfoReturnValue.getLoginUserRealName());
        self.setCareUserPhone(getLoginUserInfoReturnValue.getLoginUserPhone());
        self.setCareUserHeadPhoto(getLoginUserInfoReturnValue.getLoginUserHeadPhoto());
        self.setReplacer(false);
        return self;
    }

    /** The grid as last stored (sql CareUser). */
    private void showCachedCareUsers() {
        List<ListReturnValue> list = dao.selecteAll();
        for (ListReturnValue user : list) {
            // the cache writes a missing photo as the text "null"
            if ("null".equals(user.getCareUserHeadPhoto())) {
                user.setCareUserHeadPhoto(null);
            }
        }
        // An empty cache leaves whatever adapter the grid already has.
        if (!list.isEmpty()) {
            grid.setAdapter(new CareMailListAdapter(list, getActivity()));
        }
    }

    /**
     * Built anew on each call, so the UN and token are read from SharedPreference at the time of
     * each request.
     */
    private NeedDisposeAddRequest loginRequest() {
        NeedDisposeAddRequest sort = new NeedDisposeAddRequest();
        sort.setSv("YOUR_SV_KEY");
        sort.setSc("YOUR_SC_KEY");
        sort.setUN(SharedPreference.readUn(getActivity()));
        sort.setAccessToken(SharedPreference.readToken(getActivity()));
        return sort;
    }

    /**
     * LocalBroadcastManager delivers on the main thread, so the views can be updated directly
     * here.
     */
    private class HomeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("setHomeTitle".equals(intent.getAction())) {
                int num = intent.getIntExtra("param", 0);
                // A count of 3 shows "消息(3)"; zero or a missing extra shows "消息".
                title.setText(num > 0 ? "消息(" + num + ")" : "消息");
            } else {
                // setnotifylist / notifymessagekey: people or requests changed
                initList();
            }
        }
    }
}
