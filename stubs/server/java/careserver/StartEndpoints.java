// Stand-in for the app's backend server, for runs and tests on this machine: login with password or SMS code.
package careserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Login (ui/LoginActivity), GetFastLoginVerCode and FastLogin (ui/QuickLandingActivity). A
 * successful login gives the account fresh tokens and replies, as the app parses it, with
 * ReturnValue = the JSON text {"UN":..,"Token":"<JSON text {AccessToken,RefreshToken}>"}.
 */
public final class StartEndpoints {
    /** The app's R.string.yanzhi: Password = lowercase hex SHA-1 of this + the plain password. */
    public static final String PASSWORD_SALT = "YOUR_PASSWORD_SALT";

    /** SMS codes sent, per store: phone -> last code. Plays the SMS gateway a test reads. */
    private static final Map<Store, Map<String, String>> CODES =
            Collections.synchronizedMap(new WeakHashMap<Store, Map<String, String>>());
    private static final SecureRandom RANDOM = new SecureRandom();

    private StartEndpoints() {
    }

    public static void register(CareServer server) {
        final Store store = server.store();
        // App: ui/LoginActivity (bean ForgetPasswordReset: Phone, Password, PlainPassword)
        server.on("Login", false, (req, user) -> {
            Account a = store.byPhone(CareServer.need(req, "Phone"));
            String password = CareServer.need(req, "Password");
            if (a == null || a.Password == null || !sha1(PASSWORD_SALT + a.Password).equalsIgnoreCase(password)) {
                throw new ApiError(ApiError.WRONG_LOGIN);
            }
            return loggedIn(store, a);
        });
        // App: ui/QuickLandingActivity (bean QuickLoginCode: Phone) -> ResultMessage 1000
        server.on("GetFastLoginVerCode", false, (req, user) -> {
            sendCode(store, CareServer.need(req, "Phone"));
            return null;
        });
        // App: ui/QuickLandingActivity (bean QuickLogin: Phone, Code) -> Result 1
        server.on("FastLogin", false, (req, user) -> {
            String phone = CareServer.need(req, "Phone");
            String code = CareServer.need(req, "Code");
            Account a = store.byPhone(phone);
            if (a == null) throw new ApiError(ApiError.WRONG_LOGIN);
            useCode(store, phone, code);
            return loggedIn(store, a);
        });
    }

    /** The last SMS code sent to this phone on this store (GetFastLoginVerCode, GetForgetPasswordVerCode), or null. */
    public static String lastCode(Store store, String phone) {
        return codes(store).get(phone);
    }

    /** "Sends" a new SMS code to an account's phone; 2001 when no account has that phone. */
    static void sendCode(Store store, String phone) throws ApiError {
        if (store.byPhone(phone) == null) throw new ApiError(ApiError.WRONG_LOGIN);
        codes(store).put(phone, String.format("%06d", RANDOM.nextInt(1000000)));
    }

    /** Takes the code last sent to the phone (a code works once); 2002 when it is not that code. */
    static void useCode(Store store, String phone, String code) throws ApiError {
        Map<String, String> sent = codes(store);
        if (!code.equals(sent.get(phone))) throw new ApiError(ApiError.WRONG_CODE);
        sent.remove(phone);
    }

    private static Map<String, String> codes(Store store) {
        synchronized (CODES) {
            Map<String, String> m = CODES.get(store);
            if (m == null) {
                m = Collections.synchronizedMap(new HashMap<String, String>());
                CODES.put(store, m);
            }
            return m;
        }
    }

    /** New tokens for the account, as the JSON string the app's login screens parse twice. */
    static String loggedIn(Store store, Account a) {
        store.issueTokens(a);
        Map<String, Object> token = new LinkedHashMap<String, Object>();
        token.put("AccessToken", a.AccessToken);
        token.put("RefreshToken", a.RefreshToken);
        Map<String, Object> value = new LinkedHashMap<String, Object>();
        value.put("UN", a.UN);
        value.put("Token", Json.write(token));
        return Json.write(value);
    }

    static String sha1(String text) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
