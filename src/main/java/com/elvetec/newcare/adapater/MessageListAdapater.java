/*
 * Turns a list of chat messages into rows. Each message goes on the left when another user sent it
 * and on the right when the logged-in user did, shown as a text bubble or a voice bubble, with a
 * time header above it when it is the first message or follows a gap. The logged-in user's ID
 * comes from the static value of ChatInterfaceActivity, or from MChatInterfaceActivity when that
 * is null. Tapping a voice bubble plays its file through one static MediaPlayer shared by all rows
 * and adapters, and animates that row's play icon. For an unread clip it also posts a mark-read
 * request through readvoice and flags the item read locally, while a tap made while any clip is
 * playing only stops it.
 */
package com.elvetec.newcare.adapater;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvetec.newcare.R;
import com.elvetec.newcare.bean.GetCareUserDynamicMessages;
import com.elvetec.newcare.bean.MarkReadVoiceMessage;
import com.elvetec.newcare.ui.ChatInterfaceActivity;
import com.elvetec.newcare.ui.MChatInterfaceActivity;
import com.elvetec.newcare.ui.PositioningActivty;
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

public class MessageListAdapater extends BaseAdapter {
	/**
	 * The caller's own list, since the constructor stores the reference. getCount, getItem and
	 * getView read it live, and the click handlers write read flags back into its items.
	 */
	ArrayList<GetCareUserDynamicMessages> list;
	Context context;
	/**
	 * Serializes the mark-read request body in readvoice.
	 */
	Gson gson = new Gson();
	/**
	 * Set to the clip's path on each tap that starts playback.
	 */
	private File mFile;
	/**
	 * Play icon of the clip started most recently. The stop path and the completion listeners
	 * restore this icon to a still frame, so it must be assigned before a new clip starts.
	 */
	ImageView isPlayIg = null;

	public MessageListAdapater(ArrayList<GetCareUserDynamicMessages> list,
			Context context) {
		super();
		this.list = list;
		this.context = context;
	}

	/**
	 * Static, so one player is shared across every row and every adapter instance. Null means no
	 * player exists, and each stop or completion releases it and sets it back to null.
	 */
	public static MediaPlayer mPlayer;

	@Override
	public int getCount() {
		// Row count follows the list's current size, so the caller must call notifyDataSetChanged
		// after changing the list.
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports ID 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is not reused, so none of the
		// visibility, text or width set below carries over from a row shown at another position.
		View layout = View.inflate(context, R.layout.message_item, null);
		final LinearLayout leftMessageLin = (LinearLayout) layout.findViewById(R.id.leaving_message_left);
		final ImageView leftMessagewenType = (ImageView) layout.findViewById(R.id.message_left_message_type);
		final ImageView leftMessageType = (ImageView) layout.findViewById(R.id.leaving_message_left_message_type);
		LinearLayout layout1 = (LinearLayout) layout.findViewById(R.id.leaving_message_left_date_lin);
		final LinearLayout leftMessage = (LinearLayout) layout.findViewById(R.id.message_left_lin);
		final ImageView leftImageHeader = (ImageView) layout.findViewById(R.id.leaving_message_left_image);
		final ImageView leftPlayIg = (ImageView) layout.findViewById(R.id.leaving_message_left_image_play);
		TextView leftAllTime = (TextView) layout.findViewById(R.id.leaving_message_left_alltime);
		final ImageView leftIsRead = (ImageView) layout.findViewById(R.id.leaving_message_left_isread);

		final LinearLayout rightMessageLin = (LinearLayout) layout.findViewById(R.id.leaving_message_right);
		LinearLayout layout2 = (LinearLayout) layout.findViewById(R.id.leaving_message_right_date_lin);
		final LinearLayout rightMessage = (LinearLayout) layout.findViewById(R.id.message_right_lin);
		final ImageView rightMessageType = (ImageView) layout.findViewById(R.id.leaving_message_right_message_type);
		final ImageView rightMessagewenType = (ImageView) layout.findViewById(R.id.message_right_message_type);
		final ImageView rightImageHeader = (ImageView) layout.findViewById(R.id.leaving_message_right_image);
		final ImageView rightPlayIg = (ImageView) layout.findViewById(R.id.leaving_message_right_image_play);
		TextView rightAllTime = (TextView) layout.findViewById(R.id.leaving_message_right_alltime);
		final ImageView rightIsRead = (ImageView) layout.findViewById(R.id.leaving_message_right_isread);

		ImageView touxiang = (ImageView) layout.findViewById(R.id.message_left_image);
		TextView message = (TextView) layout.findViewById(R.id.message_left_text);

		LinearLayout linleft = (LinearLayout) layout.findViewById(R.id.message_left);
		LinearLayout linright = (LinearLayout) layout.findViewById(R.id.message_right);

		ImageView touxingright = (ImageView) layout.findViewById(R.id.message_right_image);
		TextView messageright = (TextView) layout.findViewById(R.id.message_right_text);
		LinearLayout datelin = (LinearLayout) layout.findViewById(R.id.message_date_lin);
		LinearLayout date1lin = (LinearLayout) layout.findViewById(R.id.message_date1_lin);
		TextView date = (TextView) layout.findViewById(R.id.message_date);
		TextView date1 = (TextView) layout.findViewById(R.id.message_date1);

		// When ChatInterfaceActivity.value is null, the else branch reads
		// MChatInterfaceActivity.value instead. That branch matches this one except that it sets
		// no message-logo badges.
		if(ChatInterfaceActivity.value!=null){
		// Another sender's message goes on the left. Both right-side rows are hidden here, and the
		// type check below hides one of the two left rows.
		if (list.get(position).getSendUserID() != ChatInterfaceActivity.value.getLoginUserID()) {
			linright.setVisibility(View.GONE);
			rightMessageLin.setVisibility(View.GONE);
			Long messagetime;
			// The first row always gets a header. IsToday picks LongtoStrH for today and LongtoStr
			// otherwise. If the string does not parse, the exception is printed, the text stays as
			// inflated and the header is still made visible.
			if (position == 0) {
				messagetime = list.get(position).getTS();

				String dateStr = utils.LongtoStr(messagetime);
				try {

					if (IsToday(dateStr)) {
						date.setText(utils.LongtoStrH(messagetime));
					} else {
						date.setText(utils.LongtoStr(messagetime));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				datelin.setVisibility(View.VISIBLE);
			}

			// The threshold is 1000 * 60 * 5 = 300000 in getTS units, which is five minutes if
			// those are milliseconds. With the previous TS at 1000000, a TS of 1300001 gives a gap
			// of 300001 and a header, while 1300000 gives exactly 300000 and none. A TS smaller
			// than the previous one gives a negative gap, which never passes.
			if (position > 0) {
				if (list.get(position).getTS()
						- list.get(position - 1).getTS() > 1000 * 60 * 5) {
					messagetime = list.get(position).getTS();
					String dateStr = utils.LongtoStr(messagetime);
					try {

						if (IsToday(dateStr)) {
							date.setText(utils.LongtoStrH(messagetime));
						} else {
							date.setText(utils.LongtoStr(messagetime));
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					datelin.setVisibility(View.VISIBLE);
				}
			}

			// Type 1 shows the text bubble and hides the voice row, and type 2 does the reverse.
			// Any other type hides neither row.
			if (list.get(position).getMessageType() == 1) {
				leftMessageLin.setVisibility(View.GONE);
				// Logo values 1 and 2 each pick a badge; any other value leaves the badge as
				// inflated.
				if(list.get(position).getMessageLogo()==1){
					leftMessagewenType.setImageResource(R.mipmap.watchbage_03);
				}else if(list.get(position).getMessageLogo()==2){
					leftMessagewenType.setImageResource(R.mipmap.txbage_03);
				}
				// The avatar is loaded only when a photo value is present; otherwise the layout's
				// image stays.
				if (list.get(position).getSendUserHeadPhoto() != null) {
					utils.uploadimageview(touxiang, list.get(position).getSendUserHeadPhoto(), "", context);
				}
				message.setText(list.get(position).getMessage());
				message.setBackgroundResource(R.drawable.message_left);
			} else if (list.get(position).getMessageType() == 2) {
				linleft.setVisibility(View.GONE);
				// The width is changed on the existing params object before the row is returned
				// and attached, so it takes effect at the row's first layout.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftMessage.getLayoutParams();
				params.width = utils.voicestodp(context, list.get(position).getVoiceMins());
				if(list.get(position).getMessageLogo()==1){
					leftMessageType.setImageResource(R.mipmap.watchbage_03);
				}else if(list.get(position).getMessageLogo()==2){
					leftMessageType.setImageResource(R.mipmap.txbage_03);
				}
				if (list.get(position).getSendUserHeadPhoto() != null) {
					utils.uploadimageview(leftImageHeader, list.get(position).getSendUserHeadPhoto(), "", context);
				}
				// A length of zero or less leaves the label as inflated. Otherwise the number is
				// shown followed by a closing quote mark.
				if (list.get(position).getVoiceMins() > 0) {
					leftAllTime.setText(list.get(position).getVoiceMins() + "”");
				}

				
					// The unread dot follows the item's read flag. The click handler hides the dot
					// at once and sets the flag, so a later getView for this item keeps it hidden.
					if (list.get(position).isRead()) {
						leftIsRead.setVisibility(View.GONE);
					} else {
						leftIsRead.setVisibility(View.VISIBLE);
					}
			}

		} else {
			// The logged-in user's own message goes on the right, so both left rows are hidden.
			linleft.setVisibility(View.GONE);
			leftMessageLin.setVisibility(View.GONE);
			Long messagetime;
			if (position == 0) {
				messagetime = list.get(position).getTS();
				String dateStr = utils.LongtoStr(messagetime);
				try {

					if (IsToday(dateStr)) {
						date1.setText(utils.LongtoStrH(messagetime));
					} else {
						// Unlike the left side, a date other than today is formatted with
						// LongtoStrss here.
						date1.setText(utils.LongtoStrss(messagetime));
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				date1lin.setVisibility(View.VISIBLE);
			}

			if (position > 0) {
				if (list.get(position).getTS()
						- list.get(position - 1).getTS() > 1000 * 60 * 5) {
					messagetime = list.get(position).getTS();
					String dateStr = utils.LongtoStr(messagetime);
					try {

						if (IsToday(dateStr)) {
							date1.setText(utils.LongtoStrH(messagetime));
						} else {
							date1.setText(utils.LongtoStrss(messagetime));
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					date1lin.setVisibility(View.VISIBLE);
				}
			}

			if (list.get(position).getMessageType() == 1) {
				rightMessageLin.setVisibility(View.GONE);
				if(list.get(position).getMessageLogo()==1){
					rightMessagewenType.setImageResource(R.mipmap.watchbage_03);
				}else if(list.get(position).getMessageLogo()==2){
					rightMessagewenType.setImageResource(R.mipmap.txbage_03);
				}
				if (list.get(position).getSendUserHeadPhoto() != null) {
					utils.uploadimageview(touxingright, list.get(position).getSendUserHeadPhoto(), "", context);
				}
				messageright.setText(list.get(position).getMessage());
				messageright.setBackgroundResource(R.drawable.right_mssage);
			} else if (list.get(position).getMessageType() == 2) {

				linright.setVisibility(View.GONE);
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightMessage.getLayoutParams();
				params.width = utils.voicestodp(context, list.get(position).getVoiceMins());
				if(list.get(position).getMessageLogo()==1){
					rightMessageType.setImageResource(R.mipmap.watchbage_03);
				}else if(list.get(position).getMessageLogo()==2){
					rightMessageType.setImageResource(R.mipmap.txbage_03);
				}
				if (list.get(position).getSendUserHeadPhoto() != null) {
					utils.uploadimageview(rightImageHeader, list.get(position).getSendUserHeadPhoto(), "", context);
				}
				if (list.get(position).getVoiceMins() > 0) {
					rightAllTime.setText(list.get(position).getVoiceMins() + "”");
				}
				if (list.get(position).isRead()) {
					rightIsRead.setVisibility(View.GONE);
				} else {
					rightIsRead.setVisibility(View.VISIBLE);
				}
			}

		}
		}else{

			// Requires MChatInterfaceActivity.value to be non-null whenever
			// ChatInterfaceActivity.value is null.
			if (list.get(position).getSendUserID() != MChatInterfaceActivity.value.getLoginUserID()) {
				linright.setVisibility(View.GONE);
				rightMessageLin.setVisibility(View.GONE);
				Long messagetime;
				if (position == 0) {
					messagetime = list.get(position).getTS();

					String dateStr = utils.LongtoStr(messagetime);
					try {

						if (IsToday(dateStr)) {
							date.setText(utils.LongtoStrH(messagetime));
						} else {
							date.setText(utils.LongtoStr(messagetime));
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					datelin.setVisibility(View.VISIBLE);
				}

				if (position > 0) {
					if (list.get(position).getTS()
							- list.get(position - 1).getTS() > 1000 * 60 * 5) {
						messagetime = list.get(position).getTS();
						String dateStr = utils.LongtoStr(messagetime);
						try {

							if (IsToday(dateStr)) {
								date.setText(utils.LongtoStrH(messagetime));
							} else {
								date.setText(utils.LongtoStr(messagetime));
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						datelin.setVisibility(View.VISIBLE);
					}
				}

				// Same layout choices as the left branch above, without the logo badge.
				if (list.get(position).getMessageType() == 1) {
					leftMessageLin.setVisibility(View.GONE);
					if (list.get(position).getSendUserHeadPhoto() != null) {
						utils.uploadimageview(touxiang, list.get(position).getSendUserHeadPhoto(), "", context);
					}
					message.setText(list.get(position).getMessage());
					message.setBackgroundResource(R.drawable.message_left);
				} else if (list.get(position).getMessageType() == 2) {
					linleft.setVisibility(View.GONE);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) leftMessage.getLayoutParams();
					params.width = utils.voicestodp(context, list.get(position).getVoiceMins());
					if (list.get(position).getSendUserHeadPhoto() != null) {
						utils.uploadimageview(leftImageHeader, list.get(position).getSendUserHeadPhoto(), "", context);
					}
					if (list.get(position).getVoiceMins() > 0) {
						leftAllTime.setText(list.get(position).getVoiceMins() + "”");
					}


					if (list.get(position).isRead()) {
						leftIsRead.setVisibility(View.GONE);
					} else {
						leftIsRead.setVisibility(View.VISIBLE);
					}
				}

			} else {
				linleft.setVisibility(View.GONE);
				leftMessageLin.setVisibility(View.GONE);
				Long messagetime;
				if (position == 0) {
					messagetime = list.get(position).getTS();
					String dateStr = utils.LongtoStr(messagetime);
					try {

						if (IsToday(dateStr)) {
							date1.setText(utils.LongtoStrH(messagetime));
						} else {
							date1.setText(utils.LongtoStrss(messagetime));
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
					date1lin.setVisibility(View.VISIBLE);
				}

				if (position > 0) {
					if (list.get(position).getTS()
							- list.get(position - 1).getTS() > 1000 * 60 * 5) {
						messagetime = list.get(position).getTS();
						String dateStr = utils.LongtoStr(messagetime);
						try {

							if (IsToday(dateStr)) {
								date1.setText(utils.LongtoStrH(messagetime));
							} else {
								date1.setText(utils.LongtoStrss(messagetime));
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
						date1lin.setVisibility(View.VISIBLE);
					}
				}

				if (list.get(position).getMessageType() == 1) {
					rightMessageLin.setVisibility(View.GONE);
					if (list.get(position).getSendUserHeadPhoto() != null) {
						utils.uploadimageview(touxingright, list.get(position).getSendUserHeadPhoto(), "", context);
					}
					messageright.setText(list.get(position).getMessage());
					messageright.setBackgroundResource(R.drawable.right_mssage);
				} else if (list.get(position).getMessageType() == 2) {

					linright.setVisibility(View.GONE);
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rightMessage.getLayoutParams();
					params.width = utils.voicestodp(context, list.get(position).getVoiceMins());
					if (list.get(position).getSendUserHeadPhoto() != null) {
						utils.uploadimageview(rightImageHeader, list.get(position).getSendUserHeadPhoto(), "", context);
					}
					if (list.get(position).getVoiceMins() > 0) {
						rightAllTime.setText(list.get(position).getVoiceMins() + "”");
					}
					if (list.get(position).isRead()) {
						rightIsRead.setVisibility(View.GONE);
					} else {
						rightIsRead.setVisibility(View.VISIBLE);
					}
				}

			}

		}
		// Left voice tap. The handler captures position and the row's views, so it acts on the
		// item this row was built for.
		leftMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The unread dot is hidden on any tap, including one that only stops playback.
				leftIsRead.setVisibility(View.GONE);
				// If any clip is playing anywhere, it is stopped and this tap ends there, so
				// starting this clip takes a second tap.
				if (mPlayer != null && mPlayer.isPlaying()) {
					if (mPlayer != null && mPlayer.isPlaying()) {
						mPlayer.release();
					
						if (isPlayIg != null) {
							// The icon being stopped may belong to either side: a right-side icon
							// is restored with the white set and a left-side one with the black
							// set. The animation list is set first so that getDrawable returns an
							// AnimationDrawable to stop, before the still frame replaces it.
							boolean white = isPlayIg.getId() == R.id.leaving_message_right_image_play;
							isPlayIg.setImageResource(white ? R.drawable.lottery_animlist_white : R.drawable.lottery_animlist_black);
							AnimationDrawable animationDrawable = (AnimationDrawable) isPlayIg.getDrawable();
							animationDrawable.stop();
							isPlayIg.setImageResource(white ? R.mipmap.chat_audio_white_3 : R.mipmap.right_black_3);
						}
						mPlayer = null;
					}
				} else {
					// Set before playback so that the completion listener, or a later stop, resets
					// this icon.
					isPlayIg = leftPlayIg;
					// The flag flips right away without waiting for the server reply, so the
					// request is not sent again for this item.
					if (list.get(position).isRead() == false) {
						readvoice(list.get(position).getMessageID(),list.get(position).getSendUserID());
						list.get(position).setRead(true);
					}
					try {
						mFile = new File(list.get(position).getVoicePath());
						if (mFile.exists()) {

						} else {

						}

						// When a player exists but is not playing, start() is called on it as it
						// is, without setting this row's path.
						if (mPlayer == null) {

							mPlayer = new MediaPlayer();
							mPlayer.reset();
							// prepare() blocks until the source is ready. An IOException from
							// setDataSource or prepare is printed and the player is freed.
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

						// Attached after start(). On completion it releases the player, restores
						// this handler's black icon set and clears mPlayer so that the next tap
						// builds a new player.
						mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer arg0) {
								mPlayer.release();
								isPlayIg.setImageResource(R.drawable.lottery_animlist_black);
								AnimationDrawable animationDrawable = (AnimationDrawable) isPlayIg
										.getDrawable();
								animationDrawable.stop();
								isPlayIg.setImageResource(R.mipmap.right_black_3);
								mPlayer = null;
							}
						});
					} catch (IOException e) {
						// On IOException the player is released and the tap returns before the
						// animation starts, leaving the icon as it was.
						e.printStackTrace();
						mPlayer.release();
						mPlayer = null;
						return;
					}

					// The animation starts only once the clip has been prepared above.
					isPlayIg.setImageResource(R.drawable.lottery_animlist_black);
					// The cast holds because lottery_animlist_black was set as the image on the
					// line before.
					AnimationDrawable animationDrawable = (AnimationDrawable) isPlayIg.getDrawable();
					animationDrawable.start();

				}
			}
		});

		// Right voice tap, following the same steps as the left handler. Here the default icon set
		// is white and the stop check is a single test.
		rightMessage.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				rightIsRead.setVisibility(View.GONE);
				if (mPlayer != null && mPlayer.isPlaying()) {
					mPlayer.release();
					
					if (isPlayIg != null) {
						// Mirrors the left handler's check: a left-side icon gets the black set
						// and any other icon the white set.
						boolean black = isPlayIg.getId() == R.id.leaving_message_left_image_play;
						isPlayIg.setImageResource(black ? R.drawable.lottery_animlist_black : R.drawable.lottery_animlist_white);
						AnimationDrawable animationDrawable = (AnimationDrawable) isPlayIg.getDrawable();
						animationDrawable.stop();
						isPlayIg.setImageResource(black ? R.mipmap.right_black_3 : R.mipmap.chat_audio_white_3);
					}
					mPlayer = null;
				} else {
					isPlayIg = rightPlayIg;
					if (list.get(position).isRead() == false) {
						readvoice(list.get(position).getMessageID(),list.get(position).getSendUserID());
						list.get(position).setRead(true);
					}
					try {

						mFile = new File(list.get(position).getVoicePath());
						if (mFile.exists()) {

						} else {

						}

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

						// Completion restores the white set, matching the icon this handler
						// started.
						mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
							@Override
							public void onCompletion(MediaPlayer arg0) {
								mPlayer.release();
								isPlayIg.setImageResource(R.drawable.lottery_animlist_white);
								AnimationDrawable animationDrawable = (AnimationDrawable) isPlayIg
										.getDrawable();
								animationDrawable.stop();
								isPlayIg.setImageResource(R.mipmap.chat_audio_white_3);
								mPlayer = null;
							}

						});

					} catch (IOException e) {
						e.printStackTrace();
						mPlayer.release();
						mPlayer = null;
						return;
					}

					// Reached only when no IOException occurred; the white animation list must be
					// set before getDrawable for the cast to hold.
					isPlayIg.setImageResource(R.drawable.lottery_animlist_white);
					AnimationDrawable animationDrawable = (AnimationDrawable) isPlayIg.getDrawable();
					animationDrawable.start();

				}
			}
		});
		return layout;
	}

	/**
	 * Returns true when the parsed time falls on the current calendar day in the default time
	 * zone, which requires the same year and a day-of-year difference of zero. For example, a
	 * string on day 45 checked while the current date is day 45 of the same year gives true. The
	 * last day of one year checked on the first day of the next fails the year check and gives
	 * false.
	 */
	public boolean IsToday(String day) throws Exception {
		Calendar pre = Calendar.getInstance();
		Date predate = new Date(System.currentTimeMillis());
		pre.setTime(predate);
		Calendar cal = Calendar.getInstance();
		// The string must match yyyy-MM-dd HH:mm. Otherwise parse throws ParseException, which
		// every caller in getView catches.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm",
				Locale.CHINA);
		Date date = sdf.parse(day);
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
	 * Posts a mark-read request for one voice message. The body carries the token and user name
	 * from SharedPreference, the message ID and a care-user ID. That ID is the owner from
	 * PositioningActivty's static device info when present, otherwise the sender ID if positive,
	 * otherwise it is left unset.
	 */
	private void readvoice(String MessageID,int userid) {

		String url = String.format("%s/api/MarkReadVoiceMessage?App=Care",
				Config.OpenUrl);

		// 创建请求参数
		RequestParams request = new RequestParams();

		// 创建请求实体
		MarkReadVoiceMessage markReadVoiceMessage = new MarkReadVoiceMessage();
		markReadVoiceMessage.setSv("YOUR_SV");
		markReadVoiceMessage.setSc("YOUR_SC");
		markReadVoiceMessage.setAccessToken(SharedPreference
				.readToken(context));
		markReadVoiceMessage.setUN(SharedPreference.readUn(context));
		markReadVoiceMessage.setMessageID(MessageID);
		if(PositioningActivty.getCareUserDeviceInfoResulet!=null){
			markReadVoiceMessage
					.setCareUserID(PositioningActivty.getCareUserDeviceInfoResulet
							.getOwnerUserID());
		}else if(userid>0){
			markReadVoiceMessage.setCareUserID(userid);
		}

		// 实体转为JSON
		String json = gson.toJson(markReadVoiceMessage);
		// 内容
		request.add("content", json);

		// Runs asynchronously; the click handler does not wait for it, and the item's read flag is
		// already set whatever the outcome.
		InnovationClient.getInstance().post(context, url, request,
				new AsyncHttpResponseHandler() {

					@Override
					public void onSuccess(int statusCode, Header[] headers,
							byte[] responseBody) {
						// Decodes the body with the platform default charset.
						String data = new String(responseBody);
						Log.e("3939", data);
						try {
							JSONObject jsonObject = new JSONObject(new String(
									responseBody));
							// A ResultMessage of "1000" counts as success and nothing more
							// happens. Any other value is parsed as a number and passed with the
							// context to ResultDealWith, and a missing key or non-numeric value is
							// caught and only printed.
							if (!jsonObject.getString("ResultMessage").equals(
									"1000")) {
								String resultmessage = jsonObject
										.getString("ResultMessage");
								ResultDealWith
										.resultDeailWith(
												Double.parseDouble(resultmessage),
												context);
							}
						} catch (JSONException | NumberFormatException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(int statusCode, Header[] headers,
							byte[] responseBody, Throwable error) {
						// A failed request is only logged. The item stays marked read locally and
						// the request is not retried.
						Log.e("weather-result", "请求失败");
					}
				});
	}
}
