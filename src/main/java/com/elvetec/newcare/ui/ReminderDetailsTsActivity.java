/*
 * Displays one reminder fetched from the server by the ID passed in the launching intent, plays
 * its voice recording if it has one, and lets the user close it or postpone it by 5, 10 or 15
 * minutes. onCreate binds the views, starts the asynchronous GetRemindInfo request, then wires the
 * clicks. The request's success callback fills every label and stores the voice URL and length
 * that the play toggle later uses. Playback state lives in mPlayer: play creates it, and
 * completion, musicstop and onDestroy release it and set it back to null. The close, postpone and
 * back paths stop playback before leaving the screen.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetRemindInfo;
import com.elvetec.newcare.bean.GetRemindInfoResulet;
import com.elvetec.newcare.bean.PutOffRemind;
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

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are filled by initView and by the GetRemindInfo callback. playfileurl and alltimes stay
 * at null and 0 until the response arrives, and stay that way for text reminders.
 */
public class ReminderDetailsTsActivity extends Activity implements View.OnClickListener{
    Gson gson=new Gson();
    TextView back;
    ImageView headphoto;
    TextView name,whoset,dates,xingqi,note,alltime,content,nowtimes;
    LinearLayout play;
    ImageView playdh,shoubig,phoneig,guanbi,tuichi;
    String remindid,times;
    String playfileurl;
    GetRemindInfoResulet resulet;
    PlayTimeCount playtime;
    int alltimes;
    LinearLayout note_lin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_details_ts);
        // The "bean" extra carries the reminder ID as a string. The optional "time" extra
        // overrides the reminder time shown once the response arrives.
        remindid=getIntent().getStringExtra("bean");
        times=getIntent().getStringExtra("time");
        initView();
        // The request is asynchronous, so clicks wired afterwards can fire before any data is
        // loaded. The null check on playfileurl in the play handler covers that window.
        initList();
        initClick();
    }

    private void initClick() {
        guanbi.setOnClickListener(this);
        tuichi.setOnClickListener(this);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The tap toggles playback: if audio is playing it is stopped, otherwise
                    // playback starts only when a voice URL was received.
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        musicstop();
                    }else if (playfileurl != null) {
                        play(playfileurl);
                        playdh.setImageResource(R.drawable.lottery_animlist_cheng);
                        // The cast assumes lottery_animlist_cheng is an animation-list drawable,
                        // which is what makes the icon animate while audio plays.
                        AnimationDrawable animationDrawable = (AnimationDrawable) playdh.getDrawable();
                        animationDrawable.start();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initList() {
        String url = String.format("%s/api/GetRemindInfo?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        GetRemindInfo sort=new GetRemindInfo();
        sort.setSv("YOUR_GET_REMIND_INFO_SV");
        sort.setSc("YOUR_SC");
        sort.setAccessToken(SharedPreference.readToken(this));
        sort.setUN(SharedPreference.readUn(this));
        if(remindid!=null){
            sort.setRemindID(remindid);
        }
        // The server expects the whole request object as JSON in a single form field named
        // "content".
        String re= gson.toJson(sort);
        request.add("content", re);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("3939","1");

                try {
                    JSONObject jsonObject=new JSONObject(new String(responseBody));
                    // This code treats "1000" in ResultMessage as success. Any other value is
                    // parsed as a number and passed to ResultDealWith, which handles the error for
                    // this activity.
                    if(jsonObject.getString("ResultMessage").equals("1000")){
                        resulet= gson.fromJson(jsonObject.getString("ReturnValue"), GetRemindInfoResulet.class);
                        if(resulet.getRemindToUserHeadPhoto()!=null){
                            utils.uploadimageview(headphoto,resulet.getRemindToUserHeadPhoto(),"200",ReminderDetailsTsActivity.this);
                        }
                        // When the recipient has no name, their phone number is shown instead.
                        if(resulet.getRemindToUserName()!=null){
                            name.setText(resulet.getRemindToUserName());
                        }else{
                            name.setText(resulet.getRemindToUserPhone());
                        }

                        if(resulet.getRemindOriginalNowRemindTimes()!=null){
                                nowtimes.setText(resulet.getRemindOriginalNowRemindTimes());
                        }

                        // A time passed in the intent wins over the server's current remind time,
                        // because it is written second.
                        if(times!=null){
                            nowtimes.setText(times);
                        }

                        Log.e("3939","2");

                        // Device type 1 switches phoneig to its white icon and type 2 switches
                        // shoubig. Other types are ignored, and duplicates just set the same image
                        // again.
                        for (int i = 0; i < resulet.getRemindDeviceArray().size(); i++) {
                            if(resulet.getRemindDeviceArray().get(i).getDeviceType()==1) {
                                phoneig.setImageResource(R.mipmap.m78white);
                            }
                            if(resulet.getRemindDeviceArray().get(i).getDeviceType()==2) {
                                shoubig.setImageResource(R.mipmap.m79white);
                            }
                        }

                        Log.e("3939","3");

                        // Content type 1 is shown as text. Every other type shows the voice
                        // player, which is only playable when a file path is present.
                        if(resulet.getRemindContentType()==1) {
                            play.setVisibility(View.GONE);
                            content.setVisibility(View.VISIBLE);
                            if(resulet.getRemindContent()!=null){
                                content.setText(resulet.getRemindContent());
                            }
                        }
                        else{
                            play.setVisibility(View.VISIBLE);
                            content.setVisibility(View.GONE);
                            if(resulet.getRemindVoiceFilePath()!=null){
                                // The length is kept in alltimes so the label can be restored
                                // after playback stops. For example, 12 is shown as 12 followed by
                                // the quote mark.
                                alltimes=resulet.getRemindVoiceMins();
                                alltime.setText(resulet.getRemindVoiceMins()+"“");
                                playfileurl=resulet.getRemindVoiceFilePath();
                            }
                        }

                        Log.e("3939","4");

                        // The setter label is chosen in this order: "我设置" ("set by me") when the
                        // setter's ID equals the logged-in user's ID, then the setter's named
                        // value, then their name, then their phone. The literal text "null" and
                        // empty strings count as missing.
                        if(HomeFragmentNew.getLoginUserInfoReturnValue!=null&&resulet.getRemindSetUserID()==HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserID()){
                            whoset.setText("我设置");
                        }else if((resulet.getRemindSetUserNamed()!=null)&&!resulet.getRemindSetUserNamed().equals("null")&&!resulet.getRemindSetUserNamed().equals("")){
                            whoset.setText(resulet.getRemindSetUserNamed()+"设置");
                        }else if((resulet.getRemindSetUserName()!=null)&&!resulet.getRemindSetUserName().equals("null")&&!resulet.getRemindSetUserName().equals("")){
                            whoset.setText(resulet.getRemindSetUserName()+"设置");
                        }else{
                            whoset.setText(resulet.getRemindSetUserPhone()+"设置");
                        }

                        Log.e("3939","5");

                        // Each date gets a leading space, so ["08:00","12:00"] becomes " 08:00
                        // 12:00".
                        if(resulet.getRemindOriginalRemindTimes()!=null&&resulet.getRemindOriginalRemindTimes().size()>0){
                            StringBuffer sb=new StringBuffer();
                            for (int i = 0; i < resulet.getRemindOriginalRemindTimes().size(); i++) {
                                sb.append(" "+resulet.getRemindOriginalRemindTimes().get(i));
                            }
                            dates.setText(sb.toString());
                        }

                        Log.e("3939","6");

                        // Repeating reminders list weekday labels, with 1 as 周一 (Monday) through 7
                        // as 周日 (Sunday). Values outside 1–7 add nothing. Non-repeating reminders
                        // show the appointed time formatted by utils.LongtoStrs.
                        if(resulet.isRepeat()==true){
                            if(resulet.getRepeatCycle()!=null&&resulet.getRepeatCycle().size()>0){
                                StringBuffer sb=new StringBuffer();
                                for (int i = 0; i < resulet.getRepeatCycle().size(); i++) {
                                    switch (resulet.getRepeatCycle().get(i)){
                                        case 1:sb.append(" 周一");break;
                                        case 2:sb.append(" 周二");break;
                                        case 3:sb.append(" 周三");break;
                                        case 4:sb.append(" 周四");break;
                                        case 5:sb.append(" 周五");break;
                                        case 6:sb.append(" 周六");break;
                                        case 7:sb.append(" 周日");break;
                                    }
                                }
                                xingqi.setText(sb.toString());
                                // A cycle list of exactly seven entries replaces the weekday list
                                // with "每天" ("every day"). Only the list's length is checked, not
                                // whether the days are distinct.
                                if(resulet.getRepeatCycle().size()==7){
                                    xingqi.setText("每天");
                                }
                            }
                        }else{
                            xingqi.setText(utils.LongtoStrs(resulet.getAppointedTime()));
                        }

                        Log.e("3939","7");

                        // The note row is shown only when a remark is present, so the layout
                        // collapses for reminders without one.
                        if(resulet.getRemindRemark()!=null){
                            note.setText(resulet.getRemindRemark());
                            note_lin.setVisibility(View.VISIBLE);
                        }else{
                            note_lin.setVisibility(View.GONE);
                        }

                        Log.e("3939","8");

                    }else{
                        String resultmessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage),ReminderDetailsTsActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
            }
        });
    }

    private void initView() {
        back=(TextView)findViewById(R.id.reminder_details_back);
        headphoto=(ImageView)findViewById(R.id.remind_details_ts_ighead);
        name=(TextView)findViewById(R.id.remind_details_ts_nametx);
        content=(TextView)findViewById(R.id.reminder_details_content);
        whoset=(TextView)findViewById(R.id.reminder_details_whoset);
        dates=(TextView)findViewById(R.id.reminder_details_dates);
        xingqi=(TextView)findViewById(R.id.reminder_details_xingqi);
        note=(TextView)findViewById(R.id.reminder_details_note);
        play=(LinearLayout)findViewById(R.id.remind_details_ly_content);
        playdh=(ImageView)findViewById(R.id.remind_details_ly_content_play);
        alltime=(TextView)findViewById(R.id.remind_details_ly_alltime);
        phoneig=(ImageView)findViewById(R.id.remind_details_ts_ig1);
        shoubig=(ImageView)findViewById(R.id.remind_details_ts_ig2);
        guanbi=(ImageView)findViewById(R.id.reminder_details_guanbi);
        tuichi=(ImageView)findViewById(R.id.reminder_details_tuichi);
        nowtimes=(TextView)findViewById(R.id.reminder_details_date);
        note_lin=(LinearLayout)findViewById(R.id.remind_details_ts_note_lin);
    }

    /**
     * Counts down a playback label. onTick shows whole seconds remaining, truncated, so 4500 ms
     * displays as 4 with a quote mark. onFinish restores the full length from alltimes.
     */
    class PlayTimeCount extends CountDownTimer {
        public PlayTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            alltime.setText(millisUntilFinished / 1000 + "”");
        }

        @Override
        public void onFinish() {
            alltime.setText(alltimes + "”");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.reminder_details_guanbi:
                // Playback is stopped first so audio does not outlive the screen after finish.
                if (mPlayer != null && mPlayer.isPlaying()) {
                    musicstop();
                }
                finish();
                break;
            case R.id.reminder_details_tuichi:
                if (mPlayer != null && mPlayer.isPlaying()) {
                    musicstop();
                }
                // Builds a full-screen postpone chooser each time this button is tapped.
                final PopupWindow pop = new PopupWindow(this);
                View view = getLayoutInflater().inflate(R.layout.tuichi, null);
                // An alpha of 200 out of 255 leaves the chooser's background partly see-through.
                view.getBackground().setAlpha(200);
                pop.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
                pop.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
                // A non-null background together with focusable and outside-touchable lets taps
                // outside the content, and the back key, dismiss the popup.
                pop.setBackgroundDrawable(new BitmapDrawable());
                pop.setFocusable(true);
                pop.setOutsideTouchable(true);
                pop.setContentView(view);
                ImageView wu = (ImageView) view.findViewById(R.id.tuichi_wu);
                ImageView shi = (ImageView) view.findViewById(R.id.tuichi_shi);
                ImageView shiwu = (ImageView) view.findViewById(R.id.tuichi_shiwu);

                ImageView guanbi = (ImageView) view.findViewById(R.id.tuichi_guanbi);
                // Each option closes the popup and then asks the server to postpone by that many
                // minutes. The screen closes only if the server reports success.
                wu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                        lastremind(5);

                    }
                });
                shi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                        lastremind(10);
                    }
                });
                shiwu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                        lastremind(15);
                    }
                });
                guanbi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pop.dismiss();
                    }
                });
                // The popup is anchored to the window's decor view at the bottom, with a y offset
                // of -15.
                pop.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, -15);
                break;
        }
    }

    /**
     * The current player, or null when nothing is loaded. Every path that releases it also sets it
     * to null, so the null checks stay accurate.
     */
    private android.media.MediaPlayer mPlayer;

    /**
     * A new player is created only when mPlayer is null. prepare() runs synchronously before
     * start(). If a player already exists, it is simply restarted.
     */
    private void play(String filePath) throws IOException {
        if (mPlayer == null) {
            mPlayer = new android.media.MediaPlayer();
            mPlayer.reset();
            try {
                mPlayer.setDataSource(filePath);
                if (!mPlayer.isPlaying()) {
                    mPlayer.prepare();
                    mPlayer.start();
                } else {
                    mPlayer.pause();
                }
            } catch (IOException e) {
                // On a load failure the half-built player is released and cleared before
                // rethrowing, so the next tap starts over with a fresh instance.
                mPlayer.release();
                mPlayer = null;
                throw e;
            }
        } else {
            mPlayer.start();
        }
        // When the clip ends, the player is released and the icon is reset. Because mPlayer
        // becomes null, the next tap reloads the file from the URL.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mPlayer.release();
                // The animated drawable is set again only to get an AnimationDrawable to stop,
                // then it is swapped for the static icon.
                playdh.setImageResource(R.drawable.lottery_animlist_cheng);
                AnimationDrawable animationDrawable = (AnimationDrawable) playdh.getDrawable();
                animationDrawable.stop();
                playdh.setImageResource(R.mipmap.chat_audio_black_3cheng);
                mPlayer = null;
            }
        });
    }

    /**
     * Acts only while audio is playing. It releases the player, resets the icon and restores the
     * full-length label that PlayTimeCount or playback may have changed.
     */
    private void musicstop(){
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.release();
            playdh.setImageResource(R.drawable.lottery_animlist_cheng);
            AnimationDrawable animationDrawable = (AnimationDrawable) playdh.getDrawable();
            animationDrawable.stop();
            playdh.setImageResource(R.mipmap.chat_audio_black_3cheng);
            alltime.setText(alltimes + "”");
            mPlayer = null;
        }
    }

    /**
     * date is the postpone length in minutes, as sent in PutOffMins. The request uses the same
     * JSON-in-"content" format as the details request.
     */
    public void lastremind(int date){
        String url = String.format("%s/api/PutOffRemind?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        PutOffRemind putOffRemind=new PutOffRemind();
        putOffRemind.setSc("YOUR_SC");
        putOffRemind.setSv("YOUR_PUT_OFF_REMIND_SV");
        putOffRemind.setUN(SharedPreference.readUn(ReminderDetailsTsActivity.this));
        putOffRemind.setAccessToken(SharedPreference.readToken(ReminderDetailsTsActivity.this));
        putOffRemind.setRemindID(remindid);
        putOffRemind.setPutOffMins(date);
        String res=gson.toJson(putOffRemind);
        request.add("content", res);
        InnovationClient.getInstance().post(this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String resulet=new String(responseBody);
                try {
                    JSONObject jsonObject=new JSONObject(resulet);
                    Log.e("6556",resulet);
                    // Unlike the details request, success here is an integer Result equal to 1,
                    // which closes the screen. Any other result falls through to ResultDealWith.
                    if(jsonObject.getInt("Result")==1){
                      ReminderDetailsTsActivity.this.finish();
                    }else{
                        String resultmessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage),ReminderDetailsTsActivity.this);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
                // The alert text means "network unavailable, please check your network".
                utils.alert("网络不可用，请检查网络环境", ReminderDetailsTsActivity.this);
            }
        });
    }
    @Override
    protected void onDestroy() {
        // The player is released even when it is paused or finished but not yet cleared, so the
        // native player is not leaked when the activity goes away.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event)

    {
 /*checks if the "back"-button was pressed:*/
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
        {
            // Only the first back press is handled here. It stops any audio and finishes the
            // screen, while repeated key events from holding the key go to the default handling.
            if (mPlayer != null && mPlayer.isPlaying()) {
                musicstop();
            } finish();

            return true; // tells that the back-event has been consumed, so it won't be forwarded to the system
        } else { return super.onKeyDown(keyCode, event); }
    }
}
