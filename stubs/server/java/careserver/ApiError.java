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
    public static final int PHONE_IN_USE = 2003;     // another account already has that phone (or ID number)
    public static final int UNKNOWN_PERSON = 2010;   // no account with that phone, ID number, QR code or ID
    public static final int ALREADY_CARING = 2011;   // the user already cares for that person
    public static final int NOT_ALLOWED = 2012;      // no such care relation or request of the user's, or no right to it
    public static final int REPLACER_CANNOT_LEAVE = 2016; // the replacer must hand the privilege over before leaving

    public final int code;

    public ApiError(int code) {
        this(code, "code " + code);
    }

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
