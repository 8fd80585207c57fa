/*
 * Wraps a Paho MqttAsyncClient for one appId:uid pair: it connects over SSL with a CA file,
 * subscribes to topics prefixed by the appId, and retries lost or failed connections on a Timer.
 * connect validates its arguments and calls doConnect. The action listener and MqttCallback that
 * doConnect installs drive the retry cycle through startReconnectCycle, rescheduleReconnectCycle
 * and ReconnectTask, which calls doConnect again. These callbacks share the listener, retry
 * counter, reconnecting flag and timer; a success ends the cycle and, after a loss, replays each
 * cached topic. Listener callbacks run on the UI thread when the context is an Activity, otherwise
 * on the thread that fired them.
 */
package com.seldabex.iotcorelib.message;

import android.app.Activity;
import android.content.Context;

import com.seldabex.iotcorelib.base.IoTBaseModule;
import com.seldabex.iotcorelib.exception.IoTException;
import com.seldabex.iotcorelib.util.IoTNetworkUtil;
import com.seldabex.iotcorelib.util.IoTSSLUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;

/**
 * 发布订阅消息模块
 *
 */
public class IoTMessageModule extends IoTBaseModule {
    private Context mContext;
    private MqttAsyncClient mClient;
    /**
     * Static, so it is shared by every instance in the process: a recorded clientId blocks a
     * second module with the same appId and uid until disconnect removes it. isClientIDExist
     * creates it lazily.
     */
    private static Set<String> mClientIDs;

    private String mUID;
    private String mPassword;
    private String mAppId;
    /**
     * Qos of the last subscribeTopic call; resubscribe falls back to it when a topic has no entry
     * in mTopicQos.
     */
    private int mQos = 1;
    private HashMap<String, Integer> mTopicQos = new HashMap<>();
    /**
     * Topics without the appId prefix, in first-subscribe order; resubscribe replays them after a
     * reconnect.
     */
    private ArrayList<String> mTopics;
    /**
     * Maps each topic in mTopics to its IoTMessageSubscribeListener, stored as Object and cast
     * back in resubscribe.
     */
    private HashMap<String, Object> mCache;
    private IoTMessageConnectListener mCallback;//连接回调
    private String mClientId;//客户端id
    private String mCaPath;//证书路径
    private Activity mActivity;

    //自动重连
    private Timer reconnectTimer;//重连定时器
    /**
     * Milliseconds; connect sets it to interval*1000, so an interval of 3 gives 3000.
     */
    private int reconnectDelay = 1000;//重连延时
    /**
     * Set by connect: 0 turns retrying off, and any value above 0 is the number of tries allowed
     * per cycle.
     */
    private int max_retry_times = -1;//重连次数
    /**
     * Incremented by attemptReconnect before each try and reset to 0 by stopReconnectCycle.
     */
    private int retry_times = 0;//已重连次数
    private boolean reconnecting = false;//是否在重连


    /**
     * 初始化消息模块
     *  @param serverURL 服务器地址
     * @param appId appId
     * @param uid    uid
     * @param password password
     * @throws IoTException
     */
    public IoTMessageModule(String serverURL, String appId, String uid, String password) throws IoTException {
        // clientId is appId + ":" + uid, so a 32-char appId and a uid of at most 478 chars give at
        // most 32+1+478 = 511 chars.
        if(appId.length()!=32){
            throw new IoTException("Illegal parameter.The appId length should be 32.");
        }
        if(uid.length()>=479){
            throw new IoTException("Illegal parameter.The uid length should less than 479.");
        }
        if(password.length()>=512){
            throw new IoTException("Illegal parameter.The password length should less than 512.");
        }
        String clientId = appId + ":" + uid;
        mAppId=appId;//用作主题前缀
        mUID=uid;//用于连接
        mPassword=password;//用于连接
        try {
            // A duplicate id is refused before any client is built, since mClientIDs spans all
            // instances.
            if(isClientIDExist(clientId)){
                throw new IoTException("clientID has already exist.");
            }
            //用于建立连接
            mClient = new MqttAsyncClient("ssl://" + serverURL, clientId, null);
            // The id is recorded only after the client was built without an exception.
            mClientIDs.add(clientId);
            mClientId=clientId;
            mTopics=new ArrayList<>();
            mCache=new HashMap<>();
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    /**
     * 建立连接
     * @param context
     * @param caPath 证书路径
     * @param callback 连接回调
     * @param interval 重连间隔（单位:秒）
     * @param maxRetryTimes  最大重连次数
     * @throws Exception
     */
    public void connect(Context context, String caPath, int interval, int maxRetryTimes, IoTMessageConnectListener callback) throws Exception {
        if (context == null) {
            throw new IoTException("context must not be null!");
        }
        this.mContext=context;
        try {
            // A context that is not an Activity fails the cast, leaving mActivity null so
            // callbacks run on the calling thread.
            mActivity=(Activity)mContext;
        } catch (ClassCastException e) {
            mActivity = null;
        }
        // Invalid arguments are reported through callback.onConnectFail instead of being thrown,
        // checked in the order caPath, interval, maxRetryTimes; only the first failure is reported
        // and no connection is attempted.
        if(caPath==null||caPath.equals("")){
            if(mActivity!=null) {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onConnectFail("Illegal parameter.caPath should not be null");
                    }
                });
            }else{
                callback.onConnectFail("Illegal parameter.caPath should not be null");
            }
        }else{
            if(interval<1){
                if(mActivity!=null){
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onConnectFail("Illegal parameter.interval should be >=1");
                        }
                    });
                }else{
                    callback.onConnectFail("Illegal parameter.interval should be >=1");
                }
            }else{
                if(maxRetryTimes<0){
                    if(mActivity!=null){
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onConnectFail("Illegal parameter.maxRetryTimes should be >=0");
                            }
                        });
                    }else{
                        callback.onConnectFail("Illegal parameter.maxRetryTimes should be >=0");
                    }
                }else{
                    // The CA path, callback and retry settings are stored before doConnect so
                    // attemptReconnect can reuse them for later tries.
                    print("connect init");
                    mCaPath=caPath;
                    mCallback=callback;
                    reconnectDelay = interval*1000;
                    max_retry_times = maxRetryTimes;
                    doConnect(context,mUID,mPassword,caPath,callback);
                }
            }
        }
    }
    /**
     * Builds a clean-session option set with the uid and password, a 10-second connect timeout and
     * an SSL socket factory from caPath, then connects and blocks the caller for up to 10 seconds.
     * Any error while building the options is rethrown as MqttException. The MqttCallback is
     * installed after that wait, and each call, including those from attemptReconnect, installs it
     * again.
     */
    private void doConnect(final Context context, String userName, String password, String caPath, final IoTMessageConnectListener callback) throws MqttException {
        print("connecting...");
        MqttConnectOptions options = new MqttConnectOptions();
        try {
            options.setCleanSession(true);
            options.setUserName(userName);
            options.setPassword(password.toCharArray());
            options.setConnectionTimeout(10);
            options.setSocketFactory(IoTSSLUtil.getSSLSocket(caPath));

            //按网络类型调节心跳间隔
            int networktype = IoTNetworkUtil.getNetworkType(context);
            // Keep-alive seconds by network type code: 0 gives 10, 1 gives 300, 4 gives 240, and
            // 2, 3 and 5 give 120; any other code leaves the option unset.
            switch (networktype){
                case 0:
                    options.setKeepAliveInterval(10);
                    break;
                case 1:
                    options.setKeepAliveInterval(5 * 60);
                    break;
                case 2:
                    options.setKeepAliveInterval(2 * 60);
                    break;
                case 3:
                    options.setKeepAliveInterval(2 * 60);
                    break;
                case 4:
                    options.setKeepAliveInterval(4 * 60);
                    break;
                case 5:
                    options.setKeepAliveInterval(2 * 60);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new MqttException(e);
        }

        mClient.connect(options, null, new IMqttActionListener() {

            @Override
            public void onSuccess(IMqttToken asyncActionToken) {
                // reconnecting is set only by connectionLost. Every successful connect resets the
                // counter and timer, and only a reconnect replays topics.
                boolean wasReconnecting = reconnecting;
                stopReconnectCycle();
                if(wasReconnecting){
                    resubscribe();
                }
                if(mActivity!=null) {
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onConnectSuccess();
                        }
                    });
                }else{
                    callback.onConnectSuccess();
                }
            }

            @Override
            public void onFailure(IMqttToken asyncActionToken, final Throwable exception) {
                // With a limit, a failure below it schedules another try, even on a first connect
                // where retry_times is still 0. Example with a limit of 2: a loss starts try 1
                // (retry_times 1), whose failure reschedules; try 2 (retry_times 2) fails, 2 < 2
                // is false, so the cycle stops and onConnectFail is reported once.
                if(max_retry_times>0) {
                    //需要重连
                    if (retry_times < max_retry_times) {
                        //retry
                        rescheduleReconnectCycle();
                    } else {
                        stopReconnectCycle();
                        if (mActivity != null) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onConnectFail(exception.getMessage());
                                }
                            });
                        } else {
                            callback.onConnectFail(exception.getMessage());
                        }
                    }
                }else if(max_retry_times==0){
                    //不需要重连
                    if(mActivity!=null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                callback.onConnectFail(exception.getMessage());
                            }
                        });
                    }else{
                        callback.onConnectFail(exception.getMessage());
                    }
                }
            }
        }).waitForCompletion(10*1000);
        mClient.setCallback(new MqttCallback() {
            @Override
            public void connectionLost(final Throwable cause) {
                if(mActivity!=null){
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onConnectLost(cause.getMessage());
                        }
                    });
                }else{
                    callback.onConnectLost(cause.getMessage());
                }
                // The flag keeps a second connectionLost from starting another timer while a cycle
                // runs; the first try fires after reconnectDelay.
                if (!reconnecting) {
                    reconnecting = true;
                    if(max_retry_times>0){
                        if (retry_times <= max_retry_times) {
                            //retry
                            startReconnectCycle();
                        }else{
                            reconnectTimer.cancel();
                        }
                    }
                }
            }

            @Override
            public void deliveryComplete(IMqttDeliveryToken token) {

            }

            // Left empty because incoming messages go to the per-topic listeners given to
            // subscribe.
            @Override
            public void messageArrived(String topic, MqttMessage message) throws Exception {

            }
        });
    }

    /**
     * 断开连接
     * @throws MqttException
     */
    public void disconnect() throws MqttException {
        // Stopped first so that a pending ReconnectTask cannot reconnect after this call.
        stopReconnectCycle();
        // The id is free again for a new module, e.g. after IoTManager.init() empties its cache.
        mClientIDs.remove(mClientId);
        // Topics and listeners are cleared only when the client is still connected; otherwise they
        // are kept.
        if(mClient.isConnected()) {
            print("disconnect message");
            mClient.disconnect();
            mTopics.clear();
            mCache.clear();
        }
    }

    /**
     * 订阅topic
     * @param topic topic
     * @param qos qos
     * @param listener 订阅消息回调
     * @throws Exception
     */
    public void subscribeTopic(String topic, int qos, final IoTMessageSubscribeListener listener) throws Exception {
        if (mClient == null) {
            throw new IoTException("IoTMessageModule need init.");
        }
        // A topic of 480 chars or more is only logged and not subscribed; with the 32-char prefix,
        // the broker topic stays under 512 chars.
        if (topic.length() >= 480) {
            print("The topic length should less than 480.");
        } else {
            if (qos < 0 || qos > 2) {
                throw new IoTException("Illegal parameter.The qos should be 0 between 2.");
            }
            print("subscribe topic");
            // Each topic keeps the qos it was last subscribed with, and resubscribe reuses it.
            mQos = qos;
            mTopicQos.put(topic, qos);
            // The broker topic is the appId followed by the caller's topic.
            mClient.subscribe(mAppId + topic, mQos, new IMqttMessageListener() {
                @Override
                public void messageArrived(String topic, MqttMessage message) throws Exception {
                    // The payload bytes are decoded as UTF-8.
                    final String msg = new String(message.getPayload(), "utf-8");
                    // Strips the prefix by length: with a 32-char appId, a message on appId + "/a"
                    // is delivered as "/a".
                    final String returnTopic = topic.substring(mAppId.length());
                    if(mActivity!=null) {
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                listener.onMessageReceived(returnTopic,msg);
                            }
                        });
                    }else{
                        listener.onMessageReceived(returnTopic,msg);
                    }

                }
            });
            // Only the first listener for a topic is cached. This check also keeps resubscribe,
            // which calls this method while iterating a copy of mTopics, from adding duplicates
            // to the list.
            if (!mCache.containsKey(topic)) {
                mCache.put(topic, listener);
                mTopics.add(topic);
            }
        }
    }

    /**
     * 取消订阅topic
     * @param topic
     * @throws MqttException
     */
    public void unSubscribeTopic(String topic) throws MqttException {
        print("unSubscribe topic");
        // Uses the same appId prefix that subscribeTopic used, so the broker topic matches.
        mClient.unsubscribe(mAppId + topic);
        mTopics.remove(topic);
        mCache.remove(topic);
    }

    /**
     * 判断是否有相同的clientID存在
     * @param clientID 连接时确定的clientID
     * @return 是否存在
     */
    private boolean isClientIDExist(String clientID){
        boolean exist=false;
        // On the first call this creates the shared set, which cannot yet hold the id.
        if(mClientIDs==null){
            mClientIDs =new HashSet<>();
        }else{
            if(mClientIDs.size()>0){
                Iterator<String> iterator = mClientIDs.iterator();
                while (iterator.hasNext()){
                    String cache_clientID = iterator.next();
                    //判断是否相同
                    if(cache_clientID.equals(clientID)){
                        exist=true;
                        break;
                    }
                }
            }
        }
        return exist;
    }

    ////////////////////////自动重连/////////////////////////
    //开始重连
    private void startReconnectCycle() {
        // A new Timer is created whenever stopReconnectCycle has cancelled and cleared the
        // previous one.
        if(reconnectTimer==null){
            reconnectTimer = new Timer("IoTMessageModule Reconnect: " + mClientId);
        }
        // One-shot task; any further try is scheduled by onFailure through
        // rescheduleReconnectCycle.
        reconnectTimer.schedule(new ReconnectTask(),reconnectDelay);
    }

    //结束重连
    private void stopReconnectCycle(){
        reconnecting=false;
        //已取消的Timer不能再调度，下次重连时重新创建
        if(reconnectTimer!=null){
            reconnectTimer.cancel();
            reconnectTimer=null;
        }
        // Resets to zero retries, ready for the next cycle.
        retry_times=0;
    }

    //重连
    private void rescheduleReconnectCycle(){
        print("reconnecting.");
        if(reconnectTimer==null){
            reconnectTimer = new Timer("IoTMessageModule Reconnect: " + mClientId);
        }
        reconnectTimer.schedule(new ReconnectTask(),reconnectDelay);
    }

    //尝试连接
    private void attemptReconnect(){
        try {
            // Counted before the try, so onFailure compares the number of tries made so far with
            // max_retry_times.
            retry_times++;
            // Runs on the Timer thread and blocks it during the connect wait; an MqttException
            // raised here is printed.
            doConnect(mContext,mUID,mPassword,mCaPath,mCallback);
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    //重新订阅
    private void resubscribe(){
        try {
            int size = mTopics.size();
            if(size>0){
                // Iterates over a copy because subscribeTopic is called for each entry; a topic
                // without a stored qos uses mQos.
                for (String topic : new ArrayList<>(mTopics)) {
                    IoTMessageSubscribeListener listener = (IoTMessageSubscribeListener) mCache.get(topic);
                    Integer qos = mTopicQos.get(topic);
                    subscribeTopic(topic,qos!=null?qos:mQos,listener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs attemptReconnect on the thread of reconnectTimer.
     */
    private class ReconnectTask extends TimerTask{
        @Override
        public void run() {
            attemptReconnect();
        }
    }

    /**
     * 打印提示
     * @param msg
     */
    private void print(String msg) {
        // Every message from this module is logged under the fixed tag "IoTMessageModule".
        printLog("IoTMessageModule", msg);
    }
}
