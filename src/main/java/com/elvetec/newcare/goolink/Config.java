package com.elvetec.newcare.goolink;

import android.content.Context;

import com.elvetec.newcare.ui.MainActivity;

public class Config {
    public final static String ACTION_REFRESH_VIDEO_STATE = "com.elvetec.ecamera.intent.action.ACTION_REFRESH_VIDEO_STATE";
    public final static String ACTION_DEVICE_FAILURE = "com.elvetec.ecamera.intent.action.ACTION_DEVICE_FAILURE";
    public final static String ACTION_LOADRTSP_FAIL = "com.elvetec.ecamera.intent.action.ACTION_LOADRTSP_FAIL";
    public final static String ACTION_REFRESH_PHOTO_STATE = "com.elvetec.ecamera.intent.action.ACTION_REFRESH_PHOTO_STATE";
    public final static String ACTION_REFRESH_BTN_STATE = "com.elvetec.ecamera.intent.action.ACTION_REFRESH_BTN_STATE";
    public final static String ACTION_CONN_STOP_VIDEO = "com.elvetec.ecamera.intent.action.ACTION_CONN_STOP_VIDEO";
    /**
     * Static and starts as null, so any use before a caller assigns it sees null.
     */
    public static Context context = null;
    public static byte[] token;    //待定义大小
    /**
     * These buffers are allocated once when the class loads and are shared by every user of
     * Config.
     */
    public static byte[] audioData = new byte[400];
    public static byte[] videoData = new byte[2764800];
    /**
     * Same size as videoData. Both live for the whole process.
     */
    public static byte[] mFrameBuf = new byte[2764800];
     public static  String  GooLinkUserName ="admin"; //GooLink 默认用户名
     public static  String  GooLinkPassword ="admin"; //GooLink 默认密码

    // The camera's own address on its set-up access point; the system property points the camera links at another
    // host (this machine in runs and tests).
    public static String SOCKET_SERVER = System.getProperty("goolink.socket.server", "192.168.100.100");
    public static String DEFAULT_URL = "192.168.100.100";

    public static String DEVICE_CODE = null;
    public static String FINFO = null;
    public static String goolink_app_key ;
    /**
     * The UDP and FTP ports follow the socket port: 1666, 1667, 1668.
     */
    public static int SOCKET_PORT = 1666;
    public static int UDP_PORT = 1667;
    public static int FTP_PORT = 1668;
    /**
     * The camera's Wi-Fi set-up port in the release environment (environments 1-3 use 5765-5767); the system
     * property sets another (a free port in tests).
     */
    public static int SETUP_PORT = Integer.getInteger("goolink.setup.port", 5765);

    public static final String CACHE = "Cache";

    // GooLink app key chosen by MainActivity.EnvironmentalScience
    static {
        // Runs once, when Config is first loaded. EnvironmentalScience must already hold its final
        // value by then, because later changes do not update the key. Values other than 1 to 3
        // fall to the last branch.
        if(MainActivity.EnvironmentalScience == 1){
            goolink_app_key = "YOUR_GOOLINK_APP_KEY_1";
        } else if(MainActivity.EnvironmentalScience == 2){
            goolink_app_key = "YOUR_GOOLINK_APP_KEY_2";
        } else if(MainActivity.EnvironmentalScience == 3){
            goolink_app_key = "YOUR_GOOLINK_APP_KEY_3";
        } else {
            goolink_app_key = "";
        }
    }


}
