/*
 * Binds a list of voice-message entries to chat-style rows. Messages whose sender ID matches the
 * logged-in user go on the right and all others on the left. A row gets a time header when it is
 * the first row or follows the previous message by more than five minutes. Tapping a bubble plays
 * its audio through one static MediaPlayer shared by every row and every adapter instance, and
 * animates that row's play icon until playback completes or the next tap stops it. Tapping a left
 * bubble also posts a mark-read request through readvoice, and a successful request broadcasts
 * local refresh intents.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetDeviceVoicesResuletbean;
import com.elvetec.newcare.bean.MarkReadVoiceMessage;
import com.elvetec.newcare.ui.LeavingAMessageActivity;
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

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class LeavingMessageAdapater extends BaseAdapter {
    Context context;
    ArrayList<GetDeviceVoicesResuletbean> list;
    Gson gson=new Gson();

    public LeavingMessageAdapater(ArrayList<GetDeviceVoicesResuletbean> list, Context context){
        // The caller's list is stored by reference, not copied, so changes to it appear only after
        // notifyDataSetChanged.
        this.list=list;
        this.context=context;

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
        // Every row reports ID 0, so row IDs cannot tell entries apart.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A new row is inflated on every call and convertView is never reused, so each row's
        // visibility and text changes start from the layout's own state rather than from another
        // row.
        View view1 = View.inflate(context, R.layout.leaving_a_message_list_item, null);
        //自己发送的消息显示在右侧，其他人的显示在左侧
        LinearLayout leftMessageLin = (LinearLayout) view1.findViewById(R.id.leaving_message_left);
        LinearLayout leftDateLin = (LinearLayout)view1.findViewById(R.id.leaving_message_left_date_lin);
        LinearLayout leftMessage = (LinearLayout)view1.findViewById(R.id.message_left_text);

        TextView leftDateTx=(TextView)view1.findViewById(R.id.leaving_message_left_date_tx);
        ImageView leftImageHeader=(ImageView)view1.findViewById(R.id.leaving_message_left_image);
        ImageView leftPlayIg=(ImageView)view1.findViewById(R.id.leaving_message_left_image_play);
        TextView leftAllTime=(TextView)view1.findViewById(R.id.leaving_message_left_alltime);
        ImageView leftIsRead=(ImageView)view1.findViewById(R.id.leaving_message_left_isread);



        LinearLayout rightMessageLin = (LinearLayout) view1.findViewById(R.id.leaving_message_right);
        LinearLayout rightDateLin = (LinearLayout)view1.findViewById(R.id.leaving_message_right_date_lin);
        LinearLayout rightMessage = (LinearLayout)view1.findViewById(R.id.message_right_text);
        TextView rightDateTx=(TextView)view1.findViewById(R.id.leaving_message_right_date_tx);

        ImageView rightImageHeader=(ImageView)view1.findViewById(R.id.leaving_message_right_image);
        ImageView rightPlayIg=(ImageView)view1.findViewById(R.id.leaving_message_right_image_play);
        TextView rightAllTime=(TextView)view1.findViewById(R.id.leaving_message_right_alltime);
        final ImageView rightIsRead=(ImageView)view1.findViewById(R.id.leaving_message_right_isread);




        // When the login info holder is null, none of the binding below runs and the row keeps its
        // unbound layout state.
        if(HomeFragmentNew.getLoginUserInfoReturnValue!=null){

            // Own messages (sender ID equal to the logged-in user ID) hide the left half and bind
            // the right half; every other message does the opposite.
            if (list.get(position).getSendUserID()==HomeFragmentNew.getLoginUserInfoReturnValue.getLoginUserID()){
                leftMessageLin.setVisibility(View.GONE);

                // The first row always gets a time header because there is no earlier message to
                // compare with.
                if(position==0){
                    Long messagetime=list.get(position).getTS();
                    String time=utils.LongtoStr(messagetime);
                    try {
                        // The timestamp is formatted to a string and parsed back by IsToday.
                        // Today's messages show the LongtoStrH form and older ones the LongtoStr
                        // form. A parse failure is caught here, which leaves the header text unset
                        // while the header is still made visible.
                        if(IsToday(time)){
                            rightDateTx.setText(utils.LongtoStrH(messagetime) );
                        }else {
                            rightDateTx.setText(utils.LongtoStr(messagetime) );
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    rightDateLin.setVisibility(View.VISIBLE);
                }
                // Later rows show a header only when the gap to the previous entry exceeds
                // 5*60*1000 = 300000 ms. For example, TS 1000000 after 600000 gives a gap of
                // 400000, so a header appears; a 200000 gap shows none, and a negative gap from
                // out-of-order entries never does.
                if(position>0&&list.get(position).getTS()-(list.get(position-1).getTS())>5*60*1000){
                    Long messagetime=list.get(position).getTS();
                    String time=utils.LongtoStr(messagetime);
                    try {
                        if(IsToday(time)){
                            rightDateTx.setText(utils.LongtoStrH(messagetime) );
                        }else {
                            rightDateTx.setText(utils.LongtoStr(messagetime) );
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    rightDateLin.setVisibility(View.VISIBLE);
                }


                if(list.get(position).getSendUserHeadPhoto()!=null){
                    utils.uploadimageview(rightImageHeader,list.get(position).getSendUserHeadPhoto(), "",context);
                }

                // A zero or negative duration leaves the length label at its layout text.
                if(list.get(position).getVoiceMins()>0){
                    rightAllTime.setText(list.get(position).getVoiceMins()+"”");
                }

                // Own messages never show the read marker.
                rightIsRead.setVisibility(View.GONE);

                // Bubble width scales with duration via voicestodp. The params object is changed
                // in place before the row is attached, so no separate layout request is made here.
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightMessage.getLayoutParams();
                params.width= utils.voicestodp(context,list.get(position).getVoiceMins());

            }else {
                rightMessageLin.setVisibility(View.GONE);
                if(position==0){
                    Long messagetime=list.get(position).getTS();
                    String time=utils.LongtoStr(messagetime);
                    try {
                        if(IsToday(time)){
                            leftDateTx.setText(utils.LongtoStrH(messagetime) );
                        }else {
                            leftDateTx.setText(utils.LongtoStr(messagetime) );
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    leftDateLin.setVisibility(View.VISIBLE);
                }
                if(position>0&&list.get(position).getTS()-(list.get(position-1).getTS())>5*60*1000){
                    Long messagetime=list.get(position).getTS();
                    String time=utils.LongtoStr(messagetime);
                    try {
                        if(IsToday(time)){
                            leftDateTx.setText(utils.LongtoStrH(messagetime) );
                        }else {
                            leftDateTx.setText(utils.LongtoStr(messagetime) );
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                    leftDateLin.setVisibility(View.VISIBLE);
                }

                if(list.get(position).getSendUserHeadPhoto()!=null){
                    utils.uploadimageview(leftImageHeader,list.get(position).getSendUserHeadPhoto(), "",context);
                }

                if(list.get(position).getVoiceMins()>0){
                    leftAllTime.setText(list.get(position).getVoiceMins()+"”");
                }

                // A read value of 0 hides the marker; any other value shows it.
                if(list.get(position).getIsRead()==0){
                    leftIsRead.setVisibility(View.GONE);
                }else {
                    leftIsRead.setVisibility(View.VISIBLE);
                }
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftMessage.getLayoutParams();
                params.width= utils.voicestodp(context,list.get(position).getVoiceMins());
            }
        }



        // These final copies let the anonymous listener capture the left-side views.
        final ImageView finalLeftIsRead = leftIsRead;
        final ImageView finalLeftPlayIg = leftPlayIg;
        // Clicking a left bubble hides its marker at once and reports the message read before it
        // toggles playback.
        leftMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalLeftIsRead.setVisibility(View.GONE);
                readvoice(list.get(position).getMessageID());
                //如果正在播放则停止
                if(mPlayer!=null&&mPlayer.isPlaying()){
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        mPlayer.release();
                        boolean own = isplayig.getId() == R.id.leaving_message_right_image_play;
                        isplayig.setImageResource(own ? R.drawable.lottery_animlist_white : R.drawable.lottery_animlist_black);
                        AnimationDrawable animationDrawable = (AnimationDrawable) isplayig.getDrawable();
                        animationDrawable.stop();
                        isplayig.setImageResource(own ? R.mipmap.chat_audio_white_3 : R.mipmap.right_black_3);
                        mPlayer = null;
                    }
                }else {
                    // isplayig is recorded before setup so that the stop branch and the completion
                    // listener can reset this row's icon later.
                    isplayig = finalLeftPlayIg;
                    try {
                        mFile =new File(list.get(position).getVoicePath()) ;
                        if (!mFile.exists()) {//判断文件是否已经存在
                        }
                        // A freshly created player is idle, so isPlaying() is false and prepare()
                        // then start() run; prepare() blocks until the raw path passed to
                        // setDataSource is ready.
                        if (mPlayer == null) {
                            mPlayer = new MediaPlayer();
                            mPlayer.reset();
                            mPlayer.setDataSource(list.get(position).getVoicePath());
                            if (!mPlayer.isPlaying()) {

                                mPlayer.prepare();
                                mPlayer.start();
                            } else {
                                mPlayer.pause();
                            }

                        } else {
                            mPlayer.start();

                        }
                        // On completion, the player is released and mPlayer is cleared so the next
                        // tap builds a new one. The icon is reset by loading the animation list,
                        // stopping it, then setting the static frame.
                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                mPlayer.release();
                                isplayig.setImageResource(R.drawable.lottery_animlist_black);
                                AnimationDrawable animationDrawable = (AnimationDrawable) isplayig.getDrawable();
                                animationDrawable.stop();
                                isplayig.setImageResource(R.mipmap.right_black_3);
                                mPlayer = null;
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                        if (mPlayer != null) {
                            mPlayer.release();
                            mPlayer = null;
                        }
                        return;
                    }

                    // This runs after the try block, so the animation starts only when setup
                    // succeeded.
                    isplayig.setImageResource(R.drawable.lottery_animlist_black);
                    AnimationDrawable animationDrawable = (AnimationDrawable) isplayig.getDrawable();
                    animationDrawable.start();

                }


            }
        });


        // Right bubbles (own messages) follow the same toggle but never call readvoice and use
        // white icons. Their data source is the string form of the parsed Uri rather than the raw
        // path.
        rightMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                rightIsRead.setVisibility(View.GONE);
                if(mPlayer!=null&&mPlayer.isPlaying()){
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        mPlayer.release();
                        boolean own = isplayig.getId() == R.id.leaving_message_right_image_play;
                        isplayig.setImageResource(own ? R.drawable.lottery_animlist_white : R.drawable.lottery_animlist_black);
                        AnimationDrawable animationDrawable = (AnimationDrawable) isplayig.getDrawable();
                        animationDrawable.stop();
                        isplayig.setImageResource(own ? R.mipmap.chat_audio_white_3 : R.mipmap.right_black_3);
                        mPlayer = null;
                    }
                }else {
                    isplayig = rightPlayIg;
                    alltime=rightAllTime;
                    try {
                        mFile =new File(list.get(position).getVoicePath()) ;
                        if (!mFile.exists()) {//判断文件是否已经存在
                        }
                        if (mPlayer == null) {
                            mPlayer = new MediaPlayer();
                            mPlayer.reset();
                            mPlayer.setDataSource(""+Uri.parse(list.get(position).getVoicePath()));
                            if (!mPlayer.isPlaying()) {

                                mPlayer.prepare();
                                mPlayer.start();
                            } else {
                                mPlayer.pause();
                            }

                        } else {
                            mPlayer.start();

                        }
                        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                mPlayer.release();
                                isplayig.setImageResource(R.drawable.lottery_animlist_white);
                                AnimationDrawable animationDrawable = (AnimationDrawable) isplayig.getDrawable();
                                animationDrawable.stop();
                                isplayig.setImageResource(R.mipmap.chat_audio_white_3);
                                mPlayer = null;
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                        if (mPlayer != null) {
                            mPlayer.release();
                            mPlayer = null;
                        }
                        return;
                    }

                    // Loading the animation list and starting its drawable animates the icon until
                    // the stop branch or the completion listener resets it.
                    isplayig.setImageResource(R.drawable.lottery_animlist_white);
                    AnimationDrawable animationDrawable = (AnimationDrawable) isplayig.getDrawable();
                    animationDrawable.start();

                }


            }
        });

        return view1;
    }
    /**
     * This field is static, so one player is shared across all rows and every adapter instance;
     * null means nothing is loaded or playing.
     */
    public static MediaPlayer mPlayer;
    private File mFile;
    /**
     * Holds the play icon of the row whose audio last started; the stop branch and the completion
     * listeners read it.
     */
    ImageView isplayig;
    TextView alltime;


    /**
     * Parses day with the pattern yyyy-MM-dd HH:mm in the CHINA locale and returns true only when
     * its year and day of year equal the device's current ones. For example, day 120 of the
     * current year is true and day 120 of last year is false. A string that does not match the
     * pattern throws ParseException to the caller.
     */
    public boolean IsToday(String day) throws Exception {

        Calendar pre = Calendar.getInstance();
        Date predate = new Date(System.currentTimeMillis());
        pre.setTime(predate);

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA);
        java.util.Date date=format.parse(day);
        cal.setTime(date);

        if (cal.get(Calendar.YEAR) == (pre.get(Calendar.YEAR))) {
            int diffDay = cal.get(Calendar.DAY_OF_YEAR)
                    - pre.get(Calendar.DAY_OF_YEAR);

            if (diffDay == 0) {
                return true;
            }
        }
        return false;

    }


    /**
     * Sends the mark-read request for one message. The bean carries the stored token and user name
     * from SharedPreference plus the care user ID from LeavingAMessageActivity; it is serialized
     * with Gson and posted as the single form field content.
     */
    private void readvoice(String MessageID) {
        //已读语音接口
        String url = String.format("%s/api/MarkReadVoiceMessage?App=Care", Config.OpenUrl);
        RequestParams request = new RequestParams();
        MarkReadVoiceMessage sort = new MarkReadVoiceMessage();
        sort.setSv("YOUR_SV");
        sort.setSc("YOUR_SC");
        sort.setAccessToken(SharedPreference.readToken(context));
        sort.setUN(SharedPreference.readUn(context));
        sort.setMessageID(MessageID);
        sort.setCareUserID(LeavingAMessageActivity.ouwruserid);
        String re = gson.toJson(sort);
        request.add("content", re);
        Log.e("3939",MessageID);
        InnovationClient.getInstance().post(context, url, request,new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Log.e("3939",new String(bytes));
                try {

                    JSONObject jsonObject = new JSONObject(new String(bytes));
                    String re =jsonObject.getString("ResultMessage");
                    // A ResultMessage of 1000 broadcasts HomeMeFlush and HomeCareFlush through
                    // LocalBroadcastManager so that receivers in this process can refresh; other
                    // codes are handed to ResultDealWith as numbers.
                    if (re.equals("1000")){
                        Intent mIntent1 = new Intent("HomeMeFlush");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent1);
                        Intent mIntent = new Intent("HomeCareFlush");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(mIntent);
                    }else{
                        String resultmessage=jsonObject.getString("ResultMessage");
                        // Any other ResultMessage is parsed as a number. Double.parseDouble throws
                        // NumberFormatException otherwise, which the catch below handles.
                        double resultMessage= Double.parseDouble(resultmessage);

                        ResultDealWith.resultDeailWith(resultMessage,context);
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // A network failure is only logged, and the marker hidden on tap stays hidden even
                // though the server was not updated.
                Log.e("weather-result", "请求失败");
            }
        });
    }



}
