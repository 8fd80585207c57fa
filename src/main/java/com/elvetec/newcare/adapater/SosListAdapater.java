/*
 * Lists SOS phone numbers and lets the user delete one through a confirmation dialog and a server
 * request. A delete icon is shown only while SosActivity.isadd is true and never for the entry
 * "110"; tapping it calls show, whose yes button calls deletePhone. deletePhone posts the number
 * with the stored token and the current device from PositioningActivty, and on success sends the
 * local broadcast "flushSosList" rather than editing the list itself.
 */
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
import android.widget.TextView;
import android.widget.Toast;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.DeleteDeviceSOSUser;
import com.elvetec.newcare.ui.PositioningActivty;
import com.elvetec.newcare.ui.SosActivity;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SosListAdapater extends BaseAdapter
{
    ArrayList<String> list;
    Context context;
    /**
     * One Gson instance per adapter serialises every delete request.
     */
    Gson gson = new Gson();

    public SosListAdapater(ArrayList<String> list, Context context) {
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
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no state carries over
        // between rows and the icon keeps the layout's default except for 110.
        convertView = View.inflate(context, R.layout.sos_list_item, null);
        ImageView ig = (ImageView) convertView.findViewById(R.id.sos_list_item_ig);
        TextView phone = (TextView) convertView.findViewById(R.id.sos_listitem_tx);
        ImageView delete = (ImageView) convertView.findViewById(R.id.sos_list_item_delete);



          if (SosActivity.isadd) {
              delete.setVisibility(View.VISIBLE);
          }else {
              delete.setVisibility(View.GONE);
          }
        // This runs after the isadd check so that the 110 entry hides its delete icon even in add
        // mode.
        if (list.get(position).equals("110")) {
            ig.setImageResource(R.mipmap.sos_110_03);
            delete.setVisibility(View.GONE);
        }
        phone.setText(list.get(position));

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The clicked row's number is captured by position and passed on for confirmation.
                show(list.get(position));
            }
        });


        return convertView;
    }

    public void deletePhone(final String phone) {

        String url = String.format("%s/api/DeleteDeviceSOSUser?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        DeleteDeviceSOSUser sort = new DeleteDeviceSOSUser();
        sort.setSv("YOUR_SV_KEY");
        sort.setSc("YOUR_SC_KEY");
        sort.setAccessToken(SharedPreference.readToken(context));
        sort.setUN(SharedPreference.readUn(context));
        // When no device info is loaded, the care user and device ids are left unset in the
        // request.
        if (PositioningActivty.getCareUserDeviceInfoResulet != null) {
            sort.setCareUserID(PositioningActivty.getCareUserDeviceInfoResulet.getOwnerUserID());
            sort.setDeviceID(PositioningActivty.getCareUserDeviceInfoResulet.getDeviceID());
        }
        sort.setSOSPhone(phone);
        // The bean is sent as a JSON string in the single form field content.
        String re = gson.toJson(sort);

        request.add("content", re);


        InnovationClient.getInstance().post(context, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("39391", new String(responseBody));

                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    // A ResultMessage of "1000" triggers the flushSosList broadcast, and the
                    // adapter removes nothing itself. Any other value is parsed as a number and
                    // handed to ResultDealWith.resultDeailWith.
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        Intent intent = new Intent("flushSosList");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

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
                // On network failure a log entry is written and a short notice is shown; the list stays as it was.
                android.util.Log.e("weather-result", "请求失败");
                Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
            }
        });

    }
    public void show(final String phone)
    {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // An empty BitmapDrawable replaces the dialog window's default background so only the
        // custom layout is drawn.
        dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
        View view = LayoutInflater.from(context).inflate(R.layout.dialogs, null);
        TextView content = (TextView) view.findViewById(R.id.msg);
        TextView fou = (TextView) view.findViewById(R.id.negative);
        TextView shi = (TextView) view.findViewById(R.id.positive);
        content.setText("是否确认删除");
        fou.setText("否");
        shi.setText("是");

        // Yes dismisses the dialog first, then starts the delete request; no only dismisses it.
        shi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                deletePhone(phone);
            }
        });

        fou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        // The custom layout is set after show because an AlertDialog installs its own content when
        // first shown and would replace a layout set earlier.
        dialog.setContentView(view);//相当于设置布局

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // On a 1080 by 1920 display the dialog becomes 864 by 384 pixels; the int cast truncates
        // fractions.
        params.width = (int) (width * 0.8);//宽度设置屏幕的0.8
        params.height = (int) (height * 0.2);//高度设置为屏幕的0.2
        dialog.getWindow().setAttributes(params);
    }
}
