// Stand-in for the app's backend server, for runs and tests on this machine: a failure reply carrying a numeric result code.
package careserver;

public class ApiError extends Exception {
    private static final long serialVersionUID = 1L;
    public static final int TOKEN_INVALID = 1001;    // AccessToken wrong or expired for that UN
    public static final int NOT_LOGGED_IN = 1002;    // UN or AccessToken missing/empty
    public static final int BAD_REQUEST = 1003;      // malformed content, missing field
    public static final int UNKNOWN_ENDPOINT = 1004;
    public static final int WRONG_LOGIN = 2001;      // unknown phone, or password wrong for it
    public static final int WRONG_CODE = 2002;       // SMS code wrong, or none requested for that phone
    public static final int DEVICE_UNKNOWN = 2301;   // no such device or QR code, or one of someone the user does not care for
    public static final int DEVICE_BOUND = 2302;     // the device is bound already
    public static final int NOT_BINDER = 2303;       // only the user who bound a device may unbind it
    public static final int NOT_CARED_FOR = 2304;    // CareUserID is neither the user nor someone the user cares for
    public static final int NOT_ALLOWED = 2012;      // no such care relation or request of the user's, or no right to it
    public static final int OLD_PASSWORD_WRONG = 2020;
    public static final int UNKNOWN_VERSION = 2401;  // no version with that number for that app key
    public static final int NO_SUCH_REMIND = 2901;   // no reminder with that RemindID
    public static final int PHONE_IN_USE = 2003;     // another account already has that phone (or ID number)
    public static final int UNKNOWN_PERSON = 2010;   // no account with that phone, ID number, QR code or ID
    public static final int ALREADY_CARING = 2011;   // the user already cares for that person
    public static final int REPLACER_CANNOT_LEAVE = 2016; // the replacer must hand the privilege over before leaving
    public static final int NO_NEWER_FIRMWARE = 2305; // ver_info: no camera firmware newer than the version asked about

    public final int code;

    public ApiError(int code) {
        this(code, "code " + code);
    }

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
