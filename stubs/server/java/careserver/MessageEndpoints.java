// Stand-in for the app's backend server, for runs and tests on this machine: message groups, their histories, watch voice messages.
package careserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.function.BiPredicate;

/**
 * The groups are HomeEndpoints' messageGroups; this class keeps the seed's "messages" section per
 * store: "histories" ({MessageID of the group, TS, CreateTime, Message, + the item fields of the
 * group's reply bean, e.g. CareUserID, DeviceID, StepCount, MeasureTime, HeartRate, CameraID,
 * RemindID, HealthDiaryID, NurseID}) and "voices" ({DeviceID, MessageID, VoicePath, VoiceMins, TS,
 * SendUserID, SendUserHeadPhoto, MessageLogo}; ReadBy: [UN...] is kept here). Other areas add
 * messages with {@link #record} and tell how their items are checked with {@link #verifies}.
 */
public final class MessageEndpoints {
    private static final Map<Store, State> STATES =
            Collections.synchronizedMap(new WeakHashMap<Store, State>());

    /** GroupType -> the history endpoint MyAllInfoListActivity calls. */
    private static final String[] HISTORY = {null, "GetMeMessageHistory_CareUser",
            "GetMeMessageHistory_PurviewChange", "GetMeMessageHistory_Watch", "GetCareUserMessageHistory_SOS",
            "GetMeMessageHistory_Step", "GetMeMessageHistory_Rate", "GetMeMessageHistory_Camera",
            "GetMeMessageHistory_Remind", "GetMeMessageHistory_RemindNotification",
            "GetMeMessageHistory_HealthDiary", null, null, "GetMeMessageHistory_Nurse"};
    /** GroupType -> Title and Logo of a group record() opens. */
    private static final String[] TITLE = {null, "关爱申请", "权限变更", "手表", "SOS", "计步", "心率", "摄像头",
            "提醒变更", "关爱提醒", "健康记录", "手表留言", null, "护理机器人"};
    private static final int[] LOGO = {0, 1, 6, 2, 2, 2, 2, 3, 4, 4, 5, 2, 0, 7};
    /** VerifyType (1 device, 2 cared-for person, 3 reminder, 4 camera, 5 diary entry, 6 nurse) -> item field. */
    private static final String[] VERIFY_FIELD = {null, "DeviceID", "CareUserID", "RemindID", "CameraID",
            "HealthDiaryID", "NurseID"};

    /** Lists of JSON objects; change them only while holding the Store's lock. */
    public static final class State {
        public final List<Map<String, Object>> histories;
        public final List<Map<String, Object>> voices;
        final Map<Integer, BiPredicate<Account, String>> checks = new HashMap<Integer, BiPredicate<Account, String>>();
        long lastTS;

        @SuppressWarnings("unchecked")
        State(Map<String, Object> seed) {
            Object section = seed.get("messages");
            Map<String, Object> m = section instanceof Map ? (Map<String, Object>) section : new HashMap<String, Object>();
            histories = HomeEndpoints.copy(m.get("histories"));
            voices = HomeEndpoints.copy(m.get("voices"));
        }
    }

    private MessageEndpoints() {
    }

    public static void register(CareServer server) {
        final Store store = server.store();
        final State st = state(store);
        final List<Map<String, Object>> groups = HomeEndpoints.state(store).messageGroups;
        verifies(store, 2, (user, id) ->
                HomeEndpoints.relation(HomeEndpoints.state(store), user, HomeEndpoints.num(id)) != null);
        // App: HomeCareAdapter, HomeMeAdapter (bean IgnoreGroupMessage: MessageID) -> Result. A group
        // already deleted is left as it is: the delete sends MarkReadMessage right after it.
        server.on("MarkReadMessage", true, (req, user) -> {
            Map<String, Object> g = group(groups, user, CareServer.need(req, "MessageID"));
            if (g != null && HomeEndpoints.num(g.get("GroupType")) != 11) { // 11 counts its unheard voices
                g.put("IsRead", 0);
                g.put("NoReadCount", 0);
            }
            return null;
        });
        // App: HomeCareAdapter, HomeMeAdapter long-press -> Result; the group goes with its history.
        server.on("IgnoreGroupMessage", true, (req, user) -> {
            Map<String, Object> g = group(groups, user, CareServer.need(req, "MessageID"));
            if (g != null) {
                groups.remove(g);
                st.histories.removeIf(h -> g.get("MessageID").equals(h.get("MessageID")));
            }
            return null;
        });
        // App: MyAllInfoListActivity (bean GetMeUnReadMessage: MessageID, TS, Count) -> [<group's row bean>]
        for (String name : HISTORY) {
            if (name != null) server.on(name, true, (req, user) -> history(st, groups, user, req));
        }
        // App: MyAllInfoListActivity.iseffective (bean VerifyOperation) -> ReturnValue boolean
        server.on("VerifyOperation", true, (req, user) -> verify(store, user,
                HomeEndpoints.num(CareServer.need(req, "VerifyType")), CareServer.need(req, "OperationValue")));
        // App: HomeCareAdapter, HomeMeAdapter, group 11 (bean IgnoreGroupMessage) -> ReturnValue boolean:
        // the group's watch is still there
        server.on("VerifyLeavingMessage", true, (req, user) -> {
            Map<String, Object> g = group(groups, user, CareServer.need(req, "MessageID"));
            return g != null && verify(store, user, 1, String.valueOf(g.get("DeviceID")));
        });
        // App: LeavingAMessageActivity (bean GetDeviceVoices: CareUserID, DeviceID) -> [GetDeviceVoicesResuletbean], oldest first
        server.on("GetDeviceVoices", true, (req, user) -> voices(store, st, user, CareServer.need(req, "DeviceID")));
        // App: LeavingMessageAdapater (bean MarkReadVoiceMessage: CareUserID, MessageID) -> ResultMessage 1000
        server.on("MarkReadVoiceMessage", true, (req, user) -> {
            String id = CareServer.need(req, "MessageID");
            for (Map<String, Object> v : st.voices) {
                String device = String.valueOf(v.get("DeviceID"));
                if (!id.equals(v.get("MessageID")) || !verify(store, user, 1, device)) continue;
                if (!readBy(v).contains(user.UN)) readBy(v).add(user.UN);
                for (Map<String, Object> g : groups) {
                    if (user.UN.equals(g.get("UN")) && HomeEndpoints.num(g.get("GroupType")) == 11
                            && device.equals(g.get("DeviceID"))) {
                        int unread = unheard(st, user, device);
                        g.put("NoReadCount", unread);
                        g.put("IsRead", unread > 0 ? 1 : 0);
                    }
                }
                return null;
            }
            throw new ApiError(ApiError.BAD_REQUEST, "no voice message " + id);
        });
    }

    /** This store's histories and voices, made from its seed on first use. */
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

    /**
     * Adds a message to the owner's group of this type (side "me": about the owner; "care": about
     * someone the owner cares for), opening the group if there is none: the group shows the message
     * as its latest and counts one more unread, the group's history gets a row. deviceId picks the
     * group among those of one device (null: the owner's one group of this type); item holds the
     * row's other fields its reply bean reads, among them what a tap opens: CareUserID (int, type 1),
     * DeviceID (3), CameraID (7), RemindID (8, 9; + RemindContent, SetRemindUserName), HealthDiaryID
     * (10), NurseID (13); null for none. An owner without an account gets nothing.
     */
    public static void record(Store store, int ownerUserId, String side, int groupType, String message,
                              String deviceId, Map<String, Object> item) {
        synchronized (store) {
            Account owner = HomeEndpoints.byID(store, ownerUserId);
            if (owner == null) return;
            State st = state(store);
            List<Map<String, Object>> groups = HomeEndpoints.state(store).messageGroups;
            String device = deviceId == null ? "" : deviceId;
            Map<String, Object> g = null;
            for (Map<String, Object> x : groups) {
                if (owner.UN.equals(x.get("UN")) && side.equals(x.get("Side"))
                        && HomeEndpoints.num(x.get("GroupType")) == groupType && device.equals(x.get("DeviceID"))) {
                    g = x;
                }
            }
            if (g == null) {
                g = new LinkedHashMap<String, Object>();
                g.put("UN", owner.UN);
                g.put("Side", side);
                g.put("MessageID", UUID.randomUUID().toString());
                g.put("Title", TITLE[groupType]);
                g.put("DeviceOwnerHeadPhoto", "");
                g.put("DeviceID", device);
                g.put("GroupType", groupType);
                g.put("Logo", LOGO[groupType]);
                groups.add(g);
            }
            long ts = Math.max(System.currentTimeMillis(), st.lastTS + 1);
            st.lastTS = ts;
            g.put("Message", message);
            g.put("TS", ts);
            g.put("IsRead", 1);
            g.put("NoReadCount", HomeEndpoints.num(g.get("NoReadCount")) + 1);
            Map<String, Object> h = new LinkedHashMap<String, Object>();
            h.put("MessageID", g.get("MessageID"));
            h.put("TS", ts);
            h.put("CreateTime", ts);
            h.put("Message", message);
            if (item != null) h.putAll(item);
            st.histories.add(h);
        }
    }

    /**
     * The area owning an item of this VerifyType says with exists(user, id) whether it is still
     * there for the user. Until one does, an item counts as there while the user's messages name it.
     */
    public static void verifies(Store store, int verifyType, BiPredicate<Account, String> exists) {
        synchronized (store) {
            state(store).checks.put(verifyType, exists);
        }
    }

    static boolean verify(Store store, Account user, int type, String id) {
        State st = state(store);
        BiPredicate<Account, String> check = st.checks.get(type);
        if (check != null) return check.test(user, id);
        if (type < 1 || type >= VERIFY_FIELD.length) return false;
        for (Map<String, Object> g : HomeEndpoints.state(store).messageGroups) {
            if (!user.UN.equals(g.get("UN"))) continue;
            if (type == 1 && id.equals(g.get("DeviceID"))) return true;
            for (Map<String, Object> h : st.histories) {
                if (g.get("MessageID").equals(h.get("MessageID")) && id.equals(String.valueOf(h.get(VERIFY_FIELD[type])))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static Map<String, Object> group(List<Map<String, Object>> groups, Account user, String messageId) {
        for (Map<String, Object> g : groups) {
            if (user.UN.equals(g.get("UN")) && messageId.equals(g.get("MessageID"))) return g;
        }
        return null;
    }

    /** One page of the user's group, newest first: rows older than TS (if &gt; 0), at most Count (if &gt; 0). */
    private static List<Object> history(State st, List<Map<String, Object>> groups, Account user,
                                        Map<String, Object> req) throws ApiError {
        String id = CareServer.need(req, "MessageID");
        long before = HomeEndpoints.numLong(req.get("TS"));
        int count = HomeEndpoints.num(req.get("Count"));
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        if (group(groups, user, id) != null) {
            for (Map<String, Object> h : st.histories) {
                long ts = HomeEndpoints.numLong(h.get("TS"));
                if (id.equals(h.get("MessageID")) && (before <= 0 || ts < before)) rows.add(h);
            }
        }
        Collections.sort(rows, byTS(-1));
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> h : rows) {
            if (count > 0 && out.size() == count) break;
            Map<String, Object> m = new LinkedHashMap<String, Object>(h);
            m.remove("MessageID");
            out.add(m);
        }
        return out;
    }

    /** The watch's voice messages the user may hear, oldest first; IsRead 1 = not yet heard by the user. */
    private static List<Object> voices(Store store, State st, Account user, String deviceId) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        if (verify(store, user, 1, deviceId)) {
            for (Map<String, Object> v : st.voices) {
                if (deviceId.equals(v.get("DeviceID"))) rows.add(v);
            }
        }
        Collections.sort(rows, byTS(1));
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> v : rows) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("MessageID", v.get("MessageID"));
            m.put("VoicePath", v.get("VoicePath"));
            m.put("VoiceMins", HomeEndpoints.num(v.get("VoiceMins")));
            m.put("TS", HomeEndpoints.numLong(v.get("TS")));
            m.put("SendUserID", HomeEndpoints.num(v.get("SendUserID")));
            m.put("SendUserHeadPhoto", v.get("SendUserHeadPhoto"));
            m.put("IsRead", unheard(v, user) ? 1 : 0);
            m.put("MessageLogo", HomeEndpoints.num(v.get("MessageLogo")));
            out.add(m);
        }
        return out;
    }

    private static int unheard(State st, Account user, String deviceId) {
        int n = 0;
        for (Map<String, Object> v : st.voices) {
            if (deviceId.equals(v.get("DeviceID")) && unheard(v, user)) n++;
        }
        return n;
    }

    private static boolean unheard(Map<String, Object> voice, Account user) {
        return HomeEndpoints.num(voice.get("SendUserID")) != user.ID && !readBy(voice).contains(user.UN);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> readBy(Map<String, Object> voice) {
        Object list = voice.get("ReadBy");
        if (!(list instanceof List)) {
            list = new ArrayList<Object>();
            voice.put("ReadBy", list);
        }
        return (List<Object>) list;
    }

    private static Comparator<Map<String, Object>> byTS(final int order) {
        return (a, b) -> order * Long.compare(HomeEndpoints.numLong(a.get("TS")), HomeEndpoints.numLong(b.get("TS")));
    }
}
