/*
 * Holds process-wide shared state and constants for the app, all in static fields: fixed keys, a
 * long set of intent action strings, and mutable values such as the current camera, Wi-Fi
 * credentials, a Context and stored server results. There are no methods, so no call order is
 * enforced. A value written by one caller is what every later reader sees. The mutable fields
 * start as null, a number, true or an empty string until other code assigns them, so readers of
 * the null-initialised ones must expect null until a writer has run.
 */
package com.elvetec.newcare;

import android.content.Context;

import com.elvetec.newcare.bean.Camera;
import com.elvetec.newcare.bean.GetCameraInfoResulet;
import com.elvetec.newcare.bean.ListReturnValue;
import com.elvetec.newcare.modle.config;

/**
 * Used only through its static members, for example CFLConfig.camera; it has no instance fields or
 * methods.
 */
public class CFLConfig {

    /**
     * Not final, so despite its value of 1 any code may reassign it, and every reader then sees
     * the new value.
     */
    public static int one = 1;
    public static String MI_PUSH_REGID = "";
    public static int isremindgoto = 0;


    /**
     * Null until assigned, so each reader must check for null first. It holds one camera at a
     * time, and assigning another replaces the reference for all readers.
     */
    public static Camera camera = null;
    /**
     * This pair is separate from ssid and pass further down. Writing one pair leaves the other
     * unchanged, so code must read back the same pair it wrote.
     */
    public static String ssid1 = "";
    public static String pass1 = "";

    /*
     * WiFi设置类型
     */
    public static int CameraSetWiFiType = 0;

    public static final String uniqueKey_android = "BedCamera";  //App唯一键
    public static final String subKey_android = "IC020A"; //报警订阅类型

    /**
     * Defaults to true. Because it is a mutable static, toggling it changes what every reader sees
     * for the rest of the process.
     */
    public static boolean realTimeisplay = true;//是否显示实时数据
    /**
     * These action strings share one prefix and must stay distinct, because intent actions are
     * matched by exact string equality, and two equal values could not be told apart.
     */
    public static final String ACTION_SETRECODERSAVEPATH = "com.elvetec.ecamera.intent.action.ACTION_SETRECODERSAVEPATH";
    public static final String ACTION_VIDEO_MODEL = "com.elvetec.ecamera.intent.action.ACTION_VIDEO_MODEL";
    public static final String ACTION_PHOTO_MODEL = "com.elvetec.ecamera.intent.action.ACTION_PHOTO_MODEL";
    public static final String AES_KEY = "YOUR_AES_KEY_16B";

    public static final String ACTION_VMD_GET = "com.elvetec.ecamera.intent.action.ACTION_VMD_GET";

    public static final String ACTION_SETIMAGESSAVEPATH = "com.elvetec.ecamera.intent.action.ACTION_SETIMAGESSAVEPATH";
    public static final String ACTION_ATTRPAGE_REFRESH_BOTTONS = "com.elvetec.ecamera.intent.action.ACTION_ATTRPAGE_REFRESH_BOTTONS";
    public static final String ACTION_PRESET_GET = "com.elvetec.ecamera.intent.action.ACTION_PRESET_GET";
    public static final String ACTION_PRESET_SET = "com.elvetec.ecamera.intent.action.ACTION_PRESET_SET";
    public static final String ACTION_PRESET_UPDATE = "com.elvetec.ecamera.intent.action.ACTION_PRESET_UPDATE";
    public static final String ACTION_PRESET_DELETE = "com.elvetec.ecamera.intent.action.ACTION_PRESET_DELETE";
    public static final String ACTION_WIFI_GET = "com.elvetec.ecamera.intent.action.ACTION_WIFI_GET";
    public static final String ACTION_WIFI_CHANGE = "com.elvetec.ecamera.intent.action.ACTION_WIFI_CHANGE";
    public static final String ACTION_WIFI_UPDATE = "com.elvetec.ecamera.intent.action.ACTION_WIFI_UPDATE";
    public static final String ACTION_WIFI_ADD = "com.elvetec.ecamera.intent.action.ACTION_WIFI_ADD";
    public static final String ACTION_WIFI_DELETE = "com.elvetec.ecamera.intent.action.ACTION_WIFI_DELETE";
    public static final String ACTION_WIFI_LIST = "com.elvetec.ecamera.intent.action.ACTION_WIFI_LIST";
    public static final String ACTION_ATTR_GETIPCATTRIBUTE = "com.elvetec.ecamera.intent.action.ACTION_ATTR_GETIPCATTRIBUTE";
    public static final String ACTION_FWDLFINISH = "com.elvetec.ecamera.intent.action.ACTION_FWDLFINISH";
    public static final String ACTION_ALL_PHOTO = "com.elvetec.ecamera.intent.action.ACTION_ALL_PHOTO";
    public static final String ACTION_ALL_VIDEO = "com.elvetec.ecamera.intent.action.ACTION_ALL_VIDEO";
    public static final String ACTION_DELETE_PHOTO = "com.elvetec.ecamera.intent.action.ACTION_DELETE_PHOTO";
    public static final String ACTION_DELETE_VIDEO = "com.elvetec.ecamera.intent.action.ACTION_DELETE_VIDEO";
    public static final String ACTION_REFRESH_PHOTO_STATE = "com.elvetec.ecamera.intent.action.ACTION_REFRESH_PHOTO_STATE";
    public static final String ACTION_REFRESH_VIDEO_STATE = "com.elvetec.ecamera.intent.action.ACTION_REFRESH_VIDEO_STATE";
    public static final String ACTION_FINISH = "com.elvetec.ecamera.intent.action.ACTION_FINISH";
    public static final String   ACTION_LOADRTSP_FAIL="com.elvetec.ecamera.intent.action.ACTION_LOADRTSP_FAIL";
    public static final String   ACTION_CONN_STOP_VIDEO="com.elvetec.ecamera.intent.action.ACTION_CONN_STOP_VIDEO";
    public static final String   ACTION_RESETALLIPCSETTING="com.elvetec.ecamera.intent.action.ACTION_RESETALLIPCSETTING";

    public static final String ACTION_APP_FINISH = "com.elvetec.ecamera.intent.action.ACTION_APP_FINISH";
    /**
     * 发送数据
     */
    public static final String ACTION_MESSAGE = "com.elvetec.ecamera.intent.action.ACTION_MESSAGE";
    /**
     * 网络不可用
     */
    public static final String ACTION_NETWORK_UNAVAILABLE = "com.elvetec.ecamera.intent.action.ACTION_NETWORK_UNAVAILABLE";
    public static final String ACTION_NETWORK_AVAILABLE = "com.elvetec.ecamera.intent.action.ACTION_NETWORK_AVAILABLE";
    public static final String ACTION_CONN_STOP_GOOLINK = "com.elvetec.ecamera.intent.action.ACTION_CONN_STOP_GOOLINK";
    public static final String ACTION_CLOSE_GOOLINK = "com.elvetec.ecamera.intent.action.ACTION_CLOSE_GOOLINK";
    public static final String ACTION_DEVICE_FAILURE = "com.elvetec.ecamera.intent.action.ACTION_DEVICE_FAILURE";
    /**
     * 请求关闭
     */
    public static final String ACTION_REQ_CLOSE = "com.elvetec.ecamera.intent.action.ACTION_REQ_CLOSE";

    public static final String ACTION_TIMER_SEND = "com.elvetec.ecamera.intent.action.ACTION_TIMER_SEND";
    /**
     * 结束FTP
     */
    public static final String ACTION_STOP_FTP = "com.elvetec.ecamera.intent.action.ACTION_STOP_FTP";

    /**
     * 不可点击
     */
    public static final String ACTION_NOTHING_CLICKABLE = "com.elvetec.ecamera.intent.action.ACTION_NOTHING_CLICKABLE";

    public static final String ACTION_REFRESH_BTN_STATE = "com.elvetec.ecamera.intent.action.ACTION_REFRESH_BTN_STATE";
    public static final String ACTION_ATTR_DES = "com.elvetec.ecamera.intent.action.ACTION_ATTR_DES";
    public static final String ACTION_ATTR_QUERYVOLUMESTATUS = "com.elvetec.ecamera.intent.action.ACTION_ATTR_QUERYVOLUMESTATUS";
    public static final String ACTION_ATTR_QUERYPOWERSTATUS = "com.elvetec.ecamera.intent.action.ACTION_ATTR_QUERYPOWERSTATUS";
    public static final String ACTION_HTTPS_GET_CONTENT = "com.elvetec.ecamera.intent.action.ACTION_HTTPS_GET_CONTENT";//数据返回
    public static final String ACTION_HTTPS_GET_SUB = "com.elvetec.ecamera.intent.action.ACTION_HTTPS_GET_SUB";//数据返回
    public static final String ACTION_HTTPS_GET_RECODE = "com.elvetec.ecamera.intent.action.ACTION_HTTPS_GET_RECODE";//数据返回
    public static final String ACTION_UPDATEIPCVERSION = "com.elvetec.ecamera.intent.action.ACTION_UPDATEIPCVERSION";
    public static final String ACTION_GETIPCVERSION = "com.elvetec.ecamera.intent.action.ACTION_GETIPCVERSION";
    /**
     * This value and the next have no underscore after ACTION, unlike their constant names, so
     * matching code should use the constants rather than build the string from the name.
     */
    public static final String ACTION_GETATTACHMENTSTATUS="com.elvetec.ecamera.intent.action.ACTIONGETATTACHMENTSTATUS" ;
    public static final String ACTION_NOTIFYATTACHMENTSTATUS="com.elvetec.ecamera.intent.action.ACTIONNOTIFYATTACHMENTSTATUS" ;
    public static final String ACTION_SETIPCAMERANAME = "com.elvetec.ecamera.intent.action.ACTION_SETIPCAMERANAME";
    public static final String ACTION_RESETBASICIPCSETTING = "com.elvetec.ecamera.intent.action.ACTION_RESETBASICIPCSETTING";
    public static final String ACTION_TOKEN_SUCCESS = "com.elvetec.ecamera.intent.action.ACTION_TOKEN_SUCCESS";

    /**
     * Null until assigned; once set, this one Context is reachable from any code through the
     * class.
     */
    public static Context context = null;
    /**
     * This field and getCameraInfoResulet start null and keep whatever result was stored last,
     * replacing any earlier one.
     */
    public static ListReturnValue val = null;
    public static GetCameraInfoResulet getCameraInfoResulet = null;

    /**
     * The field shares its name with its type, config. It has no initializer, so it is null until
     * assigned.
     */
    public static config config;
    public static String ssid = "";
    public static String pass = "";

    public static String NURSEID = "";
}
