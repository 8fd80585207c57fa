// Stand-in for the app's backend server, for runs and tests on this machine: the disease encyclopedia (crowds, body parts, departments, diseases, read counts).
package careserver;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The data set is the file {@link #DATA} (relative to the working directory, like the seed), read
 * once per store: "crowds" {CrowdID, CrowdName, OrderNumber}, "bodies" {BodyID, BodyName, ImageUrl},
 * "departments" {DepartmentID, DepartmentName, ImageUrl} and "diseases" {DiseaseID, DiseaseName,
 * Crowds [CrowdID], BodyID, DepartmentID, ReadNum, and the detail texts}. Type 2 asks for the
 * encyclopedia's front page, which shows only the first few of each list; the hot list is the
 * most read diseases.
 */
public final class DiseaseEndpoints {
    public static final String DATA = "stubs/server/diseases.json";
    static final int FRONT_CROWDS = 3;
    static final int FRONT_TILES = 5;
    static final int FRONT_TAGS = 6;
    static final int HOT = 5;
    private static final String[] DETAIL = {"DiseaseSummary", "DiseaseReason", "ClinicalManifestation",
            "Infectious", "DiseaseComplication", "Check", "DiseaseDiagnosis", "DiseaseTherapy", "DiseaseDefence"};

    private static final Map<Store, State> STATES =
            Collections.synchronizedMap(new WeakHashMap<Store, State>());

    /** Lists of JSON objects; change them only while holding the Store's lock. */
    private static final class State {
        final List<Map<String, Object>> crowds;
        final List<Map<String, Object>> bodies;
        final List<Map<String, Object>> departments;
        final List<Map<String, Object>> diseases;

        State(Map<String, Object> data) {
            crowds = copy(data.get("crowds"));
            Collections.sort(crowds, new Comparator<Map<String, Object>>() {
                @Override
                public int compare(Map<String, Object> a, Map<String, Object> b) {
                    return Long.compare(num(a.get("OrderNumber")), num(b.get("OrderNumber")));
                }
            });
            bodies = copy(data.get("bodies"));
            departments = copy(data.get("departments"));
            diseases = copy(data.get("diseases"));
        }
    }

    private DiseaseEndpoints() {
    }

    public static void register(CareServer server) {
        final State st = state(server.store());
        // App: MainJbActivity.initList (bean DiseaseGetCrowd) -> bean/DiseaseGetHotDiseases
        server.on("DiseaseGetHotDiseases", true, (req, user) -> hot(st));
        // App: MainJbActivity (Type 2), MoreDiseaseActivity (Type 1) -> DiseaseGetCrowdRequest
        server.on("DiseaseGetCrowd", true, (req, user) ->
                pick(st.crowds, front(req, FRONT_CROWDS), "CrowdID", "CrowdName", "OrderNumber"));
        // App: MainJbActivity -> DiseaseGetDiseases/DiseaseGetBody; MoreDiseaseActivity -> DiseaseGetCrowdRequest
        server.on("DiseaseGetBody", true, (req, user) ->
                pick(st.bodies, front(req, FRONT_TILES), "BodyID", "BodyName", "ImageUrl"));
        // App: MainJbActivity -> DiseaseGetDiseases/DiseaseGetDepartment; MoreDiseaseActivity as above
        server.on("DiseaseGetDepartment", true, (req, user) ->
                pick(st.departments, front(req, FRONT_TILES), "DepartmentID", "DepartmentName", "ImageUrl"));
        // App: MainJbActivity, MoreDiseaseActivity (bean DiseaseGetDiseasesByCrowd) -> DiseaseGetDiseasesByCrowdRequest
        server.on("DiseaseGetDiseasesByCrowd", true, (req, user) -> byGroup(st, req, "CrowdID"));
        // App: DepeartAndParetActivity (no Type), MoreDiseaseActivity -> DiseaseGetHotDiseases shape
        server.on("DiseaseGetDiseasesByBody", true, (req, user) -> byGroup(st, req, "BodyID"));
        server.on("DiseaseGetDiseasesByDepartment", true, (req, user) -> byGroup(st, req, "DepartmentID"));
        // App: DiseaseSeachActivity.searchtext (bean DiseaseGetDiseasesByDiseaseName)
        server.on("DiseaseGetDiseasesByDiseaseName", true, (req, user) -> byName(st, req));
        // App: DiseaseDetailActivity.addReadNum (bean DiseaseGetDetail)
        server.on("DiseaseAddReadNum", true, (req, user) -> {
            Map<String, Object> d = disease(st, CareServer.need(req, "DiseaseID"));
            d.put("ReadNum", num(d.get("ReadNum")) + 1);
            return null;
        });
        // App: DiseaseDetailActivity.getDiseaseDetail, read with JSONObject.getString: every key present
        server.on("DiseaseGetDiseaseInfoByDiseaseID", true, (req, user) ->
                detail(st, disease(st, CareServer.need(req, "DiseaseID"))));
    }

    /** This store's disease data, read from {@link #DATA} on first use. */
    private static State state(Store store) {
        synchronized (STATES) {
            State st = STATES.get(store);
            if (st == null) {
                st = new State(load());
                STATES.put(store, st);
            }
            return st;
        }
    }

    /** How many times the disease has been read on this store. */
    public static long reads(Store store, String diseaseId) throws ApiError {
        synchronized (store) {
            return num(disease(state(store), diseaseId).get("ReadNum"));
        }
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> load() {
        try {
            return (Map<String, Object>) Json.parse(new String(Files.readAllBytes(Paths.get(DATA)), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** How many entries a list request gets: the front page's share for Type 2, else all. */
    private static int front(Map<String, Object> req, int frontSize) {
        return num(req.get("Type")) == 2 ? frontSize : Integer.MAX_VALUE;
    }

    private static List<Object> pick(List<Map<String, Object>> from, int limit, String... keys) {
        List<Object> out = new ArrayList<Object>();
        for (Map<String, Object> m : from) {
            if (out.size() == limit) break;
            Map<String, Object> r = new LinkedHashMap<String, Object>();
            for (String k : keys) r.put(k, m.get(k));
            out.add(r);
        }
        return out;
    }

    /** The diseases of one crowd, body part or department; an unknown id (the app's "-1") has none. */
    private static List<Object> byGroup(State st, Map<String, Object> req, String key) throws ApiError {
        String id = CareServer.need(req, key);
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> d : st.diseases) {
            Object in = "CrowdID".equals(key) ? d.get("Crowds") : d.get(key);
            if (in instanceof List ? ((List<?>) in).contains(id) : id.equals(in)) found.add(d);
        }
        return pick(found, "CrowdID".equals(key) ? front(req, FRONT_TAGS) : Integer.MAX_VALUE, "DiseaseID", "DiseaseName");
    }

    private static List<Object> byName(State st, Map<String, Object> req) throws ApiError {
        String name = CareServer.need(req, "DiseaseName").trim();
        List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
        for (Map<String, Object> d : st.diseases) {
            if (!name.isEmpty() && String.valueOf(d.get("DiseaseName")).contains(name)) found.add(d);
        }
        return pick(found, Integer.MAX_VALUE, "DiseaseID", "DiseaseName");
    }

    /** The most read diseases first. */
    private static List<Object> hot(State st) {
        List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(st.diseases);
        Collections.sort(sorted, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                return Long.compare(num(b.get("ReadNum")), num(a.get("ReadNum")));
            }
        });
        return pick(sorted, HOT, "DiseaseID", "DiseaseName");
    }

    private static Map<String, Object> disease(State st, String id) throws ApiError {
        for (Map<String, Object> d : st.diseases) {
            if (id.equals(d.get("DiseaseID"))) return d;
        }
        throw new ApiError(ApiError.BAD_REQUEST, "no disease " + id);
    }

    /** The detail texts, with the names of the disease's department, body part and crowds ("、" between crowds). */
    private static Map<String, Object> detail(State st, Map<String, Object> d) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        m.put("DiseaseID", d.get("DiseaseID"));
        m.put("DiseaseName", d.get("DiseaseName"));
        for (String k : DETAIL) m.put(k, d.get(k));
        m.put("DepartmentName", name(st.departments, "DepartmentID", d.get("DepartmentID"), "DepartmentName"));
        m.put("BodyName", name(st.bodies, "BodyID", d.get("BodyID"), "BodyName"));
        StringBuilder crowds = new StringBuilder();
        Object ids = d.get("Crowds");
        for (Object id : ids instanceof List ? (List<?>) ids : Collections.emptyList()) {
            if (crowds.length() > 0) crowds.append('、');
            crowds.append(name(st.crowds, "CrowdID", id, "CrowdName"));
        }
        m.put("CrowdName", crowds.toString());
        return m;
    }

    private static String name(List<Map<String, Object>> list, String idKey, Object id, String nameKey) {
        for (Map<String, Object> m : list) {
            if (m.get(idKey).equals(id)) return String.valueOf(m.get(nameKey));
        }
        return "";
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> copy(Object section) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        if (section instanceof List) {
            for (Object o : (List<Object>) section) {
                if (o instanceof Map) out.add(new LinkedHashMap<String, Object>((Map<String, Object>) o));
            }
        }
        return out;
    }

    private static long num(Object o) {
        return o instanceof Number ? ((Number) o).longValue() : 0;
    }
}
