/*
 * Drives a remote music player from the phone: it reads the session fields and an online flag from
 * shared preferences, then fetches the download list, the play list and the current playing state
 * over HTTP, and renders them as a player panel over two tabs plus a drag-to-reorder manage mode.
 * User actions change the fields MusicID, PlayState, PlayMode, Volume and PlayListType, and
 * changePlayMessage or sendOrder then posts the whole state as one JSON "content" parameter. Local
 * broadcasts that carry an "order" extra of 5, 6 or 7 start a refetch of one of the three data
 * sets. Every response handler treats ResultMessage "1000" as success and passes any other code to
 * ResultDealWith. Nearly every player control returns at once unless isOnline, read once at
 * creation, is true.
 */
package com.elvetec.newcare.ui.nurse;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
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
import com.elvetec.newcare.View.DragView.DragListView;
import com.elvetec.newcare.View.DragView.SetOnItemChangePosition;
import com.elvetec.newcare.adapater.nurseAdapter.DownloadMusicAdapter;
import com.elvetec.newcare.adapater.nurseAdapter.DragMusicAdapter;
import com.elvetec.newcare.adapater.nurseAdapter.PlayMusicAdapter;
import com.elvetec.newcare.bean.Nurse.AllResult;
import com.elvetec.newcare.bean.Nurse.GetPlayingInfo.GetPlayingInfo;
import com.elvetec.newcare.bean.Nurse.GetPlayingInfo.GetPlayingInfoBean;
import com.elvetec.newcare.bean.Nurse.MNurseAddMusicPlayList.MNurseAddMusicPlayList;
import com.elvetec.newcare.bean.Nurse.MNurseAllPlay.MNurseAllPlay;
import com.elvetec.newcare.bean.Nurse.MNurseGetDownloadList.DownloadMusicListBean;
import com.elvetec.newcare.bean.Nurse.MNurseGetDownloadList.MNurseGetDownloadList;
import com.elvetec.newcare.bean.Nurse.MNurseGetDownloadList.MNurseGetDownloadListRequest;
import com.elvetec.newcare.bean.Nurse.MNurseGetPlayList.MNurseGetPlayList;
import com.elvetec.newcare.bean.Nurse.MNurseGetPlayList.MNurseGetPlayListRequest;
import com.elvetec.newcare.bean.Nurse.MNurseOrder.MNurseOrder;
import com.elvetec.newcare.bean.Nurse.MNurseSendOrder.MNurseSendOrder;
import com.elvetec.newcare.bean.RequestUrl;
import com.elvetec.newcare.util.BroadCastManager;
import com.elvetec.newcare.util.ResultDealWith;
import com.elvetec.newcare.util.SharedPreference;
import com.elvetec.newcare.util.utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.brivivio.android.library.http.InnovationClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so one switch in onClick handles the plain buttons and tab
 * headers; list rows, the choose-all row and drag reordering get their own listeners in initClick.
 */
public class Music_Fragment extends Fragment implements View.OnClickListener {
    private LinearLayout music_background_linear;//背景linear
    private View top_view;      //背景头部view
    private TextView music_name, show_player_prompt, download_music_num,
            local_music, play_music,play_all_music_text;         //音乐名称text    播放器提示信息
    /**
     * Static, so the value outlives this instance and can be read through the class. The empty
     * string means no track is chosen, and sendOrder posts nothing while it is empty.
     */
    public static String MusicID="";
    private ImageView play_mode, pause_player_music, previous_music, next_music, volume, play_all_music_image, switch_fm
            ,more_image;        //播放模式  播放暂停  上一曲下一曲  音量  播放全部  切换fm
    private ListView download_music_listView,play_music_listView;     //本地音乐列表
    private DragListView drag_music_listView;
    private LinearLayout download_music_empty_linear, download_music_linear, download_music_manage_linear,
            play_music_empty_linear,linear_show,choose_all_music_linear,linear_over,delete_music_linear
            ,local_music_linear,play_music_linear,all_linear;      //本地音乐空布局 本地音乐数据布局        本地音乐管理布局
    private View local_music_view,play_music_view;      //下划线
    private String Token, NurseID, UN;     //Token   NurseID   UN
    private int CareUserID;       //用户ID
    private Boolean isOnline = false;   //是否在线
    private DownloadMusicAdapter downloadMusicAdapter;         //本地音乐适配器
    private DragMusicAdapter dragMusicAdapter;
    private PlayMusicAdapter playMusicAdapter;
    private ArrayList<DownloadMusicListBean> downloadMusicList,playMusicList;                //本地音乐集合
    private String MusicName = "";       //音乐名称
    private int MediaType = 1; //1音乐  2fm
    /**
     * The pause button only toggles between 1 and 2; changeView turns a 0 from the server into 2
     * so the button can act on it.
     */
    private int PlayState = 2;//0：播放停止，1：播放中，2：暂停
    /**
     * Static like MusicID. findPlayingMusic and pausePlayerMusic treat 1 as the play list and any
     * other value as the download list, while playNextMusic and playPreviousMusic only act on 1 or
     * 2 and do nothing for 0.
     */
    public static int PlayListType=0;//0为默认，1为播放列表，2为下载列表
    /**
     * changePlayMode steps this through 1, 2, 3, 4 and back to 1. Next and previous only read it
     * when they run off either end of the list.
     */
    private int PlayMode = 2;//1：单曲，2：顺序，3：循环，4：随机
    /**
     * Matches the SeekBar maximum of 90 set in the volume dialogs, whose plus and minus buttons
     * move it in steps of 3 and clamp it to this range.
     */
    private int Volume = 30;//0-90
    private AudioManager audioManager;
    private PopupWindow popupWindow;
    private Gson gson = new Gson();
    private LocalReceiver mReceiver;
    private NurseMain_Activity nurseMain_activity;
    /**
     * Holds the MusicIDs marked for deletion in manage mode. deleteMusic sets it to null after a
     * delete, and the choose-all handler creates it again.
     */
    public static ArrayList<String> deleteList;
    private ImageView image_all_choose;
    /**
     * Index into whichever list PlayListType names. Row taps, findPlayingMusic and the next and
     * previous methods set it, and every later get() on that list uses it.
     */
    private int musicPosition;
    /**
     * Set to 1 when a drag ends while online. judgeDownloadMusic reads it and sets it back to 0,
     * so the new order is posted at most once each time manage mode is left.
     */
    private int changeMusicFlag = 0;
    /**
     * Last "order" extra received by LocalReceiver. getDownloadList only switches to the download
     * tab while it is 0, and getPlayingInfo reacts to 7 and then sets it back to 0; after a 5 or a
     * 6 the value stays until the next broadcast.
     */
    private int order = 0;
    public Music_Fragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with no parent, so the container's layout params are not applied to the root
        // view here.
        View view = inflater.inflate(R.layout.fragment_music, null);
        audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        // The order matters: initView creates the lists and binds the widgets that initClick and
        // the async callbacks started by initMessage use, and the receiver is registered last,
        // once the fields it touches exist.
        initView(view);
        initClick();
        initMessage();
        getBroadcast();
        return view;
    }

    private void initView(View view) {
        downloadMusicList = new ArrayList<>();
        playMusicList=new ArrayList<>();
        // deleteList is static, so it is reset here each time a view is created, rather than
        // carrying over the IDs chosen on an earlier view.
        deleteList=new ArrayList<>();
        music_name = (TextView) view.findViewById(R.id.music_name);
        top_view = (View) view.findViewById(R.id.top_view);
        show_player_prompt = (TextView) view.findViewById(R.id.show_player_prompt);
        download_music_num = (TextView) view.findViewById(R.id.download_music_num);
        local_music = (TextView) view.findViewById(R.id.local_music);
        play_music = (TextView) view.findViewById(R.id.play_music);
        play_all_music_text= (TextView) view.findViewById(R.id.play_all_music_text);
        play_mode = (ImageView) view.findViewById(R.id.play_mode);
        pause_player_music = (ImageView) view.findViewById(R.id.pause_player_music);
        previous_music = (ImageView) view.findViewById(R.id.previous_music);
        next_music = (ImageView) view.findViewById(R.id.next_music);
        volume = (ImageView) view.findViewById(R.id.volume);
        play_all_music_image = (ImageView) view.findViewById(R.id.play_all_music_image);
        switch_fm = (ImageView) view.findViewById(R.id.switch_fm);
        more_image=(ImageView)view.findViewById(R.id.more_image);
        download_music_listView = (ListView) view.findViewById(R.id.download_music_listView);
        drag_music_listView=(DragListView)view.findViewById(R.id.drag_music_listView);
        play_music_listView=(ListView)view.findViewById(R.id.play_music_listView);
        download_music_empty_linear = (LinearLayout) view.findViewById(R.id.download_music_empty_linear);
        download_music_linear = (LinearLayout) view.findViewById(R.id.download_music_linear);
        download_music_manage_linear = (LinearLayout) view.findViewById(R.id.download_music_manage_linear);
        play_music_empty_linear=(LinearLayout)view.findViewById(R.id.play_music_empty_linear);
        linear_show=(LinearLayout)view.findViewById(R.id.linear_show);
        choose_all_music_linear=(LinearLayout)view.findViewById(R.id.choose_all_music_linear);
        image_all_choose=(ImageView)view.findViewById(R.id.image_all_choose);
        linear_over=(LinearLayout)view.findViewById(R.id.linear_over);
        delete_music_linear=(LinearLayout)view.findViewById(R.id.delete_music_linear);
        local_music_linear=(LinearLayout)view.findViewById(R.id.local_music_linear);
        play_music_linear=(LinearLayout)view.findViewById(R.id.play_music_linear);
        all_linear=(LinearLayout)view.findViewById(R.id.all_linear);
        music_background_linear=(LinearLayout)view.findViewById(R.id.music_background_linear);
        local_music_view=view.findViewById(R.id.local_music_view);
        play_music_view=view.findViewById(R.id.play_music_view);
        // The host activity must be a NurseMain_Activity, or this cast throws ClassCastException.
        // The FM button and getPlayingInfo call it to switch fragments.
        nurseMain_activity=(NurseMain_Activity) getActivity();
    }

    private void initClick() {
        switch_fm.setOnClickListener(this);
        play_mode.setOnClickListener(this);
        previous_music.setOnClickListener(this);
        pause_player_music.setOnClickListener(this);
        next_music.setOnClickListener(this);
        volume.setOnClickListener(this);
        play_all_music_image.setOnClickListener(this);
        linear_show.setOnClickListener(this);
        linear_over.setOnClickListener(this);
        play_all_music_text.setOnClickListener(this);
        delete_music_linear.setOnClickListener(this);
        local_music_linear.setOnClickListener(this);
        play_music_linear.setOnClickListener(this);
        // The item-click, choose-all and drag listeners are set up in separate helpers because
        // each needs its own listener type.
        downloadMusicClick();
        playMusicClick();
        chooseAllMusic();
        dragMusicClick();
    }

    private void dragMusicClick() {
        // Registered through the DragListView class, not through the drag_music_listView instance.
        // The callback only raises changeMusicFlag; the new order is posted later by
        // judgeDownloadMusic when the user taps linear_over.
        DragListView.setOnChangePostion(new SetOnItemChangePosition() {
            @Override
            public void onChangeOver(int PresentPosition, int FuturePosition) {
                if(isOnline){
                    changeMusicFlag=1;
                }
            }
        });
    }

    private void chooseAllMusic(){
        choose_all_music_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isOnline){
                    // deleteList is null after a delete, as in DragMusicAdapter.
                    if (deleteList == null) {
                        deleteList = new ArrayList<>();
                    }
                    // The map is keyed by row index from 0 to size - 1, and each index also picks
                    // the song in downloadMusicList; a missing key would unbox null and throw.
                    HashMap<Integer, Boolean> isSelected = DragMusicAdapter.getIsSelected();
                    int j = 0;
                    for (int i = 0; i < isSelected.size(); i++) {
                        if (isSelected.get(i) == true) {
                            j = j + 1;
                        }
                    }
                    // If every row is already selected, the tap clears them all. Otherwise it
                    // selects only the rows not yet selected and adds only their IDs. Example:
                    // with 3 rows and only row 0 selected, j is 1, which is not 3, so rows 1 and 2
                    // are set and their two IDs are added, and row 0's ID is expected to be in
                    // deleteList already.
                    if (j == isSelected.size()) {
                        image_all_choose.setImageResource(R.drawable.circle);
                        for (int i = 0; i < isSelected.size(); i++) {
                            isSelected.put(i, false);
                        }
                        deleteList.clear();
                    } else {
                        image_all_choose.setImageResource(R.drawable.check_ok);
                        for (int i = 0; i < isSelected.size(); i++) {
                            if (!(isSelected.get(i) == true)) {
                                isSelected.put(i, true);
                                deleteList.add(downloadMusicList.get(i).getMusicID());
                            }
                        }
                    }
                    // The rows are redrawn from the changed map, so their check marks follow the
                    // new selection.
                    dragMusicAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void playMusicClick() {
        play_music_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(isOnline) {
                    // The row is read back from the adapter, so the bean comes from playMusicList,
                    // which backs PlayMusicAdapter.
                    DownloadMusicListBean playMusicListBean = (DownloadMusicListBean) parent.getAdapter().getItem(position);
                    musicPosition=position;
                    // List type 1 marks the play list and state 1 means playing; changePlayMessage
                    // updates the panel and posts the order.
                    changePlayMessage(playMusicListBean.getMusicID(),playMusicListBean.getMusicName(),1,1);
                    playMusicAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void downloadMusicClick() {
        download_music_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(isOnline){
                    DownloadMusicListBean downloadMusicListBean = (DownloadMusicListBean) parent.getAdapter().getItem(position);
                    musicPosition=position;
                    // List type 2 marks the download list. A play order is posted first, then
                    // addMusicPlayList; both are async, so nothing here waits for the first reply
                    // before the second request goes out.
                    changePlayMessage(downloadMusicListBean.getMusicID(),downloadMusicListBean.getMusicName(),2,1);
                    addMusicPlayList();
                    downloadMusicAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void addMusicPlayList() {
        // The body carries only the session fields and CareUserID; no music ID is sent with this
        // request.
        String url = RequestUrl.getMNurse_AddMusicPlayList();
        RequestParams request = new RequestParams();
        MNurseAddMusicPlayList mNurseAddMusicPlayList = new MNurseAddMusicPlayList();
        mNurseAddMusicPlayList.setSC("YOUR_SC_KEY");
        mNurseAddMusicPlayList.setSV("YOUR_SV_ADD_MUSIC_PLAY_LIST");
        mNurseAddMusicPlayList.setUN(UN);
        mNurseAddMusicPlayList.setAccessToken(Token);
        mNurseAddMusicPlayList.setNurseID(NurseID);
        mNurseAddMusicPlayList.setCareUserID(CareUserID);
        String re = gson.toJson(mNurseAddMusicPlayList);
        request.add("content", re);
        InnovationClient.getInstance().post(getActivity(), url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Log.e("mNurseAddMusicPlayListS", new String(bytes));
                try {
                    JSONObject jsonObject = new JSONObject(new String(bytes));
                    // getString throws JSONException if either key is absent, and the catch below
                    // then only logs it, so ResultDealWith is skipped.
                    String ReturnValues = jsonObject.getString("ReturnValue");
                    String ResultMessage = jsonObject.getString("ResultMessage");
                    if (!ResultMessage.equals("1000")) {
                        ResultDealWith.resultDeailWith(Double.parseDouble(ResultMessage), getActivity());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                // Shown for any failure the HTTP handler reports, whether the connection failed or
                // the server answered with an error status.
                utils.alert("网络连接不可用，请检查网络环境", getActivity());
            }
        });
    }

    /**
     * All track switches go through here: it stores the state and the ID, sizes the title by its
     * length, records which list the track came from, refreshes that list's adapter and posts the
     * full state. Size example: a 3-character name gets 44, a 6- or 7-character name gets 32, and
     * a name of 9 characters gets 28.
     */
    private void changePlayMessage(String mid,String mname,int playListType,int playState){
        PlayState=playState;
        MusicID=mid;
        int size = mname.length();
        if (size < 6) {
            music_name.setTextSize(44);
        } else if (size > 5 && size < 8) {
            music_name.setTextSize(32);
        } else if (size > 7) {
            music_name.setTextSize(28);
        }
        music_name.setText(mname);
        PlayListType=playListType;
        // Only states 1 and 2 change the icon; a 0 passed in leaves the prompt and the icon as
        // they were.
        switch (PlayState) {
            case 1:
                show_player_prompt.setText("正在播放");
                pause_player_music.setImageResource(R.mipmap.icon_pause);
                break;
            case 2:
                pause_player_music.setImageResource(R.mipmap.icon_player);
                break;
            default:
                break;
        }
        // Any type other than 2 refreshes playMusicAdapter, which stays null until getPlayList has
        // received at least one song, so type-1 callers depend on that reply having arrived.
        if(playListType==2){
            downloadMusicAdapter.notifyDataSetChanged();
        }else{
            playMusicAdapter.notifyDataSetChanged();
        }
        // Runs last so the order carries the MusicID, PlayState and PlayListType just assigned
        // above.
        sendOrder();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.volume:
                if (isOnline) {
                    adjustmentVolumeAlert();
                }
                break;
            case R.id.switch_fm:
                // The only action not gated on isOnline; switching to the FM screen works offline
                // too.
                nurseMain_activity.gotoFmFragment();
                break;
            case R.id.play_mode:
                if (isOnline) {
                    changePlayMode();
                }
                break;
            case R.id.previous_music:
                if (isOnline) {
                    // The position is first synced to MusicID, because MusicID can change through
                    // getPlayingInfo broadcasts while musicPosition does not.
                    findPlayingMusic();
                    playPreviousMusic();
                }
                break;
            case R.id.pause_player_music:
                if (isOnline) {
                    findPlayingMusic();
                    pausePlayerMusic();
                }
                break;
            case R.id.next_music:
                if (isOnline) {
                    findPlayingMusic();
                    playNextMusic();
                }
                break;
            case R.id.local_music_linear:
                if (isOnline) {
                    // An empty list shows the empty layout; showDownloadMusic also needs
                    // downloadMusicAdapter, which only exists after a non-empty download reply.
                    if(downloadMusicList.size()!=0&&downloadMusicList!=null) {
                        showDownloadMusic(downloadMusicList.size());
                    }else{
                        showDownloadMusicEmpty();
                    }
                }
                break;
            case R.id.play_music_linear:
                if (isOnline) {
                    // getPlayList is async, so the size check below sees playMusicList as it is
                    // now; the reply fills the list and sets the adapter later but does not switch
                    // tabs by itself.
                    getPlayList();
                    if(playMusicList.size()!=0&&playMusicList!=null) {
                        showPlayeMusic();
                    }else{
                        showPlayMusicEmpty();
                    }
                }
                break;
            // The image and the text beside it run the same action.
            case R.id.play_all_music_image:
                if (isOnline) {
                    playAllMusic();
                }
                break;
            case R.id.play_all_music_text:
                if (isOnline) {
                    playAllMusic();
                }
                break;
            case R.id.linear_show:
                if (isOnline) {
                    // Opens manage mode, where rows can be dragged and selected for deletion.
                    showDownloadMusicManage();
                }
                break;
            case R.id.linear_over:
                if (isOnline) {
                    // Leaves manage mode and posts the new order if a drag happened meanwhile.
                    judgeDownloadMusic();
                }
                break;
            case R.id.delete_music_linear:
                if (isOnline) {
                    deleteDownloadMusic();
                }
                break;
            default:
                break;
        }
    }

    /** Points musicPosition at the song that plays, in the list PlayListType names. */
    private void findPlayingMusic() {
        ArrayList<DownloadMusicListBean> list = PlayListType == 1 ? playMusicList : downloadMusicList;
        // If no song matches, musicPosition keeps its old value; if several match, the last one
        // wins because the loop does not stop early.
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getMusicID().equals(MusicID)) {
                musicPosition = i;
            }
        }
    }

    private void deleteDownloadMusic() {
        // The dialog only opens when at least one song is marked; a null list after a delete also
        // opens nothing.
        if(deleteList!=null&&deleteList.size()!=0) {
            final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
            // A BitmapDrawable with no bitmap draws nothing, so only the inflated layout shows
            // instead of the default dialog frame.
            alert.getWindow().setBackgroundDrawable(new BitmapDrawable());
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.delete_music_alert, null);
            TextView content = (TextView) view.findViewById(R.id.msg_content_alert);
            TextView confirm = (TextView) view.findViewById(R.id.msg_positive_alert_confirm);
            TextView cancel = (TextView) view.findViewById(R.id.msg_positive_alert_cancel);
            content.setText("确定删除音乐？");
            confirm.setText("确认");
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // deleteMusic runs before the dialog is dismissed, so the list and the layout
                    // are already updated when the dialog closes.
                    deleteMusic();
                    alert.dismiss();
                }
            });
            cancel.setText("取消");
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alert.dismiss();
                }
            });
            alert.setView(view);
            alert.show();

            // The size is applied after show(), once the dialog window exists. Example: on a 1080
            // by 1920 screen the dialog becomes 756 by 384 pixels.
            WindowManager wm1 = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
            int width = wm1.getDefaultDisplay().getWidth();
            int height = wm1.getDefaultDisplay().getHeight();
            WindowManager.LayoutParams params = alert.getWindow().getAttributes();
            params.width = (int) (width * 0.7);
            params.height = (int) (height * 0.2);
            alert.getWindow().setAttributes(params);
        }
    }

    private void deleteMusic() {
        // Deleting from a copy keeps the indexes of downloadMusicList stable while it is scanned.
        // Example: with songs a, b, c and deleteList holding b's ID, the copy ends as a, c.
        ArrayList<DownloadMusicListBean> downloadMusicListcopy=new ArrayList<>();
        downloadMusicListcopy.addAll(downloadMusicList);
        int size=downloadMusicList.size();
        int deleteSize=deleteList.size();
        for(int j=0;j<deleteSize;j++) {
            for (int i = 0; i < size; i++) {
                if(downloadMusicList.get(i).getMusicID().equals(deleteList.get(j))){
                    downloadMusicListcopy.remove(downloadMusicList.get(i));
                }
            }
        }
        // The contents are replaced in place, so the same ArrayList object that was handed to the
        // adapters stays in use.
        downloadMusicList.clear();
        downloadMusicList.addAll(downloadMusicListcopy);
        // No separate delete request is sent here; the server receives the remaining IDs through
        // the order request.
        sortDownloadMusic();
        deleteList.clear();
        // deleteList is left null here. deleteDownloadMusic checks for null before it opens the
        // dialog, and choose-all and DragMusicAdapter create it again.
        deleteList=null;
        // Once the last song is deleted, the empty layout replaces the list.
        if(downloadMusicList.size()==0){
            showDownloadMusicEmpty();
        }else {
            showDownloadMusic(downloadMusicList.size());
        }
    }

    private void judgeDownloadMusic() {
        // A drag only raised the flag; the order is posted here and the flag cleared so a later
        // exit without a drag posts nothing.
        if(changeMusicFlag==1){
            changeMusicFlag=0;
            sortDownloadMusic();
        }
            // Always returns to the plain download list, whether or not the order changed.
            showDownloadMusic(downloadMusicList.size());
    }

    private void sortDownloadMusic() {
        // The whole current sequence is sent each time, in list order. Example: if songs x, y, z
        // are shown in that order, Musics holds their three IDs in the same order.
        List<String> musicIdList=new ArrayList<>();
        int size=downloadMusicList.size();
        for(int i=0;i<size;i++){
            musicIdList.add(downloadMusicList.get(i).getMusicID());
        }
        String url = RequestUrl.getMNurse_Order();
        RequestParams request = new RequestParams();
        MNurseOrder mNurseOrder = new MNurseOrder();
        mNurseOrder.setSC("YOUR_SC_KEY");
        mNurseOrder.setSV("YOUR_SV_ORDER");
        mNurseOrder.setUN(UN);
        mNurseOrder.setAccessToken(Token);
        mNurseOrder.setNurseID(NurseID);
        mNurseOrder.setCareUserID(CareUserID);
        mNurseOrder.setMusics(musicIdList);
        String re = gson.toJson(mNurseOrder);
        request.add("content", re);
        InnovationClient.getInstance().post(getActivity(), url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Log.e("mNurseOrderSuccess", new String(bytes));
                try {
                    JSONObject jsonObject = new JSONObject(new String(bytes));
                    String ReturnValues = jsonObject.getString("ReturnValue");
                    String ResultMessage = jsonObject.getString("ResultMessage");
                    if (!ResultMessage.equals("1000")) {
                        ResultDealWith.resultDeailWith(Double.parseDouble(ResultMessage), getActivity());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                utils.alert("网络连接不可用，请检查网络环境", getActivity());
            }
        });
    }

    private void playAllMusic() {
        // Needs a non-empty downloadMusicList, because get(0) below throws on an empty list.
        musicPosition=0;
        nurseAllPlay();
        // After the all-play request the first download song is shown as playing with list type 2,
        // and its order is posted too.
        changePlayMessage(downloadMusicList.get(0).getMusicID(),downloadMusicList.get(0).getMusicName(),2,1);
    }

    private void nurseAllPlay() {
        String url = RequestUrl.getMNurse_AllPlay();
        RequestParams request = new RequestParams();
        // Like addMusicPlayList, this body holds only the session fields and CareUserID.
        MNurseAllPlay mNurseAllPlay = new MNurseAllPlay();
        mNurseAllPlay.setSC("YOUR_SC_KEY");
        mNurseAllPlay.setSV("YOUR_SV_ALL_PLAY");
        mNurseAllPlay.setUN(UN);
        mNurseAllPlay.setAccessToken(Token);
        mNurseAllPlay.setNurseID(NurseID);
        mNurseAllPlay.setCareUserID(CareUserID);
        String re = gson.toJson(mNurseAllPlay);
        request.add("content", re);
        InnovationClient.getInstance().post(getActivity(), url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Log.e("MNurse_AllPlaySuccess", new String(bytes));
                try {
                    JSONObject jsonObject = new JSONObject(new String(bytes));
                    String ResultMessage = jsonObject.getString("ResultMessage");
                    if (!ResultMessage.equals("1000")) {
                        ResultDealWith.resultDeailWith(Double.parseDouble(ResultMessage), getActivity());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                utils.alert("网络连接不可用，请检查网络环境", getActivity());
            }
        });
    }

    private void changePlayMode() {
        // Each step changes the icon and posts the new mode with the current track. A mode outside
        // 1 to 4 matches no case, so nothing changes and nothing is sent.
        switch (PlayMode) {
            case 1:
                PlayMode = 2;
                play_mode.setImageResource(R.mipmap.icon_order);
                sendOrder();
                break;
            case 2:
                PlayMode = 3;
                play_mode.setImageResource(R.mipmap.icon_loop);
                sendOrder();
                break;
            case 3:
                PlayMode = 4;
                play_mode.setImageResource(R.mipmap.icon_random);
                sendOrder();
                break;
            case 4:
                PlayMode = 1;
                play_mode.setImageResource(R.mipmap.icon_only);
                sendOrder();
                break;
            default:
                break;
        }
    }

    private void pausePlayerMusic() {
        //0：播放停止，1：播放中，2：暂停
        switch (PlayState) {
            case 1:
                // PlayState flips before the MusicID check, so with no track chosen the local
                // state still changes but no order is posted.
                PlayState=2;
                if(!(MusicID==null||MusicID.equals(""))){
                    if(PlayListType==1){
                        // The loop moves musicPosition forward until the entry there matches
                        // MusicID and then stops moving. Example: with 4 songs, musicPosition 0
                        // and the match at index 2, it ends at 2; with no match at all it ends at
                        // the last index.
                        int size=playMusicList.size();
                        for(int i=0;i<size;i++){
                            if(!MusicID.equals(playMusicList.get(musicPosition).getMusicID())){
                                musicPosition=i;
                            }
                        }
                        // List type 1 with state 2 shows the pause icon state and posts a paused
                        // order for the same song.
                        changePlayMessage(playMusicList.get(musicPosition).getMusicID(),playMusicList.get(musicPosition).getMusicName(),1,2);
                    }else {
                        int size=downloadMusicList.size();
                        for(int i=0;i<size;i++){
                            if(!MusicID.equals(downloadMusicList.get(musicPosition).getMusicID())){
                                musicPosition=i;
                            }
                        }
                        // Any PlayListType other than 1 uses the download list here, so a 0 is
                        // treated as 2.
                        changePlayMessage(downloadMusicList.get(musicPosition).getMusicID(),downloadMusicList.get(musicPosition).getMusicName(),2,2);
                    }
                }
                break;
            case 2:
                // The reverse toggle: paused becomes playing, and the same position search runs
                // before the order is posted with state 1.
                PlayState=1;
                if(!(MusicID==null||MusicID.equals(""))){
                    if(PlayListType==1){
                        int size=playMusicList.size();
                        for(int i=0;i<size;i++){
                            if(!MusicID.equals(playMusicList.get(musicPosition).getMusicID())){
                                musicPosition=i;
                            }
                        }
                        changePlayMessage(playMusicList.get(musicPosition).getMusicID(),playMusicList.get(musicPosition).getMusicName(),1,1);
                    }else{
                        int size=downloadMusicList.size();
                        for(int i=0;i<size;i++){
                            if(!MusicID.equals(downloadMusicList.get(musicPosition).getMusicID())){
                                musicPosition=i;
                            }
                        }
                        changePlayMessage(downloadMusicList.get(musicPosition).getMusicID(),downloadMusicList.get(musicPosition).getMusicName(),2,1);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void adjustmentVolumeAlert(){
        // A bottom-anchored dialog at full screen width holding the volume slider and the plus and
        // minus buttons.
        final AlertDialog alert = new AlertDialog.Builder(getActivity()).create();
        alert.getWindow().setBackgroundDrawable(new BitmapDrawable());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.volume_pop, null);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        ImageView reduce_volume = (ImageView) view.findViewById(R.id.reduce_volume);
        ImageView add_volume = (ImageView) view.findViewById(R.id.add_volume);
        LinearLayout other_linear = (LinearLayout) view.findViewById(R.id.other_linear);
        seekBar.setMax(90);
        seekBar.setProgress(Volume);
        // Each progress change stores the new Volume and posts the whole state, so dragging the
        // slider posts many orders in a row.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //当拖动条的滑块位置发生改变时触发该方法,在拖动后进度发生改变时执行
                Volume = progress;
                sendOrder();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //拖动开始时调用
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //拖动结束时调用
            }
        });
        // other_linear takes taps on the dialog area outside the controls and closes the dialog.
        other_linear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert.dismiss();
            }
        });
        reduce_volume.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps down by 3 and clamps at 0. Example: 2 - 3 = -1 becomes 0; at 0 the tap
                // does nothing.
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
                // Steps up by 3 and clamps at 90. Example: 88 + 3 = 91 becomes 90; at 90 the tap
                // does nothing.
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
        // Gravity and width are set after show(), once the dialog window is laid out; width takes
        // the full display width.
        alert.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager wm1 = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        int width = wm1.getDefaultDisplay().getWidth();
        WindowManager.LayoutParams params = alert.getWindow().getAttributes();
        params.width = width;
        alert.getWindow().setAttributes(params);
    }

    /**
     * 播放音量弹窗
     */
    private void adjustmentVolume() {
        // A PopupWindow version of the volume control with the same slider and button rules as
        // adjustmentVolumeAlert, filling the screen and anchored to the FM button.
        popupWindow = new PopupWindow(switch_fm, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        View view = getActivity().getLayoutInflater().inflate(R.layout.volume_pop, null);
        SeekBar seekBar = (SeekBar) view.findViewById(R.id.seekBar);
        ImageView reduce_volume = (ImageView) view.findViewById(R.id.reduce_volume);
        ImageView add_volume = (ImageView) view.findViewById(R.id.add_volume);
        LinearLayout other_linear = (LinearLayout) view.findViewById(R.id.other_linear);
        seekBar.setMax(90);
        seekBar.setProgress(Volume);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                //当拖动条的滑块位置发生改变时触发该方法,在拖动后进度发生改变时执行
                Volume = progress;
                sendOrder();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                //拖动开始时调用
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                //拖动结束时调用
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
        //设置PopupWindow以外部分背景透明度
        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        // Dims the whole activity window to 40 percent opacity while the popup is open; the
        // dismiss listener below sets it back to 1, so every closing path must go through
        // dismiss().
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        //关闭PopupWindow时恢复背景透明度
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        //设置PopupWindow背景
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        // 设置PopupWindow
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setContentView(view);
        // This BitmapDrawable replaces the ColorDrawable set just above, so the later call wins.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setClippingEnabled(false);

        // 显示PopupWindow
        popupWindow.showAsDropDown(switch_fm, 80, 0, 0);

    }

    private void playNextMusic(){
        switch (PlayListType){
            case 1:
                // The old index is kept so the order is only posted when the position really
                // moved.
                int musicNumP=musicPosition;
                // PlayMode only matters at the last index: mode 3 wraps to 0, mode 4 picks at
                // random, and modes 1 and 2 stay put, so nothing is sent. Example: 5 songs at
                // index 4 in mode 3 go to index 0.
                if(musicPosition<playMusicList.size()-1) {
                    musicPosition=musicPosition+1;
                }else{
                    if(PlayMode==3){
                        musicPosition=0;

                    }else if(PlayMode==4){
                        Random random=new Random();
                        int num=random.nextInt(playMusicList.size());
                        // If the random pick equals the current index, one more pick is drawn; it
                        // can land on the same index again, and then no order is sent.
                        if(musicPosition==num){
                            musicPosition=random.nextInt(playMusicList.size());
                        }else{
                            musicPosition=num;
                        }
                    }
                }
                if(musicNumP!=musicPosition){
                    changePlayMessage(playMusicList.get(musicPosition).getMusicID(),playMusicList.get(musicPosition).getMusicName(),1,1);
                }
                break;
            case 2:
                int size=downloadMusicList.size();
                // Unlike the play-list case, the download case first runs the same position search
                // as pausePlayerMusic to line musicPosition up with MusicID.
                for(int i=0;i<size;i++){
                    if(!MusicID.equals(downloadMusicList.get(musicPosition).getMusicID())){
                        musicPosition=i;
                    }
                }
                int musicNum=musicPosition;
                if(musicPosition<downloadMusicList.size()-1) {
                    musicPosition=musicPosition+1;
                }else{
                    if(PlayMode==3){
                        musicPosition=0;
                    }else if(PlayMode==4){
                        Random random=new Random();
                        int num=random.nextInt(downloadMusicList.size());
                        if(musicPosition==num){
                            musicPosition=random.nextInt(downloadMusicList.size());
                        }else{
                            musicPosition=num;
                        }
                    }
                }
                if(musicNum!=musicPosition){
                    changePlayMessage(downloadMusicList.get(musicPosition).getMusicID(),downloadMusicList.get(musicPosition).getMusicName(),2,1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Mirror of playNextMusic: it steps back one, and at index 0 mode 3 wraps to the last song and
     * mode 4 picks at random.
     */
    private void playPreviousMusic() {
        switch (PlayListType){
            case 1:
                int musicNumP=musicPosition;
                if(musicPosition>0) {
                    musicPosition=musicPosition-1;
                }else{
                    if(PlayMode==3){
                        // Example: with 5 songs at index 0 in mode 3, the position becomes 4.
                        musicPosition=playMusicList.size()-1;
                    }else if(PlayMode==4){
                        Random random=new Random();
                        int num=random.nextInt(playMusicList.size());
                        if(musicPosition==num){
                            musicPosition=random.nextInt(playMusicList.size());
                        }else{
                            musicPosition=num;
                        }
                    }
                }
                if(musicNumP!=musicPosition){
                    changePlayMessage(playMusicList.get(musicPosition).getMusicID(),playMusicList.get(musicPosition).getMusicName(),1,1);
                }
                break;
            case 2:
                int size=downloadMusicList.size();
                for(int i=0;i<size;i++){
                    if(!MusicID.equals(downloadMusicList.get(musicPosition).getMusicID())){
                        musicPosition=i;
                    }
                }
                int musicNum=musicPosition;
                if(musicPosition>0) {
                    musicPosition=musicPosition-1;
                }else{
                    if(PlayMode==3){
                        // Same wrap as the play-list case, using the download list's size.
                        musicPosition=downloadMusicList.size()-1;
                    }else if(PlayMode==4){
                        Random random=new Random();
                        int num=random.nextInt(downloadMusicList.size());
                        if(musicPosition==num){
                            musicPosition=random.nextInt(downloadMusicList.size());
                        }else{
                            musicPosition=num;
                        }
                    }
                }
                if(musicNum!=musicPosition){
                    changePlayMessage(downloadMusicList.get(musicPosition).getMusicID(),downloadMusicList.get(musicPosition).getMusicName(),2,1);
                }
                break;
            default:
                break;
        }
    }

    private void initMessage(){
        // The preferences come first because every request below sends UN, Token, NurseID and
        // CareUserID.
        getSharedPreferenceMessage();
        getActivityMessage();
        // The three requests run at the same time and their replies can arrive in any order; the
        // branch below runs before any reply, with the defaults MediaType 1, PlayState 2, PlayMode
        // 2 and an empty MusicName.
        getDownloadList();
        getPlayList();
        if (isOnline) {
            changeView();
        } else {
            isOnlineView();
        }
    }

    private void isOnlineView() {
        // The offline look: a fixed title and a blank prompt, grey icons and text, and the offline
        // background. PlayState is reset to paused.
        music_name.setText("小护士已离线");
        music_name.setTextSize(32);
        PlayState = 2;
        show_player_prompt.setText("");
        top_view.setBackgroundColor(Color.rgb(255, 255, 255));
        music_background_linear.setBackgroundResource(R.mipmap.nurse_off_line_background);
        pause_player_music.setImageResource(R.mipmap.icon_play_gray);
        previous_music.setImageResource(R.mipmap.icon_back_gray);
        next_music.setImageResource(R.mipmap.icon_next_gray);
        play_mode.setImageResource(R.mipmap.icon_order_gray);
        volume.setImageResource(R.mipmap.wav_gray);
        play_all_music_image.setImageResource(R.mipmap.icon_edit_player_gray);
        more_image.setImageResource(R.mipmap.icon_more_gray);
        play_all_music_text.setTextColor(Color.rgb(199, 199, 205));
        download_music_num.setTextColor(Color.rgb(199, 199, 205));
    }

    private void getPlayList() {
        String url = RequestUrl.getMNurse_GetPlayList();
        RequestParams request = new RequestParams();
        MNurseGetPlayList mNurseGetPlayList = new MNurseGetPlayList();
        mNurseGetPlayList.setSC("YOUR_SC_KEY");
        mNurseGetPlayList.setSV("YOUR_SV_GET_PLAY_LIST");
        mNurseGetPlayList.setUN(UN);
        mNurseGetPlayList.setAccessToken(Token);
        mNurseGetPlayList.setNurseID(NurseID);
        mNurseGetPlayList.setCareUserID(CareUserID);
        String re = gson.toJson(mNurseGetPlayList);
        request.add("content", re);
        InnovationClient.getInstance().post(getActivity(), url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Log.e("mNurseGetPlayListSu", new String(bytes));
                try {
                    JSONObject jsonObject = new JSONObject(new String(bytes));
                    // The body is read twice: JSONObject for ResultMessage, and Gson for the typed
                    // list.
                    MNurseGetPlayListRequest mNurseGetPlayListRequest = gson.fromJson(new String(bytes), MNurseGetPlayListRequest.class);
                    String ResultMessage = jsonObject.getString("ResultMessage");
                    if (ResultMessage.equals("1000")) {
                        // An empty list in the reply leaves the old playMusicList and adapter as
                        // they were.
                        if(mNurseGetPlayListRequest.getReturnValue().size()>0) {
                            playMusicList.clear();
                            int size = mNurseGetPlayListRequest.getReturnValue().size();
                            for (int i1 = 0; i1 < size; i1++) {
                                // Play-list items are copied into DownloadMusicListBean so both
                                // lists and their click handlers share one bean type.
                                DownloadMusicListBean downloadMusicListBean = new DownloadMusicListBean();
                                downloadMusicListBean.setDuration(mNurseGetPlayListRequest.getReturnValue().get(i1).getDuration());
                                downloadMusicListBean.setMusicID(mNurseGetPlayListRequest.getReturnValue().get(i1).getMusicID());
                                downloadMusicListBean.setMusicName(mNurseGetPlayListRequest.getReturnValue().get(i1).getMusicName());
                                playMusicList.add(downloadMusicListBean);
                            }
                            // A new adapter is made on each successful reply and bound to the list
                            // view.
                            playMusicAdapter = new PlayMusicAdapter(playMusicList, getActivity());
                            play_music_listView.setAdapter(playMusicAdapter);
                            playMusicAdapter.notifyDataSetChanged();
                        }
                    } else {
                        ResultDealWith.resultDeailWith(Double.parseDouble(ResultMessage), getActivity());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                utils.alert("网络连接不可用，请检查网络环境", getActivity());
            }
        });
    }

    private void getDownloadList() {
        String url = RequestUrl.getMNurse_GetDownloadList();
        RequestParams request = new RequestParams();
        MNurseGetDownloadList mNurseGetDownloadList = new MNurseGetDownloadList();
        mNurseGetDownloadList.setSC("YOUR_SC_KEY");
        mNurseGetDownloadList.setSV("YOUR_SV_GET_DOWNLOAD_LIST");
        mNurseGetDownloadList.setUN(UN);
        mNurseGetDownloadList.setAccessToken(Token);
        mNurseGetDownloadList.setNurseID(NurseID);
        mNurseGetDownloadList.setCareUserID(CareUserID);
        String re = gson.toJson(mNurseGetDownloadList);
        request.add("content", re);
        InnovationClient.getInstance().post(getActivity(), url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Log.e("mNurseGetDownloadListSu", new String(bytes));
                try {
                    JSONObject jsonObject = new JSONObject(new String(bytes));
                    MNurseGetDownloadListRequest mNurseGetDownloadListRequest = gson.fromJson(new String(bytes), MNurseGetDownloadListRequest.class);
                    String ResultMessage = jsonObject.getString("ResultMessage");
                    if (ResultMessage.equals("1000")) {
                        // A success with no songs shows the empty layout but does not clear the
                        // old downloadMusicList contents.
                        if (mNurseGetDownloadListRequest.getReturnValue().size() > 0) {
                            downloadMusicList.clear();
                            int size = mNurseGetDownloadListRequest.getReturnValue().size();
                            for (int i1 = 0; i1 < size; i1++) {
                                DownloadMusicListBean downloadMusicListBean = new DownloadMusicListBean();
                                downloadMusicListBean.setDuration(mNurseGetDownloadListRequest.getReturnValue().get(i1).getDuration());
                                downloadMusicListBean.setMusicID(mNurseGetDownloadListRequest.getReturnValue().get(i1).getMusicID());
                                downloadMusicListBean.setMusicName(mNurseGetDownloadListRequest.getReturnValue().get(i1).getMusicName());
                                downloadMusicList.add(downloadMusicListBean);
                            }
                            // Both the plain adapter and the drag adapter are built on
                            // downloadMusicList, so row indexes in the drag adapter's selection
                            // map line up with this list.
                            downloadMusicAdapter = new DownloadMusicAdapter(downloadMusicList, getActivity());
                            download_music_listView.setAdapter(downloadMusicAdapter);
                            dragMusicAdapter = new DragMusicAdapter(downloadMusicList, getActivity());
                            drag_music_listView.setAdapter(dragMusicAdapter);
                            // While order is 0, as on the first load, the download tab opens; a
                            // refresh that a push started leaves the visible tab alone.
                            if(order==0) {
                                showDownloadMusic(downloadMusicList.size());
                            }
                        } else {
                            showDownloadMusicEmpty();
                        }
                    } else {
                        ResultDealWith.resultDeailWith(Double.parseDouble(ResultMessage), getActivity());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                utils.alert("网络连接不可用，请检查网络环境", getActivity());
            }
        });
    }

    private void getSharedPreferenceMessage() {
        NurseID = SharedPreference.readNurseID(getActivity());
        CareUserID = SharedPreference.readCareUserID(getActivity());
        UN = SharedPreference.readUn(getActivity());
        Token = SharedPreference.readToken(getActivity());
        // isOnline is only assigned here, so a change in the online state after the fragment is
        // created does not reach the controls.
        isOnline = SharedPreference.readNurseOnline(getActivity());
    }

    private void getActivityMessage() {
        getPlayingInfo();
    }

    private void getPlayingInfo() {
        String url = RequestUrl.getMNurse_GetPlayingInfo();
        RequestParams request = new RequestParams();
        GetPlayingInfo getPlayingInfo = new GetPlayingInfo();
        getPlayingInfo.setSC("YOUR_SC_KEY");
        getPlayingInfo.setSV("YOUR_SV_GET_PLAYING_INFO");
        getPlayingInfo.setUN(UN);
        getPlayingInfo.setAccessToken(Token);
        getPlayingInfo.setNurseID(NurseID);
        getPlayingInfo.setCareUserID(CareUserID);
        String re = gson.toJson(getPlayingInfo);
        request.add("content", re);
        InnovationClient.getInstance().post(getActivity(), url, request, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                Log.e("GetPlayingInfoSuccess", new String(bytes));
                try {
                    JSONObject jsonObject = new JSONObject(new String(bytes));
                    String ResultMessage = jsonObject.getString("ResultMessage");
                    // Server state replaces the local fields only on success with a non-empty
                    // ReturnValue; otherwise the current panel stays as it is.
                    if (ResultMessage.equals("1000")) {
                        new TypeToken<AllResult<GetPlayingInfoBean>>() {
                        }.getType();
                        GetPlayingInfoBean allResult = gson.fromJson(jsonObject.getString("ReturnValue"), GetPlayingInfoBean.class);
                        if (!jsonObject.getString("ReturnValue").equals("")) {
                            MusicID = allResult.getMusicID();
                            MusicName = allResult.getMusicName();
                            MediaType = allResult.getMediaType();//1音乐
                            PlayState = allResult.getPlayState();//0：播放停止，1：播放中，2：暂停
                            PlayMode = allResult.getPlayMode();
                            Volume = allResult.getVolume();
                            PlayListType=allResult.getPlayListType();
                            // An order of 7 means a push asked for this refresh: FM playback opens
                            // the FM fragment, anything else restyles the panel with changeView,
                            // and order goes back to 0 either way.
                            if(order==7){
                                if(MediaType==2){
                                    nurseMain_activity.gotoFmFragment();
                                    order=0;
                                }else{
                                    changeView();
                                    order=0;
                                }
                            }
                            if (isOnline) {
                                //音频 fm
                                if (MediaType == 1) {
                                    int size = MusicName.length();
                                    if (size < 6) {
                                        music_name.setTextSize(44);
                                    } else if (size > 5 && size < 8) {
                                        music_name.setTextSize(32);
                                    } else if (size > 7) {
                                        music_name.setTextSize(28);
                                    }
                                    music_name.setText(MusicName);
                                    if (PlayState == 1) {
                                        show_player_prompt.setText("正在播放");
                                        pause_player_music.setImageResource(R.mipmap.icon_pause);
                                    } else {
                                        show_player_prompt.setText("");
                                        pause_player_music.setImageResource(R.mipmap.icon_player);
                                    }
                                    switch (PlayMode) {
                                        case 1:
                                            play_mode.setImageResource(R.mipmap.icon_only);
                                            break;
                                        case 2:
                                            play_mode.setImageResource(R.mipmap.icon_order);
                                            break;
                                        case 3:
                                            play_mode.setImageResource(R.mipmap.icon_loop);
                                            break;
                                        case 4:
                                            play_mode.setImageResource(R.mipmap.icon_random);
                                            break;
                                        default:
                                            break;
                                    }
                                } else {
                                    // While FM is active the music panel shows a placeholder;
                                    // clearing MusicID also keeps sendOrder from posting anything
                                    // until a song is picked.
                                    MusicID="";
                                    PlayMode=2;
                                    music_name.setTextSize(44);
                                    music_name.setText("音乐");
                                    show_player_prompt.setText("");
                                    pause_player_music.setImageResource(R.mipmap.icon_player);
                                    play_mode.setImageResource(R.mipmap.icon_order);
                                }
                                // Either adapter can still be null here if its list reply has not
                                // arrived yet or held no songs.
                                if(playMusicAdapter!=null) {
                                    playMusicAdapter.notifyDataSetChanged();
                                }
                                if(downloadMusicAdapter!=null) {
                                    downloadMusicAdapter.notifyDataSetChanged();
                                }
                            } else {
                                // A reply can arrive while the stored online flag is false; the
                                // offline look is then applied again.
                                isOnlineView();
                            }
                        }
                    } else {
                        ResultDealWith.resultDeailWith(Double.parseDouble(ResultMessage), getActivity());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                utils.alert("网络连接不可用，请检查网络环境", getActivity());
            }
        });
    }

    /**
     * The online look: the orange header, active icons, and the title and controls from the
     * current fields.
     */
    private void changeView() {
        music_name.setTextSize(44);
        top_view.setBackgroundColor(Color.rgb(230, 107, 23));
        volume.setImageResource(R.mipmap.icon_wav);
        previous_music.setImageResource(R.mipmap.icon_back);
        next_music.setImageResource(R.mipmap.icon_next);
        if (MediaType == 1) {
            if (!MusicName.equals("")) {
                int size = MusicName.length();
                if (size < 6) {
                    music_name.setTextSize(44);
                } else if (size > 5 && size < 8) {
                    music_name.setTextSize(32);
                } else if (size > 7) {
                    music_name.setTextSize(28);
                }
                music_name.setText(MusicName);
            } else {
                music_name.setText("音乐");
                music_name.setTextSize(44);
            }
            //0：播放停止，1：播放中，2：暂停
            if(PlayState!=0) {
                switch (PlayState) {
                    case 1:
                        show_player_prompt.setText("正在播放");
                        pause_player_music.setImageResource(R.mipmap.icon_pause);
                        break;
                    case 2:
                        pause_player_music.setImageResource(R.mipmap.icon_player);
                        break;
                    default:
                        break;
                }
            }else{
                PlayState=2;
                show_player_prompt.setText("");
                pause_player_music.setImageResource(R.mipmap.icon_player);
            }
            switch (PlayMode) {
                case 1:
                    play_mode.setImageResource(R.mipmap.icon_only);
                    break;
                case 2:
                    play_mode.setImageResource(R.mipmap.icon_order);
                    break;
                case 3:
                    play_mode.setImageResource(R.mipmap.icon_loop);
                    break;
                case 4:
                    play_mode.setImageResource(R.mipmap.icon_random);
                    break;
                default:
                    break;
            }
            // A list type of 0 becomes 2 so next and previous, which do nothing for 0, act on the
            // download list.
            if(PlayListType==0){
                PlayListType=2;
            }
            MediaType=1;
        }
    }

    private void sendOrder() {
        // No order is posted while no track is chosen, which also covers the FM case where
        // getPlayingInfo clears MusicID.
        if(!MusicID.equals("")) {
            String url = RequestUrl.getMNurse_SendOrder();
            RequestParams request = new RequestParams();
            MNurseSendOrder mNurseSendOrder = new MNurseSendOrder();
            mNurseSendOrder.setSC("YOUR_SC_KEY");
            mNurseSendOrder.setSV("YOUR_SV_SEND_ORDER");
            mNurseSendOrder.setUN(UN);
            mNurseSendOrder.setAccessToken(Token);
            mNurseSendOrder.setNurseID(NurseID);
            mNurseSendOrder.setCareUserID(CareUserID);
            mNurseSendOrder.setMusicID(MusicID);
            // MediaType is always 1 here, since this screen only sends music orders.
            mNurseSendOrder.setMediaType(1);
            mNurseSendOrder.setPlayState(PlayState);
            mNurseSendOrder.setPlayMode(PlayMode);
            mNurseSendOrder.setVolume(Volume);
            // Every order carries the full state. Example: a paused song in loop mode from the
            // download list at the default volume sends PlayState 2, PlayMode 3, Volume 30 and
            // PlayListType 2.
            mNurseSendOrder.setPlayListType(PlayListType);
            String re = gson.toJson(mNurseSendOrder);
            request.add("content", re);
            InnovationClient.getInstance().post(getActivity(), url, request, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int i, Header[] headers, byte[] bytes) {
                    Log.e("MNurseSendOrderSuccess", new String(bytes));
                    try {
                        JSONObject jsonObject = new JSONObject(new String(bytes));
                        String ResultMessage = jsonObject.getString("ResultMessage");
                        if (!ResultMessage.equals("1000")) {
                            ResultDealWith.resultDeailWith(Double.parseDouble(ResultMessage), getActivity());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    utils.alert("网络连接不可用，请检查网络环境", getActivity());
                }
            });
        }
    }

    /*
     *收到推送更新音乐播放
     *
     */
    private void getBroadcast() {
        try {
            //实例化过滤器并设置要过滤的广播
            IntentFilter intentFilter = new IntentFilter();
            // Only broadcasts with this action reach LocalReceiver; onDestroy unregisters the same
            // receiver instance.
            intentFilter.addAction("MQTT_MESSAGE");
            mReceiver = new LocalReceiver();
            BroadCastManager.getInstance().registerReceiver(getActivity(), mReceiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Stored in the field before the dispatch, so the callbacks of the requests started
            // below can read it. A missing extra reads as 0, and values other than 5, 6 and 7 are
            // stored but start no request.
            order = intent.getIntExtra("order", 0);
            switch (order) {
                case 5://下载表数据更新
                    getDownloadList();
                    break;
                case 6:
                    getPlayList();
                    break;
                case 7://播放信息
                    getPlayingInfo();
                    break;
            }
        }
    }

    /**
     * Each show method colours the two tab headers and makes exactly one of five content areas
     * visible: download empty, download list, manage list, play empty and play list.
     */
    private void showDownloadMusicEmpty() {
        local_music.setTextColor(Color.rgb(255,102,0));
        local_music_view.setBackgroundColor(Color.rgb(255,102,0));
        play_music.setTextColor(Color.rgb(148,148,148));
        play_music_view.setBackgroundColor(Color.rgb(247,247,247));
        download_music_empty_linear.setVisibility(View.VISIBLE);
        download_music_linear.setVisibility(View.GONE);
        download_music_manage_linear.setVisibility(View.GONE);
        play_music_empty_linear.setVisibility(View.GONE);
        play_music_listView.setVisibility(View.GONE);
    }

    @SuppressLint("SetTextI18n")
    private void showDownloadMusic(int num) {
        // Example: 12 songs show as "（共12首）".
        download_music_num.setText("（共"+num+"首）");
        local_music.setTextColor(Color.rgb(255,102,0));
        local_music_view.setBackgroundColor(Color.rgb(255,102,0));
        play_music.setTextColor(Color.rgb(148,148,148));
        play_music_view.setBackgroundColor(Color.rgb(247,247,247));
        // Needs downloadMusicAdapter, which getDownloadList only creates when its reply holds at
        // least one song.
        downloadMusicAdapter.notifyDataSetChanged();
        download_music_empty_linear.setVisibility(View.GONE);
        download_music_linear.setVisibility(View.VISIBLE);
        download_music_manage_linear.setVisibility(View.GONE);
        play_music_empty_linear.setVisibility(View.GONE);
        play_music_listView.setVisibility(View.GONE);
    }

    private void showDownloadMusicManage() {
        // Needs dragMusicAdapter, which is created together with downloadMusicAdapter.
        dragMusicAdapter.notifyDataSetChanged();
        local_music.setTextColor(Color.rgb(255,102,0));
        local_music_view.setBackgroundColor(Color.rgb(255,102,0));
        play_music.setTextColor(Color.rgb(148,148,148));
        play_music_view.setBackgroundColor(Color.rgb(247,247,247));
        download_music_empty_linear.setVisibility(View.GONE);
        download_music_linear.setVisibility(View.GONE);
        download_music_manage_linear.setVisibility(View.VISIBLE);
        play_music_empty_linear.setVisibility(View.GONE);
        play_music_listView.setVisibility(View.GONE);
        // Set again on each entry to manage mode; the adapter reports whether all rows are
        // selected, and the choose-all icon follows.
        dragMusicAdapter.setAllStateListener(new DragMusicAdapter.OnAllStateListener() {
            @Override
            public void AllState(Boolean allState) {
                if(allState){
                    image_all_choose.setImageResource(R.drawable.music_check_on);
                }else{
                    image_all_choose.setImageResource(R.drawable.circle);
                }
            }
        });
    }

    private void showPlayeMusic() {
        // Needs playMusicAdapter, which is set when getPlayList receives at least one song.
        playMusicAdapter.notifyDataSetChanged();
        play_music.setTextColor(Color.rgb(255,102,0));
        play_music_view.setBackgroundColor(Color.rgb(255,102,0));
        local_music.setTextColor(Color.rgb(148,148,148));
        local_music_view.setBackgroundColor(Color.rgb(247,247,247));
        download_music_empty_linear.setVisibility(View.GONE);
        download_music_linear.setVisibility(View.GONE);
        download_music_manage_linear.setVisibility(View.GONE);
        play_music_empty_linear.setVisibility(View.GONE);
        play_music_listView.setVisibility(View.VISIBLE);
    }

    private void showPlayMusicEmpty(){
        play_music.setTextColor(Color.rgb(255,102,0));
        play_music_view.setBackgroundColor(Color.rgb(255,102,0));
        local_music.setTextColor(Color.rgb(148,148,148));
        local_music_view.setBackgroundColor(Color.rgb(247,247,247));
        download_music_empty_linear.setVisibility(View.GONE);
        download_music_linear.setVisibility(View.GONE);
        download_music_manage_linear.setVisibility(View.GONE);
        play_music_empty_linear.setVisibility(View.VISIBLE);
        play_music_listView.setVisibility(View.GONE);
    }

    /**
     * 移除广播接收器
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters here because the activity is still attached while onDestroy runs, so
        // getActivity() still returns it.
        BroadCastManager.getInstance().unregisterReceiver(getActivity(), mReceiver);
    }
}
