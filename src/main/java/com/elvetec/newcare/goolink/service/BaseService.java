/*
 * Base for an Android bound service that owns one device connection. Binding opens the connection
 * through the openConnect hook and returns a binder whose send methods forward to the abstract set
 * methods that a subclass implements. Unbinding stops the heart beat, calls closeConnect and
 * resets pd. Channel listeners are kept in a list without duplicates. The heart beat runs on
 * mHandler: startHeartBeat posts a runnable that asks the HeartBeatListener to send, and the
 * runnable reposts itself every ten seconds until heart becomes true.
 */
package com.elvetec.newcare.goolink.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.elvetec.newcare.goolink.listener.ChannelListener;
import com.elvetec.newcare.goolink.listener.HeartBeatListener;
import com.elvetec.newcare.goolink.listener.SendDataListener;
import com.elvetec.newcare.goolink.model.ProtocolBody;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseService extends Service {
    private static final String TAG = "BaseService";
    protected static final long sleep = 1000;
    /**
     * Delay between beats: 10 * 1000 = 10000 ms.
     */
    private static final long HEART_BEAT_RATE = 10 * 1000;
    private static final long HEART_BEAT_RATE_REV = 100 * 1000;
    private HeartBeatListener heartBeatListener;
    private BaseIBinder baseIBinder = new BaseIBinder();
    protected Handler mHandler = new Handler();
    protected ProtocolBody protocolBody;
    protected List<ChannelListener> list;
    protected LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Time of the first heart beat in milliseconds. The runnable stamps it only while it is 0, and
     * nothing here resets it, so later starts keep the old value.
     */
    protected long revTime = 0;
    /**
     * true means stop. The runnable reads this only after sending, and stopHeartBeat also removes
     * any beat still pending.
     */
    protected boolean heart = true;
    /**
     * Cleared by startHeartBeat and set again by onUnbind; this class never reads it.
     */
    protected boolean pd = true;

    @Override
    public void onCreate() {
        super.onCreate();
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        // The list is created only here, so addChannelListener or removeChannelListener called
        // before onCreate would hit a null list.
        list = new ArrayList<ChannelListener>();
        protocolBody = new ProtocolBody();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The connection is opened on every bind, before the binder is handed back, so a
        // subclass's openConnect sees the binding intent.
        openConnect(intent);
        return baseIBinder;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Stopping the beat first means no beat is still scheduled once closeConnect runs.
        stopHeartBeat();
        closeConnect();
        pd = true;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "BaseService onDestroy called");
        list.clear();
    }

    public void openConnect(Intent intent) {

    }

    public void closeConnect() {

    }


    /**
     * Handed out by onBind. Each send method returns whatever the matching abstract set method
     * returns, and getService lets a caller reach the service, for example to add listeners.
     */
    public class BaseIBinder extends Binder implements SendDataListener {
        public Service getService() {
            return BaseService.this;
        }

        @Override
        public int sendManuData(final byte[] data, final boolean isUrgent) {
            return setManuData(data, isUrgent);
        }

        @Override
        public int sendManuData(final String data, final boolean isUrgent) {
            return setManuData(data, isUrgent);
        }

        @Override
        public int sendPTZCmd(final int cmd, final int num) {
            return setPTZCmd(cmd, num);
        }

        @Override
        public int sendAudioData(final int time_ms, final byte[] buffer) {
            return setAudioData(time_ms, buffer);
        }

        @Override
        public int sendTalkCmd(final int cmd) {
            return setTalkCmd(cmd);
        }
    }

    public void addChannelListener(ChannelListener channelListener) {
        // contains compares with equals, so adding the same listener twice keeps only one entry.
        if (!list.contains(channelListener)) {
            this.list.add(channelListener);
        }
    }

    public void removeChannelListener(ChannelListener channelListener) {
        this.list.remove(channelListener);
    }

    public abstract int setManuData(byte[] data, boolean isUrgent);

    public abstract int setManuData(String data, boolean isUrgent);

    public abstract int setPTZCmd(int cmd, int num);

    public abstract int setAudioData(int time, byte[] aacData);

    public abstract int setTalkCmd(int cmd);

    /**
     * Sets the listener which is invoked when a heart beat message is going to be sent.
     *
     * @param heartBeatListener the listener notified to send a heart beat message.
     */
    public void setHeartBeatListener(HeartBeatListener heartBeatListener) {
        this.heartBeatListener = heartBeatListener;
    }


    /**
     * Starts sending the heart beat message right away and then every {@link #HEART_BEAT_RATE}.
     */
    public void startHeartBeat() {
        heart = false;
        pd = false;
        // setHeartBeatListener must have been called first, since the runnable calls the listener
        // without a null check.
        mHandler.postDelayed(heartBeatRunnable, 0);
    }

    /**
     * Sets the boolean flag to indicate the service whether to send a heart beat message.
     */
    public void stopHeartBeat() {
        heart = true;
        mHandler.removeCallbacks(heartBeatRunnable);
    }

    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
            // Only the first beat after revTime was last 0 records the time.
            if (revTime == 0) {
                revTime = System.currentTimeMillis();
            }
            heartBeatListener.sendHeartBeat();

            if (heart) {
                mHandler.removeCallbacks(heartBeatRunnable);
            } else {
                // Reposting this same runnable, not a new one, lets removeCallbacks in
                // stopHeartBeat cancel the pending beat.
                mHandler.postDelayed(this, HEART_BEAT_RATE);
            }
        }
    };
}
