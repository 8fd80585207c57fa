/*
 * Drives the nurse radio-station screen. It fetches the station list and what the device is
 * playing, shows the current station and playback state, and turns taps on previous, next,
 * play/pause, list rows and volume into play orders posted to the server. Every request posts one
 * "content" field holding a Gson-serialised object built from the user name, token, nurse ID and
 * care-user ID read from shared preferences. FmID, fmPosition, PlayState and Volume hold the
 * shared playback state: replies set these fields, clicks change them, and sendOrder sends them. A
 * receiver for "MQTT_MESSAGE" broadcasts refreshes the playing info on order 7 and the list on
 * order 8.
 */
package com.elvetec.newcare.ui.nurse;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.adapater.nurseAdapter.FmAdapter;
import com.elvetec.newcare.bean.Nurse.GetPlayingInfo.GetPlayingInfo;
import com.elvetec.newcare.bean.Nurse.GetPlayingInfo.GetPlayingInfoBean;
import com.elvetec.newcare.bean.Nurse.MNurseGetFMList.FmBean;
import com.elvetec.newcare.bean.Nurse.MNurseGetFMList.MNurseGetFMList;
import com.elvetec.newcare.bean.Nurse.MNurseGetFMList.MNurseGetFMListRequest;
import com.elvetec.newcare.bean.Nurse.MNurseSendOrder.MNurseSendOrder;
import com.elvetec.newcare.bean.Nurse.MNurseSwitchFM.MNurseSwitchFM;
import com.elvetec.newcare.bean.RequestUrl;
import com.elvetec.newcare.util.BroadCastManager;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * FM界面
 */
public class Fm_Fragment extends Fragment implements View.OnClickListener {
    /**
     * Static and public, so the selected station ID outlives this fragment instance and other
     * classes can read it; an empty string means no station is selected, and then sendOrder posts
     * nothing.
     */
    public static String FmID = "";
    private LinearLayout fm_empty_linear;
    private ListView fm_list_view;
    private ImageView previous_fm;
    private ImageView pause_player_fm;
    private ImageView next_fm;
    private ImageView switch_music;
    private ArrayList<FmBean> fmList;
    private FmAdapter fmAdapter;
    private ImageView volume;
    private PopupWindow popupWindow;
    private LinearLayout all_linear;
    private NurseMain_Activity nurseMain_activity;
    private TextView fm_name;
    private LinearLayout fm_background_linear;
    private TextView show_player_prompt;
    /**
     * Last order number taken from a broadcast; 7 stays set until the playing-info reply consumes
     * it and resets it to 0.
     */
    private int order = 0;
    /**
     * Read once from shared preferences when the view is created; every control except the music
     * switch is ignored while it is false.
     */
    private Boolean isOnline = false;
    private String FmName = "";
    /**
     * Media kind reported by the device; 2 is the radio-station kind shown on this screen, while 1
     * sends the user to the music page after an order-7 refresh.
     */
    private int MediaType = 2;
    /**
     * 1 means playing and 2 paused, both for the play/pause icon and for the order sent to the
     * server.
     */
    private int PlayState = 2;
    private int PlayMode = 2;
    /**
     * Device volume on a 0 to 90 scale, moved in steps of 3 by the volume buttons.
     */
    private int Volume = 30;
    private int PlayListType = 0;
    /**
     * Index into fmList of the current station; it keeps its old value when the playing station ID
     * is not in the list, so it starts on the first row.
     */
    private int fmPosition;
    private LocalReceiver mReceiver;
    private int CareUserID;
    private String NurseID;
    private String Token;
    private Gson gson = new Gson();
    private AudioManager audioManager;
    private String UN;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound before listeners are attached and before initMessage styles them, and
        // the receiver is registered last, so a broadcast can only arrive once the views exist.
        View view = inflater.inflate(R.layout.fragment_fm, null);
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        initView(view);
        initClick();
        initMessage();
        getBroadcast();
        return view;
    }

    //加载信息
    private void initMessage() {
        // Preferences are read first because every request below is built from the user name,
        // token, nurse ID and care-user ID they load.
        getSharedPreferenceMessage();
        getActivityMessage();
        getFmList();
        // Both requests are asynchronous, so this branch styles the screen from isOnline and the
        // default field values before any reply arrives; the replies then update the title, prompt
        // and icons.
        if (isOnline) {
            changeView();
        } else {
            isOnlineView();
        }
    }

    //小护士离线界面
    private void isOnlineView() {
        // Offline state: the title reads as offline, the prompt is cleared and the play, previous,
        // next and volume icons turn grey, matching onClick ignoring those buttons.
        fm_name.setText("小护士已离线");
        fm_name.setTextSize(32);
        show_player_prompt.setText("");
        top_view.setBackgroundColor(Color.rgb(255, 255, 255));
        fm_background_linear.setBackgroundResource(R.mipmap.nurse_off_line_background);
        pause_player_fm.setImageResource(R.mipmap.icon_play_gray);
        previous_fm.setImageResource(R.mipmap.icon_back_gray);
        next_fm.setImageResource(R.mipmap.icon_next_gray);
        volume.setImageResource(R.mipmap.icon_wav_gray);
    }

    //改变界面信息
    private void changeView() {
        // Online styling: large title, orange header and active previous and next icons; the rest
        // depends on what the device is playing.
        fm_name.setTextSize(44);
        top_view.setBackgroundColor(Color.rgb(230, 107, 23));
        previous_fm.setImageResource(R.mipmap.icon_back);
        next_fm.setImageResource(R.mipmap.icon_next);
        // With music playing on the device, the station is cleared and play mode reset to 2, and
        // the screen shows the generic radio title with a play icon.
        if (MediaType == 1) {
            FmID = "";
            PlayMode = 2;
            show_player_prompt.setText("");
            fm_name.setText("广播");
            pause_player_fm.setImageResource(R.mipmap.icon_player);
        } else {
            // No station selected yet, so the generic radio title is shown instead of a station
            // name.
            if (FmID.equals("")) {
                fm_name.setText("广播");
                pause_player_fm.setImageResource(R.mipmap.icon_player);
            }
            fm_background_linear.setBackgroundResource(R.mipmap.nurse_background);
            volume.setImageResource(R.mipmap.icon_wav_fm);
            if (FmID.equals("")) {
                audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                // Maps the phone's music-stream level to the device's 0 to 90 scale, e.g. with a
                // maximum of 15, level 5 gives 30 and level 15 gives 90. This only happens when no
                // station is selected, so a volume taken from the playing info is kept once a
                // station is set.
                Volume = currentVolume * 90 / maxVolume;
            }
        }
    }

    //获取fm列表
    private void getFmList() {
        // Requests the station list; on success the list is rebuilt, the adapter recreated and
        // fmPosition matched to the playing station, and an empty list triggers the switch-FM
        // request.
        String url = RequestUrl.getMNurse_GetFMList();
        RequestParams request = new RequestParams();
        MNurseGetFMList mNurseGetFMList = new MNurseGetFMList();
        mNurseGetFMList.setSC("YOUR_SC");
        mNurseGetFMList.setSV("YOUR_SV_GET_FM_LIST");
        mNurseGetFMList.setUN(UN);
        mNurseGetFMList.setAccessToken(Token);
        mNurseGetFMList.setNurseID(NurseID);
        mNurseGetFMList.setCareUserID(CareUserID);
        // The request object travels as JSON in the single "content" form field, the same format
        // every request in this class uses.
        String re = gson.toJson(mNurseGetFMList);
        request.add("content", re);
        InnovationClient.getInstance().post(getActivity(), url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String re = new String(responseBody);
                // Each raw reply is logged at error level under a tag naming the call.
                Log.e("mNurseGetFMListSuccess", re);
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    // The body is parsed twice: as a JSONObject for ResultMessage and by Gson for
                    // the typed ReturnValue list.
                    MNurseGetFMListRequest MNurseGetFMListRequest = gson.fromJson(new String(responseBody), com.elvetec.newcare.bean.Nurse.MNurseGetFMList.MNurseGetFMListRequest.class);

                    String ResultMessage = jsonObject.getString("ResultMessage");
                    // Only "1000" counts as success; any other value is parsed as a number and
                    // passed to ResultDealWith with the activity.
                    if (ResultMessage.equals("1000")) {
                        if (MNurseGetFMListRequest.getReturnValue().size() > 0) {
                            // The list is rebuilt from scratch with only ID and name copied, so
                            // repeated order-8 refreshes do not duplicate rows.
                            fmList.clear();
                            int length = MNurseGetFMListRequest.getReturnValue().size();
                            for (int i = 0; i < length; i++) {
                                FmBean fmBean = new FmBean();
                                fmBean.setFMID(MNurseGetFMListRequest.getReturnValue().get(i).getFMID());
                                fmBean.setFMName(MNurseGetFMListRequest.getReturnValue().get(i).getFMName());
                                fmList.add(fmBean);
                            }
                            // Playing info and list can return in either order; matching again
                            // here moves fmPosition onto the playing station when the playing-info
                            // reply came first.
                            syncFmPosition();
                            fmAdapter = new FmAdapter(fmList, getActivity());
                            fm_list_view.setAdapter(fmAdapter);
                            showFmList();
                        } else {
                            // An empty list hides the list view, shows the empty layout and posts
                            // the switch-FM request.
                            showFmEmpty();
                            switchFmOrder();
                        }
                    } else {
                        String message = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(message), getActivity());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // A failure shows the network alert; the list is requested again on the next order 8.
                utils.alert("网络连接不可用，请检查网络环境", getActivity());
            }
        });
    }

    //显示fm列表
    private void showFmList() {
        // Only reached right after the adapter is created, so fmAdapter is never null here.
        fmAdapter.notifyDataSetChanged();
        fm_empty_linear.setVisibility(View.GONE);
        fm_list_view.setVisibility(View.VISIBLE);
    }

    //显示FM列表为空
    private void showFmEmpty() {
        fm_empty_linear.setVisibility(View.VISIBLE);
        fm_list_view.setVisibility(View.GONE);
    }

    //通知设备切换fm
    private void switchFmOrder() {
        // Posts the switch request with only the identity fields.
        String url = RequestUrl.getMNurse_SwitchFM();
        RequestParams request = new RequestParams();
        MNurseSwitchFM mNurseSwitchFM = new MNurseSwitchFM();
        mNurseSwitchFM.setSC("YOUR_SC");
        mNurseSwitchFM.setSV("YOUR_SV_SWITCH_FM");
        mNurseSwitchFM.setUN(UN);
        mNurseSwitchFM.setAccessToken(Token);
        mNurseSwitchFM.setNurseID(NurseID);
        mNurseSwitchFM.setCareUserID(CareUserID);
        String re = gson.toJson(mNurseSwitchFM);
        request.add("content", re);
        InnovationClient.getInstance().post(getActivity(), url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String re = new String(responseBody);
                Log.e("mNurseSwitchFMSuccess", re);
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    // ReturnValue must be present, otherwise getString throws JSONException and
                    // the reply is dropped in the catch; only a non-1000 ResultMessage is acted
                    // on.
                    jsonObject.getString("ReturnValue");
                    String ResultMessage = jsonObject.getString("ResultMessage");
                    if (!ResultMessage.equals("1000")) {
                        String message = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(message), getActivity());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                utils.alert("网络连接不可用，请检查网络环境", getActivity());
            }
        });
    }

    //获取SharedPreferenceMesaage
    private void getSharedPreferenceMessage() {
        NurseID = SharedPreference.readNurseID(getActivity());
        CareUserID = SharedPreference.readCareUserID(getActivity());
        UN = SharedPreference.readUn(getActivity());
        Token = SharedPreference.readToken(getActivity());
        // isOnline is loaded here once and nothing else in this class updates it.
        isOnline = SharedPreference.readNurseOnline(getActivity());
    }

    //获取ActivityMessage
    private void getActivityMessage() {
        // Only the playing info is fetched here; initMessage requests the station list separately.
        getPlayingInfo();
    }

    //查询小护士正在播放的节目
    private void getPlayingInfo() {
        // Requests what the device is playing and copies station, media type, play state, mode,
        // volume and list type into the fields, then redraws the station title and play button.
        String url = RequestUrl.getMNurse_GetPlayingInfo();
        RequestParams request = new RequestParams();
        GetPlayingInfo getPlayingInfo = new GetPlayingInfo();
        getPlayingInfo.setSC("YOUR_SC");
        getPlayingInfo.setSV("YOUR_SV_GET_PLAYING_INFO");
        getPlayingInfo.setUN(UN);
        getPlayingInfo.setAccessToken(Token);
        getPlayingInfo.setNurseID(NurseID);
        getPlayingInfo.setCareUserID(CareUserID);
        String re = gson.toJson(getPlayingInfo);
        request.add("content", re);
        InnovationClient.getInstance().post(getActivity(), url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                String re = new String(responseBody);
                Log.e("GetPlayingInfoSuccess", re);
                try {
                    JSONObject jsonObject = new JSONObject(new String(responseBody));
                    String ResultMessage = jsonObject.getString("ResultMessage");
                    if (ResultMessage.equals("1000")) {
                        // An empty ReturnValue is skipped, leaving all fields and the screen as
                        // they were.
                        if (!jsonObject.getString("ReturnValue").equals("")) {
                            // ReturnValue is read as a string and deserialised with Gson into the
                            // playing item.
                            GetPlayingInfoBean getPlayingInfoBean = gson.fromJson(jsonObject.getString("ReturnValue"), com.elvetec.newcare.bean.Nurse.GetPlayingInfo.GetPlayingInfoBean.class);
                            // The device's playing item becomes the selected station, and
                            // fmPosition moves to it if the list has already loaded.
                            FmID = getPlayingInfoBean.getMusicID();
                            syncFmPosition();
                            FmName = getPlayingInfoBean.getMusicName();
                            MediaType = getPlayingInfoBean.getMediaType();
                            PlayState = getPlayingInfoBean.getPlayState();
                            PlayMode = getPlayingInfoBean.getPlayMode();
                            Volume = getPlayingInfoBean.getVolume();
                            PlayListType = getPlayingInfoBean.getPlayListType();
                            // Only a reply to an order-7 broadcast switches screens: music on the
                            // device opens the music page and clears the station, anything else
                            // restyles this screen; order returns to 0 either way so later replies
                            // skip this block.
                            if (order == 7) {
                                if (MediaType == 1) {
                                    nurseMain_activity.gotoMusicFragment();
                                    order = 0;
                                    FmID = "";
                                } else {
                                    changeView();
                                    order = 0;
                                }
                            }
                            // Offline, the grey screen is drawn again instead of station details.
                            if (isOnline) {
                                if (MediaType == 2) {//电台
                                    // Font size follows name length: under 6 characters gives 44,
                                    // 6 or 7 gives 32, 8 or more gives 28; a 7-character name gets
                                    // 32.
                                    if (FmName.length() < 6) {
                                        fm_name.setTextSize(44);
                                    } else if (FmName.length() > 5 && FmName.length() < 8) {
                                        fm_name.setTextSize(32);
                                    } else if (FmName.length() > 7) {
                                        fm_name.setTextSize(28);
                                    }
                                    fm_name.setText(FmName);
                                    // Only the playing state sets the prompt text; the paused
                                    // state changes the icon alone.
                                    if (PlayState == 1) {
                                        show_player_prompt.setText("正在播放");
                                        pause_player_fm.setImageResource(R.mipmap.icon_pause);
                                    } else {
                                        pause_player_fm.setImageResource(R.mipmap.icon_player);
                                    }
                                } else {
                                    fm_name.setTextSize(44);
                                    fm_name.setText("广播");
                                    pause_player_fm.setImageResource(R.mipmap.icon_player);
                                    show_player_prompt.setText("");
                                }
                                // The adapter is null until the station list has loaded with at
                                // least one entry.
                                if (fmAdapter != null) {
                                    fmAdapter.notifyDataSetChanged();
                                }
                            } else {
                                isOnlineView();
                            }
                        }
                    } else {
                        String message = jsonObject.getString("ResultMessage");
                        ResultDealWith.resultDeailWith(Double.parseDouble(message), getActivity());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                utils.alert("网络连接不可用，请检查网络环境", getActivity());
            }
        });
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // All five buttons land here and are told apart by view ID; only the music switch works
        // while offline.
        switch (v.getId()) {
            case R.id.switch_music://切换音乐
                switchMusic();
                break;
            case R.id.previous_fm://上一首fm
                if (isOnline) {
                    playPreviousFm();
                }
                break;
            case R.id.pause_player_fm://播放暂停fm
                if (isOnline) {
                    pausePlayerFm();
                }
                break;
            case R.id.next_fm://播放下一首fm
                if (isOnline) {
                    playNextFm();
                }
                break;
            case R.id.volume://设置音量
                if (isOnline) {
                    adjustmentVolumeAlert();
                }
                break;
            default:
                break;
        }
    }

    //调节音量的弹框
    private void adjustmentVolumeAlert() {
        // Bottom dialog stretched to the display width with a 0 to 90 slider and minus and plus
        // buttons; every change updates Volume and calls sendOrder at once.
        final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        // An empty BitmapDrawable replaces the dialog's default window background.
        alert.getWindow().setBackgroundDrawable(new BitmapDrawable());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.volume_pop, null);
        final SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekBar);//进度条
        ImageView reduce_volume = (ImageView) view.findViewById(R.id.reduce_volume);//降低音量
        ImageView add_volume = (ImageView) view.findViewById(R.id.add_volume);//提升音量
        LinearLayout other_linear = (LinearLayout) view.findViewById(R.id.other_linear);
        // The slider range matches the 0 to 90 scale of Volume, and it starts from the last known
        // value, from playing info or from the phone's music level.
        seekBar.setMax(90);
        seekBar.setProgress(Volume);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Every slider change is posted straight away, so dragging posts one order per
                // change of progress.
                Volume = progress;
                sendOrder();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // Tapping other_linear closes the dialog, as does touching outside it.
        other_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        reduce_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps down by 3 and clamps at 0: 2 becomes -1 and then 0; at 0 nothing is sent.
                if (Volume != 0) {
                    Volume = Volume - 3;
                    if (Volume < 0) {
                        Volume = 0;
                    }
                    sendOrder();
                    seekBar.setProgress(Volume);
                }
            }
        });
        add_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps up by 3 and clamps at 90: 89 becomes 92 and then 90; at 90 nothing is
                // sent.
                if (Volume != 90) {
                    Volume = Volume + 3;
                    if (Volume > 90) {
                        Volume = 90;
                    }
                    sendOrder();
                    seekBar.setProgress(Volume);
                }
            }
        });
        alert.setCanceledOnTouchOutside(true);
        alert.setView(view);
        alert.show();
        alert.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager wm1 = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm1.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = alert.getWindow().getAttributes();
        params.width = width;
        alert.getWindow().setAttributes(params);
    }

    /**
     * 调节音量
     */
    private void adjustmentVolume() {
        // Popup form of the volume control with the same slider and step buttons; while open, the
        // activity window is dimmed to 0.4 alpha, and the dismiss listener restores 1.
        popupWindow = new PopupWindow(getActivity());
        View layout = View.inflate(getActivity(), R.layout.volume_pop, null);
        final SeekBar seekBar = (SeekBar) layout.findViewById(R.id.seekBar);//进度条
        ImageView reduce_volume = (ImageView) layout.findViewById(R.id.reduce_volume);//降低音量
        LinearLayout other_linear = (LinearLayout) layout.findViewById(R.id.other_linear);
        ImageView add_volume = (ImageView) layout.findViewById(R.id.add_volume);//提升音量
        seekBar.setMax(90);
        seekBar.setProgress(Volume);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Volume = progress;
                sendOrder();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        other_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        reduce_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Volume != 0) {
                    Volume = Volume - 3;
                    if (Volume < 0) {
                        Volume = 0;
                    }
                    sendOrder();
                    seekBar.setProgress(Volume);
                }
            }
        });
        add_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Volume != 90) {
                    Volume = Volume + 3;
                    if (Volume > 90) {
                        Volume = 90;
                    }
                    sendOrder();
                    seekBar.setProgress(Volume);
                }
            }
        });
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(layout);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchored below all_linear, full width and as tall as its content.
        popupWindow.showAsDropDown(all_linear, Gravity.BOTTOM, 0, 0);
    }

    /**
     * 播放下一首歌曲
     */
    private void playNextFm() {
        // With an empty list there is nothing to play; returning here also keeps changePlayMessage
        // away from the adapter, which only exists once the list has rows.
        if (fmList.isEmpty()) {
            return;
        }
        // Wraps around: with 3 stations, position 2 goes to 0.
        if (fmPosition == fmList.size() - 1) {
            fmPosition = 0;
        } else {
            fmPosition++;
        }
        changePlayMessage(fmList.get(fmPosition).getFMID(), fmList.get(fmPosition).getFMName(), 1);
    }

    //播放上一首歌曲
    private void playPreviousFm() {
        if (fmList.isEmpty()) {
            return;
        }
        // Wraps the other way: with 3 stations, position 0 goes to 2.
        if (fmPosition == 0) {
            fmPosition = fmList.size() - 1;
        } else {
            fmPosition--;
        }
        changePlayMessage(fmList.get(fmPosition).getFMID(), fmList.get(fmPosition).getFMName(), 1);
    }

    /**
     * 播放暂停fm
     */
    private void pausePlayerFm() {
        if (fmList.isEmpty()) {
            return;
        }
        // Keeps the current station and flips the state: 1 sends 2, any other value sends 1.
        if (PlayState == 1) {//如果正在播放，变成暂停
            changePlayMessage(fmList.get(fmPosition).getFMID(), fmList.get(fmPosition).getFMName(), 2);
        } else {
            changePlayMessage(fmList.get(fmPosition).getFMID(), fmList.get(fmPosition).getFMName(), 1);
        }
    }

    /**
     * Moves fmPosition to the first row whose ID equals FmID; with no match or a null FmID the
     * index is left unchanged.
     */
    private void syncFmPosition() {
        for (int i = 0; i < fmList.size(); i++) {
            if (FmID != null && FmID.equals(fmList.get(i).getFMID())) {
                fmPosition = i;
                return;
            }
        }
    }

    /**
     * 点击按钮切换到music页面
     */
    private void switchMusic() {
        // Changes page only; nothing is sent to the device.
        nurseMain_activity.gotoMusicFragment();
    }

    /**
     * 通知设备切换FM
     */
    private void changePlayMessage(String musicID, String FmName, int playState) {
        // Updates the shared state and the screen first, then posts the order; the screen does not
        // wait for the server's reply.
        PlayState = playState;
        FmID = musicID;
        if (FmName.length() < 6) {
            fm_name.setTextSize(44);
        } else if (FmName.length() > 5 && FmName.length() < 8) {
            fm_name.setTextSize(32);
        } else if (FmName.length() > 7) {
            fm_name.setTextSize(28);
        }
        fm_name.setText(FmName);
        // Values other than 1 and 2 leave the button icon as it was.
        switch (PlayState) {
            case 1:
                show_player_prompt.setText("正在播放");
                pause_player_fm.setImageResource(R.mipmap.icon_pause);
                break;
            case 2:
                pause_player_fm.setImageResource(R.mipmap.icon_player);
                break;
            default:
                break;
        }
        // Callers reach this only with a non-empty list, so the adapter exists.
        fmAdapter.notifyDataSetChanged();
        sendOrder();
    }

    /**
     * 设备指令
     */
    private void sendOrder() {
        // Nothing is posted until a station is selected, so volume changes made with no station
        // only change Volume.
        if (!FmID.equals("")) {
            String url = RequestUrl.getMNurse_SendOrder();
            RequestParams request = new RequestParams();
            MNurseSendOrder mNurseSendOrder = new MNurseSendOrder();
            mNurseSendOrder.setSC("YOUR_SC");
            mNurseSendOrder.setSV("YOUR_SV_SEND_ORDER");
            mNurseSendOrder.setUN(UN);
            mNurseSendOrder.setAccessToken(Token);
            mNurseSendOrder.setNurseID(NurseID);
            mNurseSendOrder.setCareUserID(CareUserID);
            mNurseSendOrder.setMusicID(FmID);
            // Media type is always sent as 2, the station kind, whatever MediaType holds; play
            // mode and list type come from the last playing info or their defaults.
            mNurseSendOrder.setMediaType(2);
            mNurseSendOrder.setPlayState(PlayState);
            mNurseSendOrder.setPlayMode(PlayMode);
            mNurseSendOrder.setVolume(Volume);
            mNurseSendOrder.setPlayListType(PlayListType);
            String re = gson.toJson(mNurseSendOrder);
            request.add("content", re);
            InnovationClient.getInstance().post(getActivity(), url, request, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String re = new String(responseBody);
                    Log.e("MNurseSendOrderSuccess", re);
                    try {
                        JSONObject jsonObject = new JSONObject(new String(responseBody));
                        String ResultMessage = jsonObject.getString("ResultMessage");
                        if (!ResultMessage.equals("1000")) {
                            String message = jsonObject.getString("ResultMessage");
                            ResultDealWith.resultDeailWith(Double.parseDouble(message), getActivity());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    utils.alert("网络连接不可用，请检查网络环境", getActivity());
                }
            });
        }
    }

    /**
     * 初始化
     *
     * @param item
     */
    private void initView(final View item) {
        // The list exists before any request or click, so reply handlers and the empty checks
        // never see it null.
        fmList = new ArrayList<>();
        fm_background_linear = (LinearLayout) item.findViewById(R.id.fm_background_linear);
        fm_empty_linear = (LinearLayout) item.findViewById(R.id.fm_empty_linear);
        all_linear = (LinearLayout) item.findViewById(R.id.all_linear);
        switch_music = (ImageView) item.findViewById(R.id.switch_music);//切换音乐
        previous_fm = (ImageView) item.findViewById(R.id.previous_fm);//上一首fm
        pause_player_fm = (ImageView) item.findViewById(R.id.pause_player_fm);//暂停播放fm
        next_fm = (ImageView) item.findViewById(R.id.next_fm);//下一首fm
        volume = (ImageView) item.findViewById(R.id.volume);
        fm_list_view = (ListView) item.findViewById(R.id.fm_list_view);
        show_player_prompt = (TextView) item.findViewById(R.id.show_player_prompt);
        top_view = item.findViewById(R.id.top_view);
        fm_name = (TextView) item.findViewById(R.id.fm_name);
        // The cast requires the hosting activity to be NurseMain_Activity, whose gotoMusicFragment
        // is used for page changes.
        nurseMain_activity = (NurseMain_Activity) getActivity();
        fm_name.setSelected(true);
    }

    /**
     * Header view bound in initView; its background is orange online and white offline.
     */
    private View top_view;

    /**
     * 初始化点击事件
     */
    private void initClick() {
        // The buttons share this fragment's onClick; list rows get their own listener.
        switch_music.setOnClickListener(this);
        previous_fm.setOnClickListener(this);
        pause_player_fm.setOnClickListener(this);
        next_fm.setOnClickListener(this);
        volume.setOnClickListener(this);
        fmListClick();
    }

    /**
     * fm列表点击
     */
    private void fmListClick() {
        fm_list_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Offline taps are ignored; online, the tapped row becomes the current station and
                // is played at once.
                if (isOnline) {
                    FmBean fmBean = (FmBean) parent.getAdapter().getItem(position);
                    fmPosition = position;
                    changePlayMessage(fmBean.getFMID(), fmBean.getFMName(), 1);
                    fmAdapter.notifyDataSetChanged();//更新数据
                }
            }
        });
    }

    //广播初始化
    private void getBroadcast() {
        try {
            IntentFilter intentFilter = new IntentFilter();
            // Listens only for the "MQTT_MESSAGE" action, whose integer "order" extra selects what
            // to refresh.
            intentFilter.addAction("MQTT_MESSAGE");
            mReceiver = new LocalReceiver();
            BroadCastManager.getInstance().registerReceiver(getActivity(), mReceiver,
                    intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //销毁广播
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the receiver registered in getBroadcast so broadcasts stop reaching this
        // fragment once it is destroyed.
        BroadCastManager.getInstance().unregisterReceiver(getActivity(), mReceiver);
    }

    //广播类
    private class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra gives 0, which matches no case. Order 7 stays set so the
            // playing-info reply knows it answers a broadcast; order 8 is reset at once because
            // the list reply never checks it.
            order = intent.getIntExtra("order", 0);
            switch (order) {
                case 7:
                    getPlayingInfo();
                    break;
                case 8:
                    getFmList();
                    order = 0;
                    break;
            }
        }
    }
}
