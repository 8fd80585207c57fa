// Stand-in for the app's backend server, for runs and tests on this machine: care relations, care requests, rights, nicknames, virtual people and the replacer.
package careserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Works on {@link HomeEndpoints#state}'s careRelations and addRequests. A relation {UN, CareUserID}
 * also holds the rights its carer has over the cared-for person (EditMyInfo, ViewMyDevice,
 * EditMyRemind, ViewMyHealthData, EditMyHealthData: "My" = the cared-for person's) and IsReplacer:
 * the carer handles the person's care requests and profile in their place. A virtual person (added
 * without an account of their own) becomes an account without password or tokens, UN "virtual-ID",
 * cared for by its creator as replacer. An account "uses the app" once it has tokens.
 */
public final class CareEndpoints {
    private static final String[] RIGHTS = {"EditMyInfo", "ViewMyDevice", "EditMyRemind", "ViewMyHealthData", "EditMyHealthData"};
    private static final String QR_PREFIX = "CareUser:";

    private CareEndpoints() {
    }

    /** The text of a user's QR code (the code GetUserQRCodeUrl's image shows); GetUserInfoByQRCode reads it back. */
    public static String qrCode(Account a) {
        return QR_PREFIX + a.ID;
    }

    public static void register(final CareServer server) {
        final Store store = server.store();
        final HomeEndpoints.State st = HomeEndpoints.state(store);
        // App: adapater/AuthenticationMessageAdapater, ui/DisposeAddRequestActivity (bean DisposeAddRequest)
        server.on("DisposeAddRequest", true, (req, user) -> {
            int addId = (int) CareServer.needLong(req, "AddUserID");
            int careId = (int) CareServer.needLong(req, "CareUserID");
            if (careId != user.ID && !isReplacer(st, user, careId)) throw new ApiError(ApiError.NOT_ALLOWED);
            Map<String, Object> q = null;
            for (Map<String, Object> r : st.addRequests) {
                if (HomeEndpoints.num(r.get("AddUserID")) == addId && HomeEndpoints.num(r.get("CareUserID")) == careId) q = r;
            }
            if (q == null) throw new ApiError(ApiError.NOT_ALLOWED);
            st.addRequests.remove(q);
            Account from = HomeEndpoints.byID(store, addId);
            if (CareServer.needLong(req, "DisResult") == 1 && from != null && HomeEndpoints.relation(st, from, careId) == null) {
                st.careRelations.add(relation(from, careId, null, false, req));
                MessageEndpoints.record(store, addId, "me", 1, HomeEndpoints.byID(store, careId).RealName + "已同意和您成为关爱人啦～",
                        null, Collections.singletonMap("CareUserID", careId));
            }
            return null;
        });
        // App: ui/AddCaringPeopleActivity, -TwoActivity (IsAddVirtualUser), -ThreeActivity, -FourActivity (bean AddCaringPeople)
        server.on("AddCareUser", true, (req, user) -> {
            String phone = text(req.get("Phone"));
            String idNumber = text(req.get("IDNumber"));
            if (Boolean.TRUE.equals(req.get("IsAddVirtualUser"))) {
                if (phone != null && store.byPhone(phone) != null || idNumber != null && byIDNumber(store, idNumber) != null) {
                    throw new ApiError(ApiError.PHONE_IN_USE);
                }
                Account v = new Account();
                v.ID = nextID(store);
                v.UN = "virtual-" + v.ID;
                v.Phone = phone;
                v.IDNumber = idNumber;
                v.RealName = text(req.get("Named"));
                store.add(v);
                st.careRelations.add(relation(user, v.ID, v.RealName, true, req));
                MessageEndpoints.record(store, user.ID, "me", 1, v.RealName + "已成为您关爱的人", null,
                        Collections.singletonMap("CareUserID", v.ID));
                return null;
            }
            Account to = phone != null ? store.byPhone(phone) : idNumber != null ? byIDNumber(store, idNumber) : null;
            if (to == null || to == user) throw new ApiError(ApiError.UNKNOWN_PERSON);
            if (HomeEndpoints.relation(st, user, to.ID) != null) throw new ApiError(ApiError.ALREADY_CARING);
            for (Iterator<Map<String, Object>> it = st.addRequests.iterator(); it.hasNext(); ) {
                Map<String, Object> q = it.next();
                if (HomeEndpoints.num(q.get("AddUserID")) == user.ID && HomeEndpoints.num(q.get("CareUserID")) == to.ID) it.remove();
            }
            Map<String, Object> q = new LinkedHashMap<String, Object>();
            q.put("AddUserID", user.ID);
            q.put("CareUserID", to.ID);
            q.put("AddMessage", req.get("Message"));
            st.addRequests.add(q);
            MessageEndpoints.record(store, to.ID, "me", 1, user.RealName + " 想关爱你", null,
                    Collections.singletonMap("CareUserID", user.ID));
            return null;
        });
        // App: ui/AddCaringPeopleTwoActivity (bean AddVirtualPeople): "" = nobody has that phone / ID number,
        // else {Phone, IDNumber, RealName} with only the key the person was found by filled in.
        server.on("GetAddVirtualCareUserInfo", true, (req, user) -> {
            String phone = text(req.get("Phone"));
            String idNumber = text(req.get("IDNumber"));
            Account byPhone = phone == null ? null : store.byPhone(phone);
            Account a = byPhone != null ? byPhone : idNumber == null ? null : byIDNumber(store, idNumber);
            if (a == null) return "";
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("Phone", byPhone != null ? a.Phone : null);
            m.put("IDNumber", byPhone != null ? null : a.IDNumber);
            m.put("RealName", a.RealName);
            return m;
        });
        // App: ui/AddCaringPeopleThreeActivity type 1 (bean AddQrCodePeople) -> bean QrCodeResulet
        server.on("GetUserInfoByQRCode", true, (req, user) -> {
            String code = CareServer.need(req, "QRCode");
            Account a = null;
            if (code.startsWith(QR_PREFIX)) {
                try {
                    a = HomeEndpoints.byID(store, Integer.parseInt(code.substring(QR_PREFIX.length())));
                } catch (NumberFormatException e) {
                    a = null;
                }
            }
            if (a == null) throw new ApiError(ApiError.UNKNOWN_PERSON);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("Phone", a.Phone);
            m.put("RealName", a.RealName);
            return m;
        });
        // App: ui/MailListActivity -> bean GetCareUsers/GetCareUserRequest ("" when none)
        server.on("GetCareUser", true, (req, user) -> orEmpty(HomeEndpoints.caredFor(store, st, user)));
        // App: ui/CareformActivity -> [GetCareMyselfUserBean] ("" when none): the people who care for the user
        server.on("GetCareMyselfUser", true, (req, user) -> {
            List<Object> out = new ArrayList<Object>();
            for (Account carer : carers(store, st, user.ID)) {
                Map<String, Object> mine = HomeEndpoints.relation(st, user, carer.ID);
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("CareUserID", carer.ID);
                m.put("CareUserPhone", carer.Phone);
                m.put("CareUserRealName", carer.RealName);
                m.put("CareUserNamed", mine == null ? null : mine.get("CareUserNamed"));
                m.put("CareUserHeadPhoto", carer.HeadPhoto);
                m.put("IsMutualCare", mine != null);
                out.add(m);
            }
            return orEmpty(out);
        });
        // App: ui/CarePersonalMessageActivity (own page) -> {CareMyselfUserCount}
        server.on("GetCareMyselfUserCount", true, (req, user) -> {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("CareMyselfUserCount", carers(store, st, user.ID).size());
            return m;
        });
        // App: ui/CarePersonalMessageActivity -> bean GetCareUserSetInfoRetuenValue. My* = the rights the
        // person has over the user (when they care for the user), His* = the user's rights over the person.
        server.on("GetCareUserSetInfo", true, (req, user) -> {
            Account a = person(store, req);
            Map<String, Object> mine = HomeEndpoints.relation(st, user, a.ID);
            Map<String, Object> theirs = HomeEndpoints.relation(st, a, user.ID);
            if (mine == null && theirs == null) throw new ApiError(ApiError.NOT_ALLOWED);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("IsCareMe", theirs != null);
            m.put("IsReplacer", mine != null && Boolean.TRUE.equals(mine.get("IsReplacer")));
            m.put("CareUserID", a.ID);
            m.put("CareUserRealName", a.RealName);
            m.put("CareUserRegion", a.Region);
            m.put("CareUserSex", a.Sex);
            m.put("CareUserIDNumber", a.IDNumber);
            m.put("CareUserPhone", a.Phone);
            m.put("CareUserHeadPhoto", a.HeadPhoto);
            m.put("Named", mine == null ? null : mine.get("CareUserNamed"));
            m.put("LoginUserID", user.ID);
            m.put("LoginUserPhone", user.Phone);
            m.put("LoginUserHeadPhoto", user.HeadPhoto);
            m.put("LoginUserRealName", user.RealName);
            for (String right : RIGHTS) {
                m.put(right, theirs != null && Boolean.TRUE.equals(theirs.get(right)));
                m.put(right.replace("My", "His"), mine != null && Boolean.TRUE.equals(mine.get(right)));
            }
            return m;
        });
        // App: ui/CarePersonalMessageActivity -> {RemindCount, DeviceCount}, counted from the areas that keep them
        server.on("GetTotalCount", true, (req, user) -> {
            Account a = person(store, req);
            if (a != user && HomeEndpoints.relation(st, user, a.ID) == null) throw new ApiError(ApiError.NOT_ALLOWED);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("RemindCount", count(server, "GetCareUserReminds", a, user));
            m.put("DeviceCount", count(server, "GetCareUserDevices", a, user));
            return m;
        });
        // App: ui/NewHome/CareMeActivity, ui/CaringForPeopleActivity (bean SetCareUserPurview): what the
        // person CareUserID, who cares for the user, may see and change of the user's
        server.on("SetCareUserPurview", true, (req, user) -> {
            Account carer = person(store, req);
            Map<String, Object> r = HomeEndpoints.relation(st, carer, user.ID);
            if (r == null) throw new ApiError(ApiError.NOT_ALLOWED);
            for (String right : RIGHTS) {
                if (req.get(right) instanceof Boolean) r.put(right, req.get(right));
            }
            MessageEndpoints.record(store, carer.ID, "me", 2, user.RealName + " 修改了权限", null, null);
            return null;
        });
        // App: ui/CaringForPeopleActivity (stop caring for CareUserID), ui/NewHome/CareMeActivity (remove
        // the carer CareUserID); the replacer must hand the privilege over first (2016)
        server.on("DeleteCareUser", true, (req, user) -> {
            Account a = person(store, req);
            Map<String, Object> mine = HomeEndpoints.relation(st, user, a.ID);
            Map<String, Object> r = mine != null ? mine : HomeEndpoints.relation(st, a, user.ID);
            if (r == null) throw new ApiError(ApiError.NOT_ALLOWED);
            if (r == mine && Boolean.TRUE.equals(mine.get("IsReplacer"))) throw new ApiError(ApiError.REPLACER_CANNOT_LEAVE);
            st.careRelations.remove(r);
            return null;
        });
        // App: ui/ReailCwActivity (bean SetCareUserNamed): the user's name for a cared-for person
        server.on("SetCareUserNamed", true, (req, user) -> {
            Map<String, Object> r = HomeEndpoints.relation(st, user, person(store, req).ID);
            if (r == null) throw new ApiError(ApiError.NOT_ALLOWED);
            r.put("CareUserNamed", text(req.get("Named")));
            return null;
        });
        // App: ui/CarePersonalMessageActivity (bean VerIsIeMylifeUser) -> true when the person uses the app
        server.on("VerIsIeMylifeUser", true, (req, user) -> person(store, req).AccessToken != null);
        // App: ui/CarePersonalMessageActivity (bean UpdateCareUserReplacer): the replacer hands the privilege
        // back to the person (their own phone) or to another of their carers
        server.on("UpdateCareUserReplacer", true, (req, user) -> {
            Account a = person(store, req);
            if (!isReplacer(st, user, a.ID)) throw new ApiError(ApiError.NOT_ALLOWED);
            Account to = store.byPhone(CareServer.need(req, "ReplcerPhone"));
            Map<String, Object> next = to == null ? null : HomeEndpoints.relation(st, to, a.ID);
            if (to != a && next == null) throw new ApiError(ApiError.NOT_ALLOWED);
            HomeEndpoints.relation(st, user, a.ID).put("IsReplacer", false);
            if (next != null) next.put("IsReplacer", true);
            MessageEndpoints.record(store, to.ID, next != null ? "care" : "me", 2, user.RealName + " 修改了权限", null, null);
            return null;
        });
        // App: ui/ReailNameActivity, ui/SeleceSexActivity (bean UpdateUserInfo): the user's own profile
        // (CareUserID = the user) or a cared-for person's, with EditMyInfo or as replacer
        server.on("UpdateUserInfo", true, (req, user) -> {
            Account a = HomeEndpoints.num(req.get("CareUserID")) == 0 ? user : person(store, req);
            Map<String, Object> r = HomeEndpoints.relation(st, user, a.ID);
            if (a != user && (r == null || !Boolean.TRUE.equals(r.get("EditMyInfo")) && !Boolean.TRUE.equals(r.get("IsReplacer")))) {
                throw new ApiError(ApiError.NOT_ALLOWED);
            }
            String phone = text(req.get("Phone"));
            if (phone != null && store.byPhone(phone) != null && store.byPhone(phone) != a) throw new ApiError(ApiError.PHONE_IN_USE);
            if (phone != null) a.Phone = phone;
            if (req.containsKey("RealName")) a.RealName = text(req.get("RealName"));
            if (req.containsKey("IDNumber")) a.IDNumber = text(req.get("IDNumber"));
            if (req.containsKey("Region")) a.Region = text(req.get("Region"));
            if (req.containsKey("Sex")) a.Sex = HomeEndpoints.num(req.get("Sex"));
            return null;
        });
    }

    /** A relation: carer cares for careId, with the rights of the request (missing ones false). */
    private static Map<String, Object> relation(Account carer, int careId, String named, boolean replacer, Map<String, Object> rights) {
        Map<String, Object> r = new LinkedHashMap<String, Object>();
        r.put("UN", carer.UN);
        r.put("CareUserID", careId);
        r.put("CareUserNamed", named);
        r.put("IsReplacer", replacer);
        for (String right : RIGHTS) {
            r.put(right, Boolean.TRUE.equals(rights.get(right)));
        }
        return r;
    }

    private static boolean isReplacer(HomeEndpoints.State st, Account user, int careId) {
        Map<String, Object> r = HomeEndpoints.relation(st, user, careId);
        return r != null && Boolean.TRUE.equals(r.get("IsReplacer"));
    }

    /** The accounts that care for the person with this ID. */
    static List<Account> carers(Store store, HomeEndpoints.State st, int id) {
        List<Account> out = new ArrayList<Account>();
        for (Map<String, Object> r : st.careRelations) {
            Account carer = store.byUN(String.valueOf(r.get("UN")));
            if (HomeEndpoints.num(r.get("CareUserID")) == id && carer != null) out.add(carer);
        }
        return out;
    }

    /** The account named by the request's CareUserID; 2010 when there is none. */
    private static Account person(Store store, Map<String, Object> req) throws ApiError {
        Account a = HomeEndpoints.byID(store, (int) CareServer.needLong(req, "CareUserID"));
        if (a == null) throw new ApiError(ApiError.UNKNOWN_PERSON);
        return a;
    }

    private static Account byIDNumber(Store store, String idNumber) {
        for (Account a : store.accounts()) {
            if (idNumber.equals(a.IDNumber)) return a;
        }
        return null;
    }

    private static int nextID(Store store) {
        int max = 0;
        for (Account a : store.accounts()) {
            max = Math.max(max, a.ID);
        }
        return max + 1;
    }

    /** The length of another endpoint's list for the person; 0 when it is not there or refuses. */
    private static int count(CareServer server, String endpoint, Account person, Account user) {
        Map<String, Object> req = new LinkedHashMap<String, Object>();
        req.put("CareUserID", person.ID);
        try {
            Object list = server.call(endpoint, req, user);
            return list instanceof List ? ((List<?>) list).size() : 0;
        } catch (ApiError e) {
            return 0;
        }
    }

    /** The app reads an empty list as "" here. */
    private static Object orEmpty(List<Object> list) {
        return list.isEmpty() ? "" : list;
    }

    /** A text field, null when missing or empty. */
    private static String text(Object o) {
        return o == null || "".equals(o) ? null : String.valueOf(o);
    }
}
