/*
 * Base activity that starts the GlnkClient SDK and records the phone's Wi-Fi IP in onCreate, then
 * binds either GooLinkService2 or RTSPService on request. When a service connects, the activity
 * registers itself as that service's ChannelListener and keeps the binder as the shared
 * SendDataListener. setBase stamps outgoing SendModel objects with the fixed protocol fields and
 * addresses, so it depends on onCreate having filled wifiIp. errorMessage turns device status
 * codes into display text. The ChannelListener callbacks are empty here, so subclasses override
 * the ones they need; only the connect-type change is stored, in a static field.
 */
package com.elvetec.newcare.goolink.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import com.elvetec.newcare.goolink.Config;
import com.elvetec.newcare.goolink.listener.ChannelListener;
import com.elvetec.newcare.goolink.listener.SendDataListener;
import com.elvetec.newcare.goolink.model.ReceiveModel;
import com.elvetec.newcare.goolink.model.SendModel;
import com.elvetec.newcare.goolink.service.BaseService;
import com.elvetec.newcare.goolink.service.GooLinkService2;
import com.elvetec.newcare.goolink.service.RTSPService;
import com.elvetec.newcare.goolink.util.AppUtil;
import com.elvetec.newcare.goolink.util.NetManager;

import glnk.client.GlnkClient;
import glnk.rt.MyRuntime;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public abstract class BaseConnectActivity extends Activity implements ChannelListener {
    private static final String TAG = "BaseConnectActivity";

    protected final int GOOLINK = 0;
    protected final int RTSP = 1;
    protected final int CONNECT = 3;

    /**
     * Static, so every instance shares it. It stays -1 until onConnectTypeChanged runs.
     */
    public static int connectType = -1;
    protected static int isControl = -1;
    protected static int IsHaveSDCard = -1;

    /**
     * Sent as the client port (1001) in setBase, next to wifiIp.
     */
    protected int clientPort = 1000 + 1;
    protected int channelId = 1;
    protected int mark = 1;
    protected String id = "1.0";
    /**
     * Stays empty if MyRuntime reports no support, because onCreate then skips the IP lookup.
     */
    protected String wifiIp = "";
    protected String content = "";

    /**
     * Static and overwritten by whichever service connected last, so a GooLink binding and a
     * socket binding replace each other's listener.
     */
    protected static SendDataListener sendDataListener;

    protected RTSPService rtspService = null;
    protected GooLinkService2 goolinkService = null;

    /**
     * These flags guard unbindService, which throws IllegalArgumentException for a connection that
     * was never bound.
     */
    protected boolean isSocketBind = false;
    protected boolean isGooLinkBind = false;
    protected String token = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e("7885","999999");
        // On an unsupported phone only a toast is shown; the SDK is not initialised and wifiIp
        // keeps its empty default.
        if (!MyRuntime.supported()) {
            Toast.makeText(this, "GooLink暂不支持的手机", Toast.LENGTH_SHORT).show();
        } else
        {
            Log.e("7885","8888888");
        GlnkClient gClient = GlnkClient.getInstance();

              // The date argument is the current time in the default locale pattern, and each
              // onCreate passes a fresh random UUID.
              SimpleDateFormat   mSimpleDateFormat = new SimpleDateFormat();
		/*
		 * 初始化SDK
		 */
            gClient.init(getApplication(), AppUtil.getAppName(this),
                    mSimpleDateFormat.format(new Date()), UUID.randomUUID().toString(),
                    AppUtil.getVersionCode(this),
                    1);
        gClient.setStatusAutoUpdate(true);

        // The key is masked: an empty key logs as empty and any other key logs as ***.
        Log.e(TAG, "goolink app key::" + (Config.goolink_app_key.isEmpty() ? "" : "***"));

		/*
		 * 设置app key
		 */
            gClient.setAppKey(Config.goolink_app_key);

            // The start result is only logged; onCreate continues whatever value it returns.
            int re = gClient.start();
        Log.e(TAG, "GlnkClient.start() result:::" + re);
    /*
		 * 获取WiFi Ip地址
		 */
        wifiIp = NetManager.getWifiIp(this);
        Log.e(TAG, "=====重新连接,获取到手机目前的IP:::"+wifiIp);
    }}

    /**
     * On disconnect only the service reference is cleared; isGooLinkBind stays true, so
     * unbindGooLinkService still releases the binding.
     */
    private ServiceConnection connGoolink = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            goolinkService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.e("BaseConnectActivity", "goolink onServiceConnected ");
            // The binder must be a BaseService.BaseIBinder whose service is a GooLinkService2;
            // otherwise the cast throws ClassCastException.
            goolinkService = (GooLinkService2) ((BaseService.BaseIBinder) service).getService();
            goolinkService.addChannelListener(BaseConnectActivity.this);
            // The same binder object is also cast to SendDataListener, replacing any listener
            // stored from the RTSP service.
            sendDataListener = (SendDataListener) service;
        }
    };
    private ServiceConnection connSocket = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
            rtspService = null;

        }
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // This mirrors the GooLink connection: it takes the RTSPService, registers this
            // activity and stores the binder as the send listener.
            rtspService = (RTSPService) ((BaseService.BaseIBinder) service).getService();
            rtspService.addChannelListener(BaseConnectActivity.this);
            sendDataListener = (SendDataListener) service;
        }
    };

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the GooLink binding is released here; a binding made with bindSocketService stays
        // until unbindSocketService is called.
        unbindGooLinkService();
    }

    /**
     * 绑定GooLink的服务
     *
     * @param gid GooLink的用户名
     * @param password GooLink的密码
     */
    protected void bindGooLinkService(String gid, String password,String messageKey) {
        Intent mServiceIntent = new Intent(this, GooLinkService2.class);
        mServiceIntent.putExtra("gid", gid);
        mServiceIntent.putExtra("messageKey", messageKey);
        mServiceIntent.putExtra("password", password);
        // BIND_AUTO_CREATE creates the service if needed. A false result means it could not be
        // bound, and that result becomes the flag unbindGooLinkService checks.
        isGooLinkBind = bindService(mServiceIntent, connGoolink, Context.BIND_AUTO_CREATE);
        Log.i(TAG, "gid = [" + gid + "]" +
                "  password = [***]" +
                "  BindResult = [" + isGooLinkBind + "]");
    }

    /**
     * 解绑Goolink服务
     */
    protected void unbindGooLinkService() {
        if (isGooLinkBind) {
            unbindService(connGoolink);
            if (goolinkService != null) {
                // goolinkService is null if the service never connected or already disconnected,
                // so removing the listener is skipped in that case.
                goolinkService.removeChannelListener(this);
            }
            // Clearing the flag makes a second call, for example from onDestroy after a subclass
            // already unbound, a no-op.
            isGooLinkBind = false;
        }
    }

    /**
     * 绑定Socket服务
     *
     * @param password Socket服务的密码
     */
    protected void bindSocketService(String password) {
        Intent mServiceIntent = new Intent(this, RTSPService.class);
        mServiceIntent.putExtra("password", password);
        // As with GooLink, the bind result is the only record used later by unbindSocketService.
        isSocketBind = bindService(mServiceIntent, connSocket, Context.BIND_AUTO_CREATE);
        if (isSocketBind) {
            Log.e("bind", "isSocketBind");
        } else {
            Log.e("bind", "unSocketBind");
        }
    }

    /**
     * 解绑Socket服务
     */
    protected void unbindSocketService() {
        if (isSocketBind) {
            unbindService(connSocket);
            if (rtspService != null) {
                rtspService.removeChannelListener(this);
            }
            isSocketBind = false;
        }
    }

    /**
     * 设置通信协议的基本的字段
     *
     * @param socket SendModel对象
     * @param header 通信协议头
     * @return SendModel对象
     */
    protected SendModel setBase(SendModel socket, String header) {
        socket.setHeader(header);
        socket.setIdcp(id);
        socket.setMark(mark);
        socket.setChannel(channelId);
        socket.setTarget(new String[]{Config.SOCKET_SERVER, String.valueOf(Config.SOCKET_PORT)});
        socket.setServer(new String[]{Config.SOCKET_SERVER, String.valueOf(Config.SOCKET_PORT)});
        socket.setClient(new String[]{wifiIp, String.valueOf(clientPort)});
        return socket;
    }

    protected String errorMessage(String error) {
        String name = "";
        // A Java switch on a String throws NullPointerException for null. Any code not listed
        // falls to the default text, so "249" gives the no-SD-card message while "999" gives the
        // unsupported-method message.
        switch (error) {
            case "400":
                name = "错误的请求";
                break;
            case "406":
                name = "发送的请求，未被服务端接受";
                break;
            case "486":
                name = "当前请求的目标对象忙";
                break;
            case "504":
                name = "当前处理请求超时";
                break;
            case "491":
                name = "当前请求被挂起，暂时未执行";
                break;
            case "500":
                name = "服务端内部发生错误";
                break;
            case "493":
                name = "当前请求类型，服务端不识别";
                break;
            case "249":
                name = "设备上没有SD卡";
                break;
            case "248":
                name = "设备SD卡剩余容量过低";
                break;
            case "250":
                name = "处于录制中时接收到开始录制命令";
                break;
            case "247":
                name = "设备未接入外部电源";
                break;
            case "203":
                name = "设备端扫描不到指定WIFI";
                break;

            case "246":
                name = "请求缺少参数";
                break;
            case "201":
                name = "正在进行固件下载,当前请求被忽略";
                break;
            case "245"
                    :
                name = "无云台";
                break;
            case "204"
                    :
                name = "此名称已存在，请您重新输入";
                break;
            case "202"
                    :
                name = "预置位数量达到上限";
                break;
            default:
                name = "未支持的协议处理方法";
                break;
        }
        return name;
    }

    /**
     * These empty bodies let subclasses override only the callbacks they handle.
     */
    @Override
    public void onConnected(int mode, String ip, int port, int connectType) {}

    @Override
    public void onDisconnected(int errorCode, int connectType) {}

    @Override
    public void onIOCtrlByMenu(byte[] data, ReceiveModel model, int connectType) {}

    @Override
    public void onAudioData(byte[] data, int timestamp, int connectType) {}

    @Override
    public void onVideoData(byte[] data, int frameIndex, int timestamp, int connectType, boolean isIFrame) {}

    @Override
    public void onTalkingResp(int result, int connectType) {}

    public void closeJNI() {}

    @Override
    public void onConnectTypeChanged(int type) {
        // Stored in the static field, so every instance sees the latest type from either service.
        connectType = type;
        Log.e(TAG, "onConnectTypeChanged type::" + type);
    }
}
