/*
 * Collects shared constants: picture and preview counts with zero-filled name templates, a long
 * list of action strings, folder-name strings, and small enums that give each choice an explicit
 * numeric INDEX. The string and int fields are static final literals, so references compile to the
 * literal value and need recompiling after a change. The enums store their number in INDEX rather
 * than relying on ordinal(). The number tied to a choice therefore stays the same if constants are
 * reordered, as long as each INDEX is kept.
 */
package com.elvetec.newcare.goolink.constant;

/**
 * Every action string shares the prefix "com.elvetec.ecamera.intent.action."; each value must stay
 * unique, because anything matching on one value would also match any other constant holding the
 * same string.
 */
public class GoolinkConfig {

    /**
     * PICTURECTRLCOUNT is 16 and PreviewCtrlCount is 15, so picture and preview counts are
     * separate settings. One must not be swapped for the other.
     */
    public static final int PICTURECTRLCOUNT = 16;
    public static final int PICTURECTRLCOUNT_LIANXU = 4;
    /**
     * This is twelve zero characters followed by ".jpg", 16 characters in all. PreviewCtrlBase
     * holds the same twelve zeros with no extension, so the two templates differ only by that
     * suffix.
     */
    public static final String PICTURECTRLBASE = "000000000000.jpg";
    /**
     * This holds the same six-zero text as PreviewCtrlMonth, but they are separate fields, so
     * editing one leaves the other unchanged.
     */
    public static final String PICTURECTRLMOUTH = "000000";
    public static final int PreviewCtrlCount = 15;
    public static final String PreviewCtrlBase = "000000000000";
    public static final String PreviewCtrlMonth = "000000";
    //拍照事件过滤模型
    public static final String ACTION_PHOTO_MODEL = "com.elvetec.ecamera.intent.action.ACTION_PHOTO_MODEL";
    //录像事件过滤模型
    public static final String ACTION_VIDEO_MODEL = "com.elvetec.ecamera.intent.action.ACTION_VIDEO_MODEL";
    //刷新属性页按钮状态
    public static final String ACTION_ATTRPAGE_REFRESH_BOTTONS = "com.elvetec.ecamera.intent.action.ACTION_ATTRPAGE_REFRESH_BOTTONS";
    //刷新相册状态
    public static final String ACTION_REFRESH_PHOTO_STATE = "com.elvetec.ecamera.intent.action.ACTION_REFRESH_PHOTO_STATE";
    //刷新录像状态--刷新视频
    public static final String ACTION_REFRESH_VIDEO_STATE = "com.elvetec.ecamera.intent.action.ACTION_REFRESH_VIDEO_STATE";
    public static final String ACTION_DEVICE_FAILURE = "com.elvetec.ecamera.intent.action.ACTION_DEVICE_FAILURE";
    //主动请求摄像机关闭
    public static final String ACTION_REQ_CLOSE = "com.elvetec.ecamera.intent.action.ACTION_REQ_CLOSE";
    //结束摄像机
    public static final String ACTION_FINISH = "com.elvetec.ecamera.intent.action.ACTION_FINISH";
    /**
     * ACTION_CLOSE_GOOLINK and ACTION_CONN_STOP_GOOLINK are different strings, so matching on one
     * never matches the other.
     */
    public static final String ACTION_CLOSE_GOOLINK = "com.elvetec.ecamera.intent.action.ACTION_CLOSE_GOOLINK";
    public static final String ACTION_CONN_STOP_GOOLINK = "com.elvetec.ecamera.intent.action.ACTION_CONN_STOP_GOOLINK";
    //停止视频播放
    public static final String ACTION_CONN_STOP_VIDEO = "com.elvetec.ecamera.intent.action.ACTION_CONN_STOP_VIDEO";
    //关闭ftp
    public static final String ACTION_STOP_FTP = "com.elvetec.ecamera.intent.action.ACTION_STOP_FTP";
    //App是否完全退出
    public static final String ACTION_APP_FINISH = "com.elvetec.ecamera.intent.action.ACTION_APP_FINISH";
    //获取到token
    public static final String ACTION_TOKEN_SUCCESS = "com.elvetec.ecamera.intent.action.ACTION_TOKEN_SUCCESS";
    //网络状态变化
    public static final String ACTION_NETWORK_AVAILABLE = "com.elvetec.ecamera.intent.action.ACTION_NETWORK_AVAILABLE";
    public static final String ACTION_NETWORK_UNAVAILABLE = "com.elvetec.ecamera.intent.action.ACTION_NETWORK_UNAVAILABLE";
    public static final String ACTION_NOTHING_CLICKABLE = "com.elvetec.ecamera.intent.action.ACTION_NOTHING_CLICKABLE";
    /**
     * Unlike the field name, this value has no underscore after ACTION
     * ("ACTIONGETATTACHMENTSTATUS"), and ACTION_NOTIFYATTACHMENTSTATUS below has the same pattern.
     * Senders and matchers must use the field rather than retyping the name.
     */
    public static final String ACTION_GETATTACHMENTSTATUS = "com.elvetec.ecamera.intent.action.ACTIONGETATTACHMENTSTATUS";
    public static final String ACTION_NOTIFYATTACHMENTSTATUS = "com.elvetec.ecamera.intent.action.ACTIONNOTIFYATTACHMENTSTATUS";
    public static final String ACTION_FWDLFINISH = "com.elvetec.ecamera.intent.action.ACTION_FWDLFINISH";
    public static final String ACTION_RESETBASICIPCSETTING = "com.elvetec.ecamera.intent.action.ACTION_RESETBASICIPCSETTING";
    public static final String ACTION_RESETALLIPCSETTING = "com.elvetec.ecamera.intent.action.ACTION_RESETALLIPCSETTING";
    /**
     * GET and LIST are separate values, as are CHANGE and UPDATE. Each of these six WiFi actions
     * must be matched on its own.
     */
    public static final String ACTION_WIFI_GET = "com.elvetec.ecamera.intent.action.ACTION_WIFI_GET";
    public static final String ACTION_WIFI_ADD = "com.elvetec.ecamera.intent.action.ACTION_WIFI_ADD";
    public static final String ACTION_WIFI_CHANGE = "com.elvetec.ecamera.intent.action.ACTION_WIFI_CHANGE";
    public static final String ACTION_WIFI_DELETE = "com.elvetec.ecamera.intent.action.ACTION_WIFI_DELETE";
    public static final String ACTION_WIFI_UPDATE = "com.elvetec.ecamera.intent.action.ACTION_WIFI_UPDATE";
    public static final String ACTION_WIFI_LIST = "com.elvetec.ecamera.intent.action.ACTION_WIFI_LIST";
    /**
     * The preset actions use GET, SET, UPDATE and DELETE. The WiFi actions above use GET, ADD,
     * CHANGE, DELETE, UPDATE and LIST, so the verb sets do not line up one for one.
     */
    public static final String ACTION_PRESET_GET = "com.elvetec.ecamera.intent.action.ACTION_PRESET_GET";
    public static final String ACTION_PRESET_SET = "com.elvetec.ecamera.intent.action.ACTION_PRESET_SET";
    public static final String ACTION_PRESET_UPDATE = "com.elvetec.ecamera.intent.action.ACTION_PRESET_UPDATE";
    public static final String ACTION_PRESET_DELETE = "com.elvetec.ecamera.intent.action.ACTION_PRESET_DELETE";
    public static final String ACTION_MESSAGE = "com.elvetec.ecamera.intent.action.ACTION_MESSAGE";
    public static final String ACTION_SETRECODERSAVEPATH = "com.elvetec.ecamera.intent.action.ACTION_SETRECODERSAVEPATH";
    public static final String ACTION_SETIPCAMERANAME = "com.elvetec.ecamera.intent.action.ACTION_SETIPCAMERANAME";
    public static final String ACTION_UPDATEIPCVERSION = "com.elvetec.ecamera.intent.action.ACTION_UPDATEIPCVERSION";
    public static final String ACTION_GETIPCVERSION = "com.elvetec.ecamera.intent.action.ACTION_GETIPCVERSION";
    public static final String ACTION_DELETE_PHOTO = "com.elvetec.ecamera.intent.action.ACTION_DELETE_PHOTO";
    public static final String ACTION_DELETE_VIDEO = "com.elvetec.ecamera.intent.action.ACTION_DELETE_VIDEO";
    public static final String ACTION_SETIMAGESSAVEPATH = "com.elvetec.ecamera.intent.action.ACTION_SETIMAGESSAVEPATH";
    public static final String ACTION_VMD_GET = "com.elvetec.ecamera.intent.action.ACTION_VMD_GET";
    public static final String ACTION_TIMER_SEND = "com.elvetec.ecamera.intent.action.ACTION_TIMER_SEND";
    public static final String ACTION_LOADRTSP_FAIL = "com.elvetec.ecamera.intent.action.ACTION_LOADRTSP_FAIL";
    // Hypertext Transfer Protocol Secure 安全超文本传输协议
    public static final String ACTION_HTTPS_GET_CONTENT = "com.elvetec.ecamera.intent.action.ACTION_HTTPS_GET_CONTENT";
    public static final String ACTION_HTTPS_GET_RECODE = "com.elvetec.ecamera.intent.action.ACTION_HTTPS_GET_RECODE";
    public static final String ACTION_HTTPS_GET_SUB = "com.elvetec.ecamera.intent.action.ACTION_HTTPS_GET_SUB";
    public static final String ACTION_ALL_PHOTO = "com.elvetec.ecamera.intent.action.ACTION_ALL_PHOTO";
    public static final String ACTION_ALL_PHOTO_CLOUD = "com.elvetec.ecamera.intent.action.ACTION_ALL_PHOTO_CLOUD";
    public static final String ACTION_ALL_VIDEO = "com.elvetec.ecamera.intent.action.ACTION_ALL_VIDEO";
    public static final String ACTION_ATTR_DES = "com.elvetec.ecamera.intent.action.ACTION_ATTR_DES";
    public static final String ACTION_ATTR_QUERYPOWERSTATUS = "com.elvetec.ecamera.intent.action.ACTION_ATTR_QUERYPOWERSTATUS";
    public static final String ACTION_ATTR_QUERYVOLUMESTATUS = "com.elvetec.ecamera.intent.action.ACTION_ATTR_QUERYVOLUMESTATUS";
    public static final String ACTION_ATTR_GETIPCATTRIBUTE = "com.elvetec.ecamera.intent.action.ACTION_ATTR_GETIPCATTRIBUTE";
    public static final String ACTION_REFRESH_BTN_STATE = "com.elvetec.ecamera.intent.action.ACTION_REFRESH_BTN_STATE";

    //目录
    public static final String VIDEO = "Video";
    /**
     * These names mix styles, from "Video" to "PANORAMICIMAGES". Comparison is case-sensitive, so
     * each must be written exactly as given here.
     */
    public static final String IMAGE = "Image";
    public static final String FTP = "Ftp";
    public static final String CACHE = "Cache";
    public static final String HTTPS = "Https";
    /**
     * "DownLoadIMAGE" begins with "DownLoad", so a startsWith check on DOWNLOAD would also match
     * DOWNLOADIMAGE. Compare whole names instead.
     */
    public static final String DOWNLOAD = "DownLoad";
    public static final String DOWNLOADIMAGE = "DownLoadIMAGE";
    public static final String PANORAMICIMAGES = "PANORAMICIMAGES";
    /**
     * CROPPANORAMICIMAGES and COMBINEPANORAMICIMAGES both end with PANORAMICIMAGES, so an endsWith
     * test on that value matches all three names.
     */
    public static final String CROPPANORAMICIMAGES = "CROPPANORAMICIMAGES";
    public static final String COMBINEPANORAMICIMAGES = "COMBINEPANORAMICIMAGES";

    /**
     * 录像过滤类型
     */
    public static enum PreviewCtrlVideoType {
        /**
         * Here INDEX is the ordinal plus one: NORMALVIDEO has ordinal 0 but INDEX 1. The number to
         * use must come from INDEX, not from ordinal().
         */
        NORMALVIDEO(1),
        YANSHIPHOTO(2);
        public int INDEX;

        /**
         * Enum constructors are implicitly private. Each constant's argument is stored into INDEX
         * once, when the enum class is initialised.
         */
        private PreviewCtrlVideoType(int mINDEX) {
            INDEX = mINDEX;
        }
    }

    /**
     * INDEX equals ordinal() for all three constants (NOW 0, BEFORE 1, AFTER 2). Reading INDEX
     * still keeps the numbers fixed if a constant is inserted or the order changes.
     */
    public static enum PreviewCtrlType {
        //现在
        NOW(0),
        //之前
        BEFORE(1),
        //之后
        AFTER(2);
        public int INDEX;

        private PreviewCtrlType(int mINDEX) {
            INDEX = mINDEX;
        }
    }

    /**
     * This has the same three names and INDEX values as PreviewCtrlType but is a separate type. A
     * PreviewCtrlType value cannot be passed where a PictureCtrlType is expected.
     */
    public static enum PictureCtrlType {
        //现在
        NOW(0),
        //之前
        BEFORE(1),
        //之后
        AFTER(2);
        public int INDEX;

        private PictureCtrlType(int mINDEX) {
            INDEX = mINDEX;
        }
    }

    /**
     * The INDEX values are 1, 3, 4 and 5, with no 2, while the ordinals run from 0 to 3. For
     * example, CONTINUOUSPHOTO has ordinal 2 but INDEX 4, so turning a number back into a constant
     * must search by INDEX, not by position in values().
     */
    public static enum PictureCtrlImageType {
        //普通拍照
        NORMALPHOTO(1),
        //定时拍照
        TIMINGPHOTO(3),
        //连续拍照
        CONTINUOUSPHOTO(4),
        //连续拍照到文件夹
        CONTINUOUSFOLDERPHOTO(5);
        public int INDEX;

        private PictureCtrlImageType(int mINDEX) {
            INDEX = mINDEX;
        }
    }

    /**
     * DEVICESUCCESS is 1 and DEVICEFAILURE is 2. No constant has INDEX 0, so a lookup by INDEX
     * finds nothing for a zero value.
     */
    public static enum DEVICESTATE {
        DEVICESUCCESS(1),
        DEVICEFAILURE(2);
        public int INDEX;

        private DEVICESTATE(int mINDEX) {
            INDEX = mINDEX;
        }

    }

    /**
     * This matches PreviewCtrlVideoType value for value (NORMALVIDEO 1, YANSHIPHOTO 2) but is a
     * separate enum. Adding or changing a constant in one does not affect the other.
     */
    public static enum PreviewDelVideoType {
        NORMALVIDEO(1),
        YANSHIPHOTO(2);
        public int INDEX;

        private PreviewDelVideoType(int mINDEX) {
            INDEX = mINDEX;
        }
    }

}
