package com.elvetec.newcare.adapater;

import android.annotation.SuppressLint;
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
import com.elvetec.newcare.ui.HomeMeFragment;
import com.elvetec.newcare.ui.LeavingAMessageActivity;
import com.elvetec.newcare.ui.MainActivity;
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

public class HomeMeAdapter extends BaseAdapter {
    private List<GetMeUnReadMessageBean> list;
    private Context context;
    private ViewHolder holder;
    private Gson gson = new Gson();
    public HomeMeAdapter(List<GetMeUnReadMessageBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            holder=new ViewHolder();
            view = View.inflate(context, R.layout.home_me_item, null);
            holder.linear_all = (LinearLayout) view.findViewById(R.id.linear_all);
            holder.image_sign = (ImageView) view.findViewById(R.id.image_sign);
            holder.image_watch = (ImageView) view.findViewById(R.id.image_watch);
            holder.image_id = (ImageView) view.findViewById(R.id.image_id);
            holder.text_watch = (TextView) view.findViewById(R.id.text_watch);
            holder.text_math = (TextView) view.findViewById(R.id.text_math);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.message = (TextView) view.findViewById(R.id.message);
            view.setTag(holder);
        }else{
            holder= (ViewHolder) view.getTag();
        }
        if (list.get(position).getLogo()==1){
            holder.image_id.setBackgroundResource(R.mipmap.icon_plus);
        }else  if (list.get(position).getLogo()==2){
            holder.image_id.setBackgroundResource(R.mipmap.watch);
        }else  if (list.get(position).getLogo()==3){
            holder.image_id.setBackgroundResource(R.mipmap.icon_movie);
        }else  if (list.get(position).getLogo()==4){
            holder.image_id.setBackgroundResource(R.mipmap.icon_remind);
        }else  if (list.get(position).getLogo()==5){
            holder.image_id.setBackgroundResource(R.mipmap.icon_sign);
        }else  if (list.get(position).getLogo()==6){
            holder.image_id.setBackgroundResource(R.mipmap.icon_jurisdiction);
        }else  if (list.get(position).getLogo()==7){
            holder.image_id.setBackgroundResource(R.mipmap.adddevice_nurse);
        }

        if ("".equals(list.get(position).getDeviceOwnerHeadPhoto())){
            holder.image_watch.setImageResource(R.mipmap.defaulthead);
        }else {
            utils.uploadimageview(holder.image_watch,list.get(position).getDeviceOwnerHeadPhoto(),"",context);
        }
        Log.e("listt",list.get(position).getTitle() );
        String tit=list.get(position).getTitle();
        holder.title.setText(tit);
        Log.e("8585",holder.title.getText().toString() );
        holder.message.setText(list.get(position).getMessage());
        if (list.get(position).getIsRead()==1){
            holder.text_watch.setVisibility(View.VISIBLE);
            holder.text_math.setVisibility(View.GONE);
        }else {
            holder.text_watch.setVisibility(View.GONE);
            holder.text_math.setVisibility(View.GONE);
        }

        holder.linear_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String MessageID=list.get(position).getMessageID();
                HomeFragmentNew.nums-=list.get(position).getNoReadCount();
                MarkReadMessage(MessageID);
                int GroupType=list.get(position).getGroupType();
                if (GroupType==11){
                    isuesd(MessageID,position);
                }else {
                    Intent intent=new Intent();
                    intent.putExtra("MessageID",MessageID);
                    intent.putExtra("GroupType",GroupType);
                    intent.putExtra("title",list.get(position).getTitle());
                    intent.putExtra("id",HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserID());
                    intent.setClass(context,MyAllInfoListActivity.class);
                    context.startActivity(intent);
                }
                list.get(position).setIsRead(0);
                list.get(position).setUnReadCount(0);
                notifyDataSetChanged();
                MainActivity.isfragment=1;
            }
        });

        holder.linear_all.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                final AlertDialog dialog=new AlertDialog.Builder(context).create();    //创建

                dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                View views= LayoutInflater.from(context).inflate(R.layout.dialogs,null);
                TextView content= (TextView) views.findViewById(R.id.msg);
                TextView fou= (TextView) views.findViewById(R.id.negative);
                TextView shi= (TextView) views.findViewById(R.id.positive);
                content.setText("您是否删除该条记录？");
                fou.setText("取消删除");
                shi.setText("确定删除");
                shi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String MessageID=list.get(position).getMessageID();
                        HomeFragmentNew.nums-=list.get(position).getNoReadCount();
                        deleteMessage(MessageID);
                        MarkReadMessage(MessageID);
                        HomeMeFragment.flag_num--;
                        if (HomeMeFragment.flag_num==0){
                            HomeMeFragment.showNullMessage();
                        }
                        list.remove(position);
                        Intent intent=new Intent("HomeMeFlush");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        Intent intent1=new Intent("HomeCareFlush");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                        notifyDataSetChanged();
                        dialog.dismiss();
                    }
                });
                fou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                dialog.setContentView(views);

                WindowManager wm = (WindowManager) context
                        .getSystemService(Context.WINDOW_SERVICE);

                int width = wm.getDefaultDisplay().getWidth();
                int height = wm.getDefaultDisplay().getHeight();
                WindowManager.LayoutParams params =
                        dialog.getWindow().getAttributes();
                params.width=(int)(width* 0.8);
                params.height=(int)(height* 0.2);
                dialog.getWindow().setAttributes(params);
                MainActivity.isfragment=1;
                return true;
            }
        });
        return view;
    }
    private void isuesd(String MessageID, final int pos) {
        String url = String.format("%s/api/VerifyLeavingMessage?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        IgnoreGroupMessage ignoreGroupMessage=new IgnoreGroupMessage();
        ignoreGroupMessage.setSc("YOUR_SC");
        ignoreGroupMessage.setSv("YOUR_SV_VERIFY_LEAVING_MESSAGE");
        ignoreGroupMessage.setUN(SharedPreference.readUn(context));
        ignoreGroupMessage.setAccessToken(SharedPreference.readToken(context));
        ignoreGroupMessage.setMessageID(MessageID);
        String re = gson.toJson(ignoreGroupMessage);
        request.add("content", re);
        InnovationClient.getInstance().post(context, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Log.e("9889", new String(bytes));
                Log.e("statusCode_111", "" + i);
                String resulet = new String(bytes);
                try {
                    JSONObject obj;
                    obj = new JSONObject(resulet);
                    if (obj.getString("ResultMessage").equals("1000")) {
                        if (obj.getBoolean("ReturnValue")) {
                            HomeFragmentNew.nums-=list.get(pos).getNoReadCount();
                            Intent intent=new Intent(context, LeavingAMessageActivity.class);
                            intent.putExtra("deviceida",list.get(pos).getDeviceID());
                            context.startActivity(intent);
                        } else {
                            utils.alertOk("设备已被删除了～","哦，知道了",context);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境",context);
            }
        });
    }
    private void MarkReadMessage(String MessageID) {
        String url = String.format("%s/api/MarkReadMessage?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        IgnoreGroupMessage ignoreGroupMessage=new IgnoreGroupMessage();
        ignoreGroupMessage.setSc("YOUR_SC");
        ignoreGroupMessage.setSv("YOUR_SV_MARK_READ_MESSAGE");
        ignoreGroupMessage.setUN(SharedPreference.readUn(context));
        ignoreGroupMessage.setAccessToken(SharedPreference.readToken(context));
        ignoreGroupMessage.setMessageID(MessageID);
        String re = gson.toJson(ignoreGroupMessage);
        request.add("content", re);
        InnovationClient.getInstance().post(context, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Log.e("9889", new String(bytes));
                Log.e("statusCode_111", "" + i);
                String resulet = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(resulet);
                    Log.e("6556", resulet);
                    int Result = jsonObject.getInt("Result");
                    if (Result == 1) {
                        Intent intent=new Intent("HomeMeFlush");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
                        Intent intent1=new Intent("HomeCareFlush");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent1);
                        Log.e("去除红点","11111" );
                        Intent intent2=new Intent("setTabbarBadgeNotificationKey");
                                intent2.putExtra("nums",HomeFragmentNew.nums);
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent2);
                    } else {
                        String resultmessage = jsonObject.getString("ResultMessage");
                        double v = Double.parseDouble(resultmessage);

                        ResultDealWith.resultDeailWith(v, context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境",context);
            }
        });
    }
    private void deleteMessage(String MessageID) {
        String url = String.format("%s/api/IgnoreGroupMessage?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        IgnoreGroupMessage ignoreGroupMessage=new IgnoreGroupMessage();
        ignoreGroupMessage.setSc("YOUR_SC");
        ignoreGroupMessage.setSv("YOUR_SV_IGNORE_GROUP_MESSAGE");
        ignoreGroupMessage.setUN(SharedPreference.readUn(context));
        ignoreGroupMessage.setAccessToken(SharedPreference.readToken(context));
        ignoreGroupMessage.setMessageID(MessageID);
        String re = gson.toJson(ignoreGroupMessage);
        request.add("content", re);
        InnovationClient.getInstance().post(context, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Log.e("9889", new String(bytes));
                Log.e("statusCode_111", "" + i);
                String resulet = new String(bytes);
                try {
                    JSONObject jsonObject = new JSONObject(resulet);
                    Log.e("6556", resulet);
                    int Result = jsonObject.getInt("Result");
                    if (Result == 1) {

                        Log.e("删除成功","11111" );

                    } else {
                        String resultmessage = jsonObject.getString("ResultMessage");
                        double v = Double.parseDouble(resultmessage);

                        ResultDealWith.resultDeailWith(v, context);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境",context);
            }
        });
    }

    class ViewHolder {
        LinearLayout linear_all;
        ImageView image_sign;
        ImageView image_watch;
        ImageView image_id;
        TextView text_watch;
        TextView text_math;
        TextView title;
        TextView message;
    }
}
