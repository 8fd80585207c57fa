/*
 * Records a voice memo while a button is held, lets the user play it back or discard it, and
 * returns the file path to the caller. Pressing the record button creates a MediaRecorder writing
 * an AMR file under external storage and starts a one-second countdown. Releasing it checks file
 * size and hold length, stops the recorder and shows the play and delete controls. The countdown
 * increments recordtime on each tick and, near sixty seconds, stops recording itself, setting
 * issexstop so the later release skips its own view update. Public static fields keep the path,
 * duration and save or delete outcome outside any single instance.
 */
package com.elvetec.newcare.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elvetec.newcare.R;
import com.elvetec.newcare.util.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/*
* 声音录制
* */
public class SoundRecordingActivity extends Activity {
    TextView back;
    TextView oksave;
    ImageView anim;
    ImageView delete;
    /**
     * Current recording path. It is seeded from the "filepath" extra, replaced by each new take in
     * record(), and set to "" when a take is rejected or deleted.
     */
    public static String filePath;
    LinearLayout play;
    ImageButton record;
    private MediaPlayer mPlayer;
    private MediaRecorder mRecorder;
    private File mFile;
    /**
     * Press and release times in milliseconds, compared to reject holds shorter than 1000 ms.
     */
    long downdate,update;
    private String mPath;
    TextView daojs;
    TimeCount time;
    PlayTimeCount playtime;
    TextView alltime;
    /**
     * playtimes is the duration restored to the label when playback stops. type picks the back
     * label and remindtype is forwarded to RemindContentActivity; both are read from the "type"
     * extra.
     */
    int playtimes,type,remindtype;
    /**
     * Snapshot of the previous path and duration, taken on each press before a new take overwrites
     * filePath and recordtime.
     */
    public static String upfilePath;
    public static int recordtime,uprecordtime;
    /**
     * True once the timer has stopped recording at the limit, so the next release only clears it
     * instead of stopping again.
     */
    boolean issexstop=false;
    /**
     * Set true only by the save button and false by either back path.
     */
    public static boolean isoksave=false;
    /**
     * Path of the take the user deleted; the save button clears it to "".
     */
    public static String deletefilePath;
    TextView downorup;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sound_recording);
        filePath= getIntent().getStringExtra("filepath");
        recordtime=getIntent().getIntExtra("recordtime",0);
        type=getIntent().getIntExtra("type",0);
        remindtype=getIntent().getIntExtra("type",0);
        // 60000 ms total with a 1000 ms interval gives roughly one tick per second. The same
        // instance is restarted by every record() call and cancelled on release.
        time = new TimeCount(60000, 1000);
        initView();
        initClick();

    }

    private void initClick() {
        record.setOnTouchListener(new View.OnTouchListener() {//按钮长按录音事件
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Keep the earlier take before record() replaces filePath, and reset
                        // recordtime because each timer tick adds one to it.
                        if (filePath!=null){
                            upfilePath=filePath;
                            uprecordtime=recordtime;
                        }
                        downdate=new Date().getTime();
                        recordtime=0;
                        record.setBackgroundResource(R.mipmap.ly_songkai);
                        downorup.setText("松开 完成");

                        record();
                        break;
                    case MotionEvent.ACTION_UP:
                        //弹起逻辑
                        if (utils.isVoicePermission()){
                            byte[] bytes2 = getBytes( filePath);
                            Log.e("edcs", (bytes2 == null ? 0 : bytes2.length) + "");
                            if (bytes2 == null || bytes2.length<300){
                                Toast.makeText(SoundRecordingActivity.this,"录音失败",Toast.LENGTH_LONG).show();
                                time.cancel();
                                record.setBackgroundResource(R.mipmap.ly_anzhu);
                                downorup.setText("按住 录音");

                                filePath="";
                                recordtime=0;
                                daojs.setVisibility(View.GONE);
                                stops();
                                return false;
                            }
                        }

                        update=new Date().getTime();
                        time.cancel();
                        // Example: pressed at 10000 ms and released at 10600 ms gives 600, which
                        // is below 1000, so the take is rejected and its path cleared.
                        if ((update-downdate)<1000){
                            utils.alert("录音时间不能小于1s",SoundRecordingActivity.this);
                            record.setBackgroundResource(R.mipmap.ly_anzhu);
                            downorup.setText("按住 录音");

                            filePath="";
                            recordtime=0;
                            daojs.setVisibility(View.GONE);
                            stops();

                            return false;
                        }
                        // If the timer already stopped the recorder at the limit, recordok()
                        // updates the views, so this branch only resets the flag for the next
                        // take.
                        if (issexstop==true){
                            issexstop=false;

                        }else {
                            alltime.setText(recordtime+"”");
                            alltime.setVisibility(View.VISIBLE);
                            delete.setVisibility(View.VISIBLE);
                            play.setVisibility(View.VISIBLE);
                            record.setBackgroundResource(R.mipmap.ly_anzhu);
                            downorup.setText("按住 录音");
                            daojs.setVisibility(View.GONE);
                            playtimes=recordtime;
                            stops();
                        }

                        break;
                    // An aborted gesture is treated like a failed take: the path is cleared and
                    // the recorder stopped.
                    case MotionEvent.ACTION_CANCEL:
                        Toast.makeText(SoundRecordingActivity.this,"录音失败",Toast.LENGTH_LONG).show();
                        record.setBackgroundResource(R.mipmap.ly_anzhu);
                        downorup.setText("按住 录音");

                        filePath="";
                        recordtime=0;
                        daojs.setVisibility(View.GONE);
                        if (time!=null){
                            time.cancel();
                        }
                        stops();
                        break;
                    default:
                        break;
                }
                // Returning true from ACTION_DOWN is what keeps later ACTION_UP and ACTION_CANCEL
                // events for this gesture coming to this listener.
                return true;
            }
        });
        // Toggles playback: a playing player is stopped, otherwise play() starts or resumes it and
        // the speaker animation starts.
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (mPlayer != null&&mPlayer.isPlaying()) {
                        musicstop();
                    }else {
                        play(filePath);
                        anim.setImageResource(R.drawable.lottery_animlist);
                        final AnimationDrawable animationDrawable = (AnimationDrawable) anim.getDrawable();
                        animationDrawable.start();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
        // Stops any playback, moves the path into deletefilePath, clears filePath and hides the
        // playback controls. The file on disk is not touched here.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null&&mPlayer.isPlaying()) {
                    mPlayer.release();
                    mPlayer=null;
                }
                deletefilePath=filePath;
                filePath="";
                alltime.setVisibility(View.GONE);
                delete.setVisibility(View.GONE);
                play.setVisibility(View.GONE);

            }
        });
        // With addpre == 1 the activity just finishes. Otherwise it opens RemindContentActivity,
        // passing remindtype, which defaults to 0 and so passes the >= 0 check.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 isoksave=false;
                if (getIntent().getIntExtra("addpre",0)==1){
                    if (mPlayer != null&&mPlayer.isPlaying()) {
                        mPlayer.release();
                    }
                    finish();
                }else {

                    if (mPlayer != null&&mPlayer.isPlaying()) {
                        mPlayer.release();
                    }
                    Intent intent = new Intent(SoundRecordingActivity.this,RemindContentActivity.class);
                    if (remindtype>=0){
                        intent.putExtra("remindtype",remindtype);
                    }
                    startActivity(intent);
                    finish();
                }

            }
        });
        // Returns the current filePath under "filepath" with RESULT_OK. After a delete this is "".
        oksave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deletefilePath="";
               isoksave=true;
                if (mPlayer != null) {
                    mPlayer.release();
                }
                Intent in = new Intent();
                in.putExtra("filepath",filePath);
                setResult(RESULT_OK,in);
                finish();
            }
        });
    }

    private void initView() {
        back= (TextView) findViewById(R.id.sound_recording_back);
        oksave= (TextView) findViewById(R.id.sound_recording_oksave);
        play= (LinearLayout) findViewById(R.id.sound_recording_ly_content);
        delete= (ImageView) findViewById(R.id.sound_recording_delete_ly);
        record = (ImageButton) findViewById(R.id.sound_recording_imagebtn);
        daojs= (TextView) findViewById(R.id.sound_recording_daojishi);
        downorup= (TextView) findViewById(R.id.sound_recording_anzhu_tx);
        anim= (ImageView) findViewById(R.id.sound_recording_anim);
        alltime= (TextView) findViewById(R.id.sound_recording_alltime);
        delete.setVisibility(View.GONE);

        // The play and delete controls are shown only when a non-empty path was passed in, and the
        // label then shows the passed duration.
        if (filePath!=null&&filePath.length()>0){
            play.setVisibility(View.VISIBLE);
        }else {
            play.setVisibility(View.GONE);
        }
        if (filePath!=null&&filePath.length()>0){
            delete.setVisibility(View.VISIBLE);
            alltime.setText(recordtime+"”");
            playtimes=recordtime;
        }

        // Values 1 to 5 relabel the back button; any other type keeps the layout's text.
        switch (type) {

            case 1:
                back.setText("测量血压");
                break;
            case 2:
                back.setText("测量血糖");
                break;
            case 3:
                back.setText("按时服药");
                break;
            case 4:
                back.setText("生日纪念日");
                break;
            case 5:
                back.setText("自定义");
                break;

        }
    }

    /**
     * A new recorder is built for each take. Android requires the source to be set before the
     * output format, and the format before the encoder. The output file and prepare() are set
     * later in record().
     */
    private void resetMediaRecord() {
        mRecorder = new MediaRecorder();

        mRecorder.reset();

        // 指定音频来源（麦克风）
        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        Log.e("AUDIO", "从麦克风源进行录音");
        // 指定输出格式
        mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        Log.e("AUDIO", "设置输出格式");
        // 指定编码格式
        mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        Log.e("AUDIO", "设置编码格式");
    }

    /**
     * Called from a background thread, so the view updates are posted to the UI thread. The
     * displayed duration is fixed at 60.
     */
    private void recordok() {
        runOnUiThread(new Runnable() {
            public void run() {
                recordtime=60;
                alltime.setText(recordtime+"”");
                alltime.setVisibility(View.VISIBLE);
                delete.setVisibility(View.VISIBLE);
                play.setVisibility(View.VISIBLE);
                record.setBackgroundResource(R.mipmap.ly_anzhu);
                downorup.setText("按住 录音");
                daojs.setVisibility(View.GONE);
                playtimes=recordtime;
            }
        });

    }

    // 开始录音
    private void record() {

        // Builds the path <external storage>/NewCare/yyyyMMddHHmmss.amr. Two takes started within
        // the same second get the same name.
        resetMediaRecord();
        try {
            // 设置音频文件到哪里
            mPath = Environment.getExternalStorageDirectory()
                    .getCanonicalPath().toString()
                    + "/" + "NewCare" + "/";
            Log.e("AUDIO", "设置路径");
            File files = new File(mPath);
            // mkdir creates only the last directory level.
            if (!files.exists())
                files.mkdir();

            filePath = mPath
                    + new SimpleDateFormat("yyyyMMddHHmmss")
                    .format(System.currentTimeMillis()) + ".amr";
            mFile = new File(filePath);
            mRecorder.setOutputFile(mFile.getAbsolutePath());
            mFile.createNewFile();
            Log.e("AUDIO", filePath);
            // prepare() must follow setOutputFile(). The timer starts only once the recorder has
            // started; an IOException skips both.
            mRecorder.prepare();// 准备录音
            mRecorder.start();// 开始录音
            time.start();
            Log.e("AUDIO", "开始录音成功");

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the player, swaps the animation for the static icon and restores the duration
     * label. It does nothing if nothing is playing.
     */
    private void musicstop() {
        if (mPlayer != null&&mPlayer.isPlaying()) {
            mPlayer.release();
            anim.setImageResource(R.drawable.lottery_animlist);
            final AnimationDrawable animationDrawable = (AnimationDrawable) anim.getDrawable();
            animationDrawable.stop();
            anim.setImageResource(R.mipmap.chat_audio_black_3);
            mPlayer=null;
            alltime.setText(playtimes+"”");
        }
    }

    // 停止录音
    private void stops() {
        Log.e("lyf", "stop->> ");

        if (mFile != null && mFile.exists()) {
            try {
                mRecorder.stop();// 停止录音
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mRecorder.release();// 释放录音
        }
    }

    // 播放文件
    private void play(String filePath) throws IOException {
        mFile = new File(filePath);
        if (!mFile.exists()) {

        }

        if (mPlayer == null) {
            mPlayer = new MediaPlayer();
            mPlayer.reset();
            mPlayer.setDataSource(filePath);
            if (!mPlayer.isPlaying()) {// 准备音频
                mPlayer.prepare();// 开始播放
                mPlayer.start();
            }else {
                mPlayer.pause();
            }
        } else {// 继续播放
            mPlayer.start();
        }
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                mPlayer.release();
                anim.setImageResource(R.drawable.lottery_animlist);
                final AnimationDrawable animationDrawable = (AnimationDrawable) anim.getDrawable();
                animationDrawable.stop();
                anim.setImageResource(R.mipmap.chat_audio_black_3);
                mPlayer=null;
            }
        });
    }


    /**
     * Mirrors the back button for the hardware back key. repeatCount 0 means a held key acts once,
     * and this path also sets FLAG_ACTIVITY_SINGLE_TOP.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK&& event.getRepeatCount() == 0) {
            isoksave=false;
           if (getIntent().getIntExtra("addpre",0)==1){
               if (mPlayer != null&&mPlayer.isPlaying()) {
                   mPlayer.release();
               }
               finish();
           }else {

               if (mPlayer != null&&mPlayer.isPlaying()) {
                   mPlayer.release();
               }
               Intent intent = new Intent(SoundRecordingActivity.this,RemindContentActivity.class);
               if (remindtype>=0){
                   intent.putExtra("remindtype",remindtype);
               }
               intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
               startActivity(intent);
               finish();
           }

            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onRestart() {
        super.onRestart();

    }
    /**
     * Reads the whole file in 1000-byte chunks. Any exception, such as a missing file or a null
     * path, is logged and null is returned.
     */
    private static byte[] getBytes(String filePath){
        byte[] buffer = null;
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            ByteArrayOutputStream bos = new ByteArrayOutputStream(1000);
            byte[] b = new byte[1000];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer;
    }
    /**
     * Counts elapsed recording seconds into recordtime and shows the seconds remaining in daojs.
     */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔

        }

        @Override
        public void onFinish() {//计时完毕时触发

        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // When the 59th tick arrives, the recorder stops at once, issexstop is set, and a
            // thread waits one second before recordok() shows 60.
            recordtime++;
            daojs.setVisibility(View.VISIBLE);
            daojs.setText((millisUntilFinished /1000)+"s\"");
            if (recordtime==59){
                issexstop=true;
                new Thread(){
                    public void run() {
                        super.run();
                        try {
                            sleep(1000);
                            recordok();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    };
                }.start();

                stops();
            }

        }
    }
    /**
     * Shows the seconds left of playback in alltime, then restores recordtime when it finishes.
     */
    class PlayTimeCount extends CountDownTimer {
        public PlayTimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔

        }

        @Override
        public void onFinish() {//计时完毕时触发
            alltime.setText(recordtime+"”");
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示

            alltime.setText((millisUntilFinished /1000)+"”");
        }
    }
}
