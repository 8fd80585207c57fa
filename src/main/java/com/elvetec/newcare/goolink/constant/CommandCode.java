/*
 * Holds only compile-time string constants in three nested static classes, so callers read them as
 * CommandCode.RequestCode.X and no instance state exists. RequestWIFI names a run of step labels,
 * ResponseError gives each result name a numeric code held as text, and RequestCode lists the
 * command names. Every field is a static final String set from a literal, so Java inlines the
 * value into any class that references it at compile time. Changing a value here therefore has no
 * effect on callers until they are recompiled too.
 */
package com.elvetec.newcare.goolink.constant;

public final class CommandCode {
	/**
	 * Nine labels, Step_00 to Step_08, each holding "Step" plus the same two-digit number as its
	 * suffix. A new step should keep the two-digit width, so a tenth would be "Step09".
	 */
	public static class RequestWIFI {
		public final static String Step_00 = "Step00";
		public final static String Step_01 = "Step01";
		public final static String Step_02 = "Step02";
		public final static String Step_03 = "Step03";
		public final static String Step_04 = "Step04";
		public final static String Step_05 = "Step05";
		public final static String Step_06 = "Step06";
		public final static String Step_07 = "Step07";
		public final static String Step_08 = "Step08";
	}

	/**
	 * Codes are stored as strings, not ints, so a received code must be compared with equals. ==
	 * compares references and can be false for a string built at runtime even when the text is the
	 * same, such as "200" read from a message.
	 */
	public static class ResponseError {
		public final static String OK = "200";
		public final static String IS_FWDL = "201";// 客户端已经是下载更新状态，服务器端已完成本次更新
		public final static String PRESET_NUM_LIMIT = "202";// 预置位数量过多
		public final static String WRONG_WIFI = "203";// 无线路由器字符错误
		public final static String WRONG_PRESETNAME = "204";
		public final static String NO_PTZ = "245";// 摄像头不支持ptz
		public final static String MISSING_PARA = "246";// 缺少必要参数
		public final static String NO_POWER = "247";// indicate sd insert but no power,
													// wrong command
		public final static String LOW_SDCARD = "248";// indicate sd space low,
														// storage function error
		public final static String NO_SDCARD = "249";// indicate no sdcard, storage function
														// error
		public final static String WRONG_LOGIC = "250";// 未进行登录等操作
		/**
		 * The codes are not declared in numeric order: 504 comes before 500, and 491, 493 and 486
		 * come last. Nothing should depend on declaration order.
		 */
		public final static String BAD_REQUEST = "400";
		public final static String NOT_ACCEPTABLE = "406";
		public final static String SERVER_TIME_OUT = "504";
		public final static String INTERNAL_SERVER_ERROR = "500";
		public final static String REQUEST_PENDING = "491";
		public final static String UNDECIPHERABLE = "493";// 该呼叫编码有误
		public final static String BUSY_HERE = "486";// 超过最大连接数量
	}

	/**
	 * Most values equal their field's name, but not all: SINGLEPICTURECTRL holds "PICTURECTRL" and
	 * HEARTBEAT holds "keepalive". The field's name therefore cannot stand in for its value.
	 */
	public static class RequestCode {

		public final static String SINGLEPICTURECTRL = "PICTURECTRL";
		public final static String SINGLEPICTURECTRLSTATUS = "SINGLEPICTURECTRLSTATUS";
		public final static String CLOUDPICTURECTRL = "CLOUDPICTURECTRL";
		public final static String PICTUREDEL = "PICTUREDEL";
		public final static String PREVIEWCTRL = "PREVIEWCTRL";
		public final static String PREVIEWCTRLSTATUS = "PREVIEWCTRLSTATUS";
		public final static String PREVIEWDEL = "PREVIEWDEL";
		/**
		 * These three values differ only in their last word. A prefix test on
		 * "SINGLERECODERCTRL_HTTPS_" would match all three, so whole strings must be compared.
		 */
		public final static String SINGLERECODERCTRL_HTTPS_GETCONTENT = "SINGLERECODERCTRL_HTTPS_GETCONTENT";
		public final static String SINGLERECODERCTRL_HTTPS_GETRECODER = "SINGLERECODERCTRL_HTTPS_GETRECODER";
		public final static String SINGLERECODERCTRL_HTTPS_GETSUB = "SINGLERECODERCTRL_HTTPS_GETSUB";

		public final static String RECORDERSTART = "RECORDERSTART";
		public final static String RECORDERSTOP = "RECORDERSTOP";
		public final static String SETRECORDERTYPE = "SETRECORDERTYPE";
		public final static String GETIPCISCONTROL = "GETIPCISCONTROL";
		public final static String NOTIFYIPCLOGINSTATUE = "NOTIFYIPCLOGINSTATUE";
		public final static String UPDATEPRESETLIST = "UPDATEPRESETLIST";
		public final static String LOGINIPCINFO = "LOGINIPCINFO";
		public final static String IPCISHAVEPTZSTATUE = "IPCISHAVEPTZSTATUE";
		public final static String QUERYPRESETLIST = "QUERYPRESETLIST";
		public final static String GETIPCHAVESDCARDSTATUE = "GETIPCHAVESDCARDSTATUE";
		public final static String NOTIFYIPCHAVESDCARDSTATUE = "NOTIFYIPCHAVESDCARDSTATUE";
		public final static String IPCRECODERSTATUE = "IPCRECODERSTATUE";
		public final static String NOTIFYIPCRECODERSTATUE = "NOTIFYIPCRECODERSTATUE";
		public final static String NOTICECONTROL = "NOTICECONTROL";
		public final static String NOTIFYIPCCHANGEVIDEOQUALITY = "NOTIFYIPCCHANGEVIDEOQUALITY";
		public final static String NOITIYMOTIONDETECT = "NOITIYMOTIONDETECT";
		public final static String NOTIFYIPCIMAGESSTATUE = "NOTIFYIPCIMAGESSTATUE";
		public final static String IPCPTZQUERY = "IPCPTZQUERY";
		public final static String PTZCOMMAND = "PTZCOMMAND";
		public final static String ADDPRESETLIST = "ADDPRESETLIST";
		/**
		 * CHANGEPRESETLIST is a separate value from MODIFYPRESETLIST at the end of this class, so
		 * a handler for one does not cover the other.
		 */
		public final static String CHANGEPRESETLIST = "CHANGEPRESETLIST";
		/**
		 * This is the only lowercase value in RequestCode. String equals is case-sensitive, so
		 * "KEEPALIVE" would not match it.
		 */
		public final static String HEARTBEAT = "keepalive";
		public final static String GETSTREAMCTRL = "GETSTREAMCTRL";
		public final static String SETRECODERSAVEPATH = "SETRECODERSAVEPATH";
		public final static String SETIMAGESSAVEPATH = "SETIMAGESSAVEPATH";
		public final static String RESETALLIPCSETTING = "RESETALLIPCSETTING";
		public final static String RESETBASICIPCSETTING = "RESETBASICIPCSETTING";
		public final static String PANORAMICCTRL = "PANORAMICCTRL";
		public final static String NOTICECLIENTMAX = "NOTICECLIENTMAX";
		public final static String GETVIDEOMAXDURATION = "GETVIDEOMAXDURATION";
		public final static String SETVIDEOMAXDURATION = "SETVIDEOMAXDURATION";
		public final static String REQUESTSINGLEPICTURESTATUS = "REQUESTSINGLEPICTURESTATUS";
		public final static String REQUESTSINGLEPICTURE = "REQUESTSINGLEPICTURE";
		public final static String REQUESTALLPICTURE = "REQUESTALLPICTURE";
		public final static String SETSTREAMCTRL = "SETSTREAMCTRL";
		public final static String QUERYOLNUMBERS = "QUERYOLNUMBERS";
		public final static String FWDLFINISH = "FWDLFINISH";
		public final static String BYE = "BYE";
		public final static String DELPRESETLIST = "DELPRESETLIST";
		public final static String INVITE = "INVITE";
		public final static String IPCPTZZERO = "IPCPTZZERO";
		public final static String UPDATEIPCVERSION = "UPDATEIPCVERSION";
		public final static String IPCPANORAMICSTATUE = "IPCPANORAMICSTATUE";
		public final static String SETIPCOVERTURN = "SETIPCOVERTURN";
		public final static String GETIPCOVERTURN = "GETIPCOVERTURN";
		public final static String SETIPCAMERANAME = "SETIPCAMERANAME";
		public final static String REQUESTSINGLEPICTURESTART = "REQUESTSINGLEPICTURESTART";
		public final static String GETIPCVERSION = "GETIPCVERSION";
		public final static String PICTURECTRLSCLOSEFTP = "PICTURECTRLSCLOSEFTP";
		public final static String IPC360PTZ = "IPC360PTZ";
		public final static String IPC360PTZSTATUE = "IPC360PTZSTATUE";
		public final static String IPCPTZANGLESET = "IPCPTZANGLESET";
		public final static String IPCPTZANGLEQUERY = "IPCPTZANGLEQUERY";
		public final static String GETMOTIONDETECTSTATUS = "GETMOTIONDETECTSTATUS";
		public final static String SETMOTIONDETECTSTATUS = "SETMOTIONDETECTSTATUS";
		public final static String GETSENSITIVITYSTATUS = "GETSENSITIVITYSTATUS";
		public final static String SETSENSITIVITYSTATUS = "SETSENSITIVITYSTATUS";
		public final static String GETMOTIONDETECTSAVEPATH = "GETMOTIONDETECTSAVEPATH";
		public final static String SETMOTIONDETECTSAVEPATH = "SETMOTIONDETECTSAVEPATH";
		public final static String PANORAMICRECV = "PANORAMICRECV";
		public final static String PANORAMICRECVSTATUS = "PANORAMICRECVSTATUS";
		public final static String NOTIFYATTACHMENTSTATUS = "NOTIFYATTACHMENTSTATUS";
		public final static String GETATTACHMENTSTATUS = "GETATTACHMENTSTATUS";
		public final static String QUERYPOWERSTATUS = "QUERYPOWERSTATUS";
		public final static String QUERYVOLUMESTATUS = "QUERYVOLUMESTATUS";
		/**
		 * The saved-WiFi commands come in five forms, and CHANGESAVEDWIFI and MODIFYSAVEDWIFI are
		 * distinct strings. Each needs its own case wherever commands are dispatched.
		 */
		public final static String QUERYSAVEDWIFILIST = "QUERYSAVEDWIFILIST";
		public final static String ADDSAVEDWIFI = "ADDSAVEDWIFI";
		public final static String CHANGESAVEDWIFI = "CHANGESAVEDWIFI";
		public final static String DELSAVEDWIFI = "DELSAVEDWIFI";
		public final static String MODIFYSAVEDWIFI = "MODIFYSAVEDWIFI";
		public final static String MOTIONDETECTLISTCTRL = "MOTIONDETECTLISTCTRL";
		public final static String GETIPCATTRIBUTE = "GETIPCATTRIBUTE";
		public final static String MODIFYPRESETLIST = "MODIFYPRESETLIST";
	}

}
