package com.elvetec.newcare.adapater;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetMeUnReadMessages.GetMeUnReadMessageBean;
import com.elvetec.newcare.bean.IgnoreGroupMessage;
import com.elvetec.newcare.ui.HomeCareFragment;
import com.elvetec.newcare.ui.LeavingAMessageActivity;
import com.elvetec.newcare.ui.MyAllInfoListActivity;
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

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are message groups. Tapping marks the group read and opens a screen. Long press offers
 * deletion. Both paths update the static counters HomeFragmentNew.nums and
 * HomeCareFragment.flag_num.
 */
public class HomeCareAdapter extends BaseAdapter {
    private List<GetMeUnReadMessageBean> list;
    private Context context;
    /**
     * Reassigned on every getView call, so it only refers to the row being bound at that moment;
     * the listeners below do not read it.
     */
    private ViewHolder holder;
    private Gson gson = new Gson();

    public HomeCareAdapter(List<GetMeUnReadMessageBean> list, Context context) {

        this.list = list;
        this.context = context;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup viewGroup) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.home_care_item, null);
            holder.linear_all = (LinearLayout) convertView.findViewById(R.id.linear_all);
            holder.care_image = (ImageView) convertView.findViewById(R.id.care_image);
            holder.image_watch = (ImageView) convertView.findViewById(R.id.image_watch);
            holder.un_read_image = (ImageView) convertView.findViewById(R.id.un_read_image);
            holder.un_read_text = (TextView) convertView.findViewById(R.id.un_read_text);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.message = (TextView) convertView.findViewById(R.id.message);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        // Recycled rows carry the previous row's state, so every visible property is set on each
        // bind.
        holder.image_watch.setVisibility(View.VISIBLE);

        holder.image_watch.setBackgroundResource(R.mipmap.watch);
        holder.title.setText(list.get(position).getTitle());
        holder.message.setText(list.get(position).getMessage());


        // getIsRead() == 1 shows an unread marker; group type 11 shows the numeric count, others a
        // plain dot; any other value hides both.
        if (list.get(position).getIsRead() == 1) {
            if (list.get(position).getGroupType() == 11) {
                holder.un_read_text.setVisibility(View.VISIBLE);
                holder.un_read_image.setVisibility(View.GONE);
                String num = String.valueOf(list.get(position).getNoReadCount());
                holder.un_read_text.setText(num);
            } else {
                holder.un_read_text.setVisibility(View.GONE);
                holder.un_read_image.setVisibility(View.VISIBLE);
            }

        } else {
            holder.un_read_text.setVisibility(View.GONE);
            holder.un_read_image.setVisibility(View.GONE);
        }
        // Only null falls back to the default head; any other value, empty included, goes to the
        // image loader.
        if (list.get(position).getDeviceOwnerHeadPhoto() == null) {
            holder.care_image.setImageResource(R.mipmap.defaulthead);
        } else {
            list.get(position).getDeviceOwnerHeadPhoto();
            utils.uploadimageview(holder.care_image, list.get(position).getDeviceOwnerHeadPhoto(), "", context);
        }

        holder.linear_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MarkReadMessage is sent for every tap. For type 11, navigation waits for the
                // VerifyLeavingMessage reply; other types navigate immediately.
                String MessageID = list.get(position).getMessageID();
                MarkReadMessage(MessageID);
                if(list.get(position).getGroupType()==11){
                    isuesd(MessageID,position);
                }else {
                    // Must run before NoReadCount is zeroed below, or nothing would be subtracted.
                    HomeFragmentNew.nums=HomeFragmentNew.nums-list.get(position).getNoReadCount();
                    int GroupType = list.get(position).getGroupType();

                    //跳转查看信息
                    Intent intent = new Intent();
                    intent.putExtra("MessageID", MessageID);
                    intent.putExtra("GroupType", GroupType);
                    intent.putExtra("title", list.get(position).getTitle());
                    // Requires HomeFragmentNew.getLoginUserInfoReturnValue to be set already.
                    intent.putExtra("id",HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserID());
                    intent.setClass(context, MyAllInfoListActivity.class);
                    context.startActivity(intent);
                }
                // Type 11 rows keep their local unread state; only other types are cleared and
                // announced.
                if(list.get(position).getGroupType()!=11){
                    list.get(position).setIsRead(0);
                    list.get(position).setNoReadCount(0);
                    //发送广播去除红点
                    Intent intent2 = new Intent("HomeMeFlush");
                    // HomeMeFlush and HomeCareFlush let other screens refresh their badges.
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
                    Intent intent3 = new Intent("HomeCareFlush");
                    LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);
                }
                notifyDataSetChanged();

            }
        });

        holder.linear_all.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                final AlertDialog dialog = new AlertDialog.Builder(context)
                        .create();
                // An empty BitmapDrawable draws nothing, leaving only the custom layout's own
                // background.
                dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                View views = LayoutInflater.from(context).inflate(
                        R.layout.dialogs, null);
                TextView content = (TextView) views.findViewById(R.id.msg);
                TextView fou = (TextView) views.findViewById(R.id.negative);
                TextView shi = (TextView) views.findViewById(R.id.positive);
                content.setText("您是否删除该条记录？");
                fou.setText("取消删除");
                shi.setText("确定删除");
                shi.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // position was captured at bind time; the count is subtracted before
                        // list.remove, which still reads the item being deleted.
                        String MessageID = list.get(position).getMessageID();
                        HomeFragmentNew.nums = HomeFragmentNew.nums-list.get(position).getNoReadCount();
                        deleteMessage(MessageID);
                        // flag_num counts remaining messages and drops regardless of the server
                        // reply; at 0 the empty placeholder is shown.
                        HomeCareFragment.flag_num = HomeCareFragment.flag_num-1;
                        if(HomeCareFragment.flag_num==0){
                            HomeCareFragment.showNullMessage();
                        }
                        // Its reply broadcasts the badge with nums already reduced above.
                        MarkReadMessage(MessageID);
                        // Later items shift down one index; notifyDataSetChanged rebinds them so
                        // their listeners capture the new positions.
                        list.remove(position);
                        //发送广播去除红点
                        Intent intent2 = new Intent("HomeMeFlush");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
                        Intent intent3 = new Intent("HomeCareFlush");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent3);


                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                fou.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                // Set after show(), once the dialog has built its default layout, so this view
                // replaces it.
                dialog.setContentView(views);

                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);

                int width = wm.getDefaultDisplay().getWidth();
                int height = wm.getDefaultDisplay().getHeight();
                WindowManager.LayoutParams params = dialog.getWindow()
                        .getAttributes(); //获取对话框当前的参数
                // For example, a 1080x1920 screen gives an 864x384 dialog.
                params.width = (int) (width * 0.8); //宽度为屏幕宽度的0.8
                params.height = (int) (height * 0.2); //高度为屏幕高度的0.2
                dialog.getWindow().setAttributes(params);
                return true;
            }
        });
        return convertView;
    }

    /**
     * Posts the request as JSON in the single form field "content". Result 1 is success; otherwise
     * ResultMessage is parsed as a number for ResultDealWith. A non-numeric value throws
     * NumberFormatException, which the JSONException catch does not cover.
     */
    private void deleteMessage(String MessageID) {

        String url = String.format("%s/api/IgnoreGroupMessage?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        IgnoreGroupMessage ignoreGroupMessage = new IgnoreGroupMessage();
        ignoreGroupMessage.setSc("YOUR_SC_KEY");
        ignoreGroupMessage.setSv("YOUR_SV_KEY_IGNORE_GROUP_MESSAGE");
        ignoreGroupMessage.setUN(SharedPreference.readUn(context));
        ignoreGroupMessage.setAccessToken(SharedPreference.readToken(context));
        ignoreGroupMessage.setMessageID(MessageID);
        String re = gson.toJson(ignoreGroupMessage);
        request.add("content", re);
        InnovationClient.getInstance().post(context, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("9889", new String(responseBody));
                Log.e("statusCode_111", statusCode + "");
                // JSON格式字符串
                String resulet = new String(responseBody);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(resulet);
                    Log.e("6556", resulet);

                    if (jsonObject.getInt("Result") == 1) {
                        Log.e("删除成功", "11111");
                        notifyDataSetChanged();
                    } else {
                        String resultmessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", context);
            }
        });
    }


    /**
     * On success, broadcasts the tab badge with nums as it stands when the reply arrives,
     * including decrements made by the click handlers before it.
     */
    private void MarkReadMessage(String MessageID) {
        String url = String.format("%s/api/MarkReadMessage?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        IgnoreGroupMessage ignoreGroupMessage = new IgnoreGroupMessage();
        ignoreGroupMessage.setSc("YOUR_SC_KEY");
        ignoreGroupMessage.setSv("YOUR_SV_KEY_MARK_READ_MESSAGE");
        ignoreGroupMessage.setUN(SharedPreference.readUn(context));
        ignoreGroupMessage.setAccessToken(SharedPreference.readToken(context));
        ignoreGroupMessage.setMessageID(MessageID);
        String re = gson.toJson(ignoreGroupMessage);
        request.add("content", re);
        InnovationClient.getInstance().post(context, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("9889", new String(responseBody));
                Log.e("statusCode_111", statusCode + "");
                // JSON格式字符串
                String resulet = new String(responseBody);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(resulet);
                    Log.e("6556", resulet);

                    if (jsonObject.getInt("Result") == 1) {
                        Log.e("去除红点", "11111");
                        Intent intent4 = new Intent("setTabbarBadgeNotificationKey");
                        intent4.putExtra("nums",HomeFragmentNew.nums);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent4);

                    } else {
                        String resultmessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", context);
            }
        });
    }

    /**
     * Acts only when ResultMessage is "1000"; other codes are ignored without feedback. pos is
     * resolved against the list when the reply arrives.
     */
    private void isuesd(String MessageID, final int pos) {
        String url = String.format("%s/api/VerifyLeavingMessage?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        IgnoreGroupMessage ignoreGroupMessage = new IgnoreGroupMessage();
        ignoreGroupMessage.setSc("YOUR_SC_KEY");
        ignoreGroupMessage.setSv("YOUR_SV_KEY_VERIFY_LEAVING_MESSAGE");
        ignoreGroupMessage.setUN(SharedPreference.readUn(context));
        ignoreGroupMessage.setAccessToken(SharedPreference.readToken(context));
        ignoreGroupMessage.setMessageID(MessageID);
        String re = gson.toJson(ignoreGroupMessage);
        request.add("content", re);
        InnovationClient.getInstance().post(context, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("9889", new String(responseBody));
                Log.e("statusCode_111", statusCode + "");
                // JSON格式字符串
                String resulet = new String(responseBody);
                JSONObject obj = null;
                try {
                    obj = new JSONObject(resulet);
                    if (obj.getString("ResultMessage").equals("1000")) {
                        if (obj.getBoolean("ReturnValue")) {
                            // The count is reduced only when the device still exists; a false
                            // ReturnValue shows an alert and leaves nums unchanged.
                            HomeFragmentNew.nums=HomeFragmentNew.nums-list.get(pos).getNoReadCount();
                            Intent intent1 = new Intent(context, LeavingAMessageActivity.class);
                            intent1.putExtra("deviceida", list.get(pos).getDeviceID());
                            context.startActivity(intent1);
                        } else {
                            utils.alertOk("设备已被删除了～", "哦，知道了", context);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", context);
            }
        });

    }

    /**
     * Row views cached on the row through setTag so recycled rows skip findViewById.
     */
    class ViewHolder {
        ImageView care_image, image_watch;
        TextView title, message;
        ImageView un_read_image;
        TextView un_read_text;
        LinearLayout linear_all;
    }

}
