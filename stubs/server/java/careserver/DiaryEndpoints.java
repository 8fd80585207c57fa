// Stand-in for the app's backend server, for runs and tests on this machine: the health diary of each person.
package careserver;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The seed's "healthDiary" section: {entries: [diary entries with CareUserID], weather: {CityName,
 * reports: [{WetherInfo, Wind, TmpMax, TmpMin}]}, EatKinds, EatTastes, DiagnosisResult}. Entries
 * carry the keys of the app's bean HealthDiaryGetRecordResulet; a day's weather is the report
 * picked by its date, so an entry gets the weather HealthDiaryGetWeather showed for its day.
 * Reading or writing a person's diary needs that person to be the user or someone the user cares
 * for (HomeEndpoints' careRelations). Uploaded pictures are kept, but not served back.
 */
public final class DiaryEndpoints {
    private static final Map<Store, State> STATES =
            Collections.synchronizedMap(new WeakHashMap<Store, State>());
    private static final List<String> TEXT = Arrays.asList("DiaryDate", "Content", "DeviceNamed",
            "BPMeasureDate", "BGMeasureDate", "HRMeasureDate", "StepMeasureDate", "WeigthMeasureDate",
            "EatKinds", "EatTastes", "FuyaoTime", "YinshiTime", "DiagnosisHospital", "DiagnosisResult");
    private static final List<String> NUMBERS = Arrays.asList("DiaryType", "DiaryTypeHealthData",
            "BPHighPressureValue", "BPLowPressureValue", "BGValue", "HRValue", "StepValue", "WeightValue");
    /** The date part of a java.util.Date in Gson's default text, e.g. "Jan 2, 2024, 12:00:00 AM". */
    private static final Pattern GSON_DAY = Pattern.compile("([A-Z][a-z]{2}) (\\d{1,2}), (\\d{4})");

    /** Change only while holding the Store's lock. */
    public static final class State {
        /** Entries with CareUserID plus the bean's keys, in the order they were made. */
        public final List<Map<String, Object>> entries = new ArrayList<Map<String, Object>>();
        /** Uploaded pictures by ImageID. */
        public final Map<String, byte[]> images = new LinkedHashMap<String, byte[]>();
        final Map<String, Object> section;
        long lastTS = 1700000000000L;
        int lastID;

        @SuppressWarnings("unchecked")
        State(Map<String, Object> seed) {
            Object s = seed.get("healthDiary");
            section = s instanceof Map ? (Map<String, Object>) s : Collections.<String, Object>emptyMap();
            Object list = section.get("entries");
            if (list instanceof List) {
                for (Object o : (List<Object>) list) {
                    Map<String, Object> e = (Map<String, Object>) o;
                    entries.add(entry(this, e, (int) num(e.get("CareUserID")), str(e.get("RecorderNamed"))));
                }
            }
        }
    }

    private DiaryEndpoints() {
    }

    public static void register(final CareServer server) {
        final Store store = server.store();
        final State st = state(store);
        // VerifyOperation type 5 (MessageEndpoints): an entry the user may read
        MessageEndpoints.verifies(store, 5, (user, id) -> {
            for (Map<String, Object> e : st.entries) {
                if (!id.equals(e.get("DiaryID"))) continue;
                try {
                    allow(store, user, (Integer) e.get("CareUserID"));
                    return true;
                } catch (ApiError x) {
                    return false;
                }
            }
            return false;
        });
        // App: ui/HealthRecordActivity.initList (bean HealthDiaryGetRecord) -> [HealthDiaryGetRecordResulet]
        server.on("HealthDiaryGetRecord", true, (req, user) -> page(store, st, user, req));
        // App: ui/DiaryAddBaseActivity.loadWeather (bean HealthDiaryGetWeather: Latitude, Longitude, Date) -> Weathers
        server.on("HealthDiaryGetWeather", true, (req, user) -> weather(st, day(CareServer.need(req, "Date"))));
        // App: DiaryAddBaseActivity.save, raw picture body; query UN, AccessToken, Ext, CareUserID -> ImageID
        server.on("HealthDiaryUploadImage", true, (req, user) -> {
            allow(store, user, (int) CareServer.needLong(req, "CareUserID"));
            byte[] body = (byte[]) req.get(CareServer.RAW_BODY);
            if (body == null || body.length == 0) throw new ApiError(ApiError.BAD_REQUEST, "no picture");
            String id = "img" + (++st.lastID) + "." + CareServer.need(req, "Ext");
            st.images.put(id, body);
            server.putFile(id, body);
            return id;
        });
        // App: DiaryAddBaseActivity.sendDiary (bean HealthDiaryAdd) -> DiaryID
        server.on("HealthDiaryAdd", true, (req, user) -> {
            int careUserId = (int) CareServer.needLong(req, "CareUserID");
            allow(store, user, careUserId);
            CareServer.needLong(req, "DiaryType");
            List<Object> paths = new ArrayList<Object>();
            if (req.get("ImageID") instanceof List) {
                for (Object id : (List<?>) req.get("ImageID")) {
                    if (!st.images.containsKey(id)) throw new ApiError(ApiError.BAD_REQUEST, "unknown ImageID " + id);
                    paths.add(server.url() + "/files/" + id);
                }
            }
            Map<String, Object> src = new LinkedHashMap<String, Object>(req);
            src.put("DiaryDate", day(CareServer.need(req, "DiaryDate")));
            src.put("ImagePaths", paths);
            Map<String, Object> e = entry(st, src, careUserId, user.RealName != null ? user.RealName : user.Phone);
            st.entries.add(e);
            for (Account carer : CareEndpoints.carers(store, HomeEndpoints.state(store), careUserId)) {
                if (carer != user) MessageEndpoints.record(store, carer.ID, "care", 10, e.get("RecorderNamed") + "记了一条健康日记",
                        null, Collections.singletonMap("HealthDiaryID", e.get("DiaryID")));
            }
            return e.get("DiaryID");
        });
        // App: HealthRecordActivity.deleteonelin, ui/RememberDetailActivity.deleteDetail (bean HealthDiaryDelete)
        server.on("HealthDiaryDelete", true, (req, user) -> {
            String id = CareServer.need(req, "DiaryID");
            for (Iterator<Map<String, Object>> it = st.entries.iterator(); it.hasNext(); ) {
                Map<String, Object> e = it.next();
                if (id.equals(e.get("DiaryID"))) {
                    allow(store, user, (Integer) e.get("CareUserID"));
                    it.remove();
                    return null;
                }
            }
            throw new ApiError(ApiError.BAD_REQUEST, "no diary " + id);
        });
        // App: ui/MyAllInfoListActivity.getheanlthDeatils, a history row (bean GetHealthDiaryRecord: HealthDiaryID; its
        // CareUserID is the login user's) -> the entry as HealthDiaryGetRecord lists it
        server.on("GetHealthDiaryRecord", true, (req, user) -> {
            String id = CareServer.need(req, "HealthDiaryID");
            for (Map<String, Object> e : st.entries) {
                if (id.equals(e.get("DiaryID"))) {
                    allow(store, user, (Integer) e.get("CareUserID"));
                    Map<String, Object> m = new LinkedHashMap<String, Object>(e);
                    m.remove("CareUserID");
                    return m;
                }
            }
            throw new ApiError(ApiError.BAD_REQUEST, "no diary " + id);
        });
        // App: adapater/HealthRecordListAdapater.deleteone (bean HealthDiaryDeleteOneDay: CareUserID, Date)
        server.on("HealthDiaryDeleteOneDay", true, (req, user) -> {
            int careUserId = (int) CareServer.needLong(req, "CareUserID");
            allow(store, user, careUserId);
            String date = day(CareServer.need(req, "Date"));
            for (Iterator<Map<String, Object>> it = st.entries.iterator(); it.hasNext(); ) {
                Map<String, Object> e = it.next();
                if (e.get("CareUserID").equals(careUserId) && date.equals(e.get("DiaryDate"))) it.remove();
            }
            return null;
        });
        // App: ui/DietTypeActivity, ui/DietFlavorActivity -> {EatKinds, EatTastes}
        server.on("HealthDiaryGetEatKindsAndEatTastes", true, (req, user) -> {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("EatKinds", st.section.get("EatKinds"));
            m.put("EatTastes", st.section.get("EatTastes"));
            return m;
        });
        // App: ui/TreatmentConclusionActivity -> {DiagnosisResult}
        server.on("HealthDiaryGetDiagnosisResult", true,
                (req, user) -> Collections.singletonMap("DiagnosisResult", st.section.get("DiagnosisResult")));
    }

    /** This store's diary, made from its seed on first use. */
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
     * Newest day first, newest entry first within a day. TS &gt; 0 continues after the entry with
     * that TS on the day of DiaryDate; PageSize caps the count.
     */
    static List<Object> page(Store store, State st, Account user, Map<String, Object> req) throws ApiError {
        int careUserId = (int) CareServer.needLong(req, "CareUserID");
        allow(store, user, careUserId);
        long ts = num(req.get("TS"));
        String after = ts > 0 ? day(CareServer.need(req, "DiaryDate")) : null;
        long size = num(req.get("PageSize"));
        List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> e : st.entries) {
            if (!e.get("CareUserID").equals(careUserId)) continue;
            int c = after == null ? -1 : ((String) e.get("DiaryDate")).compareTo(after);
            if (c < 0 || (c == 0 && (Long) e.get("TS") < ts)) mine.add(e);
        }
        Collections.sort(mine, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                int c = ((String) b.get("DiaryDate")).compareTo((String) a.get("DiaryDate"));
                return c != 0 ? c : Long.compare((Long) b.get("TS"), (Long) a.get("TS"));
            }
        });
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> e : mine) {
            if (size > 0 && out.size() == size) break;
            Map<String, Object> m = new LinkedHashMap<String, Object>(e);
            m.remove("CareUserID");
            out.add(m);
        }
        return out;
    }

    /** A new entry (not yet stored) from the bean's keys in src, with a fresh DiaryID and TS and the day's weather. */
    public static Map<String, Object> entry(State st, Map<String, Object> src, int careUserId, String recorder) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("CareUserID", careUserId);
        m.put("DiaryID", "d" + (++st.lastID));
        for (String k : TEXT) m.put(k, str(src.get(k)));
        if (m.get("Content") == null) m.put("Content", "");
        m.put("ImagePaths", src.get("ImagePaths") instanceof List ? src.get("ImagePaths") : new ArrayList<Object>());
        for (String k : NUMBERS) m.put(k, src.get(k) instanceof Number ? src.get(k) : 0);
        m.put("RecorderNamed", recorder);
        st.lastTS = Math.max(st.lastTS + 1, System.currentTimeMillis());
        m.put("TS", st.lastTS);
        m.put("Weather", weather(st, (String) m.get("DiaryDate")));
        return m;
    }

    /** Weathers{CityName, WetherInfo, Temperature, Wind, TmpMax, TmpMin, WeatherID} of a "yyyy-MM-dd" day. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> weather(State st, String date) {
        Map<String, Object> w = new LinkedHashMap<String, Object>();
        Map<String, Object> seed = (Map<String, Object>) st.section.get("weather");
        List<Object> reports = (List<Object>) seed.get("reports");
        Map<String, Object> r = (Map<String, Object>) reports.get(Math.floorMod(date.hashCode(), reports.size()));
        double max = ((Number) r.get("TmpMax")).doubleValue();
        double min = ((Number) r.get("TmpMin")).doubleValue();
        w.put("CityName", seed.get("CityName"));
        w.put("WetherInfo", r.get("WetherInfo"));
        w.put("Temperature", (max + min) / 2);
        w.put("Wind", r.get("Wind"));
        w.put("TmpMax", max);
        w.put("TmpMin", min);
        w.put("WeatherID", "w" + date);
        return w;
    }

    /** "yyyy-MM-dd" from that form or from Gson's default Date text; 1003 otherwise. */
    static String day(String text) throws ApiError {
        try {
            Matcher m = GSON_DAY.matcher(text);
            SimpleDateFormat out = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            out.setLenient(false);
            if (m.find()) {
                return out.format(new SimpleDateFormat("MMM d yyyy", Locale.US).parse(m.group(1) + " " + m.group(2) + " " + m.group(3)));
            }
            return out.format(out.parse(text));
        } catch (ParseException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "not a day: " + text);
        }
    }

    static void allow(Store store, Account user, int careUserId) throws ApiError {
        if (user.ID == careUserId) return;
        for (Map<String, Object> r : HomeEndpoints.state(store).careRelations) {
            if (user.UN.equals(r.get("UN")) && num(r.get("CareUserID")) == careUserId) return;
        }
        throw new ApiError(ApiError.NOT_CARED_FOR);
    }

    private static long num(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : 0;
    }

    private static String str(Object o) {
        return o == null ? null : String.valueOf(o);
    }
}
