// Stand-in for the hosts the iotcorelib library calls, for runs and tests on this machine: resource discovery, the device cloud and a plain HTTP resource.
package careserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Plain HTTP paths under /iot (not /care/api/&lt;Name&gt;). Success: HTTP 200
 * {"result":1,"msg":"success","code":0,"ts":..,"returnValue":..}; failure: HTTP 400
 * {"result":0,"msg":..,"code":&lt;n&gt;,"ts":..} (the library tells only 200 and 400 apart).
 * <ul>
 * <li>GET /iot/addrs?names=a,b: [{name, eff, addrs:[{serverIp, websocketPort, mqttPort}]}]
 * (IoTRDSModule, with -Diotcorelib.rds.url=http://127.0.0.1:PORT/iot/addrs?names=message-pub).</li>
 * <li>POST /iot/cloud/devices/..., /iot/cloud/groups/...: the device cloud (IoTDeviceOperator, with
 * -Diotcorelib.device.url=http://127.0.0.1:PORT/iot/cloud). JSON body with appId and its appSecret or
 * appToken.</li>
 * <li>/iot/kv/KEY: one record of fields (IoTNetModule). POST (form, JSON or multipart) replaces it,
 * PUT (form) adds fields, GET reads, DELETE removes; a file part is kept as {filename, text}.</li>
 * </ul>
 * State: the seed's "iotcorelib" section: {rds: {name: [addr]}, apps: [{appId, appSecret,
 * appToken}], devices: [{did, dtype, token}]}.
 */
public final class IoTEndpoints {
    public static final int BAD_REQUEST = 400;      // malformed body, missing field, unknown did, gid or record
    public static final int UNAUTHORIZED = 400101;  // unknown appId, or neither its appSecret nor its appToken

    private static final Map<Store, State> STATES =
            Collections.synchronizedMap(new WeakHashMap<Store, State>());

    /** Change only while holding the Store's lock. */
    public static final class State {
        /** Resource name -> broker addresses. */
        public final Map<String, List<Object>> rds = new LinkedHashMap<String, List<Object>>();
        public final Map<String, Map<String, Object>> apps = new LinkedHashMap<String, Map<String, Object>>();
        /** did -> {did, dtype, token, cmds: [{cmdcontent, ts}]} */
        public final Map<String, Map<String, Object>> devices = new LinkedHashMap<String, Map<String, Object>>();
        /** gid -> {gid, appId, name, description, dids} */
        public final Map<String, Map<String, Object>> groups = new LinkedHashMap<String, Map<String, Object>>();
        public final Map<String, Map<String, Object>> records = new LinkedHashMap<String, Map<String, Object>>();
        private int lastGid;

        @SuppressWarnings("unchecked")
        State(Map<String, Object> seed) {
            Object section = seed.get("iotcorelib");
            Map<String, Object> s = section instanceof Map ? (Map<String, Object>) section
                    : Collections.<String, Object>emptyMap();
            if (s.get("rds") instanceof Map) {
                for (Map.Entry<String, Object> e : ((Map<String, Object>) s.get("rds")).entrySet()) {
                    rds.put(e.getKey(), new ArrayList<Object>((List<Object>) e.getValue()));
                }
            }
            for (Map<String, Object> a : maps(s.get("apps"))) apps.put((String) a.get("appId"), a);
            for (Map<String, Object> d : maps(s.get("devices"))) {
                d.put("cmds", new ArrayList<Object>());
                devices.put((String) d.get("did"), d);
            }
        }
    }

    private IoTEndpoints() {
    }

    /** Adds the /iot context to the server's HTTP front end. */
    static void serve(CareServer server, HttpServer http) {
        final Store store = server.store();
        http.createContext("/iot", ex -> reply(store, ex));
    }

    /** This store's iotcorelib hosts, made from its seed on first use. */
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

    private static void reply(Store store, HttpExchange ex) throws IOException {
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        int status = 200;
        try {
            Object value;
            synchronized (store) {
                value = route(state(store), ex);
            }
            reply.put("result", 1);
            reply.put("msg", "success");
            reply.put("code", 0);
            reply.put("ts", System.currentTimeMillis());
            reply.put("returnValue", value);
        } catch (ApiError e) {
            status = 400;
            reply.put("result", 0);
            reply.put("msg", e.getMessage());
            reply.put("code", e.code);
            reply.put("ts", System.currentTimeMillis());
        }
        byte[] out = Json.write(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static Object route(State st, HttpExchange ex) throws IOException, ApiError {
        String path = ex.getRequestURI().getPath().substring("/iot".length());
        String method = ex.getRequestMethod();
        if (path.equals("/addrs") && method.equals("GET")) {
            return addrs(st, form(ex.getRequestURI().getRawQuery()).get("names"));
        }
        if (path.startsWith("/kv/")) return record(st, path.substring("/kv/".length()), method, ex);
        if (path.startsWith("/cloud/") && method.equals("POST")) {
            Object req = parse(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8));
            if (!(req instanceof Map)) throw bad("body is not a JSON object");
            @SuppressWarnings("unchecked")
            Map<String, Object> body = (Map<String, Object>) req;
            return cloud(st, path.substring("/cloud".length()), body);
        }
        throw bad("no such path: " + method + " " + path);
    }

    private static List<Object> addrs(State st, String names) throws ApiError {
        if (names == null || names.isEmpty()) throw bad("names");
        List<Object> out = new ArrayList<Object>();
        for (String name : names.split(",")) {
            Map<String, Object> m = new LinkedHashMap<String, Object>();
            m.put("name", name);
            m.put("eff", "0");
            List<Object> a = st.rds.get(name);
            m.put("addrs", a == null ? new ArrayList<Object>() : a);
            out.add(m);
        }
        return out;
    }

    private static Object cloud(State st, String op, Map<String, Object> req) throws ApiError {
        String appId = need(req, "appId");
        Map<String, Object> app = st.apps.get(appId);
        if (app == null || !(same(app.get("appSecret"), req.get("appSecret"))
                || same(app.get("appToken"), req.get("appToken")))) {
            throw new ApiError(UNAUTHORIZED, "用户未授权");
        }
        List<Object> out = new ArrayList<Object>();
        Map<String, Object> g;
        switch (op) {
            case "/devices/cmd":
                Map<String, Object> d = device(st, need(req, "did"));
                if (!"cmd".equals(req.get("type")) || !(req.get("ts") instanceof Number)
                        || (req.containsKey("dtype") && !d.get("dtype").equals(req.get("dtype")))) {
                    throw bad("type, ts or dtype");
                }
                Map<String, Object> cmd = new LinkedHashMap<String, Object>();
                cmd.put("cmdcontent", need(req, "cmdcontent"));
                cmd.put("ts", req.get("ts"));
                list(d, "cmds").add(cmd);
                return cmd;
            case "/groups":
                g = new LinkedHashMap<String, Object>();
                g.put("gid", "g" + ++st.lastGid);
                g.put("appId", appId);
                g.put("name", need(req, "name"));
                g.put("description", need(req, "description"));
                g.put("dids", new ArrayList<Object>());
                st.groups.put((String) g.get("gid"), g);
                return g;
            case "/groups/modify":
                g = group(st, appId, need(req, "gid"));
                g.put("name", need(req, "name"));
                g.put("description", need(req, "description"));
                return g;
            case "/groups/delete":
                return st.groups.remove(group(st, appId, need(req, "gid")).get("gid"));
            case "/groups/search":
                return group(st, appId, need(req, "gid"));
            case "/groups/bind":
                g = group(st, appId, need(req, "gid"));
                for (Object did : list(req, "dids")) {
                    device(st, String.valueOf(did));
                    if (!list(g, "dids").contains(did)) list(g, "dids").add(did);
                }
                return g;
            case "/groups/unbind":
                g = group(st, appId, need(req, "gid"));
                list(g, "dids").removeAll(list(req, "dids"));
                return g;
            case "/groups/joinlist":
                for (Object gid : list(req, "gid")) {
                    g = group(st, appId, String.valueOf(gid));
                    out.add(pick(g, "gid", "dids"));
                }
                return out;
            case "/devices/search":
                for (Object did : list(req, "dids")) out.add(pick(device(st, String.valueOf(did)), "did", "dtype"));
                return out;
            case "/devices/token":
                for (Object did : list(req, "dids")) out.add(pick(device(st, String.valueOf(did)), "did", "token"));
                return out;
            default:
                throw bad("no such path: " + op);
        }
    }

    private static Map<String, Object> record(State st, String key, String method, HttpExchange ex)
            throws IOException, ApiError {
        Map<String, Object> r = st.records.get(key);
        if (method.equals("POST")) {
            r = fields(ex);
            st.records.put(key, r);
            return r;
        }
        if (r == null) throw bad("no record " + key);
        if (method.equals("PUT")) {
            r.putAll(fields(ex));
        } else if (method.equals("DELETE")) {
            st.records.remove(key);
        } else if (!method.equals("GET")) {
            throw bad(method);
        }
        return r;
    }

    /** The request body's fields: a JSON object, multipart form parts or url-encoded form fields. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> fields(HttpExchange ex) throws IOException, ApiError {
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        byte[] body = readAll(ex.getRequestBody());
        Map<String, Object> out = new LinkedHashMap<String, Object>();
        if (type.startsWith("application/json")) {
            Object o = parse(new String(body, StandardCharsets.UTF_8));
            if (!(o instanceof Map)) throw bad("body is not a JSON object");
            out.putAll((Map<String, Object>) o);
        } else if (type.startsWith("multipart/form-data")) {
            Matcher b = Pattern.compile("boundary=([^;]+)").matcher(type);
            if (!b.find()) throw bad("boundary");
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split(Pattern.quote("--" + b.group(1)))) {
                int sep = part.indexOf("\r\n\r\n");
                Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(part);
                if (sep < 0 || !part.endsWith("\r\n") || !name.find() || name.start() > sep) continue;
                String value = new String(part.substring(sep + 4, part.length() - 2)
                        .getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, sep));
                if (file.find()) {
                    Map<String, Object> f = new LinkedHashMap<String, Object>();
                    f.put("filename", file.group(1));
                    f.put("text", value);
                    out.put(name.group(1), f);
                } else {
                    out.put(name.group(1), value);
                }
            }
        } else {
            out.putAll(form(new String(body, StandardCharsets.UTF_8)));
        }
        return out;
    }

    private static Map<String, Object> device(State st, String did) throws ApiError {
        Map<String, Object> d = st.devices.get(did);
        if (d == null) throw bad("no device " + did);
        return d;
    }

    private static Map<String, Object> group(State st, String appId, String gid) throws ApiError {
        Map<String, Object> g = st.groups.get(gid);
        if (g == null || !appId.equals(g.get("appId"))) throw bad("no group " + gid);
        return g;
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        for (String k : keys) m.put(k, from.get(k));
        return m;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Map<String, Object> m, String key) throws ApiError {
        Object v = m.get(key);
        if (!(v instanceof List)) throw bad("not a list: " + key);
        return (List<Object>) v;
    }

    private static String need(Map<String, Object> req, String key) throws ApiError {
        Object v = req.get(key);
        if (!(v instanceof String)) throw bad("missing field " + key);
        return (String) v;
    }

    private static boolean same(Object expected, Object given) {
        return expected != null && expected.equals(given);
    }

    private static Object parse(String text) throws ApiError {
        try {
            return Json.parse(text);
        } catch (IllegalArgumentException e) {
            throw bad("bad JSON: " + e.getMessage());
        }
    }

    private static ApiError bad(String why) {
        return new ApiError(BAD_REQUEST, why);
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object section) {
        List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
        if (section instanceof List) {
            for (Object o : (List<Object>) section) {
                if (o instanceof Map) out.add(new LinkedHashMap<String, Object>((Map<String, Object>) o));
            }
        }
        return out;
    }

    private static Map<String, String> form(String s) throws UnsupportedEncodingException {
        Map<String, String> m = new LinkedHashMap<String, String>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            m.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }
}
