/*
 * Base for the app's camera screens: it listens for in-app camera broadcasts and turns each one
 * into a call to a hook method. In onCreate it gets the LocalBroadcastManager and registers one
 * receiver for a fixed list of actions, and onDestroy unregisters it. The receiver reads the JSON
 * payload of many actions into a ReceiveModel with Gson and calls the matching hook, and almost
 * every hook is empty here so subclasses override only what they need. A static finish flag, set
 * by ACTION_FINISH and checked in onRestart, lets every stopped screen close itself when it comes
 * back to the front.
 */
package com.elvetec.newcare.goolink.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.elvetec.newcare.goolink.model.ReceiveModel;
import com.google.gson.Gson;

/**
 * Subclasses get broadcast handling only by overriding the public hooks below; they must not skip
 * super.onCreate, or the receiver is never registered and onDestroy fails on a null manager.
 */
public abstract class BaseResultActivity extends BaseConnectActivity {
    private static final String TAG = "BaseResultActivity";
    private MessageBroadcastReceiver mReceiver;
    /**
     * Fully qualified class name of the running subclass, set in onCreate and compared in
     * onRestart to exempt one screen from the finish flag.
     */
    protected String name;
    /**
     * Set in onCreate before registerReceiver, and used again by unRegisterReceiver, so both
     * depend on onCreate having run.
     */
    protected LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Static, so one value is shared by every screen for the life of the process, unlike the
     * per-instance isRecord below.
     */
    protected static int isRecodering=0;
    protected int isRecord = 0;
    protected static long recoderDuration;
    /**
     * Static flag shared by all instances: ACTION_FINISH sets it to true, and onCreate and the
     * RealTimeActivity branch of onRestart set it back to false.
     */
    protected static boolean finish = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        name = this.getClass().getName();
        // Because the flag is static, creating any new screen clears it for every screen,
        // including ones already stopped and waiting to restart.
        finish = false;
        // The manager must exist before registerReceiver, which registers the receiver with it.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);//注册本地广播监听器
        registerReceiver();


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Example: ACTION_FINISH reaches screens A and B while both are stopped, so the flag
        // becomes true. When A restarts it finishes. If B is RealTimeActivity, its restart sets
        // the flag back to false and B stays open.
        if(finish){
            // Compares the exact runtime class name, so a subclass of RealTimeActivity under
            // another name would still be finished.
            if(!TextUtils.equals(name, "com.elvetec.newcare.ui.RealTimeActivity")){
                finish();
            }else{
                finish = false;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops broadcasts from reaching this destroyed screen, and the manager then
        // no longer holds a reference to the receiver and, through it, to the activity.
        unRegisterReceiver();
    }

    /**
     * 注册广播
     */
    private void registerReceiver() {
        // These actions are delivered through LocalBroadcastManager, so only senders inside this
        // app process reach the receiver. Each string must match, character for character, the one
        // compared in onReceive, or that branch never runs.
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_VIDEO_MODEL");//通知录像模式
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_PHOTO_MODEL");//通知拍照模式
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_ALL_VIDEO");//ftp所有录像
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_ALL_PHOTO");//ftp所有照片
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_ALL_PHOTO_CLOUD");//云端所有照片
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_DELETE_PHOTO");//删除照片
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_DELETE_VIDEO");//删除录像
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_STOP_FTP");//停止ftp
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_WIFI_GET");//wifi列表
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_WIFI_ADD");//添加WI-FI返回
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_WIFI_DELETE");//删除WI-FI
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_WIFI_UPDATE");//更新WI-FI名称
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_WIFI_CHANGE");//返回当前WI-FI
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_VMD_GET");//获取VMD
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_HTTPS_GET_SUB");//获取http拼接路径
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_HTTPS_GET_CONTENT");//获取摄像头https内容
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_HTTPS_GET_RECODE");//获取摄像头录像状态
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_ATTR_DES");//设置设置相机属性为空
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_UPDATEIPCVERSION");//更新摄像头版本
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_GETIPCVERSION");//获取摄像头版本
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_PRESET_GET");//获取预置点
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_PRESET_DELETE");//删除预置点
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_PRESET_SET");//设置预置点
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_PRESET_UPDATE");//更新预置点
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_ATTR_QUERYVOLUMESTATUS");//音量状态
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_ATTR_QUERYPOWERSTATUS");//电源
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_ATTR_GETIPCATTRIBUTE");//获取摄像机属性
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_FWDLFINISH");//硬件升级
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_REQ_CLOSE");//收到当前设备关闭
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_FINISH");//将所有界面销毁，其他页面返回首页
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_RESETALLIPCSETTING");//重置所有设置
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_RESETBASICIPCSETTING");//重置基本设置
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTIONGETATTACHMENTSTATUS");//获取存储卡状态
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTIONNOTIFYATTACHMENTSTATUS");//获取存储卡状态


        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_DEVICE_FAILURE");//设备连接失败
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_SETIPCAMERANAME");//摄像头昵称改变
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_SETRECODERSAVEPATH");//存储录像路径监听
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_SETIMAGESSAVEPATH");//存储图片路径监听
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_NOTHING_CLICKABLE");//按钮不可点击
        mIntentFilter.addAction("com.elvetec.ecamera.intent.action.ACTION_CLOSE_GOOLINK");//关闭goolink

        // Each screen registers its own receiver, so every screen not yet destroyed, stopped ones
        // included, runs its hooks for each matching broadcast.
        mReceiver = new MessageBroadcastReceiver();
        mLocalBroadcastManager.registerReceiver(mReceiver, mIntentFilter);
    }

    /**
     * Called on ACTION_DEVICE_FAILURE before closeGoolink, so a subclass can react before the
     * close hook runs.
     */
    protected void onDeviceFailure() {
    }


    /**
     * unRegisterReceiver
     */
    private void unRegisterReceiver() {
        // Assumes the receiver was registered in onCreate. The manager throws nothing for an
        // unknown receiver, but mLocalBroadcastManager must not be null.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }

    /**
     * Empty, and the receiver never calls it, so it runs only if a subclass calls it.
     */
    public void showErrorDialog() {

    }

    /**
     * Non-static inner class, so it can call the outer activity's overridable hooks directly and
     * keeps a reference to that activity.
     */
    private class MessageBroadcastReceiver extends BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            // A new Gson is made for each broadcast. Payloads come as a JSON string in the extra
            // keyed ACTION_MESSAGE. If that extra is absent, getStringExtra returns null, Gson
            // returns null for null input, and the hook receives a null model.
            Gson gson = new Gson();
            // The branches are tested in order and the first matching action wins. An action with
            // no branch is silently ignored.
            if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_VIDEO_MODEL")){
                videoModel();

            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_PHOTO_MODEL")){
                photoModel();

            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_ALL_VIDEO")){
                // For example, a broadcast whose ACTION_MESSAGE extra holds a JSON object is
                // mapped field by field onto ReceiveModel, and fields not present in the JSON keep
                // their default values.
                ReceiveModel model = gson.fromJson(intent.getStringExtra("com.elvetec.ecamera.intent.action.ACTION_MESSAGE"), ReceiveModel.class);

                ftpVideo(model);

            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_ALL_PHOTO")){
                ReceiveModel model = gson.fromJson(intent.getStringExtra("com.elvetec.ecamera.intent.action.ACTION_MESSAGE"), ReceiveModel.class);
                ftpPhoto(model);

            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_DELETE_PHOTO")){
                ReceiveModel model = gson.fromJson(intent.getStringExtra("com.elvetec.ecamera.intent.action.ACTION_MESSAGE"), ReceiveModel.class);

                ftpDeletePhoto(model);

            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_DELETE_VIDEO")){
                ReceiveModel model = gson.fromJson(intent.getStringExtra("com.elvetec.ecamera.intent.action.ACTION_MESSAGE"), ReceiveModel.class);

                ftpDeleteVideo(model);

            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_STOP_FTP")){
                stopFtp();

            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_WIFI_GET")){
                ReceiveModel model = gson.fromJson(intent.getStringExtra("com.elvetec.ecamera.intent.action.ACTION_MESSAGE"), ReceiveModel.class);

                getWIFI(model);

            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_WIFI_ADD")){
                ReceiveModel model = gson.fromJson(intent.getStringExtra("com.elvetec.ecamera.intent.action.ACTION_MESSAGE"), ReceiveModel.class);

                addWIFICallBack(model);

            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_WIFI_DELETE")){
                // Like the other parameterless hooks, this branch ignores any extra on the intent
                // and only signals the event.
                deleteWIFI();

            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_WIFI_UPDATE")){
                updateWIFI();

            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_WIFI_CHANGE")){
                Log.e("4444","通知");
                changeWIFI();

            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_VMD_GET")){
                ReceiveModel model = gson.fromJson(intent.getStringExtra("com.elvetec.ecamera.intent.action.ACTION_MESSAGE"), ReceiveModel.class);

                getVMD(model);

            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_HTTPS_GET_SUB")){
                ReceiveModel model = gson.fromJson(intent.getStringExtra("com.elvetec.ecamera.intent.action.ACTION_MESSAGE"), ReceiveModel.class);

                getHttpsSub(model);

            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_HTTPS_GET_CONTENT")){
                ReceiveModel model = gson.fromJson(intent.getStringExtra("com.elvetec.ecamera.intent.action.ACTION_MESSAGE"), ReceiveModel.class);

                getHttpsContent(model);

            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_HTTPS_GET_RECODE")){
                ReceiveModel model = gson.fromJson(intent.getStringExtra("com.elvetec.ecamera.intent.action.ACTION_MESSAGE"), ReceiveModel.class);

                getHttpsRecode(model);

            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_ATTR_DES")){
                attrDestroy();

            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_UPDATEIPCVERSION")){
                setVersion();

            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_GETIPCVERSION")){
                ReceiveModel model = gson.fromJson(intent.getStringExtra("com.elvetec.ecamera.intent.action.ACTION_MESSAGE"), ReceiveModel.class);

                getVersion(model);

            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_PRESET_GET")){
                ReceiveModel model = gson.fromJson(intent.getStringExtra("com.elvetec.ecamera.intent.action.ACTION_MESSAGE"), ReceiveModel.class);

                getPreset(model);

            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_PRESET_DELETE")){
                deletePreset();

            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_PRESET_SET")){
                ReceiveModel model = gson.fromJson(intent.getStringExtra("com.elvetec.ecamera.intent.action.ACTION_MESSAGE"), ReceiveModel.class);

                setPreset(model);

            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_PRESET_UPDATE")){
                Log.e(TAG, "收到 ACTION_PRESET_UPDATE广播");
                updatePreset();

            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_ATTR_GETIPCATTRIBUTE")){
                ReceiveModel model = gson.fromJson(intent.getStringExtra("com.elvetec.ecamera.intent.action.ACTION_MESSAGE"), ReceiveModel.class);

                getAttr(model);
            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_ATTR_QUERYPOWERSTATUS")){
                ReceiveModel model = gson.fromJson(intent.getStringExtra("com.elvetec.ecamera.intent.action.ACTION_MESSAGE"), ReceiveModel.class);

                getPower(model);
            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_ATTR_QUERYVOLUMESTATUS")){
                ReceiveModel model = gson.fromJson(intent.getStringExtra("com.elvetec.ecamera.intent.action.ACTION_MESSAGE"), ReceiveModel.class);

                getVOLUME(model);
            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_FWDLFINISH")){
                ReceiveModel model = gson.fromJson(intent.getStringExtra("com.elvetec.ecamera.intent.action.ACTION_MESSAGE"), ReceiveModel.class);

                getHardwareFinishDownload(model);
            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTIONGETATTACHMENTSTATUS")){
                ReceiveModel model = gson.fromJson(intent.getStringExtra("com.elvetec.ecamera.intent.action.ACTION_MESSAGE"), ReceiveModel.class);

                attrStatus(model);
            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTIONNOTIFYATTACHMENTSTATUS")){
                ReceiveModel model = gson.fromJson(intent.getStringExtra("com.elvetec.ecamera.intent.action.ACTION_MESSAGE"), ReceiveModel.class);

                attrNStatus(model);
            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_RESETALLIPCSETTING")){
                getResetAll();
            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_RESETBASICIPCSETTING")){
                getResetBasic();
            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_REQ_CLOSE")){
                // Only logs, and no hook is called for this action.
                Log.e("showErrorDialog","ACTION_REQ_CLOSE");
            }else if(intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_FINISH")){
                // The flag is set before activityFinish, so screens that are stopped, or that
                // override activityFinish to stay open, still close on their next onRestart.
                finish = true;
                activityFinish();
            } else if (intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_DEVICE_FAILURE")) {
                Log.e("showErrorDialog","ACTION_DEVICE_FAILURE ");
                // onDeviceFailure runs first, then closeGoolink, the same hook that
                // ACTION_CLOSE_GOOLINK triggers.
                onDeviceFailure();
                closeGoolink();

            } else if (intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_SETIPCAMERANAME")) {
                ReceiveModel model = gson.fromJson(intent.getStringExtra("com.elvetec.ecamera.intent.action.ACTION_MESSAGE"), ReceiveModel.class);

                setCameraNickName(model);

            } else if (intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_SETRECODERSAVEPATH")) {
                ReceiveModel model = gson.fromJson(intent.getStringExtra("com.elvetec.ecamera.intent.action.ACTION_MESSAGE"), ReceiveModel.class);

                saveVideoPath(model);

            } else if (intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_SETIMAGESSAVEPATH")) {
                ReceiveModel model = gson.fromJson(intent.getStringExtra("com.elvetec.ecamera.intent.action.ACTION_MESSAGE"), ReceiveModel.class);

                saveImagePath(model);

            } else if (intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_NOTHING_CLICKABLE")) {
                nothingClick();

            } else if (intent.getAction().equals("com.elvetec.ecamera.intent.action.ACTION_CLOSE_GOOLINK")) {
                closeGoolink();

            }
        }
    }

    /**
     * By default this finishes the screen at once. Overriding it keeps the screen open, but the
     * static flag stays set for the onRestart check.
     */
    public void activityFinish(){
        finish();
    }

    /**
     * The hooks from here down do nothing by default. LocalBroadcastManager calls them on the main
     * thread, so overrides may update views directly but should not block.
     */
    public void videoModel(){

    }

    public void photoModel(){

    }

    /**
     * Receives the parsed ACTION_ALL_VIDEO payload, which may be null when the intent carries no
     * message.
     */
    public void ftpVideo(ReceiveModel model){

    }

    public void ftpPhoto(ReceiveModel model){

    }

    public void ftpDeletePhoto(ReceiveModel model){

    }

    public void ftpDeleteVideo(ReceiveModel model){

    }

    /**
     * Called for ACTION_STOP_FTP, and it gets no payload.
     */
    public void stopFtp(){

    }

    public void getWIFI(ReceiveModel model){

    }

    /**
     * The receiver never calls this, because ACTION_WIFI_ADD is routed to addWIFICallBack with the
     * parsed model.
     */
    public void addWIFI(){

    }
    public void addWIFICallBack(ReceiveModel model){

    }
    public void deleteWIFI(){

    }
    public void updateWIFI(){

    }
    /**
     * Called for ACTION_WIFI_CHANGE, right after that branch writes a log line.
     */
    public void changeWIFI(){

    }

    public void getVMD(ReceiveModel model){

    }

    public void getHttpsSub(ReceiveModel model){

    }

    public void getHttpsContent(ReceiveModel model){

    }

    public void getHttpsRecode(ReceiveModel model){

    }

    /**
     * Called for ACTION_UPDATEIPCVERSION without a payload, while getVersion gets the parsed
     * ACTIONGETIPCVERSION message.
     */
    public void setVersion(){

    }

    public void getVersion(ReceiveModel model){

    }

    public void getPreset(ReceiveModel model){

    }

    public void deletePreset(){

    }

    public void setPreset(ReceiveModel model){

    }
    /**
     * Called for ACTION_PRESET_UPDATE with no model. Overrides that need new preset data must
     * request it themselves.
     */
    public void updatePreset(){

    }
    public void getAttr(ReceiveModel model){

    }
    public void getPower(ReceiveModel model){

    }
    public void getVOLUME(ReceiveModel model){

    }
    /**
     * ACTION_RESETALLIPCSETTING and ACTION_RESETBASICIPCSETTING each map to their own
     * parameterless hook.
     */
    public void getResetAll(){

    }

    public void getResetBasic(){

    }

    public void attrDestroy(){

    }

    /**
     * attrStatus handles ACTIONGETATTACHMENTSTATUS, and attrNStatus handles
     * ACTIONNOTIFYATTACHMENTSTATUS. Both receive the parsed payload.
     */
    public void attrStatus(ReceiveModel model){

    }
    public void attrNStatus(ReceiveModel model){

    }

    /**
     * Receives the ACTION_FWDLFINISH payload.
     */
    public void getHardwareFinishDownload(ReceiveModel model){

    }

    /**
     * The three hooks below take the parsed payloads of ACTION_SETIPCAMERANAME,
     * ACTION_SETRECODERSAVEPATH and ACTION_SETIMAGESSAVEPATH in that order.
     */
    public void setCameraNickName(ReceiveModel receiveModel){

    }
    public void saveVideoPath(ReceiveModel receiveModel){

    }
    public void saveImagePath(ReceiveModel receiveModel){

    }
    /**
     * The receiver never calls this. Device failure is routed to onDeviceFailure instead.
     */
    public void deviceFailure(){

    }
    /**
     * Called for ACTION_NOTHING_CLICKABLE, with no payload.
     */
    public void nothingClick(){

    }
    /**
     * Reached both from ACTION_CLOSE_GOOLINK and at the end of the ACTION_DEVICE_FAILURE branch,
     * so overrides must handle being called in either case.
     */
    public void closeGoolink(){

    }
}
