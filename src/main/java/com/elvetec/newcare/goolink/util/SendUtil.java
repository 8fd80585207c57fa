/*
 * Sends five local broadcasts, each an Intent that carries only an action string and no extras.
 * They go through a LocalBroadcastManager cached in a static field, so only receivers registered
 * with LocalBroadcastManager in this process get them.
 */
package com.elvetec.newcare.goolink.util;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public class SendUtil {
	private static LocalBroadcastManager manager;
	//get
	public static LocalBroadcastManager getManager(Context context){
		// The first caller's context creates the manager, and later calls reuse it whatever
		// context they pass. LocalBroadcastManager.getInstance itself returns one process-wide
		// instance.
		if(manager == null){
			manager = LocalBroadcastManager.getInstance(context);
		}
		return manager;
	}
	
	public static void sendBroadcastForStopVideo(Context context) {
		Intent intent = new Intent();
		// Receivers must register for exactly this action string, since the Intent names no
		// component.
		intent.setAction("com.elvetec.ecamera.intent.action.ACTION_CONN_STOP_VIDEO");
		getManager(context).sendBroadcast(intent);
	}
	
	public static void sendBroadcastForRefreshRealPagePhoto(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.elvetec.ecamera.intent.action.ACTION_REFRESH_PHOTO_STATE");
		getManager(context).sendBroadcast(intent);
	}
	public static void sendBroadcastForRefreshRealPageVideo(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.elvetec.ecamera.intent.action.ACTION_REFRESH_VIDEO_STATE");
		getManager(context).sendBroadcast(intent);
	}
	
	public static void sendBroadcastForRefreshRealPageBtnState(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.elvetec.ecamera.intent.action.ACTION_REFRESH_BTN_STATE");
		getManager(context).sendBroadcast(intent);
	}
	
	public static void sendBroadcastForLoadRtspFail(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.elvetec.ecamera.intent.action.ACTION_LOADRTSP_FAIL");
		getManager(context).sendBroadcast(intent);
	}
}
