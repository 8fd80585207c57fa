/*
 * Shows the details of one reminder, lets the user play its voice note, and offers delete and edit
 * actions. onCreate reads the reminder ID from the "bean" extra, binds the views, posts a
 * GetRemindInfo request and wires the click handlers; the success callback fills the views and
 * stores the parsed result in resulet, which the edit button later reads. The single MediaPlayer
 * in mPlayer is shared by the play toggle, the back and delete paths, completion and onDestroy,
 * each of which releases it and sets it back to null. Deleting posts a DeletetRemind request after
 * a confirmation dialog and closes the screen when the server answers "1000".
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.DeletetRemind;
import com.elvetec.newcare.bean.GetRemindInfo;
import com.elvetec.newcare.bean.GetRemindInfoResulet;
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
 * 闹钟提醒详情
 */
public class ReminderDetailsActivity extends Activity implements View.OnClickListener {
    /**
     * Null whenever nothing is loaded; play() creates it, and completion, musicstop() and
     * onDestroy() release it and clear it, so a non-null value means a player is holding audio
     * resources.
     */
    private MediaPlayer mPlayer;
    TextView back;
    ImageView headphoto;
    TextView name;
    TextView content;
    TextView whoset;
    TextView dates;
    TextView xingqi;
    TextView note;
    ImageView delete;
    ImageView bianji;
    ImageView playdh;//语音播放
    TextView alltime;//当前时间和总时间
    LinearLayout play;
    /**
     * Set only when the reminder is a voice reminder with a file path; while null, tapping the
     * play area does nothing.
     */
    String playfileurl;
    Gson gson = new Gson();
    String remindid;//提醒id
    /**
     * Stays null until GetRemindInfo succeeds, so the edit button is ignored before the details
     * have loaded.
     */
    GetRemindInfoResulet resulet;

    /**
     * The voice length from the server, kept so musicstop() can put the length label back after
     * playback is cut short.
     */
    int alltimes;

    LinearLayout note_lin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // remindid must be read before initList(), which sends it, and initView() must run first
        // because the request callback writes into the views it binds.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_details);
        remindid = getIntent().getStringExtra("bean");
        initView();
        initList();
        initClick();
    }

    private void initClick() {
        delete.setOnClickListener(this);
        bianji.setOnClickListener(this);
        back.setOnClickListener(this);
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        musicstop();
                    } else if (playfileurl != null) {
                        play(playfileurl);
                        playdh.setImageResource(R.drawable.lottery_animlist_cheng);
                        AnimationDrawable frameAnimation = (AnimationDrawable) playdh.getDrawable();
                        frameAnimation.start();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    if (mPlayer != null) {
                        mPlayer.release();
                        mPlayer = null;
                    }
                }
            }
        });
    }

    /**
     * Posts the reminder request as one JSON string in the "content" form field, built from the
     * token and user name in SharedPreference plus the reminder ID when one was passed in; the
     * response is handled asynchronously and fills every detail view.
     */
    private void initList() {
        String url = String.format("%s/api/GetRemindInfo?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        GetRemindInfo sort = new GetRemindInfo();
        sort.setSv("YOUR_GET_REMIND_INFO_SV");
        sort.setSc("YOUR_SC");
        sort.setAccessToken(SharedPreference.readToken(ReminderDetailsActivity.this));
        sort.setUN(SharedPreference.readUn(ReminderDetailsActivity.this));
        if (remindid != null) {
            sort.setRemindID(remindid);
        }
        String re = gson.toJson(sort);
        request.add("content", re);
        InnovationClient.getInstance().post(ReminderDetailsActivity.this, url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                Log.e("3939", new String(responseBody));
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    // Only a ResultMessage of "1000" leads to parsing ReturnValue; any other code
                    // is converted to a double and handed to ResultDealWith, and a JSON error is
                    // just printed, leaving the views as laid out.
                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                        resulet = gson.fromJson(jsonObject.getString("ReturnValue"), GetRemindInfoResulet.class);
                        if (resulet.getRemindToUserHeadPhoto() != null) {
                            utils.uploadimageview(headphoto, resulet.getRemindToUserHeadPhoto(), "200", ReminderDetailsActivity.this);
                        }
                        // Picks the first usable label for the person being reminded: the Named
                        // value, then the Name value, then the phone number; null, empty and the
                        // literal text "null" all count as missing.
                        if (resulet.getRemindToUserNamed() != null && !resulet.getRemindToUserNamed().equals("null") && !resulet.getRemindToUserNamed().equals("")) {
                            name.setText(resulet.getRemindToUserNamed());
                        } else if (resulet.getRemindToUserName() != null && !resulet.getRemindToUserName().equals("null") && !resulet.getRemindToUserName().equals("")) {
                            name.setText(resulet.getRemindToUserName());
                        } else {
                            name.setText(resulet.getRemindToUserPhone());
                        }
                        // Overrides whichever label was chosen with "自己" when the reminded user is
                        // the logged-in user; this is skipped while the login info is not loaded.
                        if (HomeFragmentNew.getLoginUserInfoReturnValue != null && HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserID() == resulet.getRemindToUserID()) {
                            name.setText("自己");
                        }
                        // Content type 1 shows the text content and hides the voice row; every
                        // other type shows the voice row instead, with its length and file URL
                        // taken only when a voice file path exists.
                        if (resulet.getRemindContentType() == 1) {
                            play.setVisibility(View.GONE);
                            content.setVisibility(View.VISIBLE);
                            if (resulet.getRemindContent() != null) {
                                content.setText(resulet.getRemindContent());
                            }
                        } else {
                            play.setVisibility(View.VISIBLE);
                            content.setVisibility(View.GONE);
                            if (resulet.getRemindVoiceFilePath() != null) {
                                alltimes = resulet.getRemindVoiceMins();
                                alltime.setText(resulet.getRemindVoiceMins() + "“");
                                playfileurl = resulet.getRemindVoiceFilePath();
                            }
                        }

                        // Same fallback as the reminded-user label, but the "mine" check comes
                        // first and each name gets "设置" appended; a null phone in the last branch
                        // shows as "null设置".
                        if (HomeFragmentNew.getLoginUserInfoReturnValue != null && resulet.getRemindSetUserID() == HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserID()) {
                            whoset.setText("我设置");
                        } else if (resulet.getRemindSetUserNamed() != null && !resulet.getRemindSetUserNamed().equals("null") && !resulet.getRemindSetUserNamed().equals("")) {
                            whoset.setText(resulet.getRemindSetUserNamed() + "设置");
                        } else if (resulet.getRemindSetUserName() != null && !resulet.getRemindSetUserName().equals("null") && !resulet.getRemindSetUserName().equals("")) {
                            whoset.setText(resulet.getRemindSetUserName() + "设置");
                        } else {
                            whoset.setText(resulet.getRemindSetUserPhone() + "设置");
                        }
                        // Joins the reminder times with a leading space before each, so ["08:00",
                        // "20:00"] becomes " 08:00 20:00"; an empty or missing list leaves the
                        // dates view untouched.
                        if (resulet.getRemindOriginalRemindTimes() != null && resulet.getRemindOriginalRemindTimes().size() > 0) {
                            StringBuffer buffer = new StringBuffer();
                            for (int i = 0; i < resulet.getRemindOriginalRemindTimes().size(); i++) {
                                buffer.append(" " + resulet.getRemindOriginalRemindTimes().get(i));
                            }
                            dates.setText(buffer.toString());
                        }
                        // Repeating reminders list their weekdays; one-off reminders show
                        // AppointedTime parsed as a long and formatted by utils.LongtoStrs.
                        if (resulet.isRepeat()) {
                            if (resulet.getRepeatCycle() != null && resulet.getRepeatCycle().size() > 0) {
                                StringBuffer buffer = new StringBuffer();
                                for (int i = 0; i < resulet.getRepeatCycle().size(); i++) {
                                    // Maps 1 to 7 onto Monday to Sunday and silently skips other
                                    // values, so [1, 3, 5] gives " 周一 周三 周五".
                                    switch (resulet.getRepeatCycle().get(i)) {
                                        case 1:
                                            buffer.append(" 周一");
                                            break;
                                        case 2:
                                            buffer.append(" 周二");
                                            break;
                                        case 3:
                                            buffer.append(" 周三");
                                            break;
                                        case 4:
                                            buffer.append(" 周四");
                                            break;
                                        case 5:
                                            buffer.append(" 周五");
                                            break;
                                        case 6:
                                            buffer.append(" 周六");
                                            break;
                                        case 7:
                                            buffer.append(" 周日");
                                            break;
                                    }
                                }
                                xingqi.setText(buffer.toString());
                                // A cycle of exactly seven entries replaces the weekday list with
                                // "每天"; the check counts entries, not distinct days.
                                if (resulet.getRepeatCycle().size() == 7) {
                                    xingqi.setText("每天");
                                }
                            }
                        } else {
                            xingqi.setText(utils.LongtoStrs(Long.valueOf(resulet.getAppointedTime())));
                        }
                        // A null remark hides the whole remark row rather than showing an empty
                        // line.
                        if (resulet.getRemindRemark() != null) {
                            note.setText(resulet.getRemindRemark());
                        } else {
                            note_lin.setVisibility(View.GONE);
                        }
                    } else {
                        String resultmessage = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), ReminderDetailsActivity.this);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                Log.e("weather-result", "请求失败");
            }
        });
    }

    /**
     * Binds every view by ID; must run before initList() and initClick(), which both use these
     * fields.
     */
    private void initView() {
        back = (TextView) findViewById(R.id.reminder_details_back);
        headphoto = (ImageView) findViewById(R.id.reminder_details_headphoto);
        name = (TextView) findViewById(R.id.reminder_details_name);
        content = (TextView) findViewById(R.id.reminder_details_content);
        whoset = (TextView) findViewById(R.id.reminder_details_whoset);
        dates = (TextView) findViewById(R.id.reminder_details_dates);
        xingqi = (TextView) findViewById(R.id.reminder_details_xingqi);
        note = (TextView) findViewById(R.id.reminder_details_note);
        delete = (ImageView) findViewById(R.id.reminder_details_delete);
        bianji = (ImageView) findViewById(R.id.reminder_details_bianji);//编辑
        play = (LinearLayout) findViewById(R.id.remind_details_ly_content);
        playdh = (ImageView) findViewById(R.id.remind_details_ly_content_play);
        alltime = (TextView) findViewById(R.id.remind_details_ly_alltime);
        note_lin = (LinearLayout) findViewById(R.id.remind_details_note_lin);

        // A "mylistgoto" extra of 1 relabels the back button "返回"; the same extra is forwarded to
        // the edit screens.
        if (getIntent().getIntExtra("mylistgoto", 0) == 1) {
            back.setText("返回");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reminder_details_back:
                if (mPlayer != null && mPlayer.isPlaying()) {
                    musicstop();
                }
                finish();
                break;
            case R.id.reminder_details_delete:
                if (mPlayer != null && mPlayer.isPlaying()) {
                    musicstop();
                }
                // The dialog uses an empty BitmapDrawable background so only the custom "dialogs"
                // layout is visible.
                final AlertDialog dialog = new AlertDialog.Builder(this).create();
                dialog.getWindow().setBackgroundDrawable(new BitmapDrawable());
                View view = LayoutInflater.from(this).inflate(R.layout.dialogs, null);
                TextView content = (TextView) view.findViewById(R.id.msg);
                TextView fou = (TextView) view.findViewById(R.id.negative);
                TextView shi = (TextView) view.findViewById(R.id.positive);
                content.setText("确认是否要删除");
                fou.setText("否");
                shi.setText("是");
                shi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        String url = String.format("%s/api/DeletetRemind?App=Care", Config.OpenUrl);
                        RequestParams request = new RequestParams();
                        DeletetRemind sort = new DeletetRemind();
                        sort.setSv("YOUR_DELETE_REMIND_SV");
                        sort.setSc("YOUR_SC");
                        sort.setAccessToken(SharedPreference.readToken(ReminderDetailsActivity.this));
                        sort.setUN(SharedPreference.readUn(ReminderDetailsActivity.this));
                        if (CareReminderActivity.value == null) {
                            // This branch reads HomeFragmentNew.getLoginUserInfoReturnValue
                            // without a null check, so it depends on the login info already being
                            // loaded.
                            sort.setCareUserID(HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserID());
                        } else {
                            sort.setCareUserID(CareReminderActivity.value.getCareUserID());
                        }
                        if (remindid != null) {
                            sort.setRemindID(remindid);
                        }
                        String re = gson.toJson(sort);
                        request.add("content", re);
                        InnovationClient.getInstance().post(ReminderDetailsActivity.this, url, request, new AsyncHttpResponseHandler() {
                            @Override
                            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                                Log.e("3939", new String(responseBody));
                                try {
                                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                                    // A "1000" answer closes this screen; other codes go to
                                    // ResultDealWith and the screen stays open.
                                    if (jsonObject.getString("ResultMessage").equals("1000")) {
                                        finish();
                                    } else {
                                        String resultmessage = jsonObject.getString("ResultMessage");
                                        ResultDealWith.resultDeailWith(Double.parseDouble(resultmessage), ReminderDetailsActivity.this);
                                    }
                                } catch (JSONException e1) {
                                    e1.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                                Log.e("weather-result", "请求失败");
                            }
                        });
                    }
                });
                fou.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                // setContentView is called after show() because AlertDialog installs its own
                // content when it is first shown, which would replace a view set earlier.
                dialog.show();
                dialog.setContentView(view);
                // "window" is the value of Context.WINDOW_SERVICE; the display size is used to
                // size the dialog relative to the screen.
                WindowManager m = (WindowManager) getSystemService("window");
                Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
                // The dialog takes 80% of the screen width and 20% of its height, so a 1080x1920
                // display gives 864x384 pixels.
                p.width = (int) (d.getWidth() * 0.8);    //宽度设置为屏幕的0.8
                p.height = (int) (d.getHeight() * 0.2);   //高度设置为屏幕的0.2
                dialog.getWindow().setAttributes(p);     //设置生效
                break;
            case R.id.reminder_details_bianji:
                if (mPlayer != null && mPlayer.isPlaying()) {
                    musicstop();
                }
                if (resulet != null) {
                    // Reminder types 1 to 5 each open their own edit screen, passing the reminder
                    // ID under the "resulet" key; any other type does nothing.
                    switch (resulet.getRemindType()) {
                        case 1:
                            Intent intent = new Intent(ReminderDetailsActivity.this, AddPressureActivity.class);
                            intent.putExtra("resulet", resulet.getRemindID());
                            intent.putExtra("mylistgoto", getIntent().getIntExtra("mylistgoto", 0));
                            startActivity(intent);
                            break;
                        case 2:
                            Intent intent1 = new Intent(ReminderDetailsActivity.this, AddSugarActivity.class);
                            intent1.putExtra("resulet", resulet.getRemindID());
                            intent1.putExtra("mylistgoto", getIntent().getIntExtra("mylistgoto", 0));
                            startActivity(intent1);
                            break;
                        case 3:
                            Intent intent2 = new Intent(ReminderDetailsActivity.this, AddFuyaoActivity.class);
                            intent2.putExtra("resulet", resulet.getRemindID());
                            intent2.putExtra("mylistgoto", getIntent().getIntExtra("mylistgoto", 0));
                            startActivity(intent2);
                            break;
                        case 4:
                            Intent intent3 = new Intent(ReminderDetailsActivity.this, AddbirthdayActivity.class);
                            intent3.putExtra("resulet", resulet.getRemindID());
                            intent3.putExtra("mylistgoto", getIntent().getIntExtra("mylistgoto", 0));
                            startActivity(intent3);
                            break;
                        case 5:
                            Intent intent4 = new Intent(ReminderDetailsActivity.this, AddCustomActivity.class);
                            intent4.putExtra("resulet", resulet.getRemindID());
                            intent4.putExtra("mylistgoto", getIntent().getIntExtra("mylistgoto", 0));
                            startActivity(intent4);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * With no player, a new one is created, given the URL and prepared synchronously on the
     * calling thread before starting; since it was just created it is not yet playing, so the
     * prepare-and-start branch runs. With an existing player it is only started again.
     */
    private void play(String list) throws IOException {
        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.reset();
            mPlayer.setDataSource(list);
            if (!mPlayer.isPlaying()) {
                mPlayer.prepare();
                mPlayer.start();
            } else {
                mPlayer.pause();
            }
        } else {
            mPlayer.start();
        }
        // The listener is attached on every call; on completion it releases the player, stops the
        // frame animation and restores the still speaker icon, then clears mPlayer so the next tap
        // builds a new player.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mPlayer.release();
                // The animation drawable is set again first so stop() runs on an AnimationDrawable
                // before the still icon replaces it.
                playdh.setImageResource(R.drawable.lottery_animlist_cheng);
                AnimationDrawable frameAnimation = (AnimationDrawable) playdh.getDrawable();
                frameAnimation.stop();
                playdh.setImageResource(R.mipmap.chat_audio_black_3cheng);
                mPlayer = null;
            }
        });
    }

    /**
     * Does nothing unless audio is actually playing; otherwise it releases the player, resets the
     * icon and restores the length label from alltimes.
     */
    private void musicstop() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.release();
            playdh.setImageResource(R.drawable.lottery_animlist_cheng);
            AnimationDrawable frameAnimation = (AnimationDrawable) playdh.getDrawable();
            frameAnimation.stop();
            playdh.setImageResource(R.mipmap.chat_audio_black_3cheng);
            alltime.setText(alltimes + "”");
            mPlayer = null;
        }
    }

    PlayTimeCount playtime;

    class PlayTimeCount extends CountDownTimer {
        public PlayTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            alltime.setText(alltimes + "”");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            alltime.setText((millisUntilFinished / 1000) + "”");
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back press event, ignoring key repeats, and finishes the screen
        // after stopping playback; other keys fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            if (mPlayer != null && mPlayer.isPlaying()) {
                musicstop();
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Releases the player whether or not it is still playing, so a paused or prepared player
        // does not outlive the activity.
        if (mPlayer != null) {
            mPlayer.release();
            mPlayer = null;
        }
        super.onDestroy();
    }
}
