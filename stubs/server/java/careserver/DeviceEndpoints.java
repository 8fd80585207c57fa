// Stand-in for the app's backend server, for runs and tests on this machine: devices (watches), their bindings, locations and readings.
package careserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The seed's "devices" section, kept per store. One list for every kind of device (DeviceType 2
 * watch, 3 camera, 4 nurse robot); GetCareUserDevices lists them all, the other kinds' areas add
 * their entries and fields to the same list. A device:
 * <ul>
 * <li>DeviceID, DeviceType, QRCode (the text its QR code holds), Name, SN, Brand, HardwareVersion,
 * FirmwareVersion, SIM, DeviceState (1 on, 2 off), Battery;</li>
 * <li>the binding: OwnerUserID (the person who wears it; 0 = not bound), BandingUserID (who bound
 * it), Named, SyncHeart, SyncStep (auto-record switches);</li>
 * <li>SOS: [{SOSName, SOSPhone}] numbers added by users (GetDeviceSOSUser lists the binder's phone
 * before them); unbinding clears them;</li>
 * <li>readings, each list oldest first: Locations [{Latitudebaidu, Longitudebaidu, LocationName,
 * UploadTime}], HeartRates [{HeartRate, MeasureTime}], Steps [{StepCount, BurnCalories,
 * MeasureTime}];</li>
 * <li>what the watch reports when asked to refresh, taken in turn: LocationReports
 * [{Latitudebaidu, Longitudebaidu, LocationName}], StepReports [{StepCount, BurnCalories}].</li>
 * </ul>
 * A person's devices are seen by the person and by those who care for them (HomeEndpoints' care
 * relations).
 */
public final class DeviceEndpoints {
    private static final Map<Store, State> STATES =
            Collections.synchronizedMap(new WeakHashMap<Store, State>());
    /** The fields GetCareUserDevices lists, of whichever a device has. */
    private static final String[] LISTED = {"DeviceID", "Battery", "DeviceState", "Named", "DeviceType", "Brand",
            "HardwareVersion", "CameraSSID", "CameraPassword", "SetWifiCompleted"};

    /** Change these only while holding the Store's lock. */
    public static final class State {
        public final List<Map<String, Object>> devices;
        /** RecordRelationShip: {UserID, CareUserID}, a viewer who has looked at the person's watch. */
        public final List<Map<String, Object>> relationships = new ArrayList<Map<String, Object>>();

        @SuppressWarnings("unchecked")
        State(Map<String, Object> seed) {
            Object section = seed.get("devices");
            // A deep copy: the readings nested in each device change too.
            devices = section == null ? new ArrayList<Map<String, Object>>()
                    : (List<Map<String, Object>>) Json.parse(Json.write(section));
        }

        public Map<String, Object> device(String deviceID) {
            for (Map<String, Object> d : devices) {
                if (deviceID.equals(d.get("DeviceID"))) return d;
            }
            return null;
        }
    }

    private DeviceEndpoints() {
    }

    /** This store's devices, made from its seed on first use. */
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

    public static void register(CareServer server) {
        final Store store = server.store();
        final State st = state(store);
        // VerifyOperation type 1 and the voice messages (MessageEndpoints): a bound device of someone the user sees
        MessageEndpoints.verifies(store, 1, (user, id) -> {
            Map<String, Object> d = st.device(id);
            return d != null && num(d.get("OwnerUserID")) != 0 && canSee(store, user, num(d.get("OwnerUserID")));
        });
        // App: ui/DeviceBindingActivity (bean GetCareUserDevices: CareUserID) -> [GetCareUserDevicesResuletBean]
        server.on("GetCareUserDevices", true, (req, user) -> {
            int person = careUser(store, user, req);
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> d : st.devices) {
                if (num(d.get("OwnerUserID")) != person) continue;
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                for (String k : LISTED) {
                    if (d.containsKey(k)) m.put(k, d.get(k));
                }
                m.put("IsBanding", true);
                out.add(m);
            }
            return out;
        });
        // App: ui/CaptureActivity type 2 (bean GetDeviceInfoByQRCode: QRCode) -> GetDeviceInfoByQRCodeReturn
        server.on("GetDeviceInfoByQRCode", true, (req, user) -> {
            String code = CareServer.need(req, "QRCode");
            for (Map<String, Object> d : st.devices) {
                if (!code.equals(d.get("QRCode"))) continue;
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                for (String k : new String[]{"DeviceID", "DeviceType", "Name", "SN", "Brand", "HardwareVersion",
                        "FirmwareVersion", "DeviceState"}) {
                    m.put(k, d.get(k));
                }
                m.put("IsBanding", num(d.get("OwnerUserID")) != 0);
                return m;
            }
            throw new ApiError(ApiError.DEVICE_UNKNOWN);
        });
        // App: ui/DeviceInfoActivity (bean BandingDevice: DeviceID, CareUserID, Named)
        server.on("BandingDevice", true, (req, user) -> {
            Map<String, Object> d = st.device(CareServer.need(req, "DeviceID"));
            if (d == null) throw new ApiError(ApiError.DEVICE_UNKNOWN);
            if (num(d.get("OwnerUserID")) != 0) throw new ApiError(ApiError.DEVICE_BOUND);
            d.put("OwnerUserID", careUser(store, user, req));
            d.put("BandingUserID", user.ID);
            d.put("Named", CareServer.need(req, "Named"));
            return null;
        });
        // App: ui/DeviceUnbundlingActivity (bean UnBandingDevice: DeviceID, CareUserID); only the binder may
        server.on("UnBandingDevice", true, (req, user) -> {
            Map<String, Object> d = visible(store, st, user, req);
            if (num(d.get("BandingUserID")) != user.ID) throw new ApiError(ApiError.NOT_BINDER);
            d.put("OwnerUserID", 0);
            d.put("BandingUserID", 0);
            d.put("Named", null);
            d.put("SOS", new ArrayList<Object>());
            return null;
        });
        // App: ui/PositioningActivty, HeaterRateActivity, MotionActivity (bean GetCareUserDeviceInfo: DeviceID)
        server.on("GetCareUserDeviceInfo", true, (req, user) -> deviceInfo(store, user, visible(store, st, user, req)));
        // App: ui/PositioningActivty, when the viewer is not the watch's owner (bean RecordRelationShip: CareUserID)
        server.on("RecordRelationShip", true, (req, user) -> {
            int person = careUser(store, user, req);
            for (Map<String, Object> r : st.relationships) {
                if (num(r.get("UserID")) == user.ID && num(r.get("CareUserID")) == person) return null;
            }
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            r.put("UserID", user.ID);
            r.put("CareUserID", person);
            st.relationships.add(r);
            return null;
        });
        // App: ui/PositioningActivty (bean GetDeviceLocation: CareUserID, DeviceID) -> GetDeviceLocationResulet, the latest
        server.on("GetDeviceLocation", true, (req, user) -> {
            List<Map<String, Object>> places = list(visible(store, st, user, req), "Locations");
            return places.isEmpty() ? null : places.get(places.size() - 1);
        });
        // App: ui/PositioningActivty's refresh (bean GetDeviceLocation): the watch reports where it is now
        server.on("RefreshDeviceLocation", true, (req, user) -> report(visible(store, st, user, req), "LocationReports",
                "Locations", "UploadTime"));
        // App: ui/HeaterRateActivity (bean GetDeviceHeartRate: CareUserID, DeviceID, TS, Count) -> [{HeartRate, MeasureTime}]
        server.on("GetDeviceHeartRate", true, (req, user) -> page(visible(store, st, user, req), "HeartRates", req));
        // App: ui/MotionActivity (bean GetDeviceHeartRate) -> [GetDeviceStepCountbean]
        server.on("GetDeviceStepCount", true, (req, user) -> page(visible(store, st, user, req), "Steps", req));
        // App: ui/MotionActivity's refresh (bean GetDeviceLocation): the watch reports its step count now
        server.on("RefreshDeviceStep", true, (req, user) -> report(visible(store, st, user, req), "StepReports",
                "Steps", "MeasureTime"));
        // App: ui/SosActivity (bean GetDeviceSOSUser: CareUserID, DeviceID) -> [phone], the binder's first
        server.on("GetDeviceSOSUser", true, (req, user) -> {
            Map<String, Object> d = visible(store, st, user, req);
            Account binder = HomeEndpoints.byID(store, num(d.get("BandingUserID")));
            List<Object> out = new ArrayList<Object>();
            out.add(binder == null ? null : binder.Phone);
            for (Map<String, Object> s : list(d, "SOS")) out.add(s.get("SOSPhone"));
            return out;
        });
        // App: ui/SosSelectActivity (bean AddDeviceSOSUser: CareUserID, DeviceID, SOSName, SOSPhone)
        server.on("AddDeviceSOSUser", true, (req, user) -> {
            Map<String, Object> d = visible(store, st, user, req);
            Map<String, Object> s = new LinkedHashMap<String, Object>();
            s.put("SOSName", req.get("SOSName"));
            s.put("SOSPhone", CareServer.need(req, "SOSPhone"));
            list(d, "SOS").add(s);
            return null;
        });
        // App: adapater/SosListAdapater (bean DeleteDeviceSOSUser: CareUserID, DeviceID, SOSPhone)
        server.on("DeleteDeviceSOSUser", true, (req, user) -> {
            String phone = CareServer.need(req, "SOSPhone");
            List<Map<String, Object>> sos = list(visible(store, st, user, req), "SOS");
            for (int i = sos.size() - 1; i >= 0; i--) {
                if (phone.equals(sos.get(i).get("SOSPhone"))) sos.remove(i);
            }
            return null;
        });
        // App: ui/DeviceRecordActivity (bean GetDeviceAutoInfo: CareUserID) -> [{DeviceID, Named, SyncHeart, SyncStep}]
        server.on("GetDeviceAutoInfo", true, (req, user) -> {
            int person = careUser(store, user, req);
            List<Object> out = new ArrayList<Object>();
            for (Map<String, Object> d : st.devices) {
                if (num(d.get("OwnerUserID")) != person || num(d.get("DeviceType")) != 2) continue;
                Map<String, Object> m = new LinkedHashMap<String, Object>();
                m.put("DeviceID", d.get("DeviceID"));
                m.put("Named", d.get("Named"));
                m.put("SyncHeart", Boolean.TRUE.equals(d.get("SyncHeart")));
                m.put("SyncStep", Boolean.TRUE.equals(d.get("SyncStep")));
                out.add(m);
            }
            return out;
        });
        // App: adapater/DeviceRecordAdapater (bean SetDeviceAutoRecorded: SyncHeart, SyncStep, DeviceID, CareUserID)
        server.on("SetDeviceAutoRecorded", true, (req, user) -> {
            Map<String, Object> d = visible(store, st, user, req);
            d.put("SyncHeart", Boolean.TRUE.equals(req.get("SyncHeart")));
            d.put("SyncStep", Boolean.TRUE.equals(req.get("SyncStep")));
            return null;
        });
    }

    /** The request's CareUserID when it is the user or someone the user cares for. */
    static int careUser(Store store, Account user, Map<String, Object> req) throws ApiError {
        int person = (int) CareServer.needLong(req, "CareUserID");
        if (!canSee(store, user, person)) throw new ApiError(ApiError.NOT_CARED_FOR);
        return person;
    }

    static boolean canSee(Store store, Account user, int person) {
        if (person == user.ID) return true;
        for (Map<String, Object> r : HomeEndpoints.state(store).careRelations) {
            if (user.UN.equals(r.get("UN")) && num(r.get("CareUserID")) == person) return true;
        }
        return false;
    }

    /** The request's DeviceID: a bound device of someone the user sees. */
    private static Map<String, Object> visible(Store store, State st, Account user, Map<String, Object> req)
            throws ApiError {
        Map<String, Object> d = st.device(CareServer.need(req, "DeviceID"));
        int owner = d == null ? 0 : num(d.get("OwnerUserID"));
        if (owner == 0 || !canSee(store, user, owner)) throw new ApiError(ApiError.DEVICE_UNKNOWN);
        return d;
    }

    /** GetCareUserDeviceInfoResulet; OwnerUserNamed is the viewer's name for the owner. */
    private static Map<String, Object> deviceInfo(Store store, Account user, Map<String, Object> d) {
        int ownerID = num(d.get("OwnerUserID"));
        Account owner = HomeEndpoints.byID(store, ownerID);
        Account binder = HomeEndpoints.byID(store, num(d.get("BandingUserID")));
        Object named = null;
        for (Map<String, Object> r : HomeEndpoints.state(store).careRelations) {
            if (user.UN.equals(r.get("UN")) && num(r.get("CareUserID")) == ownerID) named = r.get("CareUserNamed");
        }
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (String k : new String[]{"DeviceID", "DeviceType", "Named", "Brand", "HardwareVersion", "DeviceState",
                "Battery", "SIM", "BandingUserID"}) {
            m.put(k, d.get(k));
        }
        m.put("IsBanding", true);
        m.put("OwnerUserID", ownerID);
        m.put("OwnerUserNamed", named);
        m.put("OwnerUserName", owner == null ? null : owner.RealName);
        m.put("OwnerUserPhone", owner == null ? null : owner.Phone);
        m.put("OwnerUserHeadPhoto", owner == null ? null : owner.HeadPhoto);
        m.put("BandingUserName", binder == null ? null : binder.RealName);
        m.put("BandingUserPhone", binder == null ? null : binder.Phone);
        return m;
    }

    /** Readings newest first; TS &gt; 0 pages on to those older than it, Count &gt; 0 caps the number. */
    private static List<Object> page(Map<String, Object> d, String kind, Map<String, Object> req) {
        long before = req.get("TS") instanceof Number ? ((Number) req.get("TS")).longValue() : 0;
        int count = req.get("Count") instanceof Number ? ((Number) req.get("Count")).intValue() : 0;
        List<Map<String, Object>> readings = new ArrayList<Map<String, Object>>(list(d, kind));
        Collections.sort(readings, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(numLong(b.get("MeasureTime")), numLong(a.get("MeasureTime")));
            }
        });
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> r : readings) {
            if (before > 0 && numLong(r.get("MeasureTime")) >= before) continue;
            if (count > 0 && out.size() == count) break;
            out.add(r);
        }
        return out;
    }

    /** The watch's next report (taken in turn) becomes its newest reading, stamped now. */
    private static Object report(Map<String, Object> d, String reports, String readings, String timeKey) {
        List<Map<String, Object>> next = list(d, reports);
        if (next.isEmpty()) return null;
        Map<String, Object> r = next.remove(0);
        next.add(r);
        Map<String, Object> reading = new LinkedHashMap<String, Object>(r);
        reading.put(timeKey, System.currentTimeMillis());
        list(d, readings).add(reading);
        return null;
    }

    /** The device's list under key, made empty when absent. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Map<String, Object> d, String key) {
        Object o = d.get(key);
        if (!(o instanceof List)) {
            o = new ArrayList<Map<String, Object>>();
            d.put(key, o);
        }
        return (List<Map<String, Object>>) o;
    }

    private static int num(Object o) {
        return (int) numLong(o);
    }

    private static long numLong(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : 0;
    }
}
