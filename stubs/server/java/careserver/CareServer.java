// Stand-in for the app's backend server, for runs and tests on this machine: HTTP front end and endpoint registry.
package careserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;

/**
 * POST {@code /care/api/<Name>?App=Care} with form field {@code content} = JSON object; or, with
 * Content-Type application/octet-stream (file uploads), the fields in the query and the body under {@link #RAW_BODY}.
 * Replies {"Result":1,"ResultMessage":"1000","TS":..,"ReturnValue":..} or
 * {"Result":0,"ResultMessage":"<code>","TS":..}; codes are in {@link ApiError}.
 */
public class CareServer {
    public static final String DEFAULT_SEED = "stubs/server/seed.json";
    private static final String API_PREFIX = "/care/api/";
    /** Request key of a raw body (byte[]). */
    public static final String RAW_BODY = "RawBody";
    private static final String FILES_PREFIX = "/care/files/";

    private final Store store;
    private final Map<String, Endpoint> endpoints = new ConcurrentHashMap<String, Endpoint>();
    private final Set<String> needsLogin = Collections.synchronizedSet(new HashSet<String>());
    private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
    private HttpServer http;
    private ExecutorService pool;

    public CareServer(Store store) {
        this.store = store;
        registerAll();
    }

    /** Every app area adds its register(this) call here. */
    private void registerAll() {
        AccountEndpoints.register(this);
        StartEndpoints.register(this);
        HomeEndpoints.register(this);
        DeviceEndpoints.register(this);
        AccountEditEndpoints.register(this);
        MessageEndpoints.register(this);
        RemindEndpoints.register(this);
        CareEndpoints.register(this);
        DiaryEndpoints.register(this);
        DiseaseEndpoints.register(this);
        CameraEndpoints.register(this);
        CameraSetupEndpoints.register(this);
        NurseEndpoints.register(this);
        PushEndpoints.register(this);
    }

    public static CareServer start(int port) throws IOException {
        return start(port, DEFAULT_SEED);
    }

    /** @param seedPath seed JSON file (relative to the working directory); null = empty store */
    public static CareServer start(int port, String seedPath) throws IOException {
        CareServer s = new CareServer(seedPath == null ? new Store() : Store.load(seedPath));
        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.pool = Executors.newFixedThreadPool(8);
        s.http.setExecutor(s.pool);
        s.http.createContext("/care", s::serve);
        IoTEndpoints.serve(s, s.http);
        s.http.start();
        return s;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/care";
    }

    public Store store() {
        return store;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Registers (or replaces) the endpoint called as /api/name. */
    public void on(String name, boolean needsLogin, Endpoint e) {
        endpoints.put(name, e);
        if (needsLogin) this.needsLogin.add(name);
        else this.needsLogin.remove(name);
    }

    /** Keeps a file the server hands out (an uploaded photo, a generated image) under a name; returns its GET URL. */
    public String putFile(String name, byte[] data) {
        files.put(name, data);
        return url() + "/files/" + name;
    }

    /** Runs a registered endpoint for this user inside another one (the store's lock is held); null when none is registered. */
    public Object call(String name, Map<String, Object> req, Account user) throws ApiError {
        Endpoint e = endpoints.get(name);
        return e == null ? null : e.handle(req, user);
    }

    /** The endpoint registered as name, or null. */
    public Endpoint endpoint(String name) {
        return endpoints.get(name);
    }

    /** A required request field as a string (numbers are turned into text); 1003 when absent. */
    public static String need(Map<String, Object> req, String key) throws ApiError {
        Object v = req.get(key);
        if (v == null || v instanceof Map || v instanceof java.util.List) {
            throw new ApiError(ApiError.BAD_REQUEST, "missing field " + key);
        }
        return String.valueOf(v);
    }

    /** A required integer field (a JSON number or a numeric string); 1003 when absent or not a number. */
    public static long needLong(Map<String, Object> req, String key) throws ApiError {
        Object v = req.get(key);
        if (v instanceof Number) return ((Number) v).longValue();
        try {
            return Long.parseLong(need(req, key).trim());
        } catch (NumberFormatException e) {
            throw new ApiError(ApiError.BAD_REQUEST, "not a number: " + key);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        if ("GET".equalsIgnoreCase(ex.getRequestMethod()) && path.startsWith(FILES_PREFIX)) {
            byte[] file = files.get(path.substring(FILES_PREFIX.length()));
            ex.sendResponseHeaders(file == null ? 404 : 200, file == null ? -1 : file.length);
            if (file != null) ex.getResponseBody().write(file);
            ex.close();
            return;
        }
        int status = 200;
        Map<String, Object> reply = new LinkedHashMap<String, Object>();
        try {
            Object value = dispatch(ex);
            reply.put("Result", 1);
            reply.put("ResultMessage", "1000");
            reply.put("TS", System.currentTimeMillis());
            reply.put("ReturnValue", value);
        } catch (ApiError e) {
            reply.put("Result", 0);
            reply.put("ResultMessage", String.valueOf(e.code));
            reply.put("TS", System.currentTimeMillis());
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            reply.clear();
            reply.put("Result", 0);
            reply.put("ResultMessage", "server error: " + e);
            reply.put("TS", System.currentTimeMillis());
        }
        byte[] out = Json.write(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    @SuppressWarnings("unchecked")
    private Object dispatch(HttpExchange ex) throws IOException, ApiError {
        byte[] body = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getPath();
        String name = path.startsWith(API_PREFIX) ? path.substring(API_PREFIX.length()) : "";
        Endpoint endpoint = endpoints.get(name);
        if (endpoint == null) throw new ApiError(ApiError.UNKNOWN_ENDPOINT);
        if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) throw new ApiError(ApiError.BAD_REQUEST);
        Object content;
        try {
            Map<String, String> form = parseForm(ex.getRequestURI().getRawQuery());
            if ("application/octet-stream".equals(ex.getRequestHeaders().getFirst("Content-Type"))) {
                Map<String, Object> raw = new HashMap<String, Object>(form);
                raw.put(RAW_BODY, body);
                content = raw;
            } else {
                form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
                content = form.containsKey("content") ? Json.parse(form.get("content")) : null;
            }
        } catch (IllegalArgumentException e) {
            throw new ApiError(ApiError.BAD_REQUEST, e.getMessage());
        }
        if (!(content instanceof Map)) throw new ApiError(ApiError.BAD_REQUEST);
        Map<String, Object> req = (Map<String, Object>) content;
        synchronized (store) {
            Account user = needsLogin.contains(name) ? login(req) : null;
            return endpoint.handle(req, user);
        }
    }

    private Account login(Map<String, Object> req) throws ApiError {
        Object un = req.get("UN");
        Object token = req.get("AccessToken");
        if (un == null || token == null || un.toString().isEmpty() || token.toString().isEmpty()) {
            throw new ApiError(ApiError.NOT_LOGGED_IN);
        }
        Account a = store.byUN(un.toString());
        if (a == null || a.AccessToken == null || !a.AccessToken.equals(token.toString())) {
            throw new ApiError(ApiError.TOKEN_INVALID);
        }
        return a;
    }

    private static Map<String, String> parseForm(String s) throws UnsupportedEncodingException {
        Map<String, String> m = new HashMap<String, String>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
        }
        return m;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) buf.write(b, 0, n);
        return buf.toByteArray();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String seed = args.length > 1 ? args[1] : DEFAULT_SEED;
        CareServer s = start(port, seed);
        System.out.println("CareServer listening at " + s.url() + " (seed " + seed + ")");
    }
}
