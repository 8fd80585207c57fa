// Stand-in for the app's backend server, for runs and tests on this machine: a person's reminders, the devices they go to, voice uploads and snooze.
package careserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The seed's "reminders" and "remindDevices" sections, kept per store.
 * <ul>
 * <li>reminders: {RemindID, CareUserID (whose list), RemindSetUserID, then the AddRemind fields
 * RemindType, RemindToUserID, RemindDeviceArray (device IDs), RemindContentType (1 text, 2 voice),
 * RemindContent, RemindVoiceFilePath, RemindVoiceMins, IsRepeat, RepeatCycle (1..7 = Mon..Sun),
 * RemindOriginalRemindTimes ("HH:mm"), AppointedTime, RemindRemark, plus IsSuspend and
 * RemindOriginalNowRemindTimes (the next alarm after a snooze)}.</li>
 * <li>remindDevices: {CareUserID, DeviceID, DeviceType 1, Named}: a person's phone apps. Their
 * reminders can go there and to the watches (DeviceType 2) they wear in DeviceEndpoints' state.</li>
 * </ul>
 */
public final class RemindEndpoints {
    private static final Map<Store, State> STATES =
            Collections.synchronizedMap(new WeakHashMap<Store, State>());
    /** The fields AddRemind and UpdateRemind set, under the names the server keeps them. */
    private static final String[] FIELDS = {"RemindType", "RemindToUserID", "RemindDeviceArray", "RemindContentType",
            "RemindContent", "RemindVoiceMins", "IsRepeat", "RepeatCycle", "RemindOriginalRemindTimes",
            "AppointedTime", "RemindRemark"};

    /** Change only while holding the Store's lock. */
    public static final class State {
        public final List<Map<String, Object>> reminders;
        public final List<Map<String, Object>> devices;
        /** Uploaded voice files by their URL. */
        public final Map<String, byte[]> voices = new LinkedHashMap<String, byte[]>();
        int lastID;

        State(Map<String, Object> seed) {
            reminders = HomeEndpoints.copy(seed.get("reminders"));
            devices = HomeEndpoints.copy(seed.get("remindDevices"));
        }
    }

    private RemindEndpoints() {
    }

    public static void register(final CareServer server) {
        final Store store = server.store();
        final State st = state(store);
        // VerifyOperation type 3 (MessageEndpoints): a reminder of the user or of someone the user cares for
        MessageEndpoints.verifies(store, 3, (user, id) -> {
            for (Map<String, Object> r : st.reminders) {
                int person = HomeEndpoints.num(r.get("CareUserID"));
                if (id.equals(r.get("RemindID"))) {
                    return person == user.ID || HomeEndpoints.relation(HomeEndpoints.state(store), user, person) != null;
                }
            }
            return false;
        });
        // App: ui/CareReminderActivity -> GetCareUserRemindsResulets
        server.on("GetCareUserReminds", true, (req, user) -> {
            long careUserID = CareServer.needLong(req, "CareUserID");
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> r : st.reminders) {
                if (HomeEndpoints.num(r.get("CareUserID")) == careUserID) out.add(reply(store, st, r, user));
            }
            return out;
        });
        // App: adapater/CareReminderListAdapater (Operate 1 on, 0 off)
        server.on("SwitchRemind", true, (req, user) -> {
            find(st, req).put("IsSuspend", CareServer.needLong(req, "Operate") == 0);
            return null;
        });
        // App: ui/ReminderDetailsActivity, ReminderDetailsTsActivity, RemindAddBaseActivity -> GetRemindInfoResulet
        server.on("GetRemindInfo", true, (req, user) -> reply(store, st, find(st, req), user));
        // App: ui/ReminderDetailsActivity
        server.on("DeletetRemind", true, (req, user) -> {
            st.reminders.remove(find(st, req));
            return null;
        });
        // App: ui/RemindAddBaseActivity (bean AddRemind)
        server.on("AddRemind", true, (req, user) -> {
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("RemindID", "R" + (++st.lastID));
            r.put("CareUserID", CareServer.needLong(req, "CareUserID"));
            r.put("RemindSetUserID", user.ID);
            r.put("IsSuspend", false);
            fill(r, req);
            st.reminders.add(r);
            changed(store, user, r);
            return r.get("RemindID");
        });
        // App: ui/RemindAddBaseActivity (bean UpdateRemind: the AddRemind fields plus RemindID)
        server.on("UpdateRemind", true, (req, user) -> {
            Map<String, Object> r = find(st, req);
            fill(r, req);
            changed(store, user, r);
            return null;
        });
        // App: ui/RemindWhoActivity -> GetCanRemindDevicesResulet
        server.on("GetCanRemindDevices", true, (req, user) -> devices(store, st, CareServer.needLong(req, "CareUserID")));
        // App: ui/ReminderDetailsTsActivity (PutOffMins 5/10/15; the app checks Result == 1)
        server.on("PutOffRemind", true, (req, user) -> {
            long at = System.currentTimeMillis() + CareServer.needLong(req, "PutOffMins") * 60000L;
            find(st, req).put("RemindOriginalNowRemindTimes", new SimpleDateFormat("HH:mm").format(new Date(at)));
            return null;
        });
        // App: ui/RemindAddBaseActivity through util/UploadFileClient: the recording as the body,
        // CareUserID and Ext in the query; ReturnValue = the file's URL, sent back as RemindVoicePath.
        server.on("UploadRemindVoice", true, (req, user) -> {
            byte[] voice = (byte[]) req.get(CareServer.RAW_BODY);
            String url = server.putFile("remind-" + CareServer.need(req, "CareUserID") + "-"
                    + (st.voices.size() + 1) + "." + CareServer.need(req, "Ext"), voice);
            st.voices.put(url, voice);
            return url;
        });
    }

    /** This store's reminders, made from its seed on first use. */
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

    private static Map<String, Object> find(State st, Map<String, Object> req) throws ApiError {
        String id = CareServer.need(req, "RemindID");
        for (Map<String, Object> r : st.reminders) {
            if (id.equals(r.get("RemindID"))) return r;
        }
        throw new ApiError(ApiError.NO_SUCH_REMIND);
    }

    private static void fill(Map<String, Object> r, Map<String, Object> req) {
        for (String f : FIELDS) r.put(f, req.get(f));
        r.put("RemindVoiceFilePath", req.get("RemindVoicePath"));
    }

    /**
     * The reminder as both GetCareUserReminds and GetRemindInfo reply it: its fields, the devices
     * resolved to {DeviceID, DeviceType, Named}, and the setter and the reminded person's names
     * (Named = the nickname the asking user gave them).
     */
    private static Map<String, Object> reply(Store store, State st, Map<String, Object> r, Account user) {
        Map<String, Object> m = new LinkedHashMap<String, Object>(r);
        List<Object> devices = new ArrayList<Object>();
        if (r.get("RemindDeviceArray") instanceof List) {
            List<Map<String, Object>> can = devices(store, st, HomeEndpoints.numLong(r.get("CareUserID")));
            for (Object id : (List<?>) r.get("RemindDeviceArray")) {
                for (Map<String, Object> d : can) {
                    if (d.get("DeviceID").equals(id)) devices.add(d);
                }
            }
        }
        m.put("RemindDeviceArray", devices);
        person(store, user, m, "RemindSetUser", HomeEndpoints.num(r.get("RemindSetUserID")));
        person(store, user, m, "RemindToUser", HomeEndpoints.num(r.get("RemindToUserID")));
        return m;
    }

    /** Where the person's reminders can go: their phone apps, then the watches they wear. */
    private static List<Map<String, Object>> devices(Store store, State st, long careUserID) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> d : st.devices) {
            if (HomeEndpoints.num(d.get("CareUserID")) == careUserID) out.add(device(d));
        }
        for (Map<String, Object> d : DeviceEndpoints.state(store).devices) {
            if (HomeEndpoints.num(d.get("OwnerUserID")) == careUserID && HomeEndpoints.num(d.get("DeviceType")) == 2) {
                out.add(device(d));
            }
        }
        return out;
    }

    /** Tells the reminder's person (side "me") and their carers (side "care"), all but the user, that the user changed it. */
    private static void changed(Store store, Account user, Map<String, Object> r) {
        int person = HomeEndpoints.num(r.get("CareUserID"));
        Map<String, Object> item = new LinkedHashMap<String, Object>();
        item.put("RemindID", r.get("RemindID"));
        item.put("RemindContent", r.get("RemindContent"));
        String message = user.RealName + " 修改了提醒";
        if (person != user.ID) MessageEndpoints.record(store, person, "me", 8, message, null, item);
        for (Account carer : CareEndpoints.carers(store, HomeEndpoints.state(store), person)) {
            if (carer != user) MessageEndpoints.record(store, carer.ID, "care", 8, message, null, item);
        }
    }

    private static void person(Store store, Account user, Map<String, Object> m, String prefix, int id) {
        Account a = HomeEndpoints.byID(store, id);
        Map<String, Object> rel = HomeEndpoints.relation(HomeEndpoints.state(store), user, id);
        m.put(prefix + "Name", a == null ? null : a.RealName);
        m.put(prefix + "Phone", a == null ? null : a.Phone);
        m.put(prefix + "HeadPhoto", a == null ? null : a.HeadPhoto);
        m.put(prefix + "Named", rel == null ? null : rel.get("CareUserNamed"));
    }

    private static Map<String, Object> device(Map<String, Object> d) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("DeviceID", d.get("DeviceID"));
        m.put("DeviceType", HomeEndpoints.num(d.get("DeviceType")));
        m.put("Named", d.get("Named"));
        return m;
    }
}
