/*
 * Shows where a cared-for watch device is on a Baidu map, along with its owner's name, photo and
 * battery. onCreate takes the device bean from the intent, binds views and listeners, and then
 * calls initList to fetch device info. If the device state is 1 or 2, that reply fills the header
 * and starts initlists, which fetches the last location and draws one marker through initmap. The
 * refresh button asks the server to refresh the location and then reruns initlists. The static
 * getCareUserDeviceInfoResulet holds the device info that initList stores and that initlists,
 * flushLocatioins and the "other" button read, so initList must succeed before those run;
 * onDestroy clears it.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetCareUserDeviceInfo;
import com.elvetec.newcare.bean.GetCareUserDeviceInfoResulet;
import com.elvetec.newcare.bean.GetCareUserDevicesResuletBean;
import com.elvetec.newcare.bean.GetDeviceLocation;
import com.elvetec.newcare.bean.GetDeviceLocationResulet;
import com.elvetec.newcare.bean.Locationss;
import com.elvetec.newcare.bean.RecordRelationShip;
import com.elvetec.newcare.ui.NewHome.HomeFragmentNew;
import com.elvetec.newcare.util.Config;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the header buttons and the map's marker-click
 * listener, so every tap ends up in onClick or onMarkerClick below.
 */
public class PositioningActivty extends Activity implements View.OnClickListener, BaiduMap.OnMarkerClickListener, InfoWindow.OnInfoWindowClickListener {
    MapView mMapView;
    BaiduMap mBaiduMap;
    Gson gson = new Gson();
    TextView back;
    TextView other;
    TextView named;
    LinearLayout title_lin;
    ImageView header;
    TextView dl;
    ImageView flushLocation;
    ImageView call;
    /**
     * Whether the marker bubble is showing, so that each marker tap flips between showing and
     * hiding it; initmap sets it back to false whenever it redraws the marker.
     */
    boolean infowindowisshow = false;
    /**
     * lat and lng hold the last accepted device coordinates; they stay 0 until a reply with
     * positive coordinates arrives or the handler writes them.
     */
    double lat;
    double lng;
    /**
     * Number that the call button dials; while it is null the call case in onClick does nothing.
     */
    String SIM;
    /**
     * Set in onCreate from the "value" extra; initList reads its DeviceID, so the caller must
     * always pass that extra.
     */
    public static GetCareUserDevicesResuletBean getCareUserDevicesResuletBean;
    /**
     * Refresh overlay; flushLocatioins shows it, and it is hidden five seconds after a location
     * reply or at once when the location request fails.
     */
    LinearLayout flushalert;

    /**
     * Bottom bar, hidden when the logged-in user owns the device.
     */
    LinearLayout belowlin;
    ImageView Leaving_message;
    ImageView positiong_post;
    AlertDialog alert;
    /**
     * binduserid and oweruserid are copied from each successful device-info reply; oweruserid
     * decides whether the bottom bar is hidden and whether a relationship is recorded.
     */
    public static int binduserid;
    public static int oweruserid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Baidu SDK has to be initialized before setContentView, because the layout inflates a
        // MapView.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.positioning);
        getCareUserDevicesResuletBean = (GetCareUserDevicesResuletBean) getIntent().getSerializableExtra("value");
        // Order matters: initView binds the views that initClick attaches listeners to, and
        // initList needs the bean read just above.
        initView();
        initClick();
        initList();

    }


    /*获取用户信息*/
    public static GetCareUserDeviceInfoResulet getCareUserDeviceInfoResulet;

    /**
     * Fetches device info for the device in the intent bean, fills the header from it, and chains
     * to initlists; states other than 1 and 2 open a retry dialog instead.
     */
    private void initList() {

        String url = String.format("%s/api/GetCareUserDeviceInfo?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        GetCareUserDeviceInfo getCareUserDeviceInfo = new GetCareUserDeviceInfo();
        getCareUserDeviceInfo.setSc("YOUR_SC_KEY");
        getCareUserDeviceInfo.setSv("YOUR_SV_DEVICE_INFO");
        getCareUserDeviceInfo.setUN(SharedPreference.readUn(this));
        getCareUserDeviceInfo.setAccessToken(SharedPreference.readToken(this));
        getCareUserDeviceInfo.setDeviceID(getCareUserDevicesResuletBean.getDeviceID());
        // Every request here sends the Gson JSON of its bean as a single form field named
        // "content".
        String re = gson.toJson(getCareUserDeviceInfo);
        request.add("content", re);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("0000", new String(responseBody));
                // The reply may arrive after the user has left; a finishing activity skips all UI
                // work.
                if (PositioningActivty.this.isFinishing()) {
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(new String(responseBody));

                    // "1000" is the success code; any other value is parsed as a number and given
                    // to ResultDealWith, so "1001" becomes 1001.0.
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        getCareUserDeviceInfoResulet = gson.fromJson(jsonObject.getString("ReturnValue"), GetCareUserDeviceInfoResulet.class);
                        binduserid = getCareUserDeviceInfoResulet.getBandingUserID();
                        oweruserid = getCareUserDeviceInfoResulet.getOwnerUserID();
                        // This condition and the next one are complements, so on each reply either
                        // the bar is hidden (own device) or a relationship with the owner is
                        // recorded. Both read HomeFragmentNew's login info, which must already be
                        // loaded.
                        if (oweruserid == HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserID()) {
                            belowlin.setVisibility(View.GONE);
                        }
                        if (HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserID() != oweruserid) {
                            RecordRelationShip(oweruserid);
                        }


                        // Only states 1 and 2 fill the header and load the location; any other
                        // state falls through to the restart dialog.
                        if (getCareUserDeviceInfoResulet.getDeviceState() == 1 || getCareUserDeviceInfoResulet.getDeviceState() == 2) {
                            // The label takes the first non-null, non-empty value among the
                            // owner's Named, Name and Phone; if all are empty, the text is left
                            // unchanged.
                            if (getCareUserDeviceInfoResulet.getOwnerUserNamed() != null && !getCareUserDeviceInfoResulet.getOwnerUserNamed().equals("")) {
                                named.setText(getCareUserDeviceInfoResulet.getOwnerUserNamed());
                            } else {
                                if (getCareUserDeviceInfoResulet.getOwnerUserName() != null && !getCareUserDeviceInfoResulet.getOwnerUserName().equals("")) {
                                    named.setText(getCareUserDeviceInfoResulet.getOwnerUserName());
                                } else {
                                    if (getCareUserDeviceInfoResulet.getOwnerUserPhone() != null && !getCareUserDeviceInfoResulet.getOwnerUserPhone().equals("")) {
                                        named.setText(getCareUserDeviceInfoResulet.getOwnerUserPhone());
                                    }
                                }
                            }
                            if (getCareUserDeviceInfoResulet.getOwnerUserHeadPhoto() != null) {
                                utils.uploadimageview(header, getCareUserDeviceInfoResulet.getOwnerUserHeadPhoto(), "", PositioningActivty.this);
                            }
                            // State 1 shows the battery as a percentage (a battery of 80 gives
                            // "80%"); state 2 shows the power-off label.
                            if (getCareUserDeviceInfoResulet.getDeviceState() == 1) {

                                dl.setText(getCareUserDeviceInfoResulet.getBattery() + "%");
                            } else if (getCareUserDeviceInfoResulet.getDeviceState() == 2) {

                                dl.setText("关机");
                            } else {

                                dl.setText("状态未知");
                            }
                            // A non-null SIM, even an empty one, enables the call button; null
                            // disables it and dims it to 150 of 255.
                            if (getCareUserDeviceInfoResulet.getSIM() != null) {
                                SIM = getCareUserDeviceInfoResulet.getSIM();
                                call.setEnabled(true);
                            } else {
                                call.setEnabled(false);
                                call.setAlpha(150);
                            }
                            // The location request is started only after the device info has been
                            // stored, because initlists reads DeviceID and OwnerUserID from it.
                            initlists();
                        } else {
                            // The dialog cannot be cancelled, so the user has to choose:
                            // "restarted" retries initList, and cancel closes the activity.
                            final AlertDialog dialog = new AlertDialog.Builder(
                                    PositioningActivty.this).create();
                            // 利用layoutInflater获得View
                            dialog.getWindow().setBackgroundDrawable(
                                    new BitmapDrawable());
                            dialog.setCancelable(false);
                            LayoutInflater inflater = LayoutInflater
                                    .from(PositioningActivty.this);
                            View view = inflater.inflate(R.layout.dialogs, null);
                            TextView content = (TextView) view.findViewById(R.id.msg);
                            TextView fou = (TextView) view
                                    .findViewById(R.id.negative);
                            TextView shi = (TextView) view
                                    .findViewById(R.id.positive);
                            content.setText("未获取到手表信息，请尝试重新启动手表");
                            fou.setText("取消");
                            shi.setText("已重启手表");
                            shi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialog.dismiss();
                                    // The retry reruns the whole device-info request, including
                                    // the state check, so the dialog can appear again.
                                    initList();
                                }
                            });
                            fou.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v1) {
                                    dialog.dismiss();
                                    finish();
                                }
                            });
                            // The custom view is set after show(), once the dialog window exists,
                            // so that it replaces the default alert layout.
                            dialog.show();
                            // 设置窗口的内容页面
                            dialog.setContentView(view);
                            WindowManager wm = (WindowManager) PositioningActivty.this
                                    .getSystemService(Context.WINDOW_SERVICE);
                            // The dialog is sized from the display: 80% of the width and 20% of
                            // the height, so a 1080x1920 screen gives 864x384.
                            int width = wm.getDefaultDisplay().getWidth();
                            int height = wm.getDefaultDisplay().getHeight();
                            WindowManager.LayoutParams params = dialog.getWindow()
                                    .getAttributes();
                            // width,height分别是对话框的宽和高
                            params.width = (int) (width * 0.8);
                            params.height = (int) (height * 0.20);
                            dialog.getWindow().setAttributes(params);
                        }
                    } else {
                        String resultmessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), PositioningActivty.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On a network failure only an alert is shown; the header stays empty and no
                // location is requested.
                Log.e("weather-result", "请求失败");
                utils.alert("网络不可用，请检查网络环境", PositioningActivty.this);
            }
        });


    }

    /**
     * Fetches the device's last stored location and draws it. It is called after device info loads
     * and again after every refresh attempt.
     */
    public void initlists() {
        // Guard against redrawing after the user has left, since this is called from network
        // callbacks.
        if (isFinishing()) {
            return;
        }
        String urls = String.format("%s/api/GetDeviceLocation?App=Care", Config.OpenUrl);
        RequestParams requests = new RequestParams();
        GetDeviceLocation getCareUserDeviceInfos = new GetDeviceLocation();
        getCareUserDeviceInfos.setSc("YOUR_SC_KEY");
        getCareUserDeviceInfos.setSv("YOUR_SV_DEVICE_LOCATION");
        getCareUserDeviceInfos.setUN(SharedPreference.readUn(this));
        getCareUserDeviceInfos.setAccessToken(SharedPreference.readToken(this));
        // These two lines need getCareUserDeviceInfoResulet to be non-null; initList sets it and
        // onDestroy clears it.
        getCareUserDeviceInfos.setDeviceID(getCareUserDeviceInfoResulet.getDeviceID());
        getCareUserDeviceInfos.setCareUserID(getCareUserDeviceInfoResulet.getOwnerUserID());
        String res = gson.toJson(getCareUserDeviceInfos);
        requests.add("content", res);

        InnovationClient.getInstance().post(this, urls, requests, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("0000", new String(responseBody));
                if (PositioningActivty.this.isFinishing()) {
                    return;
                }
                // 5秒后隐藏刷新提示
                new Thread() {
                    public void run() {
                        super.run();
                        try {
                            Thread.sleep(5000);
                            dismissalert();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                    }
                }.start();

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(new String(responseBody));

                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        GetDeviceLocationResulet resulet = gson.fromJson(jsonObject.getString("ReturnValue"), GetDeviceLocationResulet.class);
                        // Only positive latitude and longitude are accepted. Zero, negative or
                        // missing coordinates fall back to the fixed point with an empty name and
                        // the current time. In that case lat/lng keep their earlier values (0 on
                        // first load).
                        if (resulet != null && resulet.getLatitudebaidu() > 0 && resulet.getLongitudebaidu() > 0) {

                            lat = resulet.getLatitudebaidu();
                            lng = resulet.getLongitudebaidu();
                            // The fields are updated first; initmap gets the server's place name
                            // and upload time for the marker bubble.
                            initmap(resulet.getLatitudebaidu(), resulet.getLongitudebaidu(), resulet.getLocationName(), resulet.getUploadTime());
                        } else {
                            initmap(39.1246604305, 117.1431250871, "", new Date().getTime());

                        }

                    } else {
                        String resultmessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), PositioningActivty.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                // On failure the overlay is hidden at once instead of after the five-second delay.
                flushalert.setVisibility(View.GONE);
                utils.alert("网络不可用，请检查网络环境", PositioningActivty.this);
            }
        });
    }

    /**
     * Must run after initView, because it attaches listeners to the views bound there.
     */
    private void initClick() {
        back.setOnClickListener(this);
        other.setOnClickListener(this);
        mBaiduMap.setOnMarkerClickListener(this);
        Leaving_message.setOnClickListener(this);
        flushLocation.setOnClickListener(this);
        call.setOnClickListener(this);

    }

    /**
     * Binds the layout views and sets the transparency of the title bar and the post icon.
     */
    private void initView() {
        belowlin = (LinearLayout) findViewById(R.id.bleow_lin);
        Leaving_message = (ImageView) findViewById(R.id.positiong_liuyan);
        back = (TextView) findViewById(R.id.positiong_back);
        other = (TextView) findViewById(R.id.positiong_other);
        named = (TextView) findViewById(R.id.positiong_named);
        dl = (TextView) findViewById(R.id.positiong_dl);
        header = (ImageView) findViewById(R.id.positiong_header);
        title_lin = (LinearLayout) findViewById(R.id.positiong_title_lin);
        // Alpha 200 of 255 leaves the title bar background slightly see-through over the map; the
        // layout must give it a background.
        title_lin.getBackground().setAlpha(200);

        flushLocation = (ImageView) findViewById(R.id.positiong_flush);
        call = (ImageView) findViewById(R.id.positiong_call);
        mMapView = (MapView) findViewById(R.id.bmapView);
        mBaiduMap = mMapView.getMap();
        flushalert = (LinearLayout) findViewById(R.id.postionalert_lins);
        positiong_post = (ImageView) findViewById(R.id.positiong_post);
        positiong_post.setAlpha(150);
    }


    /**
     * Centers the camera on the point at zoom 18, removes any earlier overlays and adds a single
     * marker that carries its bubble text. The parameters lat, lng and named shadow the fields of
     * the same name, so this method never changes those fields.
     */
    private void initmap(double lat, double lng, String named, long time) {
        // 定义地图状态（设置缩放级别）
        LatLng cenpt = new LatLng(lat, lng);

        MapStatus mMapStatus = new MapStatus.Builder().target(cenpt).zoom(18)
                .build();

        // 定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
        MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
                .newMapStatus(mMapStatus);
        // 改变地图状态
        mBaiduMap.setMapStatus(mMapStatusUpdate);
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        LatLng point = new LatLng(lat, lng);
        // 构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(R.mipmap.zb_03);
        // 构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(point).icon(
                bitmap);
        // 在地图上添加Marker，并显示
        mBaiduMap.clear();
        infowindowisshow = false;
        Marker maker = (Marker) mBaiduMap.addOverlay(option);
        Bundle bundle = new Bundle();
        // Bubble text is the name, a blank line and the formatted time; the fallback point's empty
        // name makes the text start with two line breaks.
        bundle.putString("info", named + "\n\n" + utils.LongtoStra(time));
        maker.setExtraInfo(bundle);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids with no case are ignored.
        switch (v.getId()) {
            case R.id.positiong_back:
                finish();
                break;
            case R.id.positiong_other:
                // Passes the static device info, which is still null if the device-info request
                // has not succeeded yet.
                Intent intent = new Intent(this, PositioningotherActivity.class);
                intent.putExtra("bean",
                        getCareUserDeviceInfoResulet);
                startActivity(intent);
                break;
            case R.id.positiong_flush:
                // Refresh needs DeviceID and OwnerUserID from the device info, so it does nothing
                // until that has loaded.
                if (getCareUserDeviceInfoResulet == null) {
                    break;
                }
                flushLocatioins();
                break;
            case R.id.positiong_call:
                if (SIM == null) {
                    break;
                }
                // ACTION_CALL dials immediately instead of opening the dialer, so the app needs
                // the CALL_PHONE permission.
                Intent intents = new Intent(Intent.ACTION_CALL);
                Uri data = Uri.parse("tel:" + SIM);
                intents.setData(data);
                startActivity(intents);
                break;
            case R.id.positiong_liuyan:
                Intent intent1 = new Intent(this, LeavingAMessageActivity.class);
                startActivity(intent1);
                break;

            default:
                break;
        }
    }

    /**
     * Shows the refresh overlay, asks the server to refresh the device location, and then reads it
     * through initlists, which later hides the overlay.
     */
    private void flushLocatioins() {
        flushalert.setVisibility(View.VISIBLE);
        flushalert.getBackground().setAlpha(180);

        String urls = String.format("%s/api/RefreshDeviceLocation?App=Care", Config.OpenUrl);
        RequestParams requests = new RequestParams();
        GetDeviceLocation getCareUserDeviceInfos = new GetDeviceLocation();
        getCareUserDeviceInfos.setSc("YOUR_SC_KEY");
        getCareUserDeviceInfos.setSv("YOUR_SV_REFRESH_LOCATION");
        getCareUserDeviceInfos.setUN(SharedPreference.readUn(this));
        getCareUserDeviceInfos.setAccessToken(SharedPreference.readToken(this));
        getCareUserDeviceInfos.setDeviceID(getCareUserDeviceInfoResulet.getDeviceID());
        getCareUserDeviceInfos.setCareUserID(getCareUserDeviceInfoResulet.getOwnerUserID());
        String res = gson.toJson(getCareUserDeviceInfos);
        requests.add("content", res);

        InnovationClient.getInstance().post(this, urls, requests, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("0000", new String(responseBody));

                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(new String(responseBody));

                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        // A success here only means the refresh was accepted; the new position is
                        // read by a separate initlists request.
                        initlists();
                    } else {
                        String resultmessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), PositioningActivty.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                // Even after a network failure the last stored location is read again, so the map
                // is redrawn and the overlay still gets hidden.
                initlists();
                utils.alert("网络不可用，请检查网络环境", PositioningActivty.this);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The Baidu MapView must get the activity's onDestroy, onResume and onPause calls to
        // manage its own resources.
        mMapView.onDestroy();
        // Clearing the static device info stops a later screen from reusing the data of a device
        // it has not loaded.
        getCareUserDeviceInfoResulet = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Bundle bean = marker.getExtraInfo();
        String info = (String) bean.get("info");
        // 创建InfoWindow展示的view
        TextView button = new TextView(getApplicationContext());
        button.setText(info);
        button.setTextColor(Color.rgb(255, 255, 255));
        button.setPadding(20, 20, 0, 0);
        button.setBackgroundResource(R.drawable.map_bubble_bg);
        // The bubble anchors at the clicked marker's position.
        LatLng pt = marker.getPosition();

        // The y offset of -30 raises the bubble above the marker point.
        InfoWindow mInfoWindow = new InfoWindow(button, pt, -30);

        if (!infowindowisshow) {
            mBaiduMap.showInfoWindow(mInfoWindow);
            infowindowisshow = true;
        } else {
            mBaiduMap.hideInfoWindow();
            infowindowisshow = false;
        }

        return false;
    }

    /**
     * On what == 1 the Locationss coordinates go into lat/lng. The map itself is redrawn at the
     * fixed fallback point.
     */
    Handler hands = new Handler() {
        // The handler is created on the main thread when the activity is built, so handleMessage
        // runs there and can redraw the map; message codes other than 1 are ignored, and for code
        // 1, obj must be a Locationss.
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    Locationss loca = (Locationss) msg.obj;
                    lat = loca.getLat();
                    lng = loca.getLng();
                    Log.e("lat+lng", lat + "---" + lng);
                    initmap(39.1246604305, 117.1431250871, "", new Date().getTime());
                    break;
            }
        }
    };

    @Override
    public void onInfoWindowClick() {

    }

    /**
     * Called from the five-second background thread, so the visibility change is posted to the UI
     * thread.
     */
    public void dismissalert() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                flushalert.setVisibility(View.GONE);
            }
        });

    }

    /*新增亲友关系*/
    private void RecordRelationShip(int careuserid) {
        // Records a relationship between the logged-in user and the device owner careuserid; a
        // success reply changes nothing on screen, and error codes go to ResultDealWith.
        String url = String.format("%s/api/RecordRelationShip?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        RecordRelationShip recordRelationShip = new RecordRelationShip();
        recordRelationShip.setSc("YOUR_SC_KEY");
        recordRelationShip.setSv("YOUR_SV_RECORD_RELATIONSHIP");
        recordRelationShip.setUN(SharedPreference.readUn(this));
        recordRelationShip.setAccessToken(SharedPreference.readToken(this));
        recordRelationShip.setCareUserID(careuserid);
        String re = gson.toJson(recordRelationShip);
        request.add("content", re);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("GetRelationShipUser", new String(responseBody));

                String result = new String(responseBody);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(result);
                    if (jsonObject.getString("ResultMessage").equals("1000")) {

                    } else {
                        String resultMessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultMessage), PositioningActivty.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // Unlike the other requests, a failure here is only logged and shows no alert.
                Log.e("weather-result", "请求失败");
            }
        });

    }
}
