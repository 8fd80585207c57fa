/*
 * Shows pending care requests as list rows and lets the user approve them. getView builds each row
 * from the request data. The row's button posts an approval as Gson JSON in a single form field. A
 * "1000" result sends two local refresh broadcasts and shows a confirmation dialog that finishes
 * the hosting Activity, and other results go to ResultDealWith. The Context passed in must be an
 * Activity, because the success path casts it to one.
 */
package com.elvetec.newcare.adapater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.DisposeAddRequest;
import com.elvetec.newcare.bean.NeedDisposereturnValue;
import com.elvetec.newcare.ui.MainActivity;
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

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthenticationMessageAdapater extends BaseAdapter {

    /**
     * Holds the caller's list by reference; getCount, getItem and every click handler read it
     * directly by position.
     */
    ArrayList<NeedDisposereturnValue> ReturnValue;
    /**
     * Used to inflate rows, load images, read stored credentials, send broadcasts and build the
     * dialog; the success dialog casts it to Activity.
     */
    Context c;
    Gson gson = new Gson();

    public AuthenticationMessageAdapater(ArrayList<NeedDisposereturnValue> Value, Context c) {
        this.ReturnValue = Value;
        this.c = c;

    }

    @Override
    public int getCount() {
        return ReturnValue.size();
    }

    @Override
    public Object getItem(int position) {
        return ReturnValue.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so every bind inflates a new row; no text or listener from an
        // earlier row can carry over, at the cost of one inflation per call.
        View view = View.inflate(c, R.layout.authentication_message_listitem, null);
        ImageView touxiang = (ImageView) view.findViewById(R.id.authentication_item_image);
        TextView name = (TextView) view.findViewById(R.id.authentication_item_name);
        TextView message = (TextView) view.findViewById(R.id.authentication_item_message);
        TextView btn = (TextView) view.findViewById(R.id.authentication_item_btn);
        TextView who = (TextView) view.findViewById(R.id.authentication_item_who);
        // Prefers the requester's real name and falls back to the phone number only when the name
        // is null; an empty name is shown as it is.
        if (ReturnValue.get(position).getAddUserRealName() != null) {
            name.setText(ReturnValue.get(position).getAddUserRealName());
        } else
            name.setText(ReturnValue.get(position).getAddUserPhone());
        if (ReturnValue.get(position).getAddMessage() != null) {
            message.setText(ReturnValue.get(position).getAddMessage());
        }
        if (ReturnValue.get(position).getAddUserHeadPhoto() != null) {
            utils.uploadimageview(touxiang, ReturnValue.get(position).getAddUserHeadPhoto(), "", c);
        }
        // When the request is for someone other than the logged-in user, the row names that person
        // and relabels the button; otherwise both views keep their layout defaults.
        if (ReturnValue.get(position).getCareUserID() != HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserID()) {
            if (ReturnValue.get(position).getCareUserRealName() != null) {
                who.setText("申请关爱" + ReturnValue.get(position).getCareUserRealName());
            } else {
                who.setText("申请关爱" + ReturnValue.get(position).getCareUserPhone());
            }
            btn.setText("代替同意");

        }

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built at click time from Config.OpenUrl, so the current configured host is used.
                final String url = String.format(
                        "%s/api/DisposeAddRequest?App=Care",
                        Config.OpenUrl);
                RequestParams request = new RequestParams();
                DisposeAddRequest disposeAddRequest = new DisposeAddRequest();
                disposeAddRequest.setSc("SC_PLACEHOLDER");
                disposeAddRequest.setSv("SV_PLACEHOLDER");
                // The user name and access token are read from SharedPreference on each click, so
                // a token stored after the row was drawn is still used.
                disposeAddRequest.setUN(SharedPreference.readUn(c));
                disposeAddRequest.setAccessToken(SharedPreference.readToken(c));
                disposeAddRequest.setAddUserID(ReturnValue.get(position).getAddUserID());
                disposeAddRequest.setCareUserID(ReturnValue.get(position).getCareUserID());
                // Result 1 with all four permission flags set to true, so this button always
                // approves with every permission granted; there is no decline path here.
                disposeAddRequest.setDisResult(1);
                disposeAddRequest.setEditMyInfo(true);
                disposeAddRequest.setViewMyDevice(true);
                disposeAddRequest.setEditMyRemind(true);
                disposeAddRequest.setViewMyHealthData(true);
                // The whole request object is serialized once and sent as the single form field
                // "content".
                String res = gson.toJson(disposeAddRequest);
                request.add("content", res);
                InnovationClient.getInstance().post(c, url, request, new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        Log.e("5555", new String(responseBody));
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(new String(responseBody));
                            // getString throws JSONException when ResultMessage is missing; the
                            // catch below only prints the trace, so the user sees nothing in that
                            // case.
                            if (jsonObject.getString("ResultMessage").equals("1000")) {
                                Intent intent = new Intent("flushcareuser");
                                LocalBroadcastManager.getInstance(c).sendBroadcast(intent);
                                Intent intent1 = new Intent("HomeMeFlush");
                                LocalBroadcastManager.getInstance(c).sendBroadcast(intent1);
                                // The dialog is created from the adapter's Context, so it appears
                                // over the Activity that hosts this list.
                                final android.support.v7.app.AlertDialog alert = new android.support.v7.app.AlertDialog.Builder(c).create();
                                alert.getWindow().setBackgroundDrawable(new BitmapDrawable());
                                View view = LayoutInflater.from(c).inflate(R.layout.ysalert, null);
                                TextView content = (TextView) view.findViewById(R.id.msg_content_alertsys);
                                TextView hao = (TextView) view.findViewById(R.id.msg_positive_alertsys);
                                hao.setText("好，我知道了");
                                hao.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Sets the static flag to 1, then closes the dialog and
                                        // finishes the host Activity.
                                        MainActivity.isfragment = 1;
                                        alert.dismiss();
                                        Activity activity = (Activity) c;
                                        activity.finish();
                                    }
                                });
                                content.setText("您已同意此申请，可以在关爱我的人中找到TA哦~");
                                alert.setView(view);
                                alert.show();
                                // The size is applied after show(): 70% of the display width and
                                // 20% of its height, e.g. a 1080x1920 display gives 756x384.
                                WindowManager wm = (WindowManager) c.getSystemService(Context.WINDOW_SERVICE);
                                int width = wm.getDefaultDisplay().getWidth();
                                int heigh = wm.getDefaultDisplay().getHeight();
                                WindowManager.LayoutParams params = alert.getWindow().getAttributes();
                                params.width = (int) (width * 0.7);
                                params.height = (int) (heigh * 0.2);
                                alert.getWindow().setAttributes(params);

                            } else {
                                // Any other result is parsed as a number for ResultDealWith; a
                                // non-numeric message would throw NumberFormatException, which the
                                // JSONException catch does not handle.
                                String resultmessage = jsonObject.getString("ResultMessage");
                                ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage),c);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        Log.e("weather-result", "请求失败");
                        utils.alert("网络不可用，请检查网络环境", c);
                    }
                });
            }
        });
        return view;
    }

}
