// Stand-in for the app's backend server, for runs and tests on this machine: the home tab's lists (cared-for people, care requests, message groups).
package careserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The seed's "careRelations", "addRequests" and "messageGroups" sections, kept per store
 * (mutable copies, so later endpoints can change them through {@link #state(Store)}).
 * <ul>
 * <li>careRelations: {UN, CareUserID, CareUserNamed, IsReplacer, rights (see CareEndpoints)}: UN cares for the account whose
 * ID is CareUserID (a person without an account may carry CareUserPhone/RealName/HeadPhoto).</li>
 * <li>addRequests: {AddUserID, CareUserID, AddMessage}: AddUserID asks to care for CareUserID.</li>
 * <li>messageGroups: {UN, Side "me"|"care", MessageID, Title, Message, DeviceOwnerHeadPhoto,
 * DeviceID, IsRead, GroupType, NoReadCount, Logo, TS}.</li>
 * </ul>
 */
public final class HomeEndpoints {
    private static final Map<Store, State> STATES =
            Collections.synchronizedMap(new WeakHashMap<Store, State>());

    /** Lists of JSON objects; change them only while holding the Store's lock. */
    public static final class State {
        public final List<Map<String, Object>> careRelations;
        public final List<Map<String, Object>> addRequests;
        public final List<Map<String, Object>> messageGroups;

        State(Map<String, Object> seed) {
            careRelations = copy(seed.get("careRelations"));
            addRequests = copy(seed.get("addRequests"));
            messageGroups = copy(seed.get("messageGroups"));
        }
    }

    private HomeEndpoints() {
    }

    public static void register(CareServer server) {
        final Store store = server.store();
        final State st = state(store);
        // App: ui/NewHome/HomeFragmentNew -> bean/GetRelationShipUsers/GetRelationShipUserRequest
        server.on("GetRelationShipUser", true, (req, user) -> caredFor(store, st, user));
        // App: HomeFragmentNew, AuthenticationMessageActivity -> bean/NeedDisposeAddRequests
        server.on("GetNeedDisposeAddRequest", true, (req, user) -> addRequests(store, st, user));
        // App: ui/HomeMeFragment (bean GetMeUnReadMessage: TS, Count) -> [GetMeUnReadMessageBean]
        server.on("GetMeUnReadMessage", true, (req, user) -> groups(st, user, "me", req));
        // App: ui/HomeCareFragment, same request and reply as GetMeUnReadMessage
        server.on("GetCareUserUnReadMessage", true, (req, user) -> groups(st, user, "care", req));
    }

    /** This store's home data, made from its seed on first use. */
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

    /** [ListReturnValue{CareUserID, CareUserNamed, CareUserPhone, CareUserRealName, CareUserHeadPhoto, IsReplacer}] */
    static List<Object> caredFor(Store store, State st, Account user) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> r : st.careRelations) {
            if (!user.UN.equals(r.get("UN"))) continue;
            int id = num(r.get("CareUserID"));
            Account a = byID(store, id);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("CareUserID", id);
            m.put("CareUserNamed", r.get("CareUserNamed"));
            m.put("CareUserPhone", a != null ? a.Phone : r.get("CareUserPhone"));
            m.put("CareUserRealName", a != null ? a.RealName : r.get("CareUserRealName"));
            m.put("CareUserHeadPhoto", a != null ? a.HeadPhoto : r.get("CareUserHeadPhoto"));
            m.put("IsReplacer", Boolean.TRUE.equals(r.get("IsReplacer")));
            out.add(m);
        }
        return out;
    }

    /**
     * Requests to care for the user, or for someone the user holds the replacer right of:
     * [NeedDisposereturnValue{AddUserID, AddMessage, AddUserPhone, AddUserRealName,
     * AddUserHeadPhoto, CareUserID, CareUserPhone, CareUserRealName, CareUserNamed, CareUserHeadPhoto}]
     */
    static List<Object> addRequests(Store store, State st, Account user) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> q : st.addRequests) {
            int careId = num(q.get("CareUserID"));
            Map<String, Object> rel = relation(st, user, careId);
            boolean mine = careId == user.ID || (rel != null && Boolean.TRUE.equals(rel.get("IsReplacer")));
            if (!mine) continue;
            Account from = byID(store, num(q.get("AddUserID")));
            Account cared = byID(store, careId);
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("AddUserID", num(q.get("AddUserID")));
            m.put("AddMessage", q.get("AddMessage"));
            m.put("AddUserPhone", from == null ? null : from.Phone);
            m.put("AddUserRealName", from == null ? null : from.RealName);
            m.put("AddUserHeadPhoto", from == null ? null : from.HeadPhoto);
            m.put("CareUserID", careId);
            m.put("CareUserPhone", cared == null ? null : cared.Phone);
            m.put("CareUserRealName", cared == null ? null : cared.RealName);
            m.put("CareUserNamed", rel == null ? null : rel.get("CareUserNamed"));
            m.put("CareUserHeadPhoto", cared == null ? null : cared.HeadPhoto);
            out.add(m);
        }
        return out;
    }

    /**
     * The user's message groups of one side, newest first. TS &gt; 0 pages on: only groups older
     * than it; Count &gt; 0 caps the number.
     */
    static List<Object> groups(State st, Account user, String side, Map<String, Object> req) {
        long before = numLong(req.get("TS"));
        int count = num(req.get("Count"));
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> g : st.messageGroups) {
            if (!user.UN.equals(g.get("UN")) || !side.equals(g.get("Side"))) continue;
            if (before > 0 && numLong(g.get("TS")) >= before) continue;
            mine.add(g);
        }
        Collections.sort(mine, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(numLong(b.get("TS")), numLong(a.get("TS")));
            }
        });
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> g : mine) {
            if (count > 0 && out.size() == count) break;
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("TS", numLong(g.get("TS")));
            m.put("MessageID", g.get("MessageID"));
            m.put("Title", g.get("Title"));
            m.put("Message", g.get("Message"));
            m.put("DeviceOwnerHeadPhoto", g.get("DeviceOwnerHeadPhoto") == null ? "" : g.get("DeviceOwnerHeadPhoto"));
            m.put("DeviceID", g.get("DeviceID"));
            m.put("IsRead", num(g.get("IsRead")));
            m.put("GroupType", num(g.get("GroupType")));
            m.put("NoReadCount", num(g.get("NoReadCount")));
            m.put("Logo", num(g.get("Logo")));
            out.add(m);
        }
        return out;
    }

    static Map<String, Object> relation(State st, Account user, int careUserId) {
        for (Map<String, Object> r : st.careRelations) {
            if (user.UN.equals(r.get("UN")) && num(r.get("CareUserID")) == careUserId) return r;
        }
        return null;
    }

    static Account byID(Store store, int id) {
        for (Account a : store.accounts()) {
            if (a.ID == id) return a;
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> copy(Object section) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        if (section instanceof List) {
            for (Object o : (List<Object>) section) {
                if (o instanceof Map) out.add(new LinkedHashMap<String, Object>((Map<String, Object>) o));
            }
        }
        return out;
    }

    static int num(Object o) {
        return (int) numLong(o);
    }

    static long numLong(Object o) {
        if (o instanceof Number) return ((Number) o).longValue();
        if (o instanceof String) {
            try {
                return Long.parseLong(((String) o).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }
}
