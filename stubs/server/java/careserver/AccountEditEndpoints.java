// Stand-in for the app's backend server, for runs and tests on this machine: the account's own jobs (password reset and change, logout, profile, avatar, QR code) and the update service.
package careserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The password reset uses the SMS codes of {@link StartEndpoints}. The update service (the
 * config's check_ver and ver_info, R.string.GetVersonList) serves the seed's "appVersions": app
 * key (UniqueKey) -> [{VersionID, VersionNum, DisplayNum, CreateTS, IsForce, Remark, Goto,
 * VersionHtml}], kept per store in {@link #state(Store)}.
 */
public final class AccountEditEndpoints {
    private static final Map<Store, State> STATES =
            Collections.synchronizedMap(new WeakHashMap<Store, State>());

    /** Change only while holding the Store's lock. */
    public static final class State {
        /** Per app key, its published versions. */
        public final Map<String, List<Map<String, Object>>> versions = new LinkedHashMap<String, List<Map<String, Object>>>();
        /** Phones whose reset code was verified and which may now set a new password. */
        final Set<String> verified = new HashSet<String>();
        int uploads;

        @SuppressWarnings("unchecked")
        State(Map<String, Object> seed) {
            Object apps = seed.get("appVersions");
            if (apps instanceof Map) {
                for (Map.Entry<String, Object> e : ((Map<String, Object>) apps).entrySet()) {
                    List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
                    for (Object v : (List<Object>) e.getValue()) {
                        list.add(new LinkedHashMap<String, Object>((Map<String, Object>) v));
                    }
                    versions.put(e.getKey(), list);
                }
            }
        }
    }

    private AccountEditEndpoints() {
    }

    public static void register(final CareServer server) {
        final Store store = server.store();
        final State st = state(store);
        // App: ui/ForgetPasswordActivity (bean ForgetPasswordCode: Phone) -> ResultMessage 1000
        server.on("GetForgetPasswordVerCode", false, (req, user) -> {
            StartEndpoints.sendCode(store, CareServer.need(req, "Phone"));
            return null;
        });
        // App: ui/ForgetPasswordActivity (bean ForgetPasswordCodeyz: Phone, Code) -> Result 1
        server.on("VerifyForgetPasswordVerCode", false, (req, user) -> {
            String phone = CareServer.need(req, "Phone");
            StartEndpoints.useCode(store, phone, CareServer.need(req, "Code"));
            st.verified.add(phone);
            return null;
        });
        // App: ui/ForgetPasswordOkActivity (bean ForgetPasswordReset: Phone, PlainPassword) -> Result 1, as Login
        server.on("ResetPassword", false, (req, user) -> {
            String phone = CareServer.need(req, "Phone");
            Account a = store.byPhone(phone);
            if (a == null || !st.verified.remove(phone)) throw new ApiError(ApiError.WRONG_CODE);
            a.Password = CareServer.need(req, "PlainPassword");
            return StartEndpoints.loggedIn(store, a);
        });
        // App: ui/PasswordModificationActivity (bean UpdatePassword: Oldpassword, PlainPassword) -> Result 1, as Login
        server.on("UpdatePassword", true, (req, user) -> {
            String old = CareServer.need(req, "Oldpassword");
            if (!StartEndpoints.sha1(StartEndpoints.PASSWORD_SALT + user.Password).equalsIgnoreCase(old)) {
                throw new ApiError(ApiError.OLD_PASSWORD_WRONG);
            }
            user.Password = CareServer.need(req, "PlainPassword");
            return StartEndpoints.loggedIn(store, user);
        });
        // App: ui/SetUpActivity (bean NeedDisposeAddRequest): the token in use stops working
        server.on("Logout", true, (req, user) -> {
            store.issueTokens(user);
            return null;
        });
        // UpdateUserInfo (own profile and cared-for people): CareEndpoints
        // App: ui/personalActivity via util/UploadFileClient (the photo as the body; UN, AccessToken,
        // Ext, CareUserID in the query) -> the photo's URL
        server.on("UploadHeadImage", true, (req, user) -> {
            own(req, user);
            byte[] photo = (byte[]) req.get(CareServer.RAW_BODY);
            if (photo == null || photo.length == 0) throw new ApiError(ApiError.BAD_REQUEST, "no photo");
            String name = "head-" + user.ID + "-" + (++st.uploads) + "." + CareServer.need(req, "Ext");
            user.HeadPhoto = server.putFile(name, photo);
            return user.HeadPhoto;
        });
        // App: ui/QRCodeActivity (bean Qrcode: CareUserID) -> the URL of a PNG of the user's QR code
        server.on("GetUserQRCodeUrl", true, (req, user) -> {
            own(req, user);
            return server.putFile("qr-" + user.ID + ".png", QrCode.png(CareEndpoints.qrCode(user)));
        });
        // App: ui/MainActivity.CheckUpdate (bean modle.update: UniqueKey, VersionNum) -> JSON text
        // {HasNewVersion, and when 1: Remark, IsForce, UpdateVerNum, UpdateDisplayNum} of the newest version
        server.on("check_ver", false, (req, user) -> {
            long current = CareServer.needLong(req, "VersionNum");
            Map<String, Object> newest = null;
            boolean force = false;
            for (Map<String, Object> v : versions(st, req.get("UniqueKey"))) {
                if (num(v) <= current) continue;
                if (newest == null || num(v) > num(newest)) newest = v;
                force |= ((Number) v.get("IsForce")).intValue() == 1;
            }
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("HasNewVersion", newest == null ? 0 : 1);
            if (newest != null) {
                m.put("Remark", newest.get("Remark"));
                m.put("IsForce", force ? 1 : 0);
                m.put("UpdateVerNum", num(newest));
                m.put("UpdateDisplayNum", newest.get("DisplayNum"));
            }
            return Json.write(m);
        });
        // App: MainActivity.getVersionInfo, ui/VersonDetailsActivity (bean modle.ver_info: UniqueKey,
        // UpdateVerNum) -> JSON text {UpdateVerNum, Goto (the download link), VersionHtml}
        server.on("ver_info", false, (req, user) -> {
            long wanted = CareServer.needLong(req, "UpdateVerNum");
            for (Map<String, Object> v : versions(st, req.get("UniqueKey"))) {
                if (num(v) != wanted) continue;
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("UpdateVerNum", wanted);
                m.put("Goto", v.get("Goto"));
                m.put("VersionHtml", v.get("VersionHtml"));
                return Json.write(m);
            }
            throw new ApiError(ApiError.UNKNOWN_VERSION);
        });
        // App: ui/AboutVersonListActivity (bean GetVersionList: SchemaIosUrl = the app key) ->
        // [GetVersionListResulet], newest first
        server.on("GetVersionList", false, (req, user) -> {
            List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(versions(st, req.get("SchemaIosUrl")));
            list.sort((a, b) -> Long.compare(num(b), num(a)));
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> v : list) {
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                for (String key : new String[] {"CreateTS", "VersionID", "DisplayNum", "VersionNum"}) {
                    m.put(key, v.get(key));
                }
                out.add(m);
            }
            return out;
        });
    }

    /** This store's account data, made from its seed on first use. */
    public static State state(Store store) {
        synchronized (STATES) {
            State st = STATES.get(store);
            if (st == null) {
                st = new State(store.seed());
                STATES.put(store, st);
            }
            return st;
        }
    }

    /** These screens act on the user's own account only: CareUserID must be the user's ID. */
    private static void own(Map<String, Object> req, Account user) throws ApiError {
        if (CareServer.needLong(req, "CareUserID") != user.ID) throw new ApiError(ApiError.NOT_ALLOWED);
    }

    private static List<Map<String, Object>> versions(State st, Object appKey) {
        List<Map<String, Object>> list = st.versions.get(String.valueOf(appKey));
        return list != null ? list : Collections.<Map<String, Object>>emptyList();
    }

    private static long num(Map<String, Object> version) {
        return ((Number) version.get("VersionNum")).longValue();
    }
}
