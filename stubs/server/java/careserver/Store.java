// Stand-in for the app's backend server, for runs and tests on this machine: its in-memory state, loaded from a seed file.
package careserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/** All methods lock this object; CareServer also holds this lock while an endpoint runs. */
public class Store {
    private final Map<String, Account> byUN = new LinkedHashMap<String, Account>();
    private final Map<String, Object> seed;

    public Store() {
        this(Collections.<String, Object>emptyMap());
    }

    /** @param seed the parsed seed file; its "accounts" list is loaded, other keys are left for later areas */
    @SuppressWarnings("unchecked")
    public Store(Map<String, Object> seed) {
        this.seed = seed;
        Object list = seed.get("accounts");
        if (list instanceof List) {
            for (Object o : (List<Object>) list) {
                add(Account.fromMap((Map<String, Object>) o));
            }
        }
    }

    @SuppressWarnings("unchecked")
    public static Store load(String path) throws IOException {
        String text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        Object root = Json.parse(text);
        if (!(root instanceof Map)) throw new IOException(path + ": seed must be a JSON object");
        return new Store((Map<String, Object>) root);
    }

    /** The whole seed document, read-only, for areas that keep their own sections in it. */
    public Map<String, Object> seed() {
        return Collections.unmodifiableMap(seed);
    }

    public synchronized void add(Account a) {
        byUN.put(a.UN, a);
    }

    public synchronized Account byUN(String un) {
        return un == null ? null : byUN.get(un);
    }

    public synchronized Account byPhone(String phone) {
        if (phone == null) return null;
        for (Account a : byUN.values()) {
            if (phone.equals(a.Phone)) return a;
        }
        return null;
    }

    public synchronized List<Account> accounts() {
        return new ArrayList<Account>(byUN.values());
    }

    /** Gives the account fresh random tokens; the old ones stop working. */
    public synchronized void issueTokens(Account a) {
        a.AccessToken = randomHex();
        a.RefreshToken = randomHex();
    }

    private static String randomHex() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
